/*
 * Holds a WeChat payment order as a mutable bean whose outer fields match PayURLData one for one,
 * except that orderInfo is a list of PayWXData. Each PayWXData carries the strings of one order:
 * appid, partnerid, prepayid, package, noncestr, timestamp and sign. Getters hand back the stored
 * list itself, so a caller that changes it changes this object.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A WeChat payment order: bill number, pay type and the order fields the WeChat SDK needs.
 */
public class PayWXWayBillData {
    private String code;
    private String message;
    private String billno;
    private String payType;
    /**
     * A list rather than one object, so a caller must check for null and for an empty list before
     * taking element 0; otherwise it gets NullPointerException or IndexOutOfBoundsException.
     */
    private List<PayWXData> orderInfo;
    private String alertType;
    private String alertTitle;
    private String alertContent;
    private String alertTel;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public List<PayWXData> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(List<PayWXData> orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    public String getAlertTel() {
        return alertTel;
    }

    public void setAlertTel(String alertTel) {
        this.alertTel = alertTel;
    }

    /**
     * One order's strings, each stored and returned unchanged; the timestamp is text as well and
     * is never converted here.
     */
    public static class PayWXData {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Named with a trailing underscore because package is a reserved word in Java and cannot
         * name a field; its accessors are getPackage_ and setPackage_.
         */
        private String package_;
        private String noncestr;
        private String timestamp;
        /**
         * The signature is kept as received; nothing here computes or checks it.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackage_() {
            return package_;
        }

        public void setPackage_(String package_) {
            this.package_ = package_;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
