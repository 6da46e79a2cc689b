/*
 * Row view holder that inflates the delegate_position layout and exposes its views as fields for
 * an adapter to fill: a title area, stock name and code, a buy/sell label, four key/value text
 * pairs, a content block, a cancel button and two divider views.
 */
package com.talrevel.stock.strategy.rank.adapter.viewholer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;

import app.viewholder.InflatedViewHolder;

/**
 * 委托对象
 */
public class DelegateHolder extends InflatedViewHolder {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.stock_name_tv)
    TextView mStockNameTv;
    @BindView(R.id.stock_code_tv)
    TextView mStockCodeTv;
    @BindView(R.id.buy_sale_tv)
    TextView mBuySaleTv;
    @BindView(R.id.key1_tv)
    TextView mKey1Tv;
    @BindView(R.id.value1_tv)
    TextView mValue1Tv;
    @BindView(R.id.key2_tv)
    TextView mKey2Tv;
    @BindView(R.id.value2_tv)
    TextView mValue2Tv;
    @BindView(R.id.key3_tv)
    TextView mKey3Tv;
    @BindView(R.id.value3_tv)
    TextView mValue3Tv;
    @BindView(R.id.key4_tv)
    TextView mKey4Tv;
    @BindView(R.id.value4_tv)
    TextView mValue4Tv;
    @BindView(R.id.delegate_content_layout)
    LinearLayout mDelegateContentLayout;
    @BindView(R.id.cancel_btn)
    TextView mCancelBtn;
    @BindView(R.id.space_line)
    View mSpaceLine;
    @BindView(R.id.bottom_line)
    View mBottomLine;


    public DelegateHolder(Context context) {
        super(context, R.layout.delegate_position);
        // Binding must come after super, because itemView is only inflated there. Until this runs
        // every field is null, and a view id missing from the layout makes this call throw instead
        // of failing later.
        ButterKnife.bind(this, itemView);
    }

}
