/*
 * Shows a non-cancelable spinner when logout begins. When logout finishes it dismisses the spinner
 * and then calls the activity's FacbookLogoutSuccess callback. The two flags make each step run at
 * most once per instance.
 */
package com.syderix.qrcode.pt.android.facebookshare;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyLogoutListener extends Activity implements SessionEvents.LogoutListener {

	Activity context = null;
	private ProgressDialog pd;
	private FacbookLogoutSuccess logoutSuccess;   
	private boolean beginPending;
	private boolean finishPending;
	
	public MyLogoutListener(Activity activity){
		context = activity;   
		// The activity must implement FacbookLogoutSuccess, or this cast throws
		// ClassCastException.
		logoutSuccess =(FacbookLogoutSuccess)context;
		beginPending = true;
		finishPending = true;
	}
	
	public void onLogoutBegin() {
		if(beginPending){
			pd=new ProgressDialog(context);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			beginPending = false;
		}
		
	}

	public void onLogoutFinish() {
		if(finishPending){
			// pd is only set in onLogoutBegin, so this expects that begin ran first.
			pd.dismiss();
			finishPending = false;
			logoutSuccess.facebookLogout();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(pd != null && pd.isShowing())
			pd.dismiss();
	}
}
