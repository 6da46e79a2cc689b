/*
 * Holds a live-room payload as a mutable bean that Gson fills from JSON. The field names, or their
 * @SerializedName overrides, fix which JSON keys are read. The top-level object carries presenter
 * details, tab labels and their show flags, lottery, banner and share data, and two Room slots:
 * one for the public stream and one for the VIP stream. Most accessors read or write a single
 * field, and a few pairs share one. The two Room getters add logic: they stamp each Room with the
 * slot it came from. getUserVideos turns the playback count string into an int.
 */
package com.talrevel.stock.chatroom.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间房间信息
 */
public class LiveRoomEntity2 {

    /**
     * Returns the nested display block as stored. It stays null when the JSON has no
     * defaultDisplay object, so check for null before reading its URLs.
     */
    public DefaultDisplay getDefaultDisplay() {
        return defaultDisplay;
    }

    public void setDefaultDisplay(DefaultDisplay defaultDisplay) {
        this.defaultDisplay = defaultDisplay;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing instance, as in
     * entity.new DefaultDisplay(). It holds only the two URL strings, read from the videoUrl and
     * imgUrl keys.
     */
    public class DefaultDisplay {
        private String videoUrl;
        private String imgUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Static nested and Serializable, so it can be created without a LiveRoomEntity2 and passed
     * through Serializable-based channels on its own. The trailing comments show sample values in
     * the payload's own quoting.
     */
    public static class WxInfo implements Serializable {
        private String assistantName;//': '关注',
        private String assistantId;//': '2222',
        private String wx;//': '2222',
        private String title;//': '一键复制，咨询详情'

        public String getAssistantName() {
            return assistantName;
        }

        public void setAssistantName(String assistantName) {
            this.assistantName = assistantName;
        }

        public String getAssistantId() {
            return assistantId;
        }

        public void setAssistantId(String assistantId) {
            this.assistantId = assistantId;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Presenter identity at the top level. These fields are separate from the userId, assistantId
     * and assistantName inside each Room, and nothing here copies one into the other.
     */
    private String userLogoUrl;//////直播中为 userLogoUrl：讲师形象
    private String userName;/////直播中为 讲师昵称
    private String userId;
    private String assistantId;//讲师助理id
    private String assistantName;//讲师助理name
    /**
     * The show flags come in two kinds. isshowView, isshowPart and isshowCourseService are
     * strings; isBillboard and isShowLiveNotice are ints. A missing key leaves the strings null
     * and the ints 0, and under the rule that only 1 shows a tab, both read as hidden.
     */
    private String isshowView;/////直播中讲师数据看板Tab按钮是否展示 1 展示  其他不展示
    private String showViewTab;/////直播中讲师数据看板Tab按钮名称
    private String isshowPart;
    private String showPartTab;////直播中参与方式Tab按钮名称
    private String isshowCourseService;
    private String showCourseServiceTab;//直播中课程服务Tab按钮名称
    private String billBoardTab;//直播中听课看板Tab按钮名称
    private int isBillboard;  ///直播中听课看板Tab按钮是否展示 1 展示  其他不展示
    private List<CourseAgreementData> riskData; //直播中风险播报Tab数据 本字段为null不展示  有数据即展示
    /**
     * When the key is absent, isWinner and hasParticipage stay 0, which reads as "no" under the
     * 1-means-yes rule.
     */
    private int isWinner;  //////直播中 是否是中奖用户1 是  不是其他
    private int hasParticipage; ////直播中 是否参与了抽奖1 是  不是其他
    private WxInfo wxInfo;
    private int isShowLiveNotice;//直播中是否展示直播须知
    private String showLiveNoticeTab;//直播中直播须知Tab按钮名称
    private String liveAnnounceTab;
    private String serviceAfterSaleTab;

    /**
     * Read as an int. If the JSON holds a non-numeric string here, Gson throws and the whole parse
     * fails rather than this one field.
     */
    private int afterSaleService;

    /**
     * These accessors sit above their field, declared further down. Placement does not matter in
     * Java, and the JSON key is courseServiceTab. This is a different field from
     * showCourseServiceTab.
     */
    public String getCourseServiceTab() {
        return courseServiceTab;
    }

    public void setCourseServiceTab(String courseServiceTab) {
        this.courseServiceTab = courseServiceTab;
    }

    private String courseServiceTab;
    private String teacherIntroductionTab;

    private String practisCert;
    private String turnTableImage;
    private String turnTableUrl;
    private int turnType;
    /**
     * Missing key leaves 0, so an absent lucky bag activity looks the same as an activity whose id
     * is 0.
     */
    private int luckyBagActivityId;//福袋活动id
    private String luckyBagJoinedPicUrl;
    private String luckyBagNotJoinPicUrl;
    private String isWatcher;
    private String isQuantifica;
    private String quantStockPool;
    private String videoId;
    private String playCount;
    private Room livePulic;
    private Room liveVip;
    private String liveVipTab;
    private String playBackTab;
    private String strategyTab;
    private String slogan; // 橙色字体
    /**
     * Gson fills validtime from the top-level "endTime" key. UserVilid also has an endTime field,
     * but it sits inside the userVilid object, so the two keys never collide.
     */
    @SerializedName("endTime")
    private String validtime;
    private String playBackCount;
    private String liveText;
    private String btntext;
    private String btnstatus;
    private String beforurl;
    private String afterurl;
    private String headUrl;
    private String chatToken;
    private String accId;
    private String publicLiveId;
    private String agreementtext;
    private String isShowRisk;
    private String newagreementtext;
    private String bannerAdImage;
    private String bannerAdUrl;
    private int bannerAdType;
    private UserVilid userVilid;
    /**
     * Filled from the "tagList" key because Gson maps fields directly. setTags and getTags are
     * extra names for the same field.
     */
    private List<TagListEntity> tagList;
    /**
     * Also exposed read-only as getCourseId.
     */
    private String bugCourseIdByLive;
    private String businessType;
    private List<ShareEntity> share;
    private String feeType;

    /**
     * Null until the payload has a defaultDisplay object; nothing here creates a default.
     */
    private DefaultDisplay defaultDisplay;

    public String getVipCourseTab() {
        return vipCourseTab;
    }

    public void setVipCourseTab(String vipCourseTab) {
        this.vipCourseTab = vipCourseTab;
    }

    /**
     * Declared below its accessors. As with courseServiceTab, the key is the field name.
     */
    private String vipCourseTab;

    public String getBugCourseIdByLive() {
        return bugCourseIdByLive;
    }

    public void setBugCourseIdByLive(String bugCourseIdByLive) {
        this.bugCourseIdByLive = bugCourseIdByLive;
    }

    /**
     * Alias for getBugCourseIdByLive, returning the same field. There is no setCourseId, so writes
     * go through setBugCourseIdByLive.
     */
    public String getCourseId() {
        return bugCourseIdByLive;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBannerAdImage() {
        return bannerAdImage;
    }

    public void setBannerAdImage(String bannerAdImage) {
        this.bannerAdImage = bannerAdImage;
    }

    public String getBannerAdUrl() {
        return bannerAdUrl;
    }

    public void setBannerAdUrl(String bannerAdUrl) {
        this.bannerAdUrl = bannerAdUrl;
    }

    public String getIsShowRisk() {
        return isShowRisk;
    }

    public void setIsShowRisk(String isShowRisk) {
        this.isShowRisk = isShowRisk;
    }

    public String getTurnTableUrl() {
        return turnTableUrl;
    }

    public void setTurnTableUrl(String turnTableUrl) {
        this.turnTableUrl = turnTableUrl;
    }

    /**
     * Returns 0 when the payload had no luckyBagActivityId.
     */
    public int getLuckyBagActivityId() {
        return luckyBagActivityId;
    }

    public void setLuckyBagActivityId(int luckyBagActivityId) {
        this.luckyBagActivityId = luckyBagActivityId;
    }

    public String getIsQuantifica() {
        return isQuantifica;
    }

    public void setIsQuantifica(String isQuantifica) {
        this.isQuantifica = isQuantifica;
    }

    public String getQuantStockPool() {
        return quantStockPool;
    }

    public void setQuantStockPool(String quantStockPool) {
        this.quantStockPool = quantStockPool;
    }

    public String getIsWatcher() {
        return isWatcher;
    }

    public void setIsWatcher(String isWatcher) {
        this.isWatcher = isWatcher;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public int getTurnType() {
        return turnType;
    }

    public void setTurnType(int turnType) {
        this.turnType = turnType;
    }

    public String getTurnTableImage() {

        return turnTableImage;
    }

    public void setTurnTableImage(String turnTableImage) {
        this.turnTableImage = turnTableImage;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this entity
     * too. A null return means the payload had no riskData.
     */
    public List<CourseAgreementData> getRiskData() {
        return riskData;
    }

    public void setRiskData(List<CourseAgreementData> riskData) {
        this.riskData = riskData;
    }

    public String getChatToken() {
        return chatToken;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    /**
     * Returns whatever arrived under the JSON key "endTime", because of the annotation on the
     * field.
     */
    public String getValidtime() {
        return validtime;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    public String getLiveText() {
        return liveText;
    }

    public void setLiveText(String liveText) {
        this.liveText = liveText;
    }

    /**
     * Raw string from the payload. getUserVideos gives the same value as an int.
     */
    public String getPlayBackCount() {
        return playBackCount;
    }

    public void setPlayBackCount(String playBackCount) {
        this.playBackCount = playBackCount;
    }

    public String getPlayBackTab() {
        return playBackTab;
    }

    public void setPlayBackTab(String playBackTab) {
        this.playBackTab = playBackTab;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public int getHasParticipage() {
        return hasParticipage;
    }

    public void setHasParticipage(int hasParticipage) {
        this.hasParticipage = hasParticipage;
    }

    public String getLuckyBagJoinedPicUrl() {
        return luckyBagJoinedPicUrl;
    }

    public void setLuckyBagJoinedPicUrl(String luckyBagJoinedPicUrl) {
        this.luckyBagJoinedPicUrl = luckyBagJoinedPicUrl;
    }

    public String getLuckyBagNotJoinPicUrl() {
        return luckyBagNotJoinPicUrl;
    }

    public void setLuckyBagNotJoinPicUrl(String luckyBagNotJoinPicUrl) {
        this.luckyBagNotJoinPicUrl = luckyBagNotJoinPicUrl;
    }

    public int getIsWinner() {
        return isWinner;
    }

    public void setIsWinner(int isWinner) {
        this.isWinner = isWinner;
    }

    public String getShowViewTab() {
        return showViewTab;
    }

    public void setShowViewTab(String showViewTab) {
        this.showViewTab = showViewTab;
    }

    public String getShowPartTab() {
        return showPartTab;
    }

    public void setShowPartTab(String showPartTab) {
        this.showPartTab = showPartTab;
    }

    public String getShowCourseServiceTab() {
        return showCourseServiceTab;
    }

    public void setShowCourseServiceTab(String showCourseServiceTab) {
        this.showCourseServiceTab = showCourseServiceTab;
    }

    public String getBillBoardTab() {
        return billBoardTab;
    }

    public void setBillBoardTab(String billBoardTab) {
        this.billBoardTab = billBoardTab;
    }

    public String getIsshowView() {
        return isshowView;
    }

    public void setIsshowView(String isshowView) {
        this.isshowView = isshowView;
    }

    public String getIsshowPart() {
        return isshowPart;
    }

    public void setIsshowPart(String isshowPart) {
        this.isshowPart = isshowPart;
    }

    public String getIsshowCourseService() {
        return isshowCourseService;
    }

    public void setIsshowCourseService(String isshowCourseService) {
        this.isshowCourseService = isshowCourseService;
    }


    public int getIsBillboard() {
        return isBillboard;
    }

    public void setIsBillboard(int isBillboard) {
        this.isBillboard = isBillboard;
    }

    // 回放数量，无法解析时为 0
    public int getUserVideos() {
        // Example traces: "12" gives 12. null makes parseInt throw NumberFormatException and gives
        // 0. " 12" with a space, or "1.5", gives 0, since parseInt accepts only an optional sign
        // and digits. "3000000000" overflows int and also gives 0.
        try {
            return Integer.parseInt(playBackCount);
        } catch (NumberFormatException e) {
            // Writes a stack trace to standard error on every failing call. A missing
            // playBackCount therefore logs each time this getter runs, not once.
            e.printStackTrace();
            return 0;
        }
    }


    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getStrategyTab() {
        return strategyTab;
    }

    public void setStrategyTab(String strategyTab) {
        this.strategyTab = strategyTab;
    }


    /**
     * Sets isVipRoom to false on the stored Room before returning it, overriding any value from
     * the JSON. A null slot returns null and nothing is stamped.
     */
    public Room getLivePulic() {
        if (livePulic != null) {
            livePulic.setVipRoom(false);
        }
        return livePulic;
    }

    public void setLivePulic(Room livePulic) {
        this.livePulic = livePulic;
    }

    /**
     * Mirror of getLivePulic, but it stamps true. If one Room object were placed in both slots,
     * the getter called last would decide its flag. A Room reached any other way keeps whatever
     * flag it already had.
     */
    public Room getLiveVip() {

        if (liveVip != null) {
            liveVip.setVipRoom(true);
        }
        return liveVip;
    }

    public void setLiveVip(Room liveVip) {
        this.liveVip = liveVip;
    }

    public String getLiveVipTab() {
        return liveVipTab;
    }

    public void setLiveVipTab(String liveVipTab) {
        this.liveVipTab = liveVipTab;
    }


    public WxInfo getWxInfo() {
        return wxInfo;
    }

    public void setWxInfo(WxInfo wxInfo) {
        this.wxInfo = wxInfo;
    }

    /**
     * Static nested and Serializable, like WxInfo, so it can exist without an enclosing entity.
     * Each Room holds at most one through its maskInfo field.
     */
    public static class MaskInfo implements Serializable {
        private String title;
        /**
         * Gson reads this field from the key "cotent", exactly as spelled. The Java name content
         * must keep this annotation, or the text would stop being filled.
         */
        @SerializedName("cotent")
        private String content;
        private String buttonText;
        private String wx;
        /**
         * Int flag that defaults to 0 when the key is absent.
         */
        private int isShow;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }

    public String getLiveState() {
        return null;
    }

    public void setLiveState(String liveState) {

    }

    /**
     * Returns the stored share list directly, which is null when the payload has no share array.
     */
    public List<ShareEntity> getShare() {
        return share;
    }

    public void setShare(List<ShareEntity> share) {
        this.share = share;
    }


    public String getPractisCert() {
        return practisCert;
    }

    public void setPractisCert(String practisCert) {
        this.practisCert = practisCert;
    }

    public String getAfterurl() {
        return afterurl;
    }

    public void setAfterurl(String afterurl) {
        this.afterurl = afterurl;
    }

    public String getBtnstatus() {
        return btnstatus;
    }

    public void setBtnstatus(String btnstatus) {
        this.btnstatus = btnstatus;
    }

    public String getBtntext() {
        return btntext;
    }

    public void setBtntext(String btntext) {
        this.btntext = btntext;
    }

    public String getBeforurl() {
        return beforurl;
    }

    public void setBeforurl(String beforurl) {
        this.beforurl = beforurl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Int flag; 0 when the key is absent.
     */
    public int getIsShowLiveNotice() {
        return isShowLiveNotice;
    }

    public void setIsShowLiveNotice(int isShowLiveNotice) {
        this.isShowLiveNotice = isShowLiveNotice;
    }

    /**
     * Reads liveTab, whose field is declared at the end of the class. It is unrelated to
     * liveVipTab and playBackTab.
     */
    public String getLiveTab() {
        return liveTab;
    }

    public String getShowLiveNoticeTab() {
        return showLiveNoticeTab;
    }

    public void setShowLiveNoticeTab(String showLiveNoticeTab) {
        this.showLiveNoticeTab = showLiveNoticeTab;
    }

    public void setLiveTab(String liveTab) {
        this.liveTab = liveTab;
    }

    public String getLiveAnnounceTab() {
        return liveAnnounceTab;
    }

    public void setLiveAnnounceTab(String liveAnnounceTab) {
        this.liveAnnounceTab = liveAnnounceTab;
    }

    public String getServiceAfterSaleTab() {
        return serviceAfterSaleTab;
    }

    public void setServiceAfterSaleTab(String serviceAfterSaleTab) {
        this.serviceAfterSaleTab = serviceAfterSaleTab;
    }

    public int getAfterSaleService() {
        return afterSaleService;
    }

    public void setAfterSaleService(int afterSaleService) {
        this.afterSaleService = afterSaleService;
    }

    public String getTeacherIntroductionTab() {
        return teacherIntroductionTab;
    }

    public void setTeacherIntroductionTab(String teacherIntroductionTab) {
        this.teacherIntroductionTab = teacherIntroductionTab;
    }

    private String liveTab;

    /**
     * Non-static inner class that describes one stream slot. Several of its fields are public and
     * also have accessors, so direct access and getters reach the same value. Its VIP flag is set
     * by whichever outer getter returned it.
     */
    public class Room implements Serializable {
        /**
         * Public, so any code can change it. It is also overwritten each time getLivePulic or
         * getLiveVip returns this Room, so it reflects the slot last read.
         */
        public boolean isVipRoom;
        public String liveId;//live_id
        public String onlineCount;//当前观看人数
        public String liveName;//live_name
        public String liveType;
        /**
         * Gson reads liveStatus from the JSON key "liveStutus". Renaming the field needs the
         * annotation kept, or the status stays null.
         */
        @SerializedName("liveStutus")
        private String liveStatus;
        private String liveRoomType;//直播类型 W ：投顾讲师 Z：助教
        private int passwordStatus;//是否有密码  0无  1  有
        private String passwordTip;
        public String streamId;//拉流的stream_id
        public String userId;
        private String currentLiveTeacherImage;
        private String currentLiveTeacherName;
        public String chatRoomId;//聊天室id
        public String liveChannel;
        /**
         * Int; when the key is absent it stays 0, which by its comment means "not".
         */
        private int isStrategy; //1是股霸卖个股，其余不是

        /**
         * Point at a second room. isShowAnotherRoom is an int that stays 0 when missing; the id
         * strings stay null.
         */
        private String anotherRoomLiveId;
        private String anotherRoomUserId;
        private int isShowAnotherRoom;
        private String goldStockUrl;//金股地址 (金股跳转地址webUrl)
        /**
         * Null when the room payload has no maskInfo object.
         */
        private MaskInfo maskInfo;


        /**
         * Accessors placed above their field, which is declared a few lines down. The value is a
         * string, not a boolean.
         */
        public String getCurrentLiveTeacherIsWatcher() {
            return currentLiveTeacherIsWatcher;
        }

        public void setCurrentLiveTeacherIsWatcher(String currentLiveTeacherIsWatcher) {
            this.currentLiveTeacherIsWatcher = currentLiveTeacherIsWatcher;
        }

        private String currentLiveTeacherIsWatcher;
        /**
         * Public fields that also have getters and setters further down.
         */
        public String customerPhone;
        public String customerURL;

        /**
         * Per-room values, independent of the top-level assistantId and assistantName. Which one a
         * screen uses depends on which getter it calls.
         */
        private String assistantId;//讲师助理id
        private String assistantName;//讲师助理name
        private String currentLiveTeacherUserId;

        public String getCurrentLiveTeacherUserId() {
            return currentLiveTeacherUserId;
        }

        public void setCurrentLiveTeacherUserId(String currentLiveTeacherUserId) {
            this.currentLiveTeacherUserId = currentLiveTeacherUserId;
        }

        public String getAnotherRoomLiveId() {
            return anotherRoomLiveId;
        }

        public void setAnotherRoomLiveId(String anotherRoomLiveId) {
            this.anotherRoomLiveId = anotherRoomLiveId;
        }

        public String getAnotherRoomUserId() {
            return anotherRoomUserId;
        }

        public void setAnotherRoomUserId(String anotherRoomUserId) {
            this.anotherRoomUserId = anotherRoomUserId;
        }

        public int getIsShowAnotherRoom() {
            return isShowAnotherRoom;
        }

        public void setIsShowAnotherRoom(int isShowAnotherRoom) {
            this.isShowAnotherRoom = isShowAnotherRoom;
        }

        public String getGoldStockUrl() {
            return goldStockUrl;
        }

        public void setGoldStockUrl(String goldStockUrl) {
            this.goldStockUrl = goldStockUrl;
        }

        public int getIsStrategy() {
            return isStrategy;
        }

        public void setIsStrategy(int isStrategy) {
            this.isStrategy = isStrategy;
        }

        public int getPasswordStatus() {
            return passwordStatus;
        }

        public void setPasswordStatus(int passwordStatus) {
            this.passwordStatus = passwordStatus;
        }

        public String getPasswordTip() {
            return passwordTip;
        }

        public void setPasswordTip(String passwordTip) {
            this.passwordTip = passwordTip;
        }

        /**
         * The method and the public field share the name isVipRoom, which Java allows. This getter
         * just returns the field as last stamped.
         */
        public boolean isVipRoom() {
            return isVipRoom;
        }

        /**
         * The parameter is named vipRoom, so the bare isVipRoom on the left names the field and is
         * not shadowed.
         */
        public void setVipRoom(boolean vipRoom) {
            isVipRoom = vipRoom;
        }

        public String getLiveRoomType() {
            return liveRoomType;
        }

        public void setLiveRoomType(String liveRoomType) {
            this.liveRoomType = liveRoomType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCustomerURL() {
            return customerURL;
        }

        public void setCustomerURL(String customerURL) {
            this.customerURL = customerURL;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getCurrentLiveTeacherImage() {
            return currentLiveTeacherImage;
        }

        public void setCurrentLiveTeacherImage(String currentLiveTeacherImage) {
            this.currentLiveTeacherImage = currentLiveTeacherImage;
        }

        public String getCurrentLiveTeacherName() {
            return currentLiveTeacherName;
        }

        public void setCurrentLiveTeacherName(String currentLiveTeacherName) {
            this.currentLiveTeacherName = currentLiveTeacherName;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getOnlineCount() {
            return onlineCount;
        }

        public void setOnlineCount(String onlineCount) {
            this.onlineCount = onlineCount;
        }

        public String getLiveName() {
            return liveName;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public String getLiveType() {
            return liveType;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getStreamId() {
            return streamId;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public String getLiveChannel() {
            return liveChannel;
        }

        public void setLiveChannel(String liveChannel) {
            this.liveChannel = liveChannel;
        }

        public String getAssistantId() {
            return assistantId;
        }

        public void setAssistantId(String assistantId) {
            this.assistantId = assistantId;
        }

        public String getAssistantName() {
            return assistantName;
        }

        public void setAssistantName(String assistantName) {
            this.assistantName = assistantName;
        }


        public MaskInfo getMaskInfo() {
            return maskInfo;
        }

        public void setMaskInfo(MaskInfo maskInfo) {
            this.maskInfo = maskInfo;
        }
    }

    /**
     * Inner class for each risk-broadcast entry. start and length are kept as strings and are
     * never parsed here, so any numeric use must convert them and handle bad values itself.
     */
    public class CourseAgreementData implements Serializable {
        private String start;
        private String length;
        private String title;
        private String url;


        public void setStart(String start) {
            this.start = start;
        }


        public void setLength(String length) {
            this.length = length;
        }


        public void setTitle(String title) {
            this.title = title;
        }


        public void setUrl(String url) {
            this.url = url;
        }


        public String getStart() {
            return start;
        }


        public String getLength() {
            return length;
        }


        public String getTitle() {
            return title;
        }


        public String getUrl() {
            return url;
        }

    }

    /**
     * Inner class for the userVilid object. Its endTime is independent of the top-level validtime,
     * even though that field is also read from a key named endTime.
     */
    public class UserVilid implements Serializable {
        private int vilidStatus; //是否拥有有效期 0无 1有
        private String endTime;
        private String vilidMessage;//  长时间有效 或 有效时间至yy-mm-dd
        private String tel;

        public int getVilidStatus() {
            return vilidStatus;
        }

        public void setVilidStatus(int vilidStatus) {
            this.vilidStatus = vilidStatus;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getVilidMessage() {
            return vilidMessage;
        }

        public void setVilidMessage(String vilidMessage) {
            this.vilidMessage = vilidMessage;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Inner class for each tag. All three values are strings; color holds text such as the hex
     * sample in its comment, and nothing here checks its format.
     */
    public class TagListEntity implements Serializable {
        private String text;//": "股票",
        private String matchText;//": "价值投资",
        private String color;//"color":"#D95300"

        public void setText(String text) {
            this.text = text;
        }

        public void setMatchText(String matchText) {
            this.matchText = matchText;
        }

        public void setColor(String color) {
            this.color = color;
        }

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

    /**
     * Returns the same list as getTags; both read the one tagList field.
     */
    public List<TagListEntity> getTagList() {
        return tagList;
    }

    /**
     * Does the same as setTagList: both assign tagList, so whichever is called last wins.
     */
    public void setTags(List<TagListEntity> tags) {
        tagList = tags;
    }

    public void setTagList(List<TagListEntity> tags) {
        tagList = tags;
    }

    public List<TagListEntity> getTags() {
        return tagList;
    }

    public UserVilid getUserVilid() {
        return userVilid;
    }

    public void setUserVilid(UserVilid userVilid) {
        this.userVilid = userVilid;
    }

    public String getAgreementtext() {
        return agreementtext;
    }

    public void setAgreementtext(String agreementtext) {
        this.agreementtext = agreementtext;
    }

    public String getNewagreementtext() {
        return newagreementtext;
    }

    public void setNewagreementtext(String newagreementtext) {
        this.newagreementtext = newagreementtext;
    }

    /**
     * A separate string from livePulic's liveId. Nothing here keeps the two in step.
     */
    public String getPublicLiveId() {
        return publicLiveId;
    }

    public void setPublicLiveId(String publicLiveId) {
        this.publicLiveId = publicLiveId;
    }

    /**
     * Int that defaults to 0 when bannerAdType is missing.
     */
    public int getBannerAdType() {
        return bannerAdType;
    }

    public void setBannerAdType(int bannerAdType) {
        this.bannerAdType = bannerAdType;
    }

    /**
     * Kept as a string. No values are checked or mapped here.
     */
    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }
}
