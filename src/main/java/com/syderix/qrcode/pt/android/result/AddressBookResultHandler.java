/*
 * Builds a contact-insert intent from a scanned address-book entry and hands it on through
 * launchIntent.
 */
package com.syderix.qrcode.pt.android.result;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Adds the scanned contact to the address book.
 */
public final class AddressBookResultHandler extends ResultHandler {

	/**
	 * The insert form takes at most three phones and three emails, one per key; putEach pairs the
	 * values with these keys by index.
	 */
	private static final String[] PHONE_KEYS = { ContactsContract.Intents.Insert.PHONE,
			ContactsContract.Intents.Insert.SECONDARY_PHONE,
			ContactsContract.Intents.Insert.TERTIARY_PHONE };
	private static final String[] EMAIL_KEYS = { ContactsContract.Intents.Insert.EMAIL,
			ContactsContract.Intents.Insert.SECONDARY_EMAIL,
			ContactsContract.Intents.Insert.TERTIARY_EMAIL };

	public AddressBookResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	void open() {
		AddressBookParsedResult contact = (AddressBookParsedResult) getResult();
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		// Only the first name and the first address go in; the rest are dropped.
		putFirst(intent, ContactsContract.Intents.Insert.NAME, contact.getNames());
		putEach(intent, PHONE_KEYS, contact.getPhoneNumbers());
		putEach(intent, EMAIL_KEYS, contact.getEmails());
		putFirst(intent, ContactsContract.Intents.Insert.POSTAL, contact.getAddresses());
		// The company is put in even when it is null.
		intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contact.getOrg());
		launchIntent(intent);
	}

	private static void putFirst(Intent intent, String key, String[] values) {
		if (values != null && values.length > 0)
			intent.putExtra(key, values[0]);
	}

	/**
	 * Stops at the shorter array: with five scanned numbers only the first three go in, and a null
	 * array puts nothing.
	 */
	private static void putEach(Intent intent, String[] keys, String[] values) {
		for (int i = 0; values != null && i < values.length && i < keys.length; i++)
			intent.putExtra(keys[i], values[i]);
	}
}
