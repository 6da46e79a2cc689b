/*
 * A course that can be recommended in a chat, readable only from outside. getText returns the
 * alias rather than the name, and null if no alias was set.
 */
package com.talrevel.stock.data.entity;

public class AskStockChatRecommendCourseData extends AskStockChatRecommendBaseData {
    private String courseId;
    private String courseName;
    private String courseAlias;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseAlias() {
        return courseAlias;
    }

    @Override
    public String getText() {
        return courseAlias;
    }
}
