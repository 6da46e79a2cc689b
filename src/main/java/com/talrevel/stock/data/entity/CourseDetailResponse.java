/*
 * Gson target for a course detail payload. Scalar fields are strings except three ints, and nested
 * arrays map to lists of element types, four of them inner classes declared here. Where the JSON
 * key differs from the Java name, @SerializedName supplies the key; other fields are matched by
 * their own names under Gson's default naming, so renaming one changes which key it reads.
 * Accessors copy references straight through with no defaults or validation. Absent keys read back
 * as null, or 0 for the int fields. Related courses nest as further CourseDetailResponse objects.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;

import java.util.List;

/**
 * 课程详情实体类
 */

public class CourseDetailResponse {

    /**
     * action, result, code and message sit at top level beside the course fields; nothing in this
     * class checks them before other fields are used.
     */
    private String action;
    private String actualpay;
    private String agreementtext;
    private String agreementurl;//课程协议网址
    private String btnstatus;//底部按钮状态
    private String btntext;
    /**
     * buycount, followcount, totalcount and vplaycount are strings, so any arithmetic on them
     * needs parsing first.
     */
    private String buycount;
    private String chooseCycleText;  //拼接文案
    /**
     * Payment options as PayWayData items; getChoosepay returns this same list object, so changes
     * made through it show up here.
     */
    private List<PayWayData> choosepay;
    private String clmobile;  //联系方式
    private String code;
    /**
     * Filled from the JSON key "courseData", not from the field name; each element is a
     * CourseInfo.
     */
    @SerializedName("courseData")
    private List<CourseInfo> courseDataList;
    /**
     * Elements are the inner CourseAgreementData type, whose start, length and url all stay
     * strings.
     */
    private List<CourseAgreementData> courseagreementData;  //课程协议数据
    private String courseid;
    /**
     * Shares the CourseDesc element type with descImgData, so intro sections and picture sections
     * both carry title, content and url.
     */
    private List<CourseDesc> courseintroData;
    private String coursename;
    /**
     * Elements are the inner CourseSchedule type; each carries its own id and also its own
     * courseid.
     */
    private List<CourseSchedule> courseplanData;
    private List<CoursePayDateData> coursepriceData;
    private String coursetime;
    /**
     * Filled from "picdesData"; without the annotation Gson would look for the key "descImgData"
     * instead.
     */
    @SerializedName("picdesData")
    private List<CourseDesc> descImgData;
    private String discount;
    private String feetype;
    private String followcount;
    /**
     * hasbuy, hasother, hasvalidcash and hasvdays are plain strings, not booleans; no conversion
     * happens in this class, so checks on them compare text.
     */
    private String hasbuy;
    private String hasother;
    private String hasvalidcash;
    private String hasvdays;
    private String hdurl;
    private String hwPay;
    private String hxstrategy;
    private String hxtagcontent;
    /**
     * idCode is a string while verifyIdCode below is an int; the two are stored independently.
     */
    private String idCode;
    private String inshort;
    private String intro;
    private String issub;
    /**
     * One of three int fields; when the key is absent Gson leaves it at 0, which reads the same as
     * an explicit 0 in the payload.
     */
    private int istrainningrel;
    /**
     * Elements use the nested LiveData.Data type; nothing here checks the list for null or
     * emptiness.
     */
    private List<LiveData.Data> liveData;

    private String liveid;
    /**
     * An int like istrainningrel, so a missing value and 0 cannot be told apart.
     */
    private int liveswitch;
    private String liveurl;
    private String logourl;
    private String message;
    private String msgUpdateText;
    private String newagreementtext;
    /**
     * Time values such as nextshowtime, orderdate, validtime and coursetime are kept as raw
     * strings; no date parsing happens here.
     */
    private String nextshowtime;
    /**
     * Filled from "planlistitem"; elements are NoteList.PlanListDataBean, and the field name does
     * not match the key.
     */
    @SerializedName("planlistitem")
    private List<NoteList.PlanListDataBean> noteList;
    private String orderdate;
    private String paydesc;
    /**
     * price, actualpay and discount are strings too; this class does no numeric formatting or
     * rounding.
     */
    private String price;
    private String privilege;
    private String purchasecycle;
    private String realName;
    /**
     * Each related course is parsed as a full CourseDetailResponse, so its own relcourseData may
     * nest again, as deep as the payload goes. A recursive walk stops only where a list is null or
     * empty.
     */
    private List<CourseDetailResponse> relcourseData;  //相关 课程
    private String result;
    /**
     * Elements are the inner RiskData type, with name, text and type strings.
     */
    private List<RiskData> riskData;
    private String riskQuUrl;
    private String riskUrlText;
    private String riskheader;
    private String riskurl;
    private String salesdesc;
    private String selRisktype;
    private String showlongtext;
    /**
     * showrisk, showlongtext and showvaltime are strings, not booleans.
     */
    private String showrisk;
    private String showvaltime;
    private String tag;
    private String tagcontent;
    private String totalcount;

