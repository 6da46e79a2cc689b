/*
 * A getter-only bean combining a status pair (result, message), an audit pair (auditStatus,
 * auditMessage), account and link strings, and a list of item cards. Values are not checked or
 * combined here, so a screen reads each field exactly as delivered.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The HK/US page of a user without an account: open-account status and the promotion shown.
 */
public class HKUSNoAccountData {

    /**
     * result and auditStatus are primitive ints, so a missing key reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int result;
    private String message;
    private int auditStatus;
    private String auditMessage;
    private String userstatus;
    private String fundaccountid;
    private String content;
    private String jumpurl;
    private String helpurl;
    private String imgurl;
    /**
     * percent is kept as text; callers must parse it if they need a number.
     */
    private String percent;
    private List<ItemlistBean> itemlist;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAuditMessage() {
        return auditMessage;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public String getFundaccountid() {
        return fundaccountid;
    }

    public String getContent() {
        return content;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPercent() {
        return percent;
    }

    public List<ItemlistBean> getItemlist() {
        return itemlist;
    }

    /**
     * Static, so cards need no enclosing instance.
     */
    public static class ItemlistBean {

        private String title;
        private String memo;
        private String imgurl;

        public String getTitle() {
            return title;
        }

        public String getMemo() {
            return memo;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
