/*
 * Holds one page of users who liked a comment, each a nested User with id, name and logo, plus
 * likeNum as text and minBoundaryId. Nothing ties likeNum to userList.size(); the count is
 * whatever value was received.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The users who liked a trade comment (a page of them).
 */
public class TradeCommentLikeData {

    private String minBoundaryId;
    private String likeNum;
    private List<User> userList;

    public String getMinBoundaryId() {
        return minBoundaryId;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public List<User> getUserList() {
        return userList;
    }

    public static class User {

        private String userID;
        private String userName;
        private String userLogoUrl;

        public String getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }
    }
}
