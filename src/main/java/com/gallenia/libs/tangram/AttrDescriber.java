package com.gallenia.libs.tangram;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attributes of one page-XML element (a view or a style), kept as the text the XML gives,
 * with typed readers.
 * <p>
 * Sizes: a value with the unit px, dp (dip) or sp is converted to pixels; a value without a unit
 * is a rate (0 wrap, 1 fill, a fraction) for {@link #getAttrByRate} and dp for
 * {@link #getAttrBySize}. Colours: "#RRGGBB", "#AARRGGBB" or a colour resource. Resources:
 * "@type/name" or "@" and a numeric id.
 */
public abstract class AttrDescriber {

	private static final String[] UNITS = { "px", "dip", "dp", "sp" };

	protected Map<String, String> mAttrs = new LinkedHashMap<String, String>();

	public void setAttr(String name, String value) {
		mAttrs.put(name, value);
	}

	public String getAttr(String name, String defValue) {
		String value = mAttrs.get(name);
		return value == null ? defValue : value;
	}

	public boolean hasAttr(String name) {
		return mAttrs.get(name) != null;
	}

	public Map<String, String> getAttrs() {
		return mAttrs;
	}

	public void setAttrs(Map<String, String> attrs) {
		mAttrs.putAll(attrs);
	}

	public void removeAttr(String name) {
		mAttrs.remove(name);
	}

	public AttrType getAttrType(Context context, String name, String defValue) {
		return new AttrType(context, name, getAttr(name, defValue));
	}

	public boolean getAttrByBool(String name, boolean defValue) {
		String value = mAttrs.get(name);
		if (value == null) {
			return defValue;
		}
		value = value.trim();
		if ("true".equalsIgnoreCase(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value)) {
			return false;
		}
		return defValue;
	}

	public int getAttrByInt(String name, int defValue) {
		String value = mAttrs.get(name);
		if (value == null) {
			return defValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public float getAttrByFloat(String name, float defValue) {
		String value = mAttrs.get(name);
		if (value == null) {
			return defValue;
		}
		try {
			return Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * The resource id of a "@type/name" or "@id" value; 0 when the value is no resource.
	 */
	public int getAttrByResource(Context context, String name) {
		String value = mAttrs.get(name);
		if (value == null || !value.startsWith("@")) {
			return 0;
		}
		try {
			return new AttrType(context, name, value).getResourceId();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public int getAttrByColor(Context context, String name, int defValue) {
		String value = mAttrs.get(name);
		if (value == null) {
			return defValue;
		}
		value = value.trim();
		try {
			if (value.startsWith("#")) {
				return Color.parseColor(value);
			}
			if (value.startsWith("@")) {
				int resId = getAttrByResource(context, name);
				return resId == 0 ? defValue : context.getResources().getColor(resId);
			}
		} catch (RuntimeException e) {
			return defValue;
		}
		return defValue;
	}

	/**
	 * True when the value ends in one of the units px, dp, dip or sp.
	 */
	public boolean hasUnit(String name) {
		return unitOf(mAttrs.get(name)) != null;
	}

	/**
	 * A value with a unit in pixels; a value without one as it is written (a rate).
	 */
	public float getAttrByRate(Context context, String name, float defValue) {
		return parseSize(context, mAttrs.get(name), defValue, false);
	}

	/**
	 * The value in pixels; a value without a unit counts as dp.
	 */
	public float getAttrBySize(Context context, String name, float defValue) {
		return parseSize(context, mAttrs.get(name), defValue, true);
	}

	public int getSize(Context context, String name, int defValue) {
		return (int) getAttrBySize(context, name, defValue);
	}

	private static String unitOf(String value) {
		if (value == null) {
			return null;
		}
		String v = value.trim().toLowerCase();
		for (String unit : UNITS) {
			if (v.endsWith(unit) && v.length() > unit.length()) {
				return unit;
			}
		}
		return null;
	}

	private static float parseSize(Context context, String value, float defValue, boolean unitlessIsDp) {
		if (value == null) {
			return defValue;
		}
		String v = value.trim().toLowerCase();
		String unit = unitOf(v);
		if (unit != null) {
			v = v.substring(0, v.length() - unit.length()).trim();
		}
		float number;
		try {
			number = Float.parseFloat(v);
		} catch (NumberFormatException e) {
			return defValue;
		}
		int type;
		if (unit == null) {
			if (!unitlessIsDp) {
				return number;
			}
			type = TypedValue.COMPLEX_UNIT_DIP;
		} else if ("px".equals(unit)) {
			return number;
		} else if ("sp".equals(unit)) {
			type = TypedValue.COMPLEX_UNIT_SP;
		} else {
			type = TypedValue.COMPLEX_UNIT_DIP;
		}
		return TypedValue.applyDimension(type, number, context.getResources().getDisplayMetrics());
	}
}
