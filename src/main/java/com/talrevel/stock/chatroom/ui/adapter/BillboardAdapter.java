package com.talrevel.stock.chatroom.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.e.b.j;
import com.bumptech.glide.e.d;
import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.a.b_2;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.BillboardBean;
import com.bramevan.library.widget.recyclerview.adapter.BaseQuickAdapter;
import com.bramevan.library.widget.recyclerview.adapter.BaseViewHolder;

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
        BillboardAdapter.loadImage(mContext, item.imgUrl, R.drawable.default_logo, ivPic);
    }

    public static void loadImage(Context context, String url, final int defResId, final ImageView view) {
        i.b(context).a(url).a(DiskCacheStrategy.SOURCE).a(new d<String, b_2>() {
            @Override
            public boolean a(b_2 resource, String model, j<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (view == null) return false;

                if (view.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale) + view.getPaddingTop() + view.getPaddingBottom();
                params.height = vh;
                view.setLayoutParams(params);
                return false;
            }

            @Override
            public boolean a(Exception e, String model, j<b_2> target, boolean isFirstResource) {
                return false;
            }
        }).a(defResId).c(defResId).a(view);
    }
}
