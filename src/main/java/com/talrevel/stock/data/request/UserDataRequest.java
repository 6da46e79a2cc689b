/*
 * Builds GET query strings for user-related calls, chosen by requestID. The values come from
 * fields filled by one of six constructors and from the user token read from UserManager when the
 * string is built. Most branches pass the token through the inherited getString. Replies are
 * parsed with StringUtils2.parseResult on the inherited tempData.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.manager.UserManager;
import util3.StringUtils2;

/**
 * 用户数据请求
 */
public class UserDataRequest extends BaseRequest {
    private String cseId;
    private String sign;
    private String selfId;
    private String type;
    private String userId;
    private int page;
    private int pageSize;

    /**
     * Fills no parameters, which suits IDs 78 and 411, whose query is only the token.
     */
    public UserDataRequest(int requestID) {
        this.requestID = requestID;
    }

    /**
     * Fills cseId, sign and selfId, the fields read by ID 85.
     */
    public UserDataRequest(int requestID, String cseId, String sign, String selfId) {
        this.requestID = requestID;
        this.cseId = cseId;
        this.sign = sign;
        this.selfId = selfId;
    }

    /**
     * Fills cseId and type, the fields read by IDs 413 and 414.
     */
    public UserDataRequest(int requestID, String cseId, String type) {
        this.requestID = requestID;
        this.cseId = cseId;
        this.type = type;
    }

    public UserDataRequest(int requestID, String cseId, int pageSize) {
        this.requestID = requestID;
        this.cseId = cseId;
        this.pageSize = pageSize;
    }

    /**
     * Fills userId, read by IDs 79, 99 and 84.
     */
    public UserDataRequest(int requestID, String userId) {
        this.requestID = requestID;
        this.userId = userId;
    }

    /**
     * Fills page, read by IDs 79, 99 and 412.
     */
    public UserDataRequest(int requestID, int page) {
        this.requestID = requestID;
        this.page = page;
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
        // The token is read once, before the ID is checked, and shared by every branch that sends
        // it.
        String token = UserManager.getUserToken();
        // IDs 79 and 99 send userId when it is non-empty and the current user's token otherwise,
        // both with a fixed pagesize of 20. For example, userId "U9" and page 2 give
        // userId=U9&page=2&pagesize=20.
        if (requestID == 79 || requestID == 99) {
            if (!StringUtils2.isEmpty(userId)) {
                sb.append("userId");
                sb.append("=");
                sb.append(userId);
                sb.append("&");
                sb.append("page");
                sb.append("=");
                sb.append(page);
                sb.append("&");
                sb.append("pagesize");
                sb.append("=");
                sb.append(20);
            } else {
                sb.append("usertoken");
                sb.append("=");
                sb.append(getString(token));
                sb.append("&");
                sb.append("page");
                sb.append("=");
                sb.append(page);
                sb.append("&");
                sb.append("pagesize");
                sb.append("=");
                sb.append(20);
            }
        } else if (requestID == 84) {
            // ID 84 sends the userId field under the key cid, next to the token.
            sb.append("usertoken");
            sb.append("=");
            sb.append(getString(token));
            sb.append("&");
            sb.append("cid");
            sb.append("=");
            sb.append(userId);
        } else if (requestID == 85) {
            // ID 85 uses the four-argument constructor's fields with a fixed topn of 30 and
            // appends the token last.
            sb.append("cseid");
            sb.append("=");
            sb.append(cseId);
            sb.append("&");
            sb.append("topn");
            sb.append("=");
            sb.append(30);
            sb.append("&");
            sb.append("sign");
            sb.append("=");
            sb.append(sign);
            sb.append("&");
            sb.append("selfid");
            sb.append("=");
            sb.append(selfId);
            sb.append("&");
            sb.append("usertoken");
            sb.append("=");
            sb.append(getString(token));
        } else if (requestID == 78 || requestID == 411) {
            sb.append("usertoken");
            sb.append("=");
            sb.append(getString(token));
        } else if (requestID == 412) {
            // ID 412 pages with the key size rather than pagesize, fixed at 20: page 3 gives
            // usertoken=T&page=3&size=20 for token T.
            sb.append("usertoken");
            sb.append("=");
            sb.append(getString(token));
            sb.append("&");
            sb.append("page");
            sb.append("=");
            sb.append(page);
            sb.append("&");
            sb.append("size");
            sb.append("=");
            sb.append(20);
        } else if (requestID == 413 || requestID == 414) {
            // IDs 413 and 414 spell the key cseID, unlike cseid in ID 85, and send the type string
            // as it was given.
            sb.append("usertoken");
            sb.append("=");
            sb.append(getString(token));
            sb.append("&");
            sb.append("cseID");
            sb.append("=");
            sb.append(cseId);
            sb.append("&");
            sb.append("type");
            sb.append("=");
            sb.append(type);
        }
        // An ID matching no branch returns an empty string.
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
