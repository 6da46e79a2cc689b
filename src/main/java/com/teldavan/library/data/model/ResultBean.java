package com.teldavan.library.data.model;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;

import java.util.List;

public class ResultBean<T> {

    @SerializedName("result")
    public int result;

    @SerializedName(value = "code", alternate = "error_no")
    public int code;

    @SerializedName(value = "info", alternate = {"error_info", "message", "errors"})
    public String info;
    @SerializedName("data")
    public T data;
    @SerializedName("im_data")
    public List<ChatRoomCustomMessage> customMessageList;
    public String title;
    private String customerPhone;//客服电话号码

    private String msgType;

    /**
     * Returns im_data whenever it is present, even if data was also sent. The cast is unchecked,
     * so T must accept a List<ChatRoomCustomMessage> or the caller's use will fail. getData() always
     * returns data.
     */
    public T data() {
        if (customMessageList != null) {
            return (T) customMessageList;
        } else {
            return data;
        }

    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public T getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 返回码是否正常
     */
    public boolean isOk() {
        // Checks code only, not result. A response with no code or error_no key leaves code at 0
        // and counts as ok.
        return code == 0;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
