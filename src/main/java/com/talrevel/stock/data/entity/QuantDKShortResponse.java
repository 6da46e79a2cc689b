/*
 * Holds one response for a quantitative signal screen as plain fields with getters and setters, on
 * top of FundBaseResponse. No method computes anything, so each value is exactly what a caller or
 * mapping tool stored. Top-level Strings sit beside several single StraddleTrendItem slots and two
 * lists of them. Every item shares one wide set of optional fields and fills only the subset its
 * role needs. Through markResponse an item can hold a whole QuantDKShortResponse, so responses can
 * nest.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 策略/数字量化
 * 消息外推
 * 交易提醒、提示列表
 */

public class QuantDKShortResponse extends FundBaseResponse {

    /**
     * Every scalar field here is a String, including phone numbers and the update time, so no
     * format is checked. A field that was never set stays null.
     */
    private String bottomInfo ;// 	底部提示信息
    private String clmobile ;// 	老师电话
    private String innercode ;// innercode
    private String updatedatetime ;// 	信号更新时间点


    /**
     * customerserviceid and customerservicename are set independently, and nothing keeps them
     * consistent with each other.
     */
    private String customerserviceid;//  客服 ID
    private String customerservicename;//    客服名称


    /**
     * shareurl, sharetitle, sharecontent and sharesummary are separate Strings; none is built from
     * another here.
     */
    private String shareurl;// 	分享链接


    /**
     * The single-item slots reuse StraddleTrendItem with different meanings. Nothing in the type
     * tells them apart, so code reading one must know which slot it came from.
     */
    private StraddleTrendItem userinfo ;// 用户信息
    private StraddleTrendItem promotion ;// 已购买用户，促销信息的相关内容
    private StraddleTrendItem purchaseinfo ;// 未购买用户，购买弹窗信息
    /**
     * Entries in both lists carry the full StraddleTrendItem field set. Stock, counter and
     * promotion fields are present on each entry whether or not they are filled.
     */
    private List<StraddleTrendItem> signallist ;// 统计，最近一个月的统计
    private List<StraddleTrendItem> list ;// 信号列表




    /**
     * courseId here is spelled with a capital I, while the item field courseid is not. They are
     * separate values on different objects and are never copied between them.
     */
    private String courseId ;// course_id
    private String btnText ;// 	按钮文案
    private String btnValidTime ;// 	延长有效期按钮文案


    private String tel ;// 	电话
    private String teltext ;// 	电话展示文案


    private String sharetitle ;// 	分享标题
    private String sharecontent ;// 	分享描述
    private String sharesummary ;// 	分享预览


    private String helpurl ;// 	使用说明


    /**
     * dialog is one more StraddleTrendItem slot, read and written only through its own accessors.
     */
    private StraddleTrendItem dialog ;// 弹窗






    public StraddleTrendItem getAnalysis() {
        return analysis;
    }

    public void setAnalysis(StraddleTrendItem analysis) {
        this.analysis = analysis;
    }

    /**
     * Declared after its accessors; with no initializer, its place among the members has no
     * effect.
     */
    private StraddleTrendItem analysis ;// 	分析



    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnValidTime() {
        return btnValidTime;
    }

    public void setBtnValidTime(String btnValidTime) {
        this.btnValidTime = btnValidTime;
    }





    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getSharesummary() {
        return sharesummary;
    }

