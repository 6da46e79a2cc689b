/*
 * Binds an ETF row with name, code, leverage text, price and the reserved value shown in the rate
 * view. The price is shown without its leading sign but is colored from the signed string. The
 * leverage badge gets one of two text and background color pairs, depending on whether its text
 * contains a minus sign.
 */
package com.hz.hkus.quotes.adapter;

import android.graphics.Color;

import com.hz.hkus.AppResources;
import com.hz.hkus.entity.HKETFBean;
import com.teldavan.library.utils.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HkEtfAdapter extends BaseQuickAdapter<HKETFBean.ListsBean, BaseViewHolder> {


    public HkEtfAdapter() {
        super(AppResources.LayoutRes.item_hk_etf);
    }

    @Override
    protected void convert(BaseViewHolder helper, HKETFBean.ListsBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder holder, HKETFBean.ListsBean entity) {
        holder.setText(AppResources.IdRes.tv_name_hk_etf, entity.getStockname());
        holder.setText(AppResources.IdRes.tv_code_hk_etf, entity.getStockcode());
        holder.setText(AppResources.IdRes.tv_multiple_hk_etf, entity.getLeverrate());
        holder.setText(AppResources.IdRes.tv_rate_hk_etf, entity.getReservedvalue());

        // A leading "+" or "-" is removed for display only, for example "+12.30" is shown as
        // "12.30"; other strings are shown unchanged.
        if (entity.getNowp().startsWith("+") || entity.getNowp().startsWith("-")) {
            String nowp = entity.getNowp().substring(1, entity.getNowp().length());
            holder.setText(AppResources.IdRes.tv_price_hk_etf, nowp);
        } else {
            holder.setText(AppResources.IdRes.tv_price_hk_etf, entity.getNowp());
        }

        // The color is computed from the unstripped nowp, so the sign still decides the price
        // color.
        holder.setTextColor(AppResources.IdRes.tv_price_hk_etf, NumberUtils.getRateTextColor(entity.getNowp()));
        holder.setTextColor(AppResources.IdRes.tv_rate_hk_etf,NumberUtils.getRateTextColor(entity.getReservedvalue()));

        // A "-" anywhere in the leverage text selects the first color pair; any other text,
        // including an empty one, selects the second.
        if (entity.getLeverrate().contains("-")) {
            holder.setTextColor(AppResources.IdRes.tv_multiple_hk_etf, Color.parseColor("#cc659bff"));
            holder.setBackgroundColor(AppResources.IdRes.tv_multiple_hk_etf, Color.parseColor("#26659bff"));
        } else {
            holder.setTextColor(AppResources.IdRes.tv_multiple_hk_etf, Color.parseColor("#ccff4d4d"));
            holder.setBackgroundColor(AppResources.IdRes.tv_multiple_hk_etf, Color.parseColor("#26ff4d4d"));
        }

    }
}
