/*
 * Builds GET query strings for order requests, where requestID selects which fields are sent. IDs
 * 41 and 113 send a stock code, ID 44 sends an order id, and any other ID sends the full order
 * from the ten-argument constructor; every branch starts with the user token passed through
 * getString. Responses are parsed from tempData with StringUtils2.parseData.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.manager.UserManager;
import util3.StringUtils2;

public class TradeOrderRequest2 extends BaseRequest {

    private String innerCode;
    private String price;
    private String amount;
    private String tradeType;
    private String share;
    private int buyFlag;
    private String plan;
    private String mp;
    private String courseIds;
    private String orderId;

    /**
     * Leaves every order field unset, so an ID that reaches the full-order branch would send null
     * for each string field and 0 for buy.
     */
    public TradeOrderRequest2(int requestID) {
        this.requestID = requestID;
    }

    /**
     * Only ID 44 treats the value as an order id; every other ID stores it as innerCode, which 41
     * sends as stockCode and 113 as code.
     */
    public TradeOrderRequest2(int requestID, String orderId) {
        this.requestID = requestID;
        if (this.requestID == 44) {
            this.orderId = orderId;
        } else {
            this.innerCode = orderId;
        }
    }

    public TradeOrderRequest2(int requestID, String innerCode, String price, String amount, String tradeType,
                              String share, int buyFlag, String plan, String mp, String courseIds) {
        this.requestID = requestID;
        this.innerCode = innerCode;
        this.price = price;
        this.amount = amount;
        this.tradeType = tradeType;
        this.share = share;
        this.buyFlag = buyFlag;
        this.plan = plan;
        this.mp = mp;
        this.courseIds = courseIds;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseData(tempData);
    }

    @Override public int headerSize() {
        return 0;
    }

    @Override
    public String getRequestData() {

        StringBuffer postData = new StringBuffer();
        if (this.requestID == 41) {
            postData.append("usertoken").append("=").append(getString(UserManager.getUserToken())).append("&");
            postData.append("stockCode").append("=").append(this.innerCode).append("&");
            // contest is fixed at 1, here and in the full-order branch.
            postData.append("contest").append("=").append("1");
        } else if (this.requestID == 113) {
            postData.append("usertoken").append("=").append(getString(UserManager.getUserToken())).append("&");
            postData.append("code").append("=").append(this.innerCode);
        } else if (this.requestID == 44) {
            postData.append("usertoken").append("=").append(getString(UserManager.getUserToken())).append("&");
            postData.append("id").append("=").append(this.orderId);
        } else {
            postData.append("usertoken").append("=").append(getString(UserManager.getUserToken())).append("&");
            postData.append("innerCode").append("=").append(this.innerCode).append("&");
            postData.append("contest").append("=").append("1").append("&");
            postData.append("price").append("=").append(this.price).append("&");
            postData.append("amount").append("=").append(this.amount).append("&");
            postData.append("type").append("=").append(this.tradeType).append("&");
            postData.append("share").append("=").append(this.share).append("&");
            // buyFlag is an int and appends as digits, for example buy=1.
            postData.append("buy").append("=").append(this.buyFlag).append("&");
            postData.append("plan").append("=").append(this.plan).append("&");
            postData.append("mp").append("=").append(this.mp).append("&");
            postData.append("courseIDs").append("=").append(this.courseIds);
        }

        return postData.toString();
    }
}
