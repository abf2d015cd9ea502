/*
 * Builds the home menu at run time inside a container sized to the round background bitmap. Five
 * image buttons go in it: scan in the center, with about, settings, history and more apps around
 * it, all sharing one click handler. Each button gets a small fixed id, and onClick switches on
 * that id to open the matching screen. More apps first checks for a connection and otherwise shows
 * a dialog. History, settings and scan finish this screen after starting theirs, so those screens
 * have to start it again to come back.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderix.qrcode.pt.android.wifi.NetworkConnections;

public class HomeScreen extends Activity implements View.OnClickListener {

	private ImageView moreAppImage;
	private ImageView aboutImage;
	private RelativeLayout mRela_parent = null;
	private ImageView settingImage;
	private ImageView scanImage;
	private ImageView historyImage;
	private ImageView titleImage = null;
	private ImageView Round_Image = null;
	/**
	 * Kept in a field so onDestroy can dismiss it if the activity goes away while it is showing.
	 */
	private AlertDialog alert_Network = null;

	/******************** ONCREATE *****************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_screen_qrbarcode);
		titleImage = (ImageView) findViewById(R.id.Image_qrCode_barcode);
		mRela_parent = (RelativeLayout) findViewById(R.id.relative_round);

		// The cast requires R.drawable.round to be a bitmap drawable, or it throws
		// ClassCastException. The container takes the bitmap's pixel size, e.g. 300×300 gives a
		// 300×300 box, and the 5px padding on each side shrinks the area the buttons lay out in.
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
				R.drawable.round);
		int height = bd.getBitmap().getHeight();
		int width = bd.getBitmap().getWidth();
		Log.i("", "=bi h==" + height);
		Log.i("", "=bi w==" + width);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		mRela_parent.setPadding(5, 5, 5, 5);
		mRela_parent.setLayoutParams(lp);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.setMargins(10, 10, 10, 10);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params1.addRule(RelativeLayout.CENTER_IN_PARENT);

		mRela_parent.setBackgroundResource(R.drawable.round);
		// Scan sits in the center; the other four buttons are placed by rules on their own layout
		// params.
		scanImage = new ImageView(this);
		scanImage.setImageResource(R.drawable.scan_selector);
		scanImage.setLayoutParams(params1);
		mRela_parent.addView(scanImage);

		// left

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_LEFT, scanImage.getId());
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		aboutImage = new ImageView(this);
		aboutImage.setImageResource(R.drawable.about_selector);
		aboutImage.setLayoutParams(params2);
		mRela_parent.addView(aboutImage);

		// BOTTOM
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, scanImage.getId());
		params3.addRule(RelativeLayout.CENTER_HORIZONTAL, scanImage.getId());
		settingImage = new ImageView(this);
		settingImage.setImageResource(R.drawable.settings_selector);
		settingImage.setLayoutParams(params3);
		mRela_parent.addView(settingImage);

		// TOP

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.ABOVE, scanImage.getId());
		params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		historyImage = new ImageView(this);
		historyImage.setImageResource(R.drawable.history_selector);
		historyImage.setLayoutParams(params4);
		mRela_parent.addView(historyImage);

		// RIGHT
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params5.addRule(RelativeLayout.ALIGN_RIGHT, scanImage.getId());
		params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params5.addRule(RelativeLayout.CENTER_VERTICAL);

		moreAppImage = new ImageView(this);
		moreAppImage.setImageResource(R.drawable.moreapp_selector);

		moreAppImage.setLayoutParams(params5);
		mRela_parent.addView(moreAppImage);

		// All five buttons share this activity's onClick, which tells them apart only by the ids 0
		// to 4 set below, so any view given one of those ids would trigger the same action.
		moreAppImage.setOnClickListener(this);
		settingImage.setOnClickListener(this);
		aboutImage.setOnClickListener(this);
		scanImage.setOnClickListener(this);
		historyImage.setOnClickListener(this);

		// ids are matched in onClick
		moreAppImage.setId(0);
		aboutImage.setId(1);
		historyImage.setId(2);
		settingImage.setId(3);
		scanImage.setId(4);

		// These rules go onto the same params object the container already holds, so they are read
		// on the first layout pass after onCreate.
		lp.addRule(RelativeLayout.BELOW, titleImage.getId());
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	}

	/********************** ONCLICK MORE APPS, ABOUTUS, HISTORY, SETTINGS ***************/
	@Override
	public void onClick(View v) {
		Log.v(this.getClass().getSimpleName(), "v.getId()--" + v.getId());
		// Cases are the ids set in onCreate: 0 more apps, 1 about, 2 history, 3 settings, 4 scan.
		switch (v.getId()) {
		case 0:
			boolean checkConnection = NetworkConnections
					.checkInternetConnection(this);
			// Without a connection no screen is started, and the dialog's OK button only closes
			// it.
			if (checkConnection) {
				Intent MoreIntent = new Intent(getApplicationContext(),
						MoreApps.class);
				startActivity(MoreIntent);
			} else {
				TextView mdisply_text = new TextView(this);
				mdisply_text.setTextColor(Color.BLACK);
				mdisply_text.setGravity(Gravity.CENTER);
				mdisply_text.setTextSize(17);
				mdisply_text.setText("Please check your internet connection.");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setTitle("      QrBarCodeScanner ");
				builder.setView(mdisply_text);
				builder.setInverseBackgroundForced(true);
				builder.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
							}
						});
				alert_Network = builder.create();
				alert_Network.show();
			}
			break;
		case 1:
			Intent AboutIntent = new Intent(getApplicationContext(),
					Aboutus.class);
			// About is started without finish, so back returns here; the three cases below finish
			// this screen.
			startActivity(AboutIntent);
			break;
		case 2:
			Intent Intent_History = new Intent(getApplicationContext(),
					History.class);
			startActivity(Intent_History);
			finish();
			break;
		case 3:
			Intent Intent_Settings = new Intent(getApplicationContext(),
					Settings.class);
			startActivity(Intent_Settings);
			finish();
			break;
		case 4:
			Intent Intent_Capture = new Intent(getApplicationContext(),
					CaptureActivity.class);
			startActivity(Intent_Capture);
			finish();
			break;
		default:
			break;
		}

	}

	// USER PRESSES THE KEY CODE FOR THE BUTTON
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hands the root layout to SelectImage.unbindDrawables between two garbage-collection
		// requests before dismissing the network dialog.
		System.gc();
		new SelectImage().unbindDrawables(findViewById(R.id.main_layout));
		System.gc();

		if (alert_Network != null && alert_Network.isShowing())
			alert_Network.dismiss();
	}
}
