/*
 * Holds one shareholder row as a serializable mutable bean: holder name, shares held, holding rate
 * and date, all strings that the setters and getters pass through unchanged.
 */
package com.talrevel.stock.data.entity;

import java.io.Serializable;

/** One shareholder row: name, shares held, share of the total, and report date. */
public class ShareholderElement implements Serializable {
    /**
     * Fixed at 1; Java serialization compares this id when reading, so a changed field set
     * combined with an unchanged id can break reading of older serialized data.
     */
    private static final long serialVersionUID = 1L;

    private String holdName;
    private String sharesaccount;
    private String sharesrate;
    private String date;

    public String getHoldName() {
        return holdName;
    }

    public void setHoldName(String holdName) {
        this.holdName = holdName;
    }

    public String getSharesaccount() {
        return sharesaccount;
    }

    public void setSharesaccount(String sharesaccount) {
        this.sharesaccount = sharesaccount;
    }

    public String getSharesrate() {
        return sharesrate;
    }

    public void setSharesrate(String sharesrate) {
        this.sharesrate = sharesrate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
