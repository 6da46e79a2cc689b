/*
 * Holds a stock's fund flow: totals, float in/out values per category, explanation pairs, three
 * date/value series and a daily history. The class and its nested beans implement Serializable.
 * Java serialization of an instance fails with NotSerializableException if any object reachable
 * from a non-null field cannot be serialized.
 */
package com.talrevel.stock.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The fund flow of a stock: flow totals by order size, daily history and explanations.
 */
public class QuotesDetailsFundData implements Serializable {
    /**
     * The totals are text next to units; the per-category values below are floats.
     */
    public String units;
    public String totalin;
    public String totalout;
    /**
     * Float in/out pairs, which read 0 when unset, so a missing value and a real zero look the
     * same.
     */
    public float superbigin;
    public float superbigout;
    public float bigin;
    public float bigout;
    public float midin;
    public float midout;
    public float smallin;
    public float smallout;
    public float mainforcein;
    public float mainforceout;
    public float privateinvestin;
    public float privateinvestout;
    public String showhktitle;
    public String showhkcontent;
    public String desctitle;
    public List<DesclistBean> desclist;
    /**
     * All three series share ListBean: a date and a float value per row.
     */
    public List<ListBean> ratelist;
    public List<ListBean> pricelist;
    public List<ListBean> list;
    public List<HislistBean> hislist;

    public static class ListBean implements Serializable {
        private String date;
        private float val;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getVal() {
            return val;
        }

        public void setVal(float val) {
            this.val = val;
        }
    }

    /**
     * outvalue is a public int while date is private with accessors; an unset outvalue reads 0.
     */
    public static class HislistBean implements Serializable {
        public int outvalue;
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Two key/value text pairs per entry.
     */
    public static class DesclistBean implements Serializable {
        public String key;
        public String val;
        public String key1;
        public String val1;
}
}
