/*
 * Models a paged invite-record payload whose public fields Gson maps by name: a summary,
 * pagination values, an extra link block and the record list. It extends the raw BaseDataResponse
 * type, with no type argument.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class BullBaoInviteData extends BaseDataResponse{

    public SuminfoBean suminfo;
    public PaginationBean pagination;
    public TypeextendBean typeextend;
    public List<RecordsBean> records;

    public static class SuminfoBean {
        public int sumscore;
        public int sumrecord;
    }

    public static class PaginationBean {
        public int order;
        public int size;
        public int maxboundaryid;
        public int direction;
        public int minboundaryid;
        /**
         * Declared as Object, so Gson fills it with whatever JSON value arrives, such as a string,
         * number, map or list; callers must check its runtime type.
         */
        public Object column;
        /**
         * boundaryid is a long while the min and max boundary ids are ints, so only this field
         * holds values beyond the int range.
         */
        public long boundaryid;
        public int totaldata;
    }

    public static class TypeextendBean {
        public String url;
        public String title;
        public String content;
    }

    public static class RecordsBean {
        public String adddatetime;
        public int id;
        public String title;
        /**
         * score is a string even though SuminfoBean.sumscore is an int.
         */
        public String score;
        public int type;
        public int userid;
        public ContentBean content;

        public static class ContentBean {
            public int userid;
            public String username;
            public String remark;
            public String icon;
        }
    }
}
