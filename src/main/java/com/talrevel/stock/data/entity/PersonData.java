/*
 * Holds one person's profile as plain data: text fields, a few int and boolean flags, several
 * lists and five nested static bean types (FundAccount, UserInfoBean with BuleDiamondInfoBean
 * inside it, MenuBean with ContactUsBean inside it, and ShareInfoBean). No method computes, checks
 * or converts anything; every getter returns its field and every setter overwrites it. Most lists
 * start as empty ArrayLists, so their getters return non-null until a setter replaces them.
 * Several facts are kept in more than one field, such as gender, user icons, share text and logout
 * URL. No code keeps those copies in step, so a caller must set each copy it later reads.
 */
package com.talrevel.stock.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no declared constructor, so instances come from the default no-arg constructor and get
 * their state only through the setters and field initializers below; members inherited from
 * ADLinkData are not touched here.
 */
public class PersonData extends ADLinkData {
    /**
     * Every field on these two lines is a String, including counts such as followNum,
     * interestedNum and collectNum. A caller that needs a number must parse it, for example
     * Integer.parseInt("12") gives 12, and must handle null before the setter runs, as well as
     * non-numeric text.
     */
    private String userId, pageTitle, pageUrl, lastVistTime, shareTitle, shareUrl, shareContent, niuren, loginState, addresslist,
            groupTitle, followNum, interestedNum, collectNum;
    /**
     * maxCSEID is an int that reads 0 until setMaxCSEID runs, while maxLCID further down is a
     * String that reads null. Comparing or sorting on both needs a conversion step on one side.
     */
    private int maxCSEID;
    /**
     * These contact fields are separate from UserInfoBean.mobile and mobileStatus. setMobile here
     * leaves getUserInfo().getMobile() unchanged, and the reverse holds too.
     */
    private String email, mobileState, qq, weibo, phoneNum, mobile;
    private String accountID, accountOpening, foreignAccount, grantCompany, foreignOpenUrl, practisCert, foreignRealText, foreignVirtualText;
    /**
     * Stays null until setFundAccount is called, so chaining getFundAccount().getHasOrder() on a
     * fresh object throws NullPointerException.
     */
    private FundAccount fundAccount;
    /**
     * The totals are kept as text exactly as given to the setters, so "1,200.50" and "1200.5" are
     * both stored unchanged and no arithmetic is done here.
     */
    private String totalAssets, totalPoints, totalStock;
    private String userLogoUrlLarge, logoutUrl;
    /**
     * yieldUrl, authUrl and liveUrl are stored as given; nothing in this class checks that they
     * are well-formed URLs or non-empty.
     */
    private String invitationText, invitetitle, inviteurl, contestID, totalYield, isViewYield, realText, fundText, virtualText,
            authStatus, yieldUrl, authTitle, authUrl, stock, contestName, liveUrl, maxLCID;
    /**
     * The counts and ratios here (totalMatchs, totalWarnings, winRatio, ranked) are Strings as
     * well, so an empty string and null are distinct values that a caller may need to treat alike.
     */
    private String totalAccount, available, totalMatchs, totalWarnings, winRatio, ranked, equity, slogan, isAuthFundUser, totalCollect;
    /**
     * The yield fields on these two lines are independent Strings; nothing here derives monthYield
     * from weekYield or totalYield, so each must be set on its own.
     */
    private String monthYield, isViewFund, isViewVForeign, yieldView, vForeignMonthYield, vForeignYield, marketAssets, totalDelegate, backgroundNewUrl,
            authView, mcrpt, pzTitle, pzText, pzTradeState, pzViewState, pzUrl;
    /**
     * A primitive boolean, so it reads false before setGender runs and cannot be null. It is one
     * of four gender values together with genderView, genderType and UserInfoBean.gender, and
     * setting one does not update the others.
     */
    private boolean gender;
    /**
     * Text form of gender kept apart from the boolean above; setGenderView does not change gender
     * or genderType.
     */
    private String genderView;
    /**
     * Topic counts kept as text beside topicList and replyList; adding to those lists does not
     * change replyTopicNum or mainTopicNum, which keep whatever the setters stored.
     */
    private String totalStocks, replyTopicNum, mainTopicNum;
    /**
     * Null until setCourseData is called; there is no empty default object.
     */
    private CourseData courseData;
    /**
     * A String, unlike the int isSetPassword on the next line, so the two "is set" markers need
     * different checks: a null or text test here, a numeric test there.
     */
    private String isSetTradePW;
    /**
     * genderType and IsShow start at -1 while isSetPassword starts at 0. As long as no caller
     * passes -1 itself, -1 lets a reader tell an untouched value from an explicit 0. IsShow has a
     * capital first letter, and getIsShow and setIsShow depend on that spelling.
     */
    private int genderType = -1, IsShow = -1, isSetPassword;
    /**
     * Null until setUserInfo runs. Its slogan, userId and userIcons are separate fields from the
     * same-named fields of this class.
     */
    private UserInfoBean userInfo;
    /**
     * Reads false until setLiveSwitch runs; it has no link to liveDatas or liveUrl, so a true
     * switch can sit beside a null liveDatas.
     */
    private boolean liveSwitch;
    /**
     * The ArrayList initializers on this line and the ones below mean a fresh object returns
     * empty, non-null lists. A setter given null undoes that, and the getter then returns null.
     */
    private List<NoteList.PlanListDataBean> planList = new ArrayList<>();
    private List<StockMatchData> stockMatchList = new ArrayList<>();
    private List<StockMatchData> unStartList = new ArrayList<>();
    /**
     * One declaration makes two separate ArrayList objects, so adding to topicList never shows up
     * in replyList.
     */
    private List<TopicData> topicList = new ArrayList<>(), replyList = new ArrayList<>();
    /**
     * The element type is Object, so a reader must test each element with instanceof or cast it;
     * any type can be added.
     */
    private List<Object> dynamicList = new ArrayList<>();
    /**
     * Empty until filled; getAccountList hands back this same list object, so callers share it
     * with this instance.
     */
    private List<TradeAccountData> accountList = new ArrayList<>();

