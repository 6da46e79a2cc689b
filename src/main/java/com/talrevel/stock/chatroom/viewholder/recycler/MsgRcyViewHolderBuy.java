/*
 * Chat holder for an opening-position strategy message. bindContent reads the StrategyEntity from
 * the base's customMessage and writes its call id, time, stock label, prices, position, reason and
 * direction into views that ButterKnife binds once in initChildViews. The stock label's font is
 * shrunk until it fits a width derived from the screen. The button opens the buy screen for the
 * stock, and both layout areas open the stock's page through BrokerActionManager.
 */
package com.talrevel.stock.chatroom.viewholder.recycler;

import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordevik.trade.data.manager.BrokerActionManager;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.entity.StrategyEntity;
import com.talrevel.stock.data.manager.HkTradeNavigator;

public class MsgRcyViewHolderBuy extends ChatMsgRcyWrapViewHolderBase320 {

    /**
     * Filled by ButterKnife.bind through MsgRcyViewHolderBuy_ViewBinding. The text2 and layout1
     * ids are written fully qualified, and layout1 comes from the trade module's R class.
     */
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.talrevel.stock.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.value1)
    TextView mValue1;
    @BindView(R.id.value2)
    TextView mValue2;
    @BindView(R.id.value3)
    TextView mValue3;
    @BindView(R.id.value4)
    TextView mValue4;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.text5)
    TextView mText5;
    @BindView(R.id.button1)
    Button mButton1;
    @BindView(com.tordevik.trade.R.id.layout1)
    View mLayout1;
    @BindView(R.id.layout2)
    View mLayout2;

    public MsgRcyViewHolderBuy(Context context) {
        super(context);
    }

    /**
     * Starts at 17 dp in pixels and lowers the size 1 px at a time until the text measures no
     * wider than maxWidth minus both paddings and 10 px. At density 3 it starts at 51 px. An empty
     * text fits at once. If the limit is 0 or less, the view keeps the size set by an earlier
     * bind.
     */
    private void shrinkTextSize(TextView textView, int maxWidth, String text){
        maxWidth = maxWidth - textView.getPaddingLeft() - textView.getPaddingRight() - 10;
        if (maxWidth <= 0){
            return;
        }
        DisplayMetrics outMetrics = textView.getResources().getDisplayMetrics();
        // 当字串的长度大于给定的宽度，循条件从这个给定的文本框中减小字体数值
        TextPaint textPaintClone = new TextPaint(textView.getPaint());
        // Trial sizes are set on the copied paint, so the view's own paint changes only in the
        // final setTextSize.
        float textSize = 17 * outMetrics.density;
        textPaintClone.setTextSize(textSize);
        float textSizeResult;
        while (true) {
            if (textPaintClone.measureText(text) > maxWidth) {
                textSize --;
                textPaintClone.setTextSize(textSize);
            } else {
                textSizeResult = textSize;
                break;
            }
        }
        // Pixel unit, matching the size the loop measured with.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeResult);
    }

    /**
     * Direction 1 maps to type 0 and any other direction maps to 1. The holder's context is cast
     * to SystemBasicActivity, so the context given to the constructor must be one, or a tap throws
     * ClassCastException.
     */
    private void openTradeDialog(StrategyEntity strategyEntity, View view){
            HkTradeNavigator.openBuyActivityWithType((SystemBasicActivity) itemView.getContext(), strategyEntity.getDirection() == 1 ? 0 : 1,
                    strategyEntity.getStockInfo().getStockName(),
                    strategyEntity.getStockInfo().getStockCode(),
                    strategyEntity.getStockInfo().getInnerCode(),
                    strategyEntity.getStockInfo().getMarket(), 0);
    }

    /**
     * Both layout areas open the same stock page, passing inner code, stock code, name and market.
     */
    private static void openStockFromLayout1(StrategyEntity strategyEntity, View view){
        BrokerActionManager.realAction.moveToStock(strategyEntity.getStockInfo().getInnerCode(), strategyEntity.getStockInfo().getStockCode(), strategyEntity.getStockInfo().getStockName(), strategyEntity.getStockInfo().getMarket());
    }

    private static void openStockFromLayout2(StrategyEntity strategyEntity, View view){
        BrokerActionManager.realAction.moveToStock(strategyEntity.getStockInfo().getInnerCode(), strategyEntity.getStockInfo().getStockCode(), strategyEntity.getStockInfo().getStockName(), strategyEntity.getStockInfo().getMarket());
    }

    @Override
    protected void bindContent() {
        // customMessage is non-null here because bindData returns earlier otherwise; getStrategy
        // and getStockInfo must return non-null values.
        StrategyEntity strategyEntity = customMessage.getStrategy();
        mText1.setText("开仓：单号" + strategyEntity.getCallId());
        mText2.setText(strategyEntity.getAddTime());
        DisplayMetrics outMetrics = mText3.getResources().getDisplayMetrics();
        // The limit is the screen width minus 135 dp. For example, 1080 px at density 3 gives 675
        // px, and shrinkTextSize then removes the paddings and 10 px more.
        shrinkTextSize(mText3, (int) (outMetrics.widthPixels - 135 * outMetrics.density), strategyEntity.getStockInfo().getStockName() + "(" + strategyEntity.getStockInfo().getStockCode() + ")");
        mText3.setText(strategyEntity.getStockInfo().getStockName() + "(" + strategyEntity.getStockInfo().getStockCode() + ")");
        mValue1.setText(strategyEntity.getOpeningPrice());
        mValue2.setText(strategyEntity.getPosition());
        mValue3.setText(strategyEntity.getTargetProfitPrice());
        mValue4.setText(strategyEntity.getStopLossPrice());
        mText4.setText(strategyEntity.getReason());
        mText5.setText(strategyEntity.getDirection() == 1 ? "买入：" : "沽出：");
        // Listeners are replaced on each bind and capture this bind's strategy, so a recycled row
        // acts on the message it currently shows.
        mButton1.setOnClickListener(view -> openTradeDialog(strategyEntity, view));
        mLayout1.setOnClickListener(view -> openStockFromLayout1(strategyEntity, view));
        mLayout2.setOnClickListener(view -> openStockFromLayout2(strategyEntity, view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_msg_buy_item;
    }

    @Override
    protected void initChildViews() {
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
