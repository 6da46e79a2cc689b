/*
 * Holds the fields of one quote or chart query. Each constructor sets a different subset, and the
 * rest keep Java defaults (0, false, null) apart from exFlag, which starts at 1. getRequestData
 * selects a layout by requestID, and the two list-based layouts (105, 420) write caller-supplied
 * key/value pairs instead of the named fields. Replies in tempData go to
 * StringUtils2.parseResponse.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.UserManager;

import java.util.List;

import util3.StringUtils2;

/**
 * Builds the GET query for quote and chart data. The requestID picks the fields, and the
 * MarketTypeHelper market checks decide whether usertoken, deviceid, strictDevice or auto are added.
 */
public class StockDataRequest extends BaseRequest {

    private String code;//股票代码
    /**
     * Sent as type, as ntype for 185 and 170, or as auto for 105 and 420, where the list
     * constructor stores its auto argument here.
     */
    private int type;
    private int count;
    private String stockMarket;//市场号
    private String start;//起始
    private boolean autoFlag;
    private String switchType;
    private List<KeyValueData> params;
    /**
     * Only the fallback layout sends it, as ex, and only the seven-argument constructor changes it
     * from 1.
     */
    private int exFlag = 1;


    public StockDataRequest(int requestID, String code, String stockMarket, int type, String switchType, boolean autoFlag) {
        this.requestID = requestID;
        this.code = code;
        this.stockMarket = stockMarket;
        this.type = type;
        this.switchType = switchType;
        this.autoFlag = autoFlag;
    }


    /**
     * For 105 the market is copied from any entry keyed stockMarket, the last one winning if keys
     * repeat, so getStockMarket returns it before the query is built.
     */
    public StockDataRequest(int requestID, List<KeyValueData> params, int auto) {
        this.requestID = requestID;
        this.params = params;
        this.type = auto;
        if (requestID == 105) {
            for (KeyValueData data : params) {
                if ("stockMarket".equals(data.getKey())) {
                    this.setStockMarket(data.getValue());
                    stockMarket = data.getValue();
                }
            }
        }
    }

    public StockDataRequest(int requestID, String code) {
        this.requestID = requestID;
        this.code = code;
    }

    public StockDataRequest(int requestID, String code, String stockMarket) {
        this.requestID = requestID;
        this.code = code;
        this.stockMarket = stockMarket;
    }

    public StockDataRequest(int requestID, String code, String stockMarket, int type) {
        this.requestID = requestID;
        this.code = code;
        this.stockMarket = stockMarket;
        this.type = type;
    }

    public StockDataRequest(int requestID, String code, String stockMarket, int type, boolean autoFlag) {
        this.requestID = requestID;
        this.code = code;
        this.stockMarket = stockMarket;
        this.type = type;
        this.autoFlag = autoFlag;
    }

    public StockDataRequest(int requestID, String code, int type) {
        this.requestID = requestID;
        this.code = code;
        this.type = type;
    }

    public StockDataRequest(int requestID, String code, String stockMarket, int count, int type) {
        this.requestID = requestID;
        this.code = code;
        this.stockMarket = stockMarket;
        this.count = count;
        this.type = type;
    }

    public StockDataRequest(int requestID, String code, String stockMarket, int count, int type, String start) {
        this.requestID = requestID;
        this.code = code;
        this.stockMarket = stockMarket;
        this.count = count;
        this.type = type;
        this.start = start;
    }

    public StockDataRequest(int requestID, String code, String stockMarket, int count, int type, String start, int exFlag) {
        this.requestID = requestID;
        this.code = code;
        this.stockMarket = stockMarket;
        this.count = count;
        this.type = type;
        this.start = start;
        this.exFlag = exFlag;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseResponse(tempData);
    }

