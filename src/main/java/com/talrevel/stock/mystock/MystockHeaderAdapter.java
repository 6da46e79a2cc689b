/*
 * Binds the strategy banner items shown in the watchlist header: name, an icon chosen by skin
 * mode, an account-opening label for type 307, a "new" label when extdata is "1", and a click that
 * hands the item to NavigationDispatcher.
 */
package com.talrevel.stock.mystock;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.Strategy;
import com.talrevel.stock.data.manager.NavigationDispatcher;

import util3.StringUtils2;

public class MystockHeaderAdapter extends BaseQuickAdapter<Strategy, BaseViewHolder> {

    private SystemBasicActivity activity;

    public MystockHeaderAdapter(SystemBasicActivity activity) {
        super(R.layout.item_mystock_header_banner);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Strategy item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        // SKIN_MODE 1 loads the night icon URL, and any other mode loads the day URL, with
        // default_img as the fallback.
        if (1 == MyApplication.SKIN_MODE) {//黑色皮肤
            StringUtils2.loadImage(item.getIconNightUrl(), iv_icon, R.drawable.default_img, 320, true, true);
        } else {
            StringUtils2.loadImage(item.getIconUrl(), iv_icon, R.drawable.default_img, 320, true, true);
        }

        if (item.getType() == 307) {//类型307显示开户图标
            helper.setGone(R.id.iv_kaihu_label, true);
        } else {
            helper.setGone(R.id.iv_kaihu_label, false);
        }

        // extdata==1 显示新标签
        if ("1".equals(item.getExtdata())) {
            helper.setGone(R.id.iv_new_label, true);
        } else {
            helper.setGone(R.id.iv_new_label, false);
        }

		// The listener is replaced on every bind, so a reused row view always dispatches the item
		// it currently shows.
		helper.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationDispatcher.dispatch(activity, item);
			}
		});
	}
}
