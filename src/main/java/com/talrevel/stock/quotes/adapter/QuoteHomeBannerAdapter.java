/*
 * Fills banner rows from Strategy items with a title, a description and either a round progress
 * gauge or an image, and sends a tap to NavigationDispatcher along with the owning activity. The
 * item type decides between gauge and image. For image rows, the global skin mode decides which
 * icon URL is loaded.
 */
package com.talrevel.stock.quotes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.Strategy;
import com.talrevel.stock.data.manager.NavigationDispatcher;
import com.talrevel.stock.ui.component.RoundProgressBarWidthNumber;

import util3.StringUtils2;

public class QuoteHomeBannerAdapter extends BaseQuickAdapter<Strategy, BaseViewHolder> {

    /**
     * Kept only so each row's click can hand it to NavigationDispatcher.
     */
    SystemBasicActivity activity;

    public QuoteHomeBannerAdapter(SystemBasicActivity baseActivity){
        super(R.layout.item_hs_banner);
        this.activity = baseActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Strategy item) {

        final Strategy strategy = item;
        TextView bannerName = helper.getView(R.id.tv_banner_name);
        bannerName.setText(strategy.getTitle());

        TextView bannerTips = helper.getView(R.id.tv_banner_tips);
        bannerTips.setText(strategy.getDesc());

        RoundProgressBarWidthNumber gauge = helper.getView(R.id.pointChart);

        ImageView iv = helper.getView(R.id.iv_banner);
        // Type 20 rows show the gauge, with progress parsed from the extdata string (e.g. "75"
        // gives progress 75). Integer.parseInt throws NumberFormatException when the string is not
        // a plain integer.
        if (item.getType() == 20) {
            gauge.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            int extData = Integer.parseInt(strategy.getExtdata());
            gauge.setProgress(extData);
            gauge.setApplySkin(true);
        } else {
            gauge.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            //皮肤模式切换
            if (1 == MyApplication.SKIN_MODE) {
                // SKIN_MODE 1 loads the night icon URL, and any other value loads the regular
                // icon. The two calls differ only in the URL.
                StringUtils2.loadImage(strategy.getIconNightUrl(), iv, R.drawable.default_img, 320, true, true);
            } else {
                StringUtils2.loadImage(strategy.getIconUrl(), iv, R.drawable.default_img, 320, true, true);
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationDispatcher.dispatch(activity, strategy);

            }
        });
    }

}
