/*
 * Pairs the owner of a simulated position with a follow plan; both parts are read-only and null
 * until filled, so callers should check each before use.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A simulated position's owner and its follow plan.
 */
public class PositionResponse {

    private PositionUserInfo userInfo;
    private PlanData planData;

    public PositionUserInfo getUserInfo() {
        return userInfo;
    }

    public PlanData getPlanData() {
        return planData;
    }

    public static class PositionUserInfo {

        private String userID;
        private String userName;
        private String userImg;
        /**
         * Yield and ratio are strings, so any number formatting or parsing is left to the caller.
         */
        private String monthYield;
        private String winRatio;

        public String getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getMonthYield() {
            return monthYield;
        }

        public String getWinRatio() {
            return winRatio;
        }
    }

    public static class PlanData {

        private String delegateID;
        /**
         * Plan details come as a list of generic KeyValueData entries rather than named fields,
         * returned as stored.
         */
        private List<KeyValueData> dic;

        public String getDelegateID() {
            return delegateID;
        }

        public List<KeyValueData> getDic() {
            return dic;
        }
    }
}
