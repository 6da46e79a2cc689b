/*
 * Binds each depth news item to a row showing its title and publish date. An image and a tag are
 * shown only when those strings are non-empty.
 */
package com.talrevel.stock.activity.main.fragment.find.depth;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.DynamicDepthData;

import util3.StringUtils2;

import java.util.List;

public class FindDepthAdapter extends BaseQuickAdapter<DynamicDepthData.Items, BaseViewHolder> {

    public FindDepthAdapter(List<DynamicDepthData.Items> data) {
        super(R.layout.item_dynamic_depth, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicDepthData.Items depthItems) {

        holder.setText(R.id.tv_news_title,depthItems.getTitle());
        holder.setText(R.id.tv_news_time,depthItems.getPubdate());
        // setGone with false hides the view as GONE. Rows are recycled, so both branches set
        // visibility explicitly and a reused row does not keep the previous item's image or tag
        // state.
        if(StringUtils2.isEmpty(depthItems.getImage())){
            holder.setGone(R.id.iv_news_img,false);
        }else{
            holder.setGone(R.id.iv_news_img,true);
            ImageView imageView  = holder.getView(R.id.iv_news_img);
            // Loads through the application context so the request is not tied to the activity.
            // The image is center-cropped, with a placeholder shown until it arrives.
            Glide.with(mContext.getApplicationContext())
                    .load(depthItems.getImage())
                    .centerCrop().placeholder(R.drawable.banner_default)
                    .into(imageView);
        }

        if(!StringUtils2.isEmpty(depthItems.getTags())){
            holder.setGone(R.id.tv_item_tag,true);
            holder.setText(R.id.tv_item_tag,depthItems.getTags());
        }else{
            holder.setGone(R.id.tv_item_tag,false);

        }
    }
}
