/*
 * Adds a UserInfoData payload, held in messageInfo, to the fields inherited from FundBaseResponse.
 */
package com.talrevel.stock.data.entity;

public class MainUserResponse extends FundBaseResponse {

    private UserInfoData messageInfo;

    public UserInfoData getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(UserInfoData messageInfo) {
        this.messageInfo = messageInfo;
    }
}
