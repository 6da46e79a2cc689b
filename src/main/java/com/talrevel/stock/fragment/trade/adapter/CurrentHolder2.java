/*
 * Binds one held-stock row (PositionStock) into the current_position_2 layout for RcyAdapter.
 * initViews looks up the child views once after construction, and bindData fills them on each
 * bind. Only the first row shows the title and label header. Clickable children share the holder's
 * eventListener and are tagged so it can tell what was tapped: the content area carries the row
 * position, while the buttons, info text and comment view carry the PositionStock itself.
 */
package com.talrevel.stock.fragment.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.manager.AccountModeManager;
import com.talrevel.stock.image.basic.ColorResolver;

public class CurrentHolder2 extends RcyViewHolder<PositionStock> {

    View titleLayout;
    TextView titleText;
    View labelLayout;
    View menuLayout;
    View contentLayout;
    TextView stockNameText;
    TextView stockCodeText;

    TextView value1Text;
    TextView value2Text;
    TextView value3Text;
    TextView value4Text;
    TextView value5Text;
    TextView value6Text;

    TextView label3Text;
    TextView label4Text;

    TextView commentText;
    View moreLayout;
    TextView detailButton;
    TextView sellButton;
    TextView buyButton;
    TextView infoText;

    View spaceLine;

    View bottomLine;

    public CurrentHolder2(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.current_position_2, parent, false));
    }


    /**
     * RcyAdapter calls this once, right after the holder is created and before any bind, so
     * bindData can rely on these fields being set.
     */
    @Override
    protected void initViews() {
        titleLayout = itemView.findViewById(R.id.title_layout);
        menuLayout = itemView.findViewById(R.id.llMenu);
        titleText = itemView.findViewById(R.id.title_tv);
        labelLayout = itemView.findViewById(R.id.label_layout);

        contentLayout = itemView.findViewById(R.id.current_content_layout);
        stockNameText = itemView.findViewById(R.id.stock_name_tv);
        stockCodeText = itemView.findViewById(R.id.stock_code_tv);

        value1Text = itemView.findViewById(R.id.value1_tv);
        value5Text = itemView.findViewById(R.id.value5_tv);
        value3Text = itemView.findViewById(R.id.value3_tv);
        value4Text = itemView.findViewById(R.id.value4_tv);
        value2Text = itemView.findViewById(R.id.value2_tv);
        value6Text = itemView.findViewById(R.id.value6_tv);

        commentText = itemView.findViewById(R.id.comment_num);
        detailButton = itemView.findViewById(R.id.trade_detail_down_btn);
        sellButton = itemView.findViewById(R.id.sell_btn);
        buyButton = itemView.findViewById(R.id.buy_btn);
        infoText = itemView.findViewById(R.id.tvInfo);
        moreLayout = itemView.findViewById(R.id.more_layout);
        spaceLine = itemView.findViewById(R.id.space_line);
        bottomLine = itemView.findViewById(R.id.bottom_line);

        label3Text = itemView.findViewById(R.id.label3);
        label4Text = itemView.findViewById(R.id.label4);
    }


    @Override
    protected void bindData(PositionStock target) {
        // RcyAdapter.getItem returns null past the end of the list; such a row is left exactly as
        // it was.
        if (target == null) {
            return;
        }

        // Both branches set visibility because holders are reused; without the else, a recycled
        // first row would keep its header on a later row.
        if (isFirst()) {
            titleLayout.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
        }

        // The tag here is the Integer position, not the stock, so the shared listener has to read
        // this tag differently from the button tags.
        contentLayout.setTag(itemPosition);
        contentLayout.setOnClickListener(eventListener);

        stockNameText.setText(target.getStockName());
        stockCodeText.setText("(" + target.getStockCode() + ")");

        // The same new price drives both the text, through ColorResolver.formatPrice, and the
        // rise/fall colour.
        value1Text.setTextColor(ColorResolver.getRiseFallColor(target.getNewPrice()));
        value1Text.setText(ColorResolver.formatPrice(target.getNewPrice()));

        value3Text.setText(target.getActionAmount());

        // In either mode the comment view ends up hidden. Only outside the enabled mode does it
        // also get the stock as tag and the shared listener.
        if (AccountModeManager.isEnabled()) {

            commentText.setVisibility(View.GONE);

        } else {
            commentText.setVisibility(View.GONE);
            commentText.setTag(target);
            commentText.setOnClickListener(eventListener);
        }

        value4Text.setText(target.getPerStockCost());

        detailButton.setVisibility(View.GONE);
        detailButton.setTag(target);
        detailButton.setOnClickListener(eventListener);

        buyButton.setTag(target);
        buyButton.setOnClickListener(eventListener);

        sellButton.setTag(target);
        sellButton.setOnClickListener(eventListener);

        infoText.setTag(target);
        infoText.setOnClickListener(eventListener);

        commentText.setText(target.getComment());


        // Set both ways on each bind, like the header, so a reused holder does not keep another
        // row's menu state.
        if (target.isShowMenu()) {
            menuLayout.setVisibility(View.VISIBLE);
        } else {
            menuLayout.setVisibility(View.GONE);
        }


    }

}
