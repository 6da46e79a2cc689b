/*
 * Builds POST bodies for account-opening actions. The inherited requestID picks the action, and
 * for 257 and 265 subType picks the variant; each constructor fills only the fields its actions
 * read. getRequestData joins key=value pairs with "&", taking the user token from UserManager and,
 * for 256 and 257, a foreignOpenStatus flag from the application instance. The raw reply in
 * tempData goes to StringUtils2.parseResponse.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.UserManager;

import codec.ParamEncoder;
import util3.StringUtils2;

public class OpenAccountRequest extends BaseRequest {

    private String phone;
    private String securityId;
    private int subType = 0;
    private String stockCode;
    private String code;
    private String account;
    /**
     * Read only by requestID 257 with subType 1, where it is sent as more=1 or more=0.
     */
    private boolean moreFlag = false;


    public OpenAccountRequest(int requestID) {
        this.requestID = requestID;
    }

    /**
     * Sets code and account, which only the requestID 265 subType 2 body reads.
     */
    public OpenAccountRequest(int requestID, int subType, String code, String phone, String account) {
        this.requestID = requestID;
        this.subType = subType;
        this.code = code;
        this.phone = phone;
        this.account = account;
    }

    public OpenAccountRequest(int requestID, int subType, String securityId, String phone) {
        this(requestID, subType, securityId, phone, false);
    }

    /**
     * For 256 and 257 the fourth argument is stored in stockCode and sent as code; otherwise it is
     * the phone used by the 265 subType 1 body. E.g. (257, 1, id, "X") sends code=X.
     */
    public OpenAccountRequest(int requestID, int subType, String securityId, String phone, boolean moreFlag) {
        this.requestID = requestID;
        this.subType = subType;
        this.securityId = securityId;
        this.moreFlag = moreFlag;
        // the account list requests send this value as "code"
        if (requestID == 256 || requestID == 257) {
            this.stockCode = phone;
        } else {
            this.phone = phone;
        }
    }

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseResponse(tempData);
    }

    @Override
    public String getRequestData() {
        StringBuffer data = new StringBuffer();
        // The token is read once per call; the 256 body is the only one that leaves it out.
        String token = UserManager.getUserToken();
        // foreignOpenStatus is 0 when userOpenAccountStatusValue is non-empty per
        // StringUtils2.isEmpty, else 1; the same test repeats in every 257 variant.
        if (requestID == 256) {
            data.append("action").append("=").append("GetOpenAccountNewListNew")
                    .append("&").append("code").append("=").append(stockCode)
                    .append("&").append("foreignOpenStatus").append("=").append(!StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue) ? "0" : "1");
        } else if (requestID == 257) {
            // A subType other than 1, 2 or 3 appends nothing, so the body is empty.
            if (this.subType == 1) {
                data.append("userToken").append("=").append(token)
                        .append("&").append("action").append("=").append("ChooseOpenAccountNew")
                        .append("&").append("code").append("=").append(stockCode)
                        .append("&").append("more").append("=").append(moreFlag ? "1" : "0")
                        .append("&").append("foreignOpenStatus").append("=").append(!StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue) ? "0" : "1");
            } else if (this.subType == 2) {
                data.append("userToken").append("=").append(token)
                        .append("&").append("action").append("=").append("UserOpenAccountRecord")
                        .append("&").append("foreignOpenStatus").append("=").append(!StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue) ? "0" : "1");
            } else if (this.subType == 3) {
                data.append("userToken").append("=").append(token)
                        .append("&").append("action").append("=").append("AddUserOpenAccountRecord")
                        .append("&").append("SecurityID").append("=").append(securityId)
                        .append("&").append("foreignOpenStatus").append("=").append(!StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue) ? "0" : "1");
            }
        } else if (requestID == 269) {
            data.append("userToken").append("=").append(token)
                    .append("&").append("action").append("=").append("getsecuritydetail");
        } else if (requestID == 265) {
            // With a subType other than 1 or 2, subData stays empty and the body ends in data=
            // with no value.
            String subData = "";
            if (this.subType == 1) {
                // The fields are joined with "&" before ParamEncoder.encode, so they travel inside
                // the single data value instead of as separate parameters.
                subData = ParamEncoder.encode("smsmessagecheck" + "&" + "1" + "&" + phone + "&" + securityId);
            } else if (this.subType == 2) {
                subData = ParamEncoder.encode("smsmessageverify" + "&" + account + "&" + code + "&" + phone);
            }
            data.append("userToken").append("=").append(token)
                    .append("&").append("data").append("=").append(subData);
        }
        // A requestID outside 256, 257, 269 and 265 returns an empty string.
        return data.toString();
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public int headerSize() {
        return 0;
    }
}
