/*
 * Drives the Facebook share button in two places, DetailsScreen after a scan and a saved History
 * row's dialog, through the same two flows. Signed out, a click only shows a toast, and a later
 * login event leads to a share. With a stored session, a click asks whether to share or log out.
 * No server can be reached, so each share ends in the connection error dialog.
 */
package com.syderix.qrcode.pt.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.syderix.qrcode.pt.android.facebookshare.Facebook;
import com.syderix.qrcode.pt.android.facebookshare.SessionEvents;
import com.syderix.qrcode.pt.android.facebookshare.SessionStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Facebook sharing from DetailsScreen and from a saved row's dialog in History. */
public class FacebookTest extends AppTestBase {

	@Test
	public void detailsSignedOutRefusesSignInThenALoginSuccessShares() throws Exception {
		// scanAndSave grants CAMERA, scans the text as a QR code and opens DetailsScreen with
		// Save.
		DetailsScreen details = scanAndSave("share me");
		signInRefusedThenLoginSuccessShares(details.findViewById(R.id.share_in_details));
	}

	@Test
	public void detailsWithASessionSharesOrLogsOut() throws Exception {
		storeSession();
		DetailsScreen details = scanAndSave("share me");
		sessionSharesOrLogsOut(details.findViewById(R.id.share_in_details));
	}

	@Test
	public void historySignedOutRefusesSignInThenALoginSuccessShares() throws Exception {
		signInRefusedThenLoginSuccessShares(historyShareButton());
	}

	@Test
	public void historyWithASessionSharesOrLogsOut() throws Exception {
		storeSession();
		sessionSharesOrLogsOut(historyShareButton());
	}

	private void signInRefusedThenLoginSuccessShares(View share) {
		share.performClick();
		assertEquals("Facebook sign-in is not available.", ShadowToast.getTextOfLatestToast());

		// Fires the login event as a finished sign-in would; a listener the screen registered
		// answers with the success dialog, whose positive button shares.
		SessionEvents.onLoginSuccess();
		AlertDialog success = (AlertDialog) latestDialog();
		assertTrue(dialogText(success).contains("Login Successful."));
		press(success, DialogInterface.BUTTON_POSITIVE);
		assertUploadFailed();
	}

	private void sessionSharesOrLogsOut(View share) throws Exception {
		share.performClick();
		AlertDialog ask = (AlertDialog) latestDialog();
		assertTrue(dialogText(ask).contains("Do you want to Share or Logout?"));
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertUploadFailed();

		share.performClick();
		press((AlertDialog) latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		// The progress dialog need not be the latest one by the time it is checked, so every
		// dialog shown is searched.
		boolean progress = false;
		for (Dialog shown : ShadowDialog.getShownDialogs())
			progress |= shown instanceof ProgressDialog && dialogText(shown).contains("Please wait...");
		assertTrue(progress);
		// waitFor idles the main looper up to 200 times, 10 ms apart, until the logout success
		// dialog appears.
		waitFor(() -> dialogText(latestDialog()).contains("Logout Successful."));
		assertTrue(dialogText(latestDialog()).contains("Logout Successful."));
		// The saved token is gone, so the next click shows the signed-out toast again.
		assertNull(context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE)
				.getString("access_token", null));
		share.performClick();
		assertEquals("Facebook sign-in is not available.", ShadowToast.getTextOfLatestToast());
	}

	/** ShareOnFacebook posts; with no server in reach it shows its error dialog. */
	private static void assertUploadFailed() {
		assertEquals("Please check your internet connection.",
				"" + org.robolectric.Shadows.shadowOf((AlertDialog) latestDialog()).getMessage());
	}

	private void storeSession() {
		Facebook session = new Facebook();
		session.setAccessToken("test-token");
		SessionStore.save(session, context);
	}

	private View historyShareButton() throws Exception {
		saveScan("saved row", "TEXT");
		History history = openFromHome(2, History.class);
		ListView list = (ListView) history.findViewById(R.id.listview_history);
		// Clicking the first row, the one just saved, opens its dialog, which holds the share
		// button.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return latestDialog().findViewById(R.id.custom_dialogue_but_share);
	}
}
