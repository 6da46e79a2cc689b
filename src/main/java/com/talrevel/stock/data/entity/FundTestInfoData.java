/*
 * One risk test question with its answers; both classes implement Serializable, so the question
 * can be passed as serialized data, and the nested AnswerInfo must stay serializable for that to
 * work.
 */
package com.talrevel.stock.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 风险测评的一道题和它的答案
 */
public class FundTestInfoData implements Serializable {
    private String question;
    private List<AnswerInfo> answerList;

    public String getQuestion() {
        return question;
    }

    public List<AnswerInfo> getAnswerList() {
        return answerList;
    }

    public static class AnswerInfo implements Serializable {
        private String answer;

        public String getAnswer() {
            return answer;
        }
    }
}
