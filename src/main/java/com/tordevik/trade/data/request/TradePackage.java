/*
 * Builds the JSON body of a POST trade request whose contents are picked by a numeric request ID.
 * Each constructor takes the ID plus a few values and, branching on the ID, stores them in
 * whichever fields that request needs, so one parameter can land in different fields.
 * getRequestData then reads those fields back through a matching chain of ID checks, so the ID and
 * argument order used at construction must agree with its branch or keys go out missing. The
 * current broker's query and trade tokens are appended whenever broker info is present, and
 * getData returns the inherited tempData as a UTF-8 string.
 */
package com.tordevik.trade.data.request;

import android.util.Log;

import com.tordevik.trade.data.entity.NewStockData;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.tools.BrokerCommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradePackage extends BrokerDataPackage {
    /**
     * =================================登录
     **/

    private String accountId;
    private String password;
    private String mobilePhone;
    /**
     * Sent as timeout_minutes for IDs 10 and 31; it is also the fallback slot for the
     * five-argument constructor's last string when the ID is not 20.
     */
    private String sesstionTime;
    private String userId;
    private String accountType;
    private String deviceNum;
    private String verifyCode;
    private String verifyID;
    /**
     * Sent as actionIn for ID 14 and as direction for ID 18; being a primitive it defaults to 0
     * and, unlike the string fields, is never dropped from the JSON.
     */
    private int type;

    /***====================================================下单接口==============*/
    private String exchangeType;
    private String entrustBS;
    private String stockCode;
    private String entrustPrice;
    private String entrustAmount;
    private String entrustType;

    // / <summary>
    // / 提交撤单
    // / </summary>
    private String orderNo;

    // / <summary>
    // / 查询日期转入转出记录
    // / </summary>
    private String startDate;
    private String endDate;


    /**
     * Set only by the two-argument constructor when the ID is 33, and sent under the same key for
     * that ID.
     */
    private String exec_trans_id;

    // / <summary>
    // / 转入转出资金
    // / </summary>
    private String direct;

    // 资金密码
    private String fundPwd;
    /*************************************************************************/
    // 新股申购
    private List<NewStockData> newStocks;

    /**
     * Used for ID 40; the list reference is stored as is, so changes made to it before
     * getRequestData runs appear in the body.
     */
    public TradePackage(int requestID, List<NewStockData> newStocks) {
        super();
        this.requestID = requestID;
        this.newStocks = newStocks;
    }

    /**
     * For IDs that carry no fields of their own: getRequestData then sends only the broker tokens,
     * or an empty string when there is no current broker.
     */
    public TradePackage(int requestID) {
        super();
        this.requestID = requestID;
    }

    /**
     * One value, two meanings: with ID 33 it becomes exec_trans_id, otherwise it is kept as an
     * order number, which getRequestData sends as entrustNo for ID 16.
     */
    public TradePackage(int requestID, String exec_trans_id) {
        super();
        this.requestID = requestID;
        if (requestID == 33) {
            this.exec_trans_id = exec_trans_id;
        } else {
            this.orderNo = exec_trans_id;
        }
    }

    /**
     * The two strings are reinterpreted per ID: 29 keeps phone and user ID, 30 takes them as
     * verify code and verify ID, 31 as password and session time, and any other ID as a start and
     * end date (read by 17, 21, 24 and 25).
     */
    public TradePackage(int requestID, String mobilePhone, String userId) {
        super();
        this.requestID = requestID;
        if (requestID == 29) {
            this.userId = userId;
            this.mobilePhone = mobilePhone;
        } else if (requestID == 30) {
            this.verifyCode = mobilePhone;
            this.verifyID = userId;
        } else if (requestID == 31) {
            this.password = mobilePhone;
            this.sesstionTime = userId;
        } else {
            this.startDate = mobilePhone;
            this.endDate = userId;
        }
    }

    /**
     * Order-entry fields for IDs 15 and 27, and for 36, which getRequestData sends without
     * entrustBS and entrustType.
     */
    public TradePackage(int requestID, String exchangeType,
                                String entrustBS, String stockCode, String entrustPrice,
                                String entrustAmount, String entrustType)

    {
        super();
        this.requestID = requestID;
        this.exchangeType = exchangeType;
        this.entrustBS = entrustBS;
        this.stockCode = stockCode;
        this.entrustPrice = entrustPrice;
        this.entrustAmount = entrustAmount;
        this.entrustType = entrustType;
    }

    /**
     * With ID 20 the last two strings are an amount and a direction; for any other ID they fall
     * back to phone and session time.
     */
    public TradePackage(int requestID, String accountId, String password,
                        String entrustAmount, String direct) {
        super();
        this.requestID = requestID;
        this.accountId = accountId;
        this.password = password;
        if (requestID == 20) {
            this.entrustAmount = entrustAmount;
            this.direct = direct;
        } else {
            this.mobilePhone = entrustAmount;
            this.sesstionTime = direct;
        }
    }

    public TradePackage(int requestID, String accountId, String password,
                                String mobilePhone, String sesstionTime, String userId) {
        super();
        this.requestID = requestID;
        this.accountId = accountId;
        this.password = password;
        this.mobilePhone = mobilePhone;
        this.sesstionTime = sesstionTime;
        this.userId = userId;

    }


    // / 查询日期转入转出记录
    public TradePackage(int requestID, String startDate, String endDate, int type) {
        super();
        this.requestID = requestID;
        // ID 14 reads the strings as a date range and type as actionIn; any other ID (18 in
        // getRequestData) takes them as stock code and price, with type sent as direction.
        if (requestID == 14) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.type = type;
        } else {
            this.stockCode = startDate;
            this.entrustPrice = endDate;
            this.type = type;
        }

    }

    /**
     * Told apart from the (int, String, String, int) constructor only by the last parameter's
     * type. Fields are stored only for ID 22; any other ID leaves everything but the ID unset.
     */
    public TradePackage(int requestID, String accountId, String fundPwd, String password) {
        super();
        this.requestID = requestID;
        if (requestID == 22) {
            this.accountId = accountId;
            this.fundPwd = fundPwd;
            this.password = password;
        }
    }

    /**
     * Login request: for any ID other than 10 all nine fields stay null.
     */
    public TradePackage(int requestID, String accountId, String password, String mobilePhone, String sesstionTime,
                        String userId, String accountType, String deviceNum, String verifyCode, String verifyID) {
        super();
        this.requestID = requestID;
        if (requestID == 10) {
            this.accountId = accountId;
            this.password = password;
            this.mobilePhone = mobilePhone;
            this.sesstionTime = sesstionTime;
            this.userId = userId;
            this.accountType = accountType;
            this.deviceNum = deviceNum;
            this.verifyCode = verifyCode;
            this.verifyID = verifyID;
        }
    }

    @Override
    public Object getData() throws Exception {
        // tempData is inherited from BrokerDataPackage and is returned converted by
        // BrokerCommonUtils.toUTF8Str.
        return BrokerCommonUtils.toUTF8Str(tempData);
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public int headerSize() {
        return 0;
    }

    @Override
    public String getRequestData() {
        // Android's org.json removes a key when put is given a null value, so fields a constructor
        // never set are absent from the body rather than sent as null.
        JSONObject jsObj = new JSONObject();
        String retValue = null;
        try {
            if (requestID == 10) {
                jsObj.put("accountId", accountId);
                jsObj.put("password", password);
                jsObj.put("phoneNum", mobilePhone);
                jsObj.put("timeout_minutes", sesstionTime);
                jsObj.put("userId", userId);
                jsObj.put("accountType", accountType);
                jsObj.put("deviceNum", deviceNum);
                jsObj.put("loginCaptcha", verifyCode);
                jsObj.put("loginCaptchaToken", verifyID);
            } else if (requestID == 31) {
                jsObj.put("password", password);
                jsObj.put("timeout_minutes", sesstionTime);
            } else if (requestID == 29) {
                jsObj.put("userId", userId);
                jsObj.put("phoneNum", mobilePhone);
            } else if (requestID == 30) {
                jsObj.put("verifyCode", verifyCode);
                jsObj.put("verifyID", verifyID);
            } else if (requestID == 20) {
                jsObj.put("direction", direct);
                jsObj.put("amount",entrustAmount);
                jsObj.put("bankNo",accountId);
                jsObj.put("bankPassword",password);
                jsObj.put("fundPassword",password);
            } else if (requestID == 22) {
                jsObj.put("fundPassword",fundPwd);
                jsObj.put("bankNo",accountId);
                jsObj.put("bankPassword",password);
            } else if (requestID == 17
                    || requestID == 24
                    || requestID == 25
                    || requestID == 21
            ) {
                // The dates come from the two-string constructor's fall-through branch.
                jsObj.put("startDate", startDate);
                jsObj.put("endDate", endDate);
            } else if (requestID == 14) {
                jsObj.put("startDate", startDate);
                jsObj.put("endDate", endDate);
                jsObj.put("actionIn",type);
            } else if (requestID == 16) {
                jsObj.put("entrustNo", orderNo);
            } else if (requestID == 18) {
                jsObj.put("stockCode", stockCode);
                jsObj.put("price", entrustPrice);
                jsObj.put("direction", type);
            } else if (requestID == 33) {
                jsObj.put("exec_trans_id", exec_trans_id);
            } else if (requestID == 36) {
                jsObj.put("exchangeType", exchangeType);
                jsObj.put("stockCode", stockCode);
                jsObj.put("entrustPrice", entrustPrice);
                jsObj.put("entrustAmount", entrustAmount);
            } else if (requestID == 15
                    || requestID == 27) {
                jsObj.put("exchangeType", exchangeType);
                jsObj.put("entrustBS", entrustBS);
                jsObj.put("stockCode", stockCode);
                jsObj.put("entrustPrice", entrustPrice);
                jsObj.put("entrustAmount", entrustAmount);
                jsObj.put("entrustType", entrustType);
                // Logs the order body before the broker tokens are added below.
                Log.d("trade", jsObj.toString());
            } else if (requestID == 40) {
                // 新股申购json
                List<NewStockData> newStocks = this.newStocks;
                // A null or empty list leaves out the data key entirely, so the body may hold only
                // the tokens.
                if (newStocks != null && !newStocks.isEmpty()) {
                    JSONArray newStocksArray = new JSONArray();
                    JSONObject newStockObj;
                    for (NewStockData newStockData : newStocks
                            ) {
                        newStockObj = new JSONObject();
                        // 交易所类型
                        newStockObj.put("exchangeType", newStockData.getExchange_type());
                        // 证券代码
                        newStockObj.put("stockCode", newStockData.getStockCode());
                        // 证券名称
                        newStockObj.put("stockName", newStockData.getStockName());

                        // 委托价格
                        newStockObj.put("entrustPrice", newStockData.getLast_price());
                        // 委托数量
                        newStockObj.put("entrustAmount", newStockData.getWantBuyAmount());

                        newStocksArray.put(newStockObj);
                    }
                    jsObj.put("data", newStocksArray);
                }
            }

            // Runs after the ID branch for every request ID, including IDs with no branch such as
            // 2 or 12; getCurrentBrokerInfo is called again for each token, so it must not turn
            // null between these calls.
            if (BrokerManager.getCurrentBrokerInfo() != null) {
                jsObj.put("query_token", BrokerManager.getCurrentBrokerInfo().getQueryToken());
                jsObj.put("trade_token", BrokerManager.getCurrentBrokerInfo().getTradeToken());
            }


        } catch (Exception e) {
            // A JSON failure is only printed; keys put before it are still sent.
            e.printStackTrace();
        }
        // An object with no keys (no fields set and no broker) yields an empty string rather than
        // {}.
        if (jsObj.length() > 0) {
            retValue = jsObj.toString();
        } else {
            retValue = "";
        }
        return retValue;
    }


}
