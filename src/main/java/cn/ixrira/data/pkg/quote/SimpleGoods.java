/*
 * Holds one security's quote snapshot and its two series. Prices, volumes and the five bid and ask
 * levels are public int or long fields that callers write directly. The minute series and the
 * trade-detail list are private and change only through the add, update and clear methods. Those
 * methods trim minute entries by time and skip repeated trade positions. The code's prefix and
 * mGoodsType decide getMarketCodeForTrade and the base that getLastValForBase picks. toMap
 * flattens the snapshot and both series into one map.
 */
package cn.ixrira.data.pkg.quote;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * @ClassName: SimpleGoods 
 * @Description: 单个商品 
 *
 */
public class SimpleGoods
{

	/**** 商品种类s ****/
	/** 指数 */
	public static final int GOODSTYPE_INDEX = 0;

	/** A股 */
	public static final int GOODSTYPE_STOCK = 1;

	/** 开放式基金 */
	public static final int GOODSTYPE_FUND = 2;

	/** 债券 */
	public static final int GOODSTYPE_ZQ = 3;

	/** 其他类 */
	public static final int GOODSTYPE_OTHER_STOCK = 4;

	/** 期权 */
	public static final int GOODSTYPE_OPTION = 5;

	/** 外汇 */
	public static final int GOODSTYPE_WH = 6;

	/**
	 * Fills the value 9 between GOODSTYPE_WH and GOODSTYPE_ETF; 7 and 8 are the GOODSTYPE_MARGIN
	 * constants declared further down.
	 */
	public static final int GOODSTYPE_RGZ = 9;

	/** ETF */
	public static final int GOODSTYPE_ETF = 10;

	/** LOF */
	public static final int GOODSTYPE_LOF = 11;

	/** 可转换债券 */
	public static final int GOODSTYPE_COV_BOND = 12;

	/** 信托 */
	public static final int GOODSTYPE_TRUST = 13;

	/** 权证 */
	public static final int GOODSTYPE_QZ = 14;

	/** 港股 */
	public static final int GOODSTYPE_HG = 15;

	/** b股 */
	public static final int GOODSTYPE_STOCKB = 16;

	/** 商品期货 */
	public static final int GOODSTYPE_COMM = 17;

	/** 沪-准入准出 */
	public static final int GOODSTYPE_CHURUKU = 18;

	/** 深-准入准出 */
	public static final int GOODSTYPE_CHURUKU1 = 19;

	/** 融资融券 */
	public static final int GOODSTYPE_MARGIN = 7;

	/** 融资融券指数 */
	public static final int GOODSTYPE_MARGIN_INDEX = 8;

	/** 要约收购 */
	public static final int GOODSTYPE_TENDER_OFFER = 32;

	/** 回售申报 */
	public static final int GOODSTYPE_BUYBACK_OFFER = 33;

	/** 分级基金 */
	public static final int GOODSTYPE_GRADEFUND = 31;

	/**** 商品种类e ****/

	// 股票代码
	public String mGoodsCode;
	// 股票名称
	public String mGoodsName = "--";
	/** 股票类型 **/
	public int mGoodsType = 1;
	// 两融标记
	public int mMarginFlag;

	/** 价格小数点 */
	public int mPriceDecimLen = 2;

	/** 交易单位 */
	public int mVolUnit = 100;

	/** 最新 */
	public int mCurrPrice = 0;

	/** 今开盘 */
	public int mOpen = 0;

	/** 今收盘 */
	public int mClosePrice;

	/** 最高 */
	public int mHigh = 0;

	/** 最低 */
	public int mLow = 0;

	/** 总手 */
	public int mVolume = 0;

	/** 总额 */
	public int mAmount = 0;
	// 现手
	public int mCurrVolume;
	/** 内盘 */
	public int mNP = 0;

	/** 外盘 */
	public int mWP = 0;

	/** 总均价 */
	public int mAvgPrice = 0;

	/** 加权均价 */
	public int mWeightAvgPrice = 0;

	/** 总上涨 */
	public int mRiseNum = 0;

	/** 总下降 */
	public int mFallNum = 0;

	/** 总平盘 */
	public int mEqualNum = 0;

	/** 补充窗口的商品名（指数、股票） */
	private String mShortName = null;

	// 涨停
	public int mZT;
	// 跌停
	public int mDT;
	/** 分时 */

	private List<MinuteData> mLstMinuteDatas = Collections
			.synchronizedList(new ArrayList<MinuteData>());
	/** 成交 */
	private List<TradeDetailData> mLstTradeDetailDatas = new ArrayList<TradeDetailData>();
	/** 总笔数 */
	public int mTradeNum = 10;

	/**
	 * The default base in getLastValForBase, exported as lastPrice by toMap.
	 */
	public int mLastPrice;

