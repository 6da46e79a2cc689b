/*
 * Sorts StockImageElement objects ascending by the compareTo order of their getTimestamp() values.
 */
package com.talrevel.stock.data.entity;

import java.util.Comparator;

public class KlDateComparator implements Comparator<StockImageElement> {
    @Override
    public int compare(StockImageElement bean1, StockImageElement bean2) {
        return bean1.getTimestamp().compareTo(bean2.getTimestamp());
    }
}
