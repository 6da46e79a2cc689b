/*
 * Holds a note's course block as plain strings read only through getters; there are no setters or
 * initializers, so each field stays null until the object is filled from outside.
 */
package com.talrevel.stock.data.entity;

/** The course a note belongs to, as shown under the note. */
public class NoteCourseData {
    /**
     * A string flag rather than a boolean, so callers must compare its text; isGet below is kept
     * the same way.
     */
    private String isShow;
    private String title;
    private String liveText;
    private String courseID;
    private String courseName;
    private String courseType;
    private String coursePrice;
    private String tips;
    private String isGet;
    private String liveUrl;
    private String btnText;

    public String getIsShow() {
        return isShow;
    }

    public String getTitle() {
        return title;
    }

    public String getLiveText() {
        return liveText;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public String getTips() {
        return tips;
    }

    public String getIsGet() {
        return isGet;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getBtnText() {
        return btnText;
    }
}
