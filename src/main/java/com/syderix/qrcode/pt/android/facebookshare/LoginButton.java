/*
 * Starts a Facebook login and keeps the stored session in step with it. init stores the given
 * Facebook object in the static mFb, registers one SessionListener for auth and logout events,
 * then calls authorize with the app id and permissions. The dialog listener forwards each outcome
 * to SessionEvents: success as a login success, and errors or a cancel as a login error, which is
 * also shown in a toast. The session listener saves mFb through SessionStore when auth succeeds
 * and clears the store when logout finishes. mFb is static, so every instance shares it and each
 * init replaces it.
 */
package com.syderix.qrcode.pt.android.facebookshare;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class LoginButton {
	private SessionListener mSessionListener = new SessionListener();
    private String APP_ID = "YOUR_FACEBOOK_APP_ID";// Enter your appId here
    public static Facebook mFb = null;
    private Context context = null;
    private String[] mPermissions = { "publish_stream", "read_stream", "offline_access" };// Enter
                                                                                           // your
                                                                                           // Application
                                                                                           // permission
                                                                                           // here
    public LoginButton(Context context) {
        this.context = context;
    }

    public void init(Facebook fb) {
        mFb = fb;

        // Both listeners are registered before authorize, so they are in place for the events that
        // the dialog result raises.
        SessionEvents.addAuthListener(mSessionListener);
        SessionEvents.addLogoutListener(mSessionListener);

        mFb.authorize(context, APP_ID, mPermissions, new LoginDialogListener());

    }

    private final class LoginDialogListener implements Facebook.DialogListener {
        public void onComplete(Bundle values) {
            SessionEvents.onLoginSuccess();
        }

        public void onFacebookError(FacebookError error) {
            SessionEvents.onLoginError(error.getMessage());
            Toast.makeText(context, error.getMessage(), 2000).show();
        }

        public void onError(DialogError error) {
            SessionEvents.onLoginError(error.getMessage());
            Toast.makeText(context, error.getMessage(), 2000).show();
        }

        public void onCancel() {
            // A cancel is reported through the same login-error path, with the fixed message
            // "Action Canceled".
            SessionEvents.onLoginError("Action Canceled");
            Toast.makeText(context, "Action Canceled", 2000).show();
        }
    }

    private class SessionListener implements SessionEvents.AuthListener, SessionEvents.LogoutListener {
        public void onAuthSucceed() {
            // Saves the static mFb, meaning whichever Facebook object the latest init stored.
            SessionStore.save(mFb, context);
        }

        public void onAuthFail(String error) {

        }

        public void onLogoutBegin() {

        }

        public void onLogoutFinish() {
            SessionStore.clear(context);
        }
    }

}
