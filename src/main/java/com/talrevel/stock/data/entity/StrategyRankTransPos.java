/*
 * Extends the fund response base with one page of position-change records plus context for the
 * whole page. minboundaryid is kept as a string for paging, notiswitchstatus holds the push
 * switch, courseinfo describes the course and gives a service phone, and usercoursestatus carries
 * the user's purchase status and end time. Each record in data names a user and a time, a type
 * with its display text, stock and position texts, and a comment count with its own text. It also
 * carries the stock's codes, name and market, so a row has what it needs both to render and to
 * point at that stock.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 策略金榜：牛人调仓动态（请求 622）
 */
public class StrategyRankTransPos extends FundBaseResponse {
    /**
     * This class only stores the value; any paging logic lives with its callers.
     */
    private String minboundaryid; // 分页边界 id
    /**
     * When unassigned it reads 0, a value the field comment does not name.
     */
    private int notiswitchstatus; // 推送开关 1 开
    /**
     * Both nested blocks stay null when unset, so check them before reading.
     */
    private CourseinfoEntity courseinfo; // 课程信息
    private UsercoursestatusEntity usercoursestatus; // 用户购买状态
    /**
     * Null when unset; the getter returns the list itself, so edits made through it change this
     * response.
     */
    private List<DataEntity> data; // 调仓列表

    public String getMinboundaryid() {
        return minboundaryid;
    }

    public void setMinboundaryid(String minboundaryid) {
        this.minboundaryid = minboundaryid;
    }

    public int getNotiswitchstatus() {
        return notiswitchstatus;
    }

    public void setNotiswitchstatus(int notiswitchstatus) {
        this.notiswitchstatus = notiswitchstatus;
    }

    public CourseinfoEntity getCourseinfo() {
        return courseinfo;
    }

    public void setCourseinfo(CourseinfoEntity courseinfo) {
        this.courseinfo = courseinfo;
    }

    public UsercoursestatusEntity getUsercoursestatus() {
        return usercoursestatus;
    }

    public void setUsercoursestatus(UsercoursestatusEntity usercoursestatus) {
        this.usercoursestatus = usercoursestatus;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Course text and service phone, all strings.
     */
    public static class CourseinfoEntity {
        private String coursename;
        private String intro;
        private String customertel; // 客服电话

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCustomertel() {
            return customertel;
        }

        public void setCustomertel(String customertel) {
            this.customertel = customertel;
        }
    }

    /**
     * The user's course id, purchase status and end time for this course.
     */
    public static class UsercoursestatusEntity {
        private String courseid;
        /**
         * Only 2 is named; 0 (the unassigned value) and any other code are left for callers to
         * interpret.
         */
        private int status; // 2 已购买
        /**
         * End date kept as text, not parsed.
         */
        private String endtime; // 有效期

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }

    /**
     * One position-change row: who made it, when, what kind of change it was, and the stock it
     * touches.
     */
    public static class DataEntity {
        private String userid;
        private String username;
        private String userlogo;
        private String time;
        /**
         * An int code shown through typeText; the two are stored separately and are not kept in
         * step.
         */
        private int type; // 1 可跟单
        private String typeText;
        private String stockText;
        /**
         * Stock text and position info are display strings and are not parsed.
         */
        private String posInfo;
        /**
         * The count as an int and as ready display text sit side by side; changing one does not
         * update the other.
         */
        private int commentnum;
        private String commentnumtext;
        /**
         * Inner code, stock code, name and market identify the traded stock for this row.
         */
        private String innercode;
        private String stockcode;
        private String stockname;
        private String market;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserlogo() {
            return userlogo;
        }

        public void setUserlogo(String userlogo) {
            this.userlogo = userlogo;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeText() {
            return typeText;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        public String getStockText() {
            return stockText;
        }

        public void setStockText(String stockText) {
            this.stockText = stockText;
        }

        public String getPosInfo() {
            return posInfo;
        }

        public void setPosInfo(String posInfo) {
            this.posInfo = posInfo;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }

        public String getCommentnumtext() {
            return commentnumtext;
        }

        public void setCommentnumtext(String commentnumtext) {
            this.commentnumtext = commentnumtext;
        }

        public String getInnercode() {
            return innercode;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getStockname() {
            return stockname;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }
    }
}
