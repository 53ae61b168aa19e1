/*
 * Parses a review XML stream with Android's pull parser into a list of key/value pairs. getList
 * reads the stream once and closes it in the finally block. Each "entry" start tag starts a fresh
 * list, and each of thirteen named child tags found after that adds one KouBei through addMap,
 * using the tag's first attribute as key and its text as value. The method returns null when no
 * stream was given or no entry tag appeared, and on a parse error it returns the pairs gathered so
 * far.
 */
package com.lorvalix.hmarket.net.model;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetKouBei {

	/**
	 * One parsed pair: key is the first attribute of a rated tag, value is that tag's text
	 * content.
	 */
	public class KouBei {
		public String key;
		public String value;
	}

	private InputStream mInputStream = null;
	/**
	 * Stays null until an entry tag is seen; getList returns it as-is.
	 */
	private List<KouBei> mList = null;

	public GetKouBei(InputStream inputStream) {
		this.mInputStream = inputStream;
	}

	public List<KouBei> getList() {
		if (null != mInputStream) {
			XmlPullParser mXmlPullParser = Xml.newPullParser();
			try {
				mXmlPullParser.setInput(mInputStream, "UTF-8");
				int eventType = mXmlPullParser.getEventType();
				while (XmlPullParser.END_DOCUMENT != eventType) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						// Reset at document start so a result only comes from an entry found in
						// this parse.
						mList = null;
						break;
					case XmlPullParser.START_TAG:
						// Each entry tag replaces the list, so with several entries only pairs
						// after the last one are returned.
						if (entry.equals(mXmlPullParser.getName())) {
							mList = new ArrayList<KouBei>();
						}
						// Rated tags that appear before any entry tag are ignored.
						if (null != mList) {
							if (strengths.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (weaknesses.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (impression.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (appearance.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (upholstery.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (space.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (operation.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (power.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (fuel.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (assembly.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (security.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (service.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							} else if (summary.equals(mXmlPullParser.getName())) {
								addMap(mXmlPullParser);
							}
						}
						break;
					default:
						break;
					}
					// After addMap, nextText has already left the parser on the matching end tag,
					// so this step moves past it.
					eventType = mXmlPullParser.next();
				}
			} catch (Exception e) {
				// A parse error returns whatever was collected so far.
				e.printStackTrace();
			} finally {
				// The stream is closed after the parse, whether it ended well or not.
				try {
					mInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return mList;
	}

	private void addMap(XmlPullParser mXmlPullParser) throws XmlPullParserException, IOException {
		KouBei kouBei = new KouBei();
		// Reads attribute index 0; a tag without attributes makes the parser throw, which ends the
		// parse through the outer catch.
		kouBei.key = mXmlPullParser.getAttributeValue(0);
		// nextText consumes the element's text and advances to its end tag.
		kouBei.value = mXmlPullParser.nextText();
		mList.add(kouBei);
	}

	/**
	 * Tag names matched in getList; entry opens a new list and the other thirteen each produce one
	 * pair.
	 */
	private static final String entry = "entry";
	private static final String strengths = "strengths";
	private static final String weaknesses = "weaknesses";
	private static final String impression = "impression";
	private static final String appearance = "appearance";
	private static final String upholstery = "upholstery";
	private static final String space = "space";
	private static final String operation = "operation";
	private static final String power = "power";
	private static final String fuel = "fuel";
	private static final String assembly = "assembly";
	private static final String security = "security";
	private static final String service = "service";
	private static final String summary = "summary";
}