	// 买1 卖1 买2 卖2 买3 卖3
	public int mBuy1Price;

	/**
	 * toMap exports these as price_buyN and price_sellN.
	 */
	public int mSell1Price;
	public int mBuy2Price;
	public int mSell2Price;
	public int mBuy3Price;
	public int mSell3Price;
	public int mBuy4Price;
	public int mBuy5Price;
	public int mSell4Price;
	public int mSell5Price;

	/**
	 * Volumes of the same five levels, exported as volume_buyN and volume_sellN.
	 */
	public int mBuy1Volume;

	public int mSell1Volume;
	public int mBuy2Volume;
	public int mSell2Volume;
	public int mBuy3Volume;
	public int mSell3Volume;
	public int mBuy4Volume;
	public int mBuy5Volume;
	public int mSell4Volume;
	public int mSell5Volume;

	// 仓差
	public int mCC;
	// 增仓
	public int mZC;
	// 换手率
	public int mHSL;
	//换手率5日
	public int mHSL5Days;
	/** 委比 */
	public int mWB;
	// 量比
	public int mLB;
	// 涨速
	public int mZhangSu;
	public int mZFMonth;
	public int mZFWeek;
	public int mZFYear;
	public int mZF5Days;
	public int mSYL;
	// 上次仓差
	public int mLastCC;
	// 昨收
	public int mLastClosePrice;

	public int mSJL;
	public long mABHZGB;
	// 流通盘
	public long mABHLTP;
	// 总股本
	public long mZGB; // 万股
	// 流通a股
	public long mLTP;
	//虚拟总手
	public long mVirtualVolume;
	
	/**
	 * The name stays "--" and the type stays 1 (GOODSTYPE_STOCK) until they are set.
	 */
	public SimpleGoods(String goodsCode)
	{
		mGoodsCode = goodsCode;
	}

	public SimpleGoods(String goodsCode, String goodsName)
	{
		mGoodsName = goodsName;
		mGoodsCode = goodsCode;
	}

	/**
	 * When iPos is a valid index, copies price, average, volume and time into the existing entry
	 * and discards the passed object. Otherwise it appends the object at the end whatever iPos is,
	 * so iPos 7 on a 3-entry list lands at index 3.
	 */
	private void setMinuteData(int iPos, MinuteData minuteData)
	{
		if (iPos >= 0 && iPos <= getMinuteDataCount() - 1)
			getMinuteData(iPos).update(minuteData.mPrice, minuteData.mAvgPrice,
					minuteData.mVolume, minuteData.mTime);
		else
			mLstMinuteDatas.add(minuteData);
	}

	public void addTradeDetailData(int time, int price, int volume, int direction)
	{
		// Uses the TradeDetailData constructor without a position, unlike the updateOrAdd methods.
		TradeDetailData tradeDetailData = new TradeDetailData(time, price, volume, direction);
		mLstTradeDetailDatas.add(tradeDetailData);
	}

	public void clearMinuteData()
	{
		mLstMinuteDatas.clear();
	}

	public void clearTradeDetailData()
	{
		mLstTradeDetailDatas.clear();
	}

	/**
	 * @Title: getGoodsCode
	 * @return: String 返回商品代码
	 */
	public String getGoodsCode()
	{
		return mGoodsCode;
	}

	/**
	 * @Title: getGoodsName
	 * @return: String 返回商品名称
	 */
	public String getGoodsName()
	{
		return mGoodsName;
	}

	/**
	 * @Title: getGoodsType
	 * @return: int 返回商品类型
	 */
	public int getGoodsType()
	{
		return mGoodsType;
	}

	/** 获取相对的前一天的值 **/
	public int getLastValForBase()
	{
		// GZQH, SPQH and option types use mLastClosePrice as the base, falling back to mLastPrice
		// when it is 0. For example, type 17 with mLastClosePrice 0 and mLastPrice 1234 returns
		// 1234. Every other type uses mLastPrice.
		int iVal = mLastPrice;
		if (this.isGZQH() || isSPQH() || isOption())
		{
			iVal = mLastClosePrice == 0 ? mLastPrice : mLastClosePrice;
		}
		return iVal;
	}

	/**
	 * @Title: getMarketCodeForTrade
	 * @return: String 返回市场代号
	 */
	public String getMarketCodeForTrade()
	{
		// Prefixes are tested in the order SH, SZ, HH, HZ, SO. GOODSTYPE_STOCKB gets its own code
		// on SH, SZ and SO, so "SH600000" gives "2" with type 16 and "0" with type 1. A null,
		// empty or unmatched code gives "".
		if (isSH())
		{
			if (this.mGoodsType == SimpleGoods.GOODSTYPE_STOCKB)
				return "2";
			return "0";
		} else if (isSZ())
		{
			if (this.mGoodsType == SimpleGoods.GOODSTYPE_STOCKB)
				return "3";
			return "1";
		} else if (isHH())
		{
			return "8";
		} else if (isHZ())
			return "A";
		else if (isSB())
		{
			if (this.mGoodsType == SimpleGoods.GOODSTYPE_STOCKB)
				return "7";
			return "5";
		}
		return "";
	}

