package com.talrevel.stock.data.entity;

/**
 * A teacher of the user's school course: class and teacher for the "my teacher" list. It shares
 * the course list's base type (stage and classNumber come from HomeCourseEntity), so one adapter
 * slot in MyCourseActivity holds either list.
 */
public class TeacherHomeCourseEntity extends HomeCourseEntity {
    private String teacherID;
    private String nickname;
    private String headimgurl;
    private String source;

    public String getTeacherID() {
        return teacherID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSource() {
        return source;
    }

}
