/*
 * Checks data handling without the UI: MyResponseHandler collecting each row's name and url from
 * the app-list XML, plus SqliteHeleper's upgrade, image list and update by content. Rows are
 * written with AppTestBase.saveScan and read back with rows().
 */
package com.syderix.qrcode.pt.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The SAX handler for the list of apps, and SqliteHeleper's upgrade, image list and update by name. */
public class DataTest extends AppTestBase {

	@Test
	public void responseHandlerCollectsEachRowsNameAndUrl() throws Exception {
		// names and urls are static and would still hold earlier parses; clearing them first
		// leaves only this document's two rows, in order.
		MyResponseHandler.names.clear();
		MyResponseHandler.urls.clear();
		String xml = "<rows>\n  <row>\n    <name>Scanner</name>\n    <url>http://a.example/1</url>\n  </row>\n"
				+ "  <row>\n    <name>Notes</name>\n    <url>http://a.example/2</url>\n  </row>\n</rows>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(new MyResponseHandler());
		reader.parse(new InputSource(new StringReader(xml)));
		assertEquals(Arrays.asList("Scanner", "Notes"), MyResponseHandler.names);
		assertEquals(Arrays.asList("http://a.example/1", "http://a.example/2"), MyResponseHandler.urls);
	}

	@Test
	public void upgradeDropsTheTableAndCreatesItAgain() {
		saveScan("old", "TEXT");
		SqliteHeleper.Dbhelper helper = new SqliteHeleper(context).new Dbhelper(context);
		// Going from version 1 to 2 must drop the saved row and leave a working table: the count
		// becomes 0, and one new save makes it 1.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.close();
		assertEquals(0, rows().size());
		saveScan("new", "TEXT");
		assertEquals(1, rows().size());
	}

	@Test
	public void aRowWithoutImageKeepsItsPlaceInTheImageList() {
		saveScan("with", "B");
		SqliteHeleper db = new SqliteHeleper(context).open();
		db.createEntry("without", "QR_CODE", "A", "Dec 16, 2026 10:00:00 AM", null, null);
		ArrayList<Bitmap> images = db.getImage_ListArray();
		db.close();
		// Each row gives one entry; the row without an image gives null instead of being skipped,
		// here at index 0.
		assertNull(images.get(0));
		assertNotNull(images.get(1));
	}

	@Test
	public void updateByNameChangesEveryMatchingRowAndOnlyThose() {
		saveScan("same", "TEXT");
		saveScan("other", "TEXT");
		saveScan("same", "TEXT");
		SqliteHeleper db = new SqliteHeleper(context).open();
		// Two rows hold "same" and one holds "other"; each "same" row takes the new format and
		// type, "other" keeps QR_CODE and TEXT, and the count stays 3.
		db.update_catogiry("same", "EAN_13", "PRODUCT");
		db.close();
		for (ArrayList<String> row : rows()) {
			boolean same = row.get(1).equals("same");
			assertEquals(same ? "EAN_13" : "QR_CODE", row.get(2));
			assertEquals(same ? "PRODUCT" : "TEXT", row.get(3));
		}
		assertEquals(3, rows().size());
	}
}
