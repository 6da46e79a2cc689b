/*
 * Builds GET query strings for account lookups whose keys depend on requestID. The constructors
 * store what they are given without checking the ID, and getRequestData picks which fields to
 * send; some branches add the user token through getString and others send only an id. An ID with
 * no branch yields an empty string.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.manager.UserManager;
import util3.StringUtils2;

public class UserAccountRequest extends BaseRequest {

    private String targetId;
    private String title;
    private String beginDate;
    private String endDate;
    /**
     * Defaults to 0 unless the (int, int) constructor is used; only ID 82 sends it.
     */
    private int wtype;
    /**
     * An int, so IDs 106, 110 and 111 send page=0 when the constructor used did not set it.
     */
    private int page;

    public  UserAccountRequest(int requestID, String targetId) {
        this.requestID = requestID;
        this.targetId = targetId;
    }

    public  UserAccountRequest(int requestID, String targetId, String title) {
        this.requestID = requestID;
        this.targetId = targetId;
        this.title = title;
    }

    public  UserAccountRequest(int requestID, int  wtype) {
        this.requestID = requestID;
        this.wtype = wtype;
    }

    public  UserAccountRequest(int requestID, String targetId, int page) {
        this.requestID = requestID;
        this.targetId = targetId;
        this.page = page;
    }

    public UserAccountRequest(int requestID, String targetId, int page, String beginDate, String endDate) {
        this.requestID = requestID;
        this.targetId = targetId;
        this.page = page;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseData(tempData);
    }

    @Override
    public String getRequestData() {
        StringBuffer postData = new StringBuffer();
        if (this.requestID == 53) {
            postData.append("usertoken").append("=").append(getString(UserManager.getUserToken())).append("&");
            // The same targetId goes out as aid, uid or id, depending on the branch.
            postData.append("aid").append("=").append(this.targetId);
        } else if (this.requestID == 55 || this.requestID == 56) {
            postData.append("uid").append("=").append(this.targetId);
        } else if (this.requestID == 54) {
            postData.append("id").append("=").append(this.targetId);
        } else if (this.requestID == 82) {
            postData.append("usertoken").append("=").append(getString(UserManager.getUserToken())).append("&");
            postData.append("wtype").append("=").append(wtype);
        } else if (this.requestID == 106) {
            postData.append("aid").append("=").append(this.targetId).append("&");
            postData.append("page").append("=").append(page);
        } else if (this.requestID == 108 || this.requestID == 109) {
            postData.append("usertoken").append("=").append(getString(UserManager.getUserToken())).append("&");
            postData.append("aid").append("=").append(this.targetId);
        } else if (this.requestID == 122) {
            postData.append("usertoken").append("=").append(getString(UserManager.getUserToken())).append("&");
            postData.append("aid").append("=").append(this.targetId).append("&");
            // Only title passes through getString here; beginDate and endDate below are appended
            // directly, so an unset one appears as null.
            postData.append("title").append("=").append(getString(this.title));
        } else if (this.requestID == 110 || this.requestID == 111) {
            postData.append("aid").append("=").append(this.targetId).append("&");
            postData.append("page").append("=").append(page).append("&");
            postData.append("begin").append("=").append(beginDate).append("&");
            postData.append("end").append("=").append(endDate);
        }
        return postData.toString();
    }

    @Override public String getRequestMethod() {
        return "GET";
    }

    @Override public int headerSize() {
        return 0;
    }
}
