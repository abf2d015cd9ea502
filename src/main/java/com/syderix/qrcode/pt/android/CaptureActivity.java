package com.syderix.qrcode.pt.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.syderix.qrcode.pt.android.result.ResultHandler;
import com.syderix.qrcode.pt.android.result.ResultHandlerFactory;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

/**
 * Scans with the camera: each preview frame is decoded off the UI thread until one holds a code.
 * The scan is kept in the static fields that DetailsScreen and DisplayShare read; Save and Share
 * open those screens.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	public static Result myResult;
	public static Bitmap myBarcode;
	public static String myFormat;
	public static String myTpe;
	public static String myDate;
	public static ResultHandler MyResultHandler;

	private Camera camera = null;
	private View resultView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);

		resultView = findViewById(R.id.result_view);
		SurfaceView preview = (SurfaceView) findViewById(R.id.preview_view);
		preview.getHolder().addCallback(this);
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(CaptureActivity.this, DetailsScreen.class));
			}
		});
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(CaptureActivity.this, DisplayShare.class));
			}
		});
	}

	/** Once CAMERA is granted, the screen starts again and opens the camera on its surface. */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
		if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
			recreate();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			return;
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), "No preview display", e);
		}
		camera.startPreview();
		camera.setOneShotPreviewCallback(this);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** The frame is NV21 at the camera's preview size; its first width*height bytes are luminance. */
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		new DecodeTask(size.width, size.height).execute(data);
	}

	/**
	 * Keeps the decoded scan for the screens that follow and shows the Save and Share buttons.
	 */
	void handleDecode(Result result, Bitmap barcode) {
		myResult = result;
		myBarcode = barcode;
		myFormat = result.getBarcodeFormat().name();
		MyResultHandler = ResultHandlerFactory.makeResultHandler(this, result);
		myTpe = MyResultHandler.getType().toString();
		myDate = DateFormat.getDateTimeInstance().format(new Date(result.getTimestamp()));
		resultView.setVisibility(View.VISIBLE);
	}

	class DecodeTask extends AsyncTask<byte[], Void, Result> {
		private final int width;
		private final int height;
		private Bitmap thumbnail = null;

		DecodeTask(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		protected Result doInBackground(byte[]... frame) {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame[0], width,
					height, 0, 0, width, height, false);
			try {
				Result result = new MultiFormatReader().decode(new BinaryBitmap(
						new HybridBinarizer(source)));
				thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
						source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
				return result;
			} catch (NotFoundException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Result result) {
			if (result != null) {
				handleDecode(result, thumbnail);
			} else if (camera != null) {
				// No code in this frame: ask for the next one.
				camera.setOneShotPreviewCallback(CaptureActivity.this);
			}
		}
	}

	/**
	 * HomeScreen finished itself when it opened this screen, so Back starts it again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, HomeScreen.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
