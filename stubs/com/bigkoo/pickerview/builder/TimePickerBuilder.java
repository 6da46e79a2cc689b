// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves:
// sets up a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar start;
    private Calendar end;
    private Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute and second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.start = startDate;
        this.end = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerView build() {
        Calendar from = start;
        if (from == null) {
            from = Calendar.getInstance();
            from.set(1900, Calendar.JANUARY, 1);
        }
        Calendar to = end;
        if (to == null) {
            to = Calendar.getInstance();
            to.set(2100, Calendar.DECEMBER, 31);
        }
        return new TimePickerView(context, listener, type, from, to, date);
    }
}
