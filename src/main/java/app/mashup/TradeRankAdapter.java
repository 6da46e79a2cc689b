/*
 * Binds one trade-rank row per item: a market status icon, the last price with its sign removed,
 * the change rate, the day's maximum income and the stock name. Price and rate text are coloured
 * from their raw signed values, so the sign still shows as colour after formatPrice drops it. The
 * status icon depends on two open flags that setMarketOpenFlags stores and convert reads at bind
 * time.
 */
package app.mashup;


import com.talrevel.stock.R;
import android.util.Log;

import com.teldavan.library.data.model.MashupDLP;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.res3.DrawableIds;
import app.util.StockFormatter;

public class TradeRankAdapter extends BaseQuickAdapter<MashupDLP.TradeRankList, BaseViewHolder> {
    private String hkOpen;
    private String usOpen;

    public TradeRankAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MashupDLP.TradeRankList item) {
        int marketOpenImgResId = tradeStatusIcon(item.getMarket(), hkOpen, usOpen);
        helper.setImageResource(R.id.tradeStatueImg, marketOpenImgResId);
        helper.setText(R.id.tvNewPrice, formatPrice(item.getLastPrice()));
        // The colour uses the unstripped value, not the text set on the line above.
        helper.setTextColor(R.id.tvNewPrice, StockFormatter.colorForValue(item.getLastPrice()));
        helper.setText(R.id.tvPriceLimit, item.getUpdownrate());
        helper.setTextColor(R.id.tvPriceLimit, StockFormatter.colorForValue(item.getUpdownrate()));
        helper.setText(R.id.largest_earnings_tv, item.getDayMaxIncome());
        helper.setText(R.id.stockName, item.getStockname());
    }

    /**
     * Strips one leading plus or minus sign, so "+12.30" and "-12.30" both become "12.30". Other
     * strings return unchanged, and a null argument throws NullPointerException.
     */
    public String formatPrice(String s) {
        if (s.startsWith("+") || s.startsWith("-")) {
            return s.substring(1, s.length());
        }
        return s;
    }

    public int tradeStatusIcon(String market, String hkOpen, String usOpen) {
        Log.e("tradeStatus", market + " "+hkOpen + " " +usOpen);
        //market为7时按美股开市状态取图标，否则按港股
        if ("7".equals(market)) {
            // Only the exact flag "0" picks the first icon. "1", any other text, or a null flag
            // from before setMarketOpenFlags has run picks the second.
            if ("0".equals(usOpen)) {
                return DrawableIds.rineibao_status_us;
            } else {
                return DrawableIds.rineibao_status_using;
            }
        } else {
            if ("0".equals(hkOpen)) {
                return DrawableIds.rineibao_status_hk;
            } else {
                return DrawableIds.rineibao_status_hking;
            }
        }
    }

    /**
     * Stores the flags without notifying the adapter, so only rows bound afterwards use them.
     */
    public void setMarketOpenFlags(String hkOpen, String usOpen) {
        this.hkOpen = hkOpen;
        this.usOpen = usOpen;
    }
}
