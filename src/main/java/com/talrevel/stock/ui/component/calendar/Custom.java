package com.talrevel.stock.ui.component.calendar;

/**
 * A date marked on the calendar card ("year-month-day").
 */
public class Custom extends CustomDate {
    public Custom(String date) {
        super(date);
    }
}
