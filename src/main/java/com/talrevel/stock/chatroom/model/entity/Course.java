/*
 * Holds one course card: id, name, notice, button label, an integer relation and a list of tags,
 * each with text, matchText and color. All members are read-only getters, so a card is filled once
 * and not changed afterwards.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** A course card under a recorded video. */
public class Course {
    private String courseId;
    private String courseName;
    private String notice;
    private String buttonText;
    /**
     * The relation value is returned as is; no code here gives its numbers a meaning.
     */
    private int relation;
    private List<TagListEntity> tagList;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getNotice() {
        return notice;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getRelation() {
        return relation;
    }

    public List<TagListEntity> getTagList() {
        return tagList;
    }

    public static class TagListEntity {
        private String text;
        private String matchText;
        /**
         * The color stays the server's string; it is not converted to a color value here.
         */
        private String color;

        public String getText() {
            return text;
        }

        public String getMatchText() {
            return matchText;
        }

        public String getColor() {
            return color;
        }
    }
}
