package com.talrevel.stock.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The strategy entries shown on a quote page.
 */
public class QuoteStrategyData {
    public List<QuoteStrategyItem> QuoteStrategyList = new ArrayList<>();

    /** One entry: its text and an optional tag such as 限免. */
    public static class QuoteStrategyItem {
        public String txt;
        public String tag;
    }
}
