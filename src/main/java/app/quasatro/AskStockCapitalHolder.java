/*
 * Chat row that shows the stock header above the reply's robot blocks, listed by
 * AskStockDataFHAdapter in the ask_stock_captial layout. Apart from the adapter class, it binds
 * exactly as AskStockCapitalFlowHolder.
 */
package app.quasatro;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.ui.component.AskStockDataFHAdapter;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

public class AskStockCapitalHolder extends AskStockBaseHolder {
    private NoScrollRecyclerView dataListView;

    public AskStockCapitalHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Each bind sets 15 dp of bottom padding, replaces the adapter and layout manager with new
     * ones and passes in the blocks. A null block list skips the replacement, so the previous list
     * stays.
     */
    private void bindDataList(AskStockReplyData data) {
        dataListView.setPadding(0, 0, 0, DeviceInfo.dpToPx(15f, itemView.getContext()));
        if (data.getRobotReplyBlock() != null) {
            RecyclerListBaseAdapter adapter = new AskStockDataFHAdapter(itemView.getContext());
            dataListView.setAdapter(adapter);
            LinearLayoutManager layout = new LinearLayoutManager(itemView.getContext());
            dataListView.setLayoutManager(layout);
            adapter.setDataList(data.getRobotReplyBlock());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_stock_captial;
    }

    @Override
    protected void initSubViews() {
        dataListView = (NoScrollRecyclerView) itemView.findViewById(R.id.data_block_listview);
    }

    @Override
    protected void bindContent(AskStockReplyData data) {
        bindStockInfo(data);
        bindDataList(data);
    }

}
