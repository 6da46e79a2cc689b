/*
 * Builds the JSON body for foreign-market trade requests, where requestID decides which fields are
 * stored and sent. Each constructor copies its arguments into fields only for the IDs it
 * recognises, often reusing one parameter for a different field, and getRequestData reads just the
 * fields its ID branch needs. Every body carries niuguToken from UserManager, and an empty
 * fundAccount is filled from HkTradeNavigator.waipanAccountId before any branch runs. Responses
 * are parsed from tempData through StringUtils2.parseData, the method is POST and headerSize
 * reports 0.
 */
package com.talrevel.stock.data.request;

import android.os.Looper;

import app.ui2.AppLog;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.UserManager;
import util3.StringUtils2;

import org.json.JSONObject;

public class ForeignTradeRequest extends BaseRequest {
    private String fundAccount;
    private String symbol;
    private String market;
    private String quantity;
    private String price;
    private String orderType;
    private String bsType;
    private String orderNo;
    private String page;
    private String title;
    private String isReal;
    private String currency;
    /**
     * Only ID 264 sends this, as "type"; the (int, String, int) constructor sets it whatever the
     * ID.
     */
    private int flowType;
    private String startDate;
    private String endDate;
    /**
     * Sent as onlyexe for ID 245 only, and stays 0 unless the five-argument constructor is used
     * with that ID.
     */
    private int onlyExecute;

    /**
     * For 246 and 247 the value is an order number, and for 260 it is a title. Any other ID stores
     * nothing, and fundAccount later falls back to HkTradeNavigator.waipanAccountId.
     */
    public ForeignTradeRequest(int requestID, String fundAccount) {
        this.requestID = requestID;
        if (this.requestID == 247 || this.requestID == 246) {
            this.orderNo = fundAccount;
        } else if (this.requestID == 260) {
            this.title = fundAccount;
        } else if (this.requestID == 261) {
            // ID 261 keeps the value as the account, and getRequestData sends it under the key
            // aid.
            this.fundAccount = fundAccount;
        }
    }

    /**
     * Only ID 243 keeps these arguments; with any other ID the object holds just requestID, so the
     * body carries little more than the token.
     */
    public ForeignTradeRequest(int requestID, String currency, String market, String fundAccount) {
        this.requestID = requestID;
        if (this.requestID == 243) {
            this.currency = currency;
            this.market = market;
            this.fundAccount = fundAccount;
        }
    }

    /**
     * The second and third arguments change meaning by ID: for 252 and 253 they are symbol and
     * market, for 244 page and market, for 270 isReal and market, for 263 account and page, and
     * for 248 and 249 order number and page.
     */
    public ForeignTradeRequest(int requestID, String fundAccount, String page) {
        this.requestID = requestID;
        if (this.requestID == 252 || this.requestID == 253) {
            this.symbol = fundAccount;
            this.market = page;
        } else if (this.requestID == 244) {
            this.page = fundAccount;
            this.market = page;
        } else if (this.requestID == 270) {
            isReal = fundAccount;
            market = page;
            // Constructing an ID 270 request calls AppNavigator.fetchInBackground at once, before
            // any body is built.
            AppNavigator.fetchInBackground();
        } else if (this.requestID == 263) {
            this.fundAccount = fundAccount;
            this.page = page;
        } else if (this.requestID == 249 || this.requestID == 248) {
            this.orderNo = fundAccount;
            this.page = page;
        }
    }

    /**
     * Stores both values for every ID; ID 264 later sends the account as aid and flowType as type.
     */
    public ForeignTradeRequest(int requestID, String fundAccount, int flowType) {
        this.requestID = requestID;
        this.fundAccount = fundAccount;
        this.flowType = flowType;
    }

    /**
     * Only ID 245 keeps these, and onlyexe goes into the JSON as a number.
     */
    public ForeignTradeRequest(int requestID, String page, String startDate, String endDate, int onlyexe) {
        this.requestID = requestID;
        if (this.requestID == 245) {
            this.page = page;
            this.startDate = startDate;
            this.endDate = endDate;
            this.onlyExecute = onlyexe;
        }
    }

