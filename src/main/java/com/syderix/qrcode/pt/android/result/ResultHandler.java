package com.syderix.qrcode.pt.android.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syderix.qrcode.pt.android.WebSearch;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * Acts on a parsed scan. Button 1 runs the subclass's own action for the content type; buttons 2
 * and 3 share the scanned text by email and by SMS.
 */
public abstract class ResultHandler {

	private final Activity activity;
	private final ParsedResult result;

	ResultHandler(Activity activity, ParsedResult result) {
		this.activity = activity;
		this.result = result;
	}

	/** The raw Result is taken as the factory hands it; the parsed one holds all that is used. */
	ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		this(activity, result);
	}

	public ParsedResultType getType() {
		return result.getType();
	}

	ParsedResult getResult() {
		return result;
	}

	Activity getActivity() {
		return activity;
	}

	/** The content type's own action, run by button 1. */
	abstract void open();

	public void handleButtonPress(int index) {
		switch (index) {
		case 1:
			open();
			break;
		case 2:
			Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			mail.putExtra(Intent.EXTRA_TEXT, result.getDisplayResult());
			launchIntent(mail);
			break;
		case 3:
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sms.putExtra("sms_body", result.getDisplayResult());
			launchIntent(sms);
			break;
		default:
			break;
		}
	}

	void launchIntent(Intent intent) {
		activity.startActivity(intent);
	}

	/** Opens WebSearch, which reads its text from the "SERACH" extra. */
	void webSearch(String text) {
		Intent search = new Intent(activity, WebSearch.class);
		Bundle b = new Bundle();
		b.putString("SERACH", text);
		search.putExtras(b);
		launchIntent(search);
	}
}
