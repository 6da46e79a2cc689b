/*
 * Turns a binary quote reply into a list of StockInfo records and formats the current record's
 * fields as display strings. readRecData reads a header of three shorts (version, record size,
 * record count), then parses each record field by field into a new StockInfo. Which optional
 * fields are read depends on the data head's data type, and any bytes left over up to the record
 * size are skipped. The first record becomes mCurrStockInfo, which setStockInfo can replace, and
 * most getters dereference it, so one of the two must run before those getters. Raw prices are
 * scaled integers that formatPrice divides by m_dPriceDigit and renders with a per-record pattern.
 * writeReqJsonData builds the request from the goods code list and mMarketCode.
 */
package cn.ixrira.data.pkg.trade;

import android.graphics.Color;
import android.text.TextUtils;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情：提供简单的行情数据包装，主要用于在数据展示界面使用
 * 
 */
public class TradeQuotePackage extends TradePackageImpl {

	/**
	 * Paired with every requested code in writeReqJsonData; setStockInfo overwrites it with the
	 * market code derived from the chosen record.
	 */
	private String mMarketCode = "";
	private String mGoodsCode = ""; // 商品代码
	/**
	 * Codes sent in the next request; setGoodsCode replaces the whole list with one entry,
	 * setGoodsCodes with the given entries.
	 */
	private List<String> mLstGoodsCode = new ArrayList<String>(); // 请求的商品代码列表

	/**
	 * Static, so the static getAmountLeft can use it without an instance; three decimals, e.g.
	 * 123456789 becomes 1.23456789 and prints "1.235亿".
	 */
	private static DecimalFormat mMoneyFormat = new DecimalFormat("0.000"); // 大金额数据显示时使用
	/**
	 * Percent pattern multiplies by 100 and keeps two decimals, so a ratio of 0.05 prints "5.00%".
	 */
	private DecimalFormat mZDFormat = new DecimalFormat("0.00%");
	/**
	 * Used for the credit rates, which arrive scaled by 100000.
	 */
	private DecimalFormat mRateFormat = new DecimalFormat("0.00000");

	/**
	 * Filled by readRecData, cleared at the start of every parse and again when parsing fails.
	 */
	protected List<StockInfo> mLstStockInfos = new ArrayList<StockInfo>(); // 股票信息存放处
	/**
	 * Null until readRecData finds at least one record or setStockInfo is called; getMarketCode is
	 * the only getter here that checks for null.
	 */
	protected StockInfo mCurrStockInfo = null;//当前的股票信息

	/**
	 * Two decimals for values shown in 万 or 亿.
	 */
	private DecimalFormat VOLUME_FORMATER = new DecimalFormat("0.00");

	short m_nVersion; // 协议版本
	/**
	 * Bytes each record occupies on the wire; readRecData skips any part of a record it did not
	 * parse so the next record starts at the right offset.
	 */
	short m_nItemSize; // 单条记录的字节数
	short m_ItemCnt; // 记录个数

	public TradeQuotePackage(DataHeadImpl dataHead) {
		super(dataHead);
	}

	/**
	 * 格式化成交量，先按每手股数换算
	 * 
	 * @param dwVolume
	 * @return
	 */
	private String formatVolume(int dwVolume) {
		// Converts shares to lots by integer division before formatting, e.g. 1234500 shares with
		// a unit of 100 gives 12345 lots, printed "12345"; the remainder is dropped, so 150 shares
		// show as 1. A zero volume or zero unit returns the raw number, which also avoids dividing
		// by zero.
		if(dwVolume == 0 || mCurrStockInfo.m_nVolUnit == 0) {
			return String.valueOf(dwVolume);
		} else {
			return getVolume(dwVolume / mCurrStockInfo.m_nVolUnit);
		}
	}

	/**
	 * 格式化港股通额度，大于一千万显示为几亿(后面加“亿”)，大于一万显示为几万(后面加"万")
	 * 
	 * @param volume
	 * @return
	 */
	private String formatVolumeForGGT(float volume) {
		// Sign is split off so the thresholds compare the magnitude only; the sign is prefixed
		// again to whichever branch returns.
		float floatVol = volume;
		String sign = "";
		if(volume < 0) {
			floatVol = -volume;
			sign = "-";
		}

		// Above ten million the value is shown in 亿, e.g. 25000000 becomes 0.25 and prints
		// "0.25亿".
		if(floatVol > 10000000.0f) {
			return sign + VOLUME_FORMATER.format(floatVol / 100000000.0f) + "亿";
		} else if(floatVol > 10000.0f) {
			return sign + VOLUME_FORMATER.format(floatVol / 10000.0f) + "万";
		} else {
			// At or below ten thousand the float is truncated toward zero, e.g. 9999 prints
			// "9999".
			return sign + Float.valueOf(floatVol).intValue();
		}
	}

	/**
	 * 格式化金额数据<br>
	 * 金额数据可能显示为几亿(后面加“亿”)或几万(后面加"万")
	 * 
	 * @param lAmount
	 * @return
	 */
	public static String getAmountLeft(long lAmount) {
		// Widened to double so the divisions keep fractions, e.g. 250000000 prints "2.500亿" and
		// 56789 prints "5.679万"; anything below 10000, including every negative amount, is
		// returned as the plain long.
		double amount = lAmount;
		if(amount >= 100000000) {
			return mMoneyFormat.format(amount / 100000000) + "亿";
		} else if(amount < 100000000 && amount >= 10000) {
			return mMoneyFormat.format(amount / 10000) + "万";
		} else {
			return String.valueOf(lAmount);
		}
	}

	/**
	 * 价格显示颜色，目前统一为黑色
	 * 
	 * @param price
	 * @return
	 */
	private int getPriceColor(float price) {
		// Ignores its argument, so every price color getter that routes here returns black.
		return Color.BLACK;
	}

	/**
	 * 获取成交量
	 * 
	 * @return
	 */
	private String getVolume(float volume) {
		// Same as formatVolumeForGGT except that 万 starts above 100000, so 50000 prints "50000"
		// while 150000 prints "15.00万"; above ten million, 20000000 prints "0.20亿".
		float floatVol = volume;
		String sign = "";
		if(volume < 0) {
			floatVol = -volume;
			sign = "-";
		}

		if(floatVol > 10000000.0f) {
			return sign + VOLUME_FORMATER.format(floatVol / 100000000.0f) + "亿";
		} else if(floatVol > 100000.0f) {
			return sign + VOLUME_FORMATER.format(floatVol / 10000.0f) + "万";
		} else {
			return sign + Float.valueOf(floatVol).intValue();
		}
	}

	/**
	 * 返回指定价格的字符串
	 * 
	 * @param price
	 * @return
	 */
	protected String formatPrice(float price) {
		// A zero price is treated as missing and shown as "--", so a real zero value such as an
		// unchanged difference cannot appear as a number. Otherwise the scaled int is divided by
		// the record's precision and printed with its pattern, e.g. 12340 with precision 1000 and
		// pattern "0.00" prints "12.34".
		if(price == 0 || mCurrStockInfo.m_dPriceDigit == 0) {
			return "--";
		} else {
			return mCurrStockInfo.mPriceFormat.format((double) price / mCurrStockInfo.m_dPriceDigit);
		}
	}

	/**
	 * 每手股数，如中联重科为100股
	 * 
	 * @return
	 */
	public long getAmountStep() {
		// Read from the record as an unsigned short, so 0 to 65535; a StockInfo not yet parsed
		// holds the default of 100.
		return mCurrStockInfo.m_nVolUnit;
	}

