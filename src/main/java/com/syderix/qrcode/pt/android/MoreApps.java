/*
 * Shows a single web view that loads a fixed store page on creation, and on destroy hands its root
 * layout to SelectImage.unbindDrawables between two garbage-collection requests.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class MoreApps extends Activity {
	WebView mWebView =null;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moreapp);
		
		mWebView =(WebView)findViewById(R.id.webview_compontent);
		String mWebURL="https://play.google.com/store/apps/developer?id=Sample+Studio";
		mWebView.loadUrl(mWebURL);
		
	}
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		new SelectImage().unbindDrawables(findViewById(R.id.layout_moreapps));
		System.gc();
		
	}

}