    /**
     * Elements are CourseTqData items; the list is null when the key is missing.
     */
    private List<CourseTqData> tqData;
    private String userid;
    private String userintro;
    private String userlogo;
    private String username;
    private String validtime;
    /**
     * Third int field; an absent key leaves 0.
     */
    private int verifyIdCode;
    /**
     * Filled from "coursevideoData"; VideoEntity comes from the chatroom model package rather than
     * this one.
     */
    @SerializedName("coursevideoData")
    private List<VideoEntity> videoList;
    /**
     * Filled from "VirtualData", capital V included; the field and its accessors use the
     * virturalData spelling.
     */
    @SerializedName("VirtualData")
    private List<CourseVirtualData> virturalData;
    private String vplaycount;

    /**
     * A non-static inner class, so Java code can only build one through an enclosing instance, as
     * in outer.new RiskData(). Its fields have no access modifier, so classes in this package can
     * read and write them directly, bypassing the accessors.
     */
    public class RiskData {

        String riskName;
        String riskText;
        String riskType;

        public String getRiskName() {
            return riskName;
        }

        public String getRiskText() {
            return riskText;
        }

        public String getRiskType() {
            return riskType;
        }

        public void setRiskName(String riskName) {
            this.riskName = riskName;
        }

        public void setRiskText(String riskText) {
            this.riskText = riskText;
        }

        public void setRiskType(String riskType) {
            this.riskType = riskType;
        }
    }

    /**
     * Element type shared by courseintroData and descImgData. Like RiskData, it is a non-static
     * inner class and needs an enclosing instance to construct in Java.
     */
    public class CourseDesc {
        private String content;
        private String title;
        private String url;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A plan entry kept as three strings; courseid is stored per entry, and nothing ties it to the
     * outer courseid field.
     */
    public class CourseSchedule {
        private String courseid;
        private String id;
        private String title;

