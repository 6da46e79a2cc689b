/*
 * Wraps a single nested Data object behind a getter and setter. data is null until setData runs,
 * so callers must check getData() before reading the text or the score.
 */
package com.talrevel.stock.data.entity;

/**
 * The result of a task report (request 834): data carries the toast text, the points earned and
 * the task's assignment and record status.
 */
public class TaskInfoData {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Four fields with get/set pairs. The three ints default to 0, so a score of 0 reads the same
     * whether no points were earned or the value was never set.
     */
    public static class Data {
        private String text;
        private int score;
        private int assignmentid;
        private int userrecordstatus;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getAssignmentid() {
            return assignmentid;
        }

        public void setAssignmentid(int assignmentid) {
            this.assignmentid = assignmentid;
        }

        public int getUserrecordstatus() {
            return userrecordstatus;
        }

        public void setUserrecordstatus(int userrecordstatus) {
            this.userrecordstatus = userrecordstatus;
        }
    }
}
