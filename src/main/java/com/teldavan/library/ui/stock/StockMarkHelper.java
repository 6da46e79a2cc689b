/*
 * Maps string market codes (mark types) to numeric market and stock types, builds a RequestContext
 * for a quote or chart request, and sets the short market labels on two TextViews for a stock
 * entity. Every method is a static helper and none keeps state, so they can be called in any
 * order.
 */
package com.teldavan.library.ui.stock;

import android.view.View;
import android.widget.TextView;

import com.teldavan.library.data.model.ATStockImageEntity;
import com.teldavan.library.network.RequestContext;

import market.StockCodeUtils;
import app.util.CommonUtils;

public class StockMarkHelper {
    /**
     * Groups mark types: "5" or "21" give 7, "17" or "18" give 8, "7" gives 9, and anything else
     * gives 2, so "21" returns 7. equals is called on markType, so it must not be null.
     */
    public static int toMarketType(String markType) {
        if (markType.equals("5") || markType.equals("21")) {
            return 7;
        } else if (markType.equals("18") || markType.equals("17")) {
            return 8;
        } else {
            return markType.equals("7") ? 9 : 2;
        }
    }

    /**
     * Returns 17 for "3", "4", "6", "8" and "15", 21 for "5", "17", "18" and "21", and 1
     * otherwise, so "18" gives 21. The constants are compared first, so a null markType falls
     * through to 1.
     */
    public static int toStockType(String markType) {
        if (!"3".equals(markType) && !"4".equals(markType) && !"6".equals(markType) && !"8".equals(markType) && !"15".equals(markType)) {
            return !"5".equals(markType) && !"17".equals(markType) && !"18".equals(markType) && !"21".equals(markType)?1: 21;
        } else {
            return 17;
        }
    }

    /**
     * matchesMarkFive is checked first, so a code that matches both tests gives 5. A code that
     * matches neither gives -1.
     */
    static int toMarkCode(String stockCode) {
        if (StockCodeUtils.matchesMarkFive(stockCode)) {
            return 5;
        } else {
            return StockCodeUtils.matchesMarkSix(stockCode)?6:-1;
        }
    }


    /**
     * Every argument except timeType is copied into a new context built from period. For any
     * period other than 7 or 9, the timeType argument is ignored.
     */
    public static RequestContext buildRequestContext(int period,String innerCode,String stockCode, String stockName, String stockMark,String startDate,int type,int timeType){
        RequestContext context = new RequestContext(period);
        context.setInnerCode(innerCode);
        context.setStockCode(stockCode);
        context.setStockName(stockName);
        context.setStockMark(stockMark);
        context.setStartDate(startDate);
        context.setType(type);
        if(period==7||period==9){
            context.setTimeType(timeType);
            // 仅周期类型7和9设置时间类型与容量
            context.setCapability(240);
        }


        return context;
    }

    /**
     * Does nothing when item is null or its mark is empty. Each branch changes only the views it
     * names, and tvEtfLable is touched only for marks "21", "17", "18", US ETFs and the final
     * hide-all case.
     */
    public static void applyMarkLabel(ATStockImageEntity item, TextView tvLable,TextView tvEtfLable) {
        ATStockImageEntity entity = item;
        if (item != null && !CommonUtils.isEmpty(item.getStockMarkt())) {
            String markType = entity.stockMarkt();
            // The hugangtong flag "1" is checked before shengangtong. Inside a flag branch, only
            // the listed marks set a label, and other marks leave both views unchanged instead of
            // falling through to the plain market labels.
            if (!CommonUtils.isEmpty(entity.getHugangtong()) && entity.getHugangtong().equals("1")) {
                if ("5".equals(markType)) {
                    tvLable.setVisibility(View.VISIBLE);
                    tvLable.setText("港股通");
                } else if ("1".equals(markType)) {
                    tvLable.setVisibility(View.VISIBLE);
                    tvLable.setText("沪股通");
                }
            } else if (!CommonUtils.isEmpty(entity.shengangtong()) && entity.shengangtong().equals("1")) {
                if ("5".equals(markType)) {
                    tvLable.setVisibility(View.VISIBLE);
                    tvLable.setText("港股通");
                } else if ("2".equals(markType)) {
                    tvLable.setVisibility(View.VISIBLE);
                    tvLable.setText("深股通");
                }
            } else if ("1".equals(markType)) {
                tvLable.setVisibility(View.VISIBLE);
                tvLable.setText("沪");
            } else if ("2".equals(markType)) {
                tvLable.setVisibility(View.VISIBLE);
                tvLable.setText("深");
            } else if (!markType.equals("14") && !markType.equals("15")) {
                if (!markType.equals("5") && !markType.equals("6") && !markType.equals("17") && !markType.equals("18")) {
                    if (!markType.equals("10") && !markType.equals("11")) {
                        if (markType.equals("21")) {
                            tvLable.setVisibility(View.VISIBLE);
                            tvEtfLable.setVisibility(View.VISIBLE);
                            tvEtfLable.setText("港");
                            tvLable.setText("基");
                        } else if (!markType.equals("7") && !markType.equals("8")) {
                            if (markType.equals("22")) {
                                tvLable.setVisibility(View.VISIBLE);
                                tvLable.setText("逆回购");
                            } else if (!markType.equals("12") && !markType.equals("13")) {
                                // Any mark that matched none of the known codes hides both labels.
                                tvEtfLable.setVisibility(View.GONE);
                                tvLable.setVisibility(View.GONE);
                            } else {
                                tvLable.setVisibility(View.VISIBLE);
                                tvLable.setText("债券");
                            }
                        } else {
                            tvLable.setVisibility(View.VISIBLE);
                            tvLable.setText("美");
                            // A US stock whose isEtf() is 1 switches to the fund pair: tvEtfLable
                            // shows "美" and the main label becomes "基".
                            if (1 == entity.isEtf()) {
                                tvEtfLable.setVisibility(View.VISIBLE);
                                tvEtfLable.setText("美");
                                tvLable.setText("基");
                            }
                        }
                    } else {
                        tvLable.setVisibility(View.VISIBLE);
                        tvLable.setText("场内基金");
                    }
                } else {
                    tvLable.setVisibility(View.VISIBLE);
                    tvLable.setText("港");
                    if (markType.equals("17") || markType.equals("18")) {
                        tvEtfLable.setVisibility(View.VISIBLE);
                        tvEtfLable.setText("港");
                        tvLable.setText("衍");
                    }
                }
            } else {
                tvLable.setVisibility(View.VISIBLE);
                tvLable.setText("三板");
            }
        }
    }
}
