package com.syderix.qrcode.pt.android.encode;

/**
 * Turns a subject string into a formatted string.
 */
interface Formatter {
	String format(String subject);
}
