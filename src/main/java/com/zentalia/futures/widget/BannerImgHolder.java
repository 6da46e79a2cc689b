/*
 * Binds one banner page by finding its image view, then loading each advertisement's image URL
 * into it with Glide.
 */
package com.zentalia.futures.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zentalia.futures.R;
import com.zentalia.futures.data.AdvertiseDialogBean;

public class BannerImgHolder extends Holder<AdvertiseDialogBean> {
    private final Context mContext;
    /**
     * Set in initView and read in updateUI, so updateUI depends on initView having run first.
     */
    private ImageView iv;

    public BannerImgHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

    @Override
    protected void initView(View itemView) {
        iv = (ImageView) itemView.findViewById(R.id.iv);
    }

    @Override
    public void updateUI(AdvertiseDialogBean data) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the cropped result on disk,
        // so a page shown again loads without refetching.
        Glide.with(mContext).load(data.getImgUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }
}
