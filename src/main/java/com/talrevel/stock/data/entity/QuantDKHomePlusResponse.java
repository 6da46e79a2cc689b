/*
 * Carries the home page reply for the DK stock pool on top of the fields of FundBaseResponse, as a
 * mutable bean with a getter and setter per field. Top-level text fields hold links, contact and
 * share text, alert and mask content and video-area labels, while the nested PurchaseInfo,
 * UserInfo, RankData and PoolData group the purchase state, the user's mobile, the hero ranking
 * and today's pool. RankData, PoolData and tellist all reuse QuantDKPlusItemData for their
 * entries.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 牛股池（DK）首页
 */
public class QuantDKHomePlusResponse extends FundBaseResponse {
    /**
     * Every String field here is null until set, and the setters store what they are given without
     * checks or trimming.
     */
    private String helpurl; // 帮助链接
    private String customerserviceid; // 客服 ID
    private String customerservicename; // 客服名称
    private String serveruserid; // 服务老师 ID
    private String serverusername; // 服务老师名称
    private String sharetitle;
    private String sharesummary;
    private String shareurl;
    private String sharefriendsummary;
    private String liteid; // 轻课 id
    private String tel; // 电话
    private String updatedatetime; // 更新时间
    /**
     * Primitive int, so a missing value reads as 0 and, being unequal to 1, a caller testing
     * experience == 1 treats it as not a trial user.
     */
    private int experience; // 1 为体验用户
    private PurchaseInfo purchaseinfo; // 购买信息
    private UserInfo userinfo; // 用户信息
    private RankData dkherorank; // 牛股英雄榜
    private PoolData todaypool; // 今日入池
    /**
     * Each entry is a QuantDKPlusItemData, the same type as the rows of RankData and PoolData.
     */
    private List<QuantDKPlusItemData> tellist; // 电话列表
    /**
     * Tags come as generic KeyValueData pairs in a list, stored and returned as is.
     */
    private List<KeyValueData> taginfos; // 类型标签
    /**
     * An int defaulting to 0, so an omitted value and an explicit 0 look the same to callers.
     */
    private int showalert; // 1 展示提醒
    private String alerttext;
    private String alertmobile;
    /**
     * Same int rule as showalert; masktext, masktitle, masktitleicon and maskicon are separate
     * strings, each of which may be null on its own.
     */
    private int showmask; // 遮罩
    private String masktext;
    private String masktitle;
    private String masktitleicon;
    private String maskicon;
    private String largeItem; // 视频区标题
    private String smallItem; // 视频区提示
    private String receive; // 按钮文案
    /**
     * Unlike showalert and showmask this flag is a String, so it must be compared as text, for
     * example "1".equals(getShowflag()), which also gives false when it is null; == would compare
     * references, not text.
     */
    private String showflag; // "1" 展示视频区
    private String wxcode; // 微信号
    /**
     * Also a String, so "1" and "2" must be compared as text, and null matches neither choice.
     */
    private String choosetype; // 1 微信 2 电话

