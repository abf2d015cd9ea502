/*
 * Turns a raw scan result into the handler that presents it. The ZXing parser classifies the
 * decoded content, and the parsed type decides which handler is built around the capture activity.
 */
package com.syderix.qrcode.pt.android.result;

import com.syderix.qrcode.pt.android.CaptureActivity;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

public final class ResultHandlerFactory {

	private ResultHandlerFactory() {
	}

	public static ResultHandler makeResultHandler(CaptureActivity activity,
			Result rawResult) {
		ParsedResult result = parseResult(rawResult);
		ResultHandler handler;
		// Product, ISBN and the fallback text handler also get the raw Result, while the others
		// get only the parsed one. Any type not listed here, such as plain text, falls through to
		// the text handler.
		switch (result.getType()) {
		case ADDRESSBOOK:
			handler = new AddressBookResultHandler(activity, result);
			break;
		case EMAIL_ADDRESS:
			handler = new EmailAddressResultHandler(activity, result);
			break;
		case PRODUCT:
			handler = new ProductResultHandler(activity, result, rawResult);
			break;
		case URI:
			handler = new URIResultHandler(activity, result);
			break;
		case GEO:
			handler = new GeoResultHandler(activity, result);
			break;
		case TEL:
			handler = new TelResultHandler(activity, result);
			break;
		case SMS:
			handler = new SMSResultHandler(activity, result);
			break;
		case CALENDAR:
			handler = new CalendarResultHandler(activity, result);
			break;
		case WIFI:
			handler = new WifiResultHandler(activity, result);
			break;
		case ISBN:
			handler = new ISBNResultHandler(activity, result, rawResult);
			break;
		default:
			handler = new TextResultHandler(activity, result, rawResult);
		}
		return handler;
	}

	/**
	 * The decoding of content into typed fields is left entirely to ZXing's ResultParser.
	 */
	private static ParsedResult parseResult(Result rawResult) {
		return ResultParser.parseResult(rawResult);
	}

}