    @Override
    public String getRequestData() {
        StringBuffer data = new StringBuffer();
        // These three share code and type; 146 alone adds the token here, and switchtype is added
        // only when non-empty.
        if (requestID == 146 || requestID == 102 || requestID == 7) {
            data.append("code").append("=").append(code).append("&")
                    .append("type").append("=").append(type);
            if (this.requestID == 146) {
                data.append("&").append("usertoken").append("=").append(UserManager.getUserToken());
            }
            // Strict-device markets add the token, the encoded DeviceInfo.imei, strictDevice and
            // auto, where autoFlag maps to 1 or 0; for 146 this token follows the one above.
            if (MarketTypeHelper.isStrictDeviceMarket(stockMarket)) {
                data.append("&").append("usertoken").append("=").append(UserManager.getUserToken()).append("&");
                data.append("deviceid").append("=").append(StringUtils2.encodeValue(DeviceInfo.imei));
                data.append("&").append("strictDevice").append("=").append(UserManager.getStrictDevice());
                String autoStr = autoFlag ? "1" : "0";
                data.append("&").append("auto").append("=").append(autoStr);
            }

            if (!StringUtils2.isEmpty(switchType)) {
                data.append("&").append("switchtype").append("=").append(switchType);
            }

        } else if (requestID == 5 || requestID == 6 || requestID == 576 || requestID == 577) {
            // These four IDs send the token and encoded device id in every market; auto is added
            // only for token markets, strict-device markets or market "6".
            data.append("code").append("=").append(code).append("&")
                    .append("type").append("=").append(type).append("&")
                    .append("usertoken").append("=").append(UserManager.getUserToken());
            data.append("&").append("deviceid").append("=").append(StringUtils2.encodeValue(DeviceInfo.imei));
            if (MarketTypeHelper.isTokenMarket(stockMarket) || MarketTypeHelper.isStrictDeviceMarket(stockMarket) || "6".equals(stockMarket)) {
                String autoStr = autoFlag ? "1" : "0";
                data.append("&").append("auto").append("=").append(autoStr);
            }
        } else if (requestID == 150 || requestID == 179 || requestID == 216) {
            // Only 150 in a token market gets the token, placed first with a trailing "&". E.g.
            // 150 gives usertoken=T&code=C there, while 179 gives just code=C.
            if (MarketTypeHelper.isTokenMarket(stockMarket) && this.requestID == 150) {
                data.append("usertoken").append("=").append(UserManager.getUserToken()).append("&");
            }
            data.append("code").append("=").append(code);
        } else if (requestID == 185 || requestID == 170) {
            // type goes out under the key ntype.
            data.append("code").append("=").append(code).append("&")
                    .append("ntype").append("=").append(type);
        } else if (requestID == 225) {
            // The code field is sent as aid.
            data.append("aid").append("=").append(code).append("&")
                    .append("type").append("=").append(type);
        } else if (requestID == 105) {
            // Each pair is written with a leading "&", and substring(1) strips the first one on
            // return. E.g. pairs a=1 and stockMarket=M with type 0 give a=1&stockMarket=M&auto=0,
            // with strictDevice and deviceid before auto when M is a strict-device market.
            StringBuffer paramssb = new StringBuffer();
            for (KeyValueData data2 : params) {
                paramssb.append("&").append(data2.getKey()).append("=").append(data2.getValue());
                // stockMarket ends up holding the value of the last entry keyed stockMarket, which
                // the strict-device check below reads.
                if ("stockMarket".equals(data2.getKey())) {
                    this.setStockMarket(data2.getKey());
                    stockMarket = data2.getValue();
                }
            }
            if (MarketTypeHelper.isStrictDeviceMarket(stockMarket)) {
                paramssb.append("&").append("strictDevice").append("=").append(UserManager.getStrictDevice());
                paramssb.append("&").append("deviceid").append("=").append(StringUtils2.encodeValue(DeviceInfo.imei));
            }
            // drop the leading "&"
            return paramssb.append("&").append("auto").append("=").append(type).toString().substring(1);
        } else if (requestID == 420) {
            // Pairs are written with a leading "&" and returned without stripping it. E.g. pair
            // a=1 with type 2 gives &a=1&auto=2; the market checks are not consulted.
            data = new StringBuffer();
            for (KeyValueData data2 : params) {
                data.append("&").append(data2.getKey()).append("=").append(data2.getValue());
            }
            data.append("&").append("auto").append("=").append(type);
        } else {
            // All other requestIDs use this layout, sending code, count, type, ex, start and the
            // token in that order, whatever constructor built the request.
            data.append("code").append("=").append(code).append("&")
                    .append("count").append("=").append(count).append("&")
                    .append("type").append("=").append(type).append("&")
                    .append("ex").append("=").append(exFlag).append("&")
                    .append("start").append("=").append(start).append("&")
                    .append("usertoken").append("=").append(UserManager.getUserToken());
            // dkcolor=1 is added only for requestID 822 in a dark-colour market.
            if (MarketTypeHelper.isDarkColorMarket(stockMarket) && this.requestID == 822) {
                data.append("&").append("dkcolor").append("=").append("1");
            }

            // For these eleven IDs in a token market, another usertoken pair follows the one
            // already in the base query.
            if (MarketTypeHelper.isTokenMarket(stockMarket) && (this.requestID == 9 || this.requestID == 11 || this.requestID == 10 || this.requestID == 453 || this.requestID == 454 || this.requestID == 455 || this.requestID == 456 || this.requestID == 457 || this.requestID == 12 || this.requestID == 14 || this.requestID == 13)) {
                data.append("&").append("usertoken").append("=").append(UserManager.getUserToken());
            }
        }
        return data.toString();
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public int headerSize() {
        return 0;
    }
}
