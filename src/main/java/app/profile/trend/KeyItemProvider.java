/*
 * Binds the trend-list rows of item type 3 to the key-item layout, putting the key icon on the
 * flag view and an empty title; neither the data item nor the position is read.
 */
package app.profile.trend;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.UserTrendData;

public class KeyItemProvider extends BaseItemProvider<UserTrendData, BaseViewHolder> {
    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_user_profile_trend_key;
    }

    @Override
    public void convert(BaseViewHolder helper, UserTrendData data,int position) {
        helper.setImageResource(R.id.iv_flag, R.drawable.other_icon_key);
        helper.setText(R.id.tv_title, "");

    }
}
