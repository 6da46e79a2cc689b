/*
 * Holds the quant service home page: a description and update time, a support contact, buy and
 * sell signal lists, purchase and user state, and a popup. It extends FundBaseResponse and nests
 * PurchaseInfo and UserViewModel, which QuantServiceData also uses. All members are getters and
 * setters with no logic.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 数字量化服务首页
 */
public class QuantServiceHomeNewResponse extends FundBaseResponse {
    private String description; // 介绍
    private String updatedatetime; // 更新时间
    private String customerserviceid; // 客服 ID
    private String customerservicename; // 客服名称
    /**
     * Buy and sell lists share QuantStockMixItem, so only the field a row sits in marks its side;
     * each stays null until set.
     */
    private List<QuantStockMixItem> buylist; // 买入信号
    private List<QuantStockMixItem> selllist; // 卖出信号
    private PurchaseInfo purchaseinfo; // 购买信息
    private UserViewModel userviewmodel; // 用户信息
    /**
     * The popup reuses PurchaseInfo, so it carries exactly a course id, an end time, a status and
     * a trial status.
     */
    private PurchaseInfo dialog; // 弹窗

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdatedatetime() {
        return updatedatetime;
    }

    public void setUpdatedatetime(String updatedatetime) {
        this.updatedatetime = updatedatetime;
    }

    public String getCustomerserviceid() {
        return customerserviceid;
    }

    public void setCustomerserviceid(String customerserviceid) {
        this.customerserviceid = customerserviceid;
    }

    public String getCustomerservicename() {
        return customerservicename;
    }

    public void setCustomerservicename(String customerservicename) {
        this.customerservicename = customerservicename;
    }

    public List<QuantStockMixItem> getBuylist() {
        return buylist;
    }

    public void setBuylist(List<QuantStockMixItem> buylist) {
        this.buylist = buylist;
    }

    public List<QuantStockMixItem> getSelllist() {
        return selllist;
    }

    public void setSelllist(List<QuantStockMixItem> selllist) {
        this.selllist = selllist;
    }

    public PurchaseInfo getPurchaseinfo() {
        return purchaseinfo;
    }

    public void setPurchaseinfo(PurchaseInfo purchaseinfo) {
        this.purchaseinfo = purchaseinfo;
    }

    public UserViewModel getUserviewmodel() {
        return userviewmodel;
    }

    public void setUserviewmodel(UserViewModel userviewmodel) {
        this.userviewmodel = userviewmodel;
    }

    public PurchaseInfo getDialog() {
        return dialog;
    }

    public void setDialog(PurchaseInfo dialog) {
        this.dialog = dialog;
    }

    /**
     * Purchase state shared by this response, its dialog field and QuantServiceData.
     */
    public static class PurchaseInfo {
        private String courseid;
        private String endtime; // 结束时间
        /**
         * An int, so an unset status reads 0, which matches none of the listed codes 1, 2 or 3.
         */
        private int status; // 1 未购买 2 生效 3 过期
        /**
         * Also an int defaulting to 0; no codes are defined here.
         */
        private int trialstatus; // 试用状态

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTrialstatus() {
            return trialstatus;
        }

        public void setTrialstatus(int trialstatus) {
            this.trialstatus = trialstatus;
        }
    }

    /**
     * Holds only a mobile string; null if it is never set.
     */
    public static class UserViewModel {
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
