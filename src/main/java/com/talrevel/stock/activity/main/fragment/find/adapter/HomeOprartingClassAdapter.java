/*
 * Binds each HomeCourseEntity to an operating-class row with its title and level. The separator
 * line shows on every row except the last.
 */
package com.talrevel.stock.activity.main.fragment.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.HomeCourseEntity;

public class HomeOprartingClassAdapter extends BaseQuickAdapter<HomeCourseEntity,BaseViewHolder> {

    public HomeOprartingClassAdapter() {
        super(R.layout.item_genius_operating_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCourseEntity item) {
        helper.setText(R.id.course_name,item.getTitle());
        helper.setText(R.id.course_tip,item.getLevel());
        // With three items, positions 0 and 1 show the line and position 2 hides it.
        helper.setGone(R.id.line,helper.getAdapterPosition()!=getItemCount()-1);
    }
}
