/*
 * Builds GET query strings for several ranking and list calls, choosing by requestID which fields
 * to send. Each constructor fills a different subset of fields and leaves the rest at 0 or null.
 * User id, login state, token and device model are read from UserManager and DeviceInfo when the
 * string is built. Some values are fixed in the query, such as topn 20. Replies are parsed with
 * StringUtils2.parseResult on the inherited tempData.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import util3.StringUtils2;

public class StockRankRequest extends BaseRequest {

    private int type;
    private String innerCode;
    private String sign;
    private String ranked;
    private String mtrade;
    private String wr;
    private String avgHoldingDay;
    private int page;
    private int pageSize;

    /**
     * Fills no parameters, which suits IDs 48 and 57, whose queries take nothing from the fields.
     */
    public StockRankRequest(int requestID) {
        this.requestID = requestID;
    }

    /**
     * Fills pageSize only, the field read by ID 97.
     */
    public StockRankRequest(int requestID, int pageSize) {
        this.requestID = requestID;
        this.pageSize = pageSize;
    }

    /**
     * Fills type and sign, the fields read by ID 49.
     */
    public StockRankRequest(int requestID, int type, String sign) {
        this.requestID = requestID;
        this.type = type;
        this.sign = sign;
    }

    /**
     * Fills innerCode, page and pageSize, the fields read by ID 138.
     */
    public StockRankRequest(int requestID, String innerCode, int page, int pageSize) {
        this.requestID = requestID;
        this.innerCode = innerCode;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * Fills sign, mtrade, wr and avgHoldingDay, the fields read by ID 58.
     */
    public StockRankRequest(int requestID, String sign, String mtrade, String wr, String avgHoldingDay) {
        this.requestID = requestID;
        this.sign = sign;
        this.mtrade = mtrade;
        this.wr = wr;
        this.avgHoldingDay = avgHoldingDay;
    }

    /**
     * 解析数据
     */
    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseResult(tempData);
    }

    /**
     * 获取请求数据
     */
    @Override
    public String getRequestData() {
        StringBuffer sb = new StringBuffer();
        // Example: type 2 and sign "1" give type=2&topn=20&sign=1.
        if (requestID == 49) {
            sb.append("type");
            sb.append("=");
            sb.append(type);
            sb.append("&");
            sb.append("topn");
            sb.append("=");
            sb.append(20);
            sb.append("&");
            sb.append("sign");
            sb.append("=");
            sb.append(sign);
        } else if (requestID == 69) {
            sb.append("uid");
            sb.append("=");
            sb.append(UserManager.getUserId());
            sb.append("&");
            sb.append("topn");
            sb.append("=");
            sb.append(20);
            sb.append("&");
            sb.append("sign");
            sb.append("=");
            sb.append(sign);
            sb.append("&");
            sb.append("ranked");
            sb.append("=");
            sb.append(ranked);
        } else if (requestID == 48) {
            // When logged out, ID 48 sends an empty string; when logged in, the user id goes
            // through the inherited getValue.
            if (UserManager.isLoggedIn()) {
                sb.append("uid");
                sb.append("=");
                sb.append(getValue(UserManager.getUserId()));
            }
        } else if (requestID == 57) {
            // ID 57 ignores the sign field and always sends sign=0; the device model goes through
            // the inherited getString.
            String userId = UserManager.getUserId();
            sb.append("topn");
            sb.append("=");
            sb.append(20);
            sb.append("&");
            sb.append("sign");
            sb.append("=");
            sb.append(0);
            sb.append("&");
            sb.append("uid");
            sb.append("=");
            sb.append(userId);
            sb.append("&");
            sb.append("mobile");
            sb.append("=");
            sb.append(getString(DeviceInfo.deviceModel));

        } else if (requestID == 58) {
            sb.append("topn");
            sb.append("=");
            sb.append(20);
            sb.append("&");
            sb.append("sign");
            sb.append("=");
            sb.append(sign);
            sb.append("&");
            sb.append("mtrade");
            sb.append("=");
            sb.append(mtrade);
            sb.append("&");
            sb.append("wr");
            sb.append("=");
            sb.append(wr);
            sb.append("&");
            sb.append("avgholdingday");
            sb.append("=");
            sb.append(avgHoldingDay);
        } else if (requestID == 138) {
            sb.append("innercode");
            sb.append("=");
            sb.append(innerCode);
            sb.append("&");
            sb.append("page");
            sb.append("=");
            sb.append(page);
            sb.append("&");
            sb.append("pagesize");
            sb.append("=");
            sb.append(pageSize);
        } else if (requestID == 97) {
            String token = UserManager.getUserToken();
            // Any pageSize other than 3 is rewritten to 6 and stored back in the field, so
            // building the string changes the request. For example, 10 becomes count=6 and stays
            // 6, 3 stays count=3, and the default 0 from the one-argument constructor becomes 6.
            if (pageSize != 3) {
                pageSize = 6;
            }
            sb.append("usertoken");
            sb.append("=");
            sb.append(token);
            sb.append("&");
            sb.append("count");
            sb.append("=");
            sb.append(pageSize);
        }
        // An ID matching no branch produces an empty string.
        return sb.toString();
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
