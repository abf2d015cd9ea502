/*
 * Uploads a bitmap with a caption as a photo through the Facebook Graph API. The constructor shows
 * a spinner, takes the Facebook object from the application or creates one, restores the session,
 * and reads the access token from the "facebook-session" preferences. It then starts StartShare at
 * once. StartShare sends the image as a PNG in a multipart POST and returns 0 on success, 1 on any
 * exception, or 2 on an HTTP status of 300 or more. onPostExecute dismisses the spinner and shows
 * a toast on success, or an alert otherwise.
 */
package com.syderix.qrcode.pt.android.facebookshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.syderix.qrcode.pt.android.BMapApiDetails;
import com.syderix.qrcode.pt.android.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class ShareOnFacebook{
	private static final String 	KEY		= "facebook-session";
	private Facebook  				mFacebook;
	private String    				mCaption = null;
	private String    				mFacebooktoken;
	private String    				errorMessage = "Please check your internet connection.";

	/**
	 * Main activity
	 */
	private Activity 			 	context = null;
	ProgressDialog 					postDialog = null;
	Bitmap							bitmap = null;

	public ShareOnFacebook(Activity context, String caption, Bitmap mbitmap)
	{
		postDialog= new ProgressDialog(context);
		postDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		postDialog.setMessage("Sharing...");
		// The dialog is shown only if it has a window; setCancelable is applied after show.
		if(postDialog.getWindow() != null)
			postDialog.show();
		
		postDialog.setCancelable(false);

		this.context = context;
		mCaption	 = caption;
		this.bitmap = mbitmap;

			try
			{
				// Requires the application object to be a BMapApiDetails. Any exception in this
				// block is only printed, and the upload still starts.
				mFacebook = ((BMapApiDetails)context.getApplication()).faceBook;
				if(mFacebook == null)
					mFacebook 	   = new Facebook();	
				SessionStore.restore(mFacebook, context);
				// The token is null when none was saved. URLDecoder.decode then throws inside
				// doInBackground, and the task returns 1.
				mFacebooktoken 	   = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString("access_token", null); 
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			new StartShare().execute();
	}

	/**
	 * Uploads the bitmap with the caption to the Facebook photos of the user.
	 */
	class StartShare extends AsyncTask<Void, Void, Integer>
	{
		@Override
		protected Integer doInBackground(Void... params) {

			Log.i(getClass().getSimpleName(), "Started doInBackground()");
			try
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("https://graph.facebook.com/me/photos");

				MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				// PNG is lossless, so the quality value of 100 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG,100, bos); // YOU can also save it in JPEG

				byte[] bitmapdata = bos.toByteArray();
				// After the bytes are taken, this object no longer keeps a reference to the
				// bitmap.
				bitmap = null;
			
				// The stored token is URL-decoded before it is sent as a form part.
				reqEntity.addPart("access_token", new StringBody(URLDecoder.decode(mFacebooktoken,"UTF-8")));
				reqEntity.addPart("source", new ByteArrayBody(bitmapdata, "image/png", "uploadImage.png"));
				reqEntity.addPart("message", new StringBody(mCaption));
				httppost.setEntity(reqEntity);
				// The response body is only logged. An error status from the server returns 2.
				HttpResponse response = httpclient.execute(httppost);
		        StringBuilder builder = new StringBuilder();
		        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		        String line;
		        while ((line = reader.readLine()) != null) 
		        {
		            builder.append(line);
		        }
		        // The connection manager is shut down only after the whole response body has been
		        // read.
		        httpclient.getConnectionManager().shutdown();
		        Log.v("test", "===builder-=="+builder.toString());
		        // For example, a 400 response returns 2, while a 200 response falls through and
		        // returns 0.
		        if (response.getStatusLine().getStatusCode() >= 300)
		            return 2;
			}
			catch(Exception e)
			{
				Log.v("test", "===Exception-=="+e);
				if(context != null)
					e.printStackTrace();
				// Any failure, including a null token or a network error, returns 1.
				return 1;
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			Log.i(getClass().getSimpleName(), "Started onPostExecute()");
			// Results appear only while the spinner is still showing; if it was already dismissed,
			// nothing is shown.
			if(postDialog.isShowing())
			{
				postDialog.dismiss();
				if(result == 0)
					Toast.makeText(context, context.getResources().getString(R.string.success_uploaded), Toast.LENGTH_SHORT).show();
				else if(result == 2 || result == 1)
				{
					// Both failure codes show the same message, errorMessage, which asks the user
					// to check the connection.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("      QrBarCodeScanner ");
					builder.setMessage(errorMessage);
					builder.setPositiveButton("Ok", null);
					builder.create().show();
				}
			}
		}
	}
}
