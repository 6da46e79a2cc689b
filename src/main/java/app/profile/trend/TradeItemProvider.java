/*
 * Binds the trend-list rows of item type 7, each describing a simulated trade. convert reads every
 * display field from the item's JSON content dictionary. It builds a title whose stock name is a
 * coloured link, chooses the bottom line by running a chain of overriding conditions, and rewires
 * the title and bottom line for conversion entrustments. It also attaches row and buy-button taps.
 * ColorClickableSpan is the span used for every coloured link, and it forwards clicks to a
 * listener supplied by convert.
 */
package app.profile.trend;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.UserTrendData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;

import app.color.QuoteFormatter;
import util.json.JsonUtils;
import util3.StringUtils2;

public class TradeItemProvider extends BaseItemProvider<UserTrendData, BaseViewHolder> {


    @Override
    public int viewType() {
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.item_user_profile_trend_trade;
    }

    @Override
    public void convert(BaseViewHolder helper, UserTrendData c,int position) {

        // A null item leaves the recycled holder exactly as the previous bind left it.
        if(c==null) return;
        // 处理第一条上方线
        if(position == 0) {
            // The top connector line shows only on position 0; other rows set it GONE so recycled
            // holders drop it.
            helper.setVisible(R.id.firstTop,true);
        } else{
            helper.setGone(R.id.firstTop,false);
        }

        // 处理买入
        if("1".equals(c.getType())||"11".equals(c.getType())) {
            // The buy button is shown only for types "1" and "11" and is GONE for all others,
            // although its click listener is attached on every bind.
            helper.setVisible(R.id.btn_buy,true);
        } else {
            helper.setGone(R.id.btn_buy,false);
        }

        helper.setImageResource(R.id.iv_flag, R.drawable.other_icon_simulation);
        helper.setText(R.id.tv_title, "模拟交易");
        helper.setText(R.id.tv_time, c.getAddTime());

        // Every field comes from the same content-dictionary JSON string through extractJsonField;
        // the "Text" keys hold labels and the plain keys hold the matching values.
        String typeText = JsonUtils.extractJsonField("typeText", c.getContentDict());
        String stockText = JsonUtils.extractJsonField("stockText", c.getContentDict());
        String transactionUnitPriceText = JsonUtils.extractJsonField("transactionUnitPriceText", c.getContentDict());
        String transactionUnitPrice = JsonUtils.extractJsonField("transactionUnitPrice", c.getContentDict());
        String shareText = JsonUtils.extractJsonField("shareText", c.getContentDict());
        String share = JsonUtils.extractJsonField("share", c.getContentDict());
        String unitPriceText = JsonUtils.extractJsonField("unitPriceText", c.getContentDict());
        String unitPrice = JsonUtils.extractJsonField("unitPrice", c.getContentDict());
        String positionText = JsonUtils.extractJsonField("positionText", c.getContentDict());
        String positionValue = JsonUtils.extractJsonField("position", c.getContentDict());
        String delegateAmountText = JsonUtils.extractJsonField("delegateAmountText", c.getContentDict());
        String delegateTotalPriceText = JsonUtils.extractJsonField("delegateTotalPriceText", c.getContentDict());
        String delegateTotalPrice = JsonUtils.extractJsonField("delegateTotalPrice", c.getContentDict());
        String state = JsonUtils.extractJsonField("state", c.getContentDict());
        String delegateAmount = JsonUtils.extractJsonField("delegateAmount", c.getContentDict());
        String convertStockText = JsonUtils.extractJsonField("convertStockText", c.getContentDict());
        String convertTypeText = JsonUtils.extractJsonField("convertTypeText", c.getContentDict());
        String profitText = JsonUtils.extractJsonField("profitText", c.getContentDict());
        String profit = JsonUtils.extractJsonField("profit", c.getContentDict());


        // 标题中的股票名着色并可点击
        String title = typeText + " " + stockText;
        // The link colour comes from the activity's C13 resource. On click, dynamic type "110"
        // opens the instrument with code 170, and any other dynamic type derives the code from the
        // item's market.
        ColorClickableSpan span1 = new ColorClickableSpan(((SystemBasicActivity) mContext).getResColor(R.color.C13),
                                                          v -> {
                                                              if ("110".equals(c.getDynamicType())) {
                                                                  AppNavigator.openFundOrStock(170,
                                                                                               c.getInnerCode(),
                                                                                               c.getStockCode(),
                                                                                               c.getStockName(),
                                                                                               c.getMarket());
                                                              } else {
                                                                  AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(c.getMarket()),
                                                                                               c.getInnerCode(),
                                                                                               c.getStockCode(),
                                                                                               c.getStockName(),
                                                                                               c.getMarket());
                                                              }
                                                          });
        QuoteFormatter.setClickableSpan(helper.getView(R.id.tv_card_title),
                                        title,
                                        stockText,
                                        span1);


