package com.gallenia.libs.tangram.parser;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.gallenia.libs.log.Tracer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

/**
 * Base of the config parsers: it opens an XML resource, a raw resource or a text and hands the
 * pull parser to {@link #excuteParse}, under a name (the resource id as text, or the name given).
 */
public abstract class IConfigParser {

	protected abstract void excuteParse(String name, XmlPullParser parser);

	public void parseFromXml(Context context, int resId) {
		XmlResourceParser parser = context.getResources().getXml(resId);
		try {
			excuteParse(String.valueOf(resId), parser);
		} finally {
			parser.close();
		}
	}

	public void parseFromRaw(Context context, int rawId) {
		InputStream is = context.getResources().openRawResource(rawId);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			excuteParse(String.valueOf(rawId), parser);
		} catch (XmlPullParserException e) {
			Tracer.printStackTrace(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			}
		}
	}

	public void parse(String name, String xml) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			excuteParse(name, parser);
		} catch (XmlPullParserException e) {
			Tracer.printStackTrace(e);
		}
	}

	/**
	 * Walks the elements of a document in order, handing each start tag to the visitor; parse
	 * and I/O errors are logged and end the walk.
	 */
	protected static void walk(XmlPullParser parser, ElementVisitor visitor) {
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					visitor.onStartTag(parser);
				} else if (eventType == XmlPullParser.END_TAG) {
					visitor.onEndTag(parser);
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			Tracer.printStackTrace(e);
		} catch (IOException e) {
			Tracer.printStackTrace(e);
		}
	}

	protected interface ElementVisitor {
		void onStartTag(XmlPullParser parser) throws XmlPullParserException, IOException;

		void onEndTag(XmlPullParser parser);
	}
}
