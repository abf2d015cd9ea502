/*
 * Calls FacebookSuccess only on the first onAuthSucceed; later successes and all failures do
 * nothing.
 */
package com.syderix.qrcode.pt.android.facebookshare;

public class SampleAuthListener implements SessionEvents.AuthListener {

	private boolean successPending;
	private FacebookSuccess facebookSuccess;

	public SampleAuthListener(FacebookSuccess facebookSuccess){
		this.facebookSuccess=facebookSuccess;
		successPending = true;
	}
	
	public void onAuthSucceed() {
		if(successPending){
			facebookSuccess.facebookSuccess();
			successPending = false;
		}
	}

	public void onAuthFail(String error) {
	}
}
