/*
 * Wraps a list of text-live rows, each holding an id, a logo address, three display lines and an
 * int switch.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** Recommended text lives. */
public class TextRmdLiveData {
    /**
     * Null when never filled, so callers check before iterating.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Also the row type of TextCourse's two lists. The three display strings are kept separate and
     * never combined here.
     */
    public static class DataEntity {
        private String liveid;
        private String userlogourl;
        private String displayone;
        private String displaytwo;
        private String displaythree;
        /**
         * An int with a default of 0. This class gives its values no meaning.
         */
        private int liveswitch;

        public String getLiveid() {
            return liveid;
        }

        public String getUserlogourl() {
            return userlogourl;
        }

        public String getDisplayone() {
            return displayone;
        }

        public String getDisplaytwo() {
            return displaytwo;
        }

        public String getDisplaythree() {
            return displaythree;
        }

        public int getLiveswitch() {
            return liveswitch;
        }
    }
}
