/*
 * Draws a row of dots sized to a ViewPager's page count and highlights the dot of the current
 * page. setViewPager moves the page listener from any old pager to the new one. It then calls
 * notifyDataChanged, which reads the count and current item and asks for a layout and a redraw.
 * After that, each page selection updates current and redraws. onMeasure sizes the view to fit the
 * row of dots, and onDraw centres the row in whatever size the view was given.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Page dots under a ViewPager: one dot per page, the current page's dot highlighted. */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int count;
    private int current;
    private float radius;
    private float spacing;
    private int selectedColor = 0xFF0B6AE4;
    private int normalColor = 0xFFCCCCCC;

    /**
     * Only onPageSelected is overridden, so the highlight moves when a page becomes selected, not
     * while the pages are being dragged.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and spacing are fixed at 3dp and 8dp, converted to pixels with the screen
        // density.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setViewPager(ViewPager pager) {
        // Removing the listener from the old pager first stops it from updating this view after
        // the switch. Passing null leaves the indicator with no pager and a count of 0.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
        }
        notifyDataChanged();
    }

    /** Re-reads the page count (after the adapter's data changed). */
    public void notifyDataChanged() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        count = adapter == null ? 0 : adapter.getCount();
        current = viewPager == null ? 0 : viewPager.getCurrentItem();
        // requestLayout is needed as well as invalidate, because the measured width depends on
        // count.
        requestLayout();
        invalidate();
    }

    public void setColors(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count diameters plus count-1 gaps. For example, 5 pages at density 2 (radius
        // 6px, spacing 16px) give 5*12 + 4*16 = 124px plus padding. With count 0, the max keeps
        // the gap term from going negative.
        int w = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no page or a single page nothing is drawn, although a single page still measures
        // one dot wide.
        if (count <= 1) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * spacing;
        // x starts at the first dot's centre: the left edge of the centred row plus one radius.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // current % count keeps the compared index inside 0..count-1 even if current is beyond
            // the count.
            paint.setColor(i == current % count ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
