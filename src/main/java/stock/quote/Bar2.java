package stock.quote;

/**
 * 单个 bar 的原始数据。
 */
public interface Bar2 {
	/** 均价 */
	long getAverage();

	/** 收盘价 */
	long getClose();

	/** 最高价 */
	long getHigh();

	/** 最低价 */
	long getLow();

	/** 开盘价 */
	long getOpen();

	/** 昨收价 */
	long getPreClose();

	/** 信号类型 */
	String getSignType();

	/** 时间戳字符串 */
	String getTimestamp();

	/** 成交额 */
	long getTurnover();

	/** 成交量 */
	long getVol();
}
