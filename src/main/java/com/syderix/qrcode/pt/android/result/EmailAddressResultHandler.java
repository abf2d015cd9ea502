/*
 * Opens a mail composer addressed to the scanned recipients, with the scanned subject and body
 * filled in.
 */
package com.syderix.qrcode.pt.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Composes a mail to the scanned address, with its subject and body.
 */
public final class EmailAddressResultHandler extends ResultHandler {

	public EmailAddressResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	void open() {
		EmailAddressParsedResult email = (EmailAddressParsedResult) getResult();
		// A bare mailto: URI with ACTION_SENDTO limits the choice to mail apps; the recipients go
		// in the EXTRA_EMAIL array, not in the URI.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, email.getTos());
		intent.putExtra(Intent.EXTRA_SUBJECT, email.getSubject());
		intent.putExtra(Intent.EXTRA_TEXT, email.getBody());
		launchIntent(intent);
	}
}
