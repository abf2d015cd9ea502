/*
 * Stand-in for the error that Facebook's SDK reports when its sign-in dialog fails.
 */
package com.syderix.qrcode.pt.android.facebookshare;

public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
