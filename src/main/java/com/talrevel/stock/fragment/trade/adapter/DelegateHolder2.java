/*
 * Binds one order row (EntrustStock) into the delegate_position_2 layout for RcyAdapter. The first
 * row also shows the title, column labels and both dividers. The last row swaps the spacing line
 * for a bottom line. Each bind fills the order type badge, price, amount, time and state label
 * from the order. The content area and the cancel button both carry the EntrustStock as tag for
 * the shared eventListener.
 */
package com.talrevel.stock.fragment.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.manager.DelegateTypeManager;

public class DelegateHolder2 extends RcyViewHolder<EntrustStock> {

    View titleLayout;
    TextView titleText;
    View labelLayout;
    View contentLayout;
    TextView stockNameText;
    TextView buySellText;
    TextView buySaleText;

    TextView value1Text;
    TextView value2Text;
    TextView value3Text;
    TextView value4Text;

    View cancelButton;

    View spaceLine;
    View bottomLine;

    /**
     * Shown together with the title and label only on the first row, and hidden on every other row
     * so that recycled holders lose them.
     */
    View topDivider,bottomDivider;

    public DelegateHolder2(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.delegate_position_2, parent, false));
    }

    @Override
    protected void initViews() {
        titleLayout = itemView.findViewById(R.id.title_layout);
        labelLayout = itemView.findViewById(R.id.label_layout);
        topDivider = itemView.findViewById(R.id.divider1);
        bottomDivider = itemView.findViewById(R.id.divider2);
        titleText = itemView.findViewById(R.id.title_tv);
        contentLayout = itemView.findViewById(R.id.delegate_content_layout);
        stockNameText = itemView.findViewById(R.id.stock_name_tv);
        buySaleText = itemView.findViewById(R.id.buy_sale_tv);
        buySellText = itemView.findViewById(R.id.tvBuySell);

        value1Text = itemView.findViewById(R.id.value1_tv);
        value2Text = itemView.findViewById(R.id.value2_tv);
        value3Text = itemView.findViewById(R.id.value3_tv);
        value4Text = itemView.findViewById(R.id.value4_tv);

        cancelButton = itemView.findViewById(R.id.cancel_btn);

        spaceLine = itemView.findViewById(R.id.space_line);
        bottomLine = itemView.findViewById(R.id.bottom_line);
    }

    @Override
    protected void bindData(EntrustStock target) {
        if (target == null) {
            return;
        }

        if (isFirst()) {
            titleLayout.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }

        // Unlike CurrentHolder2, the content tag here is the order object itself, not the row
        // position.
        contentLayout.setTag(target);

        // Click listeners are attached only when RcyAdapter has handed the holder one.
        if (eventListener != null) {
            contentLayout.setOnClickListener(eventListener);
        }

        stockNameText.setText(target.getStockName());
        // The label text comes from DelegateTypeManager. The background checks only for type "1",
        // so every other type, including null, gets the sell shape.
        buySellText.setText(DelegateTypeManager.getTypeName(target.getDelegateType()));
        if ("1".equals(target.getDelegateType())) {
            buySellText.setBackgroundResource(R.drawable.shape_trade_buy);
        } else {
            buySellText.setBackgroundResource(R.drawable.shape_trade_sell);
        }
        value2Text.setText(target.getDelegateUnitPrice());
        value1Text.setText(target.getDelegateAmount());
        value3Text.setText(target.getDelegateAmount());
        value4Text.setText(target.getDelegateTime());

        // Only state "0" shows buySaleText, making it visible with this label. Other states
        // hide it, since holders are recycled.
        if ("0".equals(target.getDelegateState())) {
            buySaleText.setVisibility(View.VISIBLE);
            buySaleText.setText("已报");
        } else {
            buySaleText.setVisibility(View.GONE);
        }

        cancelButton.setTag(target);

        if (eventListener != null) {
            cancelButton.setOnClickListener(eventListener);
        }

        // Example: in a three-row list, rows 0 and 1 show the spacing line, and row 2 shows only
        // the bottom line.
        if (isLast()) {
            spaceLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            spaceLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }
    }
}
