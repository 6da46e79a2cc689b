/*
 * Read-only shapes for the genius list. UserInfo wraps a list of UserData, and UserData is the
 * person record that AskStockGeniusChatListResponse reuses for its genius, sender and user.
 * UserGuide bundles a title, content and quick-search entries typed as
 * AskStockChatListResponse.QuickGuideData.
 */
package com.talrevel.stock.data.entity;

import java.io.Serializable;
import java.util.List;

/** The geniuses one can ask (request 437), and the guide shown on a new chat. */
public class AskStockGeniusListResp {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private List<UserData> userList;

        public List<UserData> getUserList() {
            return userList;
        }
    }

    /**
     * Implements Serializable, and every field is a String, so instances can pass through Java
     * serialization as they are.
     */
    public static class UserData implements Serializable {
        private String userId;
        private String userName;
        private String userLogoUrl;
        private String slogan;
        private String isWatch;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getIsWatch() {
            return isWatch;
        }

        /**
         * isWatch is the only field with a setter, so it is the one value callers can change on a
         * loaded record.
         */
        public void setIsWatch(String isWatch) {
            this.isWatch = isWatch;
        }
    }

    public static class UserGuide {
        private String title;
        private String content;
        private List<AskStockChatListResponse.QuickGuideData> quickSearchList;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<AskStockChatListResponse.QuickGuideData> getQuickSearchList() {
            return quickSearchList;
        }
    }
}
