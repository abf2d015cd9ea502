/*
 * Stand-in for the error that Facebook's SDK reports from its server.
 */
package com.syderix.qrcode.pt.android.facebookshare;

public class FacebookError extends RuntimeException {
}
