/*
 * Builds on the text-width tab bar by giving each tab a custom view with a badge dot, and colours
 * the titles by hand from the selection and the day/night skin. setup creates or reuses tabs,
 * installs a fresh view per tab and adds its selection listener only once. Badges are found again
 * by tag inside each tab's custom view, so before setup has run, showBadge and hideBadge do
 * nothing and isBadgeShown returns false.
 */
package com.talrevel.stock.ui.component.segment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;

import java.util.List;

/**
 * The segmented tab bar over a ViewPager: {@link #setupWithViewPager} binds the pages, {@link #setup} gives
 * every tab a title view with a red badge dot. {@link #showBadge} shows a tab's dot; selecting a tab with a
 * dot hides it and tells the {@link OnCleanBadgeListener} (which clears it on the server).
 */
public class SegmentedTab extends TabLayoutIndicatorWidthCustom {

    /** Told the position of a tab whose badge was just cleared by selecting it. */
    public interface OnCleanBadgeListener {
        void onCleanBadge(int position);
    }

    private static final int COLOR_SELECTED = 0xFF0B6AE4;
    private static final int COLOR_NORMAL_DAY = 0xFF333333;
    private static final int COLOR_NORMAL_NIGHT = 0xFF8997A5;
    /**
     * Tag that marks the dot inside a tab view; findViewWithTag compares with equals, so the boxed
     * value matches the one set in createTabView.
     */
    private static final int BADGE_TAG = 0x5E6B_AD6E;

    private OnCleanBadgeListener cleanBadgeListener;
    /**
     * Keeps a repeated setup from adding a second selection listener.
     */
    private boolean listenerAdded;

    public SegmentedTab(Context context) {
        super(context);
        applySkin();
    }

    public SegmentedTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySkin();
    }

    public SegmentedTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySkin();
    }

    /** Gives the tabs these titles (creating tabs when there is no pager), each with a hidden badge dot. */
    public void setup(List<String> titles) {
        if (titles == null) return;
        // Tabs are only ever added here: when there are more tabs than titles, the extra tabs keep
        // their old text and views.
        while (getTabCount() < titles.size()) {
            addTab(newTab());
        }
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab == null) continue;
            tab.setText(titles.get(i));
            // Replaces the custom view on every call, so a badge shown earlier is dropped and the
            // new dot starts hidden.
            tab.setCustomView(createTabView(titles.get(i), i == getSelectedTabPosition()));
        }
        if (!listenerAdded) {
            listenerAdded = true;
            // Runs however the selection changes. A dot on the newly selected tab is hidden and
            // reported once, since isBadgeShown is false afterwards.
            addOnTabSelectedListener(new TabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    updateTitleColors();
                    if (isBadgeShown(tab.getPosition())) {
                        hideBadge(tab.getPosition());
                        if (cleanBadgeListener != null) {
                            cleanBadgeListener.onCleanBadge(tab.getPosition());
                        }
                    }
                }

                @Override
                public void onTabUnselected(Tab tab) {
                    updateTitleColors();
                }
            });
        }
        // The new views were built with the day normal colour and the selection may differ, so all
        // titles are recoloured.
        updateTitleColors();
    }

    public void setCleanBadgeViewListener(OnCleanBadgeListener listener) {
        this.cleanBadgeListener = listener;
    }

    /** Shows the red dot on the tab at position (after {@link #setup}); not on the selected tab. */
    public void showBadge(int position) {
        View badge = badgeAt(position);
        // The selected tab is skipped, matching the listener above, which hides a tab's dot when
        // that tab is selected.
        if (badge != null && position != getSelectedTabPosition()) {
            badge.setVisibility(VISIBLE);
        }
    }

    public void hideBadge(int position) {
        View badge = badgeAt(position);
        if (badge != null) {
            badge.setVisibility(GONE);
        }
    }

    public boolean isBadgeShown(int position) {
        View badge = badgeAt(position);
        return badge != null && badge.getVisibility() == VISIBLE;
    }

    /** Re-colours texts and indicator for the current day/night skin. */
    public void applySkin() {
        // Reads the global skin flag at call time, so the colours follow a skin change only when
        // this is called again.
        int normal = MyApplication.SKIN_MODE == MyApplication.SKIN_MODE_NIGHT ? COLOR_NORMAL_NIGHT : COLOR_NORMAL_DAY;
        setColors(normal, COLOR_SELECTED);
        setBackgroundColor(Color.TRANSPARENT);
        updateTitleColors();
    }

    private void updateTitleColors() {
        int normal = MyApplication.SKIN_MODE == MyApplication.SKIN_MODE_NIGHT ? COLOR_NORMAL_NIGHT : COLOR_NORMAL_DAY;
        // With no selection this is -1, and every title gets the normal colour.
        int selected = getSelectedTabPosition();
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab == null || tab.getCustomView() == null) continue;
            // Found by the platform id given to the title in createTabView.
            TextView title = tab.getCustomView().findViewById(android.R.id.text1);
            if (title != null) {
                title.setTextColor(i == selected ? COLOR_SELECTED : normal);
            }
        }
    }

    private View badgeAt(int position) {
        TabLayout.Tab tab = getTabAt(position);
        if (tab == null || tab.getCustomView() == null) return null;
        return tab.getCustomView().findViewWithTag(BADGE_TAG);
    }

    private View createTabView(String title, boolean selected) {
        Context context = getContext();
        // Density turns the dp sizes below into pixels: at density 3, the dot is 18 px with a 6 px
        // top margin and 18 px side padding.
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);

        TextView text = new TextView(context);
        text.setId(android.R.id.text1);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Initial colour only; updateTitleColors sets the skin-dependent colour when setup
        // finishes.
        text.setTextColor(ColorStateList.valueOf(selected ? COLOR_SELECTED : COLOR_NORMAL_DAY));
        root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        View dot = new View(context);
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(0xFFFF3B30);
        dot.setBackground(d);
        dot.setTag(BADGE_TAG);
        dot.setVisibility(GONE);
        int size = Math.round(6 * density);
        // Top end corner of the tab view, which is the right side in left-to-right layouts.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        lp.topMargin = Math.round(2 * density);
        root.addView(dot, lp);
        root.setPadding(Math.round(6 * density), 0, Math.round(6 * density), 0);
        return root;
    }
}
