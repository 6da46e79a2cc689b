/*
 * Read-only page shape. QuestionInfo wraps a list of QuestionItem, and each item carries ids, the
 * asker's name and logo, content, time and an unread count.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** A page of a genius's questions to answer or the user's own questions. */
public class AskStockQuestionResponse {
    private QuestionInfo questionInfo;

    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public static class QuestionInfo {
        private List<QuestionItem> questionList;

        public List<QuestionItem> getQuestionList() {
            return questionList;
        }
    }

    public static class QuestionItem {
        private String questionId;
        private String assignId;
        private String userName;
        private String userLogoUrl;
        private String content;
        private String addTime;
        /**
         * The unread count is held as a String, so any arithmetic or zero check needs parsing
         * first.
         */
        private String unReadCount;

        public String getQuestionId() {
            return questionId;
        }

        public String getAssignId() {
            return assignId;
        }

        /**
         * assignId and unReadCount are the only settable fields, so they are the values that can
         * change on an item already loaded.
         */
        public void setAssignId(String assignId) {
            this.assignId = assignId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getUnReadCount() {
            return unReadCount;
        }

        public void setUnReadCount(String unReadCount) {
            this.unReadCount = unReadCount;
        }
    }
}
