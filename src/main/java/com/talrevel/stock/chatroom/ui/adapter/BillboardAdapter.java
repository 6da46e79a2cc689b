/*
 * Binds billboard entries (title, time and picture) into a quick-adapter row layout. convert
 * forwards to bindBillboard, which sets the two text fields and passes the picture to the static
 * loadImage. loadImage loads the URL through Glide with a placeholder and an error drawable. Once
 * the image is ready, it resizes the ImageView's height so the image keeps its aspect ratio at the
 * view's current width.
 */
package com.talrevel.stock.chatroom.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.BillboardBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BillboardAdapter extends BaseQuickAdapter<BillboardBean, BaseViewHolder> {
    public BillboardAdapter() {
        super(R.layout.item_roomtab_billboard);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillboardBean item) {
        bindBillboard(helper, item);
    }

    protected void bindBillboard(BaseViewHolder helper, BillboardBean item) {
        helper.setText(R.id.tv_tab_billboard_title, item.title);
        helper.setText(R.id.tv_tab_billboard_time, item.time);

        ImageView ivPic = (ImageView) helper.getView(R.id.iv_tab_billboard_pic);
        // mContext is the context field supplied by BaseQuickAdapter; the default logo serves as
        // both placeholder and error image.
        BillboardAdapter.loadImage(mContext, item.imgUrl, R.drawable.default_logo, ivPic);
    }

    public static void loadImage(Context context, String url, final int defResId, final ImageView view) {
        // DiskCacheStrategy.DATA keeps the downloaded source data in the disk cache, not
        // transformed results.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (view == null) return false;

                // FIT_XY stretches the drawable to the view bounds; with the height set below
                // matching the image's ratio, the picture is not distorted.
                if (view.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Example: a 300px-wide view with 10px padding on each side gives vw 280. A
                // 560x400 image then gives scale 0.5 and a height of 200 plus the top and bottom
                // padding.
                int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale) + view.getPaddingTop() + view.getPaddingBottom();
                params.height = vh;
                view.setLayoutParams(params);
                // Returning false lets Glide go on to set the drawable into the view; the listener
                // only adjusts the layout.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide show the error drawable as usual.
                return false;
            }
        }).placeholder(defResId).error(defResId).into(view);
    }
}
