/*
 * Renders each watchlist quote row: name and code, latest price, change rate, US pre/post-market
 * figures, a delay tag, sign tags, a reminder icon and a price-alert icon. Each bind goes from
 * convert into bindItem, which reads shared adapter state: stocks for the last-row divider,
 * oldStocks as the last quote seen per stock for the up/down flash, stockSigns for tags and
 * stockEvents for reminder read status. Because row views are reused, the tag and icon views are
 * hidden first and then shown as the data requires. oldStocks is updated in place during binding,
 * so each new quote flashes its row once.
 */
package com.talrevel.stock.mystock;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.GetUserStockSign;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.db.greendao.entity.MyStockEventCache;

import app.color.QuoteFormatter;

import util3.OscillatingInterpolator;
import util3.StringUtils2;

import java.util.HashMap;
import java.util.List;

 public class MystockAdapter extends BaseQuickAdapter<StockDataContext, BaseViewHolder> {
     /**
      * Rows currently listed; only its size is read, to decide which row is last.
      */
     private List<StockDataContext> stocks;
     /**
      * Reminder read-state cache keyed by inner code followed by event id; only the first entry of
      * each list is consulted.
      */
     private HashMap<String, List<MyStockEventCache>> stockEvents;
     /**
      * Per-stock sign data (listing type, holding flag, margin, short-sell, event id, price
      * warning), looked up by inner code.
      */
     private List<GetUserStockSign.ListBean> stockSigns;
     /**
      * Supplies resource colors for the outlined and filled tag backgrounds.
      */
     private SystemBasicActivity activity;
     /**
      * Previously bound quote per stock; an entry is replaced once its change has been flashed, so
      * the next bind compares against it.
      */
     private List<StockDataContext> oldStocks;

    private void bindItem(BaseViewHolder holder, StockDataContext data, int position) {

        // setGone with false hides the divider on the last row, and the other branch shows it
        // again, because a holder may have been the last row before.
        if(position == stocks.size()-1){//最后1个不显示
            holder.setGone(R.id.dividerLine, false);
        }else{
            holder.setVisible(R.id.dividerLine, true);
        }

        TextView name_code_tv = holder.getView(R.id.name_code_tv);
        TextView code_value_tv = holder.getView(R.id.code_value_tv);
        // Default sizes are set first and adjusted further down from text length.
        name_code_tv.setTextSize(17f);
        code_value_tv.setTextSize(11f);
        name_code_tv.setText(data.getStockName());
        code_value_tv.setText(data.getFundCode());
        TextView tvNewPrice = holder.getView(R.id.best_new_price_tv);
        tvNewPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The price color follows the change rate, not the price comparison used for the flash.
        tvNewPrice.setTextColor(QuoteFormatter.getChangeColorSkin(data.getChangeRateShow()));
        tvNewPrice.setText(QuoteFormatter.formatPrice(data.getNewPrice()));
        TextView tvChance = holder.getView(R.id.up_down_value_tv);
        tvChance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvChance.setText(QuoteFormatter.nullToDash(data.getChangeRateShow()));

		tvChance.setBackgroundColor(QuoteFormatter.getChangeColorSkin(data.getChangeRateShow()));

		LinearLayout itemLayout = holder.getView(R.id.changeBgLayout);

		// The flash only runs when a previous quote exists for the same fund and inner code.
		if (!StringUtils2.isEmpty(oldStocks) && oldStocks.contains(data)) {
			int index = oldStocks.indexOf(data);
            StockDataContext oldStock = oldStocks.get(index);
			if (oldStock.getFundCode().equals(data.getFundCode()) &&
					oldStock.getInnerCode().equals(data.getInnerCode())) {//确保是同一只股票
				// A change in either rate field triggers the flash, but its color comes from
				// comparing prices.
				if (!oldStock.getChangeRate().equals(data.getChangeRate()) || !oldStock.getChangeRateShow().equals(data.getChangeRateShow())) {
                    String oldPriceStr = oldStock.getNewPrice().replace("+", "").replace("-", "");
                    String newPriceStr = data.getNewPrice().replace("+", "").replace("-", "");
                    // Both prices must be numeric once signs are removed, or parseDouble throws.
                    double oldPrice = Double.parseDouble(oldPriceStr);
                    double newPrice = Double.parseDouble(newPriceStr);

                    // Example: old "10.50", new "10.62" gives a red background; "10.62" to "10.50"
                    // gives green.
                    if (newPrice > oldPrice) {
                        itemLayout.setBackgroundResource(R.drawable.shape_mystock_red_bg);
                    } else if (newPrice < oldPrice) {
                        itemLayout.setBackgroundResource(R.drawable.shape_mystock_green_bg);
                    } else {//价格相同，清除颜色
                        itemLayout.setBackgroundResource(com.tordevik.trade.R.color.transparent);
                    }

                    // The cached entry is replaced by the current quote below, so its shown
                    // rate and price stay current.
                    oldStock.setChangeRate(data.getChangeRate());
                    // Fades the row from transparent to opaque over 900 ms, shaped by the
                    // oscillating interpolator.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(itemLayout, "alpha", 0, 1f);
                    animator.setDuration(900);
                    animator.setInterpolator(new OscillatingInterpolator());
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.start();
                    oldStocks.set(index, data);
                }
            }
        }

        // Example: "+123.45%" has 8 characters and stays at 16sp, while a 10-character rate drops
        // to 14sp.
        if (data.getChangeRateShow() != null && data.getChangeRateShow().length() > 9) {
            tvChance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            tvChance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // setTextSize without a unit uses sp; both branches are needed because a reused view may
        // still hold the other size.
        if (data.getStockName().length() > 6) {// 股票名称超过6个字，缩小字号
            name_code_tv.setTextSize(14);
        } else {// 股票名称不超过6个字，正常字号
            name_code_tv.setTextSize(17f);
        }

        // ----------------------------美股盘前盘后----------------------------------
        TextView tv_us_tag2 = (TextView) holder.getView(R.id.tv_us_tag2);
        TextView tv_tag1 = (TextView) holder.getView(R.id.tv_tag1);
        TextView tv_us_tag_updownrate = (TextView) holder.getView(R.id.tv_us_tag_updownrate);
        // Pre- or post-market mode shows the session tag, the extra price and its rate; any other
        // value hides all three.
        if ("1".equals(data.getUspqphshow()) || "2".equals(data.getUspqphshow())) {// 盘前是1，盘后是2
            tv_us_tag2.setVisibility(View.VISIBLE);
            tv_tag1.setVisibility(View.VISIBLE);
            tv_us_tag_updownrate.setVisibility(View.VISIBLE);
            //设置空心框
            GradientDrawable gd1 = (GradientDrawable) tv_us_tag2.getBackground();
            gd1.setStroke(1, activity.getResColor(R.color.C3));//描边
			gd1.setColor(activity.getResColor(com.tordevik.trade.R.color.transparent));//填充色
			gd1.setCornerRadius(2);//设置圆角
			if ("1".equals(data.getUspqphshow())) {
				tv_us_tag2.setText("盘前");
			} else if ("2".equals(data.getUspqphshow())) {
				tv_us_tag2.setText("盘后");
			}

			tv_tag1.setText(data.getUspx());
			tv_us_tag_updownrate.setText(data.getUsupdownrate());
		}else{
			tv_us_tag2.setVisibility(View.GONE);
			tv_tag1.setVisibility(View.GONE);
			tv_us_tag_updownrate.setVisibility(View.GONE);
        }

        // 市场19、20的标签
        if (data.getStockMarket().equals("19") || data.getStockMarket().equals("20")) {
            if (data.getStockMarket().equals("20")) {
                tv_tag1.setVisibility(View.VISIBLE);
                tv_us_tag_updownrate.setVisibility(View.VISIBLE);
                tv_us_tag_updownrate.setText("七日年化");
			} else if (!"1".equals(data.getUspqphshow()) && !"2".equals(data.getUspqphshow())) {
				tv_tag1.setVisibility(View.GONE);
				tv_us_tag_updownrate.setVisibility(View.GONE);
			}
        } else if (!"1".equals(data.getUspqphshow()) && !"2".equals(data.getUspqphshow())) {
            tv_tag1.setVisibility(View.GONE);
            tv_us_tag_updownrate.setVisibility(View.GONE);
		}

		// 延时设置
		TextView tv_delay_img = (TextView) holder.getView(R.id.tv_delay_img);
		// Only "1" shows the delay tag; a blank or any other value hides it.
		if (!StringUtils2.isBlank(data.getDelay())) {
			if ("1".equals(data.getDelay())) {//数据延时标志：1-有，0-无
				tv_delay_img.setVisibility(View.VISIBLE);
				//设置空心框
				GradientDrawable gd1 = (GradientDrawable) tv_delay_img.getBackground();
				gd1.setStroke(1, activity.getResColor(R.color.C3));//描边
				gd1.setColor(activity.getResColor(com.tordevik.trade.R.color.transparent));//填充色
				gd1.setCornerRadius(2);//设置圆角
			} else {
				tv_delay_img.setVisibility(View.GONE);
			}
		} else {
			tv_delay_img.setVisibility(View.GONE);
		}

        // 标签设置
        TextView stock_sign_img = (TextView) holder.getView(R.id.stock_sign_img);
        TextView tv_financing_img = holder.getView(R.id.tv_financing_img);
        TextView tv_shortsell_img = holder.getView(R.id.tv_shortsell_img);
        ImageView iv_remind = holder.getView(R.id.iv_remind);
        ImageView iv_alert = holder.getView(R.id.iv_alert);
        TextView stock_new_img = holder.getView(R.id.stock_new_img);
        TextView marketFlagTv = holder.getView(R.id.tv_market_img);
        // Every tag and icon is hidden here so that the sign lookup below only has to show what
        // applies.
        stock_sign_img.setVisibility(View.GONE);
        tv_financing_img.setVisibility(View.GONE);
        tv_shortsell_img.setVisibility(View.GONE);
        iv_remind.setVisibility(View.GONE);
        iv_alert.setVisibility(View.GONE);
		stock_new_img.setVisibility(View.GONE);


		// A probe bean carrying only the inner code is used with contains and indexOf to find this
		// stock's sign entry; the inner code is compared again after the lookup.
		GetUserStockSign.ListBean stockSgin = new GetUserStockSign().new ListBean();
		stockSgin.setInnercode(data.getInnerCode());
		if (stockSigns.contains(stockSgin)) {
			int index = stockSigns.indexOf(stockSgin);
            GetUserStockSign.ListBean stock = stockSigns.get(index);
            if (data.getInnerCode().equals(stock.getInnercode())) {
                // Outline color for the margin and short-sell tags, switched to the night variant
                // when SKIN_MODE is 1.
                int color = R.color.C3;
				if (MyApplication.SKIN_MODE == 1) {
					color = R.color.C3_skin_night;
				}

				// Listing type 2 and 1 get differently colored labels; any other type leaves the
				// label hidden.
				if (stock.getStocktype() == 2) {
					GradientDrawable gd1 = (GradientDrawable) stock_new_img.getBackground();
					gd1.setColor(activity.getResColor(R.color.C15));
					stock_new_img.setVisibility(View.VISIBLE);
					stock_new_img.setText("次新");
				} else if (stock.getStocktype() == 1) {
					GradientDrawable gd1 = (GradientDrawable) stock_new_img.getBackground();
					gd1.setColor(activity.getResColor(R.color.C12));
					stock_new_img.setVisibility(View.VISIBLE);
					stock_new_img.setText("新股");
				}
				if (stock.getSign() == 1) {//1:持仓 0:自选
					stock_sign_img.setText("持仓");
					GradientDrawable gd1 = (GradientDrawable) stock_sign_img.getBackground();
					gd1.setColor(activity.getResColor(com.tordevik.trade.R.color.C17));
					stock_sign_img.setVisibility(View.VISIBLE);
				}
				if (stock.getIsmargin() == 1) {//1：是 0：否
					tv_financing_img.setVisibility(View.VISIBLE);
					GradientDrawable gd1 = (GradientDrawable) tv_financing_img.getBackground();
					gd1.setCornerRadius(2);
					gd1.setStroke(1, activity.getResColor(color));
				}
				if (stock.getIsshortsell() == 1) {//1：是 0：否
					tv_shortsell_img.setVisibility(View.VISIBLE);
					GradientDrawable gd1 = (GradientDrawable) tv_shortsell_img.getBackground();
					gd1.setCornerRadius(2);
					gd1.setStroke(1, activity.getResColor(color));
				}

                // Reminder visibility depends on both the sign's event id and the read state in
                // stockEvents.
                updateEventIcon(stock.getInnercode(), stock.getEventid(), iv_remind);
				if (stock.getHaspricewarn() == 1) {//0：未预警 1：已预警
					iv_alert.setVisibility(View.VISIBLE);
				}
			}
		}

        // The market tag background is bound for every row, with the same view passed twice.
        MarketTypeHelper.bindMarketTagBackground(data.getStockMarket(), marketFlagTv, marketFlagTv, activity);
    }

	// 有事件且缓存中未标记已读时显示提醒图标
	private void updateEventIcon(String selfInnerCode, String selfEventId, ImageView iv_remind) {
		// A blank or "0" event id means there is no event, so the icon is hidden.
		if (StringUtils2.isBlank(selfEventId) || "0".equals(selfEventId)) {
			iv_remind.setVisibility(View.GONE);
			return;
		}
		// Example: inner code "600000" and event id "42" give key "60000042".
		String key = selfInnerCode + selfEventId;
		List<MyStockEventCache> list = stockEvents.get(key);
		if (StringUtils2.isEmpty(list)) {
			iv_remind.setVisibility(View.VISIBLE);
		} else {
			// With no cache entry the event counts as unread; otherwise status 0 shows the icon
			// and any other status hides it.
			MyStockEventCache eventCache = list.get(0);
			if(eventCache.getStatus() == 0) {
				iv_remind.setVisibility(View.VISIBLE);
			} else {
				iv_remind.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void convert(BaseViewHolder helper, StockDataContext item) {
		// The layout position is compared against stocks.size() in bindItem, so stocks must list
		// the same rows as the adapter for the divider rule to work.
		bindItem(helper, item, helper.getLayoutPosition());
	}

	protected MystockAdapter() {
		super(0);
	}

}
