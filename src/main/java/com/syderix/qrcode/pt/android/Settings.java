/*
 * Settings screen with two actions. The clear-history button asks the helper for its count, then
 * shows either a Yes/No confirmation whose Yes opens a fresh helper and calls removeAll, or a
 * plain notice when the count is zero or less. The clear-selected button opens CustomList and
 * closes this screen. The Back key returns to HomeScreen, and onDestroy unbinds the layout's
 * drawables and dismisses whichever dialog is still showing.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Settings extends Activity implements View.OnClickListener {

	/**
	 * Both buttons share this activity as their click listener, so onClick tells them apart by
	 * view id.
	 */
	private Button mclear_Data = null;
	private Button mClear_selected = null;

	/**
	 * Kept as fields so onDestroy can dismiss a dialog that is still on screen when the activity
	 * goes away.
	 */
	AlertDialog alert_Nodata = null;
	AlertDialog alert_Delete = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);

		mclear_Data = (Button) findViewById(R.id.Button_clearHistory);
		mClear_selected = (Button) findViewById(R.id.Button_clearSelected);
		mclear_Data.setOnClickListener(this);
		mClear_selected.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// To clear history details
		case R.id.Button_clearHistory: {
			
			// This helper is opened only to read the count and is closed before any dialog
			// appears, so the Yes handler must open its own helper later.
			SqliteHeleper Helper = new SqliteHeleper(Settings.this);
			Helper.open();
			int c = Helper.count();
			Helper.close();

			// A count of 0 (or below) skips the confirmation and only reports that nothing is
			// stored.
			if (c > 0) {
				TextView mdisply_text = new TextView(this);
				mdisply_text.setTextColor(Color.BLACK);
				mdisply_text.setGravity(Gravity.CENTER);
				mdisply_text.setTextSize(17);
				mdisply_text.setText("Would you like to clear history?");
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setTitle("       QrBarCodeScanner");
				builder.setView(mdisply_text);
				builder.setInverseBackgroundForced(true);
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								SqliteHeleper mHelper = new SqliteHeleper(
										Settings.this);
								mHelper.open();
								mHelper.removeAll();
								mHelper.close();
								return;
							}
						});

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});

				alert_Delete = builder.create();
				alert_Delete.show();
			} else {
				
				TextView mdisply_text = new TextView(this);
				mdisply_text.setTextColor(Color.BLACK);
				mdisply_text.setGravity(Gravity.CENTER);
				mdisply_text.setTextSize(17);
				mdisply_text.setText("No data available.");
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setTitle("   QrBarCodeScanner");
				builder.setView(mdisply_text);
				builder.setInverseBackgroundForced(true);
				builder.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				alert_Nodata = builder.create();
				alert_Nodata.show();
			}
			break;
		}
		// list view for selected Data
		case R.id.Button_clearSelected: {
			Intent intent_selected = new Intent(getApplicationContext(),
					CustomList.class);
			startActivity(intent_selected);
			// Finishing here drops Settings from the back stack, so Back in CustomList cannot
			// return to this instance.
			finish();
			break;
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always starts a new HomeScreen and finishes this activity, and the super call below
		// still runs for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent Intent_History = new Intent(this, HomeScreen.class);
			startActivity(Intent_History);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		new SelectImage().unbindDrawables(findViewById(R.id.layout_settings_main));
		System.gc();
		// Dismissing showing dialogs here keeps them from outliving the activity's window.
		if (alert_Nodata != null && alert_Nodata.isShowing()) {
			alert_Nodata.dismiss();
		}
		if (alert_Delete != null && alert_Delete.isShowing()) {
			alert_Delete.dismiss();
		}
	}

}
