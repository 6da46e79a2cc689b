/*
 * Carries a fund trade reply decoded by Gson. @SerializedName maps JSON keys that differ from
 * field names, and the fee table and its header also accept alternate keys. Nearly all members are
 * plain accessors over the decoded fields. The only logic is in getBankData, which picks the first
 * bank entry or an empty one, and hasDiscount, which compares the original and discounted charge
 * strings. The available share field is exposed under two accessor pairs, and the inner classes
 * TimeLine and FundFeeData hold the items of the timeline and fee rule lists.
 */
package com.talrevel.stock.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse;

import util3.StringUtils2;

import java.util.List;

public class FundOperateResponse extends FundBaseResponse {

    //交易申请单号
    @SerializedName("appsheetserialno")
    private String transId;

    //估算金额
    @SerializedName("estimate")
    private String estimateAmount;

    @SerializedName("equity")
    private String equity;

    //用来判断是否能进行交易
    @SerializedName("isdeal")
    private String isdeal;

    @SerializedName("advisetips")
    private String adviseTips;

    /**
     * 银行数据
     */
    @SerializedName("data")
    private List<FundBankInfoData> data;

    //折扣费率
    private String newcharge;
    //原费率
    private String charge;
    /**
     * 费用信息表格
     */
    @SerializedName(value = "feeList", alternate = "datas")
    private List<FundTableData> feeList;

    /**
     * 费用信息表格(表头)
     */
    @SerializedName(value = "feeTitle", alternate = "title")
    private String feeTitle;

    /**
     * Numeric flag that is 0 when the key is missing, which cannot be told apart from an explicit
     * 0.
     */
    private int enableHugeTransfer;//是否可大额申购

    //灵活宝文本
    private String linghuobao;
    //灵活宝名称
    private String linghuobaoname;

    /**
     * Kept as the raw string from the reply; no conversion to a boolean happens here.
     */
    @SerializedName("issuper")
    private String issuper;

    /**
     * Backs both getAvailable/setAvailable and getAmount/setAmount, so writing through either pair
     * changes what both readers return.
     */
    @SerializedName("available")
    private String available;//可用份额


    /**
     * Separate from tradeTips, which comes from the JSON key "bottom"; this field is filled only
     * from "bottomalert".
     */
    private String bottomalert;    //底部提示文字
    private String topalert;    //顶部提示文字
    private String appTip;

    //每笔最小数量
    @SerializedName("perminnum")
    private String perMiniNum;
    //每笔允许的上边界
    @SerializedName("permax")
    private String perMaxNum;

    //是否已做过风险测评
    private String isrisktest;

    //风险提示
    private String risktip;

    private String fundname;
    private String market;
    private String fundcode;

    //风险等级
    private String fundrisk;

    /**
     * Whole number from the JSON, 0 when the key is missing.
     */
    private int readSecond;
    //用户风险测评状态
    private String custriskstatus;
    //用户风险测评测试地址
    private String testurl;

    //基金状态
    private String fundStatus;

    //基金份额
    private String fundvol;

    //标的基金代码（做转换）
    private String tarfundcode;

    //标的基金名称（做转换）
    private String tarfundname;
    //标的基金交易市场（做转换）
    private String tarmarket;
    //标的基金对应的innercode
    private String tarinnercode;

    /**
     * 转换的最低保留份额
     */
    private String minRetainShare;

    /**
     * 转换的最低转出份额
     */
    private String minTransferAmount;

    //最少的转换数量
    @SerializedName("minConvertCountNum")
    private String minCount;

    //当前基金对应的 innercode
    @SerializedName("innercode")
    private String innerCode;

    /**
     * A single key/value object, unlike quickInputItems, which is a list of the same type.
     */
    private KeyValueData rateTip;

    private String rateText;

    private String ruleText;

    private String ischoice;

    private String sellNav;
    private String customerTel;

    private List<KeyValueData> quickInputItems;

    /**
     * Each element decodes into the inner TimeLine class; the list stays null when the key is
     * absent.
     */
    private List<TimeLine> timeLine;
    private int paytype;
    /**
     * Read through getDisplayDisclosure rather than an is-prefixed getter; false when absent.
     */
    private boolean displayDisclosure;
    private String disclosureName;
    private String disclosureUrl;
    /**
     * Stays false unless the reply sets it to true.
     */
    private boolean canPartialRedeem;
    private String hugeTransferTipUrl;
    private String knowRiskThenGoOnUrl;
    private boolean goToSign;

    private String highlightRate;

    private String displayText;

