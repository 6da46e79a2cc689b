package com.talrevel.stock.data.entity;

/**
 * Answer of a points exchange (request 789): success flag and message, and on success the prize
 * to show (title, content, sub-content, button) which is also an ad link (type / url) the
 * dialog's button opens.
 */
public class ScorePurchaseData {
    private boolean success;
    private String message;
    private Result data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result getData() {
        return data;
    }

    public void setData(Result data) {
        this.data = data;
    }

    /** The prize: an ad link with the texts of the result dialog. */
    public static class Result extends ADLinkData {
        private String subcontent;

        public String getSubcontent() {
            return subcontent;
        }

        public void setSubcontent(String subcontent) {
            this.subcontent = subcontent;
        }
    }
}
