/*
 * Renders a chat message that recommends a stock. bindContent reads the message's quantification
 * data to fill a title, a table of key-value rows and the stock code, name, price and change, then
 * colors the dividers by sender and makes the code and name open the stock. It dereferences the
 * fields that initChildViews fills, so those must be set first. On every bind, a reused holder has
 * its row table cleared and its title, dividers and listeners rewritten.
 */
package com.talrevel.stock.chatroom.viewholder.recycler;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.tordevik.trade.data.manager.BrokerActionManager;
import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;

import app.color.QuoteFormatter;

import java.util.List;

import app.chatroom2.AppSession;

/**
 * 消息列表个股推荐布局
 */
public class MsgRcyViewHolderStock extends ChatMsgRcyWrapViewHolderBase320 {

    private TextView titleText;
    private TextView bottomText;
    private TextView moreText;
    private TextView stockCode;
    private TextView stockName;
    private TextView stockPrice;
    private TextView upDown;
    private View divider1;
    private View divider2;
    private TableLayout itemLayout;
    private ImageView image;


    public MsgRcyViewHolderStock(Context context) {
        super(context);
    }

    /**
     * Empty hook that runs after the title is built and before any view is written.
     */
    protected void onPreBind() {
    }

    @Override
    protected void bindContent() {
        final ChatRoomCustomMessage.QuantificationEntity quantification = customMessage.getQuantification();
        // Example: source user user1 with content hi gives "@user1: hi". The title is set even
        // when there is no quantification data.
        SpannableStringBuilder ssb = new SpannableStringBuilder("@" + customMessage.getSourceUserName() + ": ")
                .append(customMessage.getSourceContent());

        onPreBind();
        titleText.setText(ssb);
        image.setImageResource(R.drawable.live_icon_quantization);
        // Clears rows left by the message this holder showed before; otherwise each rebind would
        // stack another set of rows under the old ones.
        itemLayout.removeAllViews();

        // Without quantification, the bottom text, stock fields and price arrow keep whatever the
        // previous bind left.
        if (quantification != null) {
            bottomText.setText(quantification.getBottom());

            List<ChatRoomCustomMessage.QuantificationEntity.Entity> priceRange = quantification.getPriceRange();

            if (priceRange != null && !priceRange.isEmpty()) {
                for (ChatRoomCustomMessage.QuantificationEntity.Entity entity : priceRange) {
                    View view = LayoutInflater
                            .from(itemView.getContext())
                            .inflate(R.layout.chat_msg_stock_key_value, itemLayout, false);

                    ((TextView) view.findViewById(R.id.itemKey)).setText(entity.getKey());
                    ((TextView) view.findViewById(R.id.itemValue)).setText(entity.getValue());

                    itemLayout.addView(view);
                }
            }

            stockCode.setText(quantification.getStockCode());
            stockName.setText(quantification.getStockName());
            stockPrice.setText(quantification.getNowprice());
            // Two spaces and a percent sign are added here, so "1.25" and "3.10" give "1.25
            // 3.10%".
            upDown.setText(quantification.getNewprice() + "  " + quantification.getUpdownRate() + "%");

            // The color comes from getNewprice, not from the displayed getNowprice, and both views
            // share it.
            int textColor = QuoteFormatter.parseSignColor(quantification.getNewprice());
            stockPrice.setTextColor(textColor);
            upDown.setTextColor(textColor);

            // Arrow direction follows the sign of the change
            try {
                // "0.8" shows the red arrow, "-0.8" the green one and "0" none. A null or
                // non-numeric value throws in parseDouble, and the catch clears the arrow as well.
                double price = Double.parseDouble(quantification.getNewprice());
                if (price > 0) {
                    stockPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_askstock_red_uparrow, 0);
                } else if (price < 0) {
                    stockPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_askstock_green_uparrow, 0);
                } else {
                    stockPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } catch (Exception e) {
                stockPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // The divider colors are set on every bind, so a recycled holder never keeps the previous
        // sender's divider color.
        if (isOtherUser()) {
            AppSession.refreshSession();
            divider1.setBackgroundColor(divider1.getResources().getColor(R.color.chat_at_message_white_divider));
            divider2.setBackgroundColor(divider2.getResources().getColor(R.color.chat_at_message_white_divider));
        } else {
            divider1.setBackgroundColor(divider1.getResources().getColor(R.color.chat_at_message_blue_divider));
            divider2.setBackgroundColor(divider2.getResources().getColor(R.color.chat_at_message_blue_divider));
        }

        // Each bind creates a new listener that captures this message's quantification. The null
        // check is needed because the listener is attached even when the message has no
        // quantification.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantification == null) {
                    return;
                }
                BrokerActionManager.realAction.moveToStock(
                        quantification.getInnercode(),
                        quantification.getStockCode(),
                        quantification.getStockName(),
                        quantification.getMarket()
                );
            }
        };

        stockCode.setOnClickListener(onClickListener);
        stockName.setOnClickListener(onClickListener);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_msg_stock_rmd_item;
    }

    @Override
    protected boolean isPortraitVisible() {
        return true;
    }

    @Override
    protected boolean isBodyVisible() {
        return true;
    }

    @Override
    protected void initChildViews() {
        titleText = (TextView) findView(R.id.text1);
        bottomText = (TextView) findView(com.talrevel.stock.R.id.text2);
        moreText = (TextView) findView(R.id.moreTv);
        stockName = (TextView) findView(R.id.stockName);
        stockCode = (TextView) findView(R.id.stockCode);
        stockPrice = (TextView) findView(R.id.stockPrice);
        upDown = (TextView) findView(R.id.upDown);
        divider1 = findView(R.id.divider1);
        divider2 = findView(R.id.divider2);
        itemLayout = (TableLayout) findView(R.id.itemLayout);
        image = (ImageView) findView(R.id.img1);
    }

}
