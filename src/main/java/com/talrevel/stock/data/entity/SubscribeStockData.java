/*
 * Holds a stock's inner code, market and pre-trading status. It converts to and from a
 * comma-separated line of those three values, in that order.
 */
package com.talrevel.stock.data.entity;

public class SubscribeStockData {

    private String innerCode;
    private String stockMarket;
    private String beforetradingstatus;

    public SubscribeStockData(String str)
    {
        // split drops trailing empty parts, and a null str throws here, before the try. So
        // "1001,2," gives two parts and leaves beforetradingstatus null, and any fourth part or
        // beyond is ignored.
        String[] stockSplit=str.split(",");
        try{
            this.innerCode=stockSplit[0];
            this.stockMarket=stockSplit[1];
            this.beforetradingstatus=stockSplit[2];
        }catch(Exception e){
            // missing parts stay unset
        }
    }

    public SubscribeStockData(String innerCode, String stockMarket, String beforetradingstatus)
    {
        this.innerCode=innerCode;
        this.stockMarket=stockMarket;
        this.beforetradingstatus=beforetradingstatus;
    }

    public String getBeforetradingstatus() {
        return beforetradingstatus;
    }

    public void setBeforetradingstatus(String beforetradingstatus) {
        this.beforetradingstatus = beforetradingstatus;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    @Override
    public String toString()
    {
        // Null fields are written as the text "null", so parsing the output back yields the string
        // "null" rather than a null field.
        StringBuffer postData=new StringBuffer();
        postData.append(innerCode);
        postData.append(",");
        postData.append(stockMarket);
        postData.append(",");
        postData.append(beforetradingstatus);
        return postData.toString();
    }

}
