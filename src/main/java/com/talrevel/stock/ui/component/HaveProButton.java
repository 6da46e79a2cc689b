/*
 * A clickable compound button made of a container, an icon and a text, inflated from one layout.
 * The three views are public fields, so callers style them directly. Clicks on the inner
 * container, not on this view itself, are passed to the single OnProClickListener if one is set.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

/**
 * @category 由图标和文字组成的可点击按钮
 */

public class HaveProButton extends LinearLayout implements View.OnClickListener {


	public LinearLayout proLayout;
	public ImageView proImage;

	public TextView proText;


	public HaveProButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public HaveProButton(Context context) {
		super(context);
		inflateLayout(context);
	}

	private void inflateLayout(Context context) {
		// attachToRoot true puts the layout inside this LinearLayout, so the lookups below search
		// it.
		LayoutInflater.from(context).inflate(R.layout.hasprobutton,this,true);
		proLayout = findViewById(R.id.haspro_lin);
		proImage = findViewById(R.id.haspro_img);
		proText = findViewById(R.id.sure_buy_CustomButton);
		proLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (clickListener != null) {
			clickListener.onProClick(v);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		proLayout = findViewById(R.id.haspro_lin);
		proImage = findViewById(R.id.haspro_img);
		proText = findViewById(R.id.sure_buy_CustomButton);


		proLayout.setOnClickListener(this);

	}
	private OnProClickListener clickListener;

	/**
	 * Holds one listener and replaces any earlier one. Without a listener, clicks do nothing.
	 */
	public void setOnlickListener(OnProClickListener listener) {
		this.clickListener = listener;
	}
	public interface OnProClickListener {
		void onProClick(View v);
	}
}
