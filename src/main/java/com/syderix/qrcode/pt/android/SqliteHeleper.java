/*
 * Wraps one SQLite table of scan records, with columns for name, format, type, time, metadata and
 * an optional image blob. Callers must call open() before any other method, because every query
 * goes through the database handle that open() assigns. Rows are written by createEntry, and their
 * format and type can later be changed by name. getData and getImage_ListArray both read the whole
 * table sorted by type, one returning text columns and the other decoded bitmaps. getImage fetches
 * the bytes of one image by id, and rows are removed by id, all at once, or by dropping the table.
 */
package com.syderix.qrcode.pt.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class SqliteHeleper {
	public static byte[] image_Byte_array = null;

	public static final String KEY_NAME = "code_name";
	public static final String KEY_FORMATE = "formate";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_TIME = "time";
	public static final String KEY_IMAGE = "image";
	public static final String KEY_TYPE = "type";
	public static final String KEY_ID = "_id1";
	public static final String KEY_METADATA = "metadata";
	public static final String DATABASE_TABLE = "DETAILS";
	public static final String DATABASE_NAME = "SCANNING_DETAILS";
	public static final int DATABASE_VERSION = 1;

	private SQLiteDatabase ourdatabase;
	private Dbhelper ourhelper;
	private final Context ourcontext;

	/**
	 * Creates the table the first time the database file is opened; DATABASE_VERSION decides when
	 * onUpgrade runs.
	 */
	public class Dbhelper extends SQLiteOpenHelper {

		public Dbhelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The id is autoincremented; the image column may be null, and metadata falls back to
			// the text 'null' when no value is inserted for it.
			String CREATE_TABLE1 = "CREATE TABLE " + DATABASE_TABLE + "("
					+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_NAME + " TEXT NOT NULL, " + KEY_FORMATE + " TEXT NOT NULL, " + KEY_TYPE + " TEXT NOT NULL, " + KEY_TIME + " TEXT NOT NULL, " + KEY_METADATA + " TEXT DEFAULT 'null', " + KEY_IMAGE + " BLOB" + ");";
			db.execSQL(CREATE_TABLE1);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade drops the table and builds it again, so all stored rows are lost.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}

	}

	public SqliteHeleper(Context c) {
		ourcontext = c;
	}

	/**
	 * Returns this so a call can be chained, as in new SqliteHeleper(c).open().
	 */
	public SqliteHeleper open() throws SQLException {
		ourhelper = new Dbhelper(ourcontext);
		ourdatabase = ourhelper.getWritableDatabase();
		return this;
	}

	public void close() {
		ourhelper.close();
	}
	
	/**
	 * Deletes every row but keeps the table, unlike deleteTable, which removes the table itself.
	 */
	public void removeAll() {
		ourhelper.getWritableDatabase().delete(DATABASE_TABLE, null, null);
	}
	
	public boolean Check()
	{
		return ourdatabase.isOpen();
	}

	/**
	 * Returns the new row id, or -1 if the insert fails; if name, format, type or time is null,
	 * the NOT NULL columns make it fail.
	 */
	public long createEntry(String num, String foramte, String type, String time, String metadata, byte[] image) {

		ContentValues cv = new ContentValues();
		cv.put(KEY_NAME, num);
		cv.put(KEY_FORMATE, foramte);
		cv.put(KEY_TYPE, type);
		cv.put(KEY_TIME, time);
		cv.put(KEY_METADATA, metadata);
		cv.put(KEY_IMAGE, image);
		return ourdatabase.insert(DATABASE_TABLE, null, cv);

	}

	void deleteTable() { // Drops the whole table.
		ourdatabase.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
	}

	/**
	 * Each inner list holds seven strings in column order: id, name, format, type, time, metadata,
	 * image. Errors are printed, and the rows read so far are returned.
	 */
	public ArrayList<ArrayList<String>> getData() throws SQLException {
		Cursor c = null;
		ArrayList<ArrayList<String>> array = null;
		try {
			String[] col = { KEY_ID, KEY_NAME, KEY_FORMATE, KEY_TYPE, KEY_TIME, KEY_METADATA, KEY_IMAGE };
			// Sorted by type only; rows that share a type have no fixed order among themselves.
			c = ourdatabase.query(DATABASE_TABLE, col, null, null, null, null, KEY_TYPE);
			array = new ArrayList<ArrayList<String>>();
			if (c.moveToFirst()) {
				do {
					ArrayList<String> row = new ArrayList<String>();

					String id = c.getString(0);
					row.add(id);
					String name = c.getString(1);
					row.add(name);
					String format = c.getString(2);
					row.add(format);
					String type = c.getString(3);
					row.add(type);
					String time = c.getString(4);
					row.add(time);
					String metadata = c.getString(5);
					row.add(metadata);
					byte[] image = c.getBlob(6);
					// Only the string form of the byte array is stored here, or "null" when there
					// is no image; getImage returns the actual bytes.
					row.add(image + "");
					array.add(row);
				} while (c.moveToNext());

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return array;
	}

	/**
	 * Returns null when no row has this id; the id is the primary key, so at most one row matches.
	 */
	public byte[] getImage(int id) {
		Cursor c = null;
		byte[] image_barcode = null;
		try {
			String[] col = {KEY_IMAGE}; 

			c = ourdatabase.query(DATABASE_TABLE, col, KEY_ID + "="+id, null, null, null, null);

			if (c.moveToFirst()) {
				do {
					image_barcode = c.getBlob(0);
				} while (c.moveToNext());
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return image_barcode;
	}
	
	public ArrayList<Bitmap> getImage_ListArray() {
		
		Cursor c = null;
		ArrayList<Bitmap> image_barcode = null;
		try {
			image_barcode = new ArrayList<Bitmap>();

			String[] col = {KEY_IMAGE}; 

			c = ourdatabase.query(DATABASE_TABLE, col, null, null, null, null, KEY_TYPE);
			
			if (c.moveToFirst()) {
				do {
					byte[] image = c.getBlob(0);
					//Create image 
					BitmapFactory.Options op = new BitmapFactory.Options();
					// A sample size of 2 decodes at half the width and height, so a 400x400 image
					// becomes 200x200.
					op.inSampleSize = 2;
					op.inPurgeable = true;
					op.inScaled = true;
					// A row without an image keeps its place as null, so indexes match getData.
					Bitmap bitmap = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length, op);
					image_barcode.add(bitmap);
				} while (c.moveToNext());
			}
			
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		
		return image_barcode;
	}

	/**
	 * Sets format and type from the values given; the other columns stay as they are.
	 */
	public void update_catogiry(String name,String format, String type){
		try {
			
			String[] args = {name};
			ContentValues c = new ContentValues();

			c.put(KEY_FORMATE, format);
			c.put(KEY_TYPE, type);
			// Changes every row whose name matches, not just one.
			ourdatabase.update(DATABASE_TABLE, c, KEY_NAME + "=?", args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The id is passed as a bound argument and compared with the primary-key column.
	 */
	void deleteItems(String id) {
		// A null id matches no row
		if (id == null)
			return;
		ourdatabase.delete(DATABASE_TABLE, KEY_ID + "=?", new String[] { id });
	}

	/**
	 * Counts rows by running a full query over all columns and reading the cursor's size.
	 */
	int count() {
		String[] col = { KEY_ID, KEY_NAME, KEY_FORMATE, KEY_TYPE, KEY_TIME, KEY_METADATA, KEY_IMAGE };
		Cursor c = ourdatabase.query(DATABASE_TABLE, col, null, null, null,null, null);
		int co = c.getCount();
		c.close();
		return co;
	}
	
}