	public String getAmountTop() {
		// Filled only in the non-option record layout; printed as the raw long with no scaling.
		return String.valueOf(mCurrStockInfo.m_AmountTop);
	}

	/**
	 * 买一价格
	 * 
	 * @return
	 */
	public String getBuy1Price() {
		// The five-level arrays use index 0 for level one, so the level-two to level-five getters
		// read indices 1 to 4.
		return formatPrice(mCurrStockInfo.m_dwBuyPrice[0]);
	}

	/**
	 * 买一价颜色
	 * 
	 * @return
	 */
	public int getBuy1PriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwBuyPrice[0]);
	}

	/**
	 * 买一量
	 * 
	 * @return
	 */
	public String getBuy1Volume() {
		// Order book volumes go through formatVolume and so are shown in lots.
		return formatVolume(mCurrStockInfo.m_dwBuyVol[0]);
	}

	/**
	 * 港股通买一量
	 * 
	 * @return
	 */
	public String getBuy1VolumeForGGT() {
		// Shows the raw level-one volume without dividing by the lot size, using the 万 threshold
		// of 10000.
		return formatVolumeForGGT(mCurrStockInfo.m_dwBuyVol[0]);
	}

	/**
	 * 买二价
	 * 
	 * @return
	 */
	public String getBuy2Price() {
		return formatPrice(mCurrStockInfo.m_dwBuyPrice[1]);
	}

	/**
	 * 买二颜色
	 * 
	 * @return
	 */
	public int getBuy2PriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwBuyPrice[1]);
	}

	/**
	 * 买二量
	 * 
	 * @return
	 */
	public String getBuy2Volume() {
		return formatVolume(mCurrStockInfo.m_dwBuyVol[1]);
	}

	/**
	 * 买三价
	 * 
	 * @return
	 */
	public String getBuy3Price() {
		return formatPrice(mCurrStockInfo.m_dwBuyPrice[2]);
	}

	/**
	 * 买三颜色
	 * 
	 * @return
	 */
	public int getBuy3PriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwBuyPrice[2]);
	}

	/**
	 * 买三量
	 * 
	 * @return
	 */
	public String getBuy3Volume() {
		return formatVolume(mCurrStockInfo.m_dwBuyVol[2]);
	}

	/**
	 * 买四价
	 * 
	 * @return
	 */
	public String getBuy4Price() {
		return formatPrice(mCurrStockInfo.m_dwBuyPrice[3]);
	}

	/**
	 * 买四颜色
	 * 
	 * @return
	 */
	public int getBuy4PriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwBuyPrice[3]);
	}

	/**
	 * 买四量
	 * 
	 * @return
	 */
	public String getBuy4Volume() {
		return formatVolume(mCurrStockInfo.m_dwBuyVol[3]);
	}

	/**
	 * 买五价
	 * 
	 * @return
	 */
	public String getBuy5Price() {
		return formatPrice(mCurrStockInfo.m_dwBuyPrice[4]);
	}

	/**
	 * 买五颜色
	 * 
	 * @return
	 */
	public int getBuy5PriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwBuyPrice[4]);
	}

	/**
	 * 买五量
	 * 
	 * @return
	 */
	public String getBuy5Volume() {
		return formatVolume(mCurrStockInfo.m_dwBuyVol[4]);
	}

	/**
	 * 买价，专用于交易界面 这里有个价格规则，就是优先取第一个卖价，如果都没有买卖价则取现价
	 * 若现价也为0，则用买1价或者昨收替代，若这两项都为0，则返回0.0
	 * 
	 * @return
	 */
	public String getBuyPrice() {
		// Fallback order for a buy price: sell level one, then the latest price, then buy level
		// one, then the previous close. For example, with no sell quote and a latest price of
		// 10500 at precision 1000, the result is the formatted latest price.
		if(mCurrStockInfo.m_dwSellPrice[0] != 0) {
			return getSell1Price();
		} else if(mCurrStockInfo.m_dwNew != 0) {
			// 现价
			return getCurrPrice();
		} else if(mCurrStockInfo.m_dwBuyPrice[0] != 0) {
			return getBuy1Price();
		} else if(mCurrStockInfo.m_dwLastClose != 0) {
			// 昨收
			return getLastPrice();
		} else {
			// Returned as a literal, so it does not follow the record's decimal length.
			return "0.0";
		}
	}

	/**
	 * 买入比率，保留五位小数
	 * 
	 * @return
	 */
	public String getBuyRate() {
		// Divides the scaled rate as floats, e.g. 12345 prints "0.12345"; option records never
		// read this field, so they print "0.00000".
		return mRateFormat.format((float) mCurrStockInfo.m_RateBuy / (float) 100000.0);
	}

	/**
	 * 获取创新层和CDR的标志
	 * 
	 * @return
	 */
	public String getCDROrNewFlag() {
		// 0x14 is decimal 20, the same code that isKCB and isCDROrNew test.
		if(mCurrStockInfo.m_SubType == 0x03) {
			return "创新";
		} else if(mCurrStockInfo.m_SubType == 0x04) {
			return "CDR";
		} else if(mCurrStockInfo.m_SubType == 0x09) {
			return "科创板";
		} else if(mCurrStockInfo.m_SubType == 0x14) {
			return "科创板CDR";
		} else {
			return "";
		}
	}

	/**
	 * 获取创新层和CDR的信息描述
	 * 
	 * @return
	 */
	public String getCDROrNewInfo() {
		String first = "";
		String second = "";
		// 0x59 and 0x4E are ASCII 'Y' and 'N'; the field's default of 48 matches neither, so the
		// text stays empty unless a data type of 2053 or higher filled it.
		if(mCurrStockInfo.no_profit == 0x59) {
			// Y
			first = "尚未盈利";
		} else if(mCurrStockInfo.no_profit == 0x4E) {
			// N
			first = "已盈利";
		} else {
			first = "";
		}

		if(mCurrStockInfo.weighted_voting_rights == 0x59) {
			// Y
			second = "投票权存在差异";
		} else if(mCurrStockInfo.weighted_voting_rights == 0x4E) {
			// N
			second = "投票权无差异";
		} else {
			second = "";
		}
		// When only the second part is known it is returned alone; when the first is known the two
		// are always joined, so an unknown second part yields e.g. "已盈利,".
		if(TextUtils.isEmpty(first)) {
			return second;
		}
		return (first + "," + second);
	}

	/**
	 * 获取现价,如果未成交则返回昨收价<br>
	 * 专用于指定商品代码
	 * 
	 * @param goodsCode
	 * @return
	 */
	public String getCurrPrice(String goodsCode) {
		// Linear search by decoded code; the first record whose trimmed code equals goodsCode
		// decides the result.
		for(StockInfo stocky : this.mLstStockInfos) {
			if(stocky.getGoodsCode().equals(goodsCode)) {
				if(stocky.m_dwNew == 0) {
					return formatPrice(stocky.m_dwLastClose);
				} else if(stocky.m_dwNew == 0 || stocky.m_dPriceDigit == 0) {
					break;
				} else {
					return stocky.mPriceFormat.format((double) stocky.m_dwNew / stocky.m_dPriceDigit);
				}
			}
		}
		// Also the result when no record matches the code.
		return "--";
	}

	public int getCurrPriceColor() {
		// Without a trade the color follows the previous close; both paths currently yield black.
		if(mCurrStockInfo.m_dwNew == 0) {
			// 未成交
			return getLastPriceColor();
		} else {
			return getPriceColor(mCurrStockInfo.m_dwNew);
		}
	}

	/**
	 * 跌停价格
	 * 
	 * @return
	 */
	public String getDT() {
		// Down-limit price, formatted with the same scaling as every other price.
		return formatPrice(mCurrStockInfo.m_dwDecStop);
	}

	public int getDTColor() {
		return Color.GREEN;

	}

	public int getDecimalLen() {
		// Same value as getPriceDeciLen; readRecData also uses it to build the price pattern.
		return mCurrStockInfo.m_nDecLen;
	}

	/**
	 * 流通股本
	 * 
	 * @return
	 */
	public long getFloatShares() {
		// Read only for data types of 2053 or higher in the non-option layout; otherwise the
		// default of 0.
		return mCurrStockInfo.float_shares;
	}

	/**
	 * 返回当前的商品代码
	 * 
	 * @return
	 */
	public String getGoodsCode() {
		// Decodes the current record's fixed-width code bytes on every call.
		return mCurrStockInfo.getGoodsCode();
	}

	public List<String> getGoodsCodes() {
		// Returns the live list, so changes made by the caller alter the next request.
		return mLstGoodsCode;
	}

	/**
	 * 返回商品名称
	 * 
	 * @return
	 */
	public String getGoodsName() {
		return mCurrStockInfo.getGoodsName();
	}

	/**
	 * 证券类别，取值见StockInfo中的GOODSTYPE_*常量
	 * 
	 * @return
	 */
	public int getGoodsType() {
		// Compare against the StockInfo GOODSTYPE constants; getMarketCode also branches on this
		// value.
		return mCurrStockInfo.m_nStkType;
	}

	/**
	 * 最高价
	 * 
	 * @return
	 */
	public String getHighPrice() {
		return formatPrice(mCurrStockInfo.m_dwHigh);
	}

	/**
	 * 最高价
	 * 
	 * @return
	 */
	public int getHighPriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwHigh);
	}

	/**
	 * 科创板限价买
	 * 
	 * @return String
	 */
	public String getKCBLimitBuyPrice() {
		// Filled only for data types of 2053 or higher; zero prints "--".
		return formatPrice(mCurrStockInfo.buy_limit);
	}

	/**
	 * 科创板限价买
	 * 
	 * @return int
	 */
	public int getKCBLimitBuyPriceColor() {
		return getPriceColor(mCurrStockInfo.buy_limit);
	}

	/**
	 * 科创板限价卖
	 * 
	 * @return String
	 */
	public String getKCBLimitSellPrice() {
		return formatPrice(mCurrStockInfo.sell_limit);
	}

	/**
	 * 科创板限价卖
	 * 
	 * @return int
	 */
	public int getKCBLimitSellPriceColor() {
		return getPriceColor(mCurrStockInfo.sell_limit);
	}

	/**
	 * <p>
	 * 科创板盘后交易状态名称<br>
	 * </p>
	 * 
	 * @return
	 *         String
	 *         1 开市前<br>
	 *         2 集合竞价 <br>
	 *         3 连续交易 <br>
	 *         4 休市 <br>
	 *         5 闭市 <br>
	 *         6 停牌 <br>
	 *         7 盘后交易 <br>
	 *         8 波动性中断 <br>
	 *         9 未上市 <br>
	 *         10 待开盘 <br>
	 *         11 盘后集中撮合 <br>
	 */
	public String getKcbAfterTradeStatusName() {
		// Codes 1 to 11 map to phase names; any other value, including the default 0, gives an
		// empty string.
		switch(mCurrStockInfo.aft_tradingPhase) {
		case 1:
			return "开市前";
		case 2:
			return "集合竞价";
		case 3:
			return "连续交易";
		case 4:
			return "休市";
		case 5:
			return "闭市";
		case 6:
			return "停牌";
		case 7:
			return "盘后交易";
		case 8:
			return "波动性中断";
		case 9:
			return "未上市";
		case 10:
			return "待开盘";
		case 11:
			return "盘后集中撮合";
		default:
			return "";
		}
	}

	/**
	 * 昨日收盘价
	 * 
	 * @return
	 */
	public String getLastPrice() {
		return formatPrice(mCurrStockInfo.m_dwLastClose);
	}

	public int getLastPriceColor() {
		return Color.BLACK;
	}

	/**
	 * 分笔买卖单量限制下限
	 * 
	 * @return
	 */
	public int getLimitLowVolume() {
		// Read in both the 2053-and-higher branch and the 2049 to 2052 branch; raw count with no
		// lot conversion.
		return mCurrStockInfo.limit_low_volume;
	}

	/**
	 * 分笔买卖单量限制上限
	 * 
	 * @return
	 */
	public int getLimitUpVolume() {
		return mCurrStockInfo.limit_up_volume;
	}

	/**
	 * 最低价
	 * 
	 * @return
	 */
	public String getLowPrice() {
		return formatPrice(mCurrStockInfo.m_dwLow);
	}

	/**
	 * 最低价
	 * 
	 * @return
	 */
	public int getLowPriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwLow);
	}

	/**
	 * 市场代码<br>
	 * 没有当前股票信息时返回空串
	 * 
	 * @return
	 */
	public String getMarketCode() {
		// The one getter that tolerates a missing current record, returning "" instead of
		// dereferencing null.
		if(mCurrStockInfo == null)
			return "";
		else
			return mCurrStockInfo.getMarketCode();
	}

	/**
	 * 市价申报数量下限
	 * 
	 * @return
	 */
	public int getMarketLowVolume() {
		// Read only for data types of 2053 or higher.
		return mCurrStockInfo.market_low_volume;
	}

	/**
	 * 市价申报数量上限
	 * 
	 * @return
	 */
	public int getMarketUpVolume() {
		return mCurrStockInfo.market_up_volume;
	}

	/**
	 * 开盘价格
	 * 
	 * @return
	 */
	public String getOpenPrice() {
		return formatPrice(mCurrStockInfo.m_dwOpen);
	}

	/**
	 * 开盘价格
	 * 
	 * @return
	 */
	public int getOpenPriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwOpen);
	}

	/**
	 * 商品的小数位数
	 * 
	 * @return
	 */
	public int getPriceDeciLen() {
		return mCurrStockInfo.m_nDecLen;
	}

	/**
	 * 获取价格显示格式
	 * 
	 * @return
	 */
	public DecimalFormat getPriceFormat() {
		// Returns the record's own instance, so changing it changes every later price this record
		// formats.
		return mCurrStockInfo.mPriceFormat;
	}

	/**
	 * 价格最小变动量
	 * 
	 * @return
	 */
	public double getPriceStep() {
		// Converts the scaled tick size to a number by formatting it and parsing the text back,
		// e.g. tick 10 at precision 1000 with "0.00" gives "0.01" and then 0.01. A zero tick or
		// precision makes formatPrice return "--", the parse throws, and the method falls back to
		// 0.01. A tick that rounds to zero at the record's decimal length also ends at 0.01.
		double dValue = 0.0d;
		String sPrice = formatPrice(mCurrStockInfo.m_dPriceDiv);
		try {
			dValue = Double.parseDouble(sPrice);
		} catch(Exception ex) {
			Tracer.printStackTrace(ex);
			dValue = 0.0d;
		}
		if(dValue == 0.0d)
			return 0.01d;
		else
			return dValue;
	}

	/**
	 * 卖一价格
	 * 
	 * @return
	 */
	public String getSell1Price() {
		return formatPrice(mCurrStockInfo.m_dwSellPrice[0]);
	}

	/**
	 * 卖一价颜色
	 * 
	 * @return
	 */
	public int getSell1PriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwSellPrice[0]);
	}

	/**
	 * 卖一量
	 * 
	 * @return
	 */
	public String getSell1Volume() {
		return formatVolume(mCurrStockInfo.m_dwSellVol[0]);
	}

	/**
	 * 港股通卖一量
	 * 
	 * @return
	 */
	public String getSell1VolumeForGGT() {
		return formatVolumeForGGT(mCurrStockInfo.m_dwSellVol[0]);
	}

	/**
	 * 卖二价格
	 * 
	 * @return
	 */
	public String getSell2Price() {
		return formatPrice(mCurrStockInfo.m_dwSellPrice[1]);
	}

	/**
	 * 卖二颜色
	 * 
	 * @return
	 */
	public int getSell2PriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwSellPrice[1]);
	}

	/**
	 * 卖二量
	 * 
	 * @return
	 */
	public String getSell2Volume() {
		return formatVolume(mCurrStockInfo.m_dwSellVol[1]);
	}

	/**
	 * 卖三价格
	 * 
	 * @return
	 */
	public String getSell3Price() {
		return formatPrice(mCurrStockInfo.m_dwSellPrice[2]);
	}

	/**
	 * 卖三颜色
	 * 
	 * @return
	 */
	public int getSell3PriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwSellPrice[2]);
	}

	/**
	 * 卖三量
	 * 
	 * @return
	 */
	public String getSell3Volume() {
		return formatVolume(mCurrStockInfo.m_dwSellVol[2]);
	}

	/**
	 * 卖四价格
	 * 
	 * @return
	 */
	public String getSell4Price() {
		return formatPrice(mCurrStockInfo.m_dwSellPrice[3]);
	}

	/**
	 * 卖四颜色
	 * 
	 * @return
	 */
	public int getSell4PriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwSellPrice[3]);
	}

	/**
	 * 卖四量
	 * 
	 * @return
	 */
	public String getSell4Volume() {
		return formatVolume(mCurrStockInfo.m_dwSellVol[3]);
	}

	/**
	 * 卖五价格
	 * 
	 * @return
	 */
	public String getSell5Price() {
		return formatPrice(mCurrStockInfo.m_dwSellPrice[4]);
	}

	/**
	 * 卖五颜色
	 * 
	 * @return
	 */
	public int getSell5PriceColor() {
		return getPriceColor(mCurrStockInfo.m_dwSellPrice[4]);
	}

	/**
	 * 卖五量
	 * 
	 * @return
	 */
	public String getSell5Volume() {
		return formatVolume(mCurrStockInfo.m_dwSellVol[4]);
	}

	/**
	 * 卖价，专用于交易界面 这里有个价格规则，就是优先取第一个买价，如果都没有买卖价则取现价
	 * 若现价也为0，则用卖1价或者昨收替代，若这两项都为0，则返回0.0
	 * 
	 * @return
	 */
	public String getSellPrice() {
		// Mirror of getBuyPrice: buy level one first, then the latest price, then sell level one,
		// then the previous close, and finally "0.0".
		if(mCurrStockInfo.m_dwBuyPrice[0] != 0) {
			return getBuy1Price();
		} else if(mCurrStockInfo.m_dwNew != 0) {
			// 现价
			return getCurrPrice();
		} else if(mCurrStockInfo.m_dwSellPrice[0] != 0) {
			return getSell1Price();
		} else if(mCurrStockInfo.m_dwLastClose != 0) {
			// 昨收
			return getLastPrice();
		} else {
			return "0.0";
		}
	}

	/**
	 * 卖出比率，保留五位小数
	 * 
	 * @return
	 */
	public String getSellRate() {
		// Same scaling as getBuyRate, e.g. 500 prints "0.00500".
		return mRateFormat.format((float) mCurrStockInfo.m_RateSell / (float) 100000.0);
	}

	/**
	 * 返回多商品信息
	 * 
	 * @return
	 */
	public List<StockInfo> getStockInfos() {
		// Returns the live list parsed by the last readRecData call.
		return mLstStockInfos;
	}

	/**
	 * 返回证券子类别<br>
	 * 
	 * 区分基础层、创新层、CDR、科创板和其他
	 * 
	 * @return
	 */
	public int getSubType() {
		return mCurrStockInfo.m_SubType;
	}

	/**
	 * 获取基础层和创新层子类别的名称
	 * 
	 * @return
	 */
	public String getSubTypeName() {
		// Codes 1 and 2 have names here; codes 3, 4, 9 and 20 are named by getCDROrNewFlag
		// instead.
		if(mCurrStockInfo.m_SubType == 1) {
			return "基础层";
		} else if(mCurrStockInfo.m_SubType == 2) {
			return "创新层";
		} else {
			return "";
		}
	}

	/**
	 * 返回定向增发买入限价
	 * 
	 * @return
	 */
	public String getTSLimitBuyPrice() {
		// The long limit is narrowed to float when passed to formatPrice; it is filled only for
		// data types 2049 to 2052.
		return formatPrice(mCurrStockInfo.ts_buy_limit);
	}

	/**
	 * 返回定向增发买入限价颜色
	 * 
	 * @return
	 */
	public int getTSLimitBuyPriceColor() {
		return getPriceColor(mCurrStockInfo.ts_buy_limit);
	}

	/**
	 * 返回定向增发卖出限价
	 * 
	 * @return
	 */
	public String getTSLimitSellPrice() {
		return formatPrice(mCurrStockInfo.ts_sell_limit);
	}

	/**
	 * 返回定向增发卖出限价颜色
	 * 
	 * @return
	 */
	public int getTSLimitSellPriceColor() {
		return getPriceColor(mCurrStockInfo.ts_sell_limit);
	}

	/**
	 * 获取交易状态名称
	 * 
	 * @return
	 */
	public String getTradeFlagName() {
		// The flag is read only for data types 2049 to 2052; other layouts leave it at 0, which
		// prints "正常".
		if(mCurrStockInfo.m_TradeFlag == 0x01) {
			return "停牌";
		} else if(mCurrStockInfo.m_TradeFlag == 0x00) {
			return "正常";
		} else {
			return "";
		}
	}

	/**
	 * 获取其他证券转让子类别
	 * 
	 * @return
	 */
	public String getTradeTypeName() {
		// Codes 1 to 5 have names; the field is read only for data types 2049 to 2052, so other
		// layouts print "".
		if(mCurrStockInfo.m_TradeType == 0x01) {
			return "协议转让";
		} else if(mCurrStockInfo.m_TradeType == 0x02) {
			return "做市转让";
		} else if(mCurrStockInfo.m_TradeType == 0x03) {
			return "竞价转让";
		} else if(mCurrStockInfo.m_TradeType == 0x04) {
			return "集合竞价";
		} else if(mCurrStockInfo.m_TradeType == 0x05) {
			return "其他转让";
		} else {
			return "";
		}
	}

	/**
	 * 根据盘后可否转让返回文本描述
	 * 
	 * @return
	 */
	public String getTransferAfterCloseHint() {
		// Reads byte 1 of the reserve bytes, which are filled only when the data type is 2011 or
		// higher and are otherwise zero, giving "盘后不可转让".
		if(mCurrStockInfo.canTransferAfterClose()) {
			return "盘后可转让";
		} else {
			return "盘后不可转让";
		}
	}

	public int getUnitAmount() {
		// Raw int, read only when the data type is at least 2043.
		return mCurrStockInfo.mUnitAmount;
	}

	/**
	 * 返回定向增发价格
	 * 
	 * @return
	 */
	public double getUnitPrice() {
		// Double division keeps the fraction, e.g. 12500 at precision 1000 gives 12.5; a zero
		// price or zero precision gives 0.0.
		if(mCurrStockInfo.mUnitPrice == 0 || mCurrStockInfo.m_dPriceDigit == 0) {
			return 0.0;
		} else {
			return (double) mCurrStockInfo.mUnitPrice / (double) mCurrStockInfo.m_dPriceDigit;
		}
	}

	public int getVolumeColor() {
		return Color.BLACK;
	}

	/**
	 * 涨跌值
	 * 
	 * @return
	 */
	public String getZD() {
		if(mCurrStockInfo.m_dwLastClose == 0) {
			// 未获取昨收信息
			return "--";
		}

		if(mCurrStockInfo.m_dwNew == 0) {
			// 未成交
			return "--";
		}
		// Difference in raw scaled units, then the usual scaling: 10500 against 10000 at precision
		// 1000 with "0.00" prints "0.50", and a fall prints "-0.50". Unlike getZF there is no plus
		// sign, and an unchanged price prints "--" because formatPrice treats zero as missing.
		float dZD = mCurrStockInfo.m_dwNew - mCurrStockInfo.m_dwLastClose;
		return formatPrice(dZD);
	}

	/**
	 * Difference and percent colors follow the current price color.
	 */
	public int getZDColor() {
		return getCurrPriceColor();
	}

	/**
	 * 涨幅值
	 * 
	 * @return
	 */
	public String getZF() {
		if(mCurrStockInfo.m_dwLastClose == 0) {
			// 未获取昨收信息
			return "--";
		}

		if(mCurrStockInfo.m_dwNew == 0) {
			// 未成交
			return "--";
		}

		// The ratio uses raw units, so precision cancels out: 10500 against 10000 gives 0.05,
		// printed "+5.00%", while 9800 gives "-2.00%". An unchanged price prints "--".
		double dZD = mCurrStockInfo.m_dwNew - mCurrStockInfo.m_dwLastClose;

		if(dZD > 0) {
			double dZF = dZD / mCurrStockInfo.m_dwLastClose;
			return "+" + mZDFormat.format(dZF);
		} else if(dZD < 0) {
			double dZF = dZD / mCurrStockInfo.m_dwLastClose;
			return mZDFormat.format(dZF);
		} else {
			return "--";
		}
	}

	public int getZFColor() {
		return getCurrPriceColor();
	}

	/**
	 * 涨停价格
	 * 
	 * @return
	 */
	public String getZT() {
		return formatPrice(mCurrStockInfo.m_dwAdvStop);
	}

	public int getZTColor() {
		return Color.RED;
	}


	public boolean hasMultiStocks() {
		// True only when the last parse produced two or more records.
		return mLstStockInfos.size() > 1;
	}

	/**
	 * 判断是否是创新层、CDR或科创板
	 * 
	 * @return
	 */
	public boolean isCDROrNew() {
		// Codes 3 and 4 plus the two codes isKCB accepts, 9 and 20.
		if(mCurrStockInfo.m_SubType == 4 || mCurrStockInfo.m_SubType == 3 || mCurrStockInfo.m_SubType == 9 || mCurrStockInfo.m_SubType == 20) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 货币基金封闭期标志<br>
	 * true-封闭期<br>
	 * false-开放期（非封闭）
	 * 
	 * @return
	 */
	public boolean isFundFoldDown() {
		// Read only for data types of 2011 or higher; otherwise the default 0 yields false.
		if(mCurrStockInfo.mFundFoldFlag == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否是科创板
	 * 
	 * @return
	 */
	public boolean isKCB() {
		if(mCurrStockInfo.m_SubType == 9 || mCurrStockInfo.m_SubType == 20) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isTSJXLayer() {
		// Subtype 24 is the only code tested here.
		return mCurrStockInfo.m_SubType == 24;
	}

	/**
	 * 是否设有涨跌幅限制
	 * 
	 * @return
	 */
	public boolean isZTDTLimitted() {
		// Read only for data types of 2053 or higher, so older layouts report false.
		if(mCurrStockInfo.price_limit_flag == 1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean readRecData(byte[] data, int measureId, int len) {
		// The second argument serves as the start offset into data and len as the byte count;
		// DataInputStream reads multi-byte values big-endian.
		ByteArrayInputStream bais = new ByteArrayInputStream(data, measureId, len);
		DataInputStream dis = new DataInputStream(bais);
		try {

			// The header is read fresh on each call, so the record size and count always match the
			// current reply.
			m_nVersion = dis.readShort();
			m_nItemSize = dis.readShort();
			m_ItemCnt = dis.readShort();

			// Earlier records are dropped, but mCurrStockInfo is left alone, so a reply with zero
			// records keeps the previous current record.
			mLstStockInfos.clear();

			// The count is a signed short; a negative value makes the loop run zero times.
			for(int j = 0; j < m_ItemCnt; j++) {
				StockInfo info = new StockInfo();
				mLstStockInfos.add(info);

				// 已读取的字节数，用于跳过未解析的剩余字段
				int realPosition = 0;

				// Every read below adds its byte count to realPosition. The common prefix ends
				// after the settlement price at 236 bytes: 2 type, 24 code, 32 name, 20 for five
				// ints, 2 lot size, 2 single bytes, and the rest in ints and longs.
				info.m_nStkType = dis.readShort();
				realPosition += 2;

				// Code and name are fixed-width byte arrays of 24 and 32; getGoodsCode and
				// getGoodsName decode them as GB2312.
				dis.read(info.m_strCode);
				realPosition += info.m_strCode.length;

				dis.read(info.m_strName);
				realPosition += info.m_strName.length;
				info.m_dwLastClose = dis.readInt();
				realPosition += 4;

				info.m_dwAdvStop = dis.readInt();
				realPosition += 4;

				info.m_dwDecStop = dis.readInt();
				realPosition += 4;

				// Precision and tick are scaled ints; every price field in the record is later
				// divided by this precision for display.
				info.m_dPriceDigit = dis.readInt();
				realPosition += 4;
				info.m_dPriceDiv = dis.readInt();
				realPosition += 4;

				// Unsigned read, so a lot size above 32767 does not turn negative.
				info.m_nVolUnit = dis.readUnsignedShort();
				realPosition += 2;

				info.m_nTradeMarket = dis.readByte();
				realPosition++;

				info.m_nDecLen = dis.readByte();
				realPosition++;

				info.m_iinterest = dis.readInt();
				realPosition += 4;

				info.m_dwOpen = dis.readInt();
				realPosition += 4;

				info.m_dwHigh = dis.readInt();
				realPosition += 4;

				info.m_dwLow = dis.readInt();
				realPosition += 4;

				info.m_dwNew = dis.readInt();
				realPosition += 4;
				info.m_mVolume = dis.readLong(); // 8个字节
				realPosition += 8;
				info.m_mAmount = dis.readLong(); // 8个字节
				realPosition += 8;

				info.m_mInnerVol = dis.readLong(); // 8个字节
				realPosition += 8;
				info.m_dwTickCount = dis.readInt();
				realPosition += 4;

				info.m_ServerTime = dis.readLong(); // 8个字节
				realPosition += 8;

				info.m_DataTime = dis.readLong(); // 8个字节
				realPosition += 8;

				info.m_nShift = dis.readShort();
				realPosition += 2;

				info.m_dwBuyPrice[0] = dis.readInt();
				realPosition += 4;

				info.m_dwBuyPrice[1] = dis.readInt();
				realPosition += 4;

				info.m_dwBuyPrice[2] = dis.readInt();
				realPosition += 4;

				info.m_dwBuyPrice[3] = dis.readInt();
				realPosition += 4;

				info.m_dwBuyPrice[4] = dis.readInt();
				realPosition += 4;

				info.m_dwBuyVol[0] = dis.readInt();
				realPosition += 4;

				info.m_dwBuyVol[1] = dis.readInt();
				realPosition += 4;

				info.m_dwBuyVol[2] = dis.readInt();
				realPosition += 4;

				info.m_dwBuyVol[3] = dis.readInt();
				realPosition += 4;

				info.m_dwBuyVol[4] = dis.readInt();
				realPosition += 4;

				info.m_dwSellPrice[0] = dis.readInt();
				realPosition += 4;

				info.m_dwSellPrice[1] = dis.readInt();
				realPosition += 4;

				info.m_dwSellPrice[2] = dis.readInt();
				realPosition += 4;

				info.m_dwSellPrice[3] = dis.readInt();
				realPosition += 4;

				info.m_dwSellPrice[4] = dis.readInt();
				realPosition += 4;

				info.m_dwSellVol[0] = dis.readInt();
				realPosition += 4;

				info.m_dwSellVol[1] = dis.readInt();
				realPosition += 4;

				info.m_dwSellVol[2] = dis.readInt();
				realPosition += 4;

				info.m_dwSellVol[3] = dis.readInt();
				realPosition += 4;

				info.m_dwSellVol[4] = dis.readInt();
				realPosition += 4;

				info.m_dwOpenInterest = dis.readInt();
				realPosition += 4;

				info.m_dwSettlePrice = dis.readInt();
				realPosition += 4;

				// Data type 2047 takes the option layout even though it falls between the 2043 and
				// 2049 thresholds used below. These option fields add 239 bytes, for 475 in all.
				if(getDataHead().getDataType() == 2047) {
					// 期权合约扩展字段
					dis.read(info.securityID);
					realPosition += info.securityID.length;

					dis.read(info.contractID);
					realPosition += info.contractID.length;

					dis.read(info.underlyingSecurityID);
					realPosition += info.underlyingSecurityID.length;

					dis.read(info.underlyingSymbol);
					realPosition += info.underlyingSymbol.length;

					info.underlyingType = dis.readByte();
					realPosition++;

					info.optionType = dis.readByte();
					realPosition++;

					info.callOrPut = dis.readByte();
					realPosition++;

					info.contractMultiplierUnit = dis.readInt();
					realPosition += 4;

					info.exercisePrice = dis.readInt();
					realPosition += 4;

					info.startDate = dis.readInt();
					realPosition += 4;

					info.endDate = dis.readInt();
					realPosition += 4;

					info.exerciseDate = dis.readInt();
					realPosition += 4;

					info.deliveryDate = dis.readInt();
					realPosition += 4;

					info.expireDate = dis.readInt();
					realPosition += 4;

					info.updateVersion = dis.readByte();
					realPosition++;

					info.totalLongPosition = dis.readInt();
					realPosition += 4;

					info.underlyingClosePx = dis.readInt();
					realPosition += 4;

					info.priceLimitType = dis.readByte();
					realPosition++;

					info.marginUnit = dis.readInt();
					realPosition += 4;

					info.marginRatioParam1 = dis.readInt();
					realPosition += 4;

					info.marginRatioParam2 = dis.readInt();
					realPosition += 4;

					info.lmtOrdMinFloor = dis.readInt();
					realPosition += 4;

					info.lmtOrdMaxFloor = dis.readInt();
					realPosition += 4;

					info.mktOrdMinFloor = dis.readInt();
					realPosition += 4;

					info.mktOrdMaxFloor = dis.readInt();
					realPosition += 4;

					dis.read(info.securityStatusFlag);
					realPosition += info.securityStatusFlag.length;

					dis.read(info.reservdWord);
					realPosition += info.reservdWord.length;

					info.openMargin = dis.readLong();
					realPosition += 8;

					info.openMarginDigit = dis.readInt();
					realPosition += 4;

				} else {
					// The non-option layout adds 24 bytes for the amount and rate fields, so a
					// record ends at 260 bytes before the versioned blocks.
					info.m_AmountTop = dis.readLong(); // 8个字节
					info.m_AmountLeft = dis.readLong(); // 8个字节
					realPosition += 16;

					// 信用交易
					info.m_RateBuy = dis.readInt();
					info.m_RateSell = dis.readInt();
					realPosition += 8;

					// The thresholds are cumulative: a data type of 2053 reads 5 bytes here, 8
					// below and then 37 in the first branch, for 310 bytes in all.
					if(getDataHead().getDataType() >= 2011) {
						info.mFundFoldFlag = dis.readByte();
						realPosition++;
						dis.read(info.mReserve);
						realPosition += info.mReserve.length;
					}
					if(getDataHead().getDataType() >= 2043) {
						info.mUnitPrice = dis.readInt();
						info.mUnitAmount = dis.readInt();
						realPosition += 8;
					}
					// Only one of these two branches runs. The 2053-and-higher block is 37 bytes,
					// while types 2049 to 2052 read a different 49-byte block with trade flags,
					// dates and the long limits.
					if(getDataHead().getDataType() >= 2053) {
						info.m_SubType = dis.readByte();
						realPosition++;
						info.no_profit = dis.readByte();
						realPosition++;
						info.weighted_voting_rights = dis.readByte();
						realPosition++;

						info.float_shares = dis.readLong();
						realPosition += 8;

						info.tradingPhase = dis.readByte();
						realPosition++;

						info.limit_low_volume = dis.readInt();
						realPosition += 4;
						info.limit_up_volume = dis.readInt();
						realPosition += 4;
						info.market_low_volume = dis.readInt();
						realPosition += 4;
						info.market_up_volume = dis.readInt();
						realPosition += 4;
						info.buy_limit = dis.readInt();
						realPosition += 4;
						info.sell_limit = dis.readInt();
						realPosition += 4;

						info.price_limit_flag = dis.readByte();
						realPosition++;
					}
					else if(getDataHead().getDataType() >= 2049) {
						info.m_SubType = dis.readByte();
						realPosition++;

						info.m_TradeFlag = dis.readByte();
						realPosition++;

						info.m_TradeType = dis.readByte();
						realPosition++;

						info.trade_status = dis.readByte();
						realPosition++;

						info.tradingPhase = dis.readByte();
						realPosition++;

						info.m_total_shares = dis.readLong();
						realPosition += 8;

						info.limit_low_volume = dis.readInt();
						realPosition += 4;

						info.limit_up_volume = dis.readInt();
						realPosition += 4;

						info.begin_date = dis.readInt();
						realPosition += 4;

						info.end_date = dis.readInt();
						realPosition += 4;

						info.issue_date = dis.readInt();
						realPosition += 4;

						info.ts_buy_limit = dis.readLong();
						realPosition += 8;

						info.ts_sell_limit = dis.readLong();
						realPosition += 8;
					}
				}

				// Keeps records aligned: a 2053 record parses 310 bytes, so with an item size of
				// 320 the last 10 are skipped. If the item size is smaller than what was parsed,
				// nothing is skipped.
				if(m_nItemSize > realPosition) {
					dis.skipBytes(m_nItemSize - realPosition); // 跳过未解析的剩余字段
				}

				// Builds "0." followed by m_nDecLen zeros, e.g. a decimal length of 2 gives
				// "0.00"; grouping is turned off so large prices print without separators.
				StringBuffer strFormat = new StringBuffer();
				for(int i = 0; i < info.m_nDecLen; i++) {
					strFormat.append("0");
				}
				StringBuffer pattern = new StringBuffer();
				pattern.append("0.");
				pattern.append(strFormat.toString());
				info.mPriceFormat = new DecimalFormat(pattern.toString());
				info.mPriceFormat.setGroupingUsed(false);
			}

			// The first record becomes current; setStockInfo can switch to another entry from the
			// list.
			if(mLstStockInfos.size() > 0) {
				mCurrStockInfo = mLstStockInfos.get(0);
			}

			dis.close();
			bais.close();
		} catch(IOException e) {
			Tracer.printStackTrace(e);
			mLstStockInfos.clear();
			return false;
		}

		return true;
	}

	@Override
	public boolean readRecJsonData(String str) {
		// JSON replies are not parsed; this always reports failure.
		return false;
	}

	/**
	 * 设置商品代码
	 * 
	 * @param goodsCode
	 */
	public void setGoodsCode(String goodsCode) {
		// Replaces rather than appends, so a single-code request never carries codes from an
		// earlier call.
		mLstGoodsCode.clear();
		mLstGoodsCode.add(goodsCode);
	}

	/**
	 * 设置商品代码列表，以便于进行多商品显示
	 * 
	 * @param goodsCodes
	 */
	public void setGoodsCodes(List<String> goodsCodes) {
		// The old list is cleared first, so a null argument throws and leaves the list empty.
		mLstGoodsCode.clear();
		mLstGoodsCode.addAll(goodsCodes);
	}

	/**
	 * 设置市场代码
	 * 
	 * @param marketCode
	 */
	public void setMarketCode(String marketCode) {
		mMarketCode = marketCode;
	}

	/**
	 * 设置要使用的股票行情信息，以便于显示
	 * 
	 * @param info
	 */
	public void setStockInfo(StockInfo info) {
		// Also resets the market code used by the next request; a null info throws after
		// mCurrStockInfo has already been set to null.
		mCurrStockInfo = info;
		this.mMarketCode = info.getMarketCode();
	}

	@Override
	public void writeReqJsonData(JSONObject jobject) {
		// For codes ["123456"] and market "0" the object becomes
		// {"head":["sec_code","market_code"],"data":[["123456","0"]]}; every row repeats the same
		// market code.
		JSONArray fieldsArray = new JSONArray();
		fieldsArray.put("sec_code");
		fieldsArray.put("market_code");

		JSONArray fvalueArray = new JSONArray();
		for(String item : mLstGoodsCode) {
			JSONArray linearray = new JSONArray();
			linearray.put(item);
			linearray.put(mMarketCode);
			fvalueArray.put(linearray);
		}

		// A JSONException is only logged, so the object may hold "head" without "data".
		try {
			jobject.put("head", fieldsArray);
			jobject.put("data", fvalueArray);
		} catch(JSONException e) {
			Tracer.printStackTrace(e);
		}
	}

	/**
	 * Formats the remaining amount as a raw long through the static formatter; it is filled only
	 * in the non-option layout.
	 */
	public String getAmountLeft() {
		return getAmountLeft(mCurrStockInfo.m_AmountLeft);
	}

	/**
	 * Falls back to the previous close when there is no trade; if that is also zero, formatPrice
	 * yields "--".
	 */
	public String getCurrPrice() {
		if(mCurrStockInfo.m_dwNew == 0) {
			// 未成交
			return getLastPrice();
		} else {
			return formatPrice(mCurrStockInfo.m_dwNew);
		}
	}

	/**
	 * 商品信息
	 * 
	 */
	public static class StockInfo {
		// 证券类别
		public static final int GOODSTYPE_CHURUKU = 18;
		public static final int GOODSTYPE_CHURUKU1 = 19;
		public static final int GOODSTYPE_COMM = 17;
		public static final int GOODSTYPE_COV_BOND = 12;
		public static final int GOODSTYPE_ETF = 10;
		public static final int GOODSTYPE_FUND = 2;
		public static final int GOODSTYPE_GRADEFUND = 31;
		public static final int GOODSTYPE_HG = 15;
		public static final int GOODSTYPE_INDEX = 0;
		public static final int GOODSTYPE_LOF = 11;
		public static final int GOODSTYPE_MARGIN = 7;
		public static final int GOODSTYPE_MARGIN_INDEX = 8;
		public static final int GOODSTYPE_OPTION = 5;
		public static final int GOODSTYPE_OTHER_STOCK = 4;
		public static final int GOODSTYPE_QZ = 14;
		public static final int GOODSTYPE_RGZ = 9;
		public static final int GOODSTYPE_STOCK = 1;
		/**
		 * 16 equals the 0x10 that getMarketCode tests for its alternate codes, and
		 * GOODSTYPE_OPTION's 5 equals its 0x05 test.
		 */
		public static final int GOODSTYPE_STOCKB = 16;
		public static final int GOODSTYPE_TRUST = 13;
		public static final int GOODSTYPE_TSOFFER_HG = 33;
		public static final int GOODSTYPE_TSOFFER_SG = 32;
		public static final int GOODSTYPE_WH = 6;
		public static final int GOODSTYPE_ZQ = 3;

		short m_nStkType; // 证券类别
		/**
		 * These array lengths set how many bytes readRecData consumes for the fields, so changing
		 * one shifts every later field.
		 */
		byte m_strCode[] = new byte[24]; // 商品代码
		byte m_strName[] = new byte[32]; // 商品名称

		public int m_dwLastClose; // 昨收
		public int m_dwAdvStop; // 涨停
		public int m_dwDecStop; // 跌停

		/**
		 * Default used until readRecData reads the real value; formatPrice and getUnitPrice treat
		 * 0 as unknown.
		 */
		public int m_dPriceDigit = 1000; // 商品报价精度(与报价位数对应)
		public byte m_nDecLen; // 商品小数位数
		int m_dPriceDiv; // 报价最小变动单位

		byte m_nTradeMarket; // 商品的市场

		/**
		 * Default replaced by the unsigned short from each parsed record.
		 */
		int m_nVolUnit = 100; // 每手股数

		/**
		 * Five levels each, index 0 being the best level.
		 */
		int[] m_dwBuyPrice = new int[5];
		int[] m_dwBuyVol = new int[5];
		int[] m_dwSellPrice = new int[5];
		int[] m_dwSellVol = new int[5];

		int m_iinterest; // 持仓量或利息(债券)
		int m_dwOpen; // 今日开盘
		int m_dwHigh; // 最高价
		int m_dwLow; // 最低价
		int m_dwNew; // 最新价
		long m_mVolume; // 总成交量
		long m_mAmount; // 成交额
		long m_mInnerVol; // 内盘成交量

		int m_dwOpenInterest; // 持仓量

		int m_dwSettlePrice; // 结算价

		int m_dwTickCount; // 分笔
		long m_ServerTime; // 服务器更新时间
		long m_DataTime; // 行情数据时间戳
		short m_nShift;

		/**
		 * 保留字段<br>
		 * 第0字节为0表示行情有效，第1字节为1表示盘后可转让
		 */
		byte[] mReserve = new byte[4];
		byte mFundFoldFlag = 0;//货币基金封闭期标志，1：封闭期

		int mUnitPrice = 0; // 定向增发价格
		int mUnitAmount = 0;

		// 期权合约字段
		//////////////////////////////////////////////////////////////////////////
		byte securityID[] = new byte[24]; // 商品代码
		byte contractID[] = new byte[24]; // 合约代码
		byte underlyingSecurityID[] = new byte[24]; // 标的证券代码
		byte underlyingSymbol[] = new byte[64]; // 标的证券名称
		byte underlyingType; // 标的证券类型
		byte optionType; // 期权类型 1：欧式 2：美式
		byte callOrPut; // 看涨看跌标志 1：认购 0：认沽
		public int contractMultiplierUnit; // 合约单位(1 份合约对应的标的资产数量)
		int exercisePrice; // 合约行权价
		int startDate; // 合约开始日期
		int endDate; // 期权到期日
		int exerciseDate; // 期权行权日
		int deliveryDate; // 行权交割日
		int expireDate; // 合约到期日
		byte updateVersion; // 合约调整次数
		int totalLongPosition; // 当前合约未平仓数
		int underlyingClosePx; // 合约标的前收盘价
		byte priceLimitType; // 涨跌幅限制类型 1：百分比 2：固定数值
		int marginUnit; // 合约保证金单位
		int marginRatioParam1; // 保证金计算比例参数一
		int marginRatioParam2; // 保证金计算比例参数二
		int lmtOrdMinFloor; // 单笔申报下限
		int lmtOrdMaxFloor; // 单笔申报上限
		int mktOrdMinFloor; // 市价单申报下限
		int mktOrdMaxFloor; // 市价单申报上限
		byte securityStatusFlag[] = new byte[12]; // 证券状态
		byte reservdWord[] = new byte[10];
		long openMargin;
		int openMarginDigit;// 最终金额数=openMargin/openMarginDigit

		////////////////////////////////////////////////////////////////////////////
		// 证券子类别
		byte m_SubType;
		/**
		 * 48 is ASCII '0', neither 'Y' nor 'N', so it reads as unknown.
		 */
		byte no_profit = 48; // 'Y'：尚未盈利，'N'：已盈利
		byte weighted_voting_rights = 48; // 'Y'：投票权存在差异，'N'：投票权无差异
		byte trade_status;
		byte tradingPhase = 0;
		byte aft_tradingPhase;
		long aft_total_volume; // 科创板盘后交易总量
		long aft_total_amount; // 科创板盘后交易总额
		long aft_buy_volume;
		long aft_sell_volume;
		int aft_close;
		long m_total_shares;
		long float_shares = 0L;

		int buy_limit;
		int sell_limit;
		byte price_limit_flag;

		byte m_TradeFlag;
		byte m_TradeType;
		int m_begin_date;
		int m_end_date;

		//////////////////////////////////////////////////////////////////////////
		byte[] m_targetCode = new byte[24];

		byte[] m_strTargetName = new byte[32];

		int m_offer_price;

		//////////////////////////////////////////////////////////////////////////

		long ts_buy_limit;
		long ts_sell_limit;
		int limit_up_volume;
		int limit_low_volume;
		int begin_date;
		int end_date;
		int issue_date;
		long m_AmountTop; // 8个字节
		long m_AmountLeft; // 8个字节
		int m_RateBuy;
		int m_RateSell;
		int market_up_volume;
		int market_low_volume;

		/**
		 * Built by readRecData from m_nDecLen; formatPrice and getCurrPrice(String) format through
		 * it.
		 */
		DecimalFormat mPriceFormat = null; // 用于显示控制的报价格式


		public boolean canTransferAfterClose() {
			// Byte 1 set to 1 means transfer after close is allowed; the array always has four
			// bytes, which stay zero unless the data type is 2011 or higher.
			if(mReserve != null && mReserve.length > 0) {
				if(mReserve[1] == 1) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		/**
		 * 返回商品代码
		 * @return
		 */
		public String getGoodsCode() {
			// String.trim drops every character up to U+0020, so the NUL padding after the code is
			// removed; if GB2312 is unsupported the code becomes "".
			String goodsCode = null;
			try {
				// 统一使用GB2312
				goodsCode = new String(m_strCode, "GB2312").trim(); // trim去除字节零值
			} catch(UnsupportedEncodingException ex) {
				Tracer.printStackTrace(ex);
				goodsCode = "";
			}

			return goodsCode;
		}

		/**
		 * 取得商品名称
		 * @return
		 */
		public String getGoodsName() {
			String goodsName = null;
			try {
				// 统一使用GB2312
				goodsName = new String(m_strName, "GB2312").trim(); // trim去除字节零值
				// Removes spaces inside the name as well, e.g. "AB CD" becomes "ABCD"; the second
				// call does the same for full-width spaces.
				goodsName = goodsName.replaceAll(" ", ""); // 半角空格
				goodsName = goodsName.replaceAll("　", ""); // 全角空格

			} catch(UnsupportedEncodingException ex) {
				Tracer.printStackTrace(ex);
				goodsName = "";
			}

			return goodsName;
		}

		/**
		 * 返回客户端使用的商品市场代码<br>
		 * 不认识的市场返回"1"
		 * 
		 * @return
		 */
		public String getMarketCode() {
			// Maps the market byte and security type to a one-character code, e.g. market 0x02
			// with type 0x05 gives "Z", market 0x0E with type 0x10 gives "7", and any unlisted
			// market gives "1".
			if(m_nTradeMarket == 0x01) {
				if(m_nStkType == (short) 0x10) {
					// B股
					return "2";
				} else if(m_nStkType == (short) 0x05) {
					// 期权
					return "S";
				} else {
					return "0";
				}
			} else if(m_nTradeMarket == 0x02) {
				if(m_nStkType == (short) 0x10) {
					// B股
					return "3";
				} else if(m_nStkType == (short) 0x05) {
					// 期权
					return "Z";
				} else {
					return "1";
				}
			} else if(m_nTradeMarket == 0x0E) {
				if(m_nStkType == (short) 0x10) {
					// B股
					return "7";
				} else {
					return "5";
				}
			} else if(m_nTradeMarket == 0x10) {
				return "8";
			} else if(m_nTradeMarket == 0x14) {
				return "A";
			} else {
				return "1";
			}
		}

		/**
		 * 判断行情是否有效<br>
		 * 
		 * @return
		 */
		public boolean isTradeQuoteValid() {
			// Byte 0 equal to 0 means valid; since the reserve bytes stay zero unless the data
			// type is 2011 or higher, older layouts always report valid.
			if(mReserve != null && mReserve.length > 0) {
				if(mReserve[0] == 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		/**
		 * Either part being zero gives NaN rather than a number; otherwise e.g. 123450 with a
		 * divisor of 100 gives 1234.5.
		 */
		public double openMargin2Double() {
			if(this.openMargin == 0 || this.openMarginDigit == 0) {
				return Double.NaN;
			} else {
				return this.openMargin / (double) this.openMarginDigit;
			}
		}
	}
}
