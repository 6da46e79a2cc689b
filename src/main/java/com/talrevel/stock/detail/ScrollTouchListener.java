package com.talrevel.stock.detail;

import android.view.MotionEvent;
import android.view.View;

import com.talrevel.stock.data.entity.BuySellInfoDetailViewData;

/**
 * Marks the quote page as sliding while a finger drags its scroll view, so the trade detail
 * lists do not refresh under the finger. Never consumes the touch.
 */
public class ScrollTouchListener implements View.OnTouchListener {
    private final BuySellInfoDetailViewData viewData;

    public ScrollTouchListener(BuySellInfoDetailViewData viewData) {
        this.viewData = viewData;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                viewData.isScrollViewSlideing = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                viewData.isScrollViewSlideing = false;
                break;
            default:
                break;
        }
        return false;
    }
}
