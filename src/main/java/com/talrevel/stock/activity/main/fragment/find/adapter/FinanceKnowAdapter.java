package com.talrevel.stock.activity.main.fragment.find.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.m_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ShortVideoBean;

/**
 * Grid cell for one short video. The fragment's click handler reads this cell's articel_image to
 * capture the cover.
 */
public class FinanceKnowAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> {

    public FinanceKnowAdapter() {
        super(R.layout.item_finance_know_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoBean item) {
        ImageView ivUserIcon = helper.getView(R.id.user_image);
        Glide.v(mContext)
                .v(item.authorImgUrl)
                .h()
                .k0(new m_2())
                .X(R.drawable.user_male)
                .A0(ivUserIcon);

        helper.setText(R.id.user_name,item.authorName);


        ImageView ivCover = helper.getView(R.id.articel_image);
        Glide.v(mContext)
                .v(item.coverImgUrl)
                .h()
                .J0(0.1f)
                .i()
                .A0(ivCover);

        helper.setText(R.id.articel_title,item.title);
        // Likes and views are shown through String.valueOf with no number formatting.
        helper.setText(R.id.articel_praise_num,String.valueOf(item.likes));
        helper.setText(R.id.watch_tv,String.valueOf(item.views));
    }
}
