/*
 * Adapts a list of string rows to history rows. Each row shows its column 1 value and its 1-based
 * position, with the checkbox hidden. A recycled view is reused through the ViewHolder stored as
 * its tag, so rows are inflated and looked up only when the ListView has no view to recycle.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterHelper extends ArrayAdapter<ArrayList<String>> {
	private Context context = null;
	private View rowview = null;
	ArrayList<ArrayList<String>> rows = null;
	public AdapterHelper(Context context, ArrayList<ArrayList<String>> mDataList) {

		super(context, R.layout.history, mDataList);
		rows = mDataList;
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		infla = ((Activity) context).getLayoutInflater();
	}

	int[] i = new int[1];
	boolean flag = false;
	private LayoutInflater infla = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated only when the ListView supplies no view to reuse; its child
			// views are looked up once and kept in the tag.
			rowview = inflater.inflate(R.layout.history_list_content, null,
					true);

			ViewHolder viewholder = new ViewHolder();

			viewholder.text_view1 = (TextView) rowview
					.findViewById(R.id.tv_list_type);
			viewholder.text_view2 = (TextView) rowview
					.findViewById(R.id.id_History_list_content);
			viewholder.layout = (RelativeLayout) rowview
					.findViewById(R.id.layout_type);

			viewholder.ckeckbox = (CheckBox) rowview
					.findViewById(R.id.CheckBox);

			rowview.setTag(viewholder);

		} else {
			rowview = convertView;
		}
		

		// Both paths leave a ViewHolder in the tag, since recycled views were built by the branch
		// above.
		ViewHolder holder = (ViewHolder) rowview.getTag();

		// Column 1 of the row becomes the label; the empty-string prefix turns a null into the
		// text "null" rather than throwing.
		holder.text_view1.setText("" + rows.get(position).get(1));
		// Position 0 shows as "1", so numbering starts at one.
		holder.text_view2.setText("" + (position + 1));

		// INVISIBLE still reserves the checkbox's space, so rows keep the same layout as rows
		// where the box is shown.
		holder.ckeckbox.setVisibility(View.INVISIBLE);

		return rowview;
	}

	/*
	 * All the views that we use in each row are kept in a ViewHolder
	 */
	class ViewHolder {
		protected TextView text_view1 = null;
		protected TextView text_view2 = null;
		protected RelativeLayout layout = null;
		protected CheckBox ckeckbox = null;
	}

	@Override
	public int getCount() {
	
		// ArrayAdapter counts the list given to its constructor, which is the same list held in
		// rows.
		return super.getCount();
	}

	

}
