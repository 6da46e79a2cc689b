/*
 * A RelativeLayout that holds a LoopViewPager filling it and a centred row of indicator dots near
 * its bottom. setPages builds a LoopPageAdapter from a holder creator and the data list, starts
 * the pager at its first looping item and rebuilds the dots. The page-change listener maps the
 * pager position back to a data index to highlight one dot. Auto-turning posts a runnable on this
 * view that advances one page and posts itself again while the turning flag stays set.
 */
package com.bramevan.library.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages made by a holder creator, with page dots below; with looping on, the pages
 * repeat endlessly.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** Makes and fills the view of one page. */
    public interface Holder<T> {
        View createView(Context context);

        void updateView(Context context, int position, T data);
    }

    /** Makes a new holder for each page. */
    public interface HolderCreator {
        Object createHolder();
    }

    private final LoopViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> dots = new ArrayList<ImageView>();
    private LoopPageAdapter<T> pageAdapter;
    private List<T> datas;
    private int[] pageIndicatorId;
    /**
     * Looping is on by default and is copied into each adapter that setPages creates.
     */
    private boolean canLoop = true;
    private boolean turning = false;
    private long autoTurningTime;
    /**
     * The task stops posting itself once turning is cleared or fewer than two pages remain.
     * removeCallbacks in stopTurning also drops a run that is still pending.
     */
    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (turning && pageAdapter != null && pageAdapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new LoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When looping, the raw pager position can lie far beyond the data size, so it is
                // converted with getRealPosition before a dot is chosen. Before setPages has run,
                // it falls back to dot 0.
                selectDot(pageAdapter == null ? 0 : pageAdapter.getRealPosition(position));
            }
        });
    }

    public ConvenientBanner<T> setPages(HolderCreator holderCreator, List<T> datas) {
        this.datas = datas;
        pageAdapter = new LoopPageAdapter<T>(holderCreator, datas);
        pageAdapter.setLoopEnabled(canLoop);
        pageAdapter.setViewPager(viewPager);
        viewPager.setAdapter(pageAdapter);
        // Starting at getFristItem leaves pages to the left to swipe back to when looping is on.
        viewPager.setCurrentItem(viewPager.getFristItem(), false);
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (pageAdapter != null) {
            pageAdapter.setLoopEnabled(canLoop);
            pageAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(viewPager.getFristItem(), false);
        }
        return this;
    }

    public void notifyDataSetChanged() {
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
            buildDots();
        }
    }

    public boolean isTurning() {
        return turning;
    }

    /** Turns to the next page every autoTurningTime ms until stopTurning. */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // Stopping first clears any earlier pending task, so repeated calls never stack two
        // timers.
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(turningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }

    public int getCurrentItem() {
        return pageAdapter == null ? -1 : pageAdapter.getRealPosition(viewPager.getCurrentItem());
    }

    private void buildDots() {
        indicatorLayout.removeAllViews();
        dots.clear();
        // No dots are shown without indicator images or with fewer than two data items.
        if (pageIndicatorId == null || datas == null || datas.size() < 2) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        selectDot(getCurrentItem());
    }

    private void selectDot(int index) {
        // With fewer than two images the dots are left without any image.
        if (pageIndicatorId == null || pageIndicatorId.length < 2) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            // pageIndicatorId[1] is the selected image and [0] the normal one; for example, with
            // three dots and index 1, only the middle dot gets [1].
            dots.get(i).setImageResource(i == index ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }

    private int dp(float value) {
        // Converts dp to whole pixels by truncation; for example, 8 dp at density 2.0 gives 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
