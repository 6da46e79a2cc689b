/*
 * Sizes and lays out a quote-detail chart made of a TimeImageView, a WaterLineView and an
 * IndexView inside a FrameLayout, and feeds entity data into them. bindFullLayout or
 * bindSimpleLayout must run first, because they store the views and stock identity that every
 * other call uses. setEntityData then either redraws in place for the same section or remaps the
 * draw type and rebuilds the layout. calcChartRect caches the chart bounds in chartRect until
 * clearData or refreshAll nulls it, and layoutViews splits that rectangle into four regions shared
 * by all three views. Sizing also reads displayMode, compact, simpleLayout and the static
 * MarketIndicatorConfig flags.
 */
package com.talrevel.stock.detail;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.MarketIndicatorConfig;
import com.talrevel.stock.data.manager.UiModeUtil;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;
import com.talrevel.stock.ui.component.SmartEntranceView;

import app.color.KLineLoader;
import app.color.QuoteFormatter;

import chart.QuoteDataListener;

import util3.AnimationHelper;
import util3.DensityUtils;
import util3.StringUtils2;

/**
 * 股票详情页图表辅助类，负责图表初始化、布局管理和数据绑定
 */
public class QuoteDetailChartHelper {
    // Activity引用
    private SystemBasicSubActivity activity;

    // 显示模式
    private int displayMode = 1;

    // 买卖权限
    private boolean sellEnabled = false;
    /**
     * Read together with sellEnabled by isIndexVisible for non-main marks. setBuySellEnabled sets
     * both, taking sell first and buy second.
     */
    private boolean buyEnabled = false;

    // 布局标志
    private boolean firstDraw = true;
    /**
     * In display mode 2, true narrows the computed chart width by a further 111 dp.
     */
    private boolean compact = false;

    // 文本大小
    private int textSize = 10;
    private int fontScale = 0;

    // 股票信息
    private String stockMark;
    private String innerCode;
    private String stockName;
    private String stockCode;

    // UI组件
    private FrameLayout container;
    private LinearLayout indexContainer;
    private TimeImageView timeImageView;
    private WaterLineView waterLineView;
    private IndexView indexView;
    private ImageView expandIcon;

    // 数据
    private IEntityData entityData;
    /**
     * Cached chart bounds. calcChartRect recomputes only while this is null, so a size-affecting
     * change takes effect only after something nulls it (refreshAll, clearData).
     */
    private Rect chartRect;

    // 布局配置
    private boolean simpleLayout = true;
    private int defaultRange = 1;

    public QuoteDetailChartHelper(SystemBasicSubActivity activity) {
        this.activity = activity;
    }

