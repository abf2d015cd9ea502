/*
 * Maps the network type string from a Wi-Fi intent to an enum value.
 */
package com.syderix.qrcode.pt.android.wifi;

/**
 * This class contains varieties of network type WEP,WPA,NO_PASSWORD
 */
enum 	NetworkType {
	WEP,
	WPA,
	NO_PASSWORD;

	/**
	 * Null and "nopass" both give NO_PASSWORD. Matching is case-sensitive, so "wpa" throws
	 * IllegalArgumentException like any other unknown string.
	 */
	static NetworkType forIntentValue(String networkTypeString) {
		if (networkTypeString == null) {
			return NO_PASSWORD;
		}
		if ("WPA".equals(networkTypeString)) {
			return WPA;
		}
		if ("WEP".equals(networkTypeString)) {
			return WEP;
		}
		if ("nopass".equals(networkTypeString)) {
			return NO_PASSWORD;
		}
		throw new IllegalArgumentException(networkTypeString);
	}
}
