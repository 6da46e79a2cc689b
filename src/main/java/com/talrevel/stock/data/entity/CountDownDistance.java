/*
 * Holds a countdown split into day, hour, minute, second and millisecond parts, plus a separate
 * total, and renders single digits of those parts for display. setTimes fills the parts and
 * setTotalDistance the total. Nothing ties the two together, so they can disagree. Both setters
 * return this so calls can be chained.
 */
package com.talrevel.stock.data.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CountDownDistance {

    public static final int DAY_TYPE = 1;
    public static final int HOUR_TYPE = DAY_TYPE + 1;
    public static final int MINUTE_TYPE = HOUR_TYPE + 1;
    public static final int SECOND_TYPE = MINUTE_TYPE + 1;

    public int mDay;
    public int mHour;
    public int mMillisecond;
    public int mMinute;
    public int mSecond;
    private long totalDistance;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeType {
    }

    public CountDownDistance setTimes(int day, int hour, int minute, int second, int millisecond) {
        this.mDay = day;
        this.mHour = hour;
        this.mMinute = minute;
        this.mSecond = second;
        this.mMillisecond = millisecond;
        return this;

    }

    /**
     * Any type other than DAY_TYPE, HOUR_TYPE or MINUTE_TYPE reads mSecond. Position 1 gives the
     * tens digit and every other position the ones digit: 37 gives "3" and "7", and for 125 the
     * hundreds are dropped, giving "2" and "5".
     */
    public String getShowChar(@TimeType int type, int position) {
        String show;
        int num = 0;

        if (type == DAY_TYPE) {
            num = mDay;
        } else if (type == HOUR_TYPE) {
            num = mHour;
        } else if (type == MINUTE_TYPE) {
            num = mMinute;
        } else {
            num = mSecond;
        }

        if (position == 1) {//十位
            if (num < 9) {
                show = String.valueOf(0);
            } else {
                show = String.valueOf((num % 100) / 10);
            }
        } else {
            show = String.valueOf(num % 10);
        }
        return show;
    }

    public CountDownDistance setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
        return this;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

}
