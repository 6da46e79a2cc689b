/*
 * Holds a year, month and day, optionally with a weekday index and a Calendar, for the calendar
 * view. It can be built from a "year-month-day" string, from numbers, or from DateUtils' current
 * date. Both the string and number constructors wrap one month out of range into the neighbouring
 * year, but leave the day unchecked. The formatting methods give unpadded, zero-padded and
 * separator-free forms of the date.
 */
package com.talrevel.stock.ui.component.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

import util.DateUtils;

public class CustomDate implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * week is set only by callers, such as the column of a tapped cell, and otherwise stays 0.
     */
    public int week, year, month, day;

    public Calendar calendar;

    /**
     * Expects three numeric parts split on "-". A null or empty string leaves every field 0, and
     * fewer parts or non-numbers throw.
     */
    public CustomDate(String date) {

        if (date != null && !"".equals(date)) {
            String[] split = date.split("-");
            setYear(Integer.parseInt(split[0]));
            setMonth(Integer.parseInt(split[1]));
            setDay(Integer.parseInt(split[2]));
            // Only one step is corrected: month 13 becomes January of the next year, and month 0
            // becomes December of the year before.
            if (month > 12) {
                month = 1;
                year++;
            } else if (month < 1) {
                month = 12;
                year--;
            }
        }
    }

    /**
     * Copies year and month with a new day. The day goes through the numeric constructor, which
     * does not validate it.
     */
    public static CustomDate modifiDayForObject(CustomDate date, int day) {
        CustomDate modifiDate = new CustomDate(date.year, date.month, day);
        return modifiDate;
    }

    public CustomDate(int year, int month, int day) {

        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }

        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CustomDate() {
        this.year = DateUtils.getCurrentYear();
        this.month = DateUtils.getCurrentMonth();
        this.day = DateUtils.getCurrentDay();
        this.calendar = DateUtils.getCalendar();
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }


    @Override
    public String toString() {
        // Unpadded, so month 3 day 5 appears as "-3-5", which differs from getDateString.
        return year + "-" + month  + "-" + day;
    }

    public String getYearAndMonth() {
        return year + "年" + month + "月";
    }

    public String getDateString() {
        // Pads month and day below 10 with a leading zero, giving "-03-05".
        return year + "-" + (month > 9 ? month : ("0" + month)) + "-" + (day > 9 ? day : ("0" + day));
    }

    public String getDateString2() {
        return year + "" + (month > 9 ? month : ("0" + month)) + "" + (day > 9 ? day : ("0" + day));
    }

    public Calendar transformCalendar() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        // Calendar months start at 0, hence month minus one. Time-of-day fields keep the current
        // time from getInstance.
        cal.set(year, month - 1, day);
        return cal;
    }

}
