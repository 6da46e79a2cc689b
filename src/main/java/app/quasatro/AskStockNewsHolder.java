/*
 * Chat row that shows the stock header above the reply's robot blocks, listed by
 * AskStockDataNewsAdapter in the shared ask_stock_captial layout with no bottom padding.
 */
package app.quasatro;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyData;
import com.talrevel.stock.ui.component.AskStockDataNewsAdapter;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

public class AskStockNewsHolder extends AskStockBaseHolder {
    private NoScrollRecyclerView dataListView;

    public AskStockNewsHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Unlike the other list rows, it zeroes the padding and binds the stock header again itself,
     * so bindContent fills the header twice with the same data. A fresh adapter and layout manager
     * are set on each bind; a null block list skips that and keeps the previous list.
     */
    private void bindDataList(AskStockReplyData data) {
        dataListView.setPadding(0, 0, 0, 0);
        bindStockInfo(data);
        if (data.getRobotReplyBlock() != null) {
            RecyclerListBaseAdapter adapter = new AskStockDataNewsAdapter(itemView.getContext());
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