    /**
     * Starts empty here, while UserInfoBean.userIcons starts null; the two lists are independent.
     */
    private List<Integer> userIcons = new ArrayList<>();
    private List<TaskData> taskList = new ArrayList<>();
    /**
     * Three related Strings, each set by its own setter; setting financialState does not fill
     * financialTitle or financialText.
     */
    private String financialState, financialTitle, financialText;
    private String isCard;

    /**
     * Null until setBestVideo runs; there is no empty default instance.
     */
    private PersonBestVideoData bestVideo;
    /**
     * Holds GeniusRankingData, not StockMatchData as stockMatchList and unStartList do, so the
     * match lists cannot be merged without conversion.
     */
    private List<GeniusRankingData> matchList = new ArrayList<>();

    /**
     * Underscored names are used as they stand; their accessors are getFund_yield, setFund_yield
     * and so on, so renaming a field here does not rename those methods.
     */
    private String fund_yield, fund_myield, fund_retracement, tradeInfo, fundTitle;
    private String isComplete;
    /**
     * Unlike most lists here, menu has no initializer and is null until setMenu runs. Each inner
     * list is one group of MenuBean items, and inner lists may differ in length or be empty.
     */
    private List<List<MenuBean>> menu;

    /**
     * Null until setFriendData runs; friendNum further down is a separate String and is not
     * derived from it.
     */
    private FriendData friendData;

    /**
     * Kept apart from UserInfoBean.BuleDiamondInfoBean.url; setting one leaves the other as it
     * was.
     */
    private String blueDiamondUrl;

    /**
     * No initializer, so getDynamicTradeDatas returns null until setDynamicTradeDatas runs, unlike
     * dynamicList, which starts empty.
     */
    private List<DynamicTradeData.ListBean> dynamicTradeDatas;

    private String vipSign;

    private String vipInfo;

    /**
     * All nine are Strings with no default, so each reads null until its own setter runs.
     */
    private String avgHoldingDay, avgMonthYield, backgroundUrl, companyText, friendNum, logoPhoneID, logoPhoneUrl, retracement, weekYield;
    /**
     * Null until setLiveDatas runs, independent of liveSwitch and liveUrl.
     */
    private LiveData liveDatas;
    /**
     * A nested copy of share title, URL and content that lives beside the flat shareTitle,
     * shareUrl and shareContent fields; neither form fills the other.
     */
    private ShareInfoBean shareInfo;

