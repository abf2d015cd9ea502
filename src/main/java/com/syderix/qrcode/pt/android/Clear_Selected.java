/*
 * Lets the user tick saved scans and delete them, or open one scan's details. onCreate reads every
 * row from SqliteHeleper once, and loaditems builds one inflated row per record. Row layouts get
 * their list index as view id, and checkboxes get the record's database id. Ticking a box adds
 * that database id to ids_list. Delete removes those records and rebuilds the rows and adapter.
 * Cancel unticks every box, which empties ids_list through the same listener. A click on a row
 * layout opens a dialog with that record's fields and decoded image.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Clear_Selected extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private ListView mListView = null;

	protected TextView text_view1 = null;
	protected TextView text_view2 = null;
	protected RelativeLayout layout = null;
	protected CheckBox checkBox = null;
	protected Button delete = null;
	/**
	 * Prebuilt row layouts handed to SettingsHelper; rebuilt by every loaditems call.
	 */
	private ArrayList<RelativeLayout> layout_list = null;
	private ArrayList<ArrayList<String>> data = null;
	private Button mCancel = null;
	SettingsHelper Helper = null;

	View rowview = null;
	public ArrayList<String> id1 = null;
	public ArrayList<String> id2 = null;
	/**
	 * One checkbox per record, in the same order as data, so Cancel can index it by row.
	 */
	public ArrayList<CheckBox> c_list = null;

	SqliteHeleper DataBaseHelper = null;
	LayoutInflater li = null;
	/**
	 * Database ids, as strings, of the currently ticked rows; the delete and cancel buttons both
	 * read it.
	 */
	ArrayList<String> ids_list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings_selected);

		mListView = (ListView) findViewById(R.id.listview_Selected);
		delete = (Button) findViewById(R.id.Button_delete);

		mCancel = (Button) findViewById(R.id.Button_Cancel);
		mCancel.setOnClickListener(this);
		delete.setOnClickListener(this);

		DataBaseHelper = new SqliteHeleper(this);
		// The database is opened only long enough to read all rows, then closed; later reads and
		// deletes reopen it.
		DataBaseHelper.open();
		id2 = new ArrayList<String>();
		data = DataBaseHelper.getData();
		System.out.println("DATA IN DATABASE" + data);
		DataBaseHelper.close();
		li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// loaditems must run before SettingsHelper is created, because it fills layout_list.
		loaditems();
		Helper = new SettingsHelper(this, layout_list);
		mListView.setAdapter(Helper);

		// With no records, both buttons are hidden and the dialog's OK finishes the activity, so
		// the screen is never left empty and usable.
		if (data.size() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);

			builder.setTitle("No Data Available");
			builder.setInverseBackgroundForced(true);

			builder.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Clear_Selected.this.finish();

						}
					});

			AlertDialog alert = builder.create();
			alert.show();
			delete.setVisibility(View.INVISIBLE);
			mCancel.setVisibility(View.INVISIBLE);
		} else {
			delete.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Discards and rebuilds all rows from data. Columns used: 0 is the numeric database id, and 3
	 * is the label. Row i gets view id i, which onClick later maps back to data.get(i).
	 */
	void loaditems() {
		layout_list = new ArrayList<RelativeLayout>();
		c_list = new ArrayList<CheckBox>();
		id1 = new ArrayList<String>();
		for (int i = 0; i < data.size(); i++) {

			// A fresh row is inflated for each record, and no views are recycled, so every
			// record's checkbox stays alive in c_list.
			rowview = li.inflate(R.layout.history_list_content, null, true);

			text_view1 = (TextView) rowview.findViewById(R.id.tv_list_type);
			text_view2 = (TextView) rowview
					.findViewById(R.id.id_History_list_content);
			layout = (RelativeLayout) rowview.findViewById(R.id.layout_type);
			checkBox = (CheckBox) rowview.findViewById(R.id.CheckBox);
			layout.setOnClickListener(this);
			layout.setId(i);
			text_view2.setText(i + 1 + ".");
			id1.add("" + i);

			text_view1.setText("" + data.get(i).get(3));

			// Column 0 must parse as an int, or this throws NumberFormatException. Using it as the
			// view id is how onCheckedChanged learns which record was ticked.
			checkBox.setId(Integer.parseInt(data.get(i).get(0)));
			checkBox.setOnCheckedChangeListener(this);
			c_list.add(checkBox);

			// alternating row background colors
			if (i % 2 == 0) {
				// Even rows get one green and odd rows another, so index 0 uses the first colour.
				layout.setBackgroundColor(Color.rgb(196, 216, 99));

			} else {
				layout.setBackgroundColor(Color.rgb(184, 215, 70));
			}

			layout_list.add(layout);

		}
	}

	/***
	 * A callback notification to Check changed in the checkboxes - used to do
	 * something if a specific checkbox is clicked:
	 */

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Unticking removes only the first matching string, which is enough because each id is
			// added once per tick.
			ids_list.add("" + buttonView.getId());
		} else {
			ids_list.remove("" + buttonView.getId());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_delete:
			if (ids_list.size() > 0) {
				DataBaseHelper.open();
				// Each selected record is deleted and data is reread before loaditems rebuilds the
				// rows. After the last pass the rows match the database.
				for (int i = 0; i < ids_list.size(); i++) {
					DataBaseHelper.deleteItems(ids_list.get(i));
					data = DataBaseHelper.getData();
					loaditems();
				}
				// Clears the selection; the old checkboxes are discarded, so their listener no
				// longer updates this list.
				ids_list.removeAll(ids_list);

				DataBaseHelper.close();
				// The adapter is replaced because loaditems created new row layouts that the old
				// adapter does not hold.
				Helper = new SettingsHelper(this, layout_list);
				mListView.setAdapter(Helper);

			} else if (ids_list.size() <= 0 && data.size() > 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);

				builder.setTitle("Please Select Atleast One Item");
				builder.setInverseBackgroundForced(true);

				builder.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			}
			
			// Runs after either branch, so deleting the last record shows this notice in addition
			// to the work above.
			if (data.size() == 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);

				builder.setTitle("No Data Available");
				builder.setInverseBackgroundForced(true);

				builder.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();

			}
			break;

		case R.id.Button_Cancel:
			if (ids_list.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					// Each setChecked(false) fires onCheckedChanged, which removes that id; after
					// the loop ids_list is empty without being cleared directly.
					c_list.get(i).setChecked(false);
				}
			} else if (ids_list.size() <= 0 && data.size() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);

				builder.setTitle("No Item Selected For Uncheck");
				builder.setInverseBackgroundForced(true);

				builder.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			}
			
			if (data.size() == 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);

				builder.setTitle("No Data Available");
				builder.setInverseBackgroundForced(true);

				builder.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();

			}
			
			break;
		}

		// row layouts carry their list position as id
		if (v.getId() >= 0 && v.getId() <= 1000) {

			// The view id indexes data directly, so it must still match the current data;
			// loaditems keeps them in step after each delete.
			String id = data.get(v.getId()).get(0);
			String Name = data.get(v.getId()).get(1);
			String Format = data.get(v.getId()).get(2);
			String Type = data.get(v.getId()).get(3);
			String Time = data.get(v.getId()).get(4);
			String Others = data.get(v.getId()).get(5);

			int idno = Integer.parseInt(id);

			SqliteHeleper db = new SqliteHeleper(this);
			db.open();
			// Image bytes are fetched separately by the parsed record id, because data holds only
			// text columns.
			byte[] b = db.getImage(idno);
			db.close();

			Bitmap imageBmp = BitmapFactory.decodeByteArray(b, 0, b.length);

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.custom_dialogue);
			dialog.setTitle("Scan Details");

			TextView mNameTv = (TextView) dialog
					.findViewById(R.id.custom_dialogue_tv3);
			TextView mFormatTv = (TextView) dialog
					.findViewById(R.id.custom_dialogue_tv6);
			TextView mTypeTv = (TextView) dialog
					.findViewById(R.id.custom_dialogue_tv9);
			TextView mTimeTv = (TextView) dialog
					.findViewById(R.id.custom_dialogue_tv12);
			TextView mOtherTv = (TextView) dialog
					.findViewById(R.id.custom_dialogue_tv15);
			ImageView mImg = (ImageView) dialog.findViewById(R.id.image_code);

			mNameTv.setText(Name);
			mFormatTv.setText(Format);
			mTypeTv.setText(Type);
			mTimeTv.setText(Time);
			mOtherTv.setText(Others);
			mImg.setImageBitmap(imageBmp);

			Button buttn = (Button) dialog
					.findViewById(R.id.custom_dialogue_but_Ok);
			buttn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
				}
			});
			
			// The dialog's own OK button is its only wired dismiss action; each row click creates
			// a new dialog.
			dialog.show();
			
		}
	}
	
	@Override
    protected void onDestroy() {
	    super.onDestroy();
	    System.gc();
	   	// The same cleanup as the other screens, aimed at this screen's root layout; it runs after
	   	// super.onDestroy().
	   	new SelectImage().unbindDrawables(findViewById(R.id.layout_clearselected_main));
	   }

}