	/**
	 * @Title: getMinuteData
	 * @param iPos 分时图数据位置
	 * @return: MinuteData 返回指定位置的分时图数据
	 */
	public MinuteData getMinuteData(int iPos)
	{
		// Out-of-range positions, negatives included, give null instead of throwing.
		if (iPos >= 0 && iPos <= getMinuteDataCount() - 1)
			return mLstMinuteDatas.get(iPos);
		return null;
	}

	/**
	 * @Title: getMinuteDataCount
	 * @return: int 返回分时图数据的大小
	 */
	public int getMinuteDataCount()
	{
		return mLstMinuteDatas.size();
	}

	public String getShortName()
	{
		// A name set through setShortName wins, then the fixed table of index codes, then
		// mGoodsName.
		if (mShortName != null)
			return mShortName;
		if ("SH000001".equals(mGoodsCode))
		{
			return "沪市";
		} else if ("SZ399001".equals(mGoodsCode))
		{
			return "深市";
		} else if ("SZ399006".equals(mGoodsCode))
		{
			return "创指";
		} else if ("HKHSI".equals(mGoodsCode))
		{
			return "恒指";
		} else if ("HKHSCEI".equals(mGoodsCode))
		{
			return "国企";
		} else if ("HKHSCCI".equals(mGoodsCode))
		{
			return "红筹";
		} else if ("IXDJIA".equals(mGoodsCode))
		{
			return "道指";
		} else if ("IXNDX".equals(mGoodsCode))
		{
			return "纳指";
		} else if ("IXSPX".equals(mGoodsCode))
		{
			return "标普";
		} else
		{
			return mGoodsName;
		}
	}

	/**
	 * @Title: getTradeDetailData
	 * @param iPos 成交明细数据位置
	 * @return: TradeDetailData 返回 成交明细数据
	 */
	public TradeDetailData getTradeDetailData(int iPos)
	{
		if (iPos >= 0 && iPos <= mLstTradeDetailDatas.size() - 1)
			return mLstTradeDetailDatas.get(iPos);
		return null;
	}

	/**
	 * @Title: getTradeDetailDataCount
	 * @return: int 返回成交明细数据的大小
	 */
	public int getTradeDetailDataCount()
	{
		return mLstTradeDetailDatas.size();
	}

	/**
	 * @Title: isGZQH
	 * @return: boolean true表示是股指期货和股指数 false表示不是 *
	 */
	public boolean isGZQH()
	{
		// True for types 7 and 8, the two GOODSTYPE_MARGIN constants.
		return this.mGoodsType == GOODSTYPE_MARGIN || this.mGoodsType == GOODSTYPE_MARGIN_INDEX;
	}

	public boolean isHH()
	{
		// isHH, isHZ, isSB, isSH and isSZ each return false for a null or empty code before
		// testing the prefix.
		if (TextUtils.isEmpty(mGoodsCode))
			return false;
		return mGoodsCode.startsWith("HH");
	}

	public boolean isHZ()
	{
		if (TextUtils.isEmpty(mGoodsCode))
			return false;
		return mGoodsCode.startsWith("HZ");
	}

	public boolean isOption()
	{
		return mGoodsType == GOODSTYPE_OPTION;
	}

	public boolean isSB()
	{
		if (TextUtils.isEmpty(mGoodsCode))
			return false;
		// Matches the prefix "SO".
		return mGoodsCode.startsWith("SO");
	}

	public boolean isSH()
	{
		if (TextUtils.isEmpty(mGoodsCode))
			return false;
		return mGoodsCode.startsWith("SH");
	}

	/**
	 * @Title: isSPQH
	 * @return: boolean true表示是商品期货 false表示不是 *
	 */
	public boolean isSPQH()
	{
		return mGoodsType == SimpleGoods.GOODSTYPE_COMM;
	}

	public boolean isSZ()
	{
		if (TextUtils.isEmpty(mGoodsCode))
			return false;
		return mGoodsCode.startsWith("SZ");
	}

	public void setGoodsCode(String goodsCode)
	{
		this.mGoodsCode = goodsCode;
	}

	/**
	 * @Title: setGoodsName
	 * @param name 商品名称 *
	 */
	public void setGoodsName(String name)
	{
		mGoodsName = name;
	}

	/**
	 * @Title: setGoodsType
	 * @param type 商品类型 *
	 */
	public void setGoodsType(int type)
	{
		mGoodsType = type;
	}

	public void setShortName(String shortName)
	{
		this.mShortName = shortName;
	}

