/*
 * Maps a course or product record from several JSON shapes onto one object through Gson names.
 * Each renamed field is read from its main key or from any listed alternate, so sources with
 * different key names fill the same getter. Everything else is plain storage. Most values, prices
 * and counts included, are Strings kept as received, beside a few ints and one boolean. The nested
 * intro classes expose public fields and have no accessors.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 课程列表数据实体
 */


public class HomeCourseEntity {
    /**
     * title is written under the key title and read from title, productname or sourceName. If one
     * object carries more than one of these keys, the value read last is kept.
     */
    @SerializedName(alternate = {"productname", "sourceName"}, value = "title")
    private String title;

    /**
     * description : 适合投资者及期货爱好者
     * backgroudimg : static/images/2019110692725041/background1.png
     * buttonurl : https://course.example
     * coursedetailurl : course.example
     * imgurl : static/images/2019110692725041/courseImg.jpg
     * targetrate : 70%
     * targetdesc : 剩余名额
     * stage : 限时优惠
     * price : 3185
     * buttondesc : 立即报名
     * id : 2019110692725041
     * totalamount : 5000
     * grandamount : 3185
     * discountamount : 1815
     */

    @SerializedName(alternate = "productdesc", value = "description")
    private String description;
    /**
     * imgurl accepts four keys. The sample value is a relative path rather than a full address.
     */
    @SerializedName(alternate = {"sourceimage", "productimgurl","logo"}, value = "imgurl")
    private String imgurl;
    private String targetrate;
    private String targetdesc;
    private String stage;
    private String shortdesc;
    /**
     * Amounts are Strings, and Gson still reads unquoted JSON numbers into them, as with the
     * sample's 3185. In the sample, grandamount 3185 equals totalamount 5000 minus discountamount
     * 1815, but nothing here enforces that.
     */
    private String grandamount;
    private String discountamount;
    /**
     * id may arrive as productcode. It is text, so a long code like the sample's 16-digit one
     * keeps every digit.
     */
    @SerializedName(alternate = "productcode", value = "id")
    private String id;
    private String totalamount;
    private String price;
    private String couponcode;
    private String buttondesc;
    /**
     * coursedetailurl can also come from appUrl, so one getter covers both sources.
     */
    @SerializedName(alternate = "appUrl", value = "coursedetailurl")
    private String coursedetailurl;

    private String  backgroudimg;
    private String  buttonurl;

    /**
     * Three keys feed classopen, and classOpen differs from the main key only by case. Gson
     * matches keys case-sensitively, so both spellings must be listed.
     */
    @SerializedName(alternate = {"teachbegintime", "classOpen"}, value = "classopen")
    private String classopen;
    private String studytip;
    /**
     * soursename has no alternate names, so only the key soursename fills it; the key sourceName
     * feeds title instead.
     */
    private String  soursename;
    @SerializedName(alternate = "buynotice", value = "hint")
    private String  hint;
    private String  wechatminipath;
    private String level;

    @SerializedName(alternate = "teachername", value = "teacher")
    private String teacher;
    private String graduation;
    private String classNumber;
    private String tips;
    private String groupTitle;
    private String courseStatus;
    /**
     * Int counts keep 0 when their keys are absent, so 0 cannot be told apart from missing.
     */
    private int coursewareNumber;
    /**
     * isExpand appears in no sample and starts false. The implicit no-argument constructor lets
     * this initializer run, and only setExpand or an isExpand key changes the value.
     */
    private boolean isExpand = false;
    private int learnNumber;

    private  int  introtype;
    /**
     * introttem is written under this spelling and also read from introitem.
     */
    @SerializedName(alternate = "introitem", value = "introttem")
    private List<IntroItemEntity> introttem;
    private List<SchoolCourseCouponEntity> enablecoupons;


    /**
     * Public fields with no accessors, so callers read itemimg and introitemlist directly; either
     * may be null.
     */
    public static class IntroItemEntity{
        public  String  itemimg;
        public List<IntroItemListEntity> introitemlist;
    }

    /**
     * One entry of an intro item, with all three values kept as text.
     */
    public static class  IntroItemListEntity{
        public String  itemid;
        public String  itemimg;
        public String  itemname;
    }





    public String getBackgroudimg() {
        return backgroudimg;
    }

    public void setBackgroudimg(String backgroudimg) {
        this.backgroudimg = backgroudimg;
    }

    public String getButtonurl() {
        return buttonurl;
    }

    public void setButtonurl(String buttonurl) {
        this.buttonurl = buttonurl;
    }

    public String getClassopen() {
        return classopen;
    }

    public void setClassopen(String classopen) {
        this.classopen = classopen;
    }

    public String getStudytip() {
        return studytip;
    }

    public void setStudytip(String studytip) {
        this.studytip = studytip;
    }


    public List<IntroItemEntity> getIntrottem() {
        return introttem;
    }

    public void setIntrottem(List<IntroItemEntity> introttem) {
        this.introttem = introttem;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTargetrate() {
        return targetrate;
    }

    public void setTargetrate(String targetrate) {
        this.targetrate = targetrate;
    }

    public String getTargetdesc() {
        return targetdesc;
    }

    public void setTargetdesc(String targetdesc) {
        this.targetdesc = targetdesc;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public void setShortdesc(String shortdesc) {
        this.shortdesc = shortdesc;
    }

    public String getGrandamount() {
        return grandamount;
    }

    public void setGrandamount(String grandamount) {
        this.grandamount = grandamount;
    }

    public String getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getButtondesc() {
        return buttondesc;
    }

    public void setButtondesc(String buttondesc) {
        this.buttondesc = buttondesc;
    }

    public String getCoursedetailurl() {
        return coursedetailurl;
    }

    public void setCoursedetailurl(String coursedetailurl) {
        this.coursedetailurl = coursedetailurl;
    }


    public String getSoursename() {
        return soursename;
    }

    public void setSoursename(String soursename) {
        this.soursename = soursename;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getWechatminipath() {
        return wechatminipath;
    }

    public void setWechatminipath(String wechatminipath) {
        this.wechatminipath = wechatminipath;
    }







    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIntrotype() {
        return introtype;
    }

    public void setIntrotype(int introtype) {
        this.introtype = introtype;
    }

    public List<SchoolCourseCouponEntity> getEnablecoupons() {
        return enablecoupons;
    }

    public void setEnablecoupons(List<SchoolCourseCouponEntity> enablecoupons) {
        this.enablecoupons = enablecoupons;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    /**
     * Gson works on fields and ignores these accessors, so the JSON key stays the field name
     * isExpand.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
    public int getCoursewareNumber() {
        return coursewareNumber;
    }

    public void setCoursewareNumber(int coursewareNumber) {
        this.coursewareNumber = coursewareNumber;
    }



    public String getGraduation() {
        return graduation;
    }

    public void setGraduation(String graduation) {
        this.graduation = graduation;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setLearnNumber(int learnNumber) {
        this.learnNumber = learnNumber;
    }
    public int getLearnNumber() {
        return learnNumber;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

}
