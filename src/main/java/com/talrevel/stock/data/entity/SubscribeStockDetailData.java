/*
 * Holds the detail of one new-share subscription as a flat set of fields: almost all text, with a
 * few ints and one double. Each of the 39 fields has exactly one getter and one setter that only
 * read or write it. There is no constructor besides the default one and no validation, so any
 * combination of values, including nulls, can be stored.
 */
package com.talrevel.stock.data.entity;

/**
 * 网上新股申购详情信息类
 *
 */
public class SubscribeStockDetailData {
	/**
	 * error_no and result sit beside the subscription fields in the same object; being an int,
	 * error_no reads 0 until it is set.
	 */
	private int error_no;
	private String result;// 数据
	/**股票代码*/
	private String symbol;
	/**股票名称*/
	private String stockName;
	/**发行日*/
	private String ipodate;
	/**申购状态*/
	private String ipostatus;

	/**发行价格*/
	private String issueprice;
	/**保证金比例*/
	private double enterfee;
	/**最低持仓*/
	private String perlot;
	/**最高杠杆率*/
	private String maxleveragetext;

	/**申购额度*/
	private String ipolots;
	/**资金账号*/
	private int fundAccount;
	/**是否暗盘*/
	private String isanpan;
	/**1手保证比例*/
	private String onehandrate;

	/**
	 * market has no label of its own and is stored as given, with no check against symbol.
	 */
	private String market;
	/**新股说明*/
	private String summary;
	/**发布日期*/
	private String publishDate;
	/**更新时间*/
	private String update;
	/**pdf下载地址*/
	private String pdfurl;

	/**背景图片*/
	private String backimg;
	/**详情链接*/
	private String detailurl;
	/**咨询热线*/
	private String tel;
	/**
	 * btnsell and btnbuy are free text; nothing here links them to BuyStatus or timestatus.
	 */
	private String btnsell;
	private String btnbuy;
	/**
	 * BuyStatus, StartDate and EndDate start with a capital letter. Their setters take lowercase
	 * parameters and assign without this, which works only because the names differ in case.
	 */
	private String BuyStatus;
	/**
	 * Like isanpan and isShowmaxleverage, isMianYong is a string rather than a boolean, so checks
	 * compare its text and a null is possible.
	 */
	private String isMianYong;
	private String anpanDate;
	/**
	 * StartDate and EndDate stay unparsed strings, and no check here keeps StartDate before
	 * EndDate.
	 */
	private String StartDate;
	private String EndDate;
	private String fundinurl;
	private String subscribeurl;
	/**
	 * timestatus and buylots are ints, so an unset value reads 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int timestatus;
	private int buylots;
	
	private String isShowmaxleverage;// 是否显示最大保证金杠杆
	/**
	 * ipobuytypetext and ipomoneytext hold text only; setting them does not alter ipolots or
	 * buylots.
	 */
	private String ipobuytypetext;// 变更申购方式
	private String ipomoneytext;// 变更申购金额
	private String overpurchase;// 申购超购
	private String financescale;// 关注度
	/**
	 * Despite the List in its name, financescaleList is a single string, so any list structure
	 * inside it is left for callers to split.
	 */
	private String financescaleList;// 关注度列表
	
