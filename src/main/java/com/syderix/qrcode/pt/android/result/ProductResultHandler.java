/*
 * Sends the scanned product id to ResultHandler.webSearch, which starts the WebSearch screen with
 * that id in its "SERACH" extra.
 */
package com.syderix.qrcode.pt.android.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;

/**
 * Searches the web for the scanned product id.
 */
public final class ProductResultHandler extends ResultHandler {

	public ProductResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		super(activity, result, rawResult);
	}

	@Override
	void open() {
		webSearch(((ProductParsedResult) getResult()).getProductID());
	}
}
