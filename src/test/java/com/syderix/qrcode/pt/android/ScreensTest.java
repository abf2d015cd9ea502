/*
 * Opens each secondary screen from the home menu and checks what it loads, lists or deletes: index
 * 1 is About, 0 More apps, 2 History and 3 Settings. Rows are first saved through saveScan or
 * SqliteHeleper. History, CustomList and Clear_Selected act on stored rows, which rows() reads
 * back after each action to prove that a delete happened or was refused. setConnected switches
 * connectivity off to reach the offline dialogs, and dialogs are read with latestDialog and
 * answered with press.
 */
package com.syderix.qrcode.pt.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** About, More apps, History, Settings, CustomList, Clear_Selected and WebSearch, from HomeScreen. */
public class ScreensTest extends AppTestBase {

	@Test
	public void aboutLoadsThePageFromTheAppsAssets() throws Exception {
		Aboutus about = openFromHome(1, Aboutus.class);
		WebView page = (WebView) about.findViewById(R.id.webview);
		// The page comes from the app's assets; the asset must exist and, read whole by a Scanner
		// with the \A delimiter, contain QR.
		assertEquals("file:///android_asset/about_us_new.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream html = about.getAssets().open("about_us_new.html")) {
			assertTrue(new Scanner(html).useDelimiter("\\A").next().contains("QR"));
		}
	}

	@Test
	public void moreAppsLoadsTheStorePageOnlyWhenConnected() throws Exception {
		HomeScreen home = launch();
		home.findViewById(0).performClick();
		MoreApps more = next(home, MoreApps.class);
		WebView page = (WebView) more.findViewById(R.id.webview_compontent);
		// Only the prefix of the store URL is checked.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://play.google.com/store/apps/developer"));

		setConnected(false);
		home.findViewById(0).performClick();
		// Offline, the click starts no activity and shows the connection dialog.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		assertTrue(dialogText(latestDialog()).contains("Please check your internet connection."));
	}

	@Test
	public void historyListsNumberedScansAndShowsARowsDetailsAndSearch() throws Exception {
		saveScan("a b&c", "TEXT");
		saveScan("second scan", "URI");
		History history = openFromHome(2, History.class);
		ListView list = (ListView) history.findViewById(R.id.listview_history);
		assertEquals(2, list.getAdapter().getCount());
		// Rows come ordered by type.
		View row = list.getAdapter().getView(1, null, list);
		// TEXT sorts before URI, so second scan sits at position 1, and its row number is 2.
		assertEquals("2|second scan|", texts(row));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Dialog details = latestDialog();
		assertEquals("a b&c", text(details, R.id.custom_dialogue_tv3));
		assertEquals("QR_CODE", text(details, R.id.custom_dialogue_tv6));
		assertEquals("TEXT", text(details, R.id.custom_dialogue_tv9));
		// The date is compared as stored text, so it must equal exactly what was saved.
		assertEquals("Dec 16, 2026 10:00:00 AM", text(details, R.id.custom_dialogue_tv12));
		ImageView image = (ImageView) details.findViewById(R.id.image_code);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

		details.findViewById(R.id.custom_dialogue_tv3).performClick();
		WebSearch search = next(history, WebSearch.class);
		String url = shadowOf((WebView) search.findViewById(R.id.websearch)).getLastLoadedUrl();
		// The content is URL-encoded into the q parameter; finding the encoded form followed by &
		// shows the ampersand in "a b&c" did not split the query.
		assertTrue(url, url.contains("q=" + Uri.encode("a b&c") + "&"));

		details.findViewById(R.id.custom_dialogue_but_Ok).performClick();
		assertTrue(!details.isShowing());
	}

	@Test
	public void historyOpensARowWithoutImage() throws Exception {
		SqliteHeleper db = new SqliteHeleper(context).open();
		// A row whose last two values are null has no image; opening it must still fill the
		// dialog's text.
		db.createEntry("no image", "QR_CODE", "TEXT", "Dec 16, 2026 10:00:00 AM", null, null);
		db.close();
		History history = openFromHome(2, History.class);
		ListView list = (ListView) history.findViewById(R.id.listview_history);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("no image", text(latestDialog(), R.id.custom_dialogue_tv3));
	}

	@Test
	public void historyWithNoScansSaysSoAndOkReturnsHome() throws Exception {
		History history = openFromHome(2, History.class);
		AlertDialog none = (AlertDialog) latestDialog();
		assertTrue(dialogText(none).contains("No data available."));
		// The neutral button of the empty-history dialog finishes History and starts HomeScreen.
		press(none, DialogInterface.BUTTON_NEUTRAL);
		next(history, HomeScreen.class);
		assertTrue(history.isFinishing());
	}

