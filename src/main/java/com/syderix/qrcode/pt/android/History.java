/*
 * Lists saved scan records and lets the user open one and share it. On creation a background task
 * reads every row through SqliteHeleper behind a non-cancelable spinner, then binds the rows to
 * the list, or shows a no-data dialog that returns to HomeScreen. Tapping a row loads its stored
 * image and shows a details dialog. In that dialog the content text opens a web search and the
 * share button starts the Facebook flow. The tapped row's content and bitmap stay in fields for
 * the share, login-success and logout dialogs, and onResume prepares the Facebook objects that
 * this flow needs.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syderix.qrcode.pt.android.facebookshare.AsyncFacebookRunner;
import com.syderix.qrcode.pt.android.facebookshare.FacbookLogoutSuccess;
import com.syderix.qrcode.pt.android.facebookshare.Facebook;
import com.syderix.qrcode.pt.android.facebookshare.FacebookSuccess;
import com.syderix.qrcode.pt.android.facebookshare.LoginButton;
import com.syderix.qrcode.pt.android.facebookshare.LogoutRequestListener;
import com.syderix.qrcode.pt.android.facebookshare.MyLogoutListener;
import com.syderix.qrcode.pt.android.facebookshare.SampleAuthListener;
import com.syderix.qrcode.pt.android.facebookshare.SessionEvents;
import com.syderix.qrcode.pt.android.facebookshare.SessionStore;
import com.syderix.qrcode.pt.android.facebookshare.ShareOnFacebook;
import com.syderix.qrcode.pt.android.wifi.NetworkConnections;

import java.util.ArrayList;

public class History  extends Activity implements FacebookSuccess,FacbookLogoutSuccess  {
	
	private ListView mListView		  = null;
	/**
	 * Rows from SqliteHeleper.getData, each read by index 0 to 5, with index 0 the numeric row id
	 * and index 1 the scanned content; the background load replaces the whole list.
	 */
	private ArrayList<ArrayList<String>> mData_list      = null;	
	private	byte[] Image_arry		  =null;
	/**
	 * content and bitmap hold the last tapped row, and the share and login-success dialogs read
	 * them, so they always reflect the row opened most recently.
	 */
	private String content			  =null; 
	private ProgressDialog pd 		  = null;
	AdapterHelper Adapter 			  = null;
	private Dialog dialog=null;
	Bitmap bitmap =null;
	/**
	 * Taken from the application object in checkingLogins on each resume, or created there if it
	 * holds none; facebookShare expects it to be set.
	 */
	protected Facebook mFacebook		 = null;
	private AsyncFacebookRunner asyncFacebookRunner=null;
	protected LoginButton mLoginButton=null;
	/**
	 * Each dialog this activity may show is kept in a field so onDestroy can dismiss any that is
	 * still showing.
	 */
	AlertDialog   alert_LoginSucess      = null;
	AlertDialog   alert_Login      		 = null;
	AlertDialog   alert_LogOut           = null;
	AlertDialog   alert_Nodata           = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.history);
		mData_list=new ArrayList<ArrayList<String>>();
		mListView = (ListView)findViewById(R.id.listview_history);
		mListView.setSelector(getResources().getDrawable(R.drawable.table_shape_listview));
		// The spinner is non-cancelable and shown in onPreExecute, so rows can be tapped only
		// after onPostExecute dismisses it and binds the adapter.
		AsynTakHelper asyncHelper=new AsynTakHelper();
		asyncHelper.execute();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row at the tapped position needs at least six entries, or get throws
				// IndexOutOfBoundsException; the position matches this list because the adapter is
				// built from it.
				String rowId=mData_list.get(position).get(0);
	         	 content=mData_list.get(position).get(1);
	         	 String value2=mData_list.get(position).get(2);
	         	 String value3=mData_list.get(position).get(3);
	         	 String value4=mData_list.get(position).get(4);
	         	 String value5=mData_list.get(position).get(5);
	         	 System.out.println("DATA IN TABLE"+mData_list);
	         	// parseInt throws NumberFormatException if the stored id is not a plain integer;
	         	// e.g. "12" becomes 12 and fetches that row's image.
	         	int rowIdNumber=Integer.parseInt(rowId);
		          SqliteHeleper helper=new SqliteHeleper(History.this);
		          // The helper is opened only for this one read and is closed before the dialog is
		          // built.
		          helper.open();
		          byte[] byteArray = helper.getImage(rowIdNumber);
		          helper.close();	
		          // A row without an image, or bytes decodeByteArray cannot decode, leave the
		          // image view empty.
		          bitmap = byteArray == null ? null : BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		          // A new dialog is built on every tap and replaces the field that onDestroy
		          // dismisses.
		          dialog=new Dialog(History.this);
		          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		          dialog.setContentView(R.layout.custom_dialogue);
		          dialog.setTitle("Scan Details");
		          TextView text_1 =(TextView)dialog.findViewById(R.id.custom_dialogue_tv3);
		          TextView text_2 =(TextView)dialog.findViewById(R.id.custom_dialogue_tv6);
		          TextView text_3 =(TextView)dialog.findViewById(R.id.custom_dialogue_tv9);
		          TextView text_4 =(TextView)dialog.findViewById(R.id.custom_dialogue_tv12);
		          TextView text_5 =(TextView)dialog.findViewById(R.id.custom_dialogue_tv15); 
		           ImageView codeImage =(ImageView)dialog.findViewById(R.id.image_code); 
		           // The span runs from 0 to the full length, e.g. 0 to 6 for six characters, so
		           // the whole content text is underlined.
		           SpannableString contentUnderline = new SpannableString(content);
		           contentUnderline.setSpan(new UnderlineSpan(), 0, contentUnderline.length(), 0);
		          text_1.setText(contentUnderline);
		          text_2.setText(value2);
		          text_3.setText(value3);
		          text_4.setText(value4);
		          text_5.setText(value5);
		          codeImage.setImageBitmap(bitmap);
		          text_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The search starts only with a connection; otherwise NetworkConnections
						// shows its dialog. The text goes into the extras under the key SERACH,
						// and the receiving screen has to read that exact key.
						boolean checkConnection=NetworkConnections.checkInternetConnection(History.this);
						if(checkConnection)
						{
							Intent mSearch=new Intent(History.this , WebSearch.class);
							Bundle b = new Bundle();
							b.putString("SERACH" , content);
							mSearch.putExtras(b);
							startActivity(mSearch);
						}
						else
						{
							NetworkConnections.checkNetworkDtaligue(History.this);
						}
						
					}
				});
		          Button buttn=(Button)dialog.findViewById(R.id.custom_dialogue_but_Ok);
		          Button buttn_share=(Button)dialog.findViewById(R.id.custom_dialogue_but_share);
		          buttn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					// OK only closes the details dialog; the share button leaves it open beneath
					// the Facebook dialogs.
					if(dialog.isShowing())
					 dialog.dismiss();
						
					}
				});
		      buttn_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						facebookShare();
					}
				});
		          dialog.show();
			}
					});
	}
	/***************** FACEBOOK LOGIN *******************/
	/*--------- performed on click of the share button --------*/
	protected void facebookShare() {
		 
		// Needs mFacebook and asyncFacebookRunner from checkingLogins, which onResume runs before
		// any tap can reach here. The saved session is restored first. A valid session gets a
		// Share/Logout choice; otherwise a LoginButton is created and initialised, with an auth
		// listener registered for this activity. Any exception is only printed.
		Log.v("tEST", "=======IffacebookShare");    
		 boolean checkConnection=NetworkConnections.checkInternetConnection(this);
			if(checkConnection)
			{
				try {
					SessionStore.restore(mFacebook, this);
					if(mFacebook.isSessionValid() )
					{
						 	try {
							TextView  mdisply_text = new TextView(this);
							mdisply_text.setTextColor(Color.BLACK);
							mdisply_text.setGravity(Gravity.CENTER);
							mdisply_text.setTextSize(17);
							mdisply_text.setText("Do you want to Share or Logout?");
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setCancelable(true);	
							builder.setTitle("       QrBarCodeScanner");
							builder.setView(mdisply_text);
							builder.setInverseBackgroundForced(true);
							builder.setPositiveButton("Share", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,int id) 
								{
									// Shares the last tapped row's content after a fixed prefix,
									// together with its bitmap, which may be null.
									new ShareOnFacebook(History.this,"Scanned from 'Qr&BarCode Scanner' App : "+content, bitmap);
								}
							});
							builder.setNegativeButton("Logout", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,int id) 
								{
									// The logout listener is registered before onLogoutBegin fires
									// and before the asynchronous logout starts.
									SessionEvents.addLogoutListener(new MyLogoutListener(History.this));
									SessionEvents.onLogoutBegin();
									asyncFacebookRunner.logout(History.this,new LogoutRequestListener(History.this));
								}
							});
							alert_LogOut = builder.create();
							alert_LogOut.show();	
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
							}
					}
					else
					{
						// Without a valid session, each tap creates a new LoginButton and adds a
						// new auth listener.
						mLoginButton = new LoginButton(this);
						SessionEvents.addAuthListener(new SampleAuthListener(this));
						mLoginButton.init(mFacebook);
					}
				}
				catch (Exception e) {
					
					e.printStackTrace();
				} 
			  } else{
					NetworkConnections.checkNetworkDtaligue(this);
					}
		 }
	/*---------  LISTENERS FOR SUCCESS Facebook START------*/
	@Override
	public void facebookSuccess() {
		// FacebookSuccess callback that offers to share the last tapped row right after login;
		// Share closes this dialog before starting the share.
		try {			
			TextView mdisply_text = new TextView(this);
			mdisply_text.setTextColor(Color.BLACK);
			mdisply_text.setGravity(Gravity.CENTER);
			mdisply_text.setTextSize(17);
			mdisply_text.setText("Login Successful.");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);	
			builder.setTitle("       QrBarCodeScanner");
			builder.setView(mdisply_text);
			builder.setInverseBackgroundForced(true);
			builder.setPositiveButton("Share", new DialogInterface.OnClickListener()
					{
				@Override
				public void onClick(DialogInterface dialog,int id) 
				{
					dialog.dismiss();
					new ShareOnFacebook(History.this,"Scanned from 'Qr&BarCode Scanner' App : "+content, bitmap);
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,int id) 
				{
					dialog.dismiss();
				}
			});
			alert_LoginSucess = builder.create();
			alert_LoginSucess.show();	
						
			}
			catch (Exception e) {
			
			e.printStackTrace();
			}
		
	}
	@Override
	public void facebookLogout() {
		// Reloads the saved session into mFacebook before showing the confirmation; the OK button
		// does nothing beyond closing the dialog.
		SessionStore.restore(mFacebook, History.this);
		TextView mdisply_text = new TextView(this);
		mdisply_text.setTextColor(Color.BLACK);
		mdisply_text.setGravity(Gravity.CENTER);
		mdisply_text.setTextSize(17);
		mdisply_text.setText("Logout Successful.");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);	
		builder.setTitle("       QrBarCodeScanner");
		builder.setView(mdisply_text);
		builder.setInverseBackgroundForced(true);
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener()
				{
			@Override
			public void onClick(DialogInterface dialog,int id) 
			{
								
			}
		});
		alert_Login = builder.create();
		alert_Login.show();		
	}
	
