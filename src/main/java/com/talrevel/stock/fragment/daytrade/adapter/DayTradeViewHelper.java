/*
 * Binds rows of the day-trade lists and supplies the helpers those rows share: sign-based color
 * and type lookups, two short animations, and navigation to quote pages. bindPositionItem fills a
 * hot-stock row and bindUserItem fills a user-trade row. Both read the leading sign of a rate or
 * amount string to pick colors and backgrounds. Each bind can start an animation and then clears
 * the item's flag (selected or rank), so the flash plays on the first bind after a change and not
 * on later rebinds of the same item. The navigation methods convert the detailed market into a
 * stock type code before handing off to AppNavigator.
 */
package com.talrevel.stock.fragment.daytrade.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;

import androidx.core.content.ContextCompat;

import app.util.StockFormatter;

import app.market.dayTrade.HotStockItem;
import app.market.dayTrade.TradeStockItem;

import util3.OscillatingInterpolator;

public class DayTradeViewHelper {

    /**
     * 绑定标的项的数据
     */
    protected static void bindPositionItem(BaseViewHolder helper, HotStockItem item,
                                           Context context, boolean isUSStock) {
        ((SuperButton) helper.getView(R.id.rate_intro_text))
                .setSolidColor(getRateBackgroundColor(item.getUpDownRate()))
                .applyShape();
        // The price is shown with its sign stripped, while the rate keeps its sign, and both get
        // the same color.
        helper.setText(R.id.stock_updown, StockFormatter.stripSign(item.getLastPrice()));
        helper.setText(R.id.stock_updown_rate, item.getUpDownRate());

        // US stocks take their color from colorForQuote and other markets from colorForValue, both
        // keyed on the rate string.
        int rateColor = isUSStock
                ? StockFormatter.colorForQuote(item.getUpDownRate())
                : StockFormatter.colorForValue(item.getUpDownRate());
        helper.setTextColor(R.id.stock_updown, rateColor);
        helper.setTextColor(R.id.stock_updown_rate, rateColor);

        ((SuperButton) helper.getView(R.id.rate_intro_text)).setClickable(false);

        helper.setText(R.id.stock_name, item.getStockName());

        // setGone shows a view when its flag is true and removes it from layout when false. HK or
        // ETF markets get only trade_btn. Other markets hide trade_btn and show each direction
        // button only when its flag equals 1; for example, canBuy 1 and canShort 0 leave just
        // do_more_btn.
        if (StockMarketUtils.isHkOrEtfType(item.getDetailedMarket())) {
            helper.setGone(R.id.do_more_btn, false);
            helper.setGone(R.id.do_short_btn, false);
            helper.setGone(R.id.trade_btn, true);
        } else {
            helper.setGone(R.id.trade_btn, false);
            helper.setGone(R.id.do_more_btn, item.getCanBuy() == 1);
            helper.setGone(R.id.do_short_btn, item.getCanShort() == 1);
        }

        // These register child clicks, so the owning adapter's child-click listener decides what
        // each tap does; this helper does not handle the taps.
        helper.addOnClickListener(R.id.do_more_btn);
        helper.addOnClickListener(R.id.do_short_btn);
        helper.addOnClickListener(R.id.trade_btn);

        helper.setText(R.id.stock_intro, item.getContent());

        View changeBgView = helper.getView(R.id.changeBgLayout);
        // A selected item flashes once: a '+' rate gets the red-named drawable and a '-' rate the
        // green-named one. Clearing selected afterwards stops a later rebind of the same item from
        // flashing again. An empty or unsigned rate gets a transparent background, and its
        // selected flag is left as it is.
        if (item.isSelected()) {
            int upDownType = getUpDownType(item.getUpDownRate());
            if (upDownType == 1) {
                changeBgView.setBackgroundResource(R.drawable.shape_mystock_red_bg);
                startBlinkAnimation(changeBgView);
                item.setSelected(false);
            } else if (upDownType == 2) {
                changeBgView.setBackgroundResource(R.drawable.shape_mystock_green_bg);
                startBlinkAnimation(changeBgView);
                item.setSelected(false);
            } else {
                changeBgView.setBackgroundResource(com.tordevik.trade.R.color.transparent);
            }
        } else {
            // Unselected rows are reset to transparent because a recycled holder can still carry a
            // previous row's background.
            changeBgView.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        }
    }

