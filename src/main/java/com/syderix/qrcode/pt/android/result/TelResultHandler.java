/*
 * Puts the scanned number into the dialer through its tel: URI; ACTION_DIAL only fills in the
 * number and leaves placing the call to the user.
 */
package com.syderix.qrcode.pt.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.TelParsedResult;

/**
 * Dials the scanned number.
 */
public final class TelResultHandler extends ResultHandler {

	public TelResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	void open() {
		String tel = ((TelParsedResult) getResult()).getTelURI();
		launchIntent(new Intent(Intent.ACTION_DIAL, Uri.parse(tel)));
	}
}
