/*
 * Holds a result flag and a list of live room entries, each Data keeping its user id, live id,
 * name, title, switch, status and text as Strings. Getters and setters store and return values
 * unchanged; result defaults to false and data to null until set.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The user's live rooms (profile page): result flag and the rooms.
 */
public class LiveData {
    private List<Data> data;
    /**
     * Nothing ties result to data: the object allows a false result with a non-null list and a
     * true result with a null one, so check both.
     */
    private boolean result;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /** One live room: id, name, title, switch, status ("1" live, "2" video, "3" closed) and status text. */
    public static class Data {
        private String userid;
        private String liveid;
        private String livename;
        private String livetitle;
        /**
         * liveswitch is also a String, and this class gives it no fixed set of values.
         */
        private String liveswitch;
        /**
         * livestatus is a String, so compare it with "1" rather than the int 1; equals between a
         * String and an Integer is always false.
         */
        private String livestatus;
        private String displayone;

        public String getLiveid() {
            return liveid;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }

        public String getLivename() {
            return livename;
        }

        public void setLivename(String livename) {
            this.livename = livename;
        }

        public String getLivetitle() {
            return livetitle;
        }

        public void setLivetitle(String livetitle) {
            this.livetitle = livetitle;
        }

        public String getLiveswitch() {
            return liveswitch;
        }

        public void setLiveswitch(String liveswitch) {
            this.liveswitch = liveswitch;
        }

        public String getLivestatus() {
            return livestatus;
        }

        public void setLivestatus(String livestatus) {
            this.livestatus = livestatus;
        }

        public String getDisplayone() {
            return displayone;
        }

        public void setDisplayone(String displayone) {
            this.displayone = displayone;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
