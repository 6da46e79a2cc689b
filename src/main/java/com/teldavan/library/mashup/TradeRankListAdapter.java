/*
 * Binds each MashupDLP.TradeRankList row to the list item layout. A row shows a market status
 * icon, chosen from the open flags the fragment sets, along with the price without its sign, the
 * change rate, the day maximum income and the stock name.
 */
package com.teldavan.library.mashup;

import android.util.Log;

import com.teldavan.library.R;
import com.teldavan.library.data.model.MashupDLP;
import com.teldavan.library.utils.StockColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TradeRankListAdapter extends BaseQuickAdapter {

  /**
   * These flags come from the latest setOpenFlags call and are null before it runs; null does not
   * equal "0", so it selects the second icon.
   */
  private String hkOpen, usOpen;

  @Override
  protected void convert(BaseViewHolder baseViewHolder, Object o) {

    // Every item is cast to MashupDLP.TradeRankList, so an item of any other type throws
    // ClassCastException.
    bindItem(baseViewHolder, (MashupDLP.TradeRankList) o);
  }

  public TradeRankListAdapter(int layoutResId) {
    super(layoutResId);
  }

  protected void bindItem(BaseViewHolder helper, MashupDLP.TradeRankList item) {

    helper.setImageResource(R.id.tradeStatueImg, getStatusIcon(item.getMarket(), hkOpen, usOpen));

    //最新价，涨跌幅，最大盈利
    helper.setText(R.id.tvNewPrice,
        stripSign(item.getLastPrice()));
    // The color is computed from the original signed string, while the text shows the value
    // without its sign.
    helper.setTextColor(R.id.tvNewPrice, StockColorUtils.getColor(item.getLastPrice()));
    helper.setText(R.id.tvPriceLimit, item.getUpdownrate());
    helper.setTextColor(R.id.tvPriceLimit,StockColorUtils.getColor(item.getUpdownrate()));
    helper.setText(R.id.largest_earnings_tv, item.getDayMaxIncome());

    //个股
    helper.setText(R.id.stockName, item.getStockname());
  }

  public void setOpenFlags(String hk, String us) {
    this.hkOpen = hk;
    this.usOpen = us;
  }

  /**
   * Removes one leading + or -, so "-12.30" becomes "12.30"; a null argument throws
   * NullPointerException.
   */
  public String stripSign(String food) {
    if (food.startsWith("+") || food.startsWith("-")) {
      return food.substring(1, food.length());
    }
    return food;
  }

  public int getStatusIcon(String mark, String hkOpen, String usOpen) {
    Log.e("tradeStatus", mark + " " + hkOpen + " " + usOpen);
    // Market "7" is checked against the US flag and every other market against the HK flag; in
    // both cases "0" picks the first icon and any other value picks the second.
    if ("7".equals(mark)) {
      if ("0".equals(usOpen)) {
        return R.mipmap.rineibao_status_us;
      } else {
        return R.mipmap.rineibao_status_using;
      }
    } else {
      if ("0".equals(hkOpen)) {
        return R.mipmap.rineibao_status_hk;
      } else {
        return R.mipmap.rineibao_status_hking;
      }
    }
  }
}
