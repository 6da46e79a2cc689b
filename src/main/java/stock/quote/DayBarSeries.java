/*
 * Keeps the bars in a list and, as each one is added, widens a running price range and maximum
 * volume, using a rule chosen by the market (MarketRules.usesCloseRange) and by imageType.
 * maxPrice and minPrice turn that range into axis bounds, centred on the previous close when one
 * is known. The market, session minutes and previous close must be set before bars are added or
 * read, because add, getPoint, capability, isOneDayFirst and oneDaySize all depend on them.
 */
package stock.quote;

import java.util.ArrayList;
import java.util.Collections;
import app.color.QuoteFormatter;
import chart.ChartTextUtils;
import market.MarketRules;

/**
 * 一组 bar, 按 imageType 统计价格上下界和最大成交量。
 * 只做解析, 不做渲染。
 * 解析入口在 QuoteParser.parseStockInfo / loadSeries。
 */
public class DayBarSeries implements BarSeries {
	private String innerCode;
	private String stockMarket;
	private String stockCode;
	private String stockName;
	private String preCloseText;
	/**
	 * -1 means no previous close is known; while it holds, maxPrice and minPrice skip the
	 * centring.
	 */
	private long lastClose = -1;
	private long highest;
	private long lowest;
	private long maxVolume;
	private int imageType;
	/**
	 * Filled only by setSessionMinutes and 0 until then, so oneDaySize is 0 before that call.
	 */
	private int sessionMinutes;
	private ArrayList<MutableBar> bars = null;

	public DayBarSeries(int imageType) {
		this.imageType = imageType;
		this.bars = new ArrayList<MutableBar>();
	}

	/**
	 * 按 imageType 决定用哪种口径更新最高/最低价和最大成交量.
	 */
	private void updateExtremes(Bar2 data) {
		// 0/18/19/22/23 按收盘价+均价, 1-6/9/11 按 high/low, 其余不更新
		switch (imageType) {
		case 0:
		case 18:
		case 19:
		case 22:
		case 23:
			updateWithAverage(data);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 9:
		case 11:
			updateHighLowVol(data);
			break;
		}
	}


	/**
	 * Used for markets where usesCloseRange holds: the range follows the close, and for market
	 * "19" the open as well; volume is not tracked on this path. For any other market currPrice is
	 * -1, which never raises highest and is kept out of lowest by the positive check.
	 */
	private void updateMinuteRange(Bar2 data) {
		long lastPrice = data.getClose();
		long currPrice = "19".equals(stockMarket) ? data.getOpen() : -1;
		if (bars.isEmpty()) {
			highest = lastPrice;
			lowest = lastPrice;
		}
		if (highest < lastPrice)
			highest = lastPrice;
		if (highest < currPrice)
			highest = currPrice;
		// A negative close leaves lowest alone; e.g. a first close of 500 sets both bounds to 500,
		// and later closes of 520 and 480 make the range 480..520.
		if (lastPrice >= 0) {
			if (lastPrice < lowest)
				lowest = lastPrice;
			if (currPrice < lowest && currPrice > 0)
				lowest = currPrice;
		}
	}


	// 高低按 high/low, 成交量按单根 vol
	private void updateHighLowVol(Bar2 data) {
		// The first bar seeds all three values because the fields start at 0, which would
		// otherwise hold lowest at 0; this works only because add calls here before the bar joins
		// the list.
		if (bars.isEmpty()) {
			highest = data.getHigh();
			lowest = data.getLow();
			maxVolume = data.getVol();
		}
		highest = Math.max(highest, data.getHigh());
		lowest = Math.min(lowest, data.getLow());
		maxVolume = Math.max(maxVolume, data.getVol());
	}

	// 收盘价和均价共同决定高低范围, 量用该 bar 的量
	private void updateWithAverage(Bar2 data) {
		long close = data.getClose(), avg = data.getAverage(), vol = data.getVol();
		// For markets without three decimals the average is rescaled to a tenth of the raw value
		// plus ChartTextUtils.roundOff of the raw value.
		if (!MarketRules.hasThreeDecimals(stockMarket))
			avg = data.getAverage() / 10 + ChartTextUtils.roundOff(data.getAverage());
		if (bars.isEmpty()) {
			highest = Math.max(close, avg);
			lowest = close;
			// Non-positive closes and averages are kept out of lowest; e.g. close 1000 and average
			// 990 give 990..1000, and a later average of -1 can only move highest through the
			// close.
			if (avg > 0)
				lowest = Math.min(close, avg);
			maxVolume = vol;
		}
		highest = Math.max(highest, Math.max(close, avg));
		if (close > 0)
			lowest = Math.min(lowest, close);
		if (avg > 0)
			lowest = Math.min(lowest, avg);
		maxVolume = Math.max(maxVolume, vol);
	}

	public void add(MutableBar t) {
		if (MarketRules.usesCloseRange(stockMarket))
			updateMinuteRange(t);
		else
			updateExtremes(t);
		// Added only after the range update, so bars.isEmpty() is still true while the very first
		// bar seeds the range.
		bars.add(t);
	}

