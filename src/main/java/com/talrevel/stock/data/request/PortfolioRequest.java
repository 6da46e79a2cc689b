/*
 * Builds parameter strings for a family of portfolio calls, picking the keys to send by requestID
 * in one if/else chain. Each constructor fills a different subset of fields, and each branch reads
 * only the fields its constructor sets; the rest keep 0 or null. The user token is read from
 * UserManager each time the string is built, not when the request is made. getRequestData()
 * returns the string, while getRequestData(callback) builds the same string, passes it to the
 * inherited encryptPostParams and forwards the reply, so the two chains must stay identical.
 */
package com.talrevel.stock.data.request;

import app.network.RxHttp.ResultCallback;
import app.network.ResultUtil;
import com.talrevel.stock.data.manager.UserManager;
import util3.StringUtils2;

/**
 * 组合请求
 */
public class PortfolioRequest extends BaseRequest {

    /**
     * Sent as code for IDs 30, 31, 95 and 96 and as userid for 32 and 212, but ID 276 sends it
     * under the key market.
     */
    private String userCode;
    /**
     * Reused under several keys: autonum for 30, 31, 95 and 96, auto for 32, type for 153 and
     * ishkreal for 276. For 32 and 212 it also decides whether the token or the user id is sent.
     */
    private int autoNum;
    private String code;//代码
    /**
     * Only the four-argument constructor sets market and isHkReal, and only ID 277 reads them.
     */
    private String market;
    private int isHkReal;

    /**
     * derType through riseFall are set only by the eight-argument constructor and read only by ID
     * 153.
     */
    private int derType;
    private int date; //日期
    private int page; // 页数
    private int sort; // 排序
    private int riseFall;


    /**
     * Fills userCode and autoNum, the fields read by IDs 30, 31, 95, 96, 32, 212 and 276.
     */
    public PortfolioRequest(int requestID, String userCode, int autoNum) {
        this.requestID = requestID;
        this.userCode = userCode;
        this.autoNum = autoNum;
    }

    /**
     * Fills only code, as read by IDs 47, 151, 189 and 190.
     */
    public PortfolioRequest(int requestID, String code) {
        this.requestID = requestID;
        this.code = code;
    }

    /**
     * Fills code, market and isHkReal, the fields ID 277 sends.
     */
    public PortfolioRequest(int requestID, String code, String market, int ishkreal) {
        this.requestID = requestID;
        this.code = code;
        this.market = market;
        this.isHkReal = ishkreal;
    }

    /**
     * Fills the fields read by ID 153, where autoNum is sent as type.
     */
    public PortfolioRequest(int requestID,String code, int autoNum, int derType, int date, int page, int sort, int riseFall) {
        this.requestID = requestID;
        this.code = code;
        this.autoNum = autoNum;
        this.derType = derType;
        this.date = date;
        this.page = page;
        this.sort = sort;
        this.riseFall = riseFall;
    }

    /**
     * 解析数据
     */
    @Override
    public Object getData() throws Exception {
        // Parses the inherited tempData with StringUtils2.parseResult.
        return StringUtils2.parseResult(tempData);
    }

