/*
 * Binds each ETF list entry to a row: name, code, leverage, rate and price text, with colors
 * picked from the values and a bull or bear badge style on the leverage field.
 */
package stockadapter;

import android.graphics.Color;

import com.hz.hkus.entity.HKETFBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.StockFormatter;

public class HkEtfAdapter extends BaseQuickAdapter<HKETFBean.ListsBean, BaseViewHolder> {

    public HkEtfAdapter() {
        super(LayoutIds.item_hk_etf);
    }

    @Override
    protected void convert(BaseViewHolder helper, HKETFBean.ListsBean item) {
        helper.setText(ViewIds.tv_name_hk_etf, item.getStockname());
        helper.setText(ViewIds.tv_code_hk_etf, item.getStockcode());
        helper.setText(ViewIds.tv_multiple_hk_etf, item.getLeverrate());
        helper.setText(ViewIds.tv_rate_hk_etf, item.getReservedvalue());
        // The price is shown without its leading sign: "+12.30" displays as "12.30".
        if (item.getNowp().startsWith("+") || item.getNowp().startsWith("-")) {
            String last = item.getNowp().substring(1, item.getNowp().length());
            helper.setText(ViewIds.tv_price_hk_etf, last);
        }else {
            helper.setText(ViewIds.tv_price_hk_etf, item.getNowp());
        }
        // The color is chosen from the unstripped value, so the sign removed for display still
        // decides the color.
        helper.setTextColor(ViewIds.tv_price_hk_etf, StockFormatter.colorForValueWithDash(item.getNowp()));
        helper.setTextColor(ViewIds.tv_rate_hk_etf, StockFormatter.colorForValueWithDash(item.getReservedvalue()));

        // A minus sign anywhere in the leverage text selects the bear style; every other value,
        // including an empty one, gets the bull style. Both branches set text and background, so
        // recycled rows never keep the other style.
        if (item.getLeverrate().contains("-")) {//Bear
            helper.setTextColor(ViewIds.tv_multiple_hk_etf, Color.parseColor("#cc659bff"));
            helper.setBackgroundColor(ViewIds.tv_multiple_hk_etf, Color.parseColor("#26659bff"));
        }else {//Bull
            helper.setTextColor(ViewIds.tv_multiple_hk_etf, Color.parseColor("#ccff4d4d"));
            helper.setBackgroundColor(ViewIds.tv_multiple_hk_etf, Color.parseColor("#26ff4d4d"));
        }
    }
}
