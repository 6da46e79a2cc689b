/*
 * Maps a package's request ID to a full endpoint URL and sends the package through OkHttpTools,
 * using GET or POST according to the package's request method. Some IDs use fixed hosts with an
 * explicit scheme. Others prefix the mutable TRADE_URL or LOGIN_URL, which are empty until
 * assigned. IDs with no branch cause an exception before any request is made.
 */
package com.tordevik.trade.network;

import com.tordevik.trade.data.request.BrokerDataPackage;
import com.tordevik.trade.tools.BrokerCommonUtils;

public class BrokerNetwork {
	// 交易url地址
	public static String TRADE_URL = "";

	// 登录url地址
	public static String LOGIN_URL = "";
	
	//个人中心 https 地址
	public static final String USER_HTTPS_URL = "trade.broker.example";
	//个人中心 http 地址
	public static final String USER_URL = "www.broker.example";
	//行情2.0 http 地址
	public static final String STOCK_URL = "hq.broker.example";
	//接口1.0(https)地址
	public static final String SW_STOCK_URL = "swww.broker.example";
	
	public static final String BONUS_REPO_URL = "https://shq.broker.example";
	
	public static String getUrl(int packageType){
		return "";
	}
	
	public static void processPackage( BrokerDataPackage pkg )
			throws Exception 
	{
		StringBuffer sb = new StringBuffer();

		int packageID = pkg.getRequestID();
		if(packageID == 1)
		{
			sb.append("http://");
			sb.append(USER_URL);
			sb.append("/msg/stock/purchaseonestock.ashx");
		}
		else if(packageID == 2)
		{
			// If TRADE_URL is still empty, sb holds only the path; the emptiness check below does
			// not catch this.
			sb.append(TRADE_URL);
			sb.append("/client/querynewstockinfo.ashx");
		}
		else if(packageID == 3)
		{
			sb.append("https://");
			sb.append(USER_HTTPS_URL);
			sb.append("/user/reallog.ashx");
		}
		else if(packageID == 4 )
		{
			sb.append("https://");
			sb.append(USER_HTTPS_URL);
			sb.append("/user/userrealmobile.ashx");
		}
		else if(packageID == 5 )
		{
			sb.append("https://");
			sb.append(USER_HTTPS_URL);
			sb.append("/user/real001.ashx");
		}
		else if(packageID == 8)
		{
			sb.append("http://");
			sb.append(STOCK_URL);
			sb.append("/aquote/tradedata/htrealtradingdish.ashx");
		}else if(packageID == 39){
			sb.append("https://");
			sb.append(SW_STOCK_URL);
			sb.append("/stock/searchstock.ashx");
		}else if(packageID == 10)
		{
			sb.append(LOGIN_URL);
			sb.append("/client/login.ashx");
		}
		else if(packageID == 38)
		{
			sb.append(LOGIN_URL);
			sb.append("/ui/getlogincaptcha.ashx");
		}
		else if(packageID == 11)
		{
			sb.append(TRADE_URL);
			sb.append("/client/logout.ashx");
		}
		else if(packageID == 13)
		{
			sb.append(TRADE_URL);
			sb.append("/gethomedata.ashx");
		}
		else if(packageID == 15)
		{
			sb.append(TRADE_URL);
			sb.append("/order/order.ashx");
		}
		else if(packageID == 36)
		{
			//逆回购
			sb.append(TRADE_URL);
			sb.append("/order/nihuigou.ashx");
		}
		else if(packageID == 16)
		{
			sb.append(TRADE_URL);
			sb.append("/order/cancel.ashx");
		}
		else if(packageID == 17)
		{
			sb.append(TRADE_URL);
			sb.append("/order/queryexecution.ashx");
		}
		else if(packageID == 14)
		{
			sb.append(TRADE_URL);
			sb.append("/order/queryorder.ashx");
		}
		else if(packageID == 12)
		{
			sb.append(TRADE_URL);
			sb.append("/client/queryasset.ashx");
		}
		else if(packageID == 18)
		{
			sb.append(TRADE_URL);
			sb.append("/order/querymaxamount.ashx");
		}
		else if(packageID == 19)
		{
			sb.append(TRADE_URL);
			sb.append("/client/querymoneyflow.ashx");
		}
		else if(packageID == 20)
		{
			sb.append(TRADE_URL);
			sb.append("/client/transfer.ashx");
		}
		else if(packageID == 21)
		{
			sb.append(TRADE_URL);
			sb.append("/client/querytransferflow.ashx");
		}
		else if(packageID == 22)
		{
			sb.append(TRADE_URL);
			sb.append("/client/querybankbalance.ashx");
		}
		else if(packageID == 23)
		{
			sb.append(TRADE_URL);
			sb.append("/client/bankinfo.ashx");
		}
		else if(packageID == 24)
		{
			sb.append(TRADE_URL);
			sb.append("/client/querymatchinfo.ashx");
		}
		else if(packageID == 25)
		{
			sb.append(TRADE_URL);
			sb.append("/client/querylucyinfo.ashx");
		}
		else if(packageID == 26)
		{
			sb.append(TRADE_URL);
			sb.append("/client/querynewquota.ashx");
		}
		else if(packageID == 27)
		{
			sb.append(TRADE_URL);
			sb.append("/order/shengou.ashx");
		}
		else if(packageID == 28)
		{
			sb.append(TRADE_URL);
			sb.append("/ui/getstock2bankdata.ashx");
		}
		else if(packageID == 29)
		{
			sb.append(LOGIN_URL);
			sb.append("/client/registerphone.ashx");
		}
		else if(packageID == 30)
		{
			sb.append(LOGIN_URL);
			sb.append("/client/checkverifycode.ashx");
		}
		else if(packageID == 31)
		{
			sb.append(TRADE_URL);
			sb.append("/client/tradelogin.ashx");
		}
		else if(packageID == 32)
		{
			sb.append("http://");
			sb.append(STOCK_URL);
			sb.append("/aquote/quotedata/batchstockprice.ashx");
		}
		else if(packageID == 34  || packageID == 35)
		{
			sb.append(BONUS_REPO_URL);
			sb.append("/aquote/basicdata/bonusrepolist.ashx");
			
		}else if(packageID == 37)
		{
			sb.append(BONUS_REPO_URL);
			sb.append("/aquote/basicdata/bondrepolend.ashx");
		}
		else if(packageID == 33)
		{
			sb.append(TRADE_URL);
			sb.append("/order/queryexecdetail.ashx");
		}
		else if(packageID == 40)
		{
			sb.append(TRADE_URL);
			sb.append("/order/batchshengou.ashx");
		}
		else if(packageID == 41)
		{
			sb.append(TRADE_URL);
			sb.append("/client/noremindnewstock.ashx");
		}
		else if(packageID == 42)
		{
			sb.append("https://");
			sb.append(SW_STOCK_URL);
			sb.append("/stock/tradenotice.ashx");
		}else if(packageID == 43){
			sb.append(BONUS_REPO_URL);
			sb.append("/aquote/quotedata/stockshare.ashx");
		}else if(packageID == 44 || packageID == 45){
			sb.append(BONUS_REPO_URL);
			sb.append("/aquote/quotedata/detailfivedish.ashx");
		}
		

		// Only IDs with no branch leave sb empty, for example 6, 7, 9 or anything above 45. ID 46
		// throws "error request 0x2e".
		if (BrokerCommonUtils.isNull(sb.toString().trim()))
			throw new Exception("error request 0x"
					+ Integer.toHexString(packageID));
		OkHttpTools okHttpTools = new OkHttpTools();
		// The match is exact and case-sensitive; any other method, including null, is sent as
		// POST.
		if("GET".equals(pkg.getRequestMethod())){
			okHttpTools.httpGet(sb.toString(), pkg);
		}else{
			okHttpTools.httpPost(sb.toString(), pkg);
		}
	}
}
