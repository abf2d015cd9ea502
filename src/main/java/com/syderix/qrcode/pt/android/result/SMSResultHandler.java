/*
 * Opens a text-message composer for a scanned number, with the scanned body filled in.
 */
package com.syderix.qrcode.pt.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;

/**
 * Composes a text message to the scanned number, with its body.
 */
public final class SMSResultHandler extends ResultHandler {

	public SMSResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	void open() {
		SMSParsedResult sms = (SMSParsedResult) getResult();
		// Only the first parsed number goes into the smsto: URI; the body goes in the "sms_body"
		// extra that messaging apps read.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sms.getNumbers()[0]));
		intent.putExtra("sms_body", sms.getBody());
		launchIntent(intent);
	}
}
