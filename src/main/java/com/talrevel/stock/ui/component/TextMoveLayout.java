/*
 * A ViewGroup whose layout pass places none of its children.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class TextMoveLayout extends ViewGroup {
    public TextMoveLayout(Context context) {
        super(context);
    }

    public TextMoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    public TextMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty, so layout is never called on any child from here.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
