/*
 * Backs the screen for setting up or changing a fund investment plan. Gson fills it with fund
 * identity, risk and limit texts, agreement links, payment methods, fee rules and the period
 * choices. The period picker is driven by two parallel structures: periodUnitTexts for the first
 * column and periodRules, with one list of rows per unit, for the second. getPeriodUnitTextDatas
 * and getSecondList turn these into row objects and plain string lists, and isIndexValid checks
 * that periodUnitIndex points into both before use. getAgreement and getBankData choose among
 * fields instead of returning one as is.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.entity.kotlinData.TradeFeeRule;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资计划
 */
public class FundScheduleOperateResponse extends FundBaseResponse {


    private String amount;
    private String fundcode;//	String	基金代码
    @SerializedName("innercode")
    private String innerCode;//	String	基金innercode
    private String market;//	String	交易所标识
    private String fundname;//	String	基金名称
    private String isdeal;
    private String buyplanno;//	String	buy单号

    /**
     * Accepts both "periodIndex" and "periodindex", and starts at 0, the first unit, when neither
     * key is present.
     */
    @SerializedName(alternate = "periodindex", value = "periodIndex")
    private int periodUnitIndex = 0;
    /**
     * Index of the chosen entry inside the periodRules list at periodUnitIndex; it accepts
     * "dayIndex" or "dayindex" and defaults to 0.
     */
    @SerializedName(alternate = "dayindex", value = "dayIndex")
    private int periodRuleIndex = 0;
    /**
     * The primary key here is lowercase "paytype" with "payType" as the alternate, the reverse of
     * the two index fields above.
     */
    @SerializedName(alternate = "payType", value = "paytype")
    private int payType;
    private String custriskstatus;//	String	用户风险等级
    private String isrisktest;//	String	1-已测评 0-未测评
    private String risktip;//	String	风险提示文案
    private String onelimit;//	String	单笔上限文案
    private String permax;//	String	单日累计限额(最大值-展示文案)
    private String investment;//	String	风险能力文案
    private String knowRiskThenGoOnUrl;//	String	知晓跳转链接
    private String testurl;
    private String agreement;//	String	协议
    private String investmentagreement;//	String	协议

    private String investmenthelp;//	String	帮助提示

    private String investmentbank;
    private String companyservice;
    private String ontlimittips;//	String	无单笔限制文案
    private String perminnum;
    private String bottomtxt;
    /**
     * Payment options; getBankData searches this list for the card entry.
     */
    private List<FundBankInfoData> data;//	Array	银行信息列表
    private List<TradeFeeRule> tradeFeeRules;
    /**
     * First-column labels of the period picker; each index here lines up with the same index in
     * periodRules.
     */
    private List<String> periodUnitTexts;
    /**
     * Second-column choices, with one inner list per unit in periodUnitTexts; with units daily and
     * weekly, periodRules.get(1) holds the weekly choices.
     */
    private List<List<FundTableData>> periodRules;
    /**
     * Filled lazily by getPeriodUnitTextDatas when the server does not send it.
     */
    private List<FundTableData> periodUnitTextDatas;//单位 例\每日，\每周，每月
    private List<KeyValueData> quickInputItems;



    public List<TradeFeeRule> getTradeFeeRules() {
        return tradeFeeRules;
    }

    public void setTradeFeeRules(List<TradeFeeRule> tradeFeeRules) {
        this.tradeFeeRules = tradeFeeRules;
    }

    /**
     * Prefers investmentagreement and falls back to agreement only when StringUtils2.isEmpty
     * reports it empty. While investmentagreement is set, setAgreement has no effect on the
     * result.
     */
    public String getAgreement() {
        if (StringUtils2.isEmpty(investmentagreement)) {
            return agreement;
        }
        return investmentagreement;
    }


    public String getAmount() {
        return amount;
    }

