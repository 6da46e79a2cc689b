/*
 * Keeps a row of dot images in step with a ViewPager's selected page and forwards every page event
 * to an optional second listener.
 */
package ui.pageindicator;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    private ArrayList<ImageView> dotViews;
    private int[] dotResIds;
    private ViewPager.OnPageChangeListener listener;

    /**
     * Index 0 of dotResIds is the image for unselected dots and index 1 the image for the selected
     * dot, so the array needs at least two entries.
     */
    public PageIndicatorListener(ArrayList<ImageView> dotViews, int[] dotResIds) {
        this.dotViews = dotViews;
        this.dotResIds = dotResIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Each pass sets the selected dot and resets every other dot. With 3 dots and position 1,
        // dots 0 and 2 get dotResIds[0] and dot 1 gets dotResIds[1]. The position must be a valid
        // index into dotViews.
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(position).setImageResource(dotResIds[1]);
            if (position != i) {
                dotViews.get(i).setImageResource(dotResIds[0]);
            }
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    /**
     * Holds only one forwarded listener: a later call replaces it, and null stops forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }
}