    /**
     * Tiered fee entries of the inner FundFeeData type, kept apart from feeList, which holds
     * FundTableData under its own JSON keys.
     */
    private List<FundFeeData> tradeFeeRules;
    private String sellRate;
    private String subscribeRuleUrl;
    /**
     * Filled from the JSON key "bottom", not "tradeTips", so the getter name does not match the
     * name in the reply.
     */
    @SerializedName("bottom")
    private String tradeTips;
    private String tradeRuleUrl;
    private String transaccountid;
    private String tip;
    private String tipurl;
    /**
     * As a non-static inner class, each instance belongs to an enclosing FundOperateResponse, and
     * code outside must create one as outer.new TimeLine(). It pairs a receiptType code with the
     * FundGroupResponse.ResultBean entries listed under it.
     */
    public class TimeLine {

        private int receiptType;

        private List<FundGroupResponse.ResultBean> items;

        public int getReceiptType() {
            return receiptType;
        }

        public void setReceiptType(int receiptType) {
            this.receiptType = receiptType;
        }

        public List<FundGroupResponse.ResultBean> getItems() {
            return items;
        }

        public void setItems(List<FundGroupResponse.ResultBean> items) {
            this.items = items;
        }
    }

    /**
     * Non-static inner class for one fee rule. It holds rate and discountRate as doubles next to
     * the preformatted rateStr and discountRateStr, plus an isRate flag kept apart from the
     * numeric rate.
     */
    public class FundFeeData {

        private double discountRate;

        private String discountRateStr;

        private boolean isRate;

        /**
         * maxAmount and minAmount are ints, so the JSON must carry whole numbers within int range
         * for them.
         */
        private int maxAmount;

        private int minAmount;

        private double rate;

        private String rateStr;

        public double getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(double discountRate) {
            this.discountRate = discountRate;
        }

        public String getDiscountRateStr() {
            return discountRateStr;
        }

        public void setDiscountRateStr(String discountRateStr) {
            this.discountRateStr = discountRateStr;
        }

        public int getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(int maxAmount) {
            this.maxAmount = maxAmount;
        }

        public int getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(int minAmount) {
            this.minAmount = minAmount;
        }

        /**
         * isRate() reads the boolean flag while getRate() returns the double; the two share a name
         * root but read separate fields.
         */
        public boolean isRate() {
            return isRate;
        }

        /**
         * Overloads setRate(double), and Java picks by argument type: setRate(true) sets the flag,
         * while setRate(1) widens the int to double and sets the rate to 1.0.
         */
        public void setRate(boolean rate) {
            isRate = rate;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getRateStr() {
            return rateStr;
        }

        public void setRateStr(String rateStr) {
            this.rateStr = rateStr;
        }
    }


    public String getAdviseTips() {
        return adviseTips;
    }

    /**
     * Alias of getAvailable over the same field.
     */
    public String getAmount() {
        return available;
    }

    /**
     * Writes the same field as setAvailable.
     */
    public void setAmount(String available) {
        this.available = available;
    }

    public void setAdviseTips(String adviseTips) {
        this.adviseTips = adviseTips;
    }


    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    /**
     * Returns data.get(0) when StringUtils2.isNullOrEmpty reports the list as non-empty, and
     * otherwise a new blank FundBankInfoData, so a missing or empty bank list still gives callers
     * an object. Entries after index 0 are ignored, and the returned first entry is the list's own
     * object, so changes to it show through getData.
     */
    public FundBankInfoData getBankData() {
        // Built first as the fallback and discarded when the list has an entry.
        FundBankInfoData bankInfoData = new FundBankInfoData();
        if (!StringUtils2.isNullOrEmpty(data)) {
            bankInfoData = data.get(0);
        }
        return bankInfoData;

    }

    public String getBottomalert() {
        return bottomalert;
    }

    public void setBottomalert(String bottomalert) {
        this.bottomalert = bottomalert;
    }

    public String getTopalert() {
        return topalert;
    }

    public void setTopalert(String topalert) {
        this.topalert = topalert;
    }

    public String getTesturl() {
        return testurl;
    }