    public String getHelpurl() {
        return helpurl;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public String getCustomerserviceid() {
        return customerserviceid;
    }

    public void setCustomerserviceid(String customerserviceid) {
        this.customerserviceid = customerserviceid;
    }

    public String getCustomerservicename() {
        return customerservicename;
    }

    public void setCustomerservicename(String customerservicename) {
        this.customerservicename = customerservicename;
    }

    public String getServeruserid() {
        return serveruserid;
    }

    public void setServeruserid(String serveruserid) {
        this.serveruserid = serveruserid;
    }

    public String getServerusername() {
        return serverusername;
    }

    public void setServerusername(String serverusername) {
        this.serverusername = serverusername;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharesummary() {
        return sharesummary;
    }

    public void setSharesummary(String sharesummary) {
        this.sharesummary = sharesummary;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSharefriendsummary() {
        return sharefriendsummary;
    }

    public void setSharefriendsummary(String sharefriendsummary) {
        this.sharefriendsummary = sharefriendsummary;
    }

    public String getLiteid() {
        return liteid;
    }

    public void setLiteid(String liteid) {
        this.liteid = liteid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUpdatedatetime() {
        return updatedatetime;
    }

    public void setUpdatedatetime(String updatedatetime) {
        this.updatedatetime = updatedatetime;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    /**
     * Returns the nested object itself, so setting its fields through the result changes this
     * reply; it is null until setPurchaseinfo is called.
     */
    public PurchaseInfo getPurchaseinfo() {
        return purchaseinfo;
    }

    public void setPurchaseinfo(PurchaseInfo purchaseinfo) {
        this.purchaseinfo = purchaseinfo;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public RankData getDkherorank() {
        return dkherorank;
    }

    public void setDkherorank(RankData dkherorank) {
        this.dkherorank = dkherorank;
    }

    public PoolData getTodaypool() {
        return todaypool;
    }

    public void setTodaypool(PoolData todaypool) {
        this.todaypool = todaypool;
    }

    public List<QuantDKPlusItemData> getTellist() {
        return tellist;
    }

    public void setTellist(List<QuantDKPlusItemData> tellist) {
        this.tellist = tellist;
    }

    public List<KeyValueData> getTaginfos() {
        return taginfos;
    }

    public void setTaginfos(List<KeyValueData> taginfos) {
        this.taginfos = taginfos;
    }

    public int getShowalert() {
        return showalert;
    }

    public void setShowalert(int showalert) {
        this.showalert = showalert;
    }

    public String getAlerttext() {
        return alerttext;
    }

    public void setAlerttext(String alerttext) {
        this.alerttext = alerttext;
    }

    public String getAlertmobile() {
        return alertmobile;
    }

    public void setAlertmobile(String alertmobile) {
        this.alertmobile = alertmobile;
    }

    public int getShowmask() {
        return showmask;
    }

    public void setShowmask(int showmask) {
        this.showmask = showmask;
    }

    public String getMasktext() {
        return masktext;
    }

    public void setMasktext(String masktext) {
        this.masktext = masktext;
    }

    public String getMasktitle() {
        return masktitle;
    }

    public void setMasktitle(String masktitle) {
        this.masktitle = masktitle;
    }

    public String getMasktitleicon() {
        return masktitleicon;
    }

    public void setMasktitleicon(String masktitleicon) {
        this.masktitleicon = masktitleicon;
    }

    public String getMaskicon() {
        return maskicon;
    }

    public void setMaskicon(String maskicon) {
        this.maskicon = maskicon;
    }

    public String getLargeItem() {
        return largeItem;
    }

    public void setLargeItem(String largeItem) {
        this.largeItem = largeItem;
    }

    public String getSmallItem() {
        return smallItem;
    }

    public void setSmallItem(String smallItem) {
        this.smallItem = smallItem;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getShowflag() {
        return showflag;
    }

    public void setShowflag(String showflag) {
        this.showflag = showflag;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public String getChoosetype() {
        return choosetype;
    }

    public void setChoosetype(String choosetype) {
        this.choosetype = choosetype;
    }

    /**
     * Groups the course id with its purchase and trial states; both states are primitive ints, so
     * an unset status reads 0, a value outside the listed 1, 2 and 3.
     */
    public static class PurchaseInfo {
        private String courseid;
        private int status; // 1 未购买 2 生效 3 过期
        /**
         * No meaning is fixed here for its values; like status it reads 0 until set.
         */
        private int trialstatus; // 试用状态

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

        public int getTrialstatus() {
            return trialstatus;
        }

        public void setTrialstatus(int trialstatus) {
            this.trialstatus = trialstatus;
        }
    }

    /**
     * Wraps a single mobile string; a null userinfo and a null mobile are two different empty
     * cases a caller must check in turn.
     */
    public static class UserInfo {
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * The hero ranking: a name, an update text and the rows; the row list is null until set, and
     * an empty list is a separate case from null.
     */
    public static class RankData {
        private String rankname;
        private String updatetext;
        private List<QuantDKPlusItemData> dkherorankdata;

        public String getRankname() {
            return rankname;
        }

        public void setRankname(String rankname) {
            this.rankname = rankname;
        }

        public String getUpdatetext() {
            return updatetext;
        }

        public void setUpdatetext(String updatetext) {
            this.updatetext = updatetext;
        }

        public List<QuantDKPlusItemData> getDkherorankdata() {
            return dkherorankdata;
        }

        public void setDkherorankdata(List<QuantDKPlusItemData> dkherorankdata) {
            this.dkherorankdata = dkherorankdata;
        }
    }

    /**
     * Mirrors RankData's shape with todaydesc in place of updatetext, so the two types cannot be
     * swapped even though both hold rankname and a list of the same item type.
     */
    public static class PoolData {
        private String rankname;
        private String todaydesc;
        private List<QuantDKPlusItemData> todaypooldata;

        public String getRankname() {
            return rankname;
        }

        public void setRankname(String rankname) {
            this.rankname = rankname;
        }

        public String getTodaydesc() {
            return todaydesc;
        }

        public void setTodaydesc(String todaydesc) {
            this.todaydesc = todaydesc;
        }

        /**
         * Returns the stored list itself, so changes made through it show in this pool.
         */
        public List<QuantDKPlusItemData> getTodaypooldata() {
            return todaypooldata;
        }

        public void setTodaypooldata(List<QuantDKPlusItemData> todaypooldata) {
            this.todaypooldata = todaypooldata;
        }
    }
}
