/*
 * Wraps a list of Genius entries, each a plain record of a user's id, name, logo, slogan, follower
 * count and a cancel-selection flag, all with getters and setters.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The geniuses recommended in the dynamic feed.
 */
public class DynamicRecommandGenius {
    /**
     * May be null until set; the setter stores the given list reference as is.
     */
    private List<Genius> geniusList;

    public List<Genius> getGeniusList() {
        return geniusList;
    }

    public void setGeniusList(List<Genius> geniusList) {
        this.geniusList = geniusList;
    }

    public static class Genius {
        private String userLogoUrl;
        /**
         * Defaults to false; neither constructor touches it.
         */
        private boolean cancelSelect;
        private String userName;
        private String slogan;
        private String followerCount;
        private String userID;

        /**
         * The no-arg form leaves every field at null or false.
         */
        public Genius() {
        }

        /** A genius picked by id and name (an @mention). */
        public Genius(String userID, String userName, String userLogoUrl, String slogan) {
            // This constructor sets four fields only; followerCount stays null and cancelSelect
            // stays false.
            this.userID = userID;
            this.userName = userName;
            this.userLogoUrl = userLogoUrl;
            this.slogan = slogan;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public void setUserLogoUrl(String userLogoUrl) {
            this.userLogoUrl = userLogoUrl;
        }

        public boolean isCancelSelect() {
            return cancelSelect;
        }

        public void setCancelSelect(boolean cancelSelect) {
            this.cancelSelect = cancelSelect;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        /**
         * followerCount is text, so any count arithmetic needs parsing first.
         */
        public String getFollowerCount() {
            return followerCount;
        }

        public void setFollowerCount(String followerCount) {
            this.followerCount = followerCount;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
