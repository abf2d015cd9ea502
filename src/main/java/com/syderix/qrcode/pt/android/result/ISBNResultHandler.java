/*
 * Hands the scanned ISBN to ResultHandler.webSearch, which starts the WebSearch screen with the
 * number in the "SERACH" extra.
 */
package com.syderix.qrcode.pt.android.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Searches the web for the scanned book's ISBN.
 */
public final class ISBNResultHandler extends ResultHandler {

	public ISBNResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		super(activity, result, rawResult);
	}

	@Override
	void open() {
		webSearch(((ISBNParsedResult) getResult()).getISBN());
	}
}
