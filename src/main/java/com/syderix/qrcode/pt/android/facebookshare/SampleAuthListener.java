package com.syderix.qrcode.pt.android.facebookshare;

public class SampleAuthListener implements SessionEvents.AuthListener {

	private boolean flag;
	private FacebookSuccess facebookSuccess;

	public SampleAuthListener(FacebookSuccess facebookSuccess){
		this.facebookSuccess=facebookSuccess;
		flag = true;
	}
	
	public void onAuthSucceed() {
		// Only the first success is forwarded. Later ones are dropped.
		if(flag){
			facebookSuccess.facebookSuccess();
			flag = false;
		}
	}

	/**
	 * Failures are ignored.
	 */
	public void onAuthFail(String error) {
	}
}
