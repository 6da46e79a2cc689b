/*
 * Models a Gson response holding a title, a tel string and two lists of the inner FundAdjustData
 * type. Each entry pairs a date and a FundCompoundData list with question, answer and comment text
 * and a show flag.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.FundCompoundData;

import java.util.List;

public class FundAdjustListResponse {

    private String title;

    private String tel;

    @SerializedName("tradingItem")
    private List<FundAdjustData> dataList;

    /**
     * FundAdjustData is a non-static inner class, so Java code must create it through an outer
     * instance, as outer.new FundAdjustData().
     */
    public class FundAdjustData{
        private String date;
        private List<FundCompoundData> data;

        private String question;
        private String answer;

        private String comment;
        /**
         * Starts false; its accessors are isShowData and setShowData, so bean tools name the
         * property showData even though the field itself is named isShowData.
         */
        private boolean isShowData;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<FundCompoundData> getData() {
            return data;
        }

        public void setData(List<FundCompoundData> data) {
            this.data = data;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public boolean isShowData() {
            return isShowData;
        }

        public void setShowData(boolean showData) {
            isShowData = showData;
        }
    }

    private List<FundAdjustData> questionData;


    public List<FundAdjustData> getDataList() {
        return dataList;
    }

    public void setDataList(List<FundAdjustData> dataList) {
        this.dataList = dataList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public List<FundAdjustData> getQuestionData() {
        return questionData;
    }

    public void setQuestionData(List<FundAdjustData> questionData) {
        this.questionData = questionData;
    }
}
