/*
 * An account's yield curve as a list of TimeData points, each holding a date and two values.
 * Everything is stored as strings and returned as set.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The yield curve of an account: dated points.
 */
public class YieldChartResponse {
    private List<TimeData> timedata;

    public List<TimeData> getTimedata() {
        return timedata;
    }

    public void setTimedata(List<TimeData> timedata) {
        this.timedata = timedata;
    }

    public static class TimeData {
        private String date;
        private String value;
        /**
         * value1 is a second value for the same date next to value. Both stay unparsed text, so
         * plotting needs a numeric conversion, and either may be null.
         */
        private String value1;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }
    }
}
