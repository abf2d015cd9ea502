/*
 * Drives a scan from the camera screen to a saved database row. It also covers the camera
 * permission request, overwriting content that differs only in case, the web search opened by
 * tapping content, and the back key. Decoded results sit in CaptureActivity's static fields
 * myResult, myFormat, myTpe and myDate, which DetailsScreen then shows. Any assertion on those
 * fields must therefore come after the showFrame call that filled them.
 */
package com.syderix.qrcode.pt.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Scanning from HomeScreen, and the scan's details. */
public class ScanTest extends AppTestBase {

	@Test
	public void aDecodedFrameFillsTheScanAndSaveStoresItAndOpensHistory() throws Exception {
		CaptureActivity capture = openScanner();
		View result = capture.findViewById(R.id.result_view);
		// A frame without content leaves the result view GONE.
		showFrame(capture, null);
		assertEquals(View.GONE, result.getVisibility());

		// The blank frame asked for the next one, which holds a code.
		showFrame(capture, "Hello scanner");
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals("Hello scanner", CaptureActivity.myResult.getText());
		assertEquals("QR_CODE", CaptureActivity.myFormat);
		assertEquals("TEXT", CaptureActivity.myTpe);
		// myDate is stored as text in the default date-time format; parse throws if it is in any
		// other format.
		assertNotNull(DateFormat.getDateTimeInstance().parse(CaptureActivity.myDate));

		capture.findViewById(R.id.save).performClick();
		DetailsScreen details = next(capture, DetailsScreen.class);
		// DetailsScreen's four value fields show content, format, type and date in that order;
		// they are joined with | so all four are compared at once.
		assertEquals("Hello scanner|QR_CODE|TEXT|" + CaptureActivity.myDate,
				text(details, R.id.text_value_in_layout_linear_one) + "|"
						+ text(details, R.id.text_value_in_layout_linear_two) + "|"
						+ text(details, R.id.text_value_in_layout_linear_three) + "|"
						+ text(details, R.id.text_value_in_layout_linear_four));
		assertNotNull(((ImageView) details.findViewById(R.id.image_in_details)).getDrawable());

		details.findViewById(R.id.save_in_details).performClick();
		History history = next(details, History.class);
		// Saving in DetailsScreen writes exactly one row, whose column 1 holds the content; the
		// History list then shows it numbered 1.
		assertEquals(1, rows().size());
		assertEquals("Hello scanner", rows().get(0).get(1));
		ListView list = (ListView) history.findViewById(R.id.listview_history);
		assertEquals("1|Hello scanner|", texts(list.getAdapter().getView(0, null, list)));
	}

	@Test
	public void scanAsksForTheCameraAndOpensItOnceGranted() throws Exception {
		HomeScreen home = launch();
		// View id 4 in the round menu starts CaptureActivity, which must request CAMERA before it
		// opens the camera.
		home.findViewById(4).performClick();
		idle();
		ActivityController<CaptureActivity> screen = Robolectric.buildActivity(
				CaptureActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		String[] camera = { Manifest.permission.CAMERA };
		assertArrayEquals(camera,
				shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions);
		CaptureActivity asked = surfaceUp(screen.get());
		// Without the permission, bringing the surface up leaves the private camera field null.
		assertNull(ReflectionHelpers.getField(asked, "camera"));

		// Granted: the screen starts again, and its new surface opens the camera.
		shadowOf(asked.getApplication()).grantPermissions(camera);
		// Granting makes the activity start again, so the controller now holds a new instance, and
		// a frame on its fresh surface decodes.
		asked.onRequestPermissionsResult(0, camera, new int[] { PackageManager.PERMISSION_GRANTED });
		idle();
		assertNotSame(asked, screen.get());
		showFrame(surfaceUp(screen.get()), "granted");
		assertEquals("granted", CaptureActivity.myResult.getText());
	}

	@Test
	public void theSameContentInAnotherCaseAsksToOverwrite() throws Exception {
		// The stored content differs only in letter case, which still counts as the same content
		// and brings up the overwrite question.
		saveScan("hello again", "TEXT");
		DetailsScreen details = scanAndSave("HELLO AGAIN");

		details.findViewById(R.id.save_in_details).performClick();
		AlertDialog ask = (AlertDialog) latestDialog();
		assertTrue(dialogText(ask).contains("Information already exist, do you want to overwrite?"));
		// No keeps the old row unchanged; the second save answered Yes replaces it and moves on to
		// History, still with one row.
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, rows().size());
		assertEquals("hello again", rows().get(0).get(1));

		details.findViewById(R.id.save_in_details).performClick();
		press((AlertDialog) latestDialog(), DialogInterface.BUTTON_POSITIVE);
		next(details, History.class);
		assertEquals(1, rows().size());
		assertEquals("HELLO AGAIN", rows().get(0).get(1));
	}

	@Test
	public void tappingTheContentSearchesTheWebOnlyWhenConnected() throws Exception {
		DetailsScreen details = scanAndSave("search me");
		details.findViewById(R.id.text_value_in_layout_linear_one).performClick();
		Intent search = shadowOf(details).getNextStartedActivity();
		assertEquals(WebSearch.class.getName(), search.getComponent().getClassName());
		assertEquals("search me", search.getStringExtra("SERACH"));

		// Offline, the same tap starts nothing and shows the connection dialog instead.
		setConnected(false);
		details.findViewById(R.id.text_value_in_layout_linear_one).performClick();
		assertEquals(null, shadowOf(details).getNextStartedActivity());
		assertTrue(dialogText(latestDialog()).contains("Please check your internet connection."));
	}

	@Test
	public void backReturnsHome() throws Exception {
		CaptureActivity capture = openScanner();
		// Back on the scanner must start HomeScreen and finish the scanner.
		capture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		next(capture, HomeScreen.class);
		assertTrue(capture.isFinishing());
	}

	private static String text(DetailsScreen details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}
}
