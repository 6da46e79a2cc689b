/*
 * A mutable Bar2 that holds one bar's prices, volume and turnover as longs, plus a timestamp
 * string. QuoteParser.parseBar fills it from JSON fields, fillCumulative then stores running
 * totals and an average, and DayBarSeries reads the getters to widen its range and the timestamp
 * to sort bars and drop duplicates. The string fields start empty rather than null, so comparing
 * the timestamp of a freshly built bar does not fail.
 */
package stock.quote;

public class MutableBar implements Bar2 {
	public String displayText = "";
	public String displayText2 = "";
	private long open;
	private long high;
	private long low;
	private long close;
	private long preClose;
	/**
	 * Set in QuoteParser.addBars: -1 when the running totals are not positive, 0 for market "22".
	 */
	private long average;
	private long vol;
	private long turnover;
	/**
	 * fillCumulative stores here the running volume total since the day's first bar, or -1 when
	 * there is no previous bar; the next bar adds its own volume to it.
	 */
	private long prevVol;
	private long prevTurnover;
	private String timestamp = "";
	private String upDownRate = "";
	private String upDownRate1 = "";
	private String upDownRate2 = "";
	public String signType = "";

	public long getPrevTurnover() {
		return this.prevTurnover;
	}

	public long getPrevVol() {
		return this.prevVol;
	}

	public void setAverage(long v) {
		this.average = v;
	}

	public void setClose(long v) {
		this.close = v;
	}

	public void setHigh(long v) {
		this.high = v;
	}

	public void setLow(long v) {
		this.low = v;
	}

	public void setOpen(long v) {
		this.open = v;
	}

	@Override
	public long getAverage() {
		return this.average;
	}

	@Override
	public long getClose() {
		return this.close;
	}

	@Override
	public long getHigh() {
		return this.high;
	}

	@Override
	public long getLow() {
		return this.low;
	}

	@Override
	public long getOpen() {
		return this.open;
	}

	@Override
	public long getPreClose() {
		return this.preClose;
	}

	@Override
	public String getSignType() {
		return this.signType;
	}

	@Override
	public String getTimestamp() {
		return this.timestamp;
	}

	@Override
	public long getTurnover() {
		return this.turnover;
	}

	@Override
	public long getVol() {
		return this.vol;
	}

	public void setPreClose(long v) {
		this.preClose = v;
	}

	public void setSignType(String s) {
		this.signType = s;
	}

	public void setTimestamp(String s) {
		this.timestamp = s;
	}

	public void setPrevTurnover(long t) {
		this.prevTurnover = t;
	}

	public void setPrevVol(long vol) {
		this.prevVol = vol;
	}

	public void setTurnover(long t) {
		this.turnover = t;
	}

	public void setUpDownRate(String s) {
		this.upDownRate = s;
	}

	public void setUpDownRate1(String s) {
		this.upDownRate1 = s;
	}

	public void setUpDownRate2(String s) {
		this.upDownRate2 = s;
	}

	public void setVol(long v) {
		this.vol = v;
	}
}
