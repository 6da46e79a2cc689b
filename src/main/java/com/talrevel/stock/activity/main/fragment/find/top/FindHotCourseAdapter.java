/*
 * Binds hot-course cards with title, description, a cover image loaded by Glide and a status
 * button whose colour depends on the course's show type.
 */
package com.talrevel.stock.activity.main.fragment.find.top;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FindDataResponse;

import androidx.core.content.ContextCompat;

import java.util.List;

public class FindHotCourseAdapter extends BaseQuickAdapter<FindDataResponse.HotCourse, BaseViewHolder> {

    public FindHotCourseAdapter(List<FindDataResponse.HotCourse> data) {

        super(R.layout.find_hot_course_item, data);
    }

    @Override
    protected void convert(BaseViewHolder help, FindDataResponse.HotCourse courseEntity) {
        help.setText(R.id.liveTitle, courseEntity.getLiveTitle());
        help.setText(R.id.liveDes, courseEntity.getDescription());

        ImageView img = (ImageView) help.getView(R.id.img);
        // Loading through the application context keeps the request from being tied to an
        // activity's lifecycle.
        Glide.with(mContext.getApplicationContext())
                .load(courseEntity.getImg()).into(img);

        int showType = courseEntity.getShowType();
        // Show types 1 and 2 colour the status text C12; any other value, such as 0, uses C4.
        if (1 == showType || 2 == showType) {
            help.setTextColor(R.id.live_status, ContextCompat.getColor(mContext, R.color.C12));
        } else {
            help.setTextColor(R.id.live_status, ContextCompat.getColor(mContext, R.color.C4));
        }

        help.setText(R.id.live_status, courseEntity.getBtnText());

    }
}
