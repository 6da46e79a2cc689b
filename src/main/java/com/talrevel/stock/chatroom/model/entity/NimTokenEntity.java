/*
 * Holds the user's IM account under im_user as a user id and a token, exposed through read-only
 * getters.
 */
package com.talrevel.stock.chatroom.model.entity;

/** The IM account of the user. */
public class NimTokenEntity {
    private ImUser im_user;

    public ImUser getIm_user() {
        return im_user;
    }

    public static class ImUser {
        private String userId;
        private String token;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }
}
