/*
 * Binds the trend-list placeholder rows of item type 0 to the shared empty layout and writes a
 * fixed no-data message, ignoring the data item and position, so every such row looks the same.
 */
package app.profile.trend;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.UserTrendData;

public class EmptyItemProvider extends BaseItemProvider<UserTrendData, BaseViewHolder> {
    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.emptypartview;
    }

    @Override
    public void convert(BaseViewHolder helper, UserTrendData data,int position) {
        helper.setText(R.id.emptytext, "暂无数据");

    }
}
