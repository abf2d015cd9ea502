package com.syderix.qrcode.pt.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as Android does, from the manifest's launcher, and follows the intents that its
 * screens start. AsyncTasks run in place; the main looper is idled after each step.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Context context;

	@Before
	public void runTasksInPlace() {
		context = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Resolves the MAIN/LAUNCHER activity of this package and starts it. */
	protected HomeScreen launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		Class<?> launcher = Class.forName(found.get(0).activityInfo.name);
		return (HomeScreen) Robolectric.buildActivity(launcher.asSubclass(Activity.class), main)
				.setup().get();
	}

	/** Starts the screen that the given one opened last, as the system would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(expected, intent).setup().get();
		idle();
		return screen;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for work done on other threads. */
	protected static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	protected void setConnected(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!connected)
			shadowOf(cm).setActiveNetworkInfo(null);
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** All the text that a view and its children show, joined by "|". */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			out.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** The text of a dialog: its title, message and the views that it shows. */
	protected static String dialogText(Dialog dialog) {
		String title = dialog instanceof AlertDialog ? "" + shadowOf((AlertDialog) dialog).getTitle() : "";
		String message = dialog instanceof AlertDialog ? "" + shadowOf((AlertDialog) dialog).getMessage() : "";
		return title + "|" + message + "|" + texts(dialog.getWindow().getDecorView());
	}

	/** Stores a scan as DetailsScreen does; returns its row id. */
	protected long saveScan(String content, String type) {
		Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		SqliteHeleper db = new SqliteHeleper(context).open();
		long id = db.createEntry(content, "QR_CODE", type, "Dec 16, 2026 10:00:00 AM", null,
				png.toByteArray());
		db.close();
		return id;
	}

	protected ArrayList<ArrayList<String>> rows() {
		SqliteHeleper db = new SqliteHeleper(context).open();
		ArrayList<ArrayList<String>> rows = db.getData();
		db.close();
		return rows;
	}
}
