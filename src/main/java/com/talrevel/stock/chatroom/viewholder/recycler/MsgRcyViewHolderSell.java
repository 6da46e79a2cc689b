/*
 * Chat holder for a closing-position strategy message. bindContent reads the StrategyEntity from
 * the base's customMessage and fills in the call id, the open and exit times and prices, the
 * profit and loss, and the stock label. It also adds a summary line of target, stop and position,
 * and the direction. The profit-and-loss value picks one color for three text views. ButterKnife
 * binds the fields once in initChildViews, and both layout areas open the stock's page through
 * BrokerActionManager.
 */
package com.talrevel.stock.chatroom.viewholder.recycler;

import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordevik.trade.R;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.talrevel.stock.chatroom.model.entity.StrategyEntity;

public class MsgRcyViewHolderSell extends ChatMsgRcyWrapViewHolderBase320 {

    /**
     * Ids come from the app's R class, except layout1, which uses the trade module's R imported
     * here.
     */
    @BindView(com.talrevel.stock.R.id.text1)
    TextView mText1;
    @BindView(com.talrevel.stock.R.id.text2)
    TextView mText2;
    @BindView(com.talrevel.stock.R.id.text3)
    TextView mText3;
    @BindView(com.talrevel.stock.R.id.text4)
    TextView mText4;
    @BindView(com.talrevel.stock.R.id.text5)
    TextView mText5;
    @BindView(com.talrevel.stock.R.id.text6)
    TextView mText6;
    @BindView(com.talrevel.stock.R.id.text7)
    TextView mText7;
    @BindView(com.talrevel.stock.R.id.value1)
    TextView mValue1;
    @BindView(com.talrevel.stock.R.id.value2)
    TextView mValue2;
    @BindView(com.talrevel.stock.R.id.value3)
    TextView mValue3;
    @BindView(com.talrevel.stock.R.id.value4)
    TextView mValue4;
    @BindView(com.talrevel.stock.R.id.value5)
    TextView mValue5;
    @BindView(R.id.layout1)
    View mLayout1;
    @BindView(com.talrevel.stock.R.id.layout2)
    View mLayout2;

    public MsgRcyViewHolderSell(Context context) {
        super(context);
    }

    /**
     * Same fit loop as the buy holder: starts at 17 dp and lowers 1 px at a time until the text
     * fits maxWidth minus the paddings and 10 px. The final Math.min keeps the size at or below 17
     * dp.
     */
    private void shrinkTextSize(TextView textView, int maxWidth, String text){
        maxWidth = maxWidth - textView.getPaddingLeft() - textView.getPaddingRight() - 10;
        if (maxWidth <= 0){
            return;
        }
        DisplayMetrics outMetrics = textView.getResources().getDisplayMetrics();
        // 当字串的长度大于给定的宽度，循条件从这个给定的文本框中减小字体数值
        TextPaint textPaintClone = new TextPaint(textView.getPaint());
        float textSize = 17 * outMetrics.density;
        textPaintClone.setTextSize(textSize);
        float textSizeResult;
        while (true) {
            if (textPaintClone.measureText(text) > maxWidth) {
                textSize -= 1;
                textPaintClone.setTextSize(textSize);
            } else {
                textSizeResult = textSize;
                break;
            }
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(textSizeResult, 17 * outMetrics.density));
    }

    private static void openStockFromLayout1(StrategyEntity strategyEntity, View view){
        BrokerActionManager.realAction.moveToStock(strategyEntity.getStockInfo().getInnerCode(), strategyEntity.getStockInfo().getStockCode(), strategyEntity.getStockInfo().getStockName(), strategyEntity.getStockInfo().getMarket());
    }

    private static void openStockFromLayout2(StrategyEntity strategyEntity, View view){
        BrokerActionManager.realAction.moveToStock(strategyEntity.getStockInfo().getInnerCode(), strategyEntity.getStockInfo().getStockCode(), strategyEntity.getStockInfo().getStockName(), strategyEntity.getStockInfo().getMarket());
    }

    @Override
    protected void bindContent() {
        // getStrategy and getStockInfo must return non-null values; customMessage itself is
        // non-null because bindData returns earlier otherwise.
        StrategyEntity strategyEntity = customMessage.getStrategy();
        mText1.setText("平仓：单号" + strategyEntity.getCallId());
        mText2.setText(strategyEntity.getAddTime());
        DisplayMetrics outMetrics = mText3.getResources().getDisplayMetrics();
        // The limit is the screen width minus 185 dp, which is 50 dp narrower than the buy row. At
        // 1080 px and density 3 that gives 525 px, before the paddings and 10 px are removed.
        shrinkTextSize(mText3, (int) (outMetrics.widthPixels - 185 * outMetrics.density), strategyEntity.getStockInfo().getStockName() + "(" + strategyEntity.getStockInfo().getStockCode() + ")");
        mText3.setText(strategyEntity.getStockInfo().getStockName() + "(" + strategyEntity.getStockInfo().getStockCode() + ")");
        mText4.setText(strategyEntity.getProfitAndLoss());
        mValue1.setText(strategyEntity.getAddTimeExt());
        mValue2.setText(strategyEntity.getOpeningPrice());
        mValue3.setText(strategyEntity.getSellingTimeExt());
        mValue4.setText(strategyEntity.getExitPrice());
        // Target profit, stop loss and position are joined into one line with middle dots.
        mValue5.setText("止盈 "+ strategyEntity.getTargetProfitPrice() + " · 止损 " + strategyEntity.getStopLossPrice() + " · 仓位 " + strategyEntity.getPosition());
        mText7.setText(strategyEntity.getDirection() == 1 ? "买入：" : "沽出：");
        // Positive profit picks C12, negative picks C14 and zero keeps C4; for example "-1.5"
        // picks C14. A value that does not parse leaves the three colors as they were, which may
        // be from an earlier bind.
        try {
            Float value = Float.valueOf(strategyEntity.getProfitAndLoss());
            int color = itemView.getResources().getColor(com.talrevel.stock.R.color.C4);
            if (value > 0){
                color = itemView.getResources().getColor(com.talrevel.stock.R.color.C12);
            }else if (value < 0){
                color = itemView.getResources().getColor(com.talrevel.stock.R.color.C14);
            }
            mText4.setTextColor(color);
            mText5.setTextColor(color);
            mText6.setTextColor(color);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // Listeners are replaced on each bind and capture this bind's strategy.
        mLayout1.setOnClickListener(view -> openStockFromLayout1(strategyEntity, view));
        mLayout2.setOnClickListener(view -> openStockFromLayout2(strategyEntity, view));
    }

    @Override
    protected int getLayoutId() {
        return com.talrevel.stock.R.layout.chat_msg_sell_item;
    }

    @Override
    protected void initChildViews() {
        // Binds the fields after the base has inflated chat_msg_sell_item into contentLayout.
        ButterKnife.bind(this, itemView);

    }

    @Override
    protected boolean isBodyVisible() {
        return true;
    }

    @Override
    protected boolean isPortraitVisible() {
        return true;
    }
}
