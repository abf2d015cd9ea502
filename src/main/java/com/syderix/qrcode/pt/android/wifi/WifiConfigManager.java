/*
 * Builds a WifiConfiguration from an SSID, password and encryption name, adds it to the saved
 * networks and enables it; the private constructor leaves only the static configure.
 */
package com.syderix.qrcode.pt.android.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Adds a Wi-Fi network to the phone's configured networks and connects to it.
 */
public final class WifiConfigManager {

	private WifiConfigManager() {
	}

	/**
	 * Returns false, adding nothing, when NetworkType does not know the encryption.
	 */
	public static boolean configure(WifiManager wifiManager, String ssid, String password,
			String encryption) {
		NetworkType type;
		try {
			type = NetworkType.forIntentValue(encryption);
		} catch (IllegalArgumentException e) {
			return false;
		}
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects a plain-text SSID in double quotes, so the name is wrapped;
		// the keys below are quoted the same way.
		config.SSID = '"' + ssid + '"';
		switch (type) {
		case WPA:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.preSharedKey = '"' + password + '"';
			break;
		case WEP:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.wepKeys[0] = '"' + password + '"';
			// The password sits in key slot 0, and index 0 makes that slot the one used to send.
			config.wepTxKeyIndex = 0;
			break;
		default:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		// addNetwork returns the new network's id; true lets enableNetwork disable the other
		// networks so the phone connects to this one.
		wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
		return true;
	}
}
