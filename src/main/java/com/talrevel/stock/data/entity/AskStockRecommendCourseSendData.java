package com.talrevel.stock.data.entity;

/** A course put into the message being typed: its id and text, and where its alias stands in the input (low..high). */
public class AskStockRecommendCourseSendData {
    private String courseId;
    private String courseText;
    private int low;
    private int high;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseText() {
        return courseText;
    }

    public void setCourseText(String courseText) {
        this.courseText = courseText;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }
}
