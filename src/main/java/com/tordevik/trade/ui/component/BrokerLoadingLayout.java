/*
 * Builds its child views in code: the arrow image and the progress bar side by side, then a
 * vertical column holding the state label and the time line. setState swaps arrow and spinner and
 * picks the label by state and by whether this is a header or a footer, and the owning
 * pull-to-refresh view drives it through those states.
 */
package com.tordevik.trade.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header or footer of a pull-to-refresh view: an arrow (or a spinner while loading), the state
 * text and the last-updated line.
 */
public class BrokerLoadingLayout extends LinearLayout {

    /**
     * Values for setState; any value other than STATE_RELEASE or STATE_REFRESHING shows the same
     * arrow and label as STATE_RESET and STATE_PULL.
     */
    public static final int STATE_RESET = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_REFRESHING = 3;

    /**
     * Chooses the refresh wording when true and the load-more wording when false.
     */
    private final boolean header;
    private final ImageView arrowView;
    private final ProgressBar progressBar;
    private final TextView labelView;
    private final TextView timeView;

    public BrokerLoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10dp in pixels, used on all four sides and again as the gap to the left of the text
        // column.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        arrowView = new ImageView(context);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // The spinner starts hidden; the setState call at the end of the constructor decides which
        // of arrow and spinner shows.
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // The time line stays hidden until setLastUpdatedLabel receives non-empty text.
        timeView.setVisibility(GONE);
        texts.addView(labelView);
        texts.addView(timeView);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = pad;
        addView(texts, textParams);
        setState(STATE_RESET);
    }

    public void setState(int state) {
        boolean refreshing = state == STATE_REFRESHING;
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        arrowView.setVisibility(refreshing ? GONE : VISIBLE);
        // The arrow flips 180 degrees only in the release state and returns to 0 in every other
        // state.
        arrowView.setRotation(state == STATE_RELEASE ? 180 : 0);
        if (refreshing) {
            labelView.setText("加载中...");
        } else if (state == STATE_RELEASE) {
            labelView.setText(header ? "松开刷新" : "松开加载更多");
        } else {
            labelView.setText(header ? "下拉刷新" : "上拉加载更多");
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
        timeView.setText(label);
        // Null or empty text hides the line so it takes no space.
        timeView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    public void setLabelTextColor(int color) {
        labelView.setTextColor(color);
        timeView.setTextColor(color);
    }

    public void setLoadingDrawable(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }
}
