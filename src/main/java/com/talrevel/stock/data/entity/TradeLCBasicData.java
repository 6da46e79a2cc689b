/*
 * Holds account, balance, product, profit and agreement data as plain fields with getters and
 * setters, and the only logic is in getTotalFund, which formats its stored double to two decimals.
 * Callers fill an instance through the setters and read it back through the getters, and no method
 * reads or changes any field other than its own. Status codes such as result, BankStatus,
 * RealStatus and tradepwdStatus are plain ints that read 0 until set, and most object and list
 * fields stay null until set. Only productList, productStartList and productEndList start as empty
 * lists. An instance can carry another instance of this same class in userStatusInfo.
 */
package com.talrevel.stock.data.entity;

import java.util.ArrayList;
import java.util.List;

public class TradeLCBasicData {
    /**
     * Kept as a raw double, and getAvableBalance returns it unrounded, unlike totalFund, whose
     * getter formats it to two decimals.
     */
    private double avableBalance;
    private String bankMaintain;
    /**
     * bankinfo (a String) and bankInfo (a FinacialBankInfo object) differ only in the case of one
     * letter, and getBankinfo and getBankInfo read different fields, so pick the accessor by its
     * return type.
     */
    private String bankinfo;
    /**
     * The field name starts with a capital letter, so setInsurance can assign it without this
     * because the parameter name differs in case; the two names must stay distinct or the setter
     * would assign the parameter to itself.
     */
    private String Insurance;
    /**
     * Stored as a double but read back only as a two-decimal String through getTotalFund; no
     * getter returns the raw number.
     */
    private double totalFund;
    private FinacialBankInfo bankInfo;
    private String mobile;
    private String message;
    private String realName;
    /// result=1 代表成功
    private int result;
    /**
     * Kept as text, so no count parsing happens here; its accessors are spelled getpTotalCount and
     * setpTotalCount with a lowercase p.
     */
    private String pTotalCount;
    private String supportbank;
    private String prodouctinfo;
    private String structprodouctinfo;
    /// 安全服务四部分费率拼接成的字符串
    private String structstring;
    /// 新手专享是否可用，y代表可用，n代表不可用
    private String newbuyflag;
    /// 新手专享协议url
    private String protocolSum;
    /**
     * Starts as an empty list, so getProductList returns a non-null list until setProductList
     * replaces it. The same holds for productStartList and productEndList, while every other list
     * field here starts null.
     */
    private List<FinacialProductData> productList = new ArrayList<>();
    //活期定期
    private List<FinacialAssetsData> demandList;
    private List<FinacialAssetsData> depositList;
    private String bankName;
    private String unLoginTip;
    //银联返回
    private String payagreementlink;//代付协议
    private String authagreementlink;//支付协议
    private String safeurl;//安全保障协议
    //alerttype    alert        action        alertandback       コメント参照
//    01：alert提示信息后，跳转到普通银行登陆画面
//    02：点击okボタン，跳转到普通银行登陆画面
//    03：回首页
//    04：回登录页
    private String action;
    /**
     * The alert-type code is kept as a plain String, and neither setter checks it against the
     * codes listed above. action is stored separately, and nothing links the two values.
     */
    private String alerttype;
    private String totalProfit;    // 累计收益
    private String userProfit;    // 我的收益
    private String yesterdayProfit;    // 昨日收益
    /**
     * A String state kept apart from the int tradepwdStatus below; the class never copies one into
     * the other, so each must be set on its own.
     */
    private String tradePwdState;
    /**
     * Declared without private, so classes in this package can read or replace the list directly
     * as well as through getCarouselList and setCarouselList.
     */
    List<ADLinkData> carouselList;
    private List<FinacialProductData> productStartList = new ArrayList<>();
    private List<FinacialProductData> productEndList = new ArrayList<>();
    private List<FinacialBalance> balanceList;//账户余额列表
    private List<FinancialTransactionData> transactionList;//财富明细
    private List<FinacialAssetsData> recommendList;//推荐理财
    private List<FinancialEarningData> earningList;//收益列表
    private List<FinancialInvestData> investList;//投资记录
    private List<FinancialEarningData> demandDateDatas;//活期收益列表
    /**
     * These three lists are package-private like carouselList and share one element type; each has
     * its own getter and setter, and nothing merges them.
     */
    List<FinancialSubscribeInfoData> productdetailList;
    List<FinancialSubscribeInfoData> fundsecurityList;
    List<FinancialSubscribeInfoData> productintroList;
    /**
     * Holds the same element type as the single bankInfo field, but the two are independent, and
     * setting one does not touch the other.
     */
    private List<FinacialBankInfo> paymentList;//开户新增默认支付方式
    private List<FinancialMyTermData> myTermDataList;
    private int tradepwdStatus;
    private String surpportTel;//联系客服电话
    private String qq;//QQ号码
    private String tel;//服务时间
    private List<FinancialProtocol> protocolList;//转入协议列表
    public String getAction() {
        return action;
    }




