package cn.ixrira.data.pkg.quote;

import java.io.Serializable;

/**
 * One trade tick: time, price, volume, buy/sell direction and its position in the day's ticks.
 */
public class TradeDetailData implements Serializable {

	private static final long serialVersionUID = 1L;

	public int mTime = 0;
	public int mPrice = 0;
	public int mVolume = 0;
	public int mDirection = 0;
	public int mPos = 0;

	public TradeDetailData(int time, int price, int volume, int direction) {
		this(time, price, volume, direction, 0);
	}

	public TradeDetailData(int time, int price, int volume, int direction, int pos) {
		update(time, price, volume, direction, pos);
	}

	public void update(int time, int price, int volume, int direction, int pos) {
		this.mTime = time;
		this.mPrice = price;
		this.mVolume = volume;
		this.mDirection = direction;
		this.mPos = pos;
	}
}
