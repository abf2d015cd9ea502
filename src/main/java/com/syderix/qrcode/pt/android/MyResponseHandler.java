/*
 * Collects, during a SAX parse, the text of name and url elements into the static names and urls
 * lists, which all instances share and nothing in this class clears. Character data is buffered
 * between tags. The flag that gates collection turns on at the first row element and nothing here
 * turns it off, so name or url elements after that point are collected wherever they sit.
 */
package com.syderix.qrcode.pt.android;

import java.util.ArrayList;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class MyResponseHandler extends DefaultHandler {
	
	public  static ArrayList<String> names = new ArrayList<String>();
	public static ArrayList<String> urls = new ArrayList<String>();
	public static ArrayList<Hashtable<String, String>> itemListOne = new ArrayList<Hashtable<String,String>>();
	public static Hashtable<String, String>itemsOne = new Hashtable<String, String>();
	public static ArrayList<String> newOne = new ArrayList<String>();
	public String[] str = new String[20];
	private Hashtable<String, String> items;
	private StringBuffer value = new StringBuffer();
	public ArrayList<Hashtable<String, String>> itemList = new ArrayList<Hashtable<String,String>>();
	private boolean check = false;
	int index = 0;
	
	/**
	 * Text may arrive in several chunks for one element, so chunks are appended rather than
	 * assigned.
	 */
	public void characters(char[] ch, int start, int length) {
		value.append(ch, start, length);
		
	}
	
	
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Each element's text starts at its own start tag, without the white space before it.
		value.setLength(0);
		if(localName.equalsIgnoreCase("row")) {
			items = new Hashtable<String, String>();
			check = true;
		}
	}
	
	
	public void endElement(String uri, String localName, String qName) {
		
		
		// Adds the buffered text as it stands at this closing tag, e.g. an empty name element adds
		// an empty string.
		if (check && localName.equalsIgnoreCase("name")) {
			names.add(value.toString());
			System.out.println(names);
			
		}
		
		
		if (check && localName.equalsIgnoreCase("url")) {
			urls.add(value.toString());
			System.out.println(urls);
		}
		
		// text is kept across the closing tag of a row
		if(!"row".equalsIgnoreCase(qName)) {
			value.setLength(0);
		}
		
		
	}

}