    private String loginMes;//登陆或者解除UIWebView流程消息
    private String showString;//登录页显示"获得手机验证码"


    public void setAction(String action) {
        this.action = action;
    }

    public String getAlerttype() {
        return alerttype;
    }

    public void setAlerttype(String alerttype) {
        this.alerttype = alerttype;
    }

    public String getBankMaintain() {
        return bankMaintain;
    }

    public void setBankMaintain(String bankMaintain) {
        this.bankMaintain = bankMaintain;
    }

    public List<FinacialAssetsData> getDemandList() {
        return demandList;
    }

    public void setDemandList(List<FinacialAssetsData> demandList) {
        this.demandList = demandList;
    }

    public List<FinacialAssetsData> getDepositList() {
        return depositList;
    }

    public void setDepositList(List<FinacialAssetsData> depositList) {
        this.depositList = depositList;
    }

    public String getAuthagreementlink() {
        return authagreementlink;
    }

    public void setAuthagreementlink(String authagreementlink) {
        this.authagreementlink = authagreementlink;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPayagreementlink() {
        return payagreementlink;
    }

    public void setPayagreementlink(String payagreementlink) {
        this.payagreementlink = payagreementlink;
    }

    public String getSafeurl() {
        return safeurl;
    }

    public void setSafeurl(String safeurl) {
        this.safeurl = safeurl;
    }

    public String getUnLoginTip() {
        return unLoginTip;
    }

    public void setUnLoginTip(String unLoginTip) {
        this.unLoginTip = unLoginTip;
    }

    public List<FinacialProductData> getProductEndList() {
        return productEndList;
    }

    public void setProductEndList(List<FinacialProductData> productEndList) {
        this.productEndList = productEndList;
    }

    public List<FinacialProductData> getProductStartList() {
        return productStartList;
    }

    public void setProductStartList(List<FinacialProductData> productStartList) {
        this.productStartList = productStartList;
    }

    public List<ADLinkData> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<ADLinkData> carouselList) {
        this.carouselList = carouselList;
    }

    public String getBankinfo() {
        return bankinfo;
    }

    public void setBankinfo(String bankinfo) {
        this.bankinfo = bankinfo;
    }

    public String getInsurance() {
        return Insurance;
    }

    public void setInsurance(String insurance) {
        Insurance = insurance;
    }

    public String getBankProfit() {
        return bankProfit;
    }

    public void setBankProfit(String bankProfit) {
        this.bankProfit = bankProfit;
    }

    /**
     * Declared between accessors, which has no effect in Java; getBankProfit returns null until
     * setBankProfit is called.
     */
    private String bankProfit;

    public String getTradePwdState() {
        return tradePwdState;
    }

    public void setTradePwdState(String tradePwdState) {
        this.tradePwdState = tradePwdState;
    }

    /**
     * Formats the stored double with two decimals through String.format, which rounds and uses the
     * default locale's decimal separator. For example, 1234.5 becomes "1234.50", 3.0 becomes
     * "3.00", and a never-set field gives "0.00" in a locale that uses a dot.
     */
    public String getTotalFund() {
        return String.format("%.2f", totalFund);
    }

