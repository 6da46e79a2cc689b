/*
 * Holds one fund-portfolio row as read-only fields, with two flags, isFirst and isLast, read
 * through plain getters.
 */
package com.talrevel.stock.data.entity;

/** A fund portfolio row of the recommend feed; dic[0] holds the rate and period. */
public class DynamicFundGroup {
    private String name;
    private String innerCode;
    private String stockcode;
    private String tactics;
    private KeyValueData[] dic;
    private boolean isFirst;
    private boolean isLast;

    public String getName() {
        return name;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getStockcode() {
        return stockcode;
    }

    public String getTactics() {
        return tactics;
    }

    /**
     * Returns the array field itself and may return null; check its length before reading dic[0].
     */
    public KeyValueData[] getDic() {
        return dic;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }
}
