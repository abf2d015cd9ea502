/*
 * Stand-in for Facebook's Android SDK session object: Facebook's sign-in service is not rebuilt
 * here. It holds a session (token and expiry) that SessionStore saves and restores; authorize
 * always refuses through the listener's onError, since no sign-in service is reachable.
 */
package com.syderix.qrcode.pt.android.facebookshare;

import android.content.Context;
import android.os.Bundle;

public class Facebook {

	private String mAccessToken = null;
	private long mAccessExpires = 0;

	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public void authorize(Context context, String applicationId, String[] permissions,
			DialogListener listener) {
		listener.onError(new DialogError("Facebook sign-in is not available."));
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
