/*
 * Turns a clock time into a minute offset across a list of time spans, and holds a table of record
 * layouts. findIndex walks the spans in order, adding each whole span's length from
 * getTimeSpanLenght until inTimeSpan finds the span holding the time. It then adds the minutes
 * since that span's start. The slot constants name positions in a record, and RETURN_IMAGE_DATA
 * maps a data-type number to the order those slots arrive in.
 */
package com.talrevel.stock.data.entity;

import com.teldavan.library.data.model.DateTime;

import java.util.HashMap;

public class HisDataDecoder {

    /**
     * 获取时间点位置
     */
    public static int findIndex(int[][] timeSpans, DateTime timeEx) {
        // Spans and times are HHMM integers, so 13:05 becomes 1305. The minutes part must be below
        // 60 for the arithmetic to hold.
        int timeNum = timeEx.getHour() * 100 + timeEx.getMinute();
        int index = 0;
        // Spans must be listed in time order, because each skipped span adds its full length to
        // the offset. Example with spans {930,1130},{1300,1500} at 13:05: the first span adds 120,
        // then 785-780 adds 5, giving 125.
        for (int i = 0; i < timeSpans.length; i++) {
            final int[] timeSpan = timeSpans[i];
            if (inTimeSpan(timeNum, timeSpan)) {
                // The 1440 term covers a span that runs past midnight. For {2100,230} at 01:15,
                // 75-1260+1440 gives 255 minutes.
                return index + (getMinNum(timeEx) - (timeSpan[0] / 100 * 60 + timeSpan[0] % 100) + (timeNum < timeSpan[0] ? 1440 : 0));
            } else {
                index += getTimeSpanLenght(timeSpan);
            }
        }
        // A time that falls in no span also returns 0, the same result as the first minute of the
        // first span.
        return 0;
    }

    /**
     * 获取分钟数
     */
    private static int getMinNum(DateTime dateTime) {
        return dateTime.getHour() * 60 + dateTime.getMinute();
    }

    /**
     * 获取时间段长度（分钟），跨零点时加一天
     */
    private static int getTimeSpanLenght(int[] timeSpan) {
        // Examples: {930,1130} gives 30-30+2*60=120, and {2100,230} gives 30-0-19*60+1440=330.
        return timeSpan[1] % 100 - timeSpan[0] % 100 + (timeSpan[1] / 100 - timeSpan[0] / 100) * 60 + (timeSpan[1] < timeSpan[0] ? 1440 : 0);
    }

    private static boolean inTimeSpan(int timeHHMM, int[] timeSpan) {
        // The end minute is excluded, so 11:30 is not inside {930,1130}. A span whose end is
        // before its start crosses midnight; one whose end equals its start never matches.
        if (timeSpan[1] < timeSpan[0]) {
            return timeHHMM >= timeSpan[0] || timeHHMM < timeSpan[1];
        }
        return timeSpan[1] > timeSpan[0] && timeHHMM >= timeSpan[0] && timeHHMM < timeSpan[1];
    }

    /**
     * 0 日期 1 开盘 2 最高 3 最低 4 收盘 5 昨收 6 成交量 7 均价 8 成交额 9 总成交量 10 总成交额 11-13 涨跌幅 14 signtype
     */
    public static final int TIMESTAMP = 0;
    public static final int OPEN = 1;
    public static final int HIGH = 2;
    public static final int LOW = 3;
    public static final int CLOSE = 4;
    public static final int PRECLOSE = 5;
    public static final int VOL = 6;
    public static final int AVERAGE = 7;
    public static final int TURNOVER = 8;
    public static final int TOTALVOL = 9;
    public static final int TOTALTURNOVER = 10;
    public static final int UPDOWNRATE = 11;
    public static final int UPDOWNRATE1 = 12;
    public static final int UPDOWNRATE2 = 13;
    public static final int SIGNTYPE = 14;

    /**
     * 数据类型 -> 返回数据的字段顺序
     */
    public static final HashMap<Integer, int[]> RETURN_IMAGE_DATA = new HashMap<>();

    static {

        // Each array lists slot constants in the order the values arrive, which need not follow
        // the constant numbers; type 9 sends HIGH before OPEN. For a type not put here,
        // HashMap.get returns null.
        RETURN_IMAGE_DATA.put(7, new int[]{TIMESTAMP, CLOSE, TURNOVER, VOL});
        RETURN_IMAGE_DATA.put(5, new int[]{TIMESTAMP, CLOSE, TURNOVER, VOL});

        RETURN_IMAGE_DATA.put(146, new int[]{TIMESTAMP, CLOSE, TURNOVER, VOL});// 前复权

        RETURN_IMAGE_DATA.put(102, new int[]{TIMESTAMP, CLOSE, TURNOVER, VOL});

        RETURN_IMAGE_DATA.put(6, new int[]{TIMESTAMP, CLOSE, AVERAGE, VOL});

        RETURN_IMAGE_DATA.put(170, new int[]{TIMESTAMP, CLOSE, AVERAGE, OPEN, UPDOWNRATE, UPDOWNRATE1, UPDOWNRATE2});

        RETURN_IMAGE_DATA.put(225, new int[]{TIMESTAMP, CLOSE, OPEN});
        RETURN_IMAGE_DATA.put(337, new int[]{TIMESTAMP, CLOSE, OPEN});// 分时交易
        RETURN_IMAGE_DATA.put(264, new int[]{TIMESTAMP, CLOSE});

        RETURN_IMAGE_DATA.put(185, new int[]{TIMESTAMP, CLOSE, UPDOWNRATE});

        RETURN_IMAGE_DATA.put(9, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL, SIGNTYPE});
        RETURN_IMAGE_DATA.put(10, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL});
        RETURN_IMAGE_DATA.put(11, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL});

        // 多日分钟柱
        RETURN_IMAGE_DATA.put(453, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL});
        RETURN_IMAGE_DATA.put(454, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL});
        RETURN_IMAGE_DATA.put(455, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL});
        RETURN_IMAGE_DATA.put(456, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL});
        RETURN_IMAGE_DATA.put(457, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL});

        RETURN_IMAGE_DATA.put(12, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL});
        RETURN_IMAGE_DATA.put(13, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL});
        RETURN_IMAGE_DATA.put(14, new int[]{TIMESTAMP, HIGH, OPEN, LOW, CLOSE, PRECLOSE, VOL});

    }

}
