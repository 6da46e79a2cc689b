/*
 * Maps a request context to the request package that will be sent, choosing the package class and
 * which context getters feed its constructor by the numeric request ID. getRequestPackage holds
 * the logic: it returns null for a null context or for any ID it does not list, and the getters
 * passed for each ID must line up with how the chosen constructor reinterprets its arguments, as
 * with TradePackage's two-string constructor. getData returns null. One shared instance is created
 * lazily on the first getInstance call.
 */
package com.tordevik.trade.data.resolver.impl;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.request.BonusRepoPackage;
import com.tordevik.trade.data.request.BrokerCommonPackage;
import com.tordevik.trade.data.request.BrokerDataPackage;
import com.tordevik.trade.data.request.BrokerStockDataPackage;
import com.tordevik.trade.data.request.BrokerTradePackage;
import com.tordevik.trade.data.request.BrokerUserPackage;
import com.tordevik.trade.data.request.DefaultPackage;
import com.tordevik.trade.data.request.TradePackage;
import com.tordevik.trade.data.resolver.factory.BrokerDataResolveInterface;

import java.util.ArrayList;
import java.util.List;

public class BrokerDataResolveInterfaceImpl implements BrokerDataResolveInterface {
    /**
     * Created by getInstance on first use and returned on every later call.
     */
    private static BrokerDataResolveInterfaceImpl instance;

    public static BrokerDataResolveInterfaceImpl getInstance() {
        if (instance == null) {
            instance = new BrokerDataResolveInterfaceImpl();
        }
        return instance;
    }

    @Override
    public ArrayList<?> getData(BrokerDataPackage bdp) {
        ArrayList<?> retValue = null;
        return retValue;
    }

