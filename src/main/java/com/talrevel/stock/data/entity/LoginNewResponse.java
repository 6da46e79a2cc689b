/*
 * Extends FundBaseResponse with a tip string, an int boundUser and a nested MessageInfo block of
 * text fields. Only getCustomMobile alters a value on the way out; every other accessor passes its
 * field through unchanged.
 */
package com.talrevel.stock.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoginNewResponse extends FundBaseResponse {


    private String tip;

    /**
     * Either the key messageInfo or the key data fills this field when Gson reads JSON, and
     * messageInfo is the key written back out.
     */
    @SerializedName(value = "messageInfo", alternate = {"data"})
    private MessageInfo messageInfo;

    private int boundUser;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public int getBoundUser() {
        return boundUser;
    }

    public void setBoundUser(int boundUser) {
        this.boundUser = boundUser;
    }

    /**
     * A non-static inner class, so code that builds one with new needs an enclosing
     * LoginNewResponse, as in outer.new MessageInfo().
     */
    public class MessageInfo {

        private String company;
        private String customMobile;
        /**
         * Accepts the key regRelief or registered when reading.
         */
        @SerializedName(value = "regRelief", alternate = {"registered"})
        private String regRelief;
        private String hydisclaimer;
        private String uxUrl;
        private String privacy;
        private String quotedisclaimer;


        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        /**
         * TextUtils.isEmpty is true for null and for "", so both return the fixed fallback string;
         * a lone space is not empty and comes back as stored. The setter keeps the raw value, so
         * the field itself may still be null.
         */
        public String getCustomMobile() {
            return TextUtils.isEmpty(customMobile) ? "400-000-0000" : customMobile;
        }

        public void setCustomMobile(String customMobile) {
            this.customMobile = customMobile;
        }

        public String getRegRelief() {
            return regRelief;
        }

        public void setRegRelief(String regRelief) {
            this.regRelief = regRelief;
        }

        public String getHydisclaimer() {
            return hydisclaimer;
        }

        public void setHydisclaimer(String hydisclaimer) {
            this.hydisclaimer = hydisclaimer;
        }

        public String getUxUrl() {
            return uxUrl;
        }

        public void setUxUrl(String uxUrl) {
            this.uxUrl = uxUrl;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getQuotedisclaimer() {
            return quotedisclaimer;
        }

        public void setQuotedisclaimer(String quotedisclaimer) {
            this.quotedisclaimer = quotedisclaimer;
        }
    }
}
