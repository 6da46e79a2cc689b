/*
 * Holds a form's fields and its divider settings. createDivider builds a plain view with the
 * caller's layout params, and a divider resource, when set, wins over the colour. onApplyStyle
 * takes the form's background from a theme style.
 */
package com.gallenia.libs.tangram.form;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.i.PageStyleI;

import java.util.ArrayList;
import java.util.List;

/**
 * A form: its items (fields built from layouts) one after another, with dividers between them in
 * the form's divider colour or resource.
 */
public class FormView extends LinearLayout implements PageStyleI {

	private final List<FormItem> mItems = new ArrayList<FormItem>();

	private int mDividerColor = Color.LTGRAY;

	private int mDividerResource = 0;

	/**
	 * Stored only for callers to read; createDivider sizes the divider from the params it is
	 * given, not from this value.
	 */
	private int mDividerWidth = 1;

	public FormView(Context context) {
		super(context);
	}

	public FormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers a field of the form; the caller places its view.
	 */
	public void addItem(FormItem item) {
		mItems.add(item);
	}

	public View createDivider(ViewGroup.LayoutParams params) {
		View divider = new View(getContext());
		divider.setLayoutParams(params);
		// 0 means no resource was set, so the divider falls back to the colour, which is light
		// grey by default.
		if (mDividerResource != 0) {
			divider.setBackgroundResource(mDividerResource);
		} else {
			divider.setBackgroundColor(mDividerColor);
		}
		return divider;
	}

	public int getDividerColor() {
		return mDividerColor;
	}

	public void setDividerColor(int color) {
		mDividerColor = color;
	}

	public void setDividerResource(int resId) {
		mDividerResource = resId;
	}

	public int getDividerWidth() {
		return mDividerWidth;
	}

	public void setDividerWidth(int width) {
		mDividerWidth = width;
	}

	@Override
	public void onApplyStyle(StyleDescriber style) {
		if (style == null) {
			return;
		}
		// A backgroundResource entry wins over backgroundColor. If it does not resolve, the
		// resource id is 0 and the background is cleared.
		if (style.hasAttr("backgroundResource")) {
			setBackgroundResource(style.getAttrByResource(getContext(), "backgroundResource"));
		} else if (style.hasAttr("backgroundColor")) {
			// A colour that cannot be parsed gives the default 0, which is fully transparent.
			setBackgroundColor(style.getAttrByColor(getContext(), "backgroundColor", 0));
		}
	}
}
