/*
 * Holds a course id and name plus an ischeck flag. ischeck is the only field with a setter, so a
 * picker can change the selection in place.
 */
package com.talrevel.stock.chatroom.model.entity;

/** A course to pick; ischeck "1" marks the chosen one. */
public class Course2 {
    private String courseid;
    private String coursename;
    private String ischeck;

    public String getCourseid() {
        return courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }
}
