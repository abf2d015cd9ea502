/*
 * Joins the scanned Wi-Fi network through WifiConfigManager; if that reports an encryption it does
 * not know, a long toast names the encryption instead.
 */
package com.syderix.qrcode.pt.android.result;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.syderix.qrcode.pt.android.wifi.WifiConfigManager;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

/**
 * Joins the scanned Wi-Fi network.
 */
public final class WifiResultHandler extends ResultHandler {

	public WifiResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	void open() {
		WifiParsedResult wifi = (WifiParsedResult) getResult();
		// The WifiManager comes from the application context rather than the activity, so the
		// service does not keep the activity alive.
		WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (!WifiConfigManager.configure(wifiManager, wifi.getSsid(), wifi.getPassword(),
				wifi.getNetworkEncryption())) {
			Toast.makeText(getActivity(),
					"Unknown network encryption: " + wifi.getNetworkEncryption(),
					Toast.LENGTH_LONG).show();
		}
	}
}