    /**
     * Returns the first entry whose paytype is 1, the bank card. If the list is empty or holds no
     * such entry, a new empty FundBankInfoData is returned, so callers never get null but must
     * check its fields.
     */
    public FundBankInfoData getBankData() {
        if (!StringUtils2.isListEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getPaytype() == 1) {//获取银行卡数据
                    return data.get(i);
                }
            }
        }
        return new FundBankInfoData();
    }

    public String getBottomtxt() {
        return bottomtxt;
    }

    public String getBuyplanno() {
        return buyplanno;
    }

    public String getCompanyservice() {
        return companyservice;
    }

    public String getCustriskstatus() {
        return custriskstatus;
    }

    public List<FundBankInfoData> getData() {
        return data;
    }

    public String getFundcode() {
        return fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getInvestment() {
        return investment;
    }

    public String getInvestmentagreement() {
        return investmentagreement;
    }

    public String getInvestmentbank() {
        return investmentbank;
    }

    public String getInvestmenthelp() {
        return investmenthelp;
    }

    public String getIsdeal() {
        return isdeal;
    }

    public String getIsrisktest() {
        return isrisktest;
    }

    public String getKnowRiskThenGoOnUrl() {
        return knowRiskThenGoOnUrl;
    }

    public String getMarket() {
        return market;
    }

    public String getOnelimit() {
        return onelimit;
    }

    public String getOntlimittips() {
        return ontlimittips;
    }

    public int getPayType() {
        return payType;
    }

    public int getPeriodRuleIndex() {
        return periodRuleIndex;
    }

    public List<List<FundTableData>> getPeriodRules() {
        return periodRules;
    }

    public int getPeriodUnitIndex() {
        return periodUnitIndex;
    }

    /**
     * Builds the list on first use: when periodUnitTexts is ["A","B"], it stores two FundTableData
     * rows with keys "A" and "B" and no value set. The result is cached in the field, and the same
     * instance is returned on later calls. If both sources are empty, an empty list is stored and
     * the check runs again on the next call.
     */
    public List<FundTableData> getPeriodUnitTextDatas() {
        if (StringUtils2.isListEmpty(periodUnitTextDatas)) {
            periodUnitTextDatas = new ArrayList<>();
            if (!StringUtils2.isListEmpty(periodUnitTexts)) {
                for (int i = 0; i < periodUnitTexts.size(); i++) {
                    FundTableData data = new FundTableData();
                    data.setKey(periodUnitTexts.get(i));
                    periodUnitTextDatas.add(data);
                }
            }
        }
        return periodUnitTextDatas;
    }

    public List<String> getPeriodUnitTexts() {
        return periodUnitTexts;
    }

    public String getPermax() {
        return permax;
    }

    public String getPerminnum() {
        return perminnum;
    }

    public List<KeyValueData> getQuickInputItems() {
        return quickInputItems;
    }

    public String getRisktip() {
        return risktip;
    }


    /**
     * Turns periodRules into lists of keys for the second column; rules [[k1,k2],[k3]] give
     * [["k1","k2"],["k3"]]. An empty or absent periodRules yields an empty list rather than null.
     */
    public ArrayList<ArrayList<String>> getSecondList() {

        if (StringUtils2.isListEmpty(periodRules)) {
            return new ArrayList<>();
        }

        ArrayList<ArrayList<String>> secondListsAll = new ArrayList<>();
        for (int i = 0; i < periodRules.size(); i++) {
            List<String> secondList = new ArrayList<>();
            // Each inner rule list must be non-null, since its size is read directly.
            for (int j = 0; j < periodRules.get(i).size(); j++) {
                secondList.add(periodRules.get(i).get(j).getKey());
            }
            // The cast holds because secondList was created as an ArrayList just above.
            secondListsAll.add((ArrayList<String>) secondList);
        }

        return secondListsAll;
    }

    public String getTesturl() {
        return testurl;
    }

    /**
     * True only when periodUnitTexts and periodRules are both non-empty and longer than
     * periodUnitIndex; with three units, index 2 passes and index 3 fails. periodRuleIndex is not
     * checked here.
     */
    public boolean isIndexValid() {
        return !StringUtils2.isListEmpty(getPeriodUnitTexts()) && getPeriodUnitTexts().size() > getPeriodUnitIndex() && !StringUtils2.isListEmpty(getPeriodRules()) && getPeriodRules().size() > getPeriodUnitIndex();
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBottomtxt(String bottomtxt) {
        this.bottomtxt = bottomtxt;
    }

    public void setBuyplanno(String buyplanno) {
        this.buyplanno = buyplanno;
    }

    public void setCompanyservice(String companyservice) {
        this.companyservice = companyservice;
    }

    public void setCustriskstatus(String custriskstatus) {
        this.custriskstatus = custriskstatus;
    }

    public void setData(List<FundBankInfoData> data) {
        this.data = data;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setInvestment(String investment) {
        this.investment = investment;
    }

    public void setInvestmentagreement(String investmentagreement) {
        this.investmentagreement = investmentagreement;
    }

    public void setInvestmentbank(String investmentbank) {
        this.investmentbank = investmentbank;
    }

    public void setInvestmenthelp(String investmenthelp) {
        this.investmenthelp = investmenthelp;
    }

    public void setIsdeal(String isdeal) {
        this.isdeal = isdeal;
    }

    public void setIsrisktest(String isrisktest) {
        this.isrisktest = isrisktest;
    }

    public void setKnowRiskThenGoOnUrl(String knowRiskThenGoOnUrl) {
        this.knowRiskThenGoOnUrl = knowRiskThenGoOnUrl;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setOnelimit(String onelimit) {
        this.onelimit = onelimit;
    }

    public void setOntlimittips(String ontlimittips) {
        this.ontlimittips = ontlimittips;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPeriodRuleIndex(int periodRuleIndex) {
        this.periodRuleIndex = periodRuleIndex;
    }

    public void setPeriodRules(List<List<FundTableData>> periodRules) {
        this.periodRules = periodRules;
    }

    public void setPeriodUnitIndex(int periodUnitIndex) {
        this.periodUnitIndex = periodUnitIndex;
    }

    public void setPeriodUnitTexts(List<String> periodUnitTexts) {
        this.periodUnitTexts = periodUnitTexts;
    }

    public void setPermax(String permax) {
        this.permax = permax;
    }

    public void setPerminnum(String perminnum) {
        this.perminnum = perminnum;
    }

    public void setQuickInputItems(List<KeyValueData> quickInputItems) {
        this.quickInputItems = quickInputItems;
    }

    public void setRisktip(String risktip) {
        this.risktip = risktip;
    }

    public void setTesturl(String testurl) {
        this.testurl = testurl;
    }
}