	@Override
	public int capability() {
		// For close-range markets other than imageType 21 this is the last index: 0 for an empty
		// list, 9 for ten bars. Otherwise types 18, 19, 0 and 22 get the same fixed counts
		// setSessionMinutes gives them, and any other type gets sessionMinutes.
		if (MarketRules.usesCloseRange(stockMarket) && imageType != 21) {
			return bars.size() <= 0 ? 0 : bars.size() - 1;
		}
		if (imageType == 18)
			return 330;
		if (imageType == 19)
			return 270;
		if (imageType == 0)
			return 240;
		if (imageType == 22)
			return 390;
		return this.sessionMinutes;
	}

	/*
	 * 清除相邻的重复数据
	 */
	public void removeDuplicateBars() {

		if (this.bars.size() < 1)
			return;
		// Only neighbours are compared, so every duplicate is removed only after sortBars has
		// grouped equal timestamps. The first bar of each run stays, and i-- re-checks the same
		// slot after a removal, so A, A, A, B becomes A, B.
		for (int i = 1; i < bars.size(); i++) {
			if (this.bars.get(i).getTimestamp()
					.equals(this.bars.get(i - 1).getTimestamp())) {
				this.bars.remove(i);
				i--;
			}
		}

	}

	// 为空时返回 null, 越界时返回最后一根
	@Override
	public MutableBar elementAt(int index) {
		if (bars.isEmpty())
			return null;
		if (index >= bars.size())
			index = bars.size() - 1;
		return bars.get(index);
	}

	@Override
	public int getPoint() {
		// The three-decimal check runs first, so a market matching both rules returns 3.
		if (MarketRules.hasThreeDecimals(stockMarket))
			return 3;
		if (MarketRules.usesCloseRange(stockMarket)) {
			if (imageType == 50)
				return 2;
			else
				return 4;
		}
		return 2;
	}

	/** 按 imageType 计算一天的总分钟数 */
	public void setSessionMinutes(String stockMarket) {
		// The market argument matters only for imageType 23; any type not listed gets 240.
		int value;
		if (imageType == 18)
			value = 330;
		else if (imageType == 19)
			value = 270;
		else if (imageType == 0)
			value = 240;
		else if (imageType == 22)
			value = 390;
		else if (imageType == 23)
			value = MarketRules.sessionMinutes(stockMarket);
		else
			value = 240;
		this.sessionMinutes = value;
	}

	public void setInnerCode(String value) {
		this.innerCode = value;
	}

	@Override
	public int imageType() {
		return imageType;
	}

	@Override
	public String innerCode() {
		return innerCode;
	}

	/**
	 * 是否为一天首根。
	 *
	 * 命中条件: 图形类型是 23 且 不在第 0 根 且 位置能被"一天总分钟数 / 5"整除。
	 */
	@Override
	public boolean isOneDayFirst(int index, int type) {
		// With 240 session minutes a day holds 48 bars, so indexes 48 and 96 match while index 0
		// never does.
		return type == 23 && index != 0
				&& index % (sessionMinutes / 5) == 0;
	}

	public void setPreClose5(String value) {
		// Scaling passes the current stockMarket to QuoteFormatter.toScaledLong, so the market has
		// to be set before this call.
		this.lastClose = QuoteFormatter.toScaledLong(value, stockMarket);
	}

	public void setPreClose(String value) {
		this.preCloseText = value;
		// For imageType 23 only the text is kept and lastClose is left to setPreClose5;
		// parseStockInfo calls setPreClose5 after this, so a preclose5 field overrides preclose
		// for every type.
		if (imageType == 23)
			return;
		this.lastClose = QuoteFormatter.toScaledLong(value, stockMarket);
	}

	public void setStockCode(String value) {
		this.stockCode = value;
	}

	@Override
	public long lastClosePrice() {
		return lastClose;
	}

	public void setStockMarket(String value) {
		this.stockMarket = value;
	}

	// 有昨收时以昨收为中心对称取价轴上下界
	@Override
	public long maxPrice() {
		// The range is mirrored around lastClose: with lastClose 100, highest 110 and lowest 95,
		// 200 is not above 205, so 110 is returned, and minPrice gives 200 - 110 = 90, making
		// 90..110 symmetric about 100.
		if ((imageType == 0 || imageType == 23 || imageType == 19
				|| imageType == 18 || imageType == 22 || imageType == 21)
				&& lastClose != -1
				&& lastClose * 2 > (highest + lowest))
			return lastClose * 2 - lowest;
		else
			return highest;
	}

	@Override
	public long maxVol() {
		return maxVolume;
	}

	@Override
	public long minPrice() {
		// Tests the same imageType set as maxPrice; for any other type the raw lowest is returned.
		if ((imageType == 0 || imageType == 23 || imageType == 19
				|| imageType == 18 || imageType == 22 || imageType == 21)
				&& lastClose != -1
				&& lastClose * 2 < (highest + lowest))
			return lastClose * 2 - highest;
		else
			return lowest;
	}

	public void setStockName(String value) {
		this.stockName = value;
	}

	public void sortBars() {
		TimestampComparator comparator = new TimestampComparator();
		// Orders bars by timestamp string; loadSeries needs this before removeDuplicateBars.
		Collections.sort(bars, comparator);
	}

	/** 一天的 bar 数 = 总分钟数 / 5 */
	@Override
	public int oneDaySize() {
		// Integer division, so a session length that is not a multiple of five drops the
		// remainder.
		return sessionMinutes / 5;
	}

	@Override
	public int size() {
		return bars.size();
	}

	@Override
	public String stockMarkt() {
		return stockMarket;
	}

	@Override
	public String vol() {
		// Always an empty string.
		return "";
	}
}
