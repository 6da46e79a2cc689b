// Stand-in for pager-bottom-tab-strip 2.x (me.majiajie), which no registry serves: the bottom
// tab bar. It lays its items out side by side, checks the selected one and keeps it in step with
// a ViewPager (a tap selects the page, a page change selects the item).
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class PageNavigationView extends LinearLayout {

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {
        private final List<BaseTabItem> items = new ArrayList<>();

        CustomBuilder() {
        }

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public NavigationController build() {
            removeAllViews();
            for (BaseTabItem item : items) {
                addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            NavigationController controller = new NavigationController(items);
            controller.setSelect(0);
            return controller;
        }
    }

    /** Holds the items, the selected index and the pager they drive. */
    public static class NavigationController {
        private final List<BaseTabItem> items;
        private int selected = -1;
        private ViewPager viewPager;

        NavigationController(List<BaseTabItem> items) {
            this.items = items;
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                items.get(i).setOnClickListener(v -> {
                    setSelect(index);
                    if (viewPager != null) viewPager.setCurrentItem(index, false);
                });
            }
        }

        public void setSelect(int index) {
            if (index < 0 || index >= items.size() || index == selected) return;
            if (selected >= 0) items.get(selected).setChecked(false);
            selected = index;
            items.get(index).setChecked(true);
        }

        public void setupWithViewPager(ViewPager pager) {
            viewPager = pager;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setSelect(position);
                }
            });
            setSelect(pager.getCurrentItem());
        }
    }
}