    public void setTesturl(String testurl) {
        this.testurl = testurl;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * Limits arrive as strings from "permax" and "perminnum", so any numeric comparison between
     * them must parse them first.
     */
    public String getPerMaxNum() {
        return perMaxNum;
    }

    public void setPerMaxNum(String perMaxNum) {
        this.perMaxNum = perMaxNum;
    }

    public String getPerMiniNum() {
        return perMiniNum;
    }

    public void setPerMiniNum(String perMiniNum) {
        this.perMiniNum = perMiniNum;
    }

    /**
     * Returns the raw list, which may be null, unlike getBankData, which substitutes a blank
     * entry.
     */
    public List<FundBankInfoData> getData() {
        return data;
    }

    public void setData(List<FundBankInfoData> data) {
        this.data = data;
    }

    /**
     * Gson fills this list from either "feeList" or "datas"; if a reply carried both keys, the one
     * appearing later in the JSON would be kept.
     */
    public List<FundTableData> getFeeList() {
        return feeList;
    }

    public void setFeeList(List<FundTableData> feeList) {
        this.feeList = feeList;
    }

    /**
     * Filled from the JSON key "estimate".
     */
    public String getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(String estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public String getEquity() {
        return equity;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundrisk() {
        return fundrisk;
    }

    public void setFundrisk(String fundrisk) {
        this.fundrisk = fundrisk;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getIsdeal() {
        return isdeal;
    }

    public void setIsdeal(String isdeal) {
        this.isdeal = isdeal;
    }

    public String getLinghuobao() {
        return linghuobao;
    }

    public void setLinghuobao(String linghuobao) {
        this.linghuobao = linghuobao;
    }

    public String getLinghuobaoname() {
        return linghuobaoname;
    }

    public void setLinghuobaoname(String linghuobaoname) {
        this.linghuobaoname = linghuobaoname;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }


    /**
     * The discounted counterpart that hasDiscount compares with charge.
     */
    public String getNewcharge() {
        return newcharge;
    }

    public void setNewcharge(String newcharge) {
        this.newcharge = newcharge;
    }

    public String getIssuper() {
        return issuper;
    }

    public void setIssuper(String issuper) {
        this.issuper = issuper;
    }

    public String getIsrisktest() {
        return isrisktest;
    }

    public void setIsrisktest(String isrisktest) {
        this.isrisktest = isrisktest;
    }

    /**
     * Compares charge and newcharge as strings using TextUtils.equals, which treats two nulls as
     * equal. Both null gives false, and charge "1.5%" with newcharge "0.15%" gives true. "1.5"
     * against "1.50" also gives true because no number parsing happens, and a null newcharge
     * beside a set charge also counts as a discount.
     */
    public boolean hasDiscount() {
        return !TextUtils.equals(charge, newcharge);

    }

    /**
     * Returns the numeric flag unchanged; nonzero values are not interpreted here.
     */
    public int getEnableHugeTransfer() {
        return enableHugeTransfer;
    }

    public void setEnableHugeTransfer(int enableHugeTransfer) {
        this.enableHugeTransfer = enableHugeTransfer;
    }

    public String getRisktip() {
        return risktip;
    }

    public void setRisktip(String risktip) {
        this.risktip = risktip;
    }

    /**
     * Filled from the JSON key "appsheetserialno".
     */
    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getFundvol() {
        return fundvol;
    }

    public void setFundvol(String fundvol) {
        this.fundvol = fundvol;
    }

    public String getTarfundcode() {
        return tarfundcode;
    }

    public void setTarfundcode(String tarfundcode) {
        this.tarfundcode = tarfundcode;
    }

    public String getTarfundname() {
        return tarfundname;
    }

    public void setTarfundname(String tarfundname) {
        this.tarfundname = tarfundname;
    }

    public String getTarinnercode() {
        return tarinnercode;
    }

    public void setTarinnercode(String tarinnercode) {
        this.tarinnercode = tarinnercode;
    }

    public String getMinRetainShare() {
        return minRetainShare;
    }

    public void setMinRetainShare(String minRetainShare) {
        this.minRetainShare = minRetainShare;
    }

    /**
     * Filled from the JSON key "innercode".
     */
    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    /**
     * Filled from the JSON key "minConvertCountNum".
     */
    public String getMinCount() {
        return minCount;
    }

    public void setMinCount(String minCount) {
        this.minCount = minCount;
    }

    public String getTarmarket() {
        return tarmarket;
    }

    public void setTarmarket(String tarmarket) {
        this.tarmarket = tarmarket;
    }


    public KeyValueData getRateTip() {
        return rateTip;
    }

    public void setRateTip(KeyValueData rateTip) {
        this.rateTip = rateTip;
    }

    public String getRateText() {
        return rateText;
    }

    public void setRateText(String rateText) {
        this.rateText = rateText;
    }

    public String getRuleText() {
        return ruleText;
    }

    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    public String getIschoice() {
        return ischoice;
    }

    public void setIschoice(String ischoice) {
        this.ischoice = ischoice;
    }

    public String getSellNav() {
        return sellNav;
    }

    public void setSellNav(String sellNav) {
        this.sellNav = sellNav;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }


    public String getAppTip() {
        return appTip;
    }

    public void setAppTip(String appTip) {
        this.appTip = appTip;
    }

    public String getTransaccountid() {
        return transaccountid;
    }

    public void setTransaccountid(String transaccountid) {
        this.transaccountid = transaccountid;
    }

    public String getFundStatus() {
        return fundStatus;
    }

    public void setFundStatus(String fundStatus) {
        this.fundStatus = fundStatus;
    }

    public String getMinTransferAmount() {
        return minTransferAmount;
    }

    public void setMinTransferAmount(String minTransferAmount) {
        this.minTransferAmount = minTransferAmount;
    }

    public String getCustriskstatus() {
        return custriskstatus;
    }

    public void setCustriskstatus(String custriskstatus) {
        this.custriskstatus = custriskstatus;
    }

    public int getReadSecond() {
        return readSecond;
    }

    public void setReadSecond(int readSecond) {
        this.readSecond = readSecond;
    }

    /**
     * Filled from "feeTitle" or the alternate "title", with the same later-key-kept rule as
     * feeList.
     */
    public String getFeeTitle() {
        return feeTitle;
    }

    public void setFeeTitle(String feeTitle) {
        this.feeTitle = feeTitle;
    }

    public List<KeyValueData> getQuickInputItems() {
        return quickInputItems;
    }

    public void setQuickInputItems(List<KeyValueData> quickInputItems) {
        this.quickInputItems = quickInputItems;
    }


    /**
     * May be null when the reply has no timeLine array.
     */
    public List<TimeLine> getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(List<TimeLine> timeLine) {
        this.timeLine = timeLine;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getDisclosureName() {
        return disclosureName;
    }

    public void setDisclosureName(String disclosureName) {
        this.disclosureName = disclosureName;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Boolean getter with a get prefix; false when the key is absent.
     */
    public boolean getDisplayDisclosure() {
        return displayDisclosure;
    }

    public void setDisplayDisclosure(boolean displayDisclosure) {
        this.displayDisclosure = displayDisclosure;
    }

    public String getDisclosureUrl() {
        return disclosureUrl;
    }

    public void setDisclosureUrl(String disclosureUrl) {
        this.disclosureUrl = disclosureUrl;
    }

    public boolean isCanPartialRedeem() {
        return canPartialRedeem;
    }

    public void setCanPartialRedeem(boolean canPartialRedeem) {
        this.canPartialRedeem = canPartialRedeem;
    }

    public String getHugeTransferTipUrl() {
        return hugeTransferTipUrl;
    }

    public void setHugeTransferTipUrl(String hugeTransferTipUrl) {
        this.hugeTransferTipUrl = hugeTransferTipUrl;
    }

    public String getKnowRiskThenGoOnUrl() {
        return knowRiskThenGoOnUrl;
    }

    public void setKnowRiskThenGoOnUrl(String knowRiskThenGoOnUrl) {
        this.knowRiskThenGoOnUrl = knowRiskThenGoOnUrl;
    }

    /**
     * Returns false when the reply omits the key.
     */
    public boolean getGoToSign() {
        return goToSign;
    }

    public void setGoToSign(boolean goToSign) {
        this.goToSign = goToSign;
    }

    /**
     * Returns the text decoded from the JSON key "bottom".
     */
    public String getTradeTips() {
        return tradeTips;
    }

    public void setTradeTips(String tradeTips) {
        this.tradeTips = tradeTips;
    }

    public String getTradeRuleUrl() {
        return tradeRuleUrl;
    }

    public void setTradeRuleUrl(String tradeRuleUrl) {
        this.tradeRuleUrl = tradeRuleUrl;
    }

    public String getSubscribeRuleUrl() {
        return subscribeRuleUrl;
    }

    public void setSubscribeRuleUrl(String subscribeRuleUrl) {
        this.subscribeRuleUrl = subscribeRuleUrl;
    }

    public String getSellRate() {
        return sellRate;
    }

    public void setSellRate(String sellRate) {
        this.sellRate = sellRate;
    }

    /**
     * Returns the decoded FundFeeData list as stored, possibly null.
     */
    public List<FundFeeData> getTradeFeeRules() {
        return tradeFeeRules;
    }

    public void setTradeFeeRules(List<FundFeeData> tradeFeeRules) {
        this.tradeFeeRules = tradeFeeRules;
    }

    public String getHighlightRate() {
        return highlightRate;
    }

    public void setHighlightRate(String highlightRate) {
        this.highlightRate = highlightRate;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    /**
     * Like tip, tipurl is filled from a JSON key of the same name.
     */
    public String getTipurl() {
        return tipurl;
    }

    public void setTipurl(String tipurl) {
        this.tipurl = tipurl;
    }
}