	public Map<String, Object> toMap()
	{
		// Prices and volumes go out as the stored ints, with priceDecimLen alongside. Each minute
		// and trade entry is converted through its own toMap, in list order.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("currPrice", this.mCurrPrice);
		map.put("lastPrice", this.mLastPrice);
		map.put("high", this.mHigh);
		map.put("low", this.mLow);
		List<Map<String, Object>> minuteDataMapList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < mLstMinuteDatas.size(); i++)
			minuteDataMapList.add(mLstMinuteDatas.get(i).toMap());
		map.put("minutes", minuteDataMapList);
		List<Map<String, Object>> tradeDetailDataMapList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < mLstTradeDetailDatas.size(); i++)
			tradeDetailDataMapList.add(mLstTradeDetailDatas.get(i).toMap());
		map.put("tradeDetails", tradeDetailDataMapList);
		map.put("marketCodeForTrade", this.getMarketCodeForTrade());
		map.put("priceDecimLen", this.mPriceDecimLen);
		map.put("price_buy1", this.mBuy1Price);
		map.put("price_buy2", this.mBuy2Price);
		map.put("price_buy3", this.mBuy3Price);
		map.put("price_buy4", this.mBuy4Price);
		map.put("price_buy5", this.mBuy5Price);
		map.put("price_sell1", this.mSell1Price);
		map.put("price_sell2", this.mSell2Price);
		map.put("price_sell3", this.mSell3Price);
		map.put("price_sell4", this.mSell4Price);
		map.put("price_sell5", this.mSell5Price);
		map.put("volume_buy1", this.mBuy1Volume);
		map.put("volume_buy2", this.mBuy2Volume);
		map.put("volume_buy3", this.mBuy3Volume);
		map.put("volume_buy4", this.mBuy4Volume);
		map.put("volume_buy5", this.mBuy5Volume);
		map.put("volume_sell1", this.mSell1Volume);
		map.put("volume_sell2", this.mSell2Volume);
		map.put("volume_sell3", this.mSell3Volume);
		map.put("volume_sell4", this.mSell4Volume);
		map.put("volume_sell5", this.mSell5Volume);
		map.put("ztPrice", this.mZT);
		map.put("dtPrice", this.mDT);
		return map;
	}

	public void updateOrAddMinuteData(int position, int price, float avgPrice, int volume, int time)
	{
		// getMinuteData returns null only for an out-of-range position. In that case a new entry
		// is appended at the end, not at position, and then filled. For an existing entry, every
		// entry with a later time is removed first. For example, with times 930, 931, 932 and a
		// call for position 1 at 931, the 932 entry is dropped and entry 1 is updated.
		MinuteData minuteData = this.getMinuteData(position);
		if (minuteData == null)
		{
			minuteData = new MinuteData();
			setMinuteData(position, minuteData);
		} else
		{
			Iterator<MinuteData> it = mLstMinuteDatas.iterator();
			while (it.hasNext())
			{
				MinuteData item = it.next();
				if (item.mTime > time)
				{
					it.remove();
				}
			}
		}
		minuteData.update(price, avgPrice, volume, time);
	}

	public void updateOrAddTradeDetailData(int time, int price, int volume, int direction, int pos)
	{
		// Appends only when pos is greater than the last entry's pos. After pos 10, pos 11 is
		// added and 9 or 10 is ignored; an empty list always accepts.
		if (getTradeDetailDataCount() > 0)
		{
			TradeDetailData td = getTradeDetailData(getTradeDetailDataCount() - 1);
			if (td != null && td.mPos < pos)
				mLstTradeDetailDatas.add(new TradeDetailData(time, price, volume, direction, pos));
		} else
			mLstTradeDetailDatas.add(new TradeDetailData(time, price, volume, direction, pos));
	}

	public void updateOrAddTradeDetailPushData(int time, int price, int volume, int direction,
			int pos)
	{
		// Only a pos equal to the last one is dropped here, so pos 9 after 10 is still appended.
		if (getTradeDetailDataCount() > 0)
		{
			TradeDetailData td = getTradeDetailData(getTradeDetailDataCount() - 1);
			if (td != null && td.mPos != pos)
				mLstTradeDetailDatas.add(new TradeDetailData(time, price, volume, direction, pos));
		} else
			mLstTradeDetailDatas.add(new TradeDetailData(time, price, volume, direction, pos));
	}

	public void updateTradeDetailData(int time, int price, int volume, int direction, int pos)
	{
		// Here pos is a list index: within range the entry there is overwritten, otherwise a new
		// entry is appended at the end.
		if (pos >= 0 && pos <= getTradeDetailDataCount() - 1)
			getTradeDetailData(pos).update(time, price, volume, direction, pos);
		else
			mLstTradeDetailDatas.add(new TradeDetailData(time, price, volume, direction, pos));
	}
}