/*-------- onResume ---*/	
	 @Override
		protected void onResume() {
			super.onResume();
			// Runs on every resume, so the Facebook objects exist before the user can reach the
			// share button.
			checkingLogins();
		}
	/*---------- onPause --*/
	@Override
	protected void onPause() {
		super.onPause();
	}
	private void checkingLogins() {
			try {
			// Prefers the instances held on the application object and builds new ones only when
			// it has none; new ones are not stored back there. A failed cast to BMapApiDetails is
			// printed and leaves the fields unchanged.
			mFacebook=((BMapApiDetails)getApplication()).faceBook;
				if(mFacebook==null){
					mFacebook=new Facebook();
				}
			asyncFacebookRunner=((BMapApiDetails)getApplication()).asyncFacebookRunner;
				if(asyncFacebookRunner==null){
					asyncFacebookRunner= new AsyncFacebookRunner(mFacebook);
				}
			} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after an exception, restoring the saved session into whatever mFacebook holds.
		SessionStore.restore(mFacebook, this);
		
	}
/****************FACEBOOK END **************************/	
	class  AsynTakHelper extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			 super.onPreExecute();
			 dailogue_Progress();
			}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread and only assigns mData_list; the list is read afterwards in
			// onPostExecute on the UI thread.
			SqliteHeleper mhelper=new SqliteHeleper(History.this);
			mhelper.open();
				mData_list=mhelper.getData();
		    mhelper.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A screen destroyed during the load has already dismissed the spinner; it shows nothing more.
			if(isDestroyed())
				return;
			// pd was created in onPreExecute, so it is set here.
			if(pd.isShowing())
				pd.dismiss();
			// An empty result shows the no-data dialog, but the empty list is still bound to the
			// list view below.
			if(mData_list.size()==0||mData_list==null)
				{
					alertDialogue();
				}
			Adapter = new AdapterHelper(History.this,mData_list);
			mListView.setAdapter(Adapter);
		}
		
	}
	/******** PROGRESS DAILOGUE************/
		void dailogue_Progress() {
					// Creates a fresh non-cancelable spinner on each call; the field keeps only
					// the newest one for onPostExecute and onDestroy.
					pd = new ProgressDialog(this);
					pd.setMessage("Loading data...");
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pd.setCancelable(false);
					if (!pd.isShowing())
						pd.show();
				}
		  @Override
		  public boolean onKeyDown(int keyCode, KeyEvent event) {
			    // HomeScreen finishes itself when it opens this screen, so back starts it again
			    // before this screen finishes.
			    if(keyCode==KeyEvent.KEYCODE_BACK)
			    {
			    	startActivity(new Intent(this, HomeScreen.class));
			    	finish();
			    }
			   
			    return super.onKeyDown(keyCode, event);
			}
