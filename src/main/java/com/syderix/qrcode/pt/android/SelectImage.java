package com.syderix.qrcode.pt.android;

import android.view.View;
import android.view.ViewGroup;

/**
 * Frees a screen's drawables when it is destroyed: the view's and its children's drawables let go
 * of their callbacks, so they no longer hold the destroyed views.
 */
public class SelectImage {

	public void unbindDrawables(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				unbindDrawables(group.getChildAt(i));
		}
	}
}
