/*
 * Read-only list shape. Each Black entry holds a user id, name and logo URL. It also has three
 * separate String fields, category, blackType and type, which this class neither constrains nor
 * relates.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** A page of the users (or their posts) the user has blocked. */
public class BlackUserData {
    private List<Black> blackUserList;

    public List<Black> getBlackUserList() {
        return blackUserList;
    }

    public static class Black {
        private String userId;
        private String userName;
        private String logoPhotoUrl;
        private String category;
        /**
         * All three kind fields are Strings with no constants defined here, so any comparison is
         * by text.
         */
        private String blackType;
        private String type;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getLogoPhotoUrl() {
            return logoPhotoUrl;
        }

        public String getCategory() {
            return category;
        }

        public String getBlackType() {
            return blackType;
        }

        public String getType() {
            return type;
        }
    }
}
