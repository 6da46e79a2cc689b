/*
 * Wraps four int counts in a DataBean whose equals and hashCode both use all four, so two results
 * with the same counts compare equal.
 */
package com.talrevel.stock.data.entity;

/**
 * 涨跌分布：涨停、上涨、下跌、跌停家数
 */
public class UpDownRateData {
    public DataBean data;

    public static class DataBean {
        public int limitup; // 涨停
        public int up; // 上涨
        public int down; // 下跌
        public int limitdown; // 跌停

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            DataBean that = (DataBean) o;
            return limitup == that.limitup && up == that.up && down == that.down && limitdown == that.limitdown;
        }

        @Override
        public int hashCode() {
            // For example, counts 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810; int overflow
            // wraps silently.
            return ((limitup * 31 + up) * 31 + down) * 31 + limitdown;
        }
    }
}
