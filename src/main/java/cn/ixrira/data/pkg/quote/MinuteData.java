/*
 * Holds one point of a minute line: price, average price, volume and time, plus a separately set
 * date string. It can be serialized, updated in place, or turned into a map for display.
 */
package cn.ixrira.data.pkg.quote;

import cn.ixrira.data.utils.DateUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MinuteData implements Serializable{

	private static final long serialVersionUID = -3493158833138055129L;
	public MinuteData(){
		
	}
	public MinuteData(int price,int avgPrice,int volume,int time){
		this.mPrice = price;
		this.mAvgPrice = avgPrice;
		this.mVolume = volume;
		this.mTime = time;
	}
	/**
	 * Stored as float although the four-argument constructor takes an int, so update can set
	 * fractional averages such as 1234.5.
	 */
	public float	mAvgPrice = 0;
	public int    mTime = 0;
	public int    mPrice = 0;
	public int		mVolume = 0;
	public String mDate = "";
	public String getDate(){
		return this.mDate;
	}
	/**
	 * Returns the raw integer time as text, for example 930 gives "930", without the formatting
	 * that toMap applies.
	 */
	public String getTimeForShow(){
		return String.valueOf(this.mTime);
	}
	public void setDate(String date) {
		this.mDate = date;
	}
	
	/**
	 * Prices become doubles and the time is formatted by DateUtils. The date field is not put into
	 * the map.
	 */
	public Map<String, Object> toMap(){
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("price", (double) mPrice);
		map.put("avgPrice", (double) mAvgPrice);
		map.put("volume", mVolume);
		map.put("time", DateUtils.fromatMinuteTime(mTime));
		return map;
	}
	public void update(int price,float avgPrice,int volume,int time){
		this.mPrice = price;
		this.mAvgPrice = avgPrice;
		this.mVolume = volume;
		this.mTime = time;
	}
	
}
