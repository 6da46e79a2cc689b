package cn.ixrira.data.pkg.quote;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cn.ixrira.data.utils.DateUtils;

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

	/** Same shape as MinuteData.toMap (SimpleGoods.toMap lists the day's ticks this way). */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("time", DateUtils.fromatMinuteTime(mTime));
		map.put("price", (double) mPrice);
		map.put("volume", mVolume);
		map.put("direction", mDirection);
		return map;
	}
}