    /**
     * 获取请求数据
     */
    @Override
    public String getRequestData() {
        StringBuffer sb = new StringBuffer();
        // IDs 30, 31, 95 and 96 send the same four keys and differ only in op, which is 0, 1, 2
        // and 3 in that order. Example: ID 31, token T, userCode "P1" and autoNum 5 give
        // usertoken=T&code=P1&op=1&autonum=5.
        if (requestID == 30) {
            sb.append("usertoken");
            sb.append("=");
            // The token is fetched from UserManager at build time, so a login change after
            // construction shows up in the query.
            sb.append(UserManager.getUserToken());
            sb.append("&");
            sb.append("code");
            sb.append("=");
            sb.append(userCode);
            sb.append("&");
            sb.append("op");
            sb.append("=");
            sb.append("0");
            sb.append("&");
            sb.append("autonum");
            sb.append("=");
            sb.append(autoNum);
        } else if (requestID == 31) {
            sb.append("usertoken");
            sb.append("=");
            sb.append(UserManager.getUserToken());
            sb.append("&");
            sb.append("code");
            sb.append("=");
            sb.append(userCode);
            sb.append("&");
            sb.append("op");
            sb.append("=");
            sb.append("1");
            sb.append("&");
            sb.append("autonum");
            sb.append("=");
            sb.append(autoNum);
        } else if (requestID == 95) {
            sb.append("usertoken");
            sb.append("=");
            sb.append(UserManager.getUserToken());
            sb.append("&");
            sb.append("code");
            sb.append("=");
            sb.append(userCode);
            sb.append("&");
            sb.append("op");
            sb.append("=");
            sb.append("2");
            sb.append("&");
            sb.append("autonum");
            sb.append("=");
            sb.append(autoNum);
        } else if (requestID == 96) {
            sb.append("usertoken");
            sb.append("=");
            sb.append(UserManager.getUserToken());
            sb.append("&");
            sb.append("code");
            sb.append("=");
            sb.append(userCode);
            sb.append("&");
            sb.append("op");
            sb.append("=");
            sb.append("3");
            sb.append("&");
            sb.append("autonum");
            sb.append("=");
            sb.append(autoNum);
        } else if (requestID == 32) {
            // The token is sent when userCode is the current user or autoNum is not 1. Only
            // autoNum 1 with another user's code sends userid instead: autoNum 1 and userCode "U2"
            // give userid=U2&auto=1&lm=2.
            if (UserManager.isCurrentUser(userCode) || autoNum != 1) {
                sb.append("usertoken");
                sb.append("=");
                sb.append(UserManager.getUserToken());
            } else {
                sb.append("userid");
                sb.append("=");
                sb.append(userCode);
            }
            sb.append("&");
            sb.append("auto");
            sb.append("=");
            sb.append(autoNum);
            sb.append("&");
            sb.append("lm");
            sb.append("=");
            sb.append("2");
        } else if (requestID == 212) {
            // Here only autoNum 0 sends the token, passed through the inherited getString; any
            // other value sends userCode as userid.
            if (autoNum == 0) {
                sb.append("usertoken");
                sb.append("=");
                sb.append(getString(UserManager.getUserToken()));
            } else {
                sb.append("userid");
                sb.append("=");
                sb.append(userCode);
            }
        } else if (requestID == 47) {
            // ID 47 sends code under the plural key codes and is the only ID that getRequestMethod
            // reports as POST.
            sb.append("codes");
            sb.append("=");
            sb.append(code);
        } else if (requestID == 151) {
            // ID 151 sends the same code field under the key purchasecode.
            sb.append("purchasecode");
            sb.append("=");
            sb.append(code);
        } else if (requestID == 189 || requestID == 190) {
            sb.append("code");
            sb.append("=");
            sb.append(code);
        }else if (requestID == 153) {
            // Example: code X, autoNum 1, derType 2, date 3, page 1, sort 0 and riseFall 1 give
            // code=X&type=1&dertype=2&date=3&page=1&sort=0&risefall=1.
            sb.append("code");
            sb.append("=");
            sb.append(code);
            sb.append("&");
            sb.append("type");
            sb.append("=");
            sb.append(autoNum);
            sb.append("&");
            sb.append("dertype");
            sb.append("=");
            sb.append(derType);
            sb.append("&");
            sb.append("date");
            sb.append("=");
            sb.append(date);
            sb.append("&");
            sb.append("page");
            sb.append("=");
            sb.append(page);
            sb.append("&");
            sb.append("sort");
            sb.append("=");
            sb.append(sort);
            sb.append("&");
            sb.append("risefall");
            sb.append("=");
            sb.append(riseFall);
        } else if (requestID == 276) {
            // ID 276 sends userCode under market and autoNum under ishkreal, as filled by the
            // three-argument constructor.
            sb.append("usertoken");
            sb.append("=");
            sb.append(getString(UserManager.getUserToken()));
            sb.append("&");
            sb.append("market");
            sb.append("=");
            sb.append(userCode);
            sb.append("&");
            sb.append("ishkreal");
            sb.append("=");
            sb.append(autoNum);
        } else if (requestID == 277) {
            // ID 277 reads only the four-argument constructor's fields and sends code under the
            // plural key codes, as ID 47 does.
            sb.append("codes");
            sb.append("=");
            sb.append(code);
            sb.append("&");
            sb.append("market");
            sb.append("=");
            sb.append(market);
            sb.append("&");
            sb.append("ishkreal");
            sb.append("=");
            sb.append(isHkReal);
        } else if (requestID == 458) {
            // ID 458 sends only the token, without the getString call used by 212 and 276.
            sb.append("usertoken");
            sb.append("=");
            sb.append(UserManager.getUserToken());
        }
        // An ID outside the chain matches no branch and yields an empty string.
        return sb.toString();
    }

    @Override
    public String getRequestMethod() {
        // Only ID 47 is POST; every other ID, including ones the builder does not handle, is GET.
        if (requestID == 47) {
            return "POST";
        } else {
            return "GET";
        }
    }

    @Override
    public int headerSize() {
        return 0;
    }


