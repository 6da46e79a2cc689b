/*
 * Holds a header title and two independent lists. data holds notices with title, description,
 * intro and picture URL; scheduleData holds schedule rows with a live time and a title. Only a
 * notice's title can be changed after the object is built.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** The HK/US room's notices and live schedule. */
public class HKUSNotice {
    private String headTitle;
    private List<DataEntity> data;
    private List<DataEntity2> scheduleData;

    public String getHeadTitle() {
        return headTitle;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public List<DataEntity2> getScheduleData() {
        return scheduleData;
    }

    public static class DataEntity {
        private String title;
        private String description;
        private String intro;
        private String picUrl;

        public String getTitle() {
            return title;
        }

        /**
         * This is the only setter in the file, so a notice title can be replaced in place.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public String getIntro() {
            return intro;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

    public static class DataEntity2 {
        private String liveTime;
        /**
         * liveTime stays a string exactly as received; it is not parsed as a time here.
         */
        private String title;

        public String getLiveTime() {
            return liveTime;
        }

        public String getTitle() {
            return title;
        }
    }
}
