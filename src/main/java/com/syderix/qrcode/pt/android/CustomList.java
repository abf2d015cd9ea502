/*
 * Shows the stored scan records as a list, lets the user tick rows, and deletes the ticked records
 * after a confirmation dialog. A tap toggles the row's flag in selected and adds or removes the
 * row's key in queuedIds, and the two buttons show only while that queue holds keys. AynckHelper
 * does both the first load and each delete-then-reload: when queuedIds is empty it only reads the
 * records, otherwise it deletes each queued key first. Its onPostExecute rebuilds the adapter and
 * resizes selected, so taps rely on a finished load that returned rows.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderix.qrcode.pt.android.wifi.NetworkConnections;

import java.util.ArrayList;

/**
 * Lists stored scan records and lets the user tick rows and delete the ticked ones. The keys of
 * ticked rows are queued in queuedIds and deleted in the background by AynckHelper.
 */
public class CustomList extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Adapter rebuilt from mData and imageArray after each load and on reset.
	 */
	AdapterHelper_SelectedItem helper = null;
	private ListView li = null;
	/**
	 * Keys of ticked rows, taken from the first string of each mData row and later passed to
	 * deleteItems.
	 */
	private ArrayList<String> queuedIds = new ArrayList<String>();

	/**
	 * One list of strings per stored record, in list order, so a list position indexes both this
	 * and selected.
	 */
	private ArrayList<ArrayList<String>> mData = null;

	/**
	 * Row images from the database, passed to the adapter alongside mData.
	 */
	private ArrayList<Bitmap> imageArray = new ArrayList<Bitmap>();

	private Button mBut = null;
	private Button mReset = null;
	static boolean flag = false;
	int count = 0;

	// Per-row selection state: 1 when the row is selected, 0 otherwise
	static int selected[] = null;
	/**
	 * Spinner shown while AynckHelper runs; replaced on every run by dailogue_Progress.
	 */
	private ProgressDialog pd = null;

	/**
	 * Kept so onDestroy can dismiss the delete confirmation if it is still open.
	 */
	AlertDialog alert_DeleteSelected = null;
	private ArrayList<Bitmap> bArray = new ArrayList<Bitmap>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings_selected_clear);

		Log.e("oncreate", "oncreate");

		li = (ListView) findViewById(R.id.listview_history);

		mBut = (Button) findViewById(R.id.but1);
		mReset = (Button) findViewById(R.id.but2);

		li.setOnItemClickListener(this);
		mBut.setOnClickListener(this);
		mReset.setOnClickListener(this);

		// The load runs asynchronously, so queuedIds is still empty at the check below and both
		// buttons start hidden.
		AynckHelper asyncHelper = new AynckHelper();
		asyncHelper.execute();
		if (queuedIds.size() == 0) {
			mBut.setVisibility(View.GONE);
			mReset.setVisibility(View.GONE);

		} else if (queuedIds.size() > 0) {
			mBut.setVisibility(View.VISIBLE);
			mReset.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		// Views are looked up on the tapped row each time rather than reused from the adapter.
		ViewHolder holderView = new ViewHolder();
		RelativeLayout row = (RelativeLayout) view.findViewById(R.id.linear);

		holderView.text_view1 = (TextView) row.findViewById(R.id.tv1);
		holderView.text_view2 = (TextView) row.findViewById(R.id.tv2_name);
		holderView.text_view_Formate = (TextView) row.findViewById(R.id.tv3_foramte);

		holderView.text_view_Type = (TextView) row.findViewById(R.id.tv4_Type);
		holderView.text_view_Others = (TextView) row.findViewById(R.id.tv5_others);

		holderView.text_view_time = (TextView) row.findViewById(R.id.tv4_time);
		holderView.img1 = (ImageView) row.findViewById(R.id.img1);
		holderView.img2 = (ImageView) row.findViewById(R.id.img2);

		holderView.img_scan = (ImageView) row.findViewById(R.id.imageViewlist);

		// Toggles the flag: tapping row 2 twice sets selected[2] to 1 and then back to 0.
		if (selected[position] == 0) {
			selected[position] = 1;
		} else
			selected[position] = 0;

		// A cleared row collapses to img1 alone and its key leaves the queue.
		if (selected[position] == 0) {
			holderView.text_view2.setVisibility(View.GONE);
			holderView.text_view_Formate.setVisibility(View.GONE);
			holderView.text_view_time.setVisibility(View.GONE);

			holderView.img1.setVisibility(View.VISIBLE);

			holderView.text_view_Type.setVisibility(View.GONE);
			holderView.text_view_Others.setVisibility(View.GONE);
			holderView.img2.setVisibility(View.GONE);

			holderView.img_scan.setVisibility(View.GONE);

			queuedIds.remove(mData.get(position).get(0));

		}

		else if (selected[position] > 0) {

			holderView.text_view2.setVisibility(View.VISIBLE);
			holderView.text_view_Formate.setVisibility(View.VISIBLE);
			holderView.text_view_time.setVisibility(View.VISIBLE);

			holderView.img1.setVisibility(View.GONE);

			holderView.text_view_Type.setVisibility(View.VISIBLE);
			holderView.text_view_Others.setVisibility(View.VISIBLE);
			holderView.img2.setVisibility(View.VISIBLE);

			// A ticked row shows its details and img2, and its key joins the queue for deletion.
			queuedIds.add(mData.get(position).get(0));
			holderView.img_scan.setVisibility(View.VISIBLE);

		}

		// Buttons track the queue after every tap, appearing with the first tick and hiding when
		// the last is removed.
		if (queuedIds.size() == 0) {
			mBut.setVisibility(View.GONE);
			mReset.setVisibility(View.GONE);
		} else if (queuedIds.size() > 0) {
			mBut.setVisibility(View.VISIBLE);
			mReset.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but1:

			
			// The dialog opens only when something is queued; with an empty queue this button just
			// clears the flags below.
			if (queuedIds.size() > 0) {
				TextView mdisply_text = new TextView(this);
				mdisply_text.setTextColor(Color.BLACK);
				mdisply_text.setGravity(Gravity.CENTER);
				mdisply_text.setTextSize(17);

				mdisply_text.setText("Are you sure you want to delete?");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setTitle("    QrBarCodeScanner");
				builder.setView(mdisply_text);
				

				builder.setInverseBackgroundForced(true);
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The queue still holds the keys here, so this run takes the delete path
						// before reloading.
						AynckHelper asyncHelper = new AynckHelper();
						asyncHelper.execute();

						mBut.setVisibility(View.GONE);
						mReset.setVisibility(View.GONE);
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining drops every queued key, so the next load deletes nothing.
						queuedIds.removeAll(queuedIds);
						mBut.setVisibility(View.GONE);
						mReset.setVisibility(View.GONE);
					}
				});
				
				// Back keeps the queue, so each queued row is selected again.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						for (int i = 0; i < mData.size(); i++)
							if (queuedIds.contains(mData.get(i).get(0)))
								selected[i] = 1;
					}
				});
				alert_DeleteSelected = builder.create();
				alert_DeleteSelected.show();
			}
			
			// This runs right after the dialog opens, before the user answers, so the flags clear
			// whatever the choice; a cancel sets them again for the rows still queued.
			for (int i = 0; i < mData.size(); i++) {
				selected[i] = 0;
			}

			break;
		case R.id.but2:
			// Reset clears every flag and the queue, then rebuilds the adapter so the rows redraw
			// without selection.
			for (int i = 0; i < mData.size(); i++) {
				selected[i] = 0;
			}
			if (queuedIds.size() == 0) {

			} else if (queuedIds.size() > 0) {
				queuedIds.removeAll(queuedIds);
				for (int i = 0; i < mData.size(); i++) {
					selected[i] = 0;
				}
			}
			mBut.setVisibility(View.GONE);
			mReset.setVisibility(View.GONE);
			helper = new AdapterHelper_SelectedItem(this, mData, imageArray);
			li.setAdapter(helper);

			break;

		default:
			break;
		}

	}

	/**
	 * Shows the spinner, does the database work off the main thread, then rebuilds the list on the
	 * main thread.
	 */
	class AynckHelper extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dailogue_Progress();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// A helper is opened for each run and closed before the task returns.
			SqliteHeleper heleper =new  SqliteHeleper(CustomList.this);
			heleper.open();
			
			// A non-empty queue means a confirmed delete; an empty one means a plain load.
			if (queuedIds.size() != 0) {

				for (int i = 0; i < queuedIds.size(); i++) {
					heleper.deleteItems(queuedIds.get(i));
				}

				// Clearing the queue after deleting makes the next run a plain reload.
				queuedIds.removeAll(queuedIds);

				mData = heleper.getData();

				imageArray = heleper.getImage_ListArray();
			} else {
				// bArray is allocated anew on this path, and onDestroy recycles its bitmaps.
				bArray= new ArrayList<Bitmap>();
				mData = heleper.getData();

				imageArray = heleper.getImage_ListArray();
			}
			heleper.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A screen destroyed during the load has already dismissed the spinner; it shows nothing more.
			if (isDestroyed())
				return;
			// The spinner is dismissed before the adapter swap so the refreshed list appears at
			// once.
			if (pd.isShowing())
				pd.dismiss();
			helper = new AdapterHelper_SelectedItem(CustomList.this, mData, imageArray);
			li.setAdapter(helper);

			// With no records, a dialog from NetworkConnections is shown instead of sizing
			// selected.
			if (mData.size() == 0 || mData == null) {
				NetworkConnections.BuildDailogue(CustomList.this);
			} else if (mData.size() != 0 && mData != null) {

				// Sized to the fresh data so each position has a flag, all starting at 0.
				selected = new int[mData.size()];
				for (int i = 0; i < mData.size(); i++) {
					selected[i] = 0;
				}

			}

		}

	}

	/**
	 * Builds a new non-cancelable spinner each call, so the user cannot dismiss it while the task
	 * runs.
	 */
	void dailogue_Progress() {
		pd = new ProgressDialog(this);
		pd.setMessage("Loading data...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		if (!pd.isShowing())
			pd.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns to Settings and finishes this screen rather than going to whatever
		// lies below it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent Intent_History = new Intent(CustomList.this, Settings.class);
			startActivity(Intent_History);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds the views of one tapped row so onItemClick can switch their visibility.
	 */
	class ViewHolder {
		protected TextView text_view1 = null;
		protected TextView text_view2 = null;
		protected TextView text_view_Formate = null;
		protected TextView text_view_time = null;
		protected TextView text_view_Type = null;
		protected TextView text_view_Others = null;

		protected RelativeLayout layout = null;
		protected CheckBox ckeckbox = null;
		protected ImageView img1, img2, img_scan = null;

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		
		// Recycles the bitmaps in bArray, clears the drawables under the root layout, and
		// dismisses any open dialog so no window outlives the activity.
		System.gc();
		for(int i=0;i<bArray.size();i++)
			bArray.get(i).recycle();
		bArray=null;
		new SelectImage().unbindDrawables(findViewById(R.id.layout_clearseletd));
		System.gc();
		
		if(alert_DeleteSelected!=null&&alert_DeleteSelected.isShowing()){
			alert_DeleteSelected.dismiss();
		}
		if(pd!=null&&pd.isShowing()){
			pd.dismiss();
		}

	}

}
