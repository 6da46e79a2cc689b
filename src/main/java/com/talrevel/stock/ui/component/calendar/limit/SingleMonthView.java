/*
 * Renders each day cell of the calendar library's month grid: a filled circle behind the selected
 * day, and the day number in a paint picked from selection, scheme, today, month and range state.
 * onPreviewHook computes the circle radius from the cell size, and onDrawSelected reuses it.
 */
package com.talrevel.stock.ui.component.calendar.limit;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SingleMonthView extends MonthView {

    public SingleMonthView(Context context) {
        super(context);

        // Draws through a software layer, which turns off hardware acceleration for this view; mSelectedPaint
        // is passed as the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
    }

    /**
     * Converts dp to whole pixels, rounding half up; at density 2.75, 1dp gives 2.75 + 0.5 = 3.25,
     * truncated to 3.
     */
    private static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int circleRadius;

    @Override
    protected void onPreviewHook() {
        // Divides before multiplying, so the radius is a third of the shorter side rounded down to
        // an even step: a minimum of 100 gives 100 / 6 = 16, times 2 = 32.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x,
                              int y, boolean hasScheme) {
        // Centres the circle in the cell whose top-left corner is (x, y).
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        int cx = x + mItemWidth / 2;
        // Days rejected by onCalendarIntercept count as out of range; range matters only in the
        // unschemed branch below.
        boolean isInRange = !onCalendarIntercept(calendar);
        // Lifts the text 1dp above the shared baseline and adds y to place it in this cell's row.
        float baselineY = mTextBaseLine + y - dp2px(getContext(), 1);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Schemed days skip the range check, so a current-month day gets the scheme paint even
            // when intercepted.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // Today wins over everything; other current-month days get the normal paint only when
            // in range, and otherwise share the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

}