    /**
     * 绑定用户交易项的数据
     */
    protected static void bindUserItem(BaseViewHolder helper, TradeStockItem item, Context context) {
        helper.setText(R.id.user_time, item.getUpdateTime());
        // The user label is the user id followed by a fixed suffix.
        helper.setText(R.id.user_name, item.getUserId() + "用户");

        // Bs types "S" and "K" show the rate and profit lines and turn the button into a plain
        // trade button. For other types those two lines are removed from layout and left unfilled.
        boolean isSpecialType = isSpecialType(item.getBsType());
        helper.setGone(R.id.income_rate, isSpecialType);
        helper.setGone(R.id.profit_and_loss_amount, isSpecialType);

        if (isSpecialType) {
            helper.setText(R.id.income_rate, "收益率：" + item.getUpDownRate());
            helper.setTextColor(R.id.income_rate, StockFormatter.colorForValue(item.getUpDownRate()));
            helper.setTextColor(R.id.profit_and_loss_amount, StockFormatter.colorForValue(item.getUpDownRate()));
            helper.setText(R.id.profit_and_loss_amount, "盈亏：" + item.getUpDown());
        }

        // setVisible keeps the view in layout, so the divider's space remains on the first row
        // even though only index 0 hides it.
        helper.setVisible(R.id.top_line, item.getIndex() != 0);

        View ballNumLayout = helper.getView(R.id.ball_num_layout);
        // Only the first row animates a rank change. A positive rank such as 3 shows "+3" in the
        // bubble and flashes the background by the sign of upDown: '-' picks the green-named
        // drawable and any other non-empty value the red-named one. The bubble then floats up and
        // fades out. Rank is reset to 0, so the next bind without a new rank hides the bubble
        // instead of replaying it.
        if (item.getIndex() == 0) {
            String upDown = item.getUpDown();
            View changeBgView = helper.getView(R.id.changeBgLayout);
            if ((item.getRank()) > 0) {
                helper.setText(R.id.num_text, "+" + item.getRank());
                ballNumLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(upDown)) {
                    if (upDown.startsWith("-")) {
                        changeBgView.setBackgroundResource(R.drawable.shape_market_day_trade_green_bg);
                        startBlinkAnimation(changeBgView);
                    } else {
                        changeBgView.setBackgroundResource(R.drawable.shape_market_day_trade_red_bg);
                        startBlinkAnimation(changeBgView);
                    }
                } else {
                    changeBgView.setBackgroundResource(com.tordevik.trade.R.color.transparent);
                }
                playFloatUpFadeOut(ballNumLayout);
                item.setRank(0);
            } else {
                ballNumLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            ballNumLayout.setVisibility(View.INVISIBLE);
        }

        // Only "50X" and "25X" set the tag. Any other value clears tag_multi_num.
        String strLeverage = item.getLeverage();
        if ("50X".equals(strLeverage)) {
            helper.setImageResource(R.id.tag_multi_num, R.drawable.icon_tag_stocks_50x_red);
        } else if ("25X".equals(strLeverage)) {
            helper.setImageResource(R.id.tag_multi_num, R.drawable.icon_tag_stocks_25x_red);
        } else {
            helper.setImageResource(R.id.tag_multi_num, 0);
        }

        helper.setText(R.id.stock_name, item.getStockName());
        helper.setText(R.id.stock_position_num, item.getBsContent());
        helper.setText(R.id.margin_amount, "保证金：" + item.getSureMoney());

        // Special types get the trade label. Otherwise shortFlag 1 gives the short-follow label,
        // and any other value gives the long-follow label.
        String btnText = isSpecialType ? "去交易" : (item.getShortFlag() == 1 ? "跟单做空" : "跟单做多");
        helper.setText(R.id.trade_btn, btnText);

        SuperButton tradeBtnView = (SuperButton) helper.getView(R.id.trade_btn);
        // Short-follow rows (shortFlag 1 and not special) use the fixed parsed color for both
        // stroke and text. All other rows use the C902 resource color.
        int btnColor = item.getShortFlag() == 1 && !isSpecialType ? Color.parseColor("#4C8BFF") : ContextCompat.getColor(context, R.color.C902);
        tradeBtnView.setStrokeColor(btnColor).applyShape();
        tradeBtnView.setTextColor(item.getShortFlag() == 1 && !isSpecialType ? Color.parseColor("#4C8BFF") : ContextCompat.getColor(context, R.color.C902));

        helper.addOnClickListener(R.id.trade_btn);
    }

