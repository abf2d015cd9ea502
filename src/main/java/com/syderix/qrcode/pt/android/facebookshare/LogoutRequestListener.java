/*
 * When the logout request completes, clears the saved session first, then runs
 * SessionEvents.onLogoutFinish on the activity's UI thread.
 */
package com.syderix.qrcode.pt.android.facebookshare;

import android.app.Activity;

public class LogoutRequestListener extends BaseRequestListener {
    private Activity context;
    public LogoutRequestListener(Activity context) {
        this.context = context;
    }
    public void onComplete(String response) {
        SessionStore.clear(context);
        context.runOnUiThread(new Runnable() {
            public void run() {
                SessionEvents.onLogoutFinish();
            }
        });
    }
}
