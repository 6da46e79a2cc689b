/*
 * Holds one ranking response: a status code, a message and result text, plus a list of ranked
 * users, each carrying its own list of key/value detail pairs. It only stores values and checks
 * nothing. Every field, numbers included, is a String that stays null until its setter runs.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 港股通牛人榜
 */

public class HKUSGeniusRank {

    /**
     * 返回码 0:正确；其他错误
     */
    private String code;

    /**
     * 返回消息提示
     */
    private String message;

    /**
     * 返回结果
     */
    private String result;


    /**
     * Ranked entries, kept in the order they were set. The list stays null until setUserlist runs.
     * The setter stores the caller's list reference, so the caller's later changes show through
     * getUserlist.
     */
    private List<RankItem> userlist;


    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public List<RankItem> getUserlist() {
        return userlist;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setUserlist(List<RankItem> userlist) {
        this.userlist = userlist;
    }

    /**
     * One ranked user. Field names start with capitals, so a mapper that matches keys to field
     * names needs keys such as AccountID and RankNum spelled exactly this way.
     */
    public static class RankItem {

        /**
         * 帐号ID
         */
        private String AccountID;

        /**
         * Extra per-user details as Key/Value pairs. Duplicate keys are not merged, and finding
         * one key means scanning the list.
         */
        private List<DicInfoItem> DicInfo;

        /**
         * 排行
         */
        private String RankNum;

        /**
         * 用户ID
         */
        private String UserID;

        /**
         * 用户头像地址
         */
        private String UserLogoUrl;

        /**
         * 昵称
         */
        private String UserName;

        /**
         * 收益率百分比
         */
        private String YieldUrl;


        public String getAccountID() {
            return AccountID;
        }

        public List<DicInfoItem> getDicInfo() {
            return DicInfo;
        }

        /**
         * RankNum is text, so ordering by it compares characters and "10" sorts before "9". Parse
         * it to a number before sorting.
         */
        public String getRankNum() {
            return RankNum;
        }

        public String getUserID() {
            return UserID;
        }

        public String getUserLogoUrl() {
            return UserLogoUrl;
        }

        public String getUserName() {
            return UserName;
        }

        public String getYieldUrl() {
            return YieldUrl;
        }

        public void setAccountID(String accountID) {
            AccountID = accountID;
        }

        public void setDicInfo(List<DicInfoItem> dicInfo) {
            DicInfo = dicInfo;
        }

        public void setRankNum(String rankNum) {
            RankNum = rankNum;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public void setUserLogoUrl(String userLogoUrl) {
            UserLogoUrl = userLogoUrl;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public void setYieldUrl(String yieldUrl) {
            YieldUrl = yieldUrl;
        }

        /**
         * A single detail pair. Both parts are kept as text and default to null.
         */
        public static class DicInfoItem {
            private String Key;
            private String Value;

            public String getKey() {
                return Key;
            }

            public String getValue() {
                return Value;
            }

            public void setKey(String key) {
                Key = key;
            }

            public void setValue(String value) {
                Value = value;
            }
        }
    }
}
