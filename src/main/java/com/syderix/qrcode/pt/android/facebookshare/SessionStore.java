/*
 * Saves, restores and clears a Facebook session's token and expiry in the private
 * "facebook-session" preferences file; restore fills a Facebook object from what save last
 * committed.
 */
package com.syderix.qrcode.pt.android.facebookshare;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Facebook session in the "facebook-session" shared preferences, where ShareOnFacebook
 * reads the token.
 */
public class SessionStore {

	private static final String KEY = "facebook-session";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";

	public static void save(Facebook session, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE)
				.edit();
		editor.putString(TOKEN, session.getAccessToken());
		editor.putLong(EXPIRES, session.getAccessExpires());
		// commit writes before it returns, so a read made right after sees the new token.
		editor.commit();
	}

	public static void restore(Facebook session, Context context) {
		SharedPreferences saved = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		// If nothing was saved, the token becomes null and the expiry 0.
		session.setAccessToken(saved.getString(TOKEN, null));
		session.setAccessExpires(saved.getLong(EXPIRES, 0));
	}

	public static void clear(Context context) {
		context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
