/*
 * Turns a scanned calendar event into an insert intent for the system calendar, filling in the
 * title, times, location and description.
 */
package com.syderix.qrcode.pt.android.result;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Adds the scanned event to the calendar.
 */
public final class CalendarResultHandler extends ResultHandler {

	public CalendarResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	void open() {
		CalendarParsedResult event = (CalendarParsedResult) getResult();
		// ACTION_INSERT on the events URI opens a prefilled new-event form rather than saving the
		// event without asking.
		Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
		intent.putExtra(CalendarContract.Events.TITLE, event.getSummary());
		// Begin and end go in as millisecond timestamps, the unit these calendar extras take.
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartTimestamp());
		intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndTimestamp());
		intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
		intent.putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription());
		launchIntent(intent);
	}
}