	public String getAnpanDate() {
		return anpanDate;
	}
	public String getBackimg() {
		return backimg;
	}
	public String getBtnbuy() {
		return btnbuy;
	}
	public String getBtnsell() {
		return btnsell;
	}
	public String getBuyStatus() {
		return BuyStatus;
	}
	public int getBuylots() {
		return buylots;
	}
	public String getDetailurl() {
		return detailurl;
	}
	public String getEndDate() {
		return EndDate;
	}
	/**
	 * enterfee is the only double, while comparable figures such as onehandrate and
	 * maxleveragetext stay text; it reads 0.0 when unset.
	 */
	public double getEnterfee() {
		return enterfee;
	}
	public int getError_no() {
		return error_no;
	}
	public String getFinancescale() {
		return financescale;
	}
	public String getFinancescaleList() {
		return financescaleList;
	}
	/**
	 * fundAccount is an int, so it defaults to 0, and any leading zeros in an account number would
	 * not survive.
	 */
	public int getFundAccount() {
		return fundAccount;
	}
	public String getFundinurl() {
		return fundinurl;
	}
	public String getIpobuytypetext() {
		return ipobuytypetext;
	}
	public String getIpodate() {
		return ipodate;
	}
	public String getIpolots() {
		return ipolots;
	}
	public String getIpomoneytext() {
		return ipomoneytext;
	}
	public String getIpostatus() {
		return ipostatus;
	}
	public String getIsMianYong() {
		return isMianYong;
	}
	public String getIsShowmaxleverage() {
		return isShowmaxleverage;
	}
	public String getIsanpan() {
		return isanpan;
	}
	public String getIssueprice() {
		return issueprice;
	}
	public String getMarket() {
		return market;
	}
	public String getMaxleveragetext() {
		return maxleveragetext;
	}
	public String getOnehandrate() {
		return onehandrate;
	}
	public String getOverpurchase() {
		return overpurchase;
	}
	public String getPdfurl() {
		return pdfurl;
	}
	public String getPerlot() {
		return perlot;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public String getResult() {
		return result;
	}
	public String getStartDate() {
		return StartDate;
	}
	public String getStockName() {
		return stockName;
	}
	public String getSubscribeurl() {
		return subscribeurl;
	}
	public String getSummary() {
		return summary;
	}
	public String getSymbol() {
		return symbol;
	}
	public String getTel() {
		return tel;
	}
	public int getTimestatus() {
		return timestatus;
	}
	public String getUpdate() {
		return update;
	}
	/**
	 * Setters may run in any order and none of them touches another field.
	 */
	public void setAnpanDate(String anpanDate) {
		this.anpanDate = anpanDate;
	}
	public void setBackimg(String backimg) {
		this.backimg = backimg;
	}
	public void setBtnbuy(String btnbuy) {
		this.btnbuy = btnbuy;
	}
	public void setBtnsell(String btnsell) {
		this.btnsell = btnsell;
	}
	public void setBuyStatus(String buyStatus) {
		BuyStatus = buyStatus;
	}
	public void setBuylots(int buylots) {
		this.buylots = buylots;
	}
	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public void setEnterfee(double enterfee) {
		this.enterfee = enterfee;
	}
	public void setError_no(int error_no) {
		this.error_no = error_no;
	}
	public void setFinancescale(String financescale) {
		this.financescale = financescale;
	}
	public void setFinancescaleList(String financescaleList) {
		this.financescaleList = financescaleList;
	}
	public void setFundAccount(int fundAccount) {
		this.fundAccount = fundAccount;
	}
	public void setFundinurl(String fundinurl) {
		this.fundinurl = fundinurl;
	}
	public void setIpobuytypetext(String ipobuytypetext) {
		this.ipobuytypetext = ipobuytypetext;
	}
	public void setIpodate(String ipodate) {
		this.ipodate = ipodate;
	}
	public void setIpolots(String ipolots) {
		this.ipolots = ipolots;
	}
	public void setIpomoneytext(String ipomoneytext) {
		this.ipomoneytext = ipomoneytext;
	}
	public void setIpostatus(String ipostatus) {
		this.ipostatus = ipostatus;
	}
	public void setIsMianYong(String isMianYong) {
		this.isMianYong = isMianYong;
	}
	public void setIsShowmaxleverage(String isShowmaxleverage) {
		this.isShowmaxleverage = isShowmaxleverage;
	}
	public void setIsanpan(String isanpan) {
		this.isanpan = isanpan;
	}
	public void setIssueprice(String issueprice) {
		this.issueprice = issueprice;
	}
	public void setMarket(String market) {
		this.market = market;
	}
	public void setMaxleveragetext(String maxleveragetext) {
		this.maxleveragetext = maxleveragetext;
	}
	public void setOnehandrate(String onehandrate) {
		this.onehandrate = onehandrate;
	}
	public void setOverpurchase(String overpurchase) {
		this.overpurchase = overpurchase;
	}
	public void setPdfurl(String pdfurl) {
		this.pdfurl = pdfurl;
	}
	public void setPerlot(String perlot) {
		this.perlot = perlot;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public void setSubscribeurl(String subscribeurl) {
		this.subscribeurl = subscribeurl;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTimestatus(int timestatus) {
		this.timestatus = timestatus;
	}
	public void setUpdate(String update) {
		this.update = update;
	}

}
