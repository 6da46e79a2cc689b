/*
 * Chat row that shows the stock header and, as plain text, the content of the first robot block in
 * the ask_stock_finance layout.
 */
package app.quasatro;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyData;

public class AskStockFinanceHolder extends AskStockBaseHolder {
    private TextView contentTv;

    public AskStockFinanceHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * A null or empty block list leaves the text view unchanged. Only the first block is read; any
     * others are ignored.
     */
    private void bindRobotText(AskStockReplyData data) {
        if (data.getRobotReplyBlock() != null && data.getRobotReplyBlock().size() > 0) {
            contentTv.setText(data.getRobotReplyBlock().get(0).getContent());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_stock_finance;
    }

    @Override
    protected void initSubViews() {
        contentTv = (TextView) itemView.findViewById(R.id.message_tv_left);
    }

    @Override
    protected void bindContent(AskStockReplyData data) {
        bindStockInfo(data);
        bindRobotText(data);
    }

}
