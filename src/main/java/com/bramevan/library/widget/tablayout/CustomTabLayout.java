/*
 * A horizontal scroll view holding one LinearLayout of equally weighted TextView tabs, with an
 * optional TabIndicator drawn over them after the children. Titles come from setTitles or from a
 * ViewPager's adapter. select keeps the current position, text colours, indicator, scroll offset,
 * pager and listener in step. The indicator receives the left, centre and right x of the old and
 * new tab. A ValueAnimator then feeds it elapsed play time and redraws the view on each frame.
 */
package com.bramevan.library.widget.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import widget.indicator.TabIndicator;

/**
 * A scrollable row of text tabs whose selection indicator is drawn by a pluggable {@link TabIndicator}
 * (dot, fading, sliding or stretching bar). On a tab change the indicator gets the old and new tab
 * edges / centres via {@code setBounds} and is animated through {@code setPlayTime}.
 */
public class CustomTabLayout extends HorizontalScrollView {

    /** Told when the selected tab changes. */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final LinearLayout tabStrip;
    private TabIndicator indicator;
    private ViewPager viewPager;
    private OnTabSelectedListener listener;
    private int currentPosition;
    private int selectedColor = 0xFF0B6AE4;
    private int normalColor = 0xFF666666;
    private ValueAnimator animator;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // setFillViewport stretches the strip to the view's width when the tabs are narrower, so
        // the equal weights spread them out.
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIndicator(TabIndicator indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            indicator.setColor(selectedColor);
            indicator.setThickness(Math.round(3 * getResources().getDisplayMetrics().density));
            // Positioning is posted because tab bounds are only known after layout. from and to
            // are equal, so the indicator starts resting on the current tab.
            post(() -> moveIndicator(currentPosition, currentPosition));
        }
    }

    public void setColors(int normal, int selected) {
        this.normalColor = normal;
        this.selectedColor = selected;
        if (indicator != null) indicator.setColor(selected);
        updateTitles();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitles(CharSequence... titles) {
        tabStrip.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(v -> select(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // The selection is clamped into the new tab range; for example, position 4 with three
        // titles becomes 2, and it becomes 0 when there are no titles.
        currentPosition = Math.min(currentPosition, Math.max(0, titles.length - 1));
        updateTitles();
    }

    /** Takes the titles from the pager's adapter and follows its page changes. */
    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        // If the pager has no adapter yet, the existing tabs are kept and only the position is
        // synced.
        if (adapter != null) {
            CharSequence[] titles = new CharSequence[adapter.getCount()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = adapter.getPageTitle(i);
            }
            setTitles(titles);
        }
        // currentPosition is set directly rather than through select, so the initial page causes
        // no animation, scroll or listener call.
        currentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe arrives here. A tab tap also comes back here through the pager, where
                // select returns early because currentPosition already equals the position.
                select(position);
            }
        });
        updateTitles();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public float getTabLeft(int position) {
        View tab = tabStrip.getChildAt(position);
        return tab == null ? 0 : tab.getLeft();
    }

    public float getTabRight(int position) {
        View tab = tabStrip.getChildAt(position);
        return tab == null ? 0 : tab.getRight();
    }

    public float getTabCenterX(int position) {
        View tab = tabStrip.getChildAt(position);
        return tab == null ? 0 : (tab.getLeft() + tab.getRight()) / 2f;
    }

    public void select(int position) {
        // Out-of-range positions, which includes any position when there are no tabs, are ignored,
        // so getChildAt below never returns null.
        if (position < 0 || position >= getTabCount() || position == currentPosition) {
            return;
        }
        int old = currentPosition;
        currentPosition = position;
        updateTitles();
        moveIndicator(old, position);
        View tab = tabStrip.getChildAt(position);
        // Centres the tab in the view; for example, a 100 px tab at left 400 in a 300 px wide view
        // scrolls to 400 - (300 - 100) / 2 = 300.
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    private void moveIndicator(int from, int to) {
        if (indicator == null || getTabCount() == 0) return;
        indicator.setBounds((int) getTabLeft(from), (int) getTabLeft(to),
                (int) getTabCenterX(from), (int) getTabCenterX(to),
                (int) getTabRight(from), (int) getTabRight(to));
        // Cancelling the running animator first stops two animations from feeding play times to
        // the shared indicator at once.
        if (animator != null) animator.cancel();
        // Duration is kept at 1 ms or more. Play time is the animated fraction times the duration;
        // for example, fraction 0.5 of 300 ms gives 150.
        final long duration = Math.max(1, indicator.getDuration());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            indicator.setPlayTime((long) (a.getAnimatedFraction() * duration));
            invalidate();
        });
        animator.start();
    }

    private void updateTitles() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View v = tabStrip.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(i == currentPosition ? selectedColor : normalColor);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The indicator is painted after the children so it lies on top of the tab texts.
        super.dispatchDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }
}
