/*
 * Holds three shortcut strings, the user's tip and contact, header items, and three lists (gold,
 * secret and package). All three lists use one row type, GolddataEntity. Everything is exposed
 * through getters only.
 */
package com.talrevel.stock.chatroom.model.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The HK/US VIP service tab: shortcuts, the gold/secret/package lists and the contact. */
public class HKUSVIPResponse {
    private String goldShares;
    private String secret;
    /**
     * "package" is a reserved word in Java, so the field cannot have that name. Gson's
     * SerializedName maps the JSON key "package" onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private UserDataEntity userData;
    private List<HeaddataEntity> headdata;
    /**
     * golddata, secretdata and packagedata share GolddataEntity, so one adapter row can show any
     * of the three lists.
     */
    private List<GolddataEntity> golddata;
    private List<GolddataEntity> secretdata;
    private List<GolddataEntity> packagedata;

    public String getGoldShares() {
        return goldShares;
    }

    public String getSecret() {
        return secret;
    }

    public String getPackageX() {
        return packageX;
    }

    public UserDataEntity getUserData() {
        return userData;
    }

    public List<HeaddataEntity> getHeaddata() {
        return headdata;
    }

    public List<GolddataEntity> getGolddata() {
        return golddata;
    }

    public List<GolddataEntity> getSecretdata() {
        return secretdata;
    }

    public List<GolddataEntity> getPackagedata() {
        return packagedata;
    }

    /**
     * Same two fields as LivePreview.LiveInfoEntity (tip and wx), but a separate class, so the two
     * do not convert into each other.
     */
    public static class UserDataEntity {
        private String tip;
        private String wx;

        public String getTip() {
            return tip;
        }

        public String getWx() {
            return wx;
        }
    }

    public static class HeaddataEntity {
        private String title;
        private String itemLogo;

        public String getTitle() {
            return title;
        }

        public String getItemLogo() {
            return itemLogo;
        }
    }

    public static class GolddataEntity {
        private String title;
        private String articleShort;
        private String vipType;
        /**
         * isAuth is an int that is returned unchanged; this class gives its values no meaning.
         */
        private int isAuth;
        private String itemUrl;

        public String getTitle() {
            return title;
        }

        public String getArticleShort() {
            return articleShort;
        }

        public String getVipType() {
            return vipType;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public String getItemUrl() {
            return itemUrl;
        }
    }
}
