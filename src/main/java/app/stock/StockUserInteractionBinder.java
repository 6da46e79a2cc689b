/*
 * Fills one list row for a user's stock trade from a StockUserInteractionListEntity. The row gets
 * its texts, which views are shown, colors, a background and the label of a trade button. The
 * single static method works in a fixed order: day-mode text colors, header fields, the
 * profit/loss block or the margin/holding-time block, stock name and quantity, then direction
 * styling. Direction comes from isDlp, isShort and bsType. The currency label comes from
 * moneyType.
 */
package app.stock;


import com.talrevel.stock.R;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import app.res.DrawableIds;
import app.res.ViewIds;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hz.hkus.entity.StockUserInteractionListEntity;
import com.hz.hkus.widget.supert.SuperButton;

import androidx.core.content.ContextCompat;

import router.Router;

import app.util.StockFormatter;

public class StockUserInteractionBinder {

    public static void bindStockInteraction(final Context context, BaseViewHolder viewHolder, StockUserInteractionListEntity entity, final boolean isNight) {
        // Text colors are set here only when isNight is false; in night mode the views keep
        // whatever colors they already have.
        if (!isNight) {
            viewHolder.setTextColor(ViewIds.time, ContextCompat.getColor(context, R.color.C906));
            viewHolder.setTextColor(ViewIds.user_id, ContextCompat.getColor(context, R.color.C906));
            viewHolder.setTextColor(ViewIds.stock_name, ContextCompat.getColor(context, R.color.C905));
            viewHolder.setTextColor(ViewIds.trade_num, ContextCompat.getColor(context, R.color.C905));
            viewHolder.setTextColor(ViewIds.lable_income_rate, ContextCompat.getColor(context, R.color.C906));
            viewHolder.setTextColor(ViewIds.lable_profit_and_loss, ContextCompat.getColor(context, R.color.C906));
            viewHolder.setTextColor(ViewIds.insure_money, ContextCompat.getColor(context, R.color.C906));
        }

        // 更新时间
        viewHolder.setText(ViewIds.time, entity.getUpdateTime());
        // 用户编号
        viewHolder.setText(ViewIds.user_id, entity.getUserId());
        // 交易倍数
        viewHolder.setGone(ViewIds.multi_rate, entity.getIsDlp() == 1);
        // 交易类型
        viewHolder.setGone(ViewIds.multi_type, entity.getIsDlp() == 1);
        // isDlp equal to 1 marks the day-trade variant. The multiplier and type views are shown
        // only then, because BaseViewHolder.setGone shows a view when the flag is true and hides
        // it otherwise. The type view also gets the leverage text.
        if (entity.getIsDlp() == 1)
            viewHolder.setText(ViewIds.multi_type, entity.getLeverage());

        // All four profit/loss views share one flag: they are shown only when getUpDownRate is
        // non-empty.
        boolean hasUpDown = !TextUtils.isEmpty(entity.getUpDownRate());
        viewHolder.setGone(ViewIds.lable_profit_and_loss, hasUpDown);
        viewHolder.setGone(ViewIds.profit_and_loss, hasUpDown);
        viewHolder.setGone(ViewIds.lable_income_rate, hasUpDown);
        viewHolder.setGone(ViewIds.income_rate, hasUpDown);

        // True when getUpDown is non-empty; this decides between showing the amount and falling
        // back to margin or holding time.
        boolean hasUpDownRate = !TextUtils.isEmpty(entity.getUpDown());
        String moneyType = entity.getMoneyType();
        // Any moneyType other than CNY or HKD, null included, keeps the US-dollar label; equals is
        // called on the constant, so a null moneyType does not throw.
        String money = "美元";
        if ("CNY".equals(moneyType)) {
            money = "人民币";
        } else if ("HKD".equals(moneyType)) {
            money = "港币";
        }
        // insure_money is shown only with a non-empty amount. It then holds the margin plus
        // currency for day trades, or the holding time otherwise.
        viewHolder.setGone(ViewIds.insure_money, hasUpDownRate);
        if (hasUpDownRate) {
            if (entity.getIsDlp() == 1) {
                viewHolder.setText(ViewIds.insure_money, "保证金  " + entity.getSureMoney() + money);
            } else {
                viewHolder.setText(ViewIds.insure_money, "持股时间  " + entity.getHoldTime());
            }
        }

        // Example: a non-empty upDownRate, an empty upDown and isDlp 1 show the rate, label the
        // second field as margin in the currency, show sureMoney and set size 14.
        if (hasUpDown) {
            // 盈亏比例
            viewHolder.setText(ViewIds.profit_and_loss, entity.getUpDownRate());
            // 盈亏比例字体颜色
            viewHolder.setTextColor(ViewIds.profit_and_loss, StockFormatter.colorForValue(entity.getUpDownRate()));

            // The income_rate view is fetched directly so its text size can be set: 16 for the
            // amount, 14 for the fallback.
            TextView tvProfitAndLoss = viewHolder.getView(ViewIds.income_rate);
            if (hasUpDownRate) {
                // 盈亏
                viewHolder.setText(ViewIds.lable_income_rate, "盈亏(" + money + ")");
                viewHolder.setText(ViewIds.income_rate, entity.getUpDown());
                // The amount takes its color from the rate string.
                viewHolder.setTextColor(ViewIds.income_rate, StockFormatter.colorForValue(entity.getUpDownRate()));

                tvProfitAndLoss.setTextSize(16);
            } else {
                if (entity.getIsDlp() == 1) {
                    viewHolder.setText(ViewIds.lable_income_rate, "保证金(" + money + ")");
                    viewHolder.setText(ViewIds.income_rate, entity.getSureMoney());
                } else {
                    viewHolder.setText(ViewIds.lable_income_rate, "持股时间");
                    viewHolder.setText(ViewIds.income_rate, entity.getHoldTime());
                }
                // The fallback color uses the night variant only when Router's mode is nonzero and
                // isNight is true.
                viewHolder.setTextColor(ViewIds.income_rate, ContextCompat.getColor(context, Router.getInstance().getMode() == 0 || !isNight ? R.color.C907 : R.color.C907_night));

                tvProfitAndLoss.setTextSize(14);
            }
        }

        // 股票名称
        viewHolder.setText(ViewIds.stock_name, entity.getStockName());
        // 交易数量
        viewHolder.setText(ViewIds.trade_num, entity.getBsContent());

        // isShort starts from the entity flag and is forced true for a day trade with bsType K.
        // This local value drives only the multiplier badge colors.
        boolean isShort = entity.getIsShort() == 1;
        String action = "";
        SuperButton viewRate = viewHolder.getView(ViewIds.multi_rate);
        // The background is green for a day trade with bsType K or for any short trade, and red
        // otherwise.
        if (entity.getIsDlp() == 1 && "K".equals(entity.getBsType())) {
            viewHolder.setBackgroundRes(ViewIds.content_layout, DrawableIds.shape_stock_bottom_of_user_day_trade_green);
            isShort = true;
        } else if (entity.getIsShort() == 1) {
            isShort = true;
            viewHolder.setBackgroundRes(ViewIds.content_layout, DrawableIds.shape_stock_bottom_of_user_day_trade_green);
        } else {
            viewHolder.setBackgroundRes(ViewIds.content_layout, DrawableIds.shape_stock_bottom_of_user_day_trade_red);
        }

        SuperButton btnActionType = viewHolder.getView(ViewIds.trade_btn);
        // Registers the button so the adapter's child-click listener receives its taps.
        viewHolder.addOnClickListener(ViewIds.trade_btn);
        // Button shape and text share one color, picked from the entity's isShort flag, not the
        // local isShort.
        int colorType = ContextCompat.getColor(context, (entity.getIsShort() == 1) ? R.color.C901 : R.color.C902);
        // 背景色
        btnActionType.setShapeColor(colorType).applyShape();
        // 文本颜色
        btnActionType.setTextColor(colorType);
        if (entity.getIsDlp() == 1) {

            // The badge fill is one of two fixed ARGB colors chosen by the local isShort.
            int color = Color.parseColor(isShort ? "#264C8BFF" : "#26FF4D4D");
            viewRate.setShapeSolidColor(color).applyShape();
            // 文本颜色
            viewRate.setTextColor(ContextCompat.getColor(context, isShort ? R.color.C901 : R.color.C902));

        }
        // The two flags together select one of four action labels.
        if (entity.getIsDlp() == 1) {
            if (entity.getIsShort() == 1) {
                action = "日内沽空";
            } else {
                action = "日内买入";
            }
        } else {
            if (entity.getIsShort() == 1) {
                action = "沽空";
            } else {
                action = "买入";
            }
            TextUtils.isEmpty(entity.getNormalBsType());
        }
        btnActionType.setText(action);
    }
}
