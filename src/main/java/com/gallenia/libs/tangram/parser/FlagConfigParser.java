/*
 * Builds a dot-shaped hint flag from the first element of an XML resource and draws it.
 * generateViewFlag copies that element's attributes into a ViewDescriber, then sets gravity,
 * colour, radius, margins, enabled state and disabled events on a new DotViewFlag. DotViewFlag
 * places a filled circle inside the range it is given, using gravity and margins. Its visibility
 * follows the global hint of its data key and is refreshed by update(). The parser itself keeps no
 * state beyond its single instance.
 */
package com.gallenia.libs.tangram.parser;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;

import com.gallenia.libs.db.GlobalHintHelper;
import com.gallenia.libs.guide.flag.AbstractViewFlag;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.tangram.ViewDescriber;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the hint flag that a Flag resource describes:
 * <pre>
 * &lt;Flag gravity="right|top" color="#FF3B30" radius="4dp" marginTop="2dp" marginRight="2dp"
 *       disableEvents="click,select"/&gt;
 * </pre>
 * The flag is a dot shown while the global hint value of its data key is on.
 */
public class FlagConfigParser {

	/**
	 * A filled dot at the flag's gravity inside the view.
	 */
	public static class DotViewFlag extends AbstractViewFlag {

		private int mColor = Color.RED;

		private float mRadius;

		private boolean mShown;

		public DotViewFlag(Context context) {
			super(context);
			// The default radius is 3dp converted to pixels; generateViewFlag replaces it only
			// when a radius attribute is present.
			mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
					context.getResources().getDisplayMetrics());
			// Starts visible, so a flag that never gets a data key stays shown.
			mShown = true;
		}

		@Override
		public void doDraw(Canvas canvas, Rect range, Paint paint) {
			float cx;
			float cy;
			// Any horizontal value other than LEFT or CENTER_HORIZONTAL, including none, anchors
			// at the right edge: with range.right 100, mMarginRight 4 and mRadius 6, cx is 90.
			int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
			if (horizontal == Gravity.LEFT) {
				cx = range.left + mMarginLeft + mRadius;
			} else if (horizontal == Gravity.CENTER_HORIZONTAL) {
				cx = range.exactCenterX();
			} else {
				cx = range.right - mMarginRight - mRadius;
			}
			// Likewise, anything but BOTTOM or CENTER_VERTICAL, including no vertical gravity,
			// anchors at the top.
			if (vertical == Gravity.BOTTOM) {
				cy = range.bottom - mMarginBottom - mRadius;
			} else if (vertical == Gravity.CENTER_VERTICAL) {
				cy = range.exactCenterY();
			} else {
				cy = range.top + mMarginTop + mRadius;
			}
			// The paint belongs to the caller, so its colour and style are put back after drawing
			// and later drawing with it is unaffected.
			int oldColor = paint.getColor();
			Paint.Style oldStyle = paint.getStyle();
			paint.setColor(mColor);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(cx, cy, mRadius, paint);
			paint.setColor(oldColor);
			paint.setStyle(oldStyle);
		}

		/**
		 * Shown while the hint of its data key is on; a flag without a key is always shown.
		 */
		@Override
		public boolean isValid() {
			return mShown;
		}

		@Override
		public boolean update() {
			boolean shown = mFlagDataKey == null || GlobalHintHelper.getInstance(mContext).get(mFlagDataKey);
			// Returns true only when visibility flipped, not on every call.
			boolean changed = shown != mShown;
			mShown = shown;
			return changed;
		}

		@Override
		public void setDataKey(String key) {
			super.setDataKey(key);
			// Refreshes visibility at once, so isValid reflects the new key without waiting for
			// another update call.
			update();
		}

		public void setColor(int color) {
			mColor = color;
		}

		public void setRadius(float radius) {
			mRadius = radius;
		}
	}

	private static FlagConfigParser sInstance;

	private FlagConfigParser() {
	}

	public static synchronized FlagConfigParser getInstance() {
		if (sInstance == null) {
			sInstance = new FlagConfigParser();
		}
		return sInstance;
	}

	public AbstractViewFlag generateViewFlag(Context context, int resId) {
		DotViewFlag flag = new DotViewFlag(context);
		ViewDescriber attrs = new ViewDescriber();
		XmlResourceParser parser = context.getResources().getXml(resId);
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						attrs.setAttr(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					// Only the root element's attributes are read; nested elements are ignored.
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// On a parse error the flag is still built, from whatever attributes were copied
			// before the error plus the defaults below.
			Tracer.printStackTrace(e);
		} finally {
			parser.close();
		}
		flag.setGravity(ThemeConfigParser.getGravityByString(attrs.getAttr("gravity", null), Gravity.RIGHT | Gravity.TOP));
		flag.setColor(attrs.getAttrByColor(context, "color", Color.RED));
		if (attrs.hasAttr("radius")) {
			flag.setRadius(attrs.getAttrBySize(context, "radius", 3));
		}
		flag.setMargins(attrs.getAttrBySize(context, "marginLeft", 0), attrs.getAttrBySize(context, "marginTop", 0),
				attrs.getAttrBySize(context, "marginRight", 0), attrs.getAttrBySize(context, "marginBottom", 0));
		flag.setEnabled(attrs.getAttrByBool("enabled", true));
		String events = attrs.getAttr("disableEvents", null);
		if (events != null) {
			// Split on commas without trimming, so "click,select" gives click and select, but
			// "click, select" keeps a leading space on the second.
			flag.setDisableEvents(events.split(","));
		}
		return flag;
	}
}
