/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and draws the
 * underline in onDraw. An inner page listener is attached to the pager. It stores the scroll
 * position and offset, redraws the underline on each swipe frame, restyles and centres the tab on
 * selection, and forwards every event to the optional delegate. The strip has no tabs until
 * setViewPager runs, because populateTabs reads the titles from the pager's adapter. populateTabs
 * must be called again whenever the adapter's page count or titles change.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.MyApplication;

import util3.NotifyCallback;

/**
 * A row of tabs for a ViewPager's pages (their titles), with an underline under the current
 * page that follows the swipe. A tab tap shows its page and notifies the click listener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** The selected title is drawn larger. */
    public boolean selectedTextBigger;
    /** Title colours follow the night skin. */
    public boolean applySkinTheme;
    /**
     * Day-mode title colours read by updateTabStyles; as public fields they only take effect at
     * the next restyle.
     */
    public int selectedTextColor = Color.parseColor("#FF4C51");
    public int textColor = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    private NotifyCallback clickNotify;
    private boolean shouldExpand;
    private boolean showDivider;
    private int indicatorColor = Color.parseColor("#FF4C51");
    private int dividerColor = Color.parseColor("#1A000000");
    /**
     * The page index and its 0 to 1 fraction toward the next page, as last reported by
     * onPageScrolled; onDraw reads both to place the underline.
     */
    private int currentPosition;
    private float currentOffset;
    private final int textSizeSp = 15;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            // Redraws on every scroll frame so the underline slides with the finger rather than
            // jumping when a page is selected.
            invalidate();
            if (delegateListener != null) delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
            scrollToTab(position);
            if (delegateListener != null) delegateListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegateListener != null) delegateListener.onPageScrollStateChanged(state);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // which the equal-weight layout of setShouldExpand needs. setWillNotDraw(false) makes sure
        // onDraw runs for the underline and dividers.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from a previous pager so that pager no longer moves this strip.
        if (this.pager != null) this.pager.removeOnPageChangeListener(pageListener);
        this.pager = pager;
        // pager must not be null; it is used here without a check.
        pager.addOnPageChangeListener(pageListener);
        populateTabs(pager.getCurrentItem());
    }

    /** Also receives the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    /** Told the index of every tapped tab. */
    public void setOnPageClickNotifyListener(NotifyCallback callback) {
        this.clickNotify = callback;
    }

    /** Tabs share the width equally. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Tab widths are fixed by the layout params chosen in populateTabs, so a change takes
        // effect only through a rebuild.
        if (pager != null) populateTabs(pager.getCurrentItem());
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /** Draws a thin line between tabs. */
    public void setDivider() {
        showDivider = true;
        invalidate();
    }

    /** The divider colour for the current skin. */
    public void resetDividerColor() {
        boolean night = MyApplication.SKIN_MODE == MyApplication.SKIN_MODE_NIGHT;
        dividerColor = night ? Color.parseColor("#33FFFFFF") : Color.parseColor("#1A000000");
        invalidate();
    }

    /** Rebuilds the tabs from the adapter's titles, selecting position. */
    public void populateTabs(int position) {
        // All tabs are recreated, so styles and click handlers never carry over. Each handler
        // captures its own index.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) pager.setCurrentItem(index);
                    if (clickNotify != null) clickNotify.onNotify(index);
                }
            });
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        // Clamps the selection into range. With 5 tabs, position 7 becomes 4. With no tabs,
        // min(position, -1) is -1 and max(0, -1) is 0, which onDraw never uses because it returns
        // early when the count is 0.
        currentPosition = Math.max(0, Math.min(position, count - 1));
        currentOffset = 0;
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected) {
        boolean night = applySkinTheme && MyApplication.SKIN_MODE == MyApplication.SKIN_MODE_NIGHT;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            int normal = night ? Color.parseColor("#8A8F99") : textColor;
            // In the night skin a black selected colour would not show on the dark background, so
            // it is swapped for white; any other colour is kept.
            int chosen = night && selectedTextColor == Color.BLACK ? Color.WHITE : selectedTextColor;
            tab.setTextColor(isSelected ? chosen : normal);
            // The selected title is 17sp when selectedTextBigger is set, and every other title is
            // 15sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected && selectedTextBigger ? textSizeSp + 2 : textSizeSp);
        }
        invalidate();
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        // Centres the tab. For a tab at left 400 and 100 wide in a 300-wide strip, the target is
        // 400 - (300 - 100) / 2 = 300. smoothScrollTo keeps the offset within the scrollable
        // range.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) return;
        int height = getHeight();
        if (showDivider) {
            paint.setColor(dividerColor);
            int pad = dp(12);
            // One divider at the right edge of each tab except the last, 1px wide and inset 12dp
            // from top and bottom.
            for (int i = 0; i < count - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight() - 1, pad, tab.getRight(), height - pad, paint);
            }
        }
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // While a swipe is in progress, both edges move linearly toward the next tab. With current
        // 0..100, next 100..250 and offset 0.5, left is 50 and right is 175.
        if (currentOffset > 0 && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = left + currentOffset * (next.getLeft() - left);
            right = right + currentOffset * (next.getRight() - right);
        }
        // Only the middle half of the tab is underlined, with a quarter of the width cut from each
        // side, as a 2dp bar at the bottom.
        float inset = (right - left) / 4;
        paint.setColor(indicatorColor);
        canvas.drawRect(left + inset, height - dp(2), right - inset, height, paint);
    }
}
