/*
 * Checks DisplayShare's buttons against the handler that ResultHandlerFactory builds for a scanned
 * Result. Each test first stores a handler in the static CaptureActivity.MyResultHandler and only
 * then clicks DisplayShare, so that field is the state the two screens share. press clicks a child
 * of DisplayShare's button row by index: 1 opens, 2 mails and 3 texts. It then reads the next
 * activity that the scanner screen started, because the handler launches through the
 * CaptureActivity it was built with.
 */
package com.syderix.qrcode.pt.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.LinearLayout;

import com.syderix.qrcode.pt.android.result.ResultHandlerFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** DisplayShare's buttons run the handler that ResultHandlerFactory picks for the content. */
public class ResultHandlerTest extends AppTestBase {

	@Test
	public void openOnARealScanViewsTheLink() throws Exception {
		CaptureActivity capture = openScanner();
		showFrame(capture, "http://example.org/page");
		capture.findViewById(R.id.share).performClick();
		DisplayShare share = next(capture, DisplayShare.class);
		Intent open = press(share, capture, 1);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://example.org/page", open.getDataString());
	}

	@Test
	public void openStartsTheIntentOfEachContentType() throws Exception {
		// An iCalendar VEVENT; the only part checked is its LOCATION, Home, which must arrive as
		// the eventLocation extra.
		String event = "BEGIN:VEVENT\r\nSUMMARY:Party\r\nDTSTART:20261224T180000Z\r\n"
				+ "DTEND:20261224T230000Z\r\nLOCATION:Home\r\nEND:VEVENT";
		String[][] cases = {
				// content, format, handler, action or screen, data, extra, its value
				{ "MECARD:N:Doe,John;TEL:5551234;EMAIL:john@example.org;ORG:Acme;;", "QR_CODE",
						"AddressBookResultHandler", Intent.ACTION_INSERT,
						"content://com.android.contacts/contacts", "phone", "5551234" },
				{ "mailto:john@example.org?subject=Hi&body=Hello", "QR_CODE",
						"EmailAddressResultHandler", Intent.ACTION_SENDTO, "mailto:",
						Intent.EXTRA_SUBJECT, "Hi" },
				{ "http://example.org/page", "QR_CODE", "URIResultHandler", Intent.ACTION_VIEW,
						"http://example.org/page", null, null },
				{ "geo:48.85,2.35", "QR_CODE", "GeoResultHandler", Intent.ACTION_VIEW,
						"geo:48.85,2.35", null, null },
				{ "tel:5551234", "QR_CODE", "TelResultHandler", Intent.ACTION_DIAL, "tel:5551234",
						null, null },
				{ "smsto:5551234:Hello", "QR_CODE", "SMSResultHandler", Intent.ACTION_SENDTO,
						"smsto:5551234", "sms_body", "Hello" },
				{ event, "QR_CODE", "CalendarResultHandler", Intent.ACTION_INSERT,
						"content://com.android.calendar/events", "eventLocation", "Home" },
				{ "012345678905", "UPC_A", "ProductResultHandler", "WebSearch", null, "SERACH",
						"012345678905" },
				{ "9780306406157", "EAN_13", "ISBNResultHandler", "WebSearch", null, "SERACH",
						"9780306406157" },
				{ "plain words", "QR_CODE", "TextResultHandler", "WebSearch", null, "SERACH",
						"plain words" } };
		// One scanner screen serves every case; the static handler is replaced per case, and each
		// case gets a fresh DisplayShare.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		for (String[] c : cases) {
			CaptureActivity.MyResultHandler = ResultHandlerFactory.makeResultHandler(capture,
					new Result(c[0], null, null, BarcodeFormat.valueOf(c[1])));
			assertEquals(c[2], CaptureActivity.MyResultHandler.getClass().getSimpleName());
			Intent open = press(Robolectric.buildActivity(DisplayShare.class).setup().get(),
					capture, 1);
			// An intent that names a component opens one of the app's own screens. Its short class
			// name starts with a dot, so substring(1) turns .WebSearch into WebSearch, matching
			// the rows whose fourth column names a screen instead of an action.
			String started = open.getComponent() != null
					? open.getComponent().getShortClassName().substring(1) : open.getAction();
			// The content is the assertion message, so a failure names the case that broke.
			assertEquals(c[0], c[3], started);
			assertEquals(c[0], c[4], open.getDataString());
			if (c[5] != null)
				assertEquals(c[0], c[6], "" + open.getExtras().get(c[5]));
		}
	}

	@Test
	public void shareByEmailAndBySmsCarryTheText() throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		CaptureActivity.MyResultHandler = ResultHandlerFactory.makeResultHandler(capture,
				new Result("http://example.org/page", null, null, BarcodeFormat.QR_CODE));
		DisplayShare share = Robolectric.buildActivity(DisplayShare.class).setup().get();
		// Index 2 is mail and 3 is SMS; both carry the raw content as text, with an empty
		// recipient in the data URI.
		Intent mail = press(share, capture, 2);
		assertEquals("mailto:", mail.getDataString());
		assertEquals("http://example.org/page", mail.getStringExtra(Intent.EXTRA_TEXT));
		Intent sms = press(share, capture, 3);
		assertEquals("smsto:", sms.getDataString());
		assertEquals("http://example.org/page", sms.getStringExtra("sms_body"));
	}

	@Test
	public void wifiJoinsAWpaNetworkAndRefusesAnUnknownEncryption() throws Exception {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		CaptureActivity.MyResultHandler = ResultHandlerFactory.makeResultHandler(capture,
				new Result("WIFI:S:home;T:WPA;P:secret;;", null, null, BarcodeFormat.QR_CODE));
		// Joining Wi-Fi starts no activity, so no capture is passed and press returns null.
		press(Robolectric.buildActivity(DisplayShare.class).setup().get(), null, 1);
		List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
		assertEquals(1, networks.size());
		// WifiConfiguration keeps the SSID and key in double quotes, so home is stored as "home";
		// the last enabled network must be the one just added.
		assertEquals("\"home\"", networks.get(0).SSID);
		assertEquals("\"secret\"", networks.get(0).preSharedKey);
		assertEquals(networks.get(0).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

		// An encryption type the handler does not know adds no network, so the count stays 1, and
		// a toast names that type.
		CaptureActivity.MyResultHandler = ResultHandlerFactory.makeResultHandler(capture,
				new Result("WIFI:S:cafe;T:WPA3;P:x;;", null, null, BarcodeFormat.QR_CODE));
		press(Robolectric.buildActivity(DisplayShare.class).setup().get(), null, 1);
		assertEquals(1, wifi.getConfiguredNetworks().size());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("WPA3"));
	}

	/** Clicks DisplayShare's button at the index; returns what the scanner screen started. */
	private static Intent press(DisplayShare share, CaptureActivity capture, int index) {
		// Buttons are picked by their position in result_button_viewOne, so reordering that layout
		// changes which button each index presses.
		LinearLayout buttons = (LinearLayout) share.findViewById(R.id.result_button_viewOne);
		buttons.getChildAt(index).performClick();
		return capture == null ? null : shadowOf(capture).getNextStartedActivity();
	}
}