        // Each following assignment overrides word whenever its condition holds, so the last true
        // condition wins. For example, with a transaction price and share labels set, no profit
        // label, no unit-price label and a dynamic type other than "110", word ends as the price,
        // a dot, then the share.
        String word = !StringUtils2.isEmpty(transactionUnitPriceText) ? transactionUnitPriceText + " " + transactionUnitPrice : "";
        word = !StringUtils2.isEmpty(transactionUnitPriceText) && !StringUtils2.isEmpty(shareText)
                ? transactionUnitPriceText + " " + transactionUnitPrice +
                          " · " + shareText + " " + share
                : word;
        // A profit line is added after a newline only when the transaction-price, share and profit
        // labels are all present.
        word = !StringUtils2.isEmpty(transactionUnitPriceText) && !StringUtils2.isEmpty(shareText) && !StringUtils2.isEmpty(
                profitText)
                ? transactionUnitPriceText + " " + transactionUnitPrice +
                          " · " + shareText + " " + share + "\n" + profitText +
                          " " + profit
                : word;
        // Any non-empty unit-price label replaces the transaction-price text built above.
        word = !StringUtils2.isEmpty(unitPriceText) ? unitPriceText + " " + unitPrice : word;
        word = !StringUtils2.isEmpty(unitPriceText) && !StringUtils2.isEmpty(positionText)
                ? unitPriceText + " " + unitPrice +
                          " · " + positionText + " " + positionValue
                : word;
        // This comes after the position variant, so when both the share and position labels are
        // present, the share version wins, unless the profit condition on the next step also
        // holds.
        word = !StringUtils2.isEmpty(unitPriceText) && !StringUtils2.isEmpty(shareText)
                ? unitPriceText + " " + unitPrice +
                          " · " + shareText + " " + share
                : word;
        // With unit-price, position and profit labels all present, the position-plus-profit text
        // wins even if a share label is also set.
        word = !StringUtils2.isEmpty(unitPriceText) && !StringUtils2.isEmpty(positionText) && !StringUtils2.isEmpty(
                profitText)
                ? unitPriceText + " " + unitPrice +
                          " · " + positionText + " " + positionValue + "\n" + profitText +
                          " " + profit
                : word;
        // Dynamic type "110" overrides every earlier choice: type "12" shows the delegate amount
        // and share, and any other type shows the delegate total and position. state is appended
        // directly, with no separator.
        word = "110".equals(c.getDynamicType())&&"12".equals(c.getType()) ? delegateAmountText + " " + delegateAmount
                                                                           + " · " + shareText +
                                                                           " " + share + state
                : word;
        word = "110".equals(c.getDynamicType())&&!"12".equals(c.getType()) ? delegateTotalPriceText + " " + delegateTotalPrice
                                                                           + " · " + positionText +
                                                                           " " + positionValue + state
                : word;
        helper.setText(R.id.tv_tab_bottom, word);

        // 转换类委托：标题链接原股票，底部链接转换后的股票
        if ("110".equals(c.getDynamicType()) && "13".equals(c.getType())) {
            // Unlike the earlier title, this one joins the type label, stock name and delegate
            // amount with no spaces.
            helper.setText(R.id.tv_card_title, typeText + stockText + delegateAmount);

            // 标题中的股票名着色并可点击
            String title2 = typeText + stockText + delegateAmount;
            // This link always opens with code 170, using the original instrument's fields.
            ColorClickableSpan span2 = new ColorClickableSpan(((SystemBasicActivity) mContext).getResColor(R.color.C13),
                                                             v -> AppNavigator
                                                                     .openFundOrStock(170,
                                                                                      c.getInnerCode(),
                                                                                      c.getStockCode(),
                                                                                      c.getStockName(),
                                                                                      c.getMarket()));
            QuoteFormatter.setClickableSpan(helper.getView(R.id.tv_card_title), title2, stockText, span2);


            // The bottom line is rebuilt from the conversion type, the converted stock name and
            // state, and that name links to the converted instrument's fields.
            String word2 = convertTypeText + convertStockText + state;
            // 转换后的股票名着色并可点击
            ColorClickableSpan span3 = new ColorClickableSpan(((SystemBasicActivity) mContext)
                                                                      .getResColor(R.color.C13),
                                                              v -> AppNavigator.openFundOrStock(170,
                                                      c.getConvertInnerCode(),
                                                      c.getConvertStockCode(),
                                                      c.getConvertStockName(),
                                                      c.getConvertMarket()));
            QuoteFormatter.setClickableSpan(helper.getView(R.id.tv_tab_bottom), word2, convertStockText, span3);
        }

        // 点击条目跳转
        helper.getView(R.id.itemLayout).setOnClickListener(v -> AppNavigator.openPositionOrFundWithFlag(54,
                                                                                                 c.getListID(),
                                                                                                 Integer.parseInt(c.getType()),
                                                                                                 c.getInnerCode(),
                                                                                                 c.getStockCode(),
                                                                                                 c.getStockName(),
                                                                                                 c.getMarket(),
                                                                                                 "",
                                                                                                 true,
                                                                                                 c.getIsForeign()));

        // 点击进入买入交易流程
        helper.getView(R.id.btn_buy).setOnClickListener(v -> {
            SystemBasicActivity mActivity=(SystemBasicActivity)mContext;
            // When checkLoginOrBind returns true, the tap ends here and no trade screen opens.
            if (UserSession.checkLoginOrBind(mActivity)) {
                return;
            }
            // The request is built with -1 and an empty final string, then set to buy/sell type 0
            // and user trade type 1 before the trade activity is started with it.
            ActivityRequestContext stockRequest = ActivityRequestFactory.newStockRequest(-1,
                                                                                 c.getInnerCode(),
                                                                                 c.getStockCode(),
                                                                                 c.getStockName(),
                                                                                 "");
            stockRequest.setBuySellType(0);
            stockRequest.setUserTradeType(1);
            mActivity.moveNextActivity(TradeActivity.class, stockRequest);

        });


    }

    //带颜色且可点击的ClickableSpan
    class ColorClickableSpan extends ClickableSpan {
        private final int color;
        private final View.OnClickListener listener;

        public ColorClickableSpan(int color, View.OnClickListener listener) {
            this.color = color;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // Clicks are forwarded to the listener given at construction; a null listener would
            // throw NullPointerException here.
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overriding without calling super replaces ClickableSpan's default drawing, so the
            // link gets only this colour and no underline.
            ds.setColor(color);
        }
    }
}
