/*
 * Binds one find-page menu entry: name text in colour NC1, an icon loaded with a default
 * placeholder, and an optional tip image that is shown only when the entry has a tip URL.
 */
package com.talrevel.stock.activity.main.fragment.find.top;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FindTopData;

import androidx.core.content.ContextCompat;

import util3.StringUtils2;

import java.util.List;

public class MenuIconAdapter extends BaseQuickAdapter<FindTopData.FindMenu, BaseViewHolder> {
    public MenuIconAdapter(List<FindTopData.FindMenu> menu) {

        super(R.layout.find_menu_item, menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindTopData.FindMenu findMenu) {
        ImageView image = (ImageView) helper.getView(R.id.menuIcon);
        helper.setText(R.id.menuName, findMenu.text);
        helper.setTextColor(R.id.menuName, ContextCompat.getColor(mContext, R.color.NC1));

        // A missing or failed icon falls back to the default_img drawable.
        StringUtils2.loadImageWithOptions(findMenu.icon, image, R.drawable.default_img, 320, true, true);

        // setGone with true makes the tip view visible before Glide loads into it; an empty or
        // null tip hides it, so a recycled row never keeps an old tip.
        if (!TextUtils.isEmpty(findMenu.icontip)) {
            helper.setGone(R.id.icon_tips, true);
            com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                    .load(findMenu.icontip).into((ImageView) helper.getView(R.id.icon_tips));
        } else {
            helper.setGone(R.id.icon_tips, false);
        }
    }
}
