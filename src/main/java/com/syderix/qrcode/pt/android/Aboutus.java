/*
 * Shows an untitled screen whose WebView loads a bundled asset page; on destroy, the root layout
 * goes to SelectImage.unbindDrawables between two garbage-collection requests.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class Aboutus extends Activity {

	private WebView mwv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.about_us);

		mwv = (WebView) findViewById(R.id.webview);
		mwv.loadUrl("file:///android_asset/about_us_new.html");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		new SelectImage().unbindDrawables(findViewById(R.id.layout_aboutus_main));
		System.gc();
	}
}
