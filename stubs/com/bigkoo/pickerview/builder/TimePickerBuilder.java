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
    private Integer bgColor;
    private String cancelText;
    private Integer cancelColor;
    private Integer submitColor;
    private Integer contentTextSize;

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

    public TimePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    /** Text size of the wheel items, in sp. */
    public TimePickerBuilder setContentTextSize(int size) {
        this.contentTextSize = size;
        return this;
    }

    /** Unit label on the centre row only; this stand-in's wheels always show it there, so it changes nothing. */
    public TimePickerBuilder isCenterLabel(boolean centerOnly) {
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
        TimePickerView view = new TimePickerView(context, listener, type, from, to, date);
        view.applyStyle(bgColor, cancelText, cancelColor, submitColor, contentTextSize);
        return view;
    }
}
