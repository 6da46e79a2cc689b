/*
 * Binds a mixed discovery feed into one RecyclerView: advert images, strategy section headers,
 * new-listing stock cards, today's stock tiles, strategy header, stock and footer rows, and user
 * trading-interaction entries. The constructor maps each of ten integer item types to a layout.
 * The span lookup decides how many grid columns each position takes. convert casts every item to
 * the entity class its type implies and copies that entity's fields into the holder's views.
 * Buttons registered with addOnClickListener are not handled here; taps on them go to whatever
 * child-click listener the host sets.
 */
package com.talrevel.stock.pick.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrevel.stock.R;
import com.hz.hkus.entity.DiscoveryHomeEntity;
import com.hz.hkus.entity.StockUserInteractionListEntity;
import com.hz.hkus.entity.StrategyEntity;
import com.hz.hkus.entity.StrategyHeader;
import com.hz.hkus.entity.StrategyStock;
import com.hz.hkus.widget.MarkLineChart;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.manager.StockMarketUtils;

import app.color.QuoteFormatter;

import app.stock.StockUserInteractionBinder;

import util3.StringUtils2;

import java.util.List;

public class DiscoveryHKUSSmartStockAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each item's getItemType must return one of these numbers, and the item must be the class
     * convert casts to for that number (types 5 and 6 must be StrategyStock, for example).
     * Otherwise binding throws ClassCastException.
     */
    public DiscoveryHKUSSmartStockAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(-10, R.layout.item_discovery_home_activity);
        addItemType(8, R.layout.item_strategy_type_header);
        addItemType(1, R.layout.item_discovery_home_new_stock);
        addItemType(2, R.layout.item_discovery_home_one_new_stock);
        addItemType(4, R.layout.item_discovery_home_today_stock);
        addItemType(20, R.layout.item_discovery_trading_dynamics);
        addItemType(11, R.layout.item_discovery_trading_dynamics_first);
        addItemType(7, R.layout.item_discovery_home_strategy_pick_stock_header);
        addItemType(5, R.layout.item_discovery_home_strategy_pick_stock);
        addItemType(6, R.layout.item_discovery_home_strategy_pick_stock_footer);
        // The span lookup applies under a GridLayoutManager; with the LinearLayoutManager that
        // DiscoveyUserInteractionFragment sets, each row spans the full width.
        setSpanSizeLookup(this::resolveSpanSize);
    }

    /**
     * Today-stock tiles (type 4) take 4 spans, a type-1 new-listing card takes the span size its
     * own entity carries, and every other type takes 12. With a 12-span grid, for example, three
     * type-4 tiles share one row while a header fills a row alone.
     */
    private int resolveSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int itemViewType = mData.get(position).getItemType();
        switch (itemViewType) {
            case 4:
                return 4;
            case 1:
                // Type 1 rows must be DiscoveryIpoStock instances. Type 2 rows use the same class
                // but fall to the default width of 12.
                DiscoveryHomeEntity.DiscoveryIpoStock ipoStock = (DiscoveryHomeEntity.DiscoveryIpoStock) mData.get(position);
                return ipoStock.getSpanSize();
            default:
                return 12;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The default label sits before cases 20 and 11, but Java takes it only when no case
        // matches, and then nothing is bound.
        switch (item.getItemType()) {
            case -10:
                ADLinkData adLinkData = (ADLinkData) item;
                //设置广告图片
                String imgUrl = adLinkData.getDisplayContent();
                if (!StringUtils2.isEmpty(imgUrl)) {
                    // With no image URL nothing is loaded, and the view is cleared so a recycled
                    // row does not keep the previous item's picture.
                    Glide.with(mContext).load(imgUrl).into((ImageView) holder.getView(R.id.activity_image));
                } else {
                    // Clearing the Glide request cancels any load still pending for this recycled
                    // view, so an earlier row's image cannot arrive after the drawable is reset
                    // below.
                    Glide.with(mContext).clear((ImageView) holder.getView(R.id.activity_image));
                    holder.setImageDrawable(R.id.activity_image, null);
                }
                break;
            case 8:
                StrategyHeader header = (StrategyHeader) item;
                holder.setText(com.talrevel.stock.R.id.title, header.getTitle());
                // The divider under the title is hidden when the header type is 0 and shown for
                // any other value. StrategyChooseStockAdapter uses the opposite test.
                holder.setGone(R.id.line, header.getType() == 0);
                break;
            case 1:
            case 2:
                DiscoveryHomeEntity.DiscoveryIpoStock ipoStock = (DiscoveryHomeEntity.DiscoveryIpoStock) item;
                holder.setText(R.id.stock_name, ipoStock.getStockName());
                holder.setText(R.id.stock_buy_last_day, ipoStock.getEndDate());

                // A tap on the buy button reaches the child-click listener, not the row's item
                // click.
                holder.addOnClickListener(R.id.stock_go_buy_btn);

                if (item.getItemType() == 1) {
                    LinearLayout layout = holder.getView(R.id.new_stock_layout);
                }

                break;
            case 4:
                DiscoveryHomeEntity.DiscoveryTodayStock todayStock = (DiscoveryHomeEntity.DiscoveryTodayStock) item;
                holder.setText(R.id.today_stock_name, todayStock.getStockname());
                holder.setText(R.id.today_stock_describe, todayStock.getShortrecreason());
                // The raw rate text is formatted for display, but the unformatted text decides the
                // colour. The label below reuses that colour so both views match.
                holder.setText(R.id.today_stock_updown_rate, StockMarketUtils.formatPercent(todayStock.getRangupdownrate()));
                holder.setTextColor(R.id.today_stock_updown_rate, QuoteFormatter.getColorByText(todayStock.getRangupdownrate()));

                holder.setText(R.id.today_stock_updown_rate_lable, todayStock.getRangtitle());
                holder.setTextColor(R.id.today_stock_updown_rate_lable, QuoteFormatter.getColorByText(todayStock.getRangupdownrate()));
                break;
            case 5:
            case 6:
                StrategyStock strategyStock = (StrategyStock) item;
                holder.setText(R.id.stock_name, strategyStock.getStockName());
                holder.setText(R.id.stock_code, strategyStock.getStockCode());
                holder.setText(R.id.stock_price, strategyStock.getPickPrice());
                holder.setText(R.id.stock_rate, strategyStock.getTotalUpDownRate());
                holder.setTextColor(R.id.stock_rate, QuoteFormatter.getColorByText(strategyStock.getTotalUpDownRate()));

                // Types 5 and 6 bind identically and differ only in layout. The add-status control
                // is reported through the child-click listener.
                holder.addOnClickListener(R.id.stock_add_status);
                break;
            case 7:
                StrategyEntity strategyEntity = (StrategyEntity) item;
                holder.setText(R.id.strategy_name, strategyEntity.getStrategyName());
                holder.setText(R.id.strategy_tag_1, strategyEntity.getStrategyType());
                holder.setText(R.id.strategy_tag_2, strategyEntity.getMarket());
                holder.setText(R.id.strategy_description, strategyEntity.getMemo());
                // Only the displayed text goes through stripPlusOnly; the colour is still picked
                // from the unmodified rate.
                holder.setText(R.id.strategy_rate, QuoteFormatter.stripPlusOnly(strategyEntity.getDayReturnRate()));
                holder.setTextColor(R.id.strategy_rate, QuoteFormatter.getColorByText(strategyEntity.getDayReturnRate()));

                // The background view is made non-clickable so it does not consume taps itself.
                holder.getView(R.id.bg).setClickable(false);


                // The stock column header is shown only when the strategy has a non-empty stats
                // list.
                holder.setVisible(R.id.stock_header, !StringUtils2.isEmptyList(strategyEntity.getStatsList()));
                break;
            default:
                break;
            case 20:
            case 11:
                StockUserInteractionListEntity obj = (StockUserInteractionListEntity) item;

                // The shared binder fills the interaction fields common to types 20 and 11. The
                // code after it adds chart handling that applies to type 11 alone.
                StockUserInteractionBinder.bindStockInteraction(mContext, holder, obj, true);
                ConstraintLayout constraintLayout = holder.getView(R.id.content_layout);
                ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();


                if (layoutParams instanceof ViewGroup.MarginLayoutParams && item.getItemType() == 20) {
                    ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) layoutParams;

                }
                //处理数据
                if (item.getItemType() == 11) {
                   MarkLineChart chartRed;
                   MarkLineChart chartGreen;
                    // Picks which chart view plays each role. A Dlp entry whose bsType is "K"
                    // keeps red as red and green as green, and so does an entry with isShort 1;
                    // any other entry swaps them. Because only chartGreen is ever shown, an entry
                    // with isShort 0 outside the Dlp K case draws its data in the xlineChart_red
                    // view and hides xlineChart_green.
                    if (obj.getIsDlp() == 1 && "K".equals(obj.getBsType())) {
                        chartRed = holder.getView(R.id.xlineChart_red);
                        chartGreen = holder.getView(R.id.xlineChart_green);
                    } else {
                        chartRed = obj.getIsShort() == 1 ? holder.getView(R.id.xlineChart_red) : holder.getView(R.id.xlineChart_green);
                        chartGreen = obj.getIsShort() == 1 ? holder.getView(R.id.xlineChart_green) : holder.getView(R.id.xlineChart_red);
                    }

                    //根据方向显示不同颜色的图标
                    chartRed.setVisibility(View.GONE);
                    // With no line data both chart views end up hidden. Otherwise the data is set
                    // and refresh is called to redraw the chart.
                    if (StringUtils2.isEmptyList(obj.getLineData())) {
                        chartGreen.setVisibility(View.GONE);
                    } else {
                        chartGreen.setVisibility(View.VISIBLE);
                        chartGreen.setData(obj.getLineData());
                        chartGreen.refresh();
                    }
                }
                break;
        }
    }
}
