/*
 * Read-only robot reply: a list typed by the base class, so elements may be any
 * AskStockReplyBaseData subtype, plus one RTChartData.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class AskStockRobotMsgResponse {
    private List<AskStockReplyBaseData> replyDatas;
    private RTChartData chartData;

    public List<AskStockReplyBaseData> getReplyDatas() {
        return replyDatas;
    }

    public RTChartData getChartData() {
        return chartData;
    }
}
