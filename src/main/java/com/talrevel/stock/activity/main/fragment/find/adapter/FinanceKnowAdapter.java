/*
 * Binds each ShortVideoBean to an item_finance_know_view cell. The cell shows a circle-cropped
 * author avatar, a centre-cropped cover, the title, and the like and view counts. Glide loads both
 * images with animation turned off.
 */
package com.talrevel.stock.activity.main.fragment.find.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ShortVideoBean;

public class FinanceKnowAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> {

    public FinanceKnowAdapter() {
        super(R.layout.item_finance_know_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoBean item) {
        ImageView ivUserIcon = helper.getView(R.id.user_image);
        // The user_male drawable shows while the avatar loads.
        Glide.with(mContext)
                .load(item.authorImgUrl)
                .dontAnimate()
                .transform(new CircleCrop())
                .placeholder(R.drawable.user_male)
                .into(ivUserIcon);

        helper.setText(R.id.user_name,item.authorName);


        ImageView ivCover = helper.getView(R.id.articel_image);
        Glide.with(mContext)
                .load(item.coverImgUrl)
                .dontAnimate()
                .thumbnail(0.1f)
                .centerCrop()
                .into(ivCover);

        helper.setText(R.id.articel_title,item.title);
        // String.valueOf is needed here, because an int passed to setText would be taken as a
        // string resource id.
        helper.setText(R.id.articel_praise_num,String.valueOf(item.likes));
        helper.setText(R.id.watch_tv,String.valueOf(item.views));
    }
}