    /**
     * Only ID 255 keeps the order fields; getRequestData then sends all six together with
     * fundAccount.
     */
    public ForeignTradeRequest(int requestID, String symbol, String market, String quantity, String price, String orderType, String bsType) {
        this.requestID = requestID;
        if(this.requestID==255){
            this.symbol = symbol;
            this.market = market;
            this.quantity = quantity;
            this.price = price;
            this.orderType = orderType;
            this.bsType = bsType;
        }
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseData(tempData);
    }

    @Override
    public int headerSize() {
        return 0;
    }

    @Override
    public String getRequestData() {
        String userToken = UserManager.getUserToken();
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        String params;
        try {
            jsonObject.put("niuguToken", userToken);
            // The five listed IDs skip the log; every other ID logs whether the body is being
            // built on the main thread, by comparing the current Looper with the main one.
            if (requestID == 264 || requestID == 262
                    || requestID == 263 || requestID == 243
                    || requestID == 261) {
            } else {
                AppLog.logError(" TradeForeignManager  初始化  是否是主线程：" + (Looper.myLooper() == Looper.getMainLooper()));
            }
            // This overwrites the field, so an empty account is replaced by the shared
            // HkTradeNavigator.waipanAccountId. Later calls keep the replaced value.
            if (StringUtils2.isEmpty(fundAccount)) {
                fundAccount = HkTradeNavigator.waipanAccountId;
            }
            // Each branch adds only its own keys, so an ID with no branch yields a body holding
            // niuguToken alone.
            if (requestID == 243) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("currency", currency);
                jsonObject.put("market", market);
            } else if (requestID == 252
                    || requestID == 253) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("symbol", symbol);
                jsonObject.put("market", market);
            } else if (requestID == 245) {
                jsonObject.put("page", page);
                // The page size is fixed at 20 and sent as the string "20".
                jsonObject.put("pagesize", "20");
                jsonObject.put("startDate", startDate);
                jsonObject.put("endDate", endDate);
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("onlyexe", onlyExecute);
            } else if (requestID == 244) {
                jsonObject.put("page", page);
                jsonObject.put("pagesize", "20");
                jsonObject.put("market", market);
                jsonObject.put("fundAccount", fundAccount);
            } else if (requestID == 249 || requestID == 248) {
                // For 248 and 249 the order number goes out under transID, and the size key is
                // named size rather than pagesize.
                jsonObject.put("transID", orderNo);
                jsonObject.put("page", page);
                jsonObject.put("size", "20");
            } else if (requestID == 246 || requestID == 247) {
                jsonObject.put("orderNo", orderNo);
            } else if (requestID == 255) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("symbol", symbol);
                jsonObject.put("market", market);
                jsonObject.put("quantity", quantity);
                jsonObject.put("price", price);
                jsonObject.put("orderType", orderType);
                jsonObject.put("bsType", bsType);
            } else if (requestID == 260) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("title", title);
            } else if (requestID == 261) {
                jsonObject.put("aid", fundAccount);
            } else if (requestID == 262) {
                jsonObject.put("aid", fundAccount);
            } else if (requestID == 263) {
                jsonObject.put("aid", fundAccount);
                jsonObject.put("page", page);
                // Here the page size is an integer, so it serialises as 20 rather than "20".
                jsonObject.put("pagesize", 20);
            } else if (requestID == 270) {
                jsonObject.put("fundAccount", fundAccount);
                jsonObject.put("isreal", isReal);
                jsonObject.put("market", market);
                // Post-increment sends the current value of the shared counter and then advances
                // it, so every build of a 270 body, even a repeated call on the same object, uses
                // the next flowno; for example 5 is sent and the counter becomes 6.
                jsonObject.put("flowno", HkTradeNavigator.tradeMode++);
                jsonObject.put("usertoken", userToken);
            } else if (requestID == 264) {
                jsonObject.put("aid", fundAccount);
                jsonObject.put("type", flowType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params = jsonObject.toString();
        return params;
    }
}
