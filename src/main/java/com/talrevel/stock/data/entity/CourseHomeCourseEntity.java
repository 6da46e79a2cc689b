/*
 * Extends HomeCourseEntity and also wraps a separate HomeCourseEntity as source, with a plain
 * getter and setter.
 */
package com.talrevel.stock.data.entity;

public class CourseHomeCourseEntity extends HomeCourseEntity {


    private HomeCourseEntity source;

    public HomeCourseEntity getSource() {
        return source;
    }

    public void setSource(HomeCourseEntity source) {
        this.source = source;
    }
}
