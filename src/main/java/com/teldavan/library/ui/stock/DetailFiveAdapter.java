/*
 * Adapter for a list of trade detail rows showing time, unsigned price and volume, with the volume
 * colored by the "B"/"S" flag. getView fills recycled rows through RowHolder and flashes a row the
 * first time its day volume appears, tracking recent day volumes in dayVolumes (capped at 45).
 * setItems replaces the whole list, while insertItem pushes one item in and drops the last so the
 * count stays fixed.
 */
package com.teldavan.library.ui.stock;


import com.talrevel.stock.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.data.entity.TradePositionData;

import app.res3.AnimRes;
import app.res3.ChartLayouts;
import app.util.CommonUtils;
import androidx.core.content.ContextCompat;
import ui.animation.ViewFlashListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细
 * 
 */
public class DetailFiveAdapter extends BaseAdapter {

	/**
	 * context
	 */
	private Context context;
	/**
	 * 数据
	 */
	private List<TradePositionData> items = new ArrayList<TradePositionData>();
	/**
	 * 当前明细时间次
	 */
	private List<String> dayVolumes = new ArrayList<String>();

	private LayoutInflater mInflater;

	/**
	 * 默认文字大小
	 */
	private float textSize = 9f;

	public DetailFiveAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Inserts the data at the given position and drops the last item.
	 * 
	 * @param data
	 *            the data
	 * @param lastCount
	 *            the position to insert at
	 * @param autoRefresh
	 *            the auto refresh
	 */
	public void insertItem(TradePositionData data, int lastCount, boolean autoRefresh) {
		// Adding at lastCount and then removing the tail keeps the size unchanged; e.g. [a,b,c]
		// with d at 0 becomes [d,a,b]. On an empty list the new item is removed at once, and
		// lastCount outside 0..size throws.
		items.add(lastCount, data);
		items.remove(items.size() - 1);
		notifyDataSetChanged();
	}

	/**
	 * Sets the items.
	 * 
	 * @param ts
	 *            the new items
	 */
	public void setItems(List<TradePositionData> ts) {
		// Copies the elements into the adapter's own list; a null ts makes addAll throw.
		items.clear();
		items.addAll(ts);
		notifyDataSetChanged();
	}

	/**
	 * 设置文字大小
	 * 
	 */
	public void setTextSize(float size) {
		// No notify here, so the size is applied only as rows are next bound.
		textSize = size;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowHolder rh;
		View show;
		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// in the tag is reused.
		if (convertView == null) {
			rh = new RowHolder();
			show = mInflater.inflate(ChartLayouts.detail_five_item_dt, null);
			rh.rowLayout = (RelativeLayout) show.findViewById(R.id.tradeRlayout);
			rh.nameText = (TextView) show.findViewById(R.id.tradeName);
			rh.priceText = (TextView) show.findViewById(R.id.tradePrice);
			rh.volumeText = (TextView) show.findViewById(R.id.tradeVol);
			show.setTag(rh);
		} else {
			show = convertView;
			rh = (RowHolder) show.getTag();
		}
		if (!CommonUtils.isListEmpty(items)) {
			// position indexes items directly, so getCount must match the list size.
			TradePositionData item = items.get(position);
			if (item != null) {
				rh.priceText.setTextSize(textSize);
				rh.volumeText.setTextSize(textSize);
				rh.nameText.setTextSize(textSize);
				rh.nameText.setText(item.getTime());
				// Signs are stripped so the price shows unsigned, e.g. "-12.30" becomes "12.30".
				rh.priceText.setText(item.getPrice().replace("+", "").replace("-", ""));
				rh.volumeText.setText(item.getVol());
				// Stays 0 when the flag is neither "B" nor "S", so the flash uses no tint.
				int backColor = 0;// 背景色 (ARGB)
				if ("B".equals(item.getBs())) {
					rh.volumeText.setTextColor(ContextCompat.getColor(context, R.color.color_main_red));
					// 0x33 alpha gives a faint translucent red behind the row; the green below
					// uses the same alpha.
					backColor = 0x33FF424A;
				} else if ("S".equals(item.getBs())) {
					rh.volumeText.setTextColor(ContextCompat.getColor(context, R.color.color_profit_green_bg));
					backColor = 0x3322BB71;
				} else {
					rh.volumeText.setTextColor(ContextCompat.getColor(context, R.color.color_first_text));
				}
				if (!CommonUtils.isEmpty(item.getDayvolume())) {
					if (dayVolumes.size() > 0) {
						boolean exists = false;
						for (int i = 0; i < dayVolumes.size(); i++) {// 重复筛选
							if (dayVolumes.get(i).equals(item.getDayvolume())) {
								exists = true;
							}
						}
						// Only a day volume not already in dayVolumes triggers the flash, so
						// rebinding the same row does not animate it again.
						if (!exists) {// 新数据做动画
							Animation volumeAni = AnimationUtils.loadAnimation(context, AnimRes.stock_alpha_scoket);
							volumeAni.setAnimationListener(new ViewFlashListener(rh.rowLayout, backColor));
							// The animation runs on the price text, but its listener flashes the
							// whole row layout with backColor.
							rh.priceText.startAnimation(volumeAni);
							// Keeps at most 45 entries by dropping the oldest before adding.
							if (dayVolumes.size() == 45) {
								dayVolumes.remove(0);
							}
							dayVolumes.add(item.getDayvolume());
						}
					} else {
						// The first day volume recorded is stored without animating.
						dayVolumes.add(item.getDayvolume());
					}
				}
			}
		}
		return show;
	}

	/**
	 * 行控制器
	 * 
	 */
	public class RowHolder {

		/**
		 * 明细提示一行
		 */
		RelativeLayout rowLayout;
		/**
		 * 名字text
		 */
		TextView nameText;
		/**
		 * 价格text
		 */
		TextView priceText;
		/**
		 * 交易数量text
		 */
		TextView volumeText;
	}
}
