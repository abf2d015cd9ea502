/*
 * Application subclass whose public fields let every activity share one Facebook client and its
 * async runner.
 */
package com.syderix.qrcode.pt.android;

import android.app.Application;

import com.syderix.qrcode.pt.android.facebookshare.AsyncFacebookRunner;
import com.syderix.qrcode.pt.android.facebookshare.Facebook;

public class BMapApiDetails extends Application {
	
	
	public Facebook faceBook;
	public AsyncFacebookRunner asyncFacebookRunner;
	
}
