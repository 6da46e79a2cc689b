/*
 * Binds hot-stock rows into one shared item layout, with listType and tabType fixed at
 * construction deciding whether a row is filled. A filled row shows the stock's name with a text
 * size chosen from the name, its formatted price, its change rate and its code. The price and the
 * rate are colored from the rate string, using a separate color function under skin type 2.
 */
package com.hz.hkus.quotes.adapter;

import com.hz.hkus.AppResources;
import com.hz.hkus.manager.AppManager;
import com.hz.hkus.entity.HotIndustrySpecificData;
import com.teldavan.library.utils.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HKUSHotConceptAdapter extends BaseQuickAdapter<HotIndustrySpecificData.HotlistsBean.ListsBean, BaseViewHolder> {
    /**
     * Together with tabType, this selects which combinations of list and tab fill the rows.
     */
    private int listType;
    private int tabType;

    @Override
    protected void convert(BaseViewHolder helper, HotIndustrySpecificData.HotlistsBean.ListsBean item) {
        convertItem(helper, item);
    }

    public HKUSHotConceptAdapter(int listType,int tabType) {
        super(AppResources.LayoutRes.shhkah_stock_shhk_item_skin);
        this.listType=listType;
        this.tabType=tabType;
    }

    protected void convertItem(BaseViewHolder holder, HotIndustrySpecificData.HotlistsBean.ListsBean bean) {
        // Only listType 0 or 2 with tabType 13 or 0, and listType 1 with tabType 9, set any view;
        // for example, listType 1 with tabType 0 sets nothing on the row.
        if (listType == 0 || 2 == listType) {
            if (13==tabType
                    ||tabType == 0){
                holder.setText(AppResources.IdRes.name_code_tv, bean.getHotcodename());
                // The text size comes from the name itself, so rows with different names can use
                // different sizes.
                holder.setTextSize(AppResources.IdRes.name_code_tv, NumberUtils.getNameTextSize(bean.getHotcodename()));
                // The price is passed through formatPrice, while the rate and the code are shown
                // as received.
                holder.setText(AppResources.IdRes.best_new_price_tv, NumberUtils.formatPrice(bean.getHotcodeprice()));
                holder.setText(AppResources.IdRes.up_down_value_tv, bean.getHotcodeupdownrate());
                holder.setText(AppResources.IdRes.code_value_tv, bean.getHotcode());
                // skin type 2 is the night theme
                if (AppManager.getInstance().getSkinType() == 2) {
                    int color = NumberUtils.getRateColorDark(bean.getHotcodeupdownrate());
                    holder.setTextColor(AppResources.IdRes.best_new_price_tv, color);
                    holder.setTextColor(AppResources.IdRes.up_down_value_tv, color);
                } else {
                    // Day theme: price and rate are both colored from the rate string.
                    holder.setTextColor(AppResources.IdRes.best_new_price_tv, NumberUtils.getRateColor(bean.getHotcodeupdownrate()));
                    holder.setTextColor(AppResources.IdRes.up_down_value_tv, NumberUtils.getRateColor(bean.getHotcodeupdownrate()));
                }
            }
        }else if (1 == listType) {
            // For listType 1, only tabType 9 fills the row, with the same fields and coloring as
            // the branch above.
            if (9 == tabType) {
                holder.setText(AppResources.IdRes.name_code_tv, bean.getHotcodename());
                holder.setTextSize(AppResources.IdRes.name_code_tv, NumberUtils.getNameTextSize(bean.getHotcodename()));
                holder.setText(AppResources.IdRes.best_new_price_tv, NumberUtils.formatPrice(bean.getHotcodeprice()));
                holder.setText(AppResources.IdRes.up_down_value_tv, bean.getHotcodeupdownrate());
                holder.setText(AppResources.IdRes.code_value_tv, bean.getHotcode());
                // The skin type is read on every bind, so rows bound after a skin change pick up
                // the new colors.
                if (AppManager.getInstance().getSkinType() == 2) {
                    int color = NumberUtils.getRateColorDark(bean.getHotcodeupdownrate());
                    holder.setTextColor(AppResources.IdRes.best_new_price_tv, color);
                    holder.setTextColor(AppResources.IdRes.up_down_value_tv, color);
                } else {
                    holder.setTextColor(AppResources.IdRes.best_new_price_tv, NumberUtils.getRateColor(bean.getHotcodeupdownrate()));
                    holder.setTextColor(AppResources.IdRes.up_down_value_tv, NumberUtils.getRateColor(bean.getHotcodeupdownrate()));
                }
            }
        }
    }
}
