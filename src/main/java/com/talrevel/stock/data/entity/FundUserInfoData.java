/*
 * Groups three parts of a user info payload: a nested UserInfo profile, a menu held as a list of
 * lists of PersonData.MenuBean, and a list of ADLinkData banners. The outer class only stores and
 * returns these references. No getter substitutes an empty value, so each one is null until it is
 * set.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class FundUserInfoData {

    private UserInfo userInfo;
    /**
     * The outer list holds inner lists of MenuBean. getMenu returns the stored outer list itself,
     * so edits made through it change this object.
     */
    private List<List<PersonData.MenuBean>> menu;
    private List<ADLinkData> banner;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<List<PersonData.MenuBean>> getMenu() {
        return menu;
    }

    public void setMenu(List<List<PersonData.MenuBean>> menu) {
        this.menu = menu;
    }

    public List<ADLinkData> getBanner() {
        return banner;
    }

    public void setBanner(List<ADLinkData> banner) {
        this.banner = banner;
    }

    /**
     * A static nested class, so it can be created without an instance of the outer class.
     */
    public static class UserInfo {

        private String userName;
        private String slogan;
        private String userLogoUrl;
        /**
         * The counts are kept as Strings, so callers must parse them before doing any arithmetic.
         */
        private String followerNumber;
        private String interestedNumber;
        /**
         * The only int among the profile values, so it reads 0 when never set, while the String
         * values read null.
         */
        private int niuPoint;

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

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public void setUserLogoUrl(String userLogoUrl) {
            this.userLogoUrl = userLogoUrl;
        }

        public String getFollowerNumber() {
            return followerNumber;
        }

        public void setFollowerNumber(String followerNumber) {
            this.followerNumber = followerNumber;
        }

        public String getInterestedNumber() {
            return interestedNumber;
        }

        public void setInterestedNumber(String interestedNumber) {
            this.interestedNumber = interestedNumber;
        }

        public int getNiuPoint() {
            return niuPoint;
        }

        public void setNiuPoint(int niuPoint) {
            this.niuPoint = niuPoint;
        }
    }
}
