package com.syderix.qrcode.pt.android.facebookshare;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyLogoutListener extends Activity implements SessionEvents.LogoutListener {

	Activity context = null;
	private ProgressDialog pd;
	private FacbookLogoutSuccess fb_lgout_scs;   
	private boolean flag;
	private boolean flag1;
	
	public MyLogoutListener(Activity activity){
		context = activity;   
		// The activity must implement FacbookLogoutSuccess, or this cast throws.
		fb_lgout_scs =(FacbookLogoutSuccess)context;
		flag = true;
		flag1 = true;
	}
	
	public void onLogoutBegin() {
		// The flags make each callback act only once per instance. Later events are ignored.
		if(flag){
			pd=new ProgressDialog(context);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			flag = false;
		}
		
	}

	public void onLogoutFinish() {
		if(flag1){
			// Assumes onLogoutBegin ran first; otherwise pd is null here.
			pd.dismiss();
			flag1 = false;
			fb_lgout_scs.facebookLogout();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(pd != null && pd.isShowing())
			pd.dismiss();
	}
}
