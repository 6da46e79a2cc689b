/*
 * Placeholder row provider: registers view type -1 with the emptypartview layout and binds
 * nothing, so the row shows only its static layout.
 */
package feed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;

public class EmptyDynamicProvider extends BaseItemProvider<Object, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
    }

    @Override
    public int viewType() {
        return -1;
    }

    @Override
    public int layout() {
        return R.layout.emptypartview;
    }
}