    @Override
    public BrokerDataPackage getRequestPackage(BrokerRequestContext brokerRequestContext) {
        if (brokerRequestContext == null) {
            return null;
        }
        int requestID = brokerRequestContext.getRequestID();
        if (requestID == 1) {
            return new BrokerCommonPackage(requestID);
        } else if (requestID == 2) {
            return new TradePackage(requestID);
        } else if (requestID == 33) {
            // For ID 33 TradePackage stores this as exec_trans_id; for 16 and 11 below the same
            // constructor stores the order number instead.
            return new TradePackage(requestID, brokerRequestContext.getId());
        } else if (requestID == 3) {
            return new BrokerUserPackage(requestID, brokerRequestContext.getType(), brokerRequestContext.getUserId());
        } else if (requestID == 29) {
            return new TradePackage(requestID, brokerRequestContext.getUserPhone(), brokerRequestContext.getUserId());
        } else if (requestID == 30) {
            // TradePackage takes these for ID 30 as verify code and verify ID, so the context's id
            // and account ID are sent as verifyCode and verifyID.
            return new TradePackage(requestID, brokerRequestContext.getId(), brokerRequestContext.getAccountId());
        } else if (requestID == 4) {
            return new BrokerUserPackage(requestID, brokerRequestContext.getUserPhone());
        } else if (requestID == 5) {
            return new BrokerUserPackage(requestID);
        } else if (requestID == 8
                || requestID == 32) {
            return new BrokerTradePackage(requestID, brokerRequestContext.getStockCode());
        } else if (requestID == 39) {
            return new BrokerStockDataPackage(requestID, brokerRequestContext.getStockCode());
        } else if (requestID == 10) { // 登录
            return new TradePackage(requestID, brokerRequestContext.getAccountId(), brokerRequestContext.getPassword(),
                    brokerRequestContext.getUserPhone(), brokerRequestContext.getTime(), brokerRequestContext.getUserId(),
                    brokerRequestContext.getTradeType(), brokerRequestContext.getDeviceNum(),
                    brokerRequestContext.getLoginCaptcha(), brokerRequestContext.getLoginCaptchaToken());
        } else if (requestID == 20) {
            // Concatenating with an empty string turns the direction into text for the all-String
            // constructor TradePackage uses for ID 20; a null amount or account just drops that
            // key.
            return new TradePackage(requestID, brokerRequestContext.getAccountId(),
                    brokerRequestContext.getPassword(), brokerRequestContext.getTradeAmount(), "" + brokerRequestContext.getDirection());
        } else if (requestID == 22) {
            // Fund password second and password third, the order TradePackage's four-string
            // constructor expects for ID 22.
            return new TradePackage(requestID, brokerRequestContext.getAccountId(),
                    brokerRequestContext.getFundPwd(), brokerRequestContext.getPassword());
        } else if (requestID == 12
                || requestID == 13
                || requestID == 23
                || requestID == 26
                || requestID == 28) {
            return new TradePackage(requestID);
        } else if (requestID == 16
                || requestID == 11) {
            return new TradePackage(requestID, brokerRequestContext.getOrderNo());
        } else if (requestID == 17
                || requestID == 24
                || requestID == 25
                || requestID == 21) {
            // Resolves to TradePackage's two-string constructor, whose fall-through branch stores
            // these as start and end dates.
            return new TradePackage(requestID, brokerRequestContext.getStartDate(), brokerRequestContext.getEndDate());
        } else if (requestID == 14) {
            // The int type selects the date-range constructor; TradePackage sends it as actionIn.
            return new TradePackage(requestID, brokerRequestContext.getStartDate(), brokerRequestContext.getEndDate(), brokerRequestContext.getType());
        } else if (requestID == 15
                || requestID == 27) { // 委托下单
            // The stock mark fills exchangeType and the trade type fills entrustBS in the order
            // body.
            return new TradePackage(requestID, brokerRequestContext.getStockMark(), brokerRequestContext.getTradeType(),
                    brokerRequestContext.getStockCode(), brokerRequestContext.getTradePrice(), brokerRequestContext.getTradeAmount(),
                    brokerRequestContext.getEntrustType());
        } else if (requestID == 36) {
            // Same order constructor with empty entrustBS and entrustType; for ID 36 those two
            // keys are not sent anyway.
            return new TradePackage(requestID, brokerRequestContext.getStockMark(), "",
                    brokerRequestContext.getStockCode(), brokerRequestContext.getTradePrice(), brokerRequestContext.getTradeAmount(),
                    "");
        } else if (requestID == 18) {
            // Goes through the (String, String, int) constructor, whose non-14 branch stores code
            // and price and sends type as direction.
            return new TradePackage(requestID, brokerRequestContext.getStockCode(), brokerRequestContext.getTradePrice(), brokerRequestContext.getType());
        } else if (requestID == 31) {
            // The two-string constructor's ID 31 branch stores these as password and session time.
            return new TradePackage(requestID, brokerRequestContext.getPassword(), brokerRequestContext.getTime());
        } else if (requestID == 34
                || requestID == 35) {
            return new BonusRepoPackage(requestID, brokerRequestContext.getId());
        } else if (requestID == 37) {
            return new BonusRepoPackage(requestID, brokerRequestContext.getStockCode());
        } else if (requestID == 38) {
            return new BrokerCommonPackage(requestID);
        } else if (requestID == 40) { // 新股申购
            return new TradePackage(requestID, brokerRequestContext.getNewStocks());
        } else if (requestID == 41) {
            return new TradePackage(requestID);
        } else if (requestID == 42) {
            return new BrokerCommonPackage(requestID);
        } else if (requestID == 43) {
            // Builds the form parameters directly: inner code, a fixed type of "0", and the app's
            // user token and device ID, which requires BrokerManager.getAppInfo() to be non-null.
            List<com.talrevel.stock.data.entity.KeyValueData> postParam = new ArrayList<>();
            postParam.add(new com.talrevel.stock.data.entity.KeyValueData("code", brokerRequestContext.getInnerCode()));
            postParam.add(new com.talrevel.stock.data.entity.KeyValueData("type", "0"));
            postParam.add(new com.talrevel.stock.data.entity.KeyValueData("usertoken", BrokerManager.getAppInfo().getUserToken()));
            postParam.add(new com.talrevel.stock.data.entity.KeyValueData("deviceid", BrokerManager.getAppInfo().getDeviceId()));
            return new DefaultPackage(requestID, postParam);
        } else if (requestID == 44
                || requestID == 45) {
            // Passes the context's key-value list through unchanged and sets the stock mark as the
            // package's market.
            DefaultPackage ret = new DefaultPackage(requestID, brokerRequestContext.getKeyValueDatas());
            ret.setMarket(brokerRequestContext.getStockMark());
            return ret;
        }
        // Unlisted IDs, such as 6, 7, 9, 19 or anything above 45, get null, so callers must handle
        // a missing package.
        return null;
    }
}
