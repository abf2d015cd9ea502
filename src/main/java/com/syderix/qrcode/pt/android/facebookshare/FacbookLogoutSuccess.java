package com.syderix.qrcode.pt.android.facebookshare;

/**
 * Callback run once MyLogoutListener has seen a logout finish.
 */
public interface FacbookLogoutSuccess {
	public void facebookLogout();   
}
