/*
 * Renders one current-position row in a sectioned list built on ItemViewHolder. setupView caches
 * the views, and bindData fills the stock's name, code, price, amount, cost and comment.
 * bindPosition then applies list-level state: the title count, trade-dependent columns and the
 * expand/more footer. Whether the user can trade decides which value sits in columns 5 and 6, how
 * columns 3 and 4 are labelled, and whether the sell button shows. Hidden stocks have their
 * identity masked. The row, comment counter, detail button, trade buttons and more-footer all
 * report through the shared clickListener, with the stock as the view tag where one is set.
 */
package app.adapter2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.manager.ChannelConfig;
import app.color.QuoteFormatter;

public class PositionStockViewHolder extends ItemViewHolder<PositionStock> {
    View titleLayout;
    View labelLayout;
    View divider1;
    View divider2;

    TextView titleTv;

    View currentContentLayout;
    TextView stockNameTv;
    TextView stockCodeTv;
    TextView value1Tv;
    TextView value2Tv;
    TextView value3Tv;
    TextView value4Tv;
    TextView value5Tv;
    /**
     * Holds the layout's own colors for column 5 so the trading branch can undo the sign color set
     * by the non-trading branch on a recycled row.
     */
    ColorStateList value5DefaultColors;
    TextView value6Tv;
    TextView commentNum;
    TextView tradeDetailDownBtn;
    TextView sellBtn;
    TextView buyBtn;
    View moreLayout;
    View spaceLine;
    View bottomLine;
    TextView label3;
    TextView label4;

