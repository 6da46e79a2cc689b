package com.hz.hkus.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of equal text tabs with a line under the selected one. The titles come from setData or
 * from the pager's page titles; tabs and pager follow each other.
 */
public class XTabLayout extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected;
    private int selectedColor = Color.parseColor("#2F7AFF");
    private int normalColor = Color.parseColor("#666666");
    private ViewPager viewPager;
    private OnTabSelectListener tabSelectListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(selectedColor);
    }

    public void setTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            addTab(titles[i], i);
        }
        select(Math.min(selected, Math.max(0, titles.length - 1)));
    }

    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                addTab(title == null ? "" : title.toString(), i);
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public int getSelectedPosition() {
        return selected;
    }

    private void addTab(String title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelect(position);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? selectedColor : normalColor);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(selected);
        if (tab == null) {
            return;
        }
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        float width = tab.getWidth() / 3f;
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - height, left + width, getHeight(), indicatorPaint);
    }
}
