/*
 * Shows the details of the last scan, which it reads from CaptureActivity's static fields (bitmap,
 * result, format, type and date), and lets the user save it to the SQLite history, share it, or
 * open a web search on its text. onCreate fills the views, encodes the bitmap as PNG bytes once
 * for storage, and wires three click handlers. checkingLogins runs first so that mFacebook and
 * asyncFacebookRunner exist before facebookShare uses them. Saving reads every stored row and
 * compares column 1 with the scanned text, ignoring case; it then either inserts at once or asks
 * before overwriting, in which case the matched row is deleted by its column-0 value first.
 * facebookSuccess and facebookLogout come from the implemented interfaces and show confirmation
 * dialogs; onDestroy dismisses any of the four dialogs still showing.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class DetailsScreen extends Activity implements FacebookSuccess,
		FacbookLogoutSuccess {
	/**
	 * Static, so its value outlives this activity instance; the save handler sets it in its search
	 * loop and resets it to false at the end of every click.
	 */
	public static boolean duplicateFound = false;
	private ArrayList<ArrayList<String>> myList;
	private Result resultOne;
	private Button saveData;
	protected Facebook mFacebook = null;
	private AsyncFacebookRunner asyncFacebookRunner = null;
	protected LoginButton mLoginButton = null;
	/**
	 * A field rather than a local so that the Yes handler, which runs later, can still read the
	 * row index where the search loop stopped.
	 */
	int matchedRow = 0;
	/**
	 * Only these metadata kinds are copied into metadataText, which is both displayed and stored;
	 * all other metadata keys are dropped.
	 */
	final Set<ResultMetadataType> DISPLAYABLE_METADATA_TYPES = EnumSet.of(
			ResultMetadataType.ISSUE_NUMBER, ResultMetadataType.SUGGESTED_PRICE,
			ResultMetadataType.ERROR_CORRECTION_LEVEL,
			ResultMetadataType.POSSIBLE_COUNTRY);
	private TextView mDate = null, others = null, type = null,
			format = null;
	TextView nameCode = null;
	private SqliteHeleper mhelper = null;
	private StringBuilder metadataText = null;
	public static String name;
	public Button saveAs;
	public EditText savename;
	/**
	 * Kept as fields so that onDestroy can dismiss whichever of these dialogs is still showing.
	 */
	AlertDialog alert_Login=null,alert_LoginSuccess=null, alert_sucess=null,alert_Override=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_details);
		
		// Must come before facebookShare can run, because that method calls straight into
		// mFacebook and asyncFacebookRunner.
		checkingLogins();
		ImageView bit = (ImageView) findViewById(R.id.image_in_details);
		bit.setImageBitmap(CaptureActivity.myBarcode);
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on it; the bytes are
		// computed once and reused by both save paths.
		CaptureActivity.myBarcode.compress(
				Bitmap.CompressFormat.PNG, 100, stream);
		// Final so that the anonymous save and overwrite handlers can capture it.
		final byte[] byteArray = stream.toByteArray();

		resultOne = CaptureActivity.myResult;
		// Stays null when the result carries no metadata; the others view is then set with null,
		// and the save paths store null in the metadata column.
		metadataText = null;
		Map<ResultMetadataType, Object> metadata = resultOne.getResultMetadata();
		if (metadata != null) {
			metadataText = new StringBuilder(20);
			for (Map.Entry<ResultMetadataType, Object> entry : metadata
					.entrySet()) {
				if (DISPLAYABLE_METADATA_TYPES.contains(entry.getKey())) {
					metadataText.append(entry.getValue()).append('\n');
				}
			}
			// Drops the trailing newline, so two kept values such as L and US become "L\nUS"
			// rather than "L\nUS\n". If no entry matched, the builder stays empty but is not null.
			if (metadataText.length() > 0) {
				metadataText.setLength(metadataText.length() - 1);
			}
		}
		nameCode = (TextView) findViewById(R.id.text_value_in_layout_linear_one);
		format = (TextView) findViewById(R.id.text_value_in_layout_linear_two);
		type = (TextView) findViewById(R.id.text_value_in_layout_linear_three);
		mDate = (TextView) findViewById(R.id.text_value_in_layout_linear_four);
		others = (TextView) findViewById(R.id.Details_Text_view);
		
		// The whole text is underlined; tapping it opens the web search wired below.
		SpannableString contentUnderline = new SpannableString(resultOne.getText()); 
		contentUnderline.setSpan(new UnderlineSpan(), 0, contentUnderline.length(), 0);
		nameCode.setText(contentUnderline);
		format.setText(CaptureActivity.myFormat);
		type.setText(CaptureActivity.myTpe);
		mDate.setText(CaptureActivity.myDate);
		others.setText(metadataText);
		
		saveData = (Button) findViewById(R.id.save_in_details);
		saveData.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new helper is opened on each click and closed at the end of the handler, right
				// after any dialog is shown.
				mhelper = new SqliteHeleper(DetailsScreen.this);
				mhelper.open();
				// Each row is a list of strings; index 0 is the value passed to deleteItems and
				// index 1 is the stored content that gets compared.
				myList=mhelper.getData();
				// Look for an already saved entry with the same content
				for (matchedRow = 0; matchedRow < myList.size(); matchedRow++) {
					// Case-insensitive, so ABC and abc count as the same entry. With no stored
					// rows the loop body never runs, and duplicateFound keeps its earlier value,
					// which is false after any previous click.
					if (myList.get(matchedRow).get(1).equalsIgnoreCase(resultOne.getText())) {	
						duplicateFound = true;
						break;
					}
					// Reset on every miss, so duplicateFound ends true only when the loop broke on a
					// match.
					duplicateFound = false;
				}
				if(duplicateFound){
					TextView mdisply_text = new TextView(DetailsScreen.this);
					mdisply_text.setTextColor(Color.BLACK);
					mdisply_text.setGravity(Gravity.CENTER);
					mdisply_text.setTextSize(17);
					mdisply_text.setText("Information already exist, do you want to overwrite?");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DetailsScreen.this);
					builder.setCancelable(true);
					builder.setTitle("       QrBarCodeScanner");
					builder.setView(mdisply_text);
					builder.setInverseBackgroundForced(true);
					builder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Opens its own helper because the one from the click handler
									// has already been closed by the time Yes is pressed.
									mhelper = new SqliteHeleper(DetailsScreen.this);
									mhelper.open();
									// Overwriting is a delete of the matched row followed by a
									// fresh insert, so the entry ends up with the current date and
									// image.
									mhelper.deleteItems(myList.get(matchedRow).get(0));
									if (metadataText != null) {
										mhelper.createEntry(resultOne.getText()+"",
												resultOne.getBarcodeFormat()
														.toString(), CaptureActivity.myTpe,
												CaptureActivity.myDate,
												metadataText.toString(), byteArray);
									} else {
										mhelper.createEntry(resultOne.getText()+"",
												resultOne.getBarcodeFormat()
														.toString(), CaptureActivity.myTpe,
												CaptureActivity.myDate, null, byteArray);
									}
									mhelper.close();
									Intent intent = new Intent(DetailsScreen.this,
											History.class);
									startActivity(intent);
									finish();
								}
							});
					// No only closes the dialog: nothing is saved and the screen stays open.
					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alert_Override = builder.create();
					alert_Override.show();
				}
				else{
					// Uses the helper opened at the start of the click, which is closed after this
					// branch.
					if (metadataText != null) {
						mhelper.createEntry(resultOne.getText()+"", resultOne
								.getBarcodeFormat().toString(),
								CaptureActivity.myTpe,
								CaptureActivity.myDate, metadataText.toString(),
								byteArray);
					} else {
						mhelper.createEntry(resultOne.getText()+"", resultOne
								.getBarcodeFormat().toString(),
								CaptureActivity.myTpe,
								CaptureActivity.myDate, null, byteArray);
					}
					Intent intent = new Intent(DetailsScreen.this, History.class);
					startActivity(intent);
					DetailsScreen.this.finish();
				}
				// Runs right after the dialog is shown, not after it is answered. The Yes handler
				// therefore does not depend on duplicateFound.
				duplicateFound=false;
				mhelper.close();
			}
		});

		Button share = (Button) findViewById(R.id.share_in_details);
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				facebookShare();
			}
		});
		// Checks connectivity first; with no connection it shows the network dialog instead of
		// opening WebSearch.
		nameCode.setOnClickListener(new View.OnClickListener() {

			/**
			 * Opens a web search for the scanned content
			 */

			public void onClick(View v) {
				boolean checkConnection = NetworkConnections
						.checkInternetConnection(DetailsScreen.this);
				if (checkConnection) {
					Intent mSearch = new Intent(DetailsScreen.this, WebSearch.class);
					Bundle b = new Bundle();
					// The scanned text is passed under the key SERACH, spelled exactly as it
					// stands.
					b.putString("SERACH", resultOne.getText());
					mSearch.putExtras(b);
					startActivity(mSearch);
				} else {
					NetworkConnections.checkNetworkDtaligue(DetailsScreen.this);
				}

			}

		});

		
	}
	
	

	/**
	 * Needs a connection. It restores the stored session into mFacebook; with a valid session it
	 * offers Share or Logout, otherwise it creates a LoginButton, registers SampleAuthListener and
	 * calls init. Any exception is printed and ignored, so a failed share leaves the screen
	 * unchanged.
	 */
	protected void facebookShare() {
		boolean checkConnection = NetworkConnections
				.checkInternetConnection(this);
		if (checkConnection) {
			try {
				SessionStore.restore(mFacebook, this);
				if (mFacebook.isSessionValid()) {
					try {
						TextView mdisply_text = new TextView(this);
						mdisply_text.setTextColor(Color.BLACK);
						mdisply_text.setGravity(Gravity.CENTER);
						mdisply_text.setTextSize(17);
						mdisply_text.setText("Do you want to Share or Logout?");
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setCancelable(true);
						builder.setTitle("       QrBarCodeScanner");
						builder.setView(mdisply_text);
						builder.setInverseBackgroundForced(true);
						builder.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										new ShareOnFacebook(DetailsScreen.this,
												"Scanned from 'Qr&BarCode Scanner' App : "
														+ resultOne.getText(),
												CaptureActivity.myBarcode);
									}
								});
						builder.setNegativeButton("Logout",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The logout listener is registered and onLogoutBegin is
										// fired before the asynchronous logout starts, so the
										// listener is already in place when that logout runs.
										SessionEvents
												.addLogoutListener(new MyLogoutListener(
														DetailsScreen.this));
										SessionEvents.onLogoutBegin();
										asyncFacebookRunner
												.logout(DetailsScreen.this,
														new LogoutRequestListener(
																DetailsScreen.this));
									}
								});
						alert_Login = builder.create();
						alert_Login.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					mLoginButton = new LoginButton(this);
					SessionEvents.addAuthListener(new SampleAuthListener(this));
					mLoginButton.init(mFacebook);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			NetworkConnections.checkNetworkDtaligue(this);
		}
	}

	/**
	 * Back opens HomeScreen and finishes this screen, then still passes the event to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(DetailsScreen.this, HomeScreen.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Offers to share right after a successful login, posting the same caption and bitmap as the
	 * Share choice in facebookShare.
	 */
	public void facebookSuccess() {
		try {
			TextView mdisply_text = new TextView(DetailsScreen.this);
			mdisply_text.setTextColor(Color.BLACK);
			mdisply_text.setGravity(Gravity.CENTER);
			mdisply_text.setTextSize(17);
			mdisply_text.setText("Login Successful.");
			AlertDialog.Builder builder = new AlertDialog.Builder(
					DetailsScreen.this);
			builder.setCancelable(true);
			builder.setTitle("       QrBarCodeScanner");
			builder.setView(mdisply_text);
			builder.setInverseBackgroundForced(true);
			builder.setPositiveButton("Share",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new ShareOnFacebook(DetailsScreen.this,
									"Scanned from 'Qr&BarCode Scanner' App : "
											+ resultOne.getText(),
									CaptureActivity.myBarcode);
							dialog.dismiss();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alert_sucess = builder.create();
			alert_sucess.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores the session state from storage into mFacebook before telling the user that the
	 * logout succeeded.
	 */
	public void facebookLogout() {
		SessionStore.restore(mFacebook, this);
		TextView mdisply_text = new TextView(DetailsScreen.this);
		mdisply_text.setTextColor(Color.BLACK);
		mdisply_text.setGravity(Gravity.CENTER);
		mdisply_text.setTextSize(17);
		mdisply_text.setText("Logout Successful.");
		AlertDialog.Builder builder = new AlertDialog.Builder(DetailsScreen.this);
		builder.setCancelable(true);
		builder.setTitle("       QrBarCodeScanner");
		builder.setView(mdisply_text);
		builder.setInverseBackgroundForced(true);
		builder.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alert_LoginSuccess = builder.create();
		alert_LoginSuccess.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reuses the Facebook and runner instances held by the application object, casting it to
	 * BMapApiDetails, and creates new ones when they are null. If the cast throws, the exception
	 * is printed and the fields keep their previous values; restore still runs afterwards.
	 */
	private void checkingLogins() {
		try {
			mFacebook = ((BMapApiDetails) getApplicationContext()).faceBook;
			if (mFacebook == null)
				mFacebook = new Facebook();

			asyncFacebookRunner = ((BMapApiDetails) getApplicationContext()).asyncFacebookRunner;
			if (asyncFacebookRunner == null)
				asyncFacebookRunner = new AsyncFacebookRunner(mFacebook);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SessionStore.restore(mFacebook, this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
	}	
	/**
	 * Releases the drawables under the root layout, then dismisses each tracked dialog that is not
	 * null and still showing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		new SelectImage().unbindDrawables(findViewById(R.id.details_layout_parent));
		System.gc();
		if (alert_Login != null) {
			if (alert_Login.isShowing()) {
				alert_Login.dismiss();
			}
		}
		if (alert_LoginSuccess != null) {
			if (alert_LoginSuccess.isShowing()) {
				alert_LoginSuccess.dismiss();
			}
		}
		if (alert_sucess != null) {
			if (alert_sucess.isShowing()) {
				alert_sucess.dismiss();
			}
		}
		if (alert_Override != null) {
			if (alert_Override.isShowing()) {
				alert_Override.dismiss();
			}
		}
	}
}