    public String getUserLogoUrlLarge() {
        return userLogoUrlLarge;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getAvailable() {
        return available;
    }

    public String getTotalMatchs() {
        return totalMatchs;
    }

    public String getRanked() {
        return ranked;
    }

    public String getTotalAccount() {
        return totalAccount;
    }

    public String getEquity() {
        return equity;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getTotalStock() {
        return totalStock;
    }

    public String getContestID() {
        return contestID;
    }

    public String getUserId() {
        return userId;
    }

    public String getTotalYield() {
        return totalYield;
    }

    public String getInvitationText() {
        return invitationText;
    }

    public String getInvitetitle() {
        return invitetitle;
    }

    public String getInviteurl() {
        return inviteurl;
    }

    public String getYieldUrl() {
        return yieldUrl;
    }

    public String getVirtualText() {
        return virtualText;
    }

    public String getFundText() {
        return fundText;
    }

    public String getRealText() {
        return realText;
    }

    public boolean isGender() {
        return gender;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getAddresslist() {
        return addresslist;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getLoginState() {
        return loginState;
    }

    public String getLastVistTime() {
        return lastVistTime;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getQq() {
        return qq;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getAccountOpening() {
        return accountOpening;
    }

    public String getForeignAccount() {
        return foreignAccount;
    }

    public String getGrantCompany() {
        return grantCompany;
    }

    public String getForeignOpenUrl() {
        return foreignOpenUrl;
    }

    public String getPractisCert() {
        return practisCert;
    }

    public String getForeignRealText() {
        return foreignRealText;
    }

    public String getForeignVirtualText() {
        return foreignVirtualText;
    }

    public String getFriendNum() {
        return friendNum;
    }

    /**
     * Stores the given text as is, including null or an empty string; no count is parsed or
     * checked.
     */
    public void setFriendNum(String friendNum) {
        this.friendNum = friendNum;
    }

    public String getNiuren() {
        return niuren;
    }

    public String getStock() {
        return stock;
    }

    public String getContestName() {
        return contestName;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    /**
     * Returns -1 if setIsShow has never been called, because of the field initializer.
     */
    public int getIsShow() {
        return IsShow;
    }

    public String getBackgroundNewUrl() {
        return backgroundNewUrl;
    }

    public String getBlueDiamondUrl() {
        return blueDiamondUrl;
    }

    public String getPzTitle() {
        return pzTitle;
    }

    public String getPzText() {
        return pzText;
    }

    public String getPzUrl() {
        return pzUrl;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    /**
     * May return null, since menu has no default; iterate only after a null check.
     */
    public List<List<MenuBean>> getMenu() {
        return menu;
    }
    public String getVipInfo() {
        return vipInfo;
    }

    public String getFinancialText() {
        return financialText;
    }

    /**
     * Returns 0 when setIsSetPassword has never run, so an untouched value cannot be told apart
     * from an explicit 0.
     */
    public int getIsSetPassword() {
        return isSetPassword;
    }

    public String getFund_yield() {
        return fund_yield;
    }

    public String getFund_myield() {
        return fund_myield;
    }

    public String getFund_retracement() {
        return fund_retracement;
    }

    /**
     * Returns the stored object itself, so changes made through the returned FundAccount are seen
     * by every holder of this PersonData.
     */
    public FundAccount getFundAccount() {
        return fundAccount;
    }

    /**
     * Keeps the reference without copying; later changes to the passed FundAccount show through
     * getFundAccount.
     */
    public void setFundAccount(FundAccount fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getIsSetTradePW() {
        return isSetTradePW;
    }

    public void setIsSetTradePW(String isSetTradePW) {
        // Accepts any String, including null, which a reader checking for a set trade password
        // must then handle.
        this.isSetTradePW = isSetTradePW;
    }

    public FriendData getFriendData() {
        return friendData;
    }

    public void setFriendData(FriendData friendData) {
        this.friendData = friendData;
    }

    public String getIsCard() {
        return isCard;
    }

    public void setIsCard(String isCard) {
        this.isCard = isCard;
    }

    public String getPzTradeState() {
        return pzTradeState;
    }

    public String getPzViewState() {
        return pzViewState;
    }

    public String getMonthYield() {
        return monthYield;
    }

    public String getIsViewFund() {
        return isViewFund;
    }

    public String getIsViewVForeign() {
        return isViewVForeign;
    }

    public String getYieldView() {
        return yieldView;
    }

    public String getvForeignMonthYield() {
        return vForeignMonthYield;
    }

    public String getvForeignYield() {
        return vForeignYield;
    }

    public String getMarketAssets() {
        return marketAssets;
    }

    public String getTotalDelegate() {
        return totalDelegate;
    }

    public String getAuthView() {
        return authView;
    }

    public String getMcrpt() {
        return mcrpt;
    }

    public String getGenderView() {
        return genderView;
    }

    public String getTotalStocks() {
        return totalStocks;
    }

    public String getTotalWarnings() {
        return totalWarnings;
    }

    public String getTotalCollect() {
        return totalCollect;
    }

    public String getIsAuthFundUser() {
        return isAuthFundUser;
    }

    public CourseData getCourseData() {
        return courseData;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public String getReplyTopicNum() {
        return replyTopicNum;
    }

    public String getMainTopicNum() {
        return mainTopicNum;
    }

    /**
     * Returns the live list, not a copy: adding to it changes this object's plan list, and it is
     * null only if setPlanList(null) ran.
     */
    public List<NoteList.PlanListDataBean> getPlanList() {
        return planList;
    }

    /**
     * -1 until setGenderType runs; any int is accepted, so the range of valid values is not
     * enforced here.
     */
    public int getGenderType() {
        return genderType;
    }

    /**
     * Returns null until setDynamicTradeDatas is called.
     */
    public List<DynamicTradeData.ListBean> getDynamicTradeDatas() {
        return dynamicTradeDatas;
    }

    public String getVipSign() {
        return vipSign;
    }

    /**
     * Returns the shared list instance; clearing it empties this object's accounts as well.
     */
    public List<TradeAccountData> getAccountList() {
        return accountList;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public String getAvgHoldingDay() {
        return avgHoldingDay;
    }

    public String getAvgMonthYield() {
        return avgMonthYield;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public PersonBestVideoData getBestVideo() {
        return bestVideo;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getCompanyText() {
        return companyText;
    }

    /**
     * Elements come back as Object and need casting by the caller.
     */
    public List<Object> getDynamicList() {
        return dynamicList;
    }

    public String getEmail() {
        return email;
    }

    public String getFinancialState() {
        return financialState;
    }

    public String getFinancialTitle() {
        return financialTitle;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getFundTitle() {
        return fundTitle;
    }

    public String getInterestedNum() {
        return interestedNum;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public String getIsViewYield() {
        return isViewYield;
    }

    /**
     * Null when setLiveDatas has not run, even if isLiveSwitch returns true.
     */
    public LiveData getLiveDatas() {
        return liveDatas;
    }

    public String getLogoPhoneID() {
        return logoPhoneID;
    }

    public String getLogoPhoneUrl() {
        return logoPhoneUrl;
    }

    /**
     * The same list object that setMatchList stored, or the initial empty list.
     */
    public List<GeniusRankingData> getMatchList() {
        return matchList;
    }

    /**
     * 0 when never set; an int, so it cannot signal "absent" with null as maxLCID can.
     */
    public int getMaxCSEID() {
        return maxCSEID;
    }

    public String getMaxLCID() {
        return maxLCID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileState() {
        return mobileState;
    }

    /**
     * replyList is its own list, distinct from topicList, even though both hold TopicData.
     */
    public List<TopicData> getReplyList() {
        return replyList;
    }

    public String getRetracement() {
        return retracement;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public List<StockMatchData> getStockMatchList() {
        return stockMatchList;
    }

    public List<TaskData> getTaskList() {
        return taskList;
    }

    public List<TopicData> getTopicList() {
        return topicList;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public List<StockMatchData> getUnStartList() {
        return unStartList;
    }

    /**
     * The list is shared with this object, so adding 5 to the returned list makes
     * getUserIcons().contains(5) true afterward.
     */
    public List<Integer> getUserIcons() {
        return userIcons;
    }

    /**
     * Null until setUserInfo runs; chain calls only after a null check.
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getWeekYield() {
        return weekYield;
    }

    /**
     * false by default, since the field is a primitive boolean.
     */
    public boolean isLiveSwitch() {
        return liveSwitch;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    /**
     * Replaces the list reference; passing null drops the empty default, and getAccountList then
     * returns null.
     */
    public void setAccountList(List<TradeAccountData> accountList) {
        this.accountList = accountList;
    }

    public void setAccountOpening(String accountOpening) {
        this.accountOpening = accountOpening;
    }

    public void setAddresslist(String addresslist) {
        this.addresslist = addresslist;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setAuthView(String authView) {
        this.authView = authView;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setAvgHoldingDay(String avgHoldingDay) {
        this.avgHoldingDay = avgHoldingDay;
    }

    public void setAvgMonthYield(String avgMonthYield) {
        this.avgMonthYield = avgMonthYield;
    }

    public void setBackgroundNewUrl(String backgroundNewUrl) {
        this.backgroundNewUrl = backgroundNewUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    /**
     * Stores the reference as given, with no null check.
     */
    public void setBestVideo(PersonBestVideoData bestVideo) {
        this.bestVideo = bestVideo;
    }

    public void setBlueDiamondUrl(String blueDiamondUrl) {
        this.blueDiamondUrl = blueDiamondUrl;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setCompanyText(String companyText) {
        this.companyText = companyText;
    }

    public void setContestID(String contestID) {
        this.contestID = contestID;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public void setCourseData(CourseData courseData) {
        this.courseData = courseData;
    }

    /**
     * Replaces the list, so a caller holding the old list from getDynamicList no longer sees this
     * object's elements.
     */
    public void setDynamicList(List<Object> dynamicList) {
        this.dynamicList = dynamicList;
    }

    /**
     * Storing a list here is the only way getDynamicTradeDatas stops returning null.
     */
    public void setDynamicTradeDatas(List<DynamicTradeData.ListBean> dynamicTradeDatas) {
        this.dynamicTradeDatas = dynamicTradeDatas;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public void setFinancialState(String financialState) {
        this.financialState = financialState;
    }

    public void setFinancialText(String financialText) {
        this.financialText = financialText;
    }

    public void setFinancialTitle(String financialTitle) {
        this.financialTitle = financialTitle;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setForeignAccount(String foreignAccount) {
        this.foreignAccount = foreignAccount;
    }

    public void setForeignOpenUrl(String foreignOpenUrl) {
        this.foreignOpenUrl = foreignOpenUrl;
    }

    public void setForeignRealText(String foreignRealText) {
        this.foreignRealText = foreignRealText;
    }

    public void setForeignVirtualText(String foreignVirtualText) {
        this.foreignVirtualText = foreignVirtualText;
    }

    public void setFundText(String fundText) {
        this.fundText = fundText;
    }

    public void setFundTitle(String fundTitle) {
        this.fundTitle = fundTitle;
    }

    public void setFund_myield(String fund_myield) {
        this.fund_myield = fund_myield;
    }

    public void setFund_retracement(String fund_retracement) {
        this.fund_retracement = fund_retracement;
    }

    public void setFund_yield(String fund_yield) {
        this.fund_yield = fund_yield;
    }

    /**
     * Changes only the boolean; genderView, genderType and UserInfoBean.gender keep their earlier
     * values.
     */
    public void setGender(boolean gender) {
        this.gender = gender;
    }

    /**
     * Any int is stored; passing -1 makes the value look untouched again.
     */
    public void setGenderType(int genderType) {
        this.genderType = genderType;
    }

    public void setGenderView(String genderView) {
        this.genderView = genderView;
    }

    public void setGrantCompany(String grantCompany) {
        this.grantCompany = grantCompany;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setInterestedNum(String interestedNum) {
        this.interestedNum = interestedNum;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }

    public void setInvitetitle(String invitetitle) {
        this.invitetitle = invitetitle;
    }

    public void setInviteurl(String inviteurl) {
        this.inviteurl = inviteurl;
    }

    public void setIsAuthFundUser(String isAuthFundUser) {
        this.isAuthFundUser = isAuthFundUser;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    /**
     * The parameter isShow differs from the field IsShow only in case, which is why plain IsShow =
     * isShow needs no this. If the parameter were renamed to IsShow, the line would assign the
     * parameter to itself and the field would stay -1.
     */
    public void setIsShow(int isShow) {
        IsShow = isShow;
    }

    public void setIsViewFund(String isViewFund) {
        this.isViewFund = isViewFund;
    }

    public void setIsViewVForeign(String isViewVForeign) {
        this.isViewVForeign = isViewVForeign;
    }

    public void setIsViewYield(String isViewYield) {
        this.isViewYield = isViewYield;
    }

    public void setLastVistTime(String lastVistTime) {
        this.lastVistTime = lastVistTime;
    }

    public void setLiveDatas(LiveData liveDatas) {
        this.liveDatas = liveDatas;
    }

    public void setLiveSwitch(boolean liveSwitch) {
        this.liveSwitch = liveSwitch;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }

    public void setLogoPhoneID(String logoPhoneID) {
        this.logoPhoneID = logoPhoneID;
    }

    public void setLogoPhoneUrl(String logoPhoneUrl) {
        this.logoPhoneUrl = logoPhoneUrl;
    }

    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    public void setMainTopicNum(String mainTopicNum) {
        this.mainTopicNum = mainTopicNum;
    }

    public void setMarketAssets(String marketAssets) {
        this.marketAssets = marketAssets;
    }

    /**
     * Replaces the initial empty list; passing null makes getMatchList return null.
     */
    public void setMatchList(List<GeniusRankingData> matchList) {
        this.matchList = matchList;
    }

    /**
     * Any int is accepted, negative values included; nothing here keeps it in step with maxLCID.
     */
    public void setMaxCSEID(int maxCSEID) {
        this.maxCSEID = maxCSEID;
    }

    public void setMaxLCID(String maxLCID) {
        this.maxLCID = maxLCID;
    }

    public void setMcrpt(String mcrpt) {
        this.mcrpt = mcrpt;
    }

    /**
     * The outer list and each inner list are kept by reference, so edits made by the caller
     * afterward show through getMenu.
     */
    public void setMenu(List<List<MenuBean>> menu) {
        this.menu = menu;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileState(String mobileState) {
        this.mobileState = mobileState;
    }

    public void setMonthYield(String monthYield) {
        this.monthYield = monthYield;
    }

    public void setNiuren(String niuren) {
        this.niuren = niuren;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * A null argument makes getPlanList return null instead of an empty list.
     */
    public void setPlanList(List<NoteList.PlanListDataBean> planList) {
        this.planList = planList;
    }

    public void setPractisCert(String practisCert) {
        this.practisCert = practisCert;
    }

    public void setPzText(String pzText) {
        this.pzText = pzText;
    }

    public void setPzTitle(String pzTitle) {
        this.pzTitle = pzTitle;
    }

    public void setPzTradeState(String pzTradeState) {
        this.pzTradeState = pzTradeState;
    }

    public void setPzUrl(String pzUrl) {
        this.pzUrl = pzUrl;
    }

    public void setPzViewState(String pzViewState) {
        this.pzViewState = pzViewState;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRanked(String ranked) {
        this.ranked = ranked;
    }

    public void setRealText(String realText) {
        this.realText = realText;
    }

    public void setReplyList(List<TopicData> replyList) {
        this.replyList = replyList;
    }

    public void setReplyTopicNum(String replyTopicNum) {
        this.replyTopicNum = replyTopicNum;
    }

    public void setRetracement(String retracement) {
        this.retracement = retracement;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setStockMatchList(List<StockMatchData> stockMatchList) {
        this.stockMatchList = stockMatchList;
    }

    public void setTaskList(List<TaskData> taskList) {
        this.taskList = taskList;
    }

    public void setTopicList(List<TopicData> topicList) {
        this.topicList = topicList;
    }

    public void setTotalAccount(String totalAccount) {
        this.totalAccount = totalAccount;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public void setTotalCollect(String totalCollect) {
        this.totalCollect = totalCollect;
    }

    public void setTotalDelegate(String totalDelegate) {
        this.totalDelegate = totalDelegate;
    }

    public void setTotalMatchs(String totalMatchs) {
        this.totalMatchs = totalMatchs;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setTotalStock(String totalStock) {
        this.totalStock = totalStock;
    }

    public void setTotalStocks(String totalStocks) {
        this.totalStocks = totalStocks;
    }

    public void setTotalWarnings(String totalWarnings) {
        this.totalWarnings = totalWarnings;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public void setUnStartList(List<StockMatchData> unStartList) {
        this.unStartList = unStartList;
    }

    /**
     * Sets only this class's userIcons; the list inside userInfo is left alone.
     */
    public void setUserIcons(List<Integer> userIcons) {
        this.userIcons = userIcons;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the reference, so a later setUserInfo(null) makes getUserInfo return null again.
     */
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserLogoUrlLarge(String userLogoUrlLarge) {
        this.userLogoUrlLarge = userLogoUrlLarge;
    }

    public void setVipInfo(String vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void setVipSign(String vipSign) {
        this.vipSign = vipSign;
    }

    public void setVirtualText(String virtualText) {
        this.virtualText = virtualText;
    }

    public void setWeekYield(String weekYield) {
        this.weekYield = weekYield;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }

    public void setYieldUrl(String yieldUrl) {
        this.yieldUrl = yieldUrl;
    }

    public void setYieldView(String yieldView) {
        this.yieldView = yieldView;
    }

    public void setvForeignMonthYield(String vForeignMonthYield) {
        this.vForeignMonthYield = vForeignMonthYield;
    }

    public void setvForeignYield(String vForeignYield) {
        this.vForeignYield = vForeignYield;
    }

    /**
     * A static nested class, so it can be created without a PersonData. Its int fields read 0 and
     * its Strings read null until their setters run. Because it extends nothing and overrides
     * nothing, equals compares identity, so two FundAccount objects with the same values are not
     * equal.
     */
    public static class FundAccount {
        /**
         * hasOrder, depositStatus, hasHyTradePwd, khViewed, khAuditStatus and hasLevel2 are plain
         * ints; 0 before any setter runs cannot be told apart from an explicit 0.
         */
        private int hasOrder;
        private int depositStatus;
        private int hasHyTradePwd;
        /**
         * Same name as the enclosing field of type FundAccount, but this one is a String inside
         * the nested object.
         */
        private String fundAccount;
        private int khViewed;
        /**
         * Separate from PersonData.logoutUrl; the two may hold different values, and setting one
         * does not change the other.
         */
        private String logoutUrl;
        /**
         * Stored apart from logoutUrl; both Strings are set and read on their own.
         */
        private String logoutTipUrl;
        private int khAuditStatus;
        private int hasLevel2;

        public int getHasOrder() {
            return hasOrder;
        }

        public int getDepositStatus() {
            return depositStatus;
        }

        public int getHasHyTradePwd() {
            return hasHyTradePwd;
        }

        public String getFundAccount() {
            return fundAccount;
        }

        public int getKhViewed() {
            return khViewed;
        }

        public String getLogoutUrl() {
            return logoutUrl;
        }

        public String getLogoutTipUrl() {
            return logoutTipUrl;
        }

        public int getKhAuditStatus() {
            return khAuditStatus;
        }

        public int getHasLevel2() {
            return hasLevel2;
        }

        public void setDepositStatus(int depositStatus) {
            this.depositStatus = depositStatus;
        }

        public void setHasOrder(int hasOrder) {
            this.hasOrder = hasOrder;
        }

        public void setHasHyTradePwd(int hasHyTradePwd) {
            this.hasHyTradePwd = hasHyTradePwd;
        }

        public void setFundAccount(String fundAccount) {
            this.fundAccount = fundAccount;
        }

        public void setKhViewed(int khViewed) {
            this.khViewed = khViewed;
        }

        public void setLogoutUrl(String logoutUrl) {
            this.logoutUrl = logoutUrl;
        }

        public void setLogoutTipUrl(String logoutTipUrl) {
            this.logoutTipUrl = logoutTipUrl;
        }

        public void setKhAuditStatus(int khAuditStatus) {
            this.khAuditStatus = khAuditStatus;
        }

        public void setHasLevel2(int hasLevel2) {
            this.hasLevel2 = hasLevel2;
        }
    }

    /**
     * Static nested class holding a second copy of user details. Here userId is an int, while
     * PersonData.userId is a String, so moving the id between them needs a conversion, for example
     * String.valueOf(42) gives "42". Object equality is identity, since equals is not overridden.
     */
    public static class UserInfoBean {

        private String slogan;
        private int userId;
        private String userLogoUrl;
        private String userName;
        /**
         * An int gender, unlike the enclosing class's boolean gender; it reads 0 until setGender
         * runs.
         */
        private int gender;
        private String name;
        private String genderView;
        private String mobile;
        private String mobileView;
        /**
         * mobileStatus is an int here, while PersonData.mobileState is a String; the two are not
         * linked.
         */
        private int mobileStatus;
        private String idCard;
        private String resume;
        /**
         * Null until setBuleDiamondInfo runs; the field name keeps its spelling, and the accessors
         * getBuleDiamondInfo and setBuleDiamondInfo match it.
         */
        private BuleDiamondInfoBean buleDiamondInfo;
        private int state;
        private int type;
        /**
         * No initializer, so getUserIcons on this bean returns null until set, unlike the outer
         * userIcons, which starts empty.
         */
        private List<Integer> userIcons;
        /**
         * The three counts are Strings and separate from PersonData.followNum, interestedNum and
         * collectNum.
         */
        private String followerNumber;
        private String interestedNumber;
        private String favoriteNumber;

        public String getSlogan() {
            return slogan;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public String getUserName() {
            return userName;
        }

        public int getGender() {
            return gender;
        }

        public String getName() {
            return name;
        }

        public String getGenderView() {
            return genderView;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobileView() {
            return mobileView;
        }

        public int getMobileStatus() {
            return mobileStatus;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getResume() {
            return resume;
        }

        public BuleDiamondInfoBean getBuleDiamondInfo() {
            return buleDiamondInfo;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public String getFollowerNumber() {
            return followerNumber;
        }

        public String getInterestedNumber() {
            return interestedNumber;
        }

        public String getFavoriteNumber() {
            return favoriteNumber;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserLogoUrl(String userLogoUrl) {
            this.userLogoUrl = userLogoUrl;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGenderView(String genderView) {
            this.genderView = genderView;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMobileView(String mobileView) {
            this.mobileView = mobileView;
        }

        public void setMobileStatus(int mobileStatus) {
            this.mobileStatus = mobileStatus;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }

        public void setBuleDiamondInfo(BuleDiamondInfoBean buleDiamondInfo) {
            this.buleDiamondInfo = buleDiamondInfo;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setFollowerNumber(String followerNumber) {
            this.followerNumber = followerNumber;
        }

        public void setInterestedNumber(String interestedNumber) {
            this.interestedNumber = interestedNumber;
        }

        public void setFavoriteNumber(String favoriteNumber) {
            this.favoriteNumber = favoriteNumber;
        }

        /**
         * May return null; the returned list, when present, is the stored one, not a copy.
         */
        public List<Integer> getUserIcons() {
            return userIcons;
        }

        public void setUserIcons(List<Integer> userIcons) {
            this.userIcons = userIcons;
        }

        /**
         * Three Strings, each null until set; url here is independent of
         * PersonData.blueDiamondUrl.
         */
        public static class BuleDiamondInfoBean {

            private String url;
            private String title;
            private String content;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

    }

    /**
     * One entry inside a group of the outer menu list. type is an int that reads 0 when unset, and
     * contactUs stays null unless setContactUs is called, so callers should check it before
     * reading the phone.
     */
    public static class MenuBean {

        private String title;
        private String value;
        private int type;
        /**
         * Null by default; filled only through setContactUs.
         */
        private ContactUsBean contactUs;
        private String iconUrl;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public int getType() {
            return type;
        }

        public ContactUsBean getContactUs() {
            return contactUs;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setContactUs(ContactUsBean contactUs) {
            this.contactUs = contactUs;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * Two Strings, phone and relief, with no format check; either may be null.
         */
        public static class ContactUsBean {

            private String phone;
            private String relief;

            public String getPhone() {
                return phone;
            }

            public String getRelief() {
                return relief;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setRelief(String relief) {
                this.relief = relief;
            }
        }
    }

    /**
     * A static nested holder for share content, title and URL, apart from the flat share fields of
     * PersonData; updating one set leaves the other untouched.
     */
    public static class ShareInfoBean {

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

        /**
         * Stores the URL text as given; nothing here checks or encodes it.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }

}
