/*
 * Supplies list rows from a caller-built list of RelativeLayout views instead of inflating them:
 * getView returns the list entry at the requested position, and getCount reports that list's size.
 * The context must be an Activity, because the constructor casts it to obtain a LayoutInflater.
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

public class SettingsHelper extends ArrayAdapter<RelativeLayout>{ 

	private LayoutInflater infla=null;
	ArrayList<RelativeLayout> layout_list=null;
	
    public SettingsHelper(Context context,ArrayList<RelativeLayout> layout_list) {  
        
    	// The layout id given to the superclass is never used for rows, because getView is
    	// overridden.
    	super(context, R.layout.history);
    	this.layout_list=layout_list;
    	infla= ((Activity)context).getLayoutInflater();
    }  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent)  
    {  
		// convertView is ignored, so each position always gets back the same view instance from
		// the list.
		return layout_list.get(position);
    }
    
	@Override
	public int getCount() {
		return layout_list.size();
	}
    
	class ViewHolder
	{
		protected TextView text_view1 = null;
		protected TextView text_view2 = null;
		protected RelativeLayout layout = null;
		protected CheckBox ckeckbox = null;
	}  
}
