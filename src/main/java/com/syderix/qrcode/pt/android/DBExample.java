/*
 * Activity that only runs the base onCreate and sets no layout.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.os.Bundle;

public class DBExample extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

}
