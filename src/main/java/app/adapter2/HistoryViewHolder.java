/*
 * Renders one closed-position row in a sectioned list built on ItemViewHolder. setupView caches
 * the child views, and bindData fills them from a ClearStock. Only the first row of its type shows
 * the section title. The row area, the comment counter and the trade-detail button all carry the
 * stock as their tag and share one clickListener. The comment counter appears only outside the
 * primary channel, and the plan line appears only when plan info is present.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ClearStock;
import com.talrevel.stock.data.manager.ChannelConfig;

import app.color.QuoteFormatter;
import util3.StringUtils2;

public class HistoryViewHolder extends ItemViewHolder<ClearStock> {
    View titleLayout;
    TextView titleTv;

    View historyContentLayout;
    TextView stockNameTv;
    TextView value1Tv;
    TextView value2Tv;
    TextView historyCommentNum;
    TextView tradeDetailBtn;
    TextView planInfoTv;

    public HistoryViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.history_position_1, parent, false));
    }

    @Override
    protected void setupView() {
        titleLayout = itemView.findViewById(R.id.title_layout);
        titleTv = itemView.findViewById(R.id.title_tv);
        historyContentLayout = itemView.findViewById(R.id.history_content_layout);
        stockNameTv = itemView.findViewById(R.id.stock_name_tv);
        value1Tv = itemView.findViewById(R.id.value1_tv);
        value2Tv = itemView.findViewById(R.id.value2_tv);
        historyCommentNum = itemView.findViewById(R.id.history_comment_num);
        tradeDetailBtn = itemView.findViewById(R.id.trade_detail_btn);
        planInfoTv = itemView.findViewById(R.id.plan_info_tv);
    }

    @Override
    protected void bindData(ClearStock obj) {
        // A null stock leaves the row unchanged.
        if (obj == null) return;

        if (isFirstOfType()) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        historyContentLayout.setTag(obj);
        // The listener is set even when it is null, which removes any listener a recycled row had.
        historyContentLayout.setOnClickListener(clickListener);
        // Builds "name (code)" and applies a size-12 span to the code part only. For example, with
        // code 600000 the span covers " (600000)" at the end of the text.
        String stockCode = " (" + obj.getStockCode() + ")";
        String stockName = obj.getStockName() + stockCode;
        stockNameTv.setText(QuoteFormatter.applyAbsoluteSizeSpan(stockName, stockCode, 12));
        value1Tv.setText(obj.getIncome());
        // The yield's sign picks the text color, and the same yield string is formatted as a
        // percentage for display.
        value2Tv.setTextColor(QuoteFormatter.parseSignColor(obj.getYield()));
        value2Tv.setText(QuoteFormatter.formatPercent(obj.getYield(), false));
        // In the primary channel the comment counter is hidden and gets no tag or listener.
        if (ChannelConfig.isPrimaryChannel()) {
            historyCommentNum.setVisibility(View.GONE);
        } else {
            historyCommentNum.setVisibility(View.VISIBLE);
            historyCommentNum.setText(obj.getComment());
            historyCommentNum.setTag(obj);
            historyCommentNum.setOnClickListener(clickListener);
        }
        tradeDetailBtn.setTag(obj);
        tradeDetailBtn.setOnClickListener(clickListener);
        // The plan line is hidden for null or empty plan info, so recycled rows do not show a
        // previous stock's plan.
        if (!StringUtils2.isEmpty(obj.getPlanInfo())) {
            planInfoTv.setVisibility(View.VISIBLE);
            planInfoTv.setText(obj.getPlanInfo());
        } else {
            planInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * Has an effect only on the section's first row, which holds the visible title. For example, 5
     * gives a title ending in "(5)".
     */
    public void setTitleCount(int count){
        if (isFirstOfType()) {
            titleTv.setText("历史持仓(" + count + ")");
        }
    }
}
