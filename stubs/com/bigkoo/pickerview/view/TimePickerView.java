// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves:
// picks a date (and time) between a start and an end, one wheel per shown field.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar start;
    private final Calendar end;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar start,
                          Calendar end, Calendar selected) {
        super(context);
        this.listener = listener;
        this.type = type;
        this.start = start;
        this.end = end;
        for (int f = 0; f < 6; f++) {
            if (!type[f]) continue;
            final int field = f;
            wheels[f] = addWheel();
            wheels[f].setLabel(LABELS[f]);
            wheels[f].setOnItemSelectedListener(index -> {
                date.set(FIELDS[field], first(field) + index);
                refill(field + 1);
            });
        }
        setDate(selected);
    }

    /** The first value of a field's wheel: the start year, 1 for days, else 0. */
    private int first(int field) {
        return field == 0 ? start.get(Calendar.YEAR) : field == 2 ? 1 : 0;
    }

    private int last(int field) {
        switch (field) {
            case 0:
                return end.get(Calendar.YEAR);
            case 1:
                return 11;
            case 2:
                return date.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Refills the wheels from a field on, after a change above them. */
    private void refill(int from) {
        for (int f = from; f < 6; f++) {
            int value = Math.min(date.get(FIELDS[f]), last(f));
            date.set(FIELDS[f], value);
            if (wheels[f] == null) continue;
            List<String> items = new ArrayList<>();
            for (int v = first(f); v <= last(f); v++) items.add(String.valueOf(f == 1 ? v + 1 : v));
            wheels[f].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[f].setCurrentItem(value - first(f));
        }
    }

    public void setDate(Calendar selected) {
        date.setTimeInMillis((selected == null ? Calendar.getInstance() : selected).getTimeInMillis());
        if (date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (date.after(end)) date.setTimeInMillis(end.getTimeInMillis());
        refill(0);
    }

    @Override
    protected void onSubmit(View v) {
        // The returned Date keeps the milliseconds of the selected time in this stub; the library
        // builds its Date by parsing the wheels' formatted text, which leaves milliseconds at
        // zero.
        Calendar picked = (Calendar) date.clone();
        for (int f = 0; f < 6; f++) {
            if (!type[f] && f >= 3) picked.set(FIELDS[f], 0);
        }
        if (listener != null) listener.onTimeSelect(picked.getTime(), v);
    }
}
