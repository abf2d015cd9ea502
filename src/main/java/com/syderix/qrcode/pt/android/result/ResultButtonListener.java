package com.syderix.qrcode.pt.android.result;

import android.view.View;

/**
 * Hands a button's click to its result handler with the button's index.
 */
public final class ResultButtonListener implements View.OnClickListener {

	private final ResultHandler resultHandler;
	private final int index;

	public ResultButtonListener(ResultHandler resultHandler, int index) {
		this.resultHandler = resultHandler;
		this.index = index;
	}

	public void onClick(View view) {
		resultHandler.handleButtonPress(index);
	}
}