	@Test
	public void settingsClearHistoryAsksThenDeletesAllOrSaysThereIsNone() throws Exception {
		saveScan("one", "TEXT");
		saveScan("two", "TEXT");
		Settings settings = openSettings();
		settings.findViewById(R.id.Button_clearHistory).performClick();
		AlertDialog ask = (AlertDialog) latestDialog();
		assertTrue(dialogText(ask).contains("Would you like to clear history?"));
		// Yes deletes every row; a second press on the empty table skips the question and says
		// there is no data.
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, rows().size());

		settings.findViewById(R.id.Button_clearHistory).performClick();
		assertTrue(dialogText(latestDialog()).contains("No data available."));
	}

	@Test
	public void customListRemovesQueuedRowsOnlyAfterYes() throws Exception {
		saveScan("keep", "A");
		saveScan("drop", "B");
		Settings settings = openSettings();
		settings.findViewById(R.id.Button_clearSelected).performClick();
		CustomList custom = next(settings, CustomList.class);
		ListView list = (ListView) custom.findViewById(R.id.listview_history);
		View remove = custom.findViewById(R.id.but1);
		// The remove button stays hidden until a row is queued.
		assertEquals(View.GONE, remove.getVisibility());

		// Back keeps the queue: the next tap deselects the row.
		tapRow(list, 1);
		remove.performClick();
		latestDialog().cancel();
		idle();
		tapRow(list, 1);
		assertEquals(View.GONE, remove.getVisibility());

		// No drops the queue.
		tapRow(list, 1);
		assertEquals(View.VISIBLE, remove.getVisibility());
		remove.performClick();
		AlertDialog ask = (AlertDialog) latestDialog();
		assertTrue(dialogText(ask).contains("Are you sure you want to delete?"));
		// No clears the queue and deletes nothing.
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, rows().size());

		// Reset drops it too.
		tapRow(list, 1);
		// but2 resets the queue, so a press on remove afterwards deletes nothing.
		custom.findViewById(R.id.but2).performClick();
		assertEquals(View.GONE, remove.getVisibility());
		remove.performClick();
		assertEquals(2, rows().size());

		// A tap expands the row and queues it; Yes deletes it.
		View row = tapRow(list, 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv2_name).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.imageViewlist).getVisibility());
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageViewlist)).getDrawable()).getBitmap());
		remove.performClick();
		press((AlertDialog) latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, rows().size());
		assertEquals("keep", rows().get(0).get(1));
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void customListDestroyedBeforeItsLoadEndsShowsNothingMore() throws Exception {
		Settings settings = openSettings();
		settings.findViewById(R.id.Button_clearSelected).performClick();
		List<Runnable> load = new ArrayList<>();
		// Holds the AsyncTask's work instead of running it, so the activity can be destroyed
		// before its load ends; running the work afterwards must leave the progress dialog
		// dismissed.
		ShadowPausedAsyncTask.overrideExecutor(load::add);
		Robolectric.buildActivity(CustomList.class, shadowOf(settings).getNextStartedActivity())
				.setup().destroy();
		load.forEach(Runnable::run);
		idle();
		assertTrue(latestDialog() instanceof ProgressDialog);
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void customListWithNoScansSaysSoAndLeadsToSettings() throws Exception {
		Settings settings = openSettings();
		settings.findViewById(R.id.Button_clearSelected).performClick();
		CustomList custom = next(settings, CustomList.class);
		AlertDialog none = (AlertDialog) latestDialog();
		assertTrue(dialogText(none).contains("No data available."));
		// The neutral button of the empty-list dialog starts Settings.
		press(none, DialogInterface.BUTTON_NEUTRAL);
		next(custom, Settings.class);
	}

	@Test
	public void clearSelectedDeletesTheCheckedRowsOrAsksForOne() throws Exception {
		saveScan("keep", "A");
		// saveScan returns the new row's id, and Clear_Selected uses that id as the view id of the
		// row's CheckBox.
		long drop = saveScan("drop", "B");
		Clear_Selected clear = Robolectric.buildActivity(Clear_Selected.class).setup().get();
		ListView list = (ListView) clear.findViewById(R.id.listview_Selected);
		assertEquals(2, list.getAdapter().getCount());

		// With nothing checked, delete deletes nothing and shows a dialog titled with the request
		// to select an item.
		clear.findViewById(R.id.Button_delete).performClick();
		assertEquals("Please Select Atleast One Item", shadowOf((AlertDialog) latestDialog()).getTitle());

		View row = list.getAdapter().getView(1, null, list);
		((CheckBox) row.findViewById((int) drop)).setChecked(true);
		// Delete removes only the checked row, from both the table and the adapter.
		clear.findViewById(R.id.Button_delete).performClick();
		assertEquals(1, rows().size());
		assertEquals("keep", rows().get(0).get(1));
		assertEquals(1, list.getAdapter().getCount());
	}

	private Settings openSettings() throws Exception {
		return openFromHome(3, Settings.class);
	}

	/**
	 * Builds the row view and passes it as the clicked view; the position doubles as the item id.
	 */
	private static View tapRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return row;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
