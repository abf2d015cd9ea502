/*
 * Shows the share layout and wires its buttons to the ResultHandler that CaptureActivity holds in
 * a static field. The button at each child index gets a ResultButtonListener carrying that index,
 * so the handler can tell which button was pressed.
 */
package com.syderix.qrcode.pt.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syderix.qrcode.pt.android.result.ResultButtonListener;
import com.syderix.qrcode.pt.android.result.ResultHandler;

public class DisplayShare extends Activity{

	 ResultHandler resultHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.display_share);
		resultHandler=CaptureActivity.MyResultHandler;
		LinearLayout buttonView = (LinearLayout) findViewById(R.id.result_button_viewOne);
	    buttonView.requestFocus();
	    
	    // Starts at 1, so child 0 gets no listener; every later child must be a Button, or the
	    // cast fails.
	    for (int x = 1; x < buttonView.getChildCount(); x++) {
	      Button button = (Button) buttonView.getChildAt(x);
	      if (x < buttonView.getChildCount()) {
	        button.setVisibility(View.VISIBLE);
	        button.setOnClickListener(new ResultButtonListener(resultHandler, x));
	      } else {
	        button.setVisibility(View.GONE);
	      }
	    }
		final Button shareFb = (Button) findViewById(R.id.fb);
		shareFb.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
			}
		});
	}
}
