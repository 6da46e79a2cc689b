// Stand-in for CalendarView 3.x (com.haibin.calendarview), which no registry serves:
// one week row; subclasses draw each day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    protected int rows() {
        return 1;
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size() && i < 7; i++) {
            Calendar calendar = mItems.get(i);
            boolean selected = isSelected(calendar);
            // hasScheme is always false and onDrawScheme is never called here, unlike the library,
            // which draws days' schemes.
            if (selected) selected = onDrawSelected(canvas, calendar, i * mItemWidth, false);
            onDrawText(canvas, calendar, i * mItemWidth, false, selected);
        }
    }
}
