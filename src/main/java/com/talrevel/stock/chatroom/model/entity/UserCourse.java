/*
 * Models the user's courses page: a "watch more" string, three lists that share the Item row type,
 * and a list of recorded videos. Since a single Item type serves all three lists, it carries both
 * live fields and course fields. This class does not say which of those fields each list uses.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** The user's courses page: bought courses, followed and recommended lives, recorded videos. */
public class UserCourse {
    /**
     * Plain text; nothing here turns it into a link or an action.
     */
    private String watchMore;
    /**
     * buyCourse, watchLive and liveList all hold Item rows and may each be null when never filled.
     */
    private List<Item> buyCourse;
    private List<Item> watchLive;
    private List<Item> liveList;
    /**
     * Uses VideoEntity rows, not the Item type of the other three lists.
     */
    private List<VideoEntity> recommendRecord;

    public String getWatchMore() {
        return watchMore;
    }

    public List<Item> getBuyCourse() {
        return buyCourse;
    }

    public List<Item> getWatchLive() {
        return watchLive;
    }

    public List<Item> getLiveList() {
        return liveList;
    }

    public List<VideoEntity> getRecommendRecord() {
        return recommendRecord;
    }

    /**
     * One row of a course or live list. It has no setters, so its fields keep whatever values they
     * were created with.
     */
    public static class Item {
        private String userId;
        private String userName;
        private String userLogoUrl;
        private String liveId;
        private String liveName;
        private String liveTitle;
        /**
         * The live state is text, not an int or enum, so a caller compares it as a string.
         */
        private String liveState;
        private String showLiveText;
        private String courseName;
        /**
         * The end time and expiry text are both strings; no date parsing or formatting happens
         * here.
         */
        private String courseEndTime;
        private String expireText;
        private String tip;
        private String lable;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public String getLiveState() {
            return liveState;
        }

        public String getShowLiveText() {
            return showLiveText;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseEndTime() {
            return courseEndTime;
        }

        public String getExpireText() {
            return expireText;
        }

        public String getTip() {
            return tip;
        }

        public String getLable() {
            return lable;
        }
    }
}
