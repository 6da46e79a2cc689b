/*
 * Turns a JSON quote payload into a DayBarSeries: header fields give the code, name, market,
 * previous close and session length, then each element of timedata becomes a MutableBar through
 * parseBar. For most markets fillCumulative adds running volume and turnover totals and an average
 * before the bar is added, so it depends on the bars already in the series. parseStockInfo builds
 * a new series per call, while loadSeries keeps one static series and appends to it as long as
 * key, imageType and mode stay the same, then sorts and dedupes. A parse failure is printed and
 * the caller gets null.
 */
package stock.quote;

import market.MarketRules;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析 JSON 格式的分时/K 线数据, 归一化成 DayBarSeries.
 *
 * 入口:
 * - parseStockInfo: 每次解析到新的 DayBarSeries
 * - loadSeries: 把数据追加到缓存的 DayBarSeries, 再排序去重
 * - addBars: 内部把单段 JSON 转成 MutableBar 后调用 DayBarSeries.add
 *
 * 同时在这里计算"累计量/累计额"和均价.
 */
public class QuoteParser {
	/** 缓存复用标识 */
	public static String cachedKey;
	/**
	 * Shared by every loadSeries call; a change in any of the three cache values resets the
	 * series.
	 */
	private static int cachedImageType = -1;
	private static DayBarSeries cachedSeries;
	private static int cachedMode = -1;

	/**
	 * Later keys override earlier ones: "date" over "times", "value" over "curp", "nowv" over
	 * both, and "risingrate" over "updownrate". Numbers arrive as strings and go through
	 * Long.parseLong; a null json gives null.
	 */
	private static MutableBar parseBar(int point, JSONObject json) {
		MutableBar data = new MutableBar();
		if (json == null)
			return null;
		try {
			if (!json.isNull("times"))
				data.setTimestamp(json.getString("times"));
			if (!json.isNull("date"))
				data.setTimestamp(json.getString("date"));
			if (!json.isNull("curp"))
				data.setClose(Long.parseLong(json.getString("curp")));
			if (!json.isNull("value"))
				data.setClose(Long.parseLong(json.getString("value")));
			if (!json.isNull("curvol"))
				data.setVol(Long.parseLong(json.getString("curvol")));
			if (!json.isNull("highp"))
				data.setHigh(Long.parseLong(json.getString("highp")));
			if (!json.isNull("openp"))
				data.setOpen(Long.parseLong(json.getString("openp")));
			if (!json.isNull("lowp"))
				data.setLow(Long.parseLong(json.getString("lowp")));
			if (!json.isNull("nowv"))
				data.setClose(Long.parseLong(json.getString("nowv")));
			if (!json.isNull("preclose"))
				data.setPreClose(Long.parseLong(json.getString("preclose")));
			if (!json.isNull("signType"))
				data.setSignType(json.getString("signType"));
			if (!json.isNull("curvalue"))
				data.setTurnover(Long.parseLong(json.getString("curvalue")));
			if (!json.isNull("updownrate"))
				data.setUpDownRate(json.getString("updownrate"));
			if (!json.isNull("updownrate1"))
				data.setUpDownRate1(json.getString("updownrate1"));
			if (!json.isNull("updownrate2"))
				data.setUpDownRate2(json.getString("updownrate2"));
			if (!json.isNull("risingrate"))
				data.setUpDownRate(json.getString("risingrate"));
		} catch (Exception e) {
			// A non-numeric field stops parsing here, and no bar is returned.
			e.printStackTrace();
			return null;
		}
		return data;
	}

	// 把前一根 bar 的累计值加上当前量/额得到累计量/累计额, 并由此算出均价
	// 一天首根从当前 bar 重新累计
	private static void fillCumulative(int point, DayBarSeries series,
			MutableBar data) {
		// At a day boundary the index becomes 0, so the totals restart from this bar.
		if (series.isOneDayFirst(point, series.imageType()))
			point = 0;

		long cumVol, cumTurnover, average = -1;
		if (point == 0) {
			cumVol = data.getVol();
			cumTurnover = data.getTurnover();
		} else {
			// elementAt clamps an index past the end to the last bar, so prev is null only for an
			// empty series, and then both totals are -1.
			MutableBar prev = series.elementAt(point - 1);
			if (prev == null) {
				cumVol = -1;
				cumTurnover = -1;
			} else {
				// The previous bar's prevVol and prevTurnover already hold running totals, so
				// adding this bar's values extends them.
				cumVol = prev.getPrevVol() + data.getVol();
				cumTurnover = prev.getPrevTurnover() + data.getTurnover();
			}
		}
		// 均价 = 累计额 * 1000 / 累计量
		if (cumTurnover > 0 && cumVol > 0) {
			// E.g. a turnover total of 5000 and a volume total of 200 give 10 * 5000 * 100 / 200 =
			// 25000; if either total is not positive the average stays -1.
			average = (long) 10 * cumTurnover * 100 / cumVol;
		}
		data.setPrevVol(cumVol);
		data.setPrevTurnover(cumTurnover);
		data.setAverage(average);
	}

