/*
 * Wraps one HomeCourseEntity under a data field, which stays null until set.
 */
package com.talrevel.stock.data.entity;

public class SchoolCourseEntity {

    private HomeCourseEntity data;

    public HomeCourseEntity getData() {
        return data;
    }

    public void setData(HomeCourseEntity data) {
        this.data = data;
    }

   
}
