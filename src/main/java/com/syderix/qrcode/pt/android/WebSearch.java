/*
 * Shows web search results for the text passed in the intent extra "SERACH". onCreate reads the
 * extra and calls webView(), which finds and sets up the WebView. It then builds the search URL
 * from the encoded text and loads it. webView() has to run first, because it is what assigns
 * mWebView.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class WebSearch extends Activity{
	
	private WebView mWebView = null;
	
	String text = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentView(R.layout.websearch);
		
		Intent i = getIntent();
		
		// If the intent carries no extras, getExtras() returns null and this line throws.
		text = i.getExtras().getString("SERACH");
		
		webView();
		
		// The search text goes into the URL encoded
		String query = Uri.encode(text);
		// The encoded query appears twice in the URL, as both the q and oq parameters.
		String UrlSearch ="http://www.google.co.in/#hl=en&sclient=psy-ab&q="+query+"&pbx=1&oq="+query+"&aq=f&aqi=g4&aql=&gs_sm=3&gs_upl=86914l89518l1l90333l6l5l1l0l0l0l236l748l1.3.1l6l0&gs_l=hp.3..0l4.86914l89518l1l90333l6l5l1l0l0l0l236l748l1j3j1l6l0&bav=on.2,or.r_gc.r_pw.r_qf.,cf.osb&fp=84e186d6a3d0c220&biw=1760&bih=909";
		
		mWebView.loadUrl(UrlSearch); 
		
	}
	
	void webView()
	{
		mWebView =(WebView)this.findViewById(R.id.websearch);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
    }

}