/*********************NO DATA AVAILABLE DIALOGUS***************************/
	    void alertDialogue() {

			TextView textview = new TextView(this);
			textview.setTextColor(Color.BLACK);
			textview.setGravity(Gravity.CENTER);
			textview.setTextSize(17);
			
			textview.setText("No data available.");
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
			mBuilder.setTitle("   QrBarCodeScanner");
			mBuilder.setView(textview);
			mBuilder.setInverseBackgroundForced(true);
			// OK and cancel both return to HomeScreen and finish this screen, since there are no
			// rows to show.
			mBuilder.setNeutralButton("OK",

			new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog,
						int id) {
					History.this.startActivity(new Intent(History.this, HomeScreen.class));
						finish();
					}
				});	
				mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {	
					@Override
					public void onCancel(DialogInterface dialog) {
						History.this.startActivity(new Intent(History.this, HomeScreen.class));
						finish();
					}});
			    alert_Nodata = mBuilder.create();
			    alert_Nodata.show();
	}
	/************ONDESTROY*****/
	@Override
		protected void onDestroy() {
			super.onDestroy();
			// Hands the root layout to SelectImage.unbindDrawables between two garbage-collection
			// requests, then dismisses each dialog field that is set and still showing.
			System.gc();
			new SelectImage().unbindDrawables(findViewById(R.id.layout_History));
			System.gc();
			if(alert_LoginSucess!=null && alert_LoginSucess.isShowing())
			 alert_LoginSucess.dismiss();
			
			if(alert_Login!=null && alert_Login.isShowing())
				alert_Login.dismiss();
			
			if(alert_LogOut!=null && alert_LogOut.isShowing())
				alert_LogOut.dismiss();
			
			if(dialog!=null && dialog.isShowing())
				dialog.dismiss();
		
			if(alert_Nodata!=null && alert_Nodata.isShowing())
				alert_Nodata.dismiss();

			if(pd!=null && pd.isShowing())
				pd.dismiss();
		}
	public Context getContext() {
			return context;
	}
	public void setContext(Context context) {
				this.context = context;
		}
	     Context context;
}