        public String getCourseid() {
            return courseid;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    //课程协议
    public class CourseAgreementData {
        /**
         * start and length are strings like url, so any position or size use needs parsing first.
         * The fields are package-private, as in RiskData.
         */
        String length;
        String start;
        String url;

        public String getLength() {
            return length;
        }

        public String getStart() {
            return start;
        }

        public String getUrl() {
            return url;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    public String getAction() {
        return action;
    }

    public String getActualpay() {
        return actualpay;
    }

    public String getAgreementtext() {
        return agreementtext;
    }

    public String getAgreementurl() {
        return agreementurl;
    }

    public String getBtnstatus() {
        return btnstatus;
    }

    public String getBtntext() {
        return btntext;
    }

    public String getBuycount() {
        return buycount;
    }

    public String getChooseCycleText() {
        return chooseCycleText;
    }

    public List<PayWayData> getChoosepay() {
        return choosepay;
    }

    public String getClmobile() {
        return clmobile;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, or null if courseData was absent. No empty-list default is
     * substituted, and the same holds for every list getter here.
     */
    public List<CourseInfo> getCourseDataList() {
        return courseDataList;
    }

    public List<CourseAgreementData> getCourseagreementData() {
        return courseagreementData;
    }

    public String getCourseid() {
        return courseid;
    }

    public List<CourseDesc> getCourseintroData() {
        return courseintroData;
    }

    public String getCoursename() {
        return coursename;
    }

    public List<CourseSchedule> getCourseplanData() {
        return courseplanData;
    }

    public List<CoursePayDateData> getCoursepriceData() {
        return coursepriceData;
    }

    public String getCoursetime() {
        return coursetime;
    }

    public List<CourseDesc> getDescImgData() {
        return descImgData;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFeetype() {
        return feetype;
    }

    public String getFollowcount() {
        return followcount;
    }

    public String getHasbuy() {
        return hasbuy;
    }

    public String getHasother() {
        return hasother;
    }

    public String getHasvalidcash() {
        return hasvalidcash;
    }

    public String getHasvdays() {
        return hasvdays;
    }

    public String getHdurl() {
        return hdurl;
    }

    public String getHwPay() {
        return hwPay;
    }

    public String getHxstrategy() {
        return hxstrategy;
    }

    public String getHxtagcontent() {
        return hxtagcontent;
    }

    public List<RiskData> getRiskData() {
        return riskData;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getInshort() {
        return inshort;
    }

    public String getIntro() {
        return intro;
    }

    public String getIssub() {
        return issub;
    }

    public int getIstrainningrel() {
        return istrainningrel;
    }

    public List<LiveData.Data> getLiveData() {
        return liveData;
    }

    public String getLiveid() {
        return liveid;
    }

    public int getLiveswitch() {
        return liveswitch;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgUpdateText() {
        return msgUpdateText;
    }

    public String getNewagreementtext() {
        return newagreementtext;
    }

    public String getNextshowtime() {
        return nextshowtime;
    }

    /**
     * Backed by the "planlistitem" key, so the name here differs from the JSON.
     */
    public List<NoteList.PlanListDataBean> getNoteList() {
        return noteList;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getPaydesc() {
        return paydesc;
    }

    public String getPrice() {
        return price;
    }

    public String getPrivilege() {
        return privilege;
    }

    public String getPurchasecycle() {
        return purchasecycle;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Each element is itself a complete response object with its own nested lists.
     */
    public List<CourseDetailResponse> getRelcourseData() {
        return relcourseData;
    }

    public String getResult() {
        return result;
    }

    public String getRiskQuUrl() {
        return riskQuUrl;
    }

    public String getRiskUrlText() {
        return riskUrlText;
    }

    public String getRiskheader() {
        return riskheader;
    }

    public String getRiskurl() {
        return riskurl;
    }


    public String getSalesdesc() {
        return salesdesc;
    }

    public String getSelRisktype() {
        return selRisktype;
    }

    public String getShowlongtext() {
        return showlongtext;
    }

    public String getShowrisk() {
        return showrisk;
    }

    public String getShowvaltime() {
        return showvaltime;
    }

    public String getTag() {
        return tag;
    }

    public String getTagcontent() {
        return tagcontent;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public List<CourseTqData> getTqData() {
        return tqData;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserintro() {
        return userintro;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public String getUsername() {
        return username;
    }

    public String getValidtime() {
        return validtime;
    }

    public int getVerifyIdCode() {
        return verifyIdCode;
    }

    public List<VideoEntity> getVideoList() {
        return videoList;
    }

    /**
     * Returns what was read from "VirtualData".
     */
    public List<CourseVirtualData> getVirturalData() {
        return virturalData;
    }

    public String getVplaycount() {
        return vplaycount;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActualpay(String actualpay) {
        this.actualpay = actualpay;
    }

    public void setAgreementtext(String agreementtext) {
        this.agreementtext = agreementtext;
    }

    public void setAgreementurl(String agreementurl) {
        this.agreementurl = agreementurl;
    }

    public void setBtnstatus(String btnstatus) {
        this.btnstatus = btnstatus;
    }

    public void setBtntext(String btntext) {
        this.btntext = btntext;
    }

    public void setBuycount(String buycount) {
        this.buycount = buycount;
    }

    public void setChooseCycleText(String chooseCycleText) {
        this.chooseCycleText = chooseCycleText;
    }

    public void setChoosepay(List<PayWayData> choosepay) {
        this.choosepay = choosepay;
    }

    public void setClmobile(String clmobile) {
        this.clmobile = clmobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Setter names follow the Java field, not the "courseData" key.
     */
    public void setCourseDataList(List<CourseInfo> courseDataList) {
        this.courseDataList = courseDataList;
    }

    public void setCourseagreementData(List<CourseAgreementData> courseagreementData) {
        this.courseagreementData = courseagreementData;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setCourseintroData(List<CourseDesc> courseintroData) {
        this.courseintroData = courseintroData;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public void setCourseplanData(List<CourseSchedule> courseplanData) {
        this.courseplanData = courseplanData;
    }

    public void setCoursepriceData(List<CoursePayDateData> coursepriceData) {
        this.coursepriceData = coursepriceData;
    }

    public void setCoursetime(String coursetime) {
        this.coursetime = coursetime;
    }

    public void setDescImgData(List<CourseDesc> descImgData) {
        this.descImgData = descImgData;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public void setFollowcount(String followcount) {
        this.followcount = followcount;
    }

    public void setHasbuy(String hasbuy) {
        this.hasbuy = hasbuy;
    }

    public void setHasother(String hasother) {
        this.hasother = hasother;
    }

    public void setHasvalidcash(String hasvalidcash) {
        this.hasvalidcash = hasvalidcash;
    }

    public void setHasvdays(String hasvdays) {
        this.hasvdays = hasvdays;
    }

    public void setHdurl(String hdurl) {
        this.hdurl = hdurl;
    }

    public void setHwPay(String hwPay) {
        this.hwPay = hwPay;
    }

    public void setHxstrategy(String hxstrategy) {
        this.hxstrategy = hxstrategy;
    }

    public void setHxtagcontent(String hxtagcontent) {
        this.hxtagcontent = hxtagcontent;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setInshort(String inshort) {
        this.inshort = inshort;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIssub(String issub) {
        this.issub = issub;
    }

    public void setIstrainningrel(int istrainningrel) {
        this.istrainningrel = istrainningrel;
    }

    public void setLiveData(List<LiveData.Data> liveData) {
        this.liveData = liveData;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    /**
     * Any int is accepted; no range check is made.
     */
    public void setLiveswitch(int liveswitch) {
        this.liveswitch = liveswitch;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgUpdateText(String msgUpdateText) {
        this.msgUpdateText = msgUpdateText;
    }

    public void setNewagreementtext(String newagreementtext) {
        this.newagreementtext = newagreementtext;
    }

    public void setNextshowtime(String nextshowtime) {
        this.nextshowtime = nextshowtime;
    }

    public void setNoteList(List<NoteList.PlanListDataBean> noteList) {
        this.noteList = noteList;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public void setPaydesc(String paydesc) {
        this.paydesc = paydesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public void setPurchasecycle(String purchasecycle) {
        this.purchasecycle = purchasecycle;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Stores the given reference as is. A list holding this same object would make the structure
     * cyclic, and a recursive walk over related courses would then never end.
     */
    public void setRelcourseData(List<CourseDetailResponse> relcourseData) {
        this.relcourseData = relcourseData;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * RiskData instances built in Java keep a hidden reference to the enclosing object used to
     * create them, and that object need not be this one.
     */
    public void setRiskData(List<RiskData> riskData) {
        this.riskData = riskData;
    }

    public void setRiskQuUrl(String riskQuUrl) {
        this.riskQuUrl = riskQuUrl;
    }

    public void setRiskUrlText(String riskUrlText) {
        this.riskUrlText = riskUrlText;
    }

    public void setRiskheader(String riskheader) {
        this.riskheader = riskheader;
    }

    public void setRiskurl(String riskurl) {
        this.riskurl = riskurl;
    }

    public void setSalesdesc(String salesdesc) {
        this.salesdesc = salesdesc;
    }

    public void setSelRisktype(String selRisktype) {
        this.selRisktype = selRisktype;
    }

    public void setShowlongtext(String showlongtext) {
        this.showlongtext = showlongtext;
    }

    public void setShowrisk(String showrisk) {
        this.showrisk = showrisk;
    }

    public void setShowvaltime(String showvaltime) {
        this.showvaltime = showvaltime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagcontent(String tagcontent) {
        this.tagcontent = tagcontent;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public void setTqData(List<CourseTqData> tqData) {
        this.tqData = tqData;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserintro(String userintro) {
        this.userintro = userintro;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    /**
     * Any int is stored, with no check against allowed values.
     */
    public void setVerifyIdCode(int verifyIdCode) {
        this.verifyIdCode = verifyIdCode;
    }

    /**
     * Stores the list reference; Gson writes it under "coursevideoData".
     */
    public void setVideoList(List<VideoEntity> videoList) {
        this.videoList = videoList;
    }

    /**
     * Paired with getVirturalData; Gson writes this list under "VirtualData".
     */
    public void setVirturalData(List<CourseVirtualData> virturalData) {
        this.virturalData = virturalData;
    }

    public void setVplaycount(String vplaycount) {
        this.vplaycount = vplaycount;
    }
}
