/*
 * Binds one closed position (ClearStock) into the history_position_2 layout for RcyAdapter: name,
 * total price, income and yield, with the last two coloured by ColorResolver's rise/fall rule.
 * Only the first row shows the title and label header. The trade-info text carries the ClearStock
 * as tag for the shared eventListener.
 */
package com.talrevel.stock.fragment.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ClearStock;
import com.talrevel.stock.image.basic.ColorResolver;

public class HistoryHolder2 extends RcyViewHolder<ClearStock> {

    View titleLayout;
    TextView titleText;
    View labelLayout;

    TextView stockNameText;
    TextView stockCodeText;

    TextView value1Text;
    TextView value3Text;
    TextView value4Text;
    TextView value6Text;

    TextView tradeInfoText;

    public HistoryHolder2(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.history_position_2, parent, false));
    }


    /**
     * RcyAdapter calls this once, after creating the holder and before the first bindData.
     */
    @Override
    protected void initViews() {
        titleLayout = itemView.findViewById(R.id.title_layout);
        titleText = itemView.findViewById(R.id.title_tv);
        labelLayout = itemView.findViewById(R.id.label_layout);

        stockNameText = itemView.findViewById(R.id.stock_name_tv);
        stockCodeText = itemView.findViewById(R.id.stock_code_tv);

        value1Text = itemView.findViewById(R.id.value1_tv);
        value4Text = itemView.findViewById(R.id.value4_tv);
        value3Text = itemView.findViewById(R.id.value3_tv);
        value6Text = itemView.findViewById(R.id.value6_tv);

        tradeInfoText = itemView.findViewById(R.id.tvTradeInfo);

    }

    @Override
    protected void bindData(ClearStock target) {
        if (target == null) {
            return;
        }

        if (isFirst()) {
            titleLayout.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
        }

        stockNameText.setText(target.getStockName());
        // The view named for the code shows the total price.
        stockCodeText.setText(target.getTotalPrice());

        value3Text.setTextColor(ColorResolver.getRiseFallColor(target.getIncome()));
        value3Text.setText(target.getIncome());

        value6Text.setTextColor(ColorResolver.getRiseFallColor(target.getYield()));
        // The yield's colour and text both come from the same raw yield; formatYield is given
        // false as its second argument.
        value6Text.setText(ColorResolver.formatYield(target.getYield(), false));

        tradeInfoText.setTag(target);
        tradeInfoText.setOnClickListener(eventListener);
    }

}
