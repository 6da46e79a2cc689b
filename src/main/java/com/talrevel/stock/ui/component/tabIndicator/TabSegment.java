/*
 * Shows a row of text tabs in a scroll view, keeping tab data in tabs and one TextView per tab in
 * container at the same index. Data changes reach the screen only through notifyDataChanged (or
 * commitTabs, build and refresh, which just call it); it rebuilds every view and then restyles
 * them. selectTab updates selectedIndex, restyles, scrolls in scrollable mode, moves an attached
 * pager and calls the listeners. With a ViewPager attached, a page change selects its tab, and an
 * adapter change rebuilds the tabs from the page titles. The indicator and bottom line are painted
 * over the children in dispatchDraw.
 */
package com.talrevel.stock.ui.component.tabIndicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with an indicator under the selected one. Tabs are added (or taken from a
 * ViewPager's page titles) and shown by commitTabs/notifyDataChanged; selecting a tab moves the
 * pager and tells the listeners. Mode 1 shares the width equally, mode 0 lets the row scroll.
 */
public class TabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** Tab selection callbacks; override the ones needed. */
    public static class OnTabSelectedListener {
        public void onTabSelected(int index) {
        }

        public void onTabUnselected(int index) {
        }

        public void onTabReselected(int index) {
        }

        public void onDoubleTap(int index) {
        }
    }

    public static class SimpleOnTabSelectedListener extends OnTabSelectedListener {
    }

    /** Whether tab titles are bold, normal and selected. */
    public interface TypefaceProvider {
        boolean isNormalTabBold();

        boolean isSelectedTabBold();
    }

    /** A TypefaceProvider stated as selected / unselected (normal) bold. */
    public interface TabSegmentStyle extends TypefaceProvider {
        default boolean isSelectedBold() {
            return true;
        }

        default boolean isUnselectedBold() {
            return false;
        }

        default boolean isNormalBold() {
            return isUnselectedBold();
        }

        @Override
        default boolean isNormalTabBold() {
            return isNormalBold();
        }

        @Override
        default boolean isSelectedTabBold() {
            return isSelectedBold();
        }
    }

    /** One tab: its title and the title's gravity in the tab. */
    public static class Tab {
        private CharSequence text;
        private int gravity = Gravity.CENTER;

        public Tab(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        /** Text colours of this tab alone (normal, selected); unset tabs use the segment's. */
        Integer normalColor;
        Integer selectedColor;

        public void setColors(int normalColor, int selectedColor) {
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }
    }

    /** A tab with an icon before its title (selectedIcon when selected, if given). */
    public static class TabItem extends Tab {
        final Drawable icon;
        final Drawable selectedIcon;
        final boolean tintIcon;
        final boolean iconBeforeText;
        final int iconPaddingDp;

        public TabItem(Drawable icon, Drawable selectedIcon, CharSequence text, boolean tintIcon, boolean iconBeforeText, int iconPaddingDp) {
            super(text);
            this.icon = icon;
            this.selectedIcon = selectedIcon;
            this.tintIcon = tintIcon;
            this.iconBeforeText = iconBeforeText;
            this.iconPaddingDp = iconPaddingDp;
        }
    }

    private final LinearLayout container;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int mode = MODE_FIXED;
    /**
     * -1 means no selection; notifyDataChanged picks one whenever tabs exist.
     */
    private int selectedIndex = -1;
    /**
     * False until selectTab has reported the current index, so the first selectTab of an index set
     * by notifyDataChanged calls onTabSelected rather than onTabReselected.
     */
    private boolean selectedNotified;
    private int normalColor = Color.parseColor("#666666");
    private int selectedColor = Color.parseColor("#FF4C51");
    private int dividerColor = Color.TRANSPARENT;
    private Drawable indicatorDrawable;
    private boolean hasIndicator = true;
    private boolean needAnimate = true;
    private TypefaceProvider typefaceProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSizeSp = 15;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private boolean useAdapterTitle;
    /**
     * setupWithViewPager registers this on the adapter only when autoRefresh is true.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromAdapter();
        }
    };
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The guard skips a second selection when selectTab has just moved the pager itself.
            if (position != selectedIndex) selectTab(position);
        }
    };

    public TabSegment(Context context) {
        this(context, null);
    }

    public TabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the row to the bar's width, so the equal weights of fixed mode have the whole
        // width to share.
        setFillViewport(true);
        setWillNotDraw(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Truncates: at density 1.5, dp(12) is 18 and dp(2) is 3.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // ---- tabs ----

    public TabSegment addTab(Tab tab) {
        // Only stores the tab; nothing is shown until notifyDataChanged runs, which selectTab also
        // triggers when the view count differs.
        tabs.add(tab);
        return this;
    }

    public Tab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void clearTabs() {
        tabs.clear();
        selectedIndex = -1;
        container.removeAllViews();
    }

    public void updateTabText(int index, String text) {
        Tab tab = getTab(index);
        if (tab == null) return;
        tab.setText(text);
        // Container children are TextViews at the tab's index, so the title updates in place
        // without a rebuild.
        View v = container.getChildAt(index);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    /** Rebuilds the tab views from the tabs. */
    public void notifyDataChanged() {
        container.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            Tab tab = tabs.get(i);
            TextView view = new TextView(getContext());
            view.setText(tab.getText());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            // Vertical centring is added to the tab's own gravity, so a horizontal gravity such as
            // START still centres the text vertically.
            view.setGravity(tab.getGravity() | Gravity.CENTER_VERTICAL);
            view.setPadding(dp(12), 0, dp(12), 0);
            if (tab instanceof TabItem) {
                TabItem item = (TabItem) tab;
                view.setCompoundDrawablePadding(dp(item.iconPaddingDp));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Fixed mode gives each tab zero width and weight 1, so four tabs take a quarter each;
            // scrollable mode sizes each tab to its text plus 12 dp on each side.
            LinearLayout.LayoutParams lp = mode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(view, lp);
        }
        // A selection past the end after the tabs shrank falls back to the first tab, or to none
        // when there are no tabs.
        if (selectedIndex >= tabs.size()) {
            selectedIndex = tabs.isEmpty() ? -1 : 0;
            selectedNotified = false;
        }
        if (selectedIndex < 0 && !tabs.isEmpty()) {
            // With no selection, a pager's current page is used, capped at the last tab: page 5
            // with 3 tabs selects tab 2.
            selectedIndex = viewPager != null ? Math.min(viewPager.getCurrentItem(), tabs.size() - 1) : 0;
            selectedNotified = false;
        }
        updateTabStyles();
    }

    public void commitTabs() {
        notifyDataChanged();
    }

    public void build() {
        notifyDataChanged();
    }

    public void refresh() {
        notifyDataChanged();
    }

    private void updateTabStyles() {
        for (int i = 0; i < container.getChildCount(); i++) {
            // The cast holds because notifyDataChanged adds only TextViews.
            TextView view = (TextView) container.getChildAt(i);
            boolean selected = i == selectedIndex;
            Tab tab = i < tabs.size() ? tabs.get(i) : null;
            int normal = tab != null && tab.normalColor != null ? tab.normalColor : normalColor;
            int chosen = tab != null && tab.selectedColor != null ? tab.selectedColor : selectedColor;
            view.setTextColor(selected ? chosen : normal);
            // Without a provider, only the selected tab is bold.
            boolean bold = typefaceProvider != null
                    ? (selected ? typefaceProvider.isSelectedTabBold() : typefaceProvider.isNormalTabBold())
                    : selected;
            view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (tab instanceof TabItem) {
                TabItem item = (TabItem) tab;
                Drawable icon = selected && item.selectedIcon != null ? item.selectedIcon : item.icon;
                if (icon != null) {
                    // mutate keeps the tint and bounds from reaching other drawables that share
                    // the same state.
                    icon = icon.mutate();
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    // The tint uses the segment's colours, even when the tab has its own text
                    // colours.
                    if (item.tintIcon) icon.setTint(selected ? selectedColor : normalColor);
                }
                if (item.iconBeforeText) {
                    view.setCompoundDrawables(icon, null, null, null);
                } else {
                    view.setCompoundDrawables(null, null, icon, null);
                }
            }
        }
        invalidate();
    }

    // ---- selection ----

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects the tab (and shows its pager page at once) and tells the listeners. */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) return;
        // Rebuilds first when tabs were added without a commit, so getChildAt below finds the
        // right view.
        if (container.getChildCount() != tabs.size()) notifyDataChanged();
        int old = selectedIndex;
        // Selecting an index already reported only reports a reselect and changes nothing else.
        if (old == index && selectedNotified) {
            // Iterates over a copy, so a listener can add listeners during the call.
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(index);
            return;
        }
        selectedNotified = true;
        selectedIndex = index;
        updateTabStyles();
        View child = container.getChildAt(index);
        if (child != null && mode == MODE_SCROLLABLE) {
            // Centres the tab: a tab at left 500 and 100 wide in a 400-wide bar scrolls to 500 -
            // 150 = 350; the scroll view clamps values outside its range.
            int x = child.getLeft() - (getWidth() - child.getWidth()) / 2;
            if (needAnimate) {
                smoothScrollTo(x, 0);
            } else {
                scrollTo(x, 0);
            }
        }
        // Jumps without animation; the page listener then finds selectedIndex already equal and
        // does nothing.
        if (viewPager != null && viewPager.getCurrentItem() != index) viewPager.setCurrentItem(index, false);
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            // Each listener gets the unselect of the old tab before the select of the new one.
            if (old >= 0 && old != index) l.onTabUnselected(old);
            l.onTabSelected(index);
        }
    }

    /** Tells the listeners that the tab is selected. */
    public void notifyTabSelected(int index) {
        // Only notifies; selectedIndex, the styles and the pager are left as they are.
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(index);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** The number of listeners. */
    public int getmSelectedListeners() {
        return listeners.size();
    }

    // ---- style ----

    public void setMode(int mode) {
        this.mode = mode;
        // Layout params depend on the mode, so existing views are rebuilt; before any view exists,
        // the mode is only stored.
        if (container.getChildCount() > 0) notifyDataChanged();
    }

    public void setTypefaceProvider(TypefaceProvider provider) {
        this.typefaceProvider = provider;
        updateTabStyles();
    }

    public void setDefaultNormalColor(int color) {
        this.normalColor = color;
        updateTabStyles();
    }

    public void setDefaultSelectedColor(int color) {
        this.selectedColor = color;
        updateTabStyles();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        updateTabStyles();
    }

    public void setTextColors(int normalColor, int selectedColor) {
        setTabTextColors(normalColor, selectedColor);
    }

    /** The bar's background colour and the colour of its bottom line. */
    public void setBarColors(int backgroundColor, int dividerColor) {
        setBackgroundColor(backgroundColor);
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setIndicatorColors(int backgroundColor, int dividerColor) {
        setBarColors(backgroundColor, dividerColor);
    }

    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
        invalidate();
    }

    /** Whether the selected tab is underlined (true by default). */
    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    public void setNeedAnimate(boolean needAnimate) {
        this.needAnimate = needAnimate;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int h = getHeight();
        // Transparent, the default, draws no bottom line.
        if (dividerColor != Color.TRANSPARENT) {
            paint.setColor(dividerColor);
            // The canvas is in scrolled content coordinates, so adding getScrollX keeps the line
            // under the visible part of the bar.
            canvas.drawRect(getScrollX(), h - 1, getScrollX() + getWidth(), h, paint);
        }
        View child = selectedIndex >= 0 ? container.getChildAt(selectedIndex) : null;
        if (child == null || !hasIndicator) return;
        int indicatorHeight = dp(2);
        if (indicatorDrawable != null) {
            // Without an intrinsic size, the drawable gets a third of the tab's width and the 2 dp
            // default height.
            int w = indicatorDrawable.getIntrinsicWidth() > 0 ? indicatorDrawable.getIntrinsicWidth() : child.getWidth() / 3;
            int ih = indicatorDrawable.getIntrinsicHeight() > 0 ? indicatorDrawable.getIntrinsicHeight() : indicatorHeight;
            int left = child.getLeft() + (child.getWidth() - w) / 2;
            indicatorDrawable.setBounds(left, h - ih, left + w, h);
            indicatorDrawable.draw(canvas);
        } else {
            paint.setColor(selectedColor);
            // Example: a 120 px tab at left 240 gets a 40 px bar from 280 to 320.
            int w = child.getWidth() / 3;
            int left = child.getLeft() + (child.getWidth() - w) / 2;
            canvas.drawRect(left, h - indicatorHeight, left + w, h, paint);
        }
    }

    // ---- pager ----

    public void setupWithViewPager(ViewPager pager) {
        setupWithViewPager(pager, true, true);
    }

    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        setupWithViewPager(pager, useAdapterTitle, true);
    }

    /**
     * Follows the pager: a page change selects its tab and a tab tap shows its page. With
     * useAdapterTitle the tabs are the adapter's page titles, rebuilt when the adapter changes
     * if autoRefresh.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle, boolean autoRefresh) {
        // Detaches from the previous pager and adapter first, so a second call does not leave the
        // old listeners attached.
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        if (pagerAdapter != null) {
            try {
                // unregisterDataSetObserver throws IllegalStateException when the observer was
                // never registered, as happens after an earlier setup with autoRefresh false.
                pagerAdapter.unregisterDataSetObserver(adapterObserver);
            } catch (IllegalStateException ignored) {
            }
        }
        this.viewPager = pager;
        this.useAdapterTitle = useAdapterTitle;
        this.pagerAdapter = pager == null ? null : pager.getAdapter();
        if (pager == null) return;
        pager.addOnPageChangeListener(pageListener);
        if (pagerAdapter != null && autoRefresh) pagerAdapter.registerDataSetObserver(adapterObserver);
        populateFromAdapter();
        // Sets the selection directly, without calling the listeners.
        if (pager.getCurrentItem() < tabs.size()) {
            selectedIndex = pager.getCurrentItem();
            updateTabStyles();
        }
    }

    private void populateFromAdapter() {
        // Without adapter titles, the current tabs are kept and only rebuilt.
        if (useAdapterTitle && pagerAdapter != null) {
            tabs.clear();
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                CharSequence title = pagerAdapter.getPageTitle(i);
                // A null page title becomes an empty tab title.
                tabs.add(new Tab(title == null ? "" : title));
            }
        }
        notifyDataChanged();
    }
}
