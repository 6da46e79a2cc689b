/*
 * Binds each HomeCourseEntity to a management-class card: Glide loads the background image, and
 * the title, description and price are set as text.
 */
package com.talrevel.stock.activity.main.fragment.find.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.HomeCourseEntity;

public class HomeManagementClassAdapter extends BaseQuickAdapter<HomeCourseEntity, BaseViewHolder> {

    public HomeManagementClassAdapter() {
        super(R.layout.item_genius_management_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCourseEntity item) {
        // No placeholder is set, so until the new load finishes the image view can still hold a
        // recycled row's image.
        Glide.with(mContext)
                .load(item.getBackgroudimg())
                .into(((ImageView)helper.getView(R.id.course_bg)));

        helper.setText(R.id.course_name,item.getTitle());
        helper.setText(R.id.course_intro,item.getDescription());
        helper.setText(R.id.course_price,item.getPrice());
    }
}