    public PositionStockViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.current_position_1, parent, false));
    }

    @Override
    protected void setupView() {
        titleLayout = itemView.findViewById(R.id.title_layout);
        titleTv = itemView.findViewById(R.id.title_tv);
        labelLayout = itemView.findViewById(R.id.label_layout);
        divider1 = itemView.findViewById(R.id.divider1);
        divider2 = itemView.findViewById(R.id.divider2);
        currentContentLayout = itemView.findViewById(R.id.current_content_layout);
        stockNameTv = itemView.findViewById(R.id.stock_name_tv);
        stockCodeTv = itemView.findViewById(R.id.stock_code_tv);
        value1Tv = itemView.findViewById(R.id.value1_tv);
        value2Tv = itemView.findViewById(R.id.value2_tv);
        value3Tv = itemView.findViewById(R.id.value3_tv);
        value4Tv = itemView.findViewById(R.id.value4_tv);
        value5Tv = itemView.findViewById(R.id.value5_tv);
        value5DefaultColors = value5Tv.getTextColors();
        value6Tv = itemView.findViewById(R.id.value6_tv);
        commentNum = itemView.findViewById(R.id.comment_num);
        tradeDetailDownBtn = itemView.findViewById(R.id.trade_detail_down_btn);
        sellBtn = itemView.findViewById(R.id.sell_btn);
        buyBtn = itemView.findViewById(R.id.buy_btn);
        moreLayout = itemView.findViewById(R.id.more_layout);
        spaceLine = itemView.findViewById(R.id.space_line);
        bottomLine = itemView.findViewById(R.id.bottom_line);
        label3 = itemView.findViewById(R.id.label3);
        label4 = itemView.findViewById(R.id.label4);
    }

    /**
     * bindActions may overwrite the name, code and yield text that bindData sets, so it must run
     * after bindData for hidden stocks to stay masked.
     */
    public void bindPosition(int size, boolean canTrade, boolean expand, boolean showMore, PositionStock obj) {
        setTitleCount(size);
        bindActions(canTrade, obj);
        bindMore(expand, showMore);
    }

    @Override
    protected void bindData(PositionStock obj) {
        // A null stock leaves every view as it was.
        if (obj == null) return;

        // Only the first row of the section shows the header, column labels and dividers.
        if (isFirstOfType()) {
            titleLayout.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }

        currentContentLayout.setTag(obj);
        currentContentLayout.setOnClickListener(clickListener);

        stockNameTv.setText(obj.getStockName());
        stockCodeTv.setText("(" + obj.getStockCode() + ")");
        // The color comes from the sign of the price string, and the text from its formatted
        // value.
        value1Tv.setTextColor(QuoteFormatter.parseSignColor(obj.getNewPrice()));

        value1Tv.setText(QuoteFormatter.formatPrice(obj.getNewPrice()));
        value3Tv.setText(obj.getActionAmount());
        // Outside the primary channel the comment counter is shown and tagged. Its text is set
        // further down for every row, even when it is hidden.
        if (ChannelConfig.isPrimaryChannel()) {
            commentNum.setVisibility(View.GONE);
        } else {
            commentNum.setVisibility(View.VISIBLE);
            commentNum.setTag(obj);
            commentNum.setOnClickListener(clickListener);
        }
        value4Tv.setText(obj.getPerStockCost());
        // The detail button is made visible again on every bind because bindActions hides it for
        // masked stocks and the view may be recycled.
        tradeDetailDownBtn.setVisibility(View.VISIBLE);
        tradeDetailDownBtn.setTag(obj);
        tradeDetailDownBtn.setOnClickListener(clickListener);
        buyBtn.setTag(obj);
        buyBtn.setOnClickListener(clickListener);
        commentNum.setText(obj.getComment());
    }

    /**
     * Has an effect only on the first row of the section. For example, 4 gives a title ending in
     * "(4)".
     */
    public void setTitleCount(int count) {
        if (isFirstOfType()) {
            titleTv.setText("当前持仓(" + count + ")");
        }
    }

    /**
     * When trading is allowed, column 5 shows the position in default colors, column 6 shows
     * today's sellable amount, and yield gets a "%" suffix, so "2.5" reads "2.5%". When trading is
     * not allowed, column 5 shows floating income colored by the yield sign, column 6 shows the
     * position, and the sell button is hidden.
     */
    public void bindActions(boolean canTrade, PositionStock obj) {
        if (canTrade) {
            sellBtn.setVisibility(View.VISIBLE);
            sellBtn.setTag(obj);
            sellBtn.setOnClickListener(clickListener);
            buyBtn.setText("买入");
            label3.setText("持仓/可交易");
            label4.setText("收益/仓位");
            value6Tv.setText(obj.getTodaySellAmount());
            value2Tv.setTextColor(QuoteFormatter.parseSignColor(obj.getFloatYield()));
            value2Tv.setText(obj.getFloatYield() + "%");
            value5Tv.setTextColor(value5DefaultColors);
            value5Tv.setText(obj.getPosition());
        } else {
            label3.setText("持仓/仓位");
            label4.setText("收益/盈亏");
            value5Tv.setTextColor(QuoteFormatter.parseSignColor(obj.getFloatYield()));
            value2Tv.setTextColor(QuoteFormatter.parseSignColor(obj.getFloatYield()));
            value5Tv.setText(obj.getFloatIncome());
            value6Tv.setText(obj.getPosition());
            value2Tv.setText(obj.getFloatYield() + "%");

            sellBtn.setVisibility(View.GONE);
            buyBtn.setText("买入");
            // Stocks not marked for showing get a placeholder name and code, a yield without the
            // "%" suffix, no detail button, and a buy button relabelled to subscribe.
            if (!obj.isShow()) {
                stockNameTv.setText("当前股票");
                stockCodeTv.setText("(订购即可查看)");
                value2Tv.setText(obj.getFloatYield());
                tradeDetailDownBtn.setVisibility(View.GONE);
                buyBtn.setText("订购");
            }
        }
    }

    /**
     * The last row of the section always shows its bottom line and hides the spacer only while
     * expanded. The more-footer appears only when collapsed and showMore is set; for example,
     * expand=false with showMore=true shows it, and every other pairing hides it.
     */
    public void bindMore(boolean expand, boolean showMore) {
        if (isLastOfType()) {
            if (expand) {
                spaceLine.setVisibility(View.GONE);
            } else {
                spaceLine.setVisibility(View.VISIBLE);
            }
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            spaceLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }
        if (!expand && showMore) {
            moreLayout.setVisibility(View.VISIBLE);
            moreLayout.setOnClickListener(clickListener);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
    }
}
