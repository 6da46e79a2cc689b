/*
 * A LinearLayout that inflates a topic layout into itself and locates its topic list container,
 * clearing that container's padding. Both constructors run the same setup and require the context
 * to be a SystemBasicActivity. setData only records a key string.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.F10Data;

import java.util.ArrayList;
import java.util.List;

public class F10View extends LinearLayout {
	SystemBasicActivity activity;
	private String dataKey;

	private LayoutInflater inflater;

	private LinearLayout topicListLayout;

	private List<F10Data> topics;

	private int pageIndex = 0;

	public F10View(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast throws ClassCastException for any context that is not a SystemBasicActivity.
		activity=(SystemBasicActivity)context;
		topics = new ArrayList<F10Data>();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true adds the inflated views as children, which initViews relies on to find
		// topicListLayout.
		LayoutInflater.from(context).inflate(R.layout.fragment_stocktopic, this, true);
		initViews();

	}

	private void initViews() {
		topicListLayout = (LinearLayout) findViewById(R.id.topicListLayout);
		topicListLayout.setPadding(0, 0, 0, 0);
	}

	public F10View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		activity=(SystemBasicActivity)context;
		topics = new ArrayList<F10Data>();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.fragment_stocktopic, this, true);
		initViews();

	}
	/**
	 * Only stores the key; no view is updated here.
	 */
	public void setData(String dataKey){
		this.dataKey = dataKey;
	}

}
