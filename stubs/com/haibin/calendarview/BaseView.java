// Stand-in for CalendarView 3.x (com.haibin.calendarview), which no registry serves:
// what month and week views share: the paints, the cell size, the shown days, the selected day,
// and taps that select a day unless the calendar's intercept listener refuses it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected List<Calendar> mItems = new ArrayList<>();
    CalendarView calendarView;

    public BaseView(Context context) {
        super(context);
        // The text size (14sp) and the text and selection colours are fixed here, unlike the
        // library, which reads them from the calendar's layout attributes.
        float size = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        Paint[] texts = {mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint, mSelectTextPaint};
        int[] colors = {0xFF333333, 0xFFE1E1E1, 0xFFFF4040, 0xFF333333, Color.WHITE};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setTextAlign(Paint.Align.CENTER);
            texts[i].setTextSize(size);
            texts[i].setColor(colors[i]);
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF3F7AFB);
    }

    /** Called once the cell size is known, before drawing. */
    protected abstract void onPreviewHook();

    /** Whether the calendar's intercept listener refuses this day. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        CalendarView.OnCalendarInterceptListener l = calendarView == null ? null : calendarView.interceptListener;
        return l != null && l.onCalendarIntercept(calendar);
    }

    protected boolean isSelected(Calendar calendar) {
        return calendarView != null && calendar.equals(calendarView.selected);
    }

    protected abstract int rows();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cell height is a fixed 52dp here, whatever the layout sets, unlike the library,
        // which takes it from the calendar_height attribute.
        int itemHeight = (int) (52 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, itemHeight * rows());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
        mItemHeight = rows() == 0 ? 0 : h / rows();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2f;
        onPreviewHook();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || mItemWidth == 0 || mItemHeight == 0) return false;
        int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
        if (index < 0 || index >= mItems.size() || calendarView == null) return true;
        calendarView.onDayClick(mItems.get(index));
        return true;
    }
}
