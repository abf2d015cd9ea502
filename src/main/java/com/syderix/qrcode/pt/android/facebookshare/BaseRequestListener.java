package com.syderix.qrcode.pt.android.facebookshare;

import android.util.Log;

/**
 * A request listener that only logs failures; subclasses handle the response in onComplete.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", e.getMessage());
	}
}
