/*
 * A TextView that always reports itself focused and ignores window focus changes, so a marquee can
 * keep scrolling without the view holding real focus.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends androidx.appcompat.widget.AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    /**
     * TextView runs its marquee only while it is focused or selected, so answering true here meets
     * that condition at all times.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
    }
}