    @Override
    public void getRequestData(final ResultCallback<String> callback) throws Exception {
        //设置要传递的参数
        StringBuffer sb = new StringBuffer();
        // Repeats the chain from getRequestData() key for key; any branch added or changed there
        // has to be copied here.
        if (requestID == 30) {
            sb.append("usertoken");
            sb.append("=");
            sb.append(UserManager.getUserToken());
            sb.append("&");
            sb.append("code");
            sb.append("=");
            sb.append(userCode);
            sb.append("&");
            sb.append("op");
            sb.append("=");
            sb.append("0");
            sb.append("&");
            sb.append("autonum");
            sb.append("=");
            sb.append(autoNum);
        } else if (requestID == 31) {
            sb.append("usertoken");
            sb.append("=");
            sb.append(UserManager.getUserToken());
            sb.append("&");
            sb.append("code");
            sb.append("=");
            sb.append(userCode);
            sb.append("&");
            sb.append("op");
            sb.append("=");
            sb.append("1");
            sb.append("&");
            sb.append("autonum");
            sb.append("=");
            sb.append(autoNum);
        } else if (requestID == 95) {
            sb.append("usertoken");
            sb.append("=");
            sb.append(UserManager.getUserToken());
            sb.append("&");
            sb.append("code");
            sb.append("=");
            sb.append(userCode);
            sb.append("&");
            sb.append("op");
            sb.append("=");
            sb.append("2");
            sb.append("&");
            sb.append("autonum");
            sb.append("=");
            sb.append(autoNum);
        } else if (requestID == 96) {
            sb.append("usertoken");
            sb.append("=");
            sb.append(UserManager.getUserToken());
            sb.append("&");
            sb.append("code");
            sb.append("=");
            sb.append(userCode);
            sb.append("&");
            sb.append("op");
            sb.append("=");
            sb.append("3");
            sb.append("&");
            sb.append("autonum");
            sb.append("=");
            sb.append(autoNum);
        } else if (requestID == 32) {
            if (UserManager.isCurrentUser(userCode) || autoNum != 1) {
                sb.append("usertoken");
                sb.append("=");
                sb.append(UserManager.getUserToken());
            } else {
                sb.append("userid");
                sb.append("=");
                sb.append(userCode);
            }
            sb.append("&");
            sb.append("auto");
            sb.append("=");
            sb.append(autoNum);
            sb.append("&");
            sb.append("lm");
            sb.append("=");
            sb.append("2");
        } else if (requestID == 212) {
            if (autoNum == 0) {
                sb.append("usertoken");
                sb.append("=");
                sb.append(getString(UserManager.getUserToken()));
            } else {
                sb.append("userid");
                sb.append("=");
                sb.append(userCode);
            }
        } else if (requestID == 47) {
            sb.append("codes");
            sb.append("=");
            sb.append(code);
        } else if (requestID == 151) {
            sb.append("purchasecode");
            sb.append("=");
            sb.append(code);
        } else if (requestID == 189 || requestID == 190) {
            sb.append("code");
            sb.append("=");
            sb.append(code);
        }else if (requestID == 153) {
            sb.append("code");
            sb.append("=");
            sb.append(code);
            sb.append("&");
            sb.append("type");
            sb.append("=");
            sb.append(autoNum);
            sb.append("&");
            sb.append("dertype");
            sb.append("=");
            sb.append(derType);
            sb.append("&");
            sb.append("date");
            sb.append("=");
            sb.append(date);
            sb.append("&");
            sb.append("page");
            sb.append("=");
            sb.append(page);
            sb.append("&");
            sb.append("sort");
            sb.append("=");
            sb.append(sort);
            sb.append("&");
            sb.append("risefall");
            sb.append("=");
            sb.append(riseFall);
        }else if (requestID == 276) {
            sb.append("usertoken");
            sb.append("=");
            sb.append(getString(UserManager.getUserToken()));
            sb.append("&");
            sb.append("market");
            sb.append("=");
            sb.append(userCode);
            sb.append("&");
            sb.append("ishkreal");
            sb.append("=");
            sb.append(autoNum);
        } else if (requestID == 277) {
            sb.append("codes");
            sb.append("=");
            sb.append(code);
            sb.append("&");
            sb.append("market");
            sb.append("=");
            sb.append(market);
            sb.append("&");
            sb.append("ishkreal");
            sb.append("=");
            sb.append(isHkReal);
        } else if (requestID == 458) {
            sb.append("usertoken");
            sb.append("=");
            sb.append(UserManager.getUserToken());
        }

        // The plain parameter string goes to the inherited encryptPostParams, and the reply is
        // forwarded to the caller's callback unchanged.
        encryptPostParams(sb.toString(), new ResultCallback<String>() {

            @Override
            public void onResult(String response) {
                callback.onResult(response);
            }

            @Override
            public boolean isFirst() {
                // Passes this wrapper, not the caller's callback, to ResultUtil.isCacheFirst.
                return ResultUtil.isCacheFirst(this);
            }
        });
    }
}