    /**
     * Maps a signed rate string to 0, 1 or 2. "+2.5%" gives 1, "-0.8%" gives 2, and null, empty or
     * unsigned strings such as "0.00%" give 0.
     */
    public static int getUpDownType(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return 0;
        } else if (rate.startsWith("+")) {
            return 1;
        } else if (rate.startsWith("-")) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Picks the rate chip's fill color from the rate's leading sign, using the same test as
     * getUpDownType. Null, empty and unsigned rates share one value.
     */
    public static int getRateBackgroundColor(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return Color.parseColor("#26919cad");
        } else if (rate.startsWith("+")) {
            return Color.parseColor("#26ff4d4d");
        } else if (rate.startsWith("-")) {
            return Color.parseColor("#2614af68");
        } else {
            return Color.parseColor("#26919cad");
        }
    }

    public static boolean isSpecialType(String bsType) {
        // Putting the constant first in equals makes a null bs type return false instead of
        // throwing.
        return "S".equals(bsType) || "K".equals(bsType);
    }

    /**
     * Animates alpha from 0 to 1 over 1.5 s, shaped by OscillatingInterpolator. The repeat count
     * stays at its default of zero, so the animator plays a single pass.
     */
    public static void startBlinkAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha",
                new float[]{0f, 1f});
        animator.setDuration(1500);
        animator.setInterpolator(new OscillatingInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * Fades a view out while moving it upward, then hides it. Offsets are relative to the view's
     * own height: a 40 px tall view travels from 40 px below its place to 80 px above it. That is
     * 120 px in 2.25 s, slowing toward the end, while alpha goes from 1 to 0.
     */
    public static void playFloatUpFadeOut(final View view) {
        // Passing true makes the set's interpolator apply to both child animations.
        AnimationSet animationSet = new AnimationSet(true);

        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        animationSet.addAnimation(alphaAnimation);

        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, -2f);
        animationSet.addAnimation(translateAnimation);

        animationSet.setFillEnabled(true);
        // Fill-after holds the last, fully transparent frame, so the view does not snap back into
        // sight before the end callback runs.
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(2250);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting the view INVISIBLE keeps it out of sight once the animation is cleared,
                // though it still occupies layout space.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animationSet);
    }

    public static void requestQuoteData(String innerCode, String stockCode,
                                        String stockName, String detailedMarket) {
        // Opens the stock or fund page for the given codes, with the type code derived from
        // detailedMarket.
        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(detailedMarket),
                innerCode, stockCode, stockName, detailedMarket);
    }

    public static void requestQuoteWithType(String innerCode, String stockCode,
                                            String stockName, String detailedMarket,
                                            int followType) {
        // Does the same hand-off as requestQuoteData but passes a follow type through to the
        // follow screen.
        AppNavigator.openStockFollow(StockMarketUtils.getStockTypeCode(detailedMarket),
                innerCode, stockCode, stockName, detailedMarket, followType);
    }

    public static void requestQuoteWithRange(String innerCode, String stockCode,
                                             String stockName, String detailedMarket,
                                             int followType, int range) {
        // Adds a range value to the follow hand-off; neither followType nor range is checked here.
        AppNavigator.openStockFollowWithOrder(StockMarketUtils.getStockTypeCode(detailedMarket),
                innerCode, stockCode, stockName, detailedMarket, followType, range);
    }
}
