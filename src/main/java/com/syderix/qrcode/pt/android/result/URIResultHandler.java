/*
 * Views the scanned link with ACTION_VIEW, so the app registered for its scheme opens it, usually
 * a browser for http links.
 */
package com.syderix.qrcode.pt.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;

/**
 * Opens the scanned link.
 */
public final class URIResultHandler extends ResultHandler {

	public URIResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	void open() {
		String uri = ((URIParsedResult) getResult()).getURI();
		launchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
