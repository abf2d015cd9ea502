/*
 * Stand-in for Facebook's asynchronous request runner: no Facebook server is here. logout ends
 * the session held by the Facebook object and reports onComplete to its listener off the UI
 * thread.
 */
package com.syderix.qrcode.pt.android.facebookshare;

import android.content.Context;

public class AsyncFacebookRunner {

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void logout(Context context, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				fb.setAccessToken(null);
				fb.setAccessExpires(0);
				listener.onComplete("true");
			}
		}.start();
	}

	public static interface RequestListener {
		public void onComplete(String response);

		public void onFacebookError(FacebookError e);
	}
}
