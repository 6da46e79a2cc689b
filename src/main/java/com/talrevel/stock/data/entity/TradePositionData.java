/*
 * Holds one row of market data as text: price, time, vol, dayvolume and the bs, bidp, bidv, askp
 * and askv values are all Strings set and read through plain accessors, with no parsing or
 * checking. index is the only numeric field.
 */
package com.talrevel.stock.data.entity;

public class TradePositionData {
    private String price;
    private String bs;
    private String bidv;
    private String time;
    private String vol;
    private String dayvolume;
    private String askp;
    private String askv;
    private String bidp;

    public String getAskp() {
        return askp;
    }

    public void setAskp(String askp) {
        this.askp = askp;
    }

    public String getAskv() {
        return askv;
    }

    public void setAskv(String askv) {
        this.askv = askv;
    }

    public String getBidp() {
        return bidp;
    }

    public void setBidp(String bidp) {
        this.bidp = bidp;
    }

    public String getBidv() {
        return bidv;
    }

    public void setBidv(String bidv) {
        this.bidv = bidv;
    }

    public String getDayvolume() {
        return dayvolume;
    }

    public void setDayvolume(String dayvolume) {
        this.dayvolume = dayvolume;
    }

    /**
     * index is an int, so an instance that never had setIndex called reads 0; the field is
     * declared below its accessors, which Java allows.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int index;

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }




}
