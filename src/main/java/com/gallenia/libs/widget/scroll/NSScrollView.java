/*
 * A NestedScrollView offered as an IScrollAdapter whose adapter methods do nothing: listeners are
 * not stored and scroll commands are ignored. Actual scrolling comes entirely from
 * NestedScrollView itself.
 */
package com.gallenia.libs.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class NSScrollView extends NestedScrollView implements IScrollAdapter {

    public NSScrollView(@NonNull Context context) {
        super(context);
    }

    public NSScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NSScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addOnVerticalScrollListener(OnVerticalScrollListener l) {

    }

    /**
     * Reports false for every child, whatever its position.
     */
    @Override
    public boolean isVisiable(View child) {
        return false;
    }

    @Override
    public void resetScroll() {

    }

    @Override
    public void scrollTo(View view) {

    }

    @Override
    public void scrollToBottom() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void smoothScrollTo(View view) {

    }
}
