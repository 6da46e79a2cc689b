/*
 * A NestedScrollView subclass whose three constructors pass their arguments straight to the
 * superclass and whose onScrollChanged override only calls the superclass, so scrolling behaves as
 * in NestedScrollView.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class NestedObservableScrollView extends NestedScrollView {
    public NestedObservableScrollView(Context context) {
        super(context);
    }

    public NestedObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnScrollChangedListener
    {

    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener)
    {

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
