/*
 * Read-only result of sending a message: an int result, an info text, and a QuestionInfo with the
 * question and assignment ids. result is primitive and reads 0 when absent, while QuestionInfo may
 * be null.
 */
package com.talrevel.stock.data.entity;

public class AskStockMsgSendResp {
    private int result;
    private String info;
    private QuestionInfo questionInfo;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public static class QuestionInfo {
        private String questionId;
        private String assignId;

        public String getQuestionId() {
            return questionId;
        }

        public String getAssignId() {
            return assignId;
        }
    }
}