	public static DayBarSeries loadSeries(int point, String json, String key,
			int imageType, int mode) {
		// Any change of key, imageType or mode drops the cached series; otherwise new bars join
		// the old ones, and sorting plus removeDuplicateBars collapses bars with equal timestamps.
		if (!key.equals(cachedKey) || cachedImageType != imageType
				|| cachedMode != mode) {
			cachedSeries = null;
			cachedSeries = new DayBarSeries(imageType);
			cachedKey = key;
			cachedImageType = imageType;
			cachedMode = mode;
		}

		try {
			JSONObject json2 = new JSONObject(json);
			if (!json2.isNull("innercode"))
				cachedSeries.setInnerCode(json2.getString("innercode"));
			if (!json2.isNull("stockcode"))
				cachedSeries.setStockCode(json2.getString("stockcode"));
			if (!json2.isNull("stockname"))
				cachedSeries.setStockName(json2.getString("stockname"));
			if (!json2.isNull("market"))
				cachedSeries.setStockMarket(json2.getString("market"));
			// The session length comes from the same market field and must be set before addBars,
			// since fillCumulative calls isOneDayFirst.
			if (!json2.isNull("market"))
				cachedSeries.setSessionMinutes(json2.getString("market"));
			// No preclose is read here, so a series built only through loadSeries keeps lastClose
			// at -1 and maxPrice and minPrice return the raw range.
			if (!json2.isNull("timedata")) {
				addBars(point, json2.getJSONArray("timedata"), cachedSeries);
				cachedSeries.sortBars();
				cachedSeries.removeDuplicateBars();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return cachedSeries;
	}

	/**
	 * @return null 表示解析失败 (抛异常时)
	 */
	public static DayBarSeries parseStockInfo(int point, String json,
			int imageType, String mode) {
		DayBarSeries data = new DayBarSeries(imageType);
		try {
			JSONObject json2 = new JSONObject(json);
			if (!json2.isNull("innercode"))
				data.setInnerCode(json2.getString("innercode"));
			if (!json2.isNull("stockcode"))
				data.setStockCode(json2.getString("stockcode"));
			// Market must be set before preclose, because QuoteFormatter.toScaledLong reads it.
			if (!json2.isNull("market"))
				data.setStockMarket(json2.getString("market"));
			if (!json2.isNull("stockname"))
				data.setStockName(json2.getString("stockname"));
			if (!json2.isNull("preclose"))
				data.setPreClose(json2.getString("preclose"));
			if (!json2.isNull("preclose5"))
				data.setPreClose5(json2.getString("preclose5"));
			// These come after stockcode and stockname, so fund fields replace them when present.
			if (!json2.isNull("fundcode"))
				data.setStockCode(json2.getString("fundcode"));
			if (!json2.isNull("fundname"))
				data.setStockName(json2.getString("fundname"));
			// Set before addBars because fillCumulative calls isOneDayFirst, which reads
			// sessionMinutes.
			if (!json2.isNull("market"))
				data.setSessionMinutes(json2.getString("market"));
			if (!json2.isNull("timedata")) {
				// Unlike loadSeries, bars are neither sorted nor deduplicated here, so they stay
				// in reverse array order.
				addBars(point, json2.getJSONArray("timedata"), data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return data;
	}

	/**
	 * 把一段 JSONArray 逐根解析并追加到 result 末尾.
	 */
	private static void addBars(int point, JSONArray array, DayBarSeries result) {
		if (array == null)
			return;
		try {
			// 从尾部到头部处理
			for (int i = array.length() - 1; i >= 0; i--) {
				MutableBar data = parseBar(point, array.getJSONObject(i));
				if (data != null) {
					// Markets with isAverageScaled multiply the parsed average by ten and skip the
					// totals, market "22" gets average 0, and every other market gets running
					// totals.
					if (MarketRules.isAverageScaled(result.stockMarkt())) {
						data.setAverage(data.getAverage() * 10);
					} else if ("22".equals(result.stockMarkt())) {
						data.setAverage(0);
					} else {
						fillCumulative(result.size(), result, data);
					}
					result.add(data);
				}
			}
		} catch (Exception e) {
			// One failing element stops the remaining elements; the failure goes to the caller.
			throw new RuntimeException(e);
		}
	}
}