    public void setSharesummary(String sharesummary) {
        this.sharesummary = sharesummary;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public StraddleTrendItem getDialog() {
        return dialog;
    }

    public void setDialog(StraddleTrendItem dialog) {
        this.dialog = dialog;
    }

    public StraddleTrendItem getPromotion() {
        return promotion;
    }

    public void setPromotion(StraddleTrendItem promotion) {
        this.promotion = promotion;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public StraddleTrendItem getPurchaseinfo() {
        return purchaseinfo;
    }

    public void setPurchaseinfo(StraddleTrendItem purchaseinfo) {
        this.purchaseinfo = purchaseinfo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTeltext() {
        return teltext;
    }

    public void setTeltext(String teltext) {
        this.teltext = teltext;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * response. It returns null when setList was never called or was given null.
     */
    public List<StraddleTrendItem> getList() {
        return list;
    }

    public void setList(List<StraddleTrendItem> list) {
        this.list = list;
    }



    public List<StraddleTrendItem> getSignallist() {
        return signallist;
    }

    public void setSignallist(List<StraddleTrendItem> signallist) {
        this.signallist = signallist;
    }

    public StraddleTrendItem getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(StraddleTrendItem userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * buyurl is declared between its getter and setter; as with analysis, member order changes
     * nothing.
     */
    public String getBuyurl() {
        return buyurl;
    }


    private String buyurl ;// 	购买链接

    public void setBuyurl(String buyurl) {
        this.buyurl = buyurl;
    }


    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }


    public String getUpdatedatetime() {
        return updatedatetime;
    }

    public void setUpdatedatetime(String updatedatetime) {
        this.updatedatetime = updatedatetime;
    }

    public String getBottomInfo() {
        return bottomInfo;
    }

    public void setBottomInfo(String bottomInfo) {
        this.bottomInfo = bottomInfo;
    }

    public String getClmobile() {
        return clmobile;
    }

    public void setClmobile(String clmobile) {
        this.clmobile = clmobile;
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

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing response, as in response.new
     * StraddleTrendItem(), and each item keeps a hidden reference to that response. One flat set
     * of fields serves every role the outer slots give it (user info, promotion, purchase popup,
     * statistics, signal, dialog, analysis). Each role fills only some of these fields.
     */
    public class StraddleTrendItem{

        private String title ;// 	快讯提示态
        /**
         * type is free text and no code in this class branches on it. Which other fields are
         * filled for a given type is decided by whatever builds the item.
         */
        private String type ;// 模块类型	type="strength"
        private String strength ;//    信号强度	带有涨跌样式tag标签
        private String bottomtext ;// 	底部文案
        private String bottomurl ;// 	底部链接参数

        private String courseid ;// courseid
        private String username ;// 	客服(老师)姓名
        private String userid ;//  客服 ID
        private String signdate ;// 	客服答疑签约日期
        private String stockcode ;// 	通用，stockcode
        private String stockname ;// 	通用，stockname
        private String innercode ;// 	通用，innercode

        private String industryname ;// 	行业名称
        private String industryid ;// 	行业id
        private String startdate ;// 	标记天起始点
        private String enddate ;// 	标记天结束点
        /**
         * updownrate here and upDownRate further down are two separate fields with separate
         * accessors. Setting one leaves the other unchanged, so readers must use the one their
         * producer fills.
         */
        private String updownrate ;// 	涨幅
        private String price ;// 	最新价
        private String text ;// 	底部的过期文案；

        public String getAppbackground() {
            return appbackground;
        }

        public void setAppbackground(String appbackground) {
            this.appbackground = appbackground;
        }

        private String appbackground ;// 	背景色

        private String mobile ;// 	手机号

        public String getTextformat() {
            return textformat;
        }

        public void setTextformat(String textformat) {
            this.textformat = textformat;
        }

        private String textformat ;// 	textformat

        /**
         * Primitive int, so an item whose status was never set reads 0, which is neither of the
         * two listed states. trialstatus likewise defaults to 0.
         */
        private int status ;// 	1-	生效 	2-	未生效

        private int trialstatus ;// 	试用功能



        private String starttime ;// 	起始时间
        private String endtime ;// 	结束时间
        private String name ;// 	名称
        private String promotionkey ;// 	促销 key
        private String promotiontitle ;// 	促销 title
        private String promotiondesc ;// 	促销 desc
        /**
         * daynum, knum and dnum are Strings, not numbers. Summing or comparing them needs parsing
         * by the caller, and a null or non-numeric value must be handled there.
         */
        private String daynum ;// 	最近一个月发送数量计数
        private String knum ;// 	吉牛成功
        private String dnum ;// 	巴熊成功
        private String durationtext ;// 	调用的推送对应月K标签
        /**
         * Held by reference only; this class neither builds nor reads the K-line response.
         */
        private StraddleTrendKlineResponse klineResponse ;// 	数字量化内容
        /**
         * The field is named isShowChart but its accessors are isShowChart and setShowChart. Under
         * JavaBeans naming the property is therefore showChart, while tools that read fields
         * directly see isShowChart. It is false until set.
         */
        private boolean isShowChart ;// 	是否显示图表
        /**
         * Holds a whole QuantDKShortResponse, whose own items can hold further responses. Code
         * that walks this structure recursively ends wherever markResponse is null.
         */
        private QuantDKShortResponse markResponse ;// 	标星信息

        private String enddatetime;// 	结束时间
        private String startdatetime ;// 	起始时间
        private String coursename ;// 	课程名称


        /**
         * enddatetime and startdatetime are distinct from endtime/starttime and from
         * enddate/startdate. Each has its own accessors and none is derived from another.
         */
        public String getEnddatetime() {
            return enddatetime;
        }

        public void setEnddatetime(String enddatetime) {
            this.enddatetime = enddatetime;
        }

        public String getStartdatetime() {
            return startdatetime;
        }

        public void setStartdatetime(String startdatetime) {
            this.startdatetime = startdatetime;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public QuantDKShortResponse getMarkResponse() {
            return markResponse;
        }

        public void setMarkResponse(QuantDKShortResponse markResponse) {
            this.markResponse = markResponse;
        }

        public boolean isShowChart() {
            return isShowChart;
        }

        public void setShowChart(boolean showChart) {
            isShowChart = showChart;
        }

        public StraddleTrendKlineResponse getKlineResponse() {
            return klineResponse;
        }

        public void setKlineResponse(StraddleTrendKlineResponse klineResponse) {
            this.klineResponse = klineResponse;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPromotionkey() {
            return promotionkey;
        }

        public void setPromotionkey(String promotionkey) {
            this.promotionkey = promotionkey;
        }

        public String getPromotiontitle() {
            return promotiontitle;
        }

        public void setPromotiontitle(String promotiontitle) {
            this.promotiontitle = promotiontitle;
        }

        public String getPromotiondesc() {
            return promotiondesc;
        }

        public void setPromotiondesc(String promotiondesc) {
            this.promotiondesc = promotiondesc;
        }

        public String getDaynum() {
            return daynum;
        }

        public void setDaynum(String daynum) {
            this.daynum = daynum;
        }

        public String getKnum() {
            return knum;
        }

        public void setKnum(String knum) {
            this.knum = knum;
        }

        public String getDnum() {
            return dnum;
        }

        public void setDnum(String dnum) {
            this.dnum = dnum;
        }

        public String getDurationtext() {
            return durationtext;
        }

        public void setDurationtext(String durationtext) {
            this.durationtext = durationtext;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        /**
         * market is declared just below these accessors; having no initializer, its position has
         * no effect.
         */
        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        private String market    ;//market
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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSigndate() {
            return signdate;
        }

        public void setSigndate(String signdate) {
            this.signdate = signdate;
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

        public String getInnercode() {
            return innercode;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public String getIndustryname() {
            return industryname;
        }

        public void setIndustryname(String industryname) {
            this.industryname = industryname;
        }

        public String getIndustryid() {
            return industryid;
        }

        public void setIndustryid(String industryid) {
            this.industryid = industryid;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }




        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUpDownRate() {
            return upDownRate;
        }

        private String upDownRate ;// 	涨跌幅

        public void setUpDownRate(String upDownRate) {
            this.upDownRate = upDownRate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStrength() {
            return strength;
        }

        public void setStrength(String strength) {
            this.strength = strength;
        }

        public String getBottomtext() {
            return bottomtext;
        }

        public void setBottomtext(String bottomtext) {
            this.bottomtext = bottomtext;
        }

        public String getBottomurl() {
            return bottomurl;
        }

        public void setBottomurl(String bottomurl) {
            this.bottomurl = bottomurl;
        }


    }


}
