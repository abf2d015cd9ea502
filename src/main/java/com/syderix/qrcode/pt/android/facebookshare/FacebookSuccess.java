package com.syderix.qrcode.pt.android.facebookshare;

/**
 * Callback run on the first successful Facebook authorization.
 */
public interface FacebookSuccess {
	public void facebookSuccess();
}
