/*
 * Checks whether the device has a connected active network, and shows alert dialogs on an
 * activity. All state is static. mActivity is set by checkInternetConnection, BuildDailogue or
 * checkNetworkDtaligue, and later calls to networkStatus, buildAlertDialog and buildAlertDialog1
 * use it as their host. One of those setters must therefore run first, or the later calls fail on
 * a null activity. The dialogs differ in what their button does: one finishes the activity, some
 * only dismiss, and one opens Settings.
 */
package com.syderix.qrcode.pt.android.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.syderix.qrcode.pt.android.Settings;

/**
 * This class checks whether an internet connection is available or not
 */
public class NetworkConnections {
	private static Activity mActivity = null;
	private static ConnectivityManager mConnectivityManager = null;
	private static NetworkInfo mActiveNetworkInfo = null;
	/**
	 * Holds the most recent dialog from the two buildAlertDialog methods. The next call replaces
	 * the reference but does not dismiss the earlier dialog.
	 */
	private static AlertDialog mAlert = null;
	
	private NetworkInfo mNetInfo = null;
	
	public static boolean checkInternetConnection(Activity curActivity) {
		mActivity = curActivity;
		return networkStatus();
	}
	
	/**
	 * Returns false when there is no active network. Otherwise it returns whether that network is
	 * connected. The "available" log line is written whenever an active network exists, even one
	 * that is not connected.
	 */
	public static boolean networkStatus() {
		boolean connectionStatus = false;
		mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		mActiveNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		
		if(mActiveNetworkInfo != null) {
			connectionStatus = mActiveNetworkInfo.isConnected();
			Log.e("NetworkConnections","Internet Connection available");
		} else {
			Log.e("NetworkConnections","Internet Connection not available");
		}
		return connectionStatus;
	}
	
	/**
	 * The dialog is not cancelable, so OK is the only way out. Pressing it finishes the stored
	 * activity rather than only closing the dialog.
	 */
	public static void buildAlertDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(message).setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						mActivity.finish();
					}
					});
		mAlert = builder.create();
		mAlert.show();
	}
	
	/**
	 * Shows the message in a centred black TextView under a fixed title. OK only dismisses the
	 * dialog and leaves the activity running.
	 */
	public static void buildAlertDialog1(String message) {
		final TextView mdisply_text = new TextView(mActivity);
		mdisply_text.setTextColor(Color.BLACK);
		mdisply_text.setGravity(Gravity.CENTER);
		mdisply_text.setTextSize(17);
		mdisply_text.setText(message);

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("     QRBArCodeScanner");
		builder.setView(mdisply_text);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.dismiss();
					}
					});
		
		mAlert = builder.create();
		mAlert.show();
	}

	/**
	 * The dialog is cancelable. Both pressing OK and cancelling it open Settings and finish the
	 * current activity, so the user cannot stay on this screen after the notice.
	 */
	public static void BuildDailogue(final Activity curActivity) {
		mActivity = curActivity;
		final TextView mdisply_text = new TextView(mActivity);
		mdisply_text.setTextColor(Color.BLACK);
		mdisply_text.setGravity(Gravity.CENTER);
		mdisply_text.setTextSize(17);
		mdisply_text.setText("No data available.");

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setCancelable(true);
		builder.setTitle("   QrBarCodeScanner ");  
		builder.setView(mdisply_text);
		builder.setInverseBackgroundForced(true);

		builder.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.dismiss();
						Intent intent = new Intent(mActivity, Settings.class);
						mActivity.startActivity(intent);
						mActivity.finish();
					}
				});
		
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(final DialogInterface dialog) {
				Intent intent = new Intent(mActivity, Settings.class);
				mActivity.startActivity(intent);
				mActivity.finish();
			}
		});
		
		final AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Stores the activity for later static calls, then shows a cancelable notice whose OK only
	 * dismisses it. The dialog is kept in a local variable, not in mAlert.
	 */
	public static void checkNetworkDtaligue(final Activity curActivity) {
		mActivity = curActivity;
		final TextView mdisply_text = new TextView(curActivity);
		mdisply_text.setTextColor(Color.BLACK);
		mdisply_text.setGravity(Gravity.CENTER);
		mdisply_text.setTextSize(17);
		mdisply_text.setText("Please check your internet connection.");

		AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
		builder.setCancelable(true);
		builder.setTitle("      QrBarCodeScanner ");
		builder.setView(mdisply_text);
		builder.setInverseBackgroundForced(true);
		
		builder.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.dismiss();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
