package com.talrevel.stock.data.entity;

/**
 * A course that can be linked to a simulated order as a note.
 */
public class TradeCourseData {

    private String courseID;
    private String courseName;

    public String getCourseID() {
        return courseID;
    }

    public String getCourseName() {
        return courseName;
    }
}
