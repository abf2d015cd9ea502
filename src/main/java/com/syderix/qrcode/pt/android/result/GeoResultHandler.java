/*
 * Shows the scanned location by viewing the geo: URI that the parsed result builds, so whichever
 * map app handles that scheme opens it.
 */
package com.syderix.qrcode.pt.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Shows the scanned place on a map.
 */
public final class GeoResultHandler extends ResultHandler {

	public GeoResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	void open() {
		String geo = ((GeoParsedResult) getResult()).getGeoURI();
		launchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
	}
}
