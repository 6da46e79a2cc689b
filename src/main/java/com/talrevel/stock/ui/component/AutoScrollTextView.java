/*
 * Cycles through a list of strings one at a time inside a TextSwitcher, sliding each new line up
 * from below. A Handler loop drives it: message 1001 shows the next string and reschedules itself
 * after interval milliseconds, and 1002 cancels pending ticks. Attaching to a window starts the
 * loop once, and detaching stops it. The two TextViews that the switcher swaps are built by
 * makeView from the padding, color and size read from XML attributes.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.talrevel.stock.R;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private Context context;
	private int interval = 3000;
	private int animDuration = 300;
	private float textSize = 24;
	private int defaultPadding = 20;
	private int paddingLeft = defaultPadding;
	private int paddingRight = defaultPadding;
	private int paddingTop = defaultPadding;
	private int paddingBottom = defaultPadding;
	private int textColor = Color.BLACK;
	/**
	 * Starts at −1 so that the first tick shows item 0.
	 */
	private int index = -1;
	private ArrayList<String> textList;
	private Handler handler;
	private boolean isRunning = false;

	public interface OnItemClickListener2 {
	}

	public AutoScrollTextView(Context context) {
		this(context, null);
		this.context = context;
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Values are read by their position in the autoScrollHeight styleable array, so reordering
		// that declaration changes which value lands in which field.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.autoScrollHeight);
		this.textSize = typedArray.getDimension(8, textSize);
		this.paddingLeft = (int) typedArray.getDimension(3, defaultPadding);
		this.paddingRight = (int) typedArray.getDimension(4, defaultPadding);
		this.paddingTop = (int) typedArray.getDimension(5, defaultPadding);
		this.paddingBottom = (int) typedArray.getDimension(2, defaultPadding);
		this.interval = typedArray.getInteger(6, 3000);
		this.animDuration = typedArray.getInteger(0, 300);
		this.textColor = typedArray.getColor(7, Color.BLACK);

		typedArray.recycle();
		// Must run after the attributes are read, because setFactory inside it builds the child
		// views at once from these fields.
		initHandler();
	}

	private void initHandler() {
		textList = new ArrayList<String>();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					// With an empty list nothing changes, but 1001 is still rescheduled, so the
					// loop keeps polling until 1002 or detaching from the window removes it.
					if (textList.size() > 0) {
						index++;
						AutoScrollTextView.this
								.setText(textList.get(index % textList.size()));
						// The animations are set only after the first string is shown, so that
						// first appearance is not animated and later changes slide 80 px up.
						if (index == 0) {
							Animation in = new TranslateAnimation(0, 0, 80, 0);
							in.setDuration(animDuration);
							in.setInterpolator(new AccelerateInterpolator());
							Animation out = new TranslateAnimation(0, 0, 0, -80);
							out.setDuration(animDuration);
							out.setInterpolator(new AccelerateInterpolator());
							setInAnimation(in);
							setOutAnimation(out);
						}
					}
					handler.sendEmptyMessageDelayed(1001, interval);
					break;
				case 1002:
					handler.removeMessages(1001);
					break;
				}
			}
		};
		// ViewSwitcher calls makeView here for both of its child views.
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tv.setMaxLines(1);
		tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		tv.setTextColor(textColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Clickability is copied when the views are made, so a later setClickable call does not
		// reach these children.
		tv.setClickable(isClickable());
		if (isClickable()) {
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// No item listener is kept, so clicks are not forwarded.
				}
			});
		}
		return tv;
	}

	/**
	 * Copies the strings into the existing list, so later changes to the caller's list have no
	 * effect; null just empties it. The running loop shows the new content from its next tick.
	 */
	public void setTextList(List<String> list) {
		textList.clear();
		if (list != null) {
			textList.addAll(list);
		}
	}

	public void setOnItemClickListener(OnItemClickListener2 listener) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag keeps repeated attach calls from starting a second tick chain.
		if (!isRunning) {
			isRunning = true;
			handler.sendEmptyMessage(1001);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing pending ticks and clearing the flag lets a later attach restart the loop.
		handler.removeMessages(1001);
		isRunning = false;
		super.onDetachedFromWindow();
	}
}
