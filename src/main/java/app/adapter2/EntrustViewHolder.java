/*
 * Renders one pending-order row in a sectioned list built on ItemViewHolder. The constructor
 * inflates the row layout, and setupView caches its child views, which bindData then fills from an
 * EntrustStock. Only the first row of its type shows the section header, column labels and
 * dividers. Only the last row of its type shows the bottom line instead of the spacer. The row
 * area and the cancel button both carry the order as their view tag, so one shared clickListener
 * can tell which order and which control was tapped.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.manager.TradeStyleHelper;

public class EntrustViewHolder extends ItemViewHolder<EntrustStock> {
    View titleLayout;
    View labelLayout;
    TextView titleTv;

    View delegateContentLayout;
    TextView stockNameTv;
    TextView stockCodeTv;
    TextView buySaleTv;
    TextView value1Tv;
    TextView value2Tv;
    TextView value3Tv;
    TextView value4Tv;
    TextView value5Tv;
    View cancelBtn;
    View spaceLine;
    View bottomLine;
    View divider1;
    View divider2;

    public EntrustViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.delegate_position_1, parent, false));
    }

    @Override
    protected void setupView() {
        titleLayout = itemView.findViewById(R.id.title_layout);
        labelLayout = itemView.findViewById(R.id.label_layout);
        divider1 = itemView.findViewById(R.id.divider1);
        divider2 = itemView.findViewById(R.id.divider2);
        titleTv = itemView.findViewById(R.id.title_tv);
        delegateContentLayout = itemView.findViewById(R.id.delegate_content_layout);
        stockNameTv = itemView.findViewById(R.id.stock_name_tv);
        stockCodeTv = itemView.findViewById(R.id.stock_code_tv);
        buySaleTv = itemView.findViewById(R.id.buy_sale_tv);
        value1Tv = itemView.findViewById(R.id.value1_tv);
        value2Tv = itemView.findViewById(R.id.value2_tv);
        value3Tv = itemView.findViewById(R.id.value3_tv);
        value4Tv = itemView.findViewById(R.id.value4_tv);
        value5Tv = itemView.findViewById(R.id.value5_tv);
        cancelBtn = itemView.findViewById(R.id.cancel_btn);
        spaceLine = itemView.findViewById(R.id.space_line);
        bottomLine = itemView.findViewById(R.id.bottom_line);
    }

    @Override
    protected void bindData(EntrustStock obj) {
        // A null order leaves the row exactly as it was last bound.
        if (obj == null) return;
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
        // The order is stored as a tag so the shared listener can get it back from the clicked
        // view.
        delegateContentLayout.setTag(obj);
        // When clickListener is null no listener is set, so a recycled row keeps any listener it
        // already had.
        if (clickListener != null) {
            delegateContentLayout.setOnClickListener(clickListener);
        }
        stockNameTv.setText(obj.getStockName());
        stockCodeTv.setText("(" + obj.getStockCode() + ")");
        buySaleTv.setText(TradeStyleHelper.getDirectionText(obj.getDelegateType()));
        // Delegate type "1" is drawn red. Every other type, including null, is drawn green.
        if ("1".equals(obj.getDelegateType())) {
            buySaleTv.setTextColor(resolveColor(R.color.color_standard_red));
        } else {
            buySaleTv.setTextColor(resolveColor(R.color.color_standard_green));
        }
        value1Tv.setText(obj.getDelegateUnitPrice());
        value2Tv.setText(obj.getDelegateAmount());
        value3Tv.setText(obj.getDelegateTotalPrice());
        value4Tv.setText(obj.getDelegateTime());
        // State "0" shows the fixed status text. Other states clear value5.
        if ("0".equals(obj.getDelegateState())) {
            value5Tv.setVisibility(View.VISIBLE);
            value5Tv.setText("已报");
        } else {
            value5Tv.setText("");
        }
        // The cancel button gets the same tag as the row, so the listener must tell the two apart
        // by the view, not by the tag.
        cancelBtn.setTag(obj);
        if (clickListener != null) {
            cancelBtn.setOnClickListener(clickListener);
        }
        // The last order of the section swaps the spacer for a closing bottom line.
        if (isLastOfType()) {
            spaceLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            spaceLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first row of the section has a visible title, so other rows ignore the count. A
     * count of 3 makes the title end in "(3)".
     */
    public void setTitleCount(int count){
        if (isFirstOfType()) {
            titleTv.setText("当前委托(" + count + ")");
        }
    }
}