    /**
     * Stores the value untouched; rounding happens only at read time in getTotalFund, so repeated
     * reads never compound rounding.
     */
    public void setTotalFund(double totalFund) {
        this.totalFund = totalFund;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getUserProfit() {
        return userProfit;
    }

    public void setUserProfit(String userProfit) {
        this.userProfit = userProfit;
    }

    public String getYesterdayProfit() {
        return yesterdayProfit;
    }

    public void setYesterdayProfit(String yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
    }

    public String getShareflag() {
        return shareflag;
    }

    public void setShareflag(String shareflag) {
        this.shareflag = shareflag;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The four share fields are Strings with no checks; shareflag is text rather than a boolean,
     * so callers compare its text.
     */
    private String shareflag;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getpTotalCount() {
        return pTotalCount;
    }

    public void setpTotalCount(String pTotalCount) {
        this.pTotalCount = pTotalCount;
    }

    public String getProdouctinfo() {
        return prodouctinfo;
    }

    public void setProdouctinfo(String prodouctinfo) {
        this.prodouctinfo = prodouctinfo;
    }

    /**
     * Returns another instance of this same class nested inside this one, or null when none was
     * set; its fields are separate from this instance's fields.
     */
    public TradeLCBasicData getUserStatusInfo() {
        return userStatusInfo;
    }

    public void setUserStatusInfo(TradeLCBasicData userStatusInfo) {
        this.userStatusInfo = userStatusInfo;
    }

    private TradeLCBasicData userStatusInfo;

    public List<FinacialProductData> getProductList() {
        return productList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes through either
     * reference show up in both; passing null makes getProductList return null.
     */
    public void setProductList(List<FinacialProductData> productList) {
        this.productList = productList;
    }

    /**
     * An instance whose result was never set reads 0, because int fields default to zero, and 0
     * differs from 1.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public FinacialBankInfo getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(FinacialBankInfo bankInfo) {
        this.bankInfo = bankInfo;
    }

    public double getAvableBalance() {
        return avableBalance;
    }

    public void setAvableBalance(double avableBalance) {
        this.avableBalance = avableBalance;
    }

    public List<FinacialBalance> getBalanceList() {
        return balanceList;
    }

    public void setBalanceList(List<FinacialBalance> balanceList) {
        this.balanceList = balanceList;
    }

    public List<FinancialTransactionData> getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(List<FinancialTransactionData> transactionList) {
        this.transactionList = transactionList;
    }

    public List<FinacialAssetsData> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<FinacialAssetsData> recommendList) {
        this.recommendList = recommendList;
    }

    public List<FinancialEarningData> getEarningList() {
        return earningList;
    }

    public void setEarningList(List<FinancialEarningData> earningList) {
        this.earningList = earningList;
    }

    public List<FinancialInvestData> getInvestList() {
        return investList;
    }

    public void setInvestList(List<FinancialInvestData> investList) {
        this.investList = investList;
    }

    public List<FinancialEarningData> getDemandDateDatas() {
        return demandDateDatas;
    }

    public void setDemandDateDatas(List<FinancialEarningData> demandDateDatas) {
        this.demandDateDatas = demandDateDatas;
    }

    public String getStructprodouctinfo() {
        return structprodouctinfo;
    }

    public void setStructprodouctinfo(String structprodouctinfo) {
        this.structprodouctinfo = structprodouctinfo;
    }

    public String getNewbuyflag() {
        return newbuyflag;
    }

    public void setNewbuyflag(String newbuyflag) {
        this.newbuyflag = newbuyflag;
    }

    public String getProtocolSum() {
        return protocolSum;
    }

    public void setProtocolSum(String protocolSum) {
        this.protocolSum = protocolSum;
    }

    public List<FinancialSubscribeInfoData> getProductdetailList() {
        return productdetailList;
    }

    public void setProductdetailList(List<FinancialSubscribeInfoData> productdetailList) {
        this.productdetailList = productdetailList;
    }

    public List<FinancialSubscribeInfoData> getFundsecurityList() {
        return fundsecurityList;
    }

    public void setFundsecurityList(List<FinancialSubscribeInfoData> fundsecurityList) {
        this.fundsecurityList = fundsecurityList;
    }

    public List<FinancialSubscribeInfoData> getProductintroList() {
        return productintroList;
    }

    public void setProductintroList(List<FinancialSubscribeInfoData> productintroList) {
        this.productintroList = productintroList;
    }

    public String getShowString() {
        return showString;
    }

    public void setShowString(String showString) {
        this.showString = showString;
    }

    public List<FinacialBankInfo> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<FinacialBankInfo> paymentList) {
        this.paymentList = paymentList;
    }

    public String getSurpportTel() {
        return surpportTel;
    }

    public void setSurpportTel(String surpportTel) {
        this.surpportTel = surpportTel;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getTradepwdStatus() {
        return tradepwdStatus;
    }

    public void setTradepwdStatus(int tradepwdStatus) {
        this.tradepwdStatus = tradepwdStatus;
    }

    public String getSupportbank() {
        return supportbank;
    }

    public void setSupportbank(String supportbank) {
        this.supportbank = supportbank;
    }

    public List<FinancialMyTermData> getMyTermDataList() {
        return myTermDataList;
    }

    public void setMyTermDataList(List<FinancialMyTermData> myTermDataList) {
        this.myTermDataList = myTermDataList;
    }

    public String getLoginMes() {
        return loginMes;
    }

    public void setLoginMes(String loginMes) {
        this.loginMes = loginMes;
    }

    public List<FinancialProtocol> getProtocolList() {
        return protocolList;
    }

    public void setProtocolList(List<FinancialProtocol> protocolList) {
        this.protocolList = protocolList;
    }

    public String getStructstring() {
        return structstring;
    }

    public void setStructstring(String structstring) {
        this.structstring = structstring;
    }

    public String getIsholdhis() {
        return isholdhis;
    }

    public void setIsholdhis(String isholdhis) {
        this.isholdhis = isholdhis;
    }

    public String getIcCode() {
        return icCode;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    private String isholdhis;//是否购买过存管
    private String icCode;//存管的IC卡号

    /**
     * Capitalized like Insurance, so setBankStatus assigns it without this; as an int it reads 0
     * until setBankStatus is called.
     */
    private int BankStatus;//银行账户绑定状态  0 未绑定 1已绑定
    /**
     * Follows the same pattern as BankStatus: a capitalized field, a bare assignment in
     * setRealStatus, and a value of 0 until set.
     */
    private int RealStatus;//实名状态 0 未认证 1已认证


    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    private String discount;

    public int getBankStatus() {
        return BankStatus;
    }

    public void setBankStatus(int bankStatus) {
        BankStatus = bankStatus;
    }

    public int getRealStatus() {
        return RealStatus;
    }

    public void setRealStatus(int realStatus) {
        RealStatus = realStatus;
    }
}
