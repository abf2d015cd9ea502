package com.syderix.qrcode.pt.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.ByteArrayOutputStream;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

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

	/** Launches the app and clicks the home screen's image with that id. */
	protected <T extends Activity> T openFromHome(int image, Class<T> screen) throws Exception {
		HomeScreen home = launch();
		home.findViewById(image).performClick();
		return next(home, screen);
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

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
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

	/** With CAMERA granted, opens the scanner from HomeScreen's Scan image; its preview comes up. */
	protected CaptureActivity openScanner() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		return surfaceUp(openFromHome(4, CaptureActivity.class));
	}

	protected static CaptureActivity surfaceUp(CaptureActivity capture) {
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks()))
			callback.surfaceCreated(holder);
		return capture;
	}

	/** Hands the camera an NV21 preview frame: white, with a QR code of the content if given. */
	protected static void showFrame(CaptureActivity capture, String content) throws Exception {
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		if (content != null) {
			BitMatrix code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
					size.width, size.height);
			for (int y = 0; y < size.height; y++)
				for (int x = 0; x < size.width; x++)
					if (code.get(x, y))
						frame[y * size.width + x] = 0;
		}
		shadowOf(camera).invokePreviewCallback(frame);
		idle();
	}

	/** Scans the content and opens DetailsScreen with the scanner's Save button. */
	protected DetailsScreen scanAndSave(String content) throws Exception {
		CaptureActivity capture = openScanner();
		showFrame(capture, content);
		capture.findViewById(R.id.save).performClick();
		return next(capture, DetailsScreen.class);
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
