/*
 * Binds each TradeDynamicInfoEntity to a trade row showing the strategy name, the trade type as a
 * coloured badge, the stock name and the up/down rate. The subscription flag picks between the
 * follow button and the next button. Clicks on the follow button reach the adapter's child-click
 * listener, and the separator line is dropped on the last row.
 */
package com.talrevel.stock.activity.main.fragment.find.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.data.entity.TradeDynamicInfoEntity;

import app.color.QuoteFormatter;

public class HomeTradeDynamicAdapter extends BaseQuickAdapter<TradeDynamicInfoEntity, BaseViewHolder> {

    public HomeTradeDynamicAdapter() {
        super(R.layout.item_home_trade_dynamic);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeDynamicInfoEntity item) {
        helper.setText(R.id.trade_name, item.getStragegyname());

        // With an empty trade type, the type view is hidden and its text and colour are not updated.
        helper.setVisible(R.id.trade_type, !TextUtils.isEmpty(item.getTradetype()));
        if (!TextUtils.isEmpty(item.getTradetype())) {
            helper.setText(R.id.trade_type, item.getTradetype());
            SuperButton btn = helper.getView(R.id.trade_type);
            int color;
            // A type of exactly "买" uses one colour for the badge stroke and text; any other
            // non-empty type uses the other.
            if("买".equals(item.getTradetype())){
                color = Color.parseColor("#ff424a");
            }else{
                color = Color.parseColor("#00a93b");
            }
            // The stroke colour takes effect only after update() is called on the button.
            btn.setStrokeColor(color).update();
            btn.setTextColor(color);
        }
        helper.setText(R.id.trade_parent_name, item.getStockname());

        // When not subscribed, the follow button shows and the next button is removed. When
        // subscribed, the follow button turns invisible but still takes up its space.
        helper.setVisible(R.id.focus_btn,item.getIssubscribe()==0);
        helper.setGone(R.id.next_btn, item.getIssubscribe()!=0);
        helper.setText(R.id.trade_rate, item.getUpdownrate());
        // The rate's colour is chosen by QuoteFormatter from the rate text itself.
        helper.setTextColor(R.id.trade_rate, QuoteFormatter.getColorByText(item.getUpdownrate()));

        helper.addOnClickListener(R.id.focus_btn);

        helper.setGone(R.id.line, helper.getAdapterPosition() != getItemCount() - 1);

    }
}
