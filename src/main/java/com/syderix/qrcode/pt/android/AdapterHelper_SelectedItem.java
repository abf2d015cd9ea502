/*
 * Builds expandable scan-detail rows from string lists and a parallel list of bitmaps. getView
 * fills the text fields from columns 1 to 5 and the scan image from the bitmap at the same
 * position. It then reads CustomList.selected to pick the collapsed or expanded layout. That array
 * is shared static state, so whatever code changes an entry must then redraw the list for the row
 * to switch.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for scan rows. Each row list is read at indexes 1 to 5. imageArray must hold a bitmap at
 * every position in rows.
 */
public class AdapterHelper_SelectedItem extends ArrayAdapter<ArrayList<String>> {

	private ArrayList<ArrayList<String>> rows = null;
	private Context context = null;
	private View rowview = null;
	/**
	 * Replaced by the constructor's imageArray, so this empty default is only seen before
	 * construction completes.
	 */
	private ArrayList<Bitmap> images = new ArrayList<Bitmap>();

	public AdapterHelper_SelectedItem(Context context,
			ArrayList<ArrayList<String>> rows, ArrayList<Bitmap> imageArray) {
		super(context, R.layout.item_list, rows);

		this.rows = rows;
		images = imageArray;

		this.context = context;
		// The cast requires an Activity context, or construction throws ClassCastException.
		infla = ((Activity) context).getLayoutInflater();

	}

	boolean flag = false;
	private LayoutInflater infla = null;
	Bitmap bitmap =null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewholder = null;

		// Without a recycled view, a row is inflated and its child views found once; the holder is
		// stored as the tag for later reuse.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowview = inflater.inflate(R.layout.item_list, null, true);

			viewholder = new ViewHolder();
			viewholder.text_view1 = (TextView) rowview.findViewById(R.id.tv1);
			viewholder.TextView_Name = (TextView) rowview
					.findViewById(R.id.tv2_name);

			viewholder.text_view_Formate = (TextView) rowview
					.findViewById(R.id.tv3_foramte);
			viewholder.text_view_time = (TextView) rowview
					.findViewById(R.id.tv4_time);
			viewholder.text_view_Type = (TextView) rowview
					.findViewById(R.id.tv4_Type);
			viewholder.text_view_others = (TextView) rowview
					.findViewById(R.id.tv5_others);
			viewholder.img1 = (ImageView) rowview.findViewById(R.id.img1);
			viewholder.img2 = (ImageView) rowview.findViewById(R.id.img2);
			viewholder.img_scan = (ImageView) rowview.findViewById(R.id.imageViewlist); 
			
			rowview.setTag(viewholder);
		} else {
			rowview = convertView;
			viewholder = (ViewHolder) rowview.getTag();
		}

		// Position 0 with name "A" gives "1. A"; the title repeats column 1, which the expanded
		// Name line also shows.
		viewholder.text_view1.setText((position + 1) + ". " + rows.get(position).get(1));
		viewholder.TextView_Name.setText("Name     : "
				+ rows.get(position).get(1));
		viewholder.text_view_time.setText("Date        : "
				+ rows.get(position).get(4));
		viewholder.text_view_Formate.setText("Format   : "
				+ rows.get(position).get(2));
		viewholder.text_view_Type.setText("Type        : "
				+ rows.get(position).get(3));
		// Concatenating a null column would print the word "null", so an empty Others value shows
		// only the label.
		if (rows.get(position).get(5) == null) {
			viewholder.text_view_others.setText("Others    : ");
		} else {
			viewholder.text_view_others.setText("Others    : "
					+ rows.get(position).get(5));
		}
		
		
		// Assumes images has at least as many entries as rows; a shorter list throws
		// IndexOutOfBoundsException here.
		viewholder.img_scan.setImageBitmap(images.get(position));
		
		
		// CustomList.selected needs an entry for every position. 0 shows the collapsed row (title and
		// img1). Above 0 shows all details with img2 and the scan image. A negative value changes
		// no visibility, so a recycled row keeps its previous state. text_view1 is visible in both
		// states.
		if (CustomList.selected[position] == 0) {
			viewholder.img2.setVisibility(View.GONE);
			viewholder.text_view_Formate.setVisibility(View.GONE);
			viewholder.text_view_time.setVisibility(View.GONE);
			viewholder.TextView_Name.setVisibility(View.GONE);
			viewholder.text_view_Type.setVisibility(View.GONE);
			viewholder.text_view_others.setVisibility(View.GONE);			
			viewholder.img1.setVisibility(View.VISIBLE);		
			viewholder.img_scan.setVisibility(View.GONE);	
			}
		else if (CustomList.selected[position] > 0) {
			viewholder.TextView_Name.setVisibility(View.VISIBLE);
			viewholder.text_view_Formate.setVisibility(View.VISIBLE);
			viewholder.text_view_time.setVisibility(View.VISIBLE);
			viewholder.text_view_Type.setVisibility(View.VISIBLE);
			viewholder.text_view_others.setVisibility(View.VISIBLE);			
			viewholder.img1.setVisibility(View.GONE);
			viewholder.img2.setVisibility(View.VISIBLE);
			viewholder.img_scan.setVisibility(View.VISIBLE);
			}
		
		
		return rowview;
	}
	

	class ViewHolder {
		protected TextView text_view1 = null;
		protected TextView TextView_Name = null;
		
		protected TextView text_view_Formate = null;
		protected TextView text_view_time = null;
		protected TextView text_view_Type = null;
		protected TextView text_view_others = null;
		
		/**
		 * getView never assigns layout or ckeckbox, so in this adapter they stay null.
		 */
		protected RelativeLayout layout = null;
		protected CheckBox ckeckbox = null;
		protected ImageView img1 = null;
		protected ImageView img2 = null;
		protected ImageView img_scan = null;
		
	}

	@Override
	public int getCount() {

		// The count comes from rows, the same list given to the superclass.
		return rows.size();
	}

/**
 * Only requests garbage collection through both System and Runtime; it does not clear rows, images
 * or the cached views.
 */
public void clearAllResources(){
	    
	    System.gc();
	    Runtime.getRuntime().gc();
		 
}
	

}
