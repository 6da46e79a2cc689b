/*
 * Wraps bbsLikeList, a list of LikeData entries, each pairing a UserInfo with a BbsInfo. Only the
 * outer list has a setter; LikeData and its nested classes expose getters alone, so their fields
 * stay null or 0 unless written directly, and callers must check each level before reading deeper.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The likes the user received.
 */
public class LikemeData {
    private List<LikeData> bbsLikeList;

    public List<LikeData> getBbsLikeList() {
        return bbsLikeList;
    }

    public void setBbsLikeList(List<LikeData> bbsLikeList) {
        this.bbsLikeList = bbsLikeList;
    }

    /** A like or reply: who made it (with the block types the user set on them), and the post or comment it concerns. */
    public static class LikeData {
        private UserInfo userInfo;
        private BbsInfo bbsInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public BbsInfo getBbsInfo() {
            return bbsInfo;
        }

        /**
         * The acting user: id, name, logo address, time, and content both as plain text and as a
         * TopicContentData list; both forms may be present and nothing here keeps them in step.
         */
        public static class UserInfo {
            private String userId;
            private String userName;
            private String userLogoUrl;
            private String addTime;
            private String content;
            private List<TopicContentData> contentList;
            /**
             * blackUserType is a list of Integer, so an element may be null, and unboxing such an
             * element into an int throws NullPointerException.
             */
            private List<Integer> blackUserType;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserLogoUrl() {
                return userLogoUrl;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getContent() {
                return content;
            }

            public List<TopicContentData> getContentList() {
                return contentList;
            }

            public List<Integer> getBlackUserType() {
                return blackUserType;
            }
        }

        /**
         * The target item: id, commentId and listid are kept as separate Strings, alongside the
         * author name, title, content, image address and linkList.
         */
        public static class BbsInfo {
            /**
             * type is an int, so a missing value reads 0; code branching on it should treat 0 as a
             * possible value.
             */
            private int type;
            private String id;
            private String commentId;
            private String listid;
            private String userName;
            private String title;
            private String content;
            private String imgUrl;
            /**
             * linkList uses TopicContentData, the same element type as UserInfo.contentList.
             */
            private List<TopicContentData> linkList;

            public int getType() {
                return type;
            }

            public String getId() {
                return id;
            }

            public String getCommentId() {
                return commentId;
            }

            public String getListid() {
                return listid;
            }

            public String getUserName() {
                return userName;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public List<TopicContentData> getLinkList() {
                return linkList;
            }
        }
    }
}
