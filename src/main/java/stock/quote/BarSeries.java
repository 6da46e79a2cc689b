package stock.quote;

/**
 * 一组 bar。
 */
public interface BarSeries {
	/** 图表容量 */
	int capability();

	/** 返回 index 位置的 bar */
	Bar2 elementAt(int index);

	int getPoint();

	/**
	 * Chart type code that decides which range and capacity rules apply.
	 */
	int imageType();

	String innerCode();

	/** 给定 image type 时该 index 是否为"一天首根" */
	boolean isOneDayFirst(int index, int imageType);

	/** 上一日收盘价 */
	long lastClosePrice();

	/** 价轴上限 */
	long maxPrice();

	/** 成交量轴上限 */
	long maxVol();

	/** 价轴下限 */
	long minPrice();

	/** 一天的 bar 数 */
	int oneDaySize();

	/** bar 实际数量 */
	int size();

	/** 证券市场代码 */
	String stockMarkt();

	/**
	 * DayBarSeries always returns an empty string here.
	 */
	String vol();
}
