package com.talrevel.stock.ui.component.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the copy of a list's section header that stays pinned at the top while the list scrolls.
 * StickyItemDecoration shows it, tells it which header it stands for (the data callback fills it)
 * and pushes it up as the next header arrives.
 */
public class StickyHeadContainer extends FrameLayout {

    /** Fills the pinned header from the adapter item at position. */
    public interface DataCallback {
        void onDataChange(int position);
    }

    private DataCallback dataCallback;
    private int currentPosition = -1;

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /** The pinned header now stands for the header at position (filled once per change). */
    public void onDataChange(int position) {
        if (position != currentPosition && dataCallback != null) {
            dataCallback.onDataChange(position);
        }
        currentPosition = position;
    }

    /** Moves the pinned header up by offset pixels (0 puts it back). */
    public void scrollChild(int offset) {
        setTranslationY(offset);
    }

    public int getChildHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : getHeight();
    }

    /** Hides the pinned header (the list's top shows a real header). */
    public void reset() {
        setVisibility(INVISIBLE);
        currentPosition = -1;
        setTranslationY(0);
    }
}
