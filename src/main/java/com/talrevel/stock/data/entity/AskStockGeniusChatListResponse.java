/*
 * Models the reply to a genius-chat request as read-only nested objects. The top holds a
 * DataResult, whose three people (genius, sender and user) share the UserData type of
 * AskStockGeniusListResp. Its AskStockReplyList carries the message page. That page pairs a list
 * of AskStockReplyData messages with one recommendable live room and a list of recommendable
 * courses, both subclasses of AskStockChatRecommendBaseData.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** A chat with a genius: the genius, the asker, the viewer's follow state, and a page of messages with the genius's live room and courses to recommend. */
public class AskStockGeniusChatListResponse {
    private DataResult dataResult;

    public DataResult getDataResult() {
        return dataResult;
    }

    public static class DataResult {
        private AskStockGeniusListResp.UserData geniusData;
        private AskStockGeniusListResp.UserData senderInfo;
        private AskStockGeniusListResp.UserData userInfo;
        private AskStockReplyList replyList;

        public AskStockGeniusListResp.UserData getGeniusData() {
            return geniusData;
        }

        public AskStockGeniusListResp.UserData getSenderInfo() {
            return senderInfo;
        }

        public AskStockGeniusListResp.UserData getUserInfo() {
            return userInfo;
        }

        public AskStockReplyList getReplyList() {
            return replyList;
        }
    }

    public static class AskStockReplyList {
        private String tip;
        /**
         * The page marker is a String, so any numeric comparison needs parsing by the caller.
         */
        private String page;
        private List<AskStockReplyData> replyList;
        /**
         * A single live room but a list of courses, so a page can offer at most one live room and
         * any number of courses.
         */
        private AskStockChatRecommendLiveData liveData;
        private List<AskStockChatRecommendCourseData> courseData;

        public String getTip() {
            return tip;
        }

        public String getPage() {
            return page;
        }

        public List<AskStockReplyData> getReplyList() {
            return replyList;
        }

        public AskStockChatRecommendLiveData getLiveData() {
            return liveData;
        }

        public List<AskStockChatRecommendCourseData> getCourseData() {
            return courseData;
        }
    }
}