    /**
     * Walks every index of tradeTypeIds and expects the two other arrays to be at least as long.
     * Index 6 is styled only by swapping the background drawable of its text view. Every other
     * index uses an indicator view (VISIBLE or GONE) plus a text colour, and an unselected tab
     * also gets a transparent background.
     */
    public static void updateTabStyles(Activity activity, int selectedIndex,
                                       int[] tradeTypeIds, int[] tradeTypeTextViewIds,
                                       int[] tradeTypeViewIds) {
        for (int i = 0; i < tradeTypeIds.length; i++) {
            if (selectedIndex == i) {
                // 选中状态
                if (i == 6) {
                    activity.findViewById(tradeTypeTextViewIds[i])
                            .setBackgroundResource(R.drawable.dk_tab_p);
                } else {
                    activity.findViewById(tradeTypeViewIds[i])
                            .setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(tradeTypeTextViewIds[i]))
                            .setTextColor(activity.getResources().getColor(R.color.C13));
                }
            } else {
                // 非选中状态
                if (R.id.minuteKlBtn == tradeTypeIds[i]) {
                    ((TextView) activity.findViewById(tradeTypeTextViewIds[i])).setText("分钟");
                }
                // Unselected text colour follows the global skin mode: 0 gives C3, any other value
                // gives the night variant.
                int textColorRes = MyApplication.SKIN_MODE == 0
                        ? R.color.C3 : R.color.C3_skin_night;
                if (i != 6) {
                    ((TextView) activity.findViewById(tradeTypeTextViewIds[i]))
                            .setTextColor(activity.getResources().getColor(textColorRes));
                    activity.findViewById(tradeTypeViewIds[i])
                            .setVisibility(View.GONE);
                    activity.findViewById(tradeTypeIds[i])
                            .setBackgroundColor(Color.TRANSPARENT);
                } else {
                    activity.findViewById(tradeTypeTextViewIds[i])
                            .setBackgroundResource(R.drawable.dk_tab_n);
                }
            }
        }
    }

    /**
     * Hiding also calls the view's onHide; showing does not.
     */
    private void updateEntranceView(SmartEntranceView view) {
        // 仅在市场标识为 "1"、"2" 或期货类型时显示入口
        if ("1".equals(stockMark) || "2".equals(stockMark)
                || MarketTypeHelper.isFutureType(stockMark)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            view.onHide();
        }
    }

    /**
     * Returns the pixel width of text at textSize sp plus 2 px. Null or empty text returns just
     * the 2 px. A new Paint is built on each call.
     */
    private int measureTextWidth(String text) {
        if (text == null || "".equals(text)) {
            return 2;
        }
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.spToPx(activity, textSize));
        return (int) paint.measureText(text) + 2;
    }

    /**
     * For the same section, only the data is swapped and a redraw is posted, and layout and draw
     * type stay unchanged. Otherwise the data's imageType is mapped to a draw type that both views
     * receive, and the layout is rebuilt before setData so the new rects are in place when the
     * data arrives.
     */
    private void refreshChart(boolean isSameType) {
        if (isSameType) {
            timeImageView.setData(entityData, isSameType);
            timeImageView.postInvalidate();
            return;
        }
        int mappedType = QuoteFormatter.mapIndexToType(entityData.imageType());
        waterLineView.setDrawType(mappedType);
        timeImageView.setDrawType(mappedType);
        layoutViews(mappedType);
        timeImageView.setData(entityData, isSameType);
        waterLineView.invalidate();
        timeImageView.invalidate();
    }

    private boolean isSellEnabled() {
        return sellEnabled;
    }

    private boolean isBuyEnabled() {
        return buyEnabled;
    }

    /**
     * Returns the cached rect when set. With simpleLayout false, any computed rect is replaced by
     * the container's current drawing rect, and no 1 px inset is applied.
     */
    private Rect calcChartRect(int imageType) {
        if (chartRect == null) {
            // Loads device metrics on first use, because every dp conversion below reads
            // DeviceInfo.displayMetrics.
            if (DeviceInfo.displayMetrics == null) {
                DeviceInfo.initAppInfo(MyApplication.getInstance());
            }

            // Default height is 260 dp. At density 3.0 that is ceil(780.0) = 780 px. Default width
            // is the full screen width.
            int height = (int) Math.ceil(DeviceInfo.displayMetrics.density * 260.0F);
            int width = DeviceInfo.screenWidth;

            if (displayMode == 2) {
                int heightPixels = MyApplication.getInstance().getResources()
                        .getDisplayMetrics().heightPixels;
                int widthPixels = MyApplication.getInstance().getResources()
                        .getDisplayMetrics().widthPixels;

                int topOffset = (int) Math.ceil(DeviceInfo.displayMetrics.density * 50.0F);
                int infoHeight = MyApplication.getInstance()
                        .getResources().getDimensionPixelOffset(R.dimen.quotedetails_hInfo_height);
                int guideOffset = (int) Math.ceil(DeviceInfo.displayMetrics.density * 20.0F);

                // When the channel and UI-mode check passes, the taller big-font info height
                // replaces the normal one.
                if (isXiaomiCompact()) {
                    infoHeight = MyApplication.getInstance()
                            .getResources().getDimensionPixelOffset(R.dimen.quotedetails_hInfo_height_bigfont);
                }

                // Type 1 reserves 80 + 5 dp of width and, while the guide is shown, 20 dp of
                // height. Other types with animation enabled reserve 123 + 5 dp when the index
                // panel is visible; otherwise they reserve 5 dp, or nothing for fund-trade marks.
                // With animation disabled they reserve 5 dp. Example at density 2: type 1 removes
                // 160 + 10 = 170 px.
                if (imageType == 1) {
                    widthPixels -= (int) Math.ceil(DeviceInfo.displayMetrics.density * 80.0F)
                            + (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);
                    if (MarketIndicatorConfig.isGuideShown) {
                        heightPixels -= guideOffset;
                    }
                } else if (!MarketIndicatorConfig.isAnimationDisabled) {
                    if (isIndexVisible(stockMark, imageType)) {
                        widthPixels -= (int) Math.ceil(DeviceInfo.displayMetrics.density * 123.0F)
                                + (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);
                    } else if (!MarketTypeHelper.isFundTradeType(stockMark)) {
                        widthPixels -= (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);
                    }
                } else {
                    widthPixels -= (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);
                }

                // Fund-trade marks lose a further 30 dp of height. Example at density 2 with 1920
                // px height and a 100 px info bar: 1920 - 100 - 100 - 60 = 1660 for a fund mark,
                // and 1720 otherwise.
                int chartHeight = MarketTypeHelper.isFundTradeType(stockMark)
                        ? heightPixels - topOffset - infoHeight - 0
                                - (int) Math.ceil(DeviceInfo.displayMetrics.density * 30.0F)
                        : heightPixels - topOffset - 0 - infoHeight - 0;
                int chartWidth = compact
                        ? widthPixels - (int) Math.ceil(DeviceInfo.displayMetrics.density * 111.0F)
                        : widthPixels;
                chartRect = new Rect(0, 0, chartWidth, chartHeight);
            } else if (simpleLayout) {
                int leftOffset = (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);

                boolean indexVisible = isIndexVisible(stockMark, imageType);
                // The 123 dp index column is subtracted only on a rebuild after the first one
                // (firstDraw already false). It also needs the index to be visible and either
                // animation enabled or image type 1.
                if ((!MarketIndicatorConfig.isAnimationDisabled || imageType == 1)
                        && indexVisible && !firstDraw) {
                    width -= (int) Math.ceil(DeviceInfo.displayMetrics.density * 123.0F);
                }

                // Fund-trade marks start at x = 0; other marks are indented 5 dp.
                if (MarketTypeHelper.isFundTradeType(stockMark)) {
                    chartRect = new Rect(0, 0, width, height);
                } else {
                    chartRect = new Rect(leftOffset, 0, width, height);
                }
            }

            // Writes the size into the container's layout params and the index column's height,
            // then insets by 1 px per side. The returned rect is therefore 2 px smaller in each
            // dimension than the container.
            if (simpleLayout) {
                container.getLayoutParams().height = chartRect.height();
                container.getLayoutParams().width = chartRect.width();
                if (indexContainer != null) {
                    indexContainer.getLayoutParams().height = chartRect.height();
                }
                chartRect.inset(1, 1);
            } else {
                chartRect = new Rect();
                container.getDrawingRect(chartRect);
            }
            // Cleared after the first build so later rebuilds can reserve the index column.
            firstDraw = false;
        }
        return chartRect;
    }

    /**
     * Returns the widest axis label plus 15 px. The price label is the max price at the data's
     * decimal precision with a '0' prepended, so it is one digit wider. The four volume labels are
     * maxVol, 1/3, 2/3 and 1/4, each divided by 100 except for image type 18. Example: maxVol
     * 90000 gives 900, 300, 600 and 225 before formatting. Without data, the width of "0000.00" is
     * used.
     */
    private int calcMaxLabelWidth() {
        if (entityData == null) {
            return measureTextWidth("0000.00");
        }

        String priceText = "0" + QuoteFormatter.formatFixedDecimals(
                entityData.maxPrice(), entityData.getPoint());

        String volLabel1 = QuoteFormatter.formatLargeNumber(entityData.maxVol() / 100L);
        String volLabel2 = QuoteFormatter.formatLargeNumber(entityData.maxVol() / 3L / 100L);
        // Divides by 3 before doubling, so integer truncation happens first: maxVol 100 gives 33 *
        // 2 = 66 before the /100.
        String volLabel3 = QuoteFormatter.formatLargeNumber(entityData.maxVol() / 3L * 2L / 100L);
        String volLabel4 = QuoteFormatter.formatLargeNumber(entityData.maxVol() / 4L / 100L);

        if (entityData.imageType() == 18) {
            volLabel1 = QuoteFormatter.formatLargeNumber(entityData.maxVol());
            volLabel2 = QuoteFormatter.formatLargeNumber(entityData.maxVol() / 3L);
            volLabel3 = QuoteFormatter.formatLargeNumber(entityData.maxVol() / 3L * 2L);
            volLabel4 = QuoteFormatter.formatLargeNumber(entityData.maxVol() / 4L);
        }

        int maxVolWidth = Math.max(measureTextWidth(volLabel1),
                Math.max(measureTextWidth(volLabel2),
                        Math.max(measureTextWidth(volLabel3), measureTextWidth(volLabel4))));

        return Math.max(measureTextWidth(priceText), maxVolWidth) + 15;
    }

    /**
     * dataA is the old data. The sets count as the same only when both are non-null, the inner
     * code is non-blank and equal, and the image types match. An empty old set followed by a
     * non-empty new one is never the same, so the first real data goes through the full relayout
     * path.
     */
    private static boolean isSameData(IEntityData dataA, IEntityData dataB) {
        if (dataA == null || dataB == null) {
            return false;
        }
        if (dataA.size() == 0 && dataB.size() != 0) {
            return false;
        }

        boolean sameSection = !StringUtils2.isBlank(dataA.innerCode())
                && dataA.innerCode().equals(dataB.innerCode())
                && dataA.imageType() == dataB.imageType();

        return sameSection;
    }

    /**
     * The icon shows the expand image while animation is disabled and the close image otherwise.
     * It is visible only when isIndexVisible holds. The market image animation then starts on both
     * chart views.
     */
    private void updateExpandIcon(int imageType) {
        if (MarketIndicatorConfig.isAnimationDisabled) {
            expandIcon.setImageResource(R.drawable.market_quote_expand);
        } else {
            expandIcon.setImageResource(R.drawable.market_quote_close);
        }
        updateIconVisibility(expandIcon, stockMark, imageType);
        AnimationHelper.playMarketImageAnimation(activity, timeImageView, waterLineView);
    }

    /**
     * The water line view always gets the new market and draw type. New rects are laid out only in
     * simple layout.
     */
    private void updateMarketDrawType(int imageType) {
        int mappedType = QuoteFormatter.mapIndexToType(imageType);
        waterLineView.setCurrentMarket(stockMark);
        waterLineView.setDrawType(mappedType);
        if (simpleLayout) {
            layoutViews(mappedType);
        }
    }

    /**
     * Acts only when data is present. Nulling chartRect forces the next calcChartRect call to
     * measure again.
     */
    private void clearData() {
        if (this.entityData != null) {
            this.entityData = null;
            this.chartRect = null;
            this.waterLineView.clearState();
            this.timeImageView.resetState();
        }
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * Image types 0, 18, 22 and 23 always hide the view. Other types show it only in display mode
     * 2, where the view must contain a smartEntranceView whose visibility then follows the market
     * mark.
     */
    public void updateViewVisibility(View view, int imageType) {
        if (imageType == 0 || imageType == 18
                || imageType == 22 || imageType == 23) {
            view.setVisibility(View.GONE);
        } else if (displayMode == 2) {
            view.setVisibility(View.VISIBLE);
            SmartEntranceView entranceView = (SmartEntranceView)
                    view.findViewById(R.id.smartEntranceView);
            updateEntranceView(entranceView);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The stockMark parameter shadows the field. Index codes never show the panel. Curve types 0,
     * 18 and 22 show it for main-type marks, and for other marks only when buying or selling is
     * enabled. Example: a non-main mark with curve type 18 and both flags off gives false.
     */
    public boolean isIndexVisible(String stockMark, int curveType) {
        boolean isIndexCode = curveType == 0 || curveType == 18 || curveType == 22;
        boolean isMainType = MarketTypeHelper.isMainType(stockMark);
        boolean isIndex = MarketTypeHelper.isIndexCode(stockMark);
        boolean hasTradeAuth = isSellEnabled() || isBuyEnabled();

        if (isIndex) {
            return false;
        }
        return isMainType ? isIndexCode : isIndexCode && hasTradeAuth;
    }

    /**
     * A null context leaves the current stock identity unchanged.
     */
    public void setStockInfo(ActivityRequestContext context) {
        if (context != null) {
            stockMark = context.getStockMark();
            innerCode = context.getInnerCode();
            stockName = context.getStockName();
            stockCode = context.getStockCode();
        }
    }

    public void setBuySellEnabled(boolean sellEnabled, boolean buyEnabled) {
        this.buyEnabled = buyEnabled;
        this.sellEnabled = sellEnabled;
    }

    /**
     * Drops the cached rect so the draw-type update measures again, then resends the current data
     * with false, as in refreshChart's full path.
     */
    public void refreshAll(int imageType) {
        this.chartRect = null;
        updateMarketDrawType(imageType);
        timeImageView.setData(entityData, false);
        timeImageView.invalidate();
        waterLineView.invalidate();
    }

    /**
     * Splits chartRect into left, right, index and bottom rects. The water line and time views
     * receive all four; the index view receives only the index rect. The 10 sp paint is used only
     * for text line height.
     */
    public void layoutViews(int drawType) {
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.spToPx(activity, 10.0F));

        chartRect = calcChartRect(drawType);

        Rect leftRect = new Rect(chartRect);
        Rect rightRect = new Rect(chartRect);
        Rect indexRect = new Rect(chartRect);
        Rect bottomRect = new Rect(chartRect);

        // Example for these types at density 3 with chartRect.right 1079: rightRect.left is 1079 -
        // 5 = 1074 in mode 2, and 1079 - 15 = 1064 otherwise.
        if (drawType == 0 || drawType == 18 ||
                drawType == 19 || drawType == 22) {
            leftRect.left = (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);
            leftRect.right = leftRect.left + 5;

            rightRect.left = chartRect.right - 5;

            if (displayMode == 2) {
                indexRect.top = QuoteFormatter.getLineHeight(paint);
            } else {
                indexRect.top = 5;
                rightRect.left = chartRect.right
                        - (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);
            }

            // The bottom rect starts at chartRect.bottom, so it has zero height, and the index
            // rect fills down to the chart bottom.
            bottomRect.left = leftRect.right;
            bottomRect.top = chartRect.bottom;
            bottomRect.right = chartRect.right;

            indexRect.left = leftRect.right;
            indexRect.right = rightRect.left;
            indexRect.bottom = bottomRect.top;
        } else if (drawType == 20 || drawType == 21) {
            // The left strip is then widened to the widest axis label, so the plot starts after
            // the labels.
            leftRect.right = 5;
            rightRect.left = chartRect.right
                    - (int) Math.ceil(DeviceInfo.displayMetrics.density * 10.0F);

            if (displayMode == 2) {
                indexRect.top = 5;
                leftRect.right = calcMaxLabelWidth();
            } else {
                indexRect.top = 5;
                leftRect.right = calcMaxLabelWidth();
            }

            bottomRect.left = leftRect.right;
            // Reserves one text line at the bottom for labels, and the index rect stops where that
            // line begins.
            bottomRect.top = chartRect.bottom - QuoteFormatter.getLineHeight(paint);
            bottomRect.right = chartRect.right;
            bottomRect.bottom = chartRect.bottom;

            indexRect.left = leftRect.right;
            indexRect.right = rightRect.left;
            indexRect.bottom = bottomRect.top;
        } else {
            leftRect.left = (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);
            leftRect.right = leftRect.left + 5;

            rightRect.left = chartRect.right - 5;

            bottomRect.left = leftRect.right;
            bottomRect.top = chartRect.bottom;
            bottomRect.right = rightRect.left;

            // Draw type 0 never reaches this branch, so in mode 1 only type 23 gets the 5 px top.
            // Every other case uses 44 px.
            if (displayMode == 1) {
                if (drawType != 0 && drawType != 23) {
                    indexRect.top = 44;
                } else {
                    indexRect.top = 5;
                }
            } else {
                indexRect.top = 44;
            }

            rightRect.left = chartRect.right
                    - (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);

            indexRect.left = leftRect.right;
            indexRect.right = rightRect.left;
            indexRect.bottom = bottomRect.top;
        }

        waterLineView.setLayoutRects(leftRect, rightRect, indexRect, bottomRect);
        timeImageView.setChartRects(leftRect, rightRect, indexRect, bottomRect);
        indexView.setImageRect(indexRect);
    }

    /**
     * Same split as the last branch of layoutViews, with a fixed 44 px top. Type 1 affects sizing
     * only when chartRect is null; otherwise the cached rect is reused.
     */
    public void layoutDefault() {
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.spToPx(activity, 10.0F));

        chartRect = calcChartRect(1);

        Rect leftRect = new Rect(chartRect);
        Rect rightRect = new Rect(chartRect);
        Rect indexRect = new Rect(chartRect);
        Rect bottomRect = new Rect(chartRect);

        leftRect.left = (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);
        leftRect.right = leftRect.left + 5;

        rightRect.left = chartRect.right - 5;

        bottomRect.left = leftRect.right;
        bottomRect.top = chartRect.bottom;
        bottomRect.right = rightRect.left;

        if (displayMode == 2) {
            indexRect.top = 44;
        } else {
            indexRect.top = 44;
        }

        rightRect.left = chartRect.right
                - (int) Math.ceil(DeviceInfo.displayMetrics.density * 5.0F);

        indexRect.left = leftRect.right;
        indexRect.right = rightRect.left;
        indexRect.bottom = bottomRect.top;

        waterLineView.setLayoutRects(leftRect, rightRect, indexRect, bottomRect);
        timeImageView.setChartRects(leftRect, rightRect, indexRect, bottomRect);
        indexView.setImageRect(indexRect);
    }

    /**
     * Does nothing until a time view has been bound.
     */
    public void resetTimeImage() {
        if (this.timeImageView != null) {
            this.timeImageView.postHideInfo(0);
        }
    }

    /**
     * Unlike clearData, this keeps chartRect and the water line state, and resets the index view
     * instead.
     */
    public void clearAndRefresh() {
        if (this.entityData != null) {
            this.entityData = null;
            timeImageView.resetState();
            timeImageView.invalidate();
            indexView.reset();
        }
    }

    /**
     * Flips the static MarketIndicatorConfig.isAnimationDisabled flag, which calcChartRect and
     * updateExpandIcon read. It then requests layout and rebuilds through resetIndexLine, which
     * nulls the cached rect so the new width applies.
     */
    public void toggleExpand(int imageType, ImageView expandIconView) {
        if (MarketIndicatorConfig.isAnimationDisabled) {
            MarketIndicatorConfig.isAnimationDisabled = false;
            expandIconView.setImageResource(R.drawable.market_quote_close);
        } else {
            MarketIndicatorConfig.isAnimationDisabled = true;
            expandIconView.setImageResource(R.drawable.market_quote_expand);
        }
        requestLayoutAll();
        resetIndexLine(imageType);
    }

    public int getFontScale() {
        return this.fontScale;
    }

    /**
     * Views are stored before updateMarketDrawType and updateExpandIcon use them, and text size is
     * applied last. Unlike bindSimpleLayout, this keeps simpleLayout at its current value (true by
     * default) and also stores the index container and the expand icon.
     */
    public void bindFullLayout(FrameLayout container,
                               LinearLayout indexContainer,
                               TimeImageView timeImageView,
                               IndexView indexView,
                               QuoteDataListener klineLoader,
                               WaterLineView waterLineView,
                               ActivityRequestContext context,
                               KLineLoader quoteKLineLoader,
                               ImageView expandIconView) {
        this.stockMark = context.getStockMark();
        this.innerCode = context.getInnerCode();
        this.stockName = context.getStockName();
        this.stockCode = context.getStockCode();
        this.container = container;
        this.indexContainer = indexContainer;
        this.expandIcon = expandIconView;

        this.timeImageView = timeImageView;
        timeImageView.setQuoteKLine(quoteKLineLoader);

        this.waterLineView = waterLineView;
        this.indexView = indexView;
        indexView.setQuoteInfo(klineLoader);

        this.timeImageView.setQuoteIndexLine(indexView);
        this.timeImageView.setIsShowAverageLine(true);

        updateMarketDrawType(context.getTimeType());
        updateExpandIcon(context.getTimeType());
        setTextSizeAll(DensityUtils.spToPx(activity, this.textSize));
    }

    /**
     * simpleLayout is taken from isKLine before updateMarketDrawType runs, and that method lays
     * out only when simpleLayout is true. indexContainer is not set here; calcChartRect checks it
     * for null.
     */
    public void bindSimpleLayout(FrameLayout container,
                                 TimeImageView timeImageView,
                                 IndexView indexView,
                                 WaterLineView waterLineView,
                                 ActivityRequestContext context,
                                 boolean isKLine) {
        this.stockMark = context.getStockMark();
        this.innerCode = context.getInnerCode();
        this.stockName = context.getStockName();
        this.stockCode = context.getStockCode();
        this.container = container;

        this.timeImageView = timeImageView;
        this.waterLineView = waterLineView;
        this.indexView = indexView;

        timeImageView.setQuoteIndexLine(indexView);
        this.timeImageView.setIsShowAverageLine(true);
        this.simpleLayout = isKLine;

        updateMarketDrawType(context.getTimeType());
        setTextSizeAll(DensityUtils.spToPx(activity, this.textSize));
    }

    /**
     * True only when DeviceInfo.channel matches the channel string below and UiModeUtil reports
     * mode 11, 14 or 15.
     */
    public boolean isXiaomiCompact() {
        if (!StringUtils2.isBlank(DeviceInfo.channel)
                && DeviceInfo.channel.equals("xiaomi")) {
            int uiMode = UiModeUtil.getUiMode();
            if (uiMode == 14 || uiMode == 15 || uiMode == 11) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only while the static QuoteFormatter.highlightEnabled is false, and sets that flag
     * before queuing. Once set, later calls queue nothing. The request uses the timestamp of the
     * first element, so entityData must be set and non-empty.
     */
    public void requestTimeData(BaseFragment fragment, String stockMark, String innerCode,
                                String stockName, String stockCode, int imageType, int maxCount) {
        if (!QuoteFormatter.highlightEnabled) {
            QuoteFormatter.highlightEnabled = true;
            fragment.addRequestToRequestCache(ActivityRequestFactory.newDatedStockRequest(
                    imageType, stockMark, innerCode, stockName, stockCode,
                    entityData.elementAt(0).getTimestamp(), maxCount));
        }
    }

    /**
     * Each view is optional here, so this can run before binding.
     */
    public void requestLayoutAll() {
        if (null != timeImageView) {
            timeImageView.requestLayout();
        }
        if (null != waterLineView) {
            waterLineView.requestLayout();
        }
        if (null != indexView) {
            indexView.requestLayout();
        }
    }

    /**
     * Turns off index-line drawing, then does a full refresh with a fresh rect.
     */
    public void resetIndexLine(int imageType) {
        timeImageView.setDrawIndexLine(false);
        refreshAll(imageType);
    }

    public void setFontScale(int fontScale) {
        this.fontScale = fontScale;
    }

    /**
     * Takes pixels; the bind methods pass spToPx(textSize). Unbound views are skipped.
     */
    public void setTextSizeAll(int textPx) {
        if (null != this.waterLineView) {
            this.waterLineView.setTextSize(textPx);
        }
        if (null != this.timeImageView) {
            this.timeImageView.setTextSize(textPx);
        }
        if (null != this.indexView) {
            this.indexView.setTextSize(textPx);
        }
    }

    /**
     * Entry point for new data. Null is ignored and keeps the current data. A new section clears
     * the old data, the cached rect and the view state before storing, so refreshChart measures
     * again. The same section keeps all of these and only redraws. Example: a change from image
     * type 1 to 18 for one inner code counts as a new section.
     */
    public void setEntityData(IEntityData data) {
        if (data == null) return;

        IEntityData oldData = this.entityData;
        boolean isSameSection = oldData != null && isSameData(oldData, data);

        if (!isSameSection) {
            clearData();
        }

        this.entityData = data;
        refreshChart(isSameSection);
    }

    public void updateIconVisibility(ImageView icon, String stockMark, int curveType) {
        if (isIndexVisible(stockMark, curveType)) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Also replaces expandIcon. The icon's params are cast to FrameLayout.LayoutParams, so it must
     * sit in a FrameLayout. Left, right and bottom margins are reset to 0.
     */
    public void setIconMargin(ImageView icon, float topDp) {
        this.expandIcon = icon;
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) icon.getLayoutParams();
        int topPx = DeviceInfo.dpToPx(topDp, MyApplication.getInstance());
        params.setMargins(0, topPx, 0, 0);
        icon.setLayoutParams(params);
    }

    /**
     * Needs timeImageView to be bound. The cached chartRect is not cleared here, so a mode change
     * affects sizing only after the next refreshAll or section change.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        if (mode == 2) {
            this.timeImageView.setHorizontalBoo(true);
        } else {
            this.timeImageView.setHorizontalBoo(false);
        }
    }
}
