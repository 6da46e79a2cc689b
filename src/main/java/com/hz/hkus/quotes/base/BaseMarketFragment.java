/*
 * Base for lazily loaded market pages that sit inside a pull-to-refresh layout and fetch one typed
 * response per load. Each load builds the subclass's Observable, applies the page size and
 * schedulers, and feeds a single live observer that switches between content and error views, ends
 * the refresh animation and hands data to showData. Loads start on pull and each time the page
 * becomes visible, and going invisible disposes the observer. Shared helpers cover a bar chart
 * whose x labels come from the last list passed to updateBarChart, non-scrolling lists, index and
 * option cards, sign-based rate colors and a cap of eight stocks.
 */
package com.hz.hkus.quotes.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.hz.hkus.AppResources;
import com.hz.hkus.base.BaseLazyLoadFragment;
import com.hz.hkus.entity.MarketIndexInfo;
import com.hz.hkus.entity.MarketOptionlist;
import com.hz.hkus.entity.MarketStock;
import com.hz.hkus.entity.MarketUpDownEntity;
import com.hz.hkus.manager.AppManager;
import app.sort.SortListener;
import com.hz.hkus.rx.RxTransformers;
import com.teldavan.library.utils.StockUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.bramevan.library.network.exception.ResponeThrowable;
import com.bramevan.library.network.exception.ResponseSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMarketFragment<T> extends BaseLazyLoadFragment implements SortListener, OnRefreshListener {
    protected SmartRefreshLayout refreshLayout;
    /**
     * Handed to RxTransformers.withPageSize on every load, so a subclass may change it before data
     * is loaded.
     */
    protected int pageSize = 5;
    protected View contentView;
    private BarChart chart;
    /**
     * Last list given to updateBarChart; the x-axis formatter reads it to turn bar indexes into
     * titles.
     */
    private List<MarketUpDownEntity.MarketUpDownInfo> upDownInfos;
    /**
     * Only one request observer is kept, and createObserver disposes the previous one before
     * replacing it.
     */
    private DisposableObserver observer;
    /**
     * Theme read when the fragment is built; onVisible compares the current theme against it to
     * know when chart colors must be redone.
     */
    private int themeMode = AppManager.getInstance().getThemeMode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused, so a recreated view keeps the same refresh
        // layout, with the subclass layout placed as that layout's refresh content.
        if (rootView == null) {
            rootView = inflater.inflate(AppResources.LayoutRes.fragment_base_refresh, container, false);
            refreshLayout = rootView.findViewById(AppResources.IdRes.smartRefresh);
            contentView = inflater.inflate(getLayoutId(), refreshLayout, false);
            refreshLayout.setRefreshContent(contentView);
        }
        // These run on every onCreateView call, including when the root view is reused, so
        // initView and initData must tolerate being called more than once.
        setupRefreshLayout();
        initView(contentView);
        return rootView;
    }

    protected void setupRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(this);
        initRefreshLayout(refreshLayout);
        // initData runs last, after initRefreshLayout has let the subclass adjust the layout.
        initData();
    }

    @Override
    protected void loadData() {
        // Data flows from the subclass Observable through the page-size transformer and the
        // scheduler transformer into a fresh observer from createObserver.
        createObservable().compose(RxTransformers.withPageSize(pageSize))
                .compose(RxTransformers.applySchedulers())
                .subscribe(createObserver());
    }

    protected DisposableObserver<T> createObserver() {
        // Disposing first keeps an earlier, slower request from calling showData after a newer one
        // has started.
        disposeObserver();
        observer = new ResponseSubscriber<T>() {
            @Override
            public void onError(ResponeThrowable e) {
                // On failure the error state is shown and any pull-to-refresh in progress is
                // closed; showData is not called.
                showError();
                finishRefresh();
            }

            @Override
            public void onNext(T data) {
                // The content view is shown and the refresh closed before the subclass renders the
                // data.
                showContent();
                finishRefresh();
                showData(data);
            }
        };
        return observer;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Guarded so that loads started by onVisible, with no pull in progress, leave the refresh
     * state alone.
     */
    protected void finishRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onSortBy(int type, boolean desc) {

    }

    /**
     * Called once per successful response, after showContent and finishRefresh.
     */
    protected abstract void showData(T data);

    /**
     * Lets a page adjust the refresh layout after the common setup.
     */
    protected void initRefreshLayout(SmartRefreshLayout refreshLayout) {
    }

    /**
     * Called on every load, so each call must yield a request that can be subscribed again.
     */
    protected abstract Observable<T> createObservable();

    protected void setupBarChart(BarChart barChart) {
        // Kept so onVisible can recolor the chart after a theme change.
        chart = barChart;
        barChart.getDescription().setEnabled(false);//隐藏描述文字
        barChart.setBackgroundColor(Color.TRANSPARENT);
        barChart.getDescription().setEnabled(false);
        barChart.setNoDataText("暂无数据");
        barChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));
        barChart.setScaleEnabled(false);
        barChart.setDrawValueAboveBar(true);//设置数值显示在BarChart上边
        barChart.setDrawBarShadow(false);//是否绘制阴影，当设置为true时，可以设置背景区域的颜色
        barChart.setDrawGridBackground(false);//是否在柱状图背景显示一个矩形背景
        barChart.setHighlightFullBarEnabled(false);
        barChart.setTouchEnabled(false);
        //不响应触摸事件
        barChart.getLegend().setEnabled(false); //是否显示底部的文字及颜色
        barChart.setPadding(0, 16, 0, 0);


        XAxis xAxis = barChart.getXAxis();
        //设置xAxis位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        //设置此轴上的标签文字
        xAxis.setValueFormatter((value, axis) -> {
            int index = (int) value;
            if (upDownInfos != null && upDownInfos.size() > index) {
                return StockUtils.safeText(upDownInfos.get(index).getRanktitle());
            }
            return "";
        });
        xAxis.setTextSize(10f);
        // A step of 1 with an unlimited label count lets each bar keep its own title beneath it.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.market_new_stock_lable_tx_color));
        //重置轴在其中显示多少个标签的数据。
        xAxis.setLabelCount(Integer.MAX_VALUE);


        //y左侧
        YAxis leftAxis = barChart.getAxisLeft();
        // Five evenly spaced grid lines are forced and drawn dashed with dashes and gaps of 14,
        // while the axis labels themselves are hidden and bars start from zero.
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(14, 14, 0);
        leftAxis.setGridColor(getDashLineColor());
        leftAxis.setDrawTopYLabelEntry(false);

        //y右侧
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        barChart.getLegend().setEnabled(false); //是否显示底部的文字及颜色
    }


    /**
     * Theme mode 0 selects the day dash color; any other mode selects the night one.
     */
    private int getDashLineColor() {
        return ContextCompat.getColor(getContext(),
                themeMode == 0 ? AppResources.ColorRes.market_chart_dash_line_color : AppResources.ColorRes.market_chart_dash_line_color_night);
    }

    protected void updateBarChart(BarChart barChart, List<MarketUpDownEntity.MarketUpDownInfo> data) {
        // The list is stored before the empty check, so a null or empty list blanks every x label
        // while the chart's current bars are left as they are.
        upDownInfos = data;
        if (data == null || data.size() == 0) {
            return;
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MarketUpDownEntity.MarketUpDownInfo info = data.get(i);
            // Bar i has height getNum and a color from the sign of its ranktitle; for example, a
            // title "+3%" at position 0 gives a bar at x 0 in the color getRateColor returns for a
            // leading plus.
            BarEntry barEntry = new BarEntry(i, info.getNum());
            yVals1.add(barEntry);
            colors.add(getRateColor(info.getRanktitle()));

        }

        // If a data set already exists, it is refilled in place and the chart is told to recompute
        // and redraw; otherwise a single data set is built once, with values drawn in the bar
        // colors at size 10 and bars 0.65 of one x unit wide.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() != 0) {
            BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set.setValues(yVals1);
            set.setColors(colors);
            set.setValueTextColors(colors);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
        } else {
            BarDataSet set = new BarDataSet(yVals1, "");
            set.setHighlightEnabled(false);
            set.setColors(colors);
            set.setValueTextColors(colors);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData barData = new BarData(dataSets);
            barData.setDrawValues(true);
            barData.setValueTextSize(10f);
            barData.setBarWidth(0.65f);//设置柱子宽度

            barChart.setData(barData);
        }
    }

    /**
     * 是否开启加载更多功能
     */
    protected boolean isLoadMoreEnabled() {
        // Default false; setupRefreshLayout reads this to turn load-more on or off.
        return false;
    }

    /**
     * 创建不可纵向滚动的GridLayoutManager
     */
    protected GridLayoutManager createGridLayoutManager(int columnCount) {
        // Vertical scrolling is switched off so the list never scrolls by itself and leaves
        // scrolling to the content around it.
        return new GridLayoutManager(getContext(), columnCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    protected LinearLayoutManager createLinearLayoutManager() {
        // Same as the grid version: a vertical list that never scrolls by itself.
        return new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    protected View createRecyclerView(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        // The list takes no focus and no nested scroll events from the page around it, and
        // bindToRecyclerView attaches the adapter to this view.
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
        return recyclerView;
    }


    protected void bindIndexInfo(MarketIndexInfo indexInfo, View view) {
        // A null index leaves the card as it was.
        if (indexInfo == null) {
            return;
        }
        TextView tv_name = (TextView) view.findViewById(AppResources.IdRes.stock_name);
        TextView tv_price = (TextView) view.findViewById(AppResources.IdRes.stock_now_price);
        TextView tv_up_down_value = (TextView) view.findViewById(AppResources.IdRes.stock_left_value);
        TextView tv_updownrate = (TextView) view.findViewById(AppResources.IdRes.stock_right_value);

        tv_name.setText(indexInfo.getIndexname());
        tv_price.setText(StockUtils.safeText(indexInfo.getNowv()));
        tv_up_down_value.setText(StockUtils.formatChange(indexInfo.getUpdown()));
        tv_updownrate.setText(indexInfo.getUpdownrate());
        // The background color follows the rate string through StockUtils.getBgColor.
        int color = StockUtils.getBgColor(indexInfo.getUpdownrate());
        LinearLayout layout = (LinearLayout) view.findViewById(AppResources.IdRes.index_bg);
        layout.setBackgroundColor(color);
        Drawable img = null;
        String updownrate = indexInfo.getUpdownrate();
        // The arrow is chosen by the rate's first character: a plus gives the up arrow and a minus
        // the down arrow, while a null rate or any other character gives no arrow and leaves the
        // name's drawables untouched.
        if (updownrate != null && updownrate.startsWith("+")) {
            img = ContextCompat.getDrawable(getContext(), AppResources.DrawableRes.hkus_market_arrow_up_white);
        } else if (updownrate != null && updownrate.startsWith("-")) {
            img = ContextCompat.getDrawable(getContext(), AppResources.DrawableRes.hkus_market_arrow_down_white);
        }
        if (img != null) {
            // 这一步必须要做,否则不会显示.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            // The arrow is placed to the right of the index name.
            tv_name.setCompoundDrawables(null, null, img, null);
        }
    }


    protected void bindOptionList(MarketOptionlist stock, View view) {
        if (stock == null) {
            return;
        }
        ImageView icon_image = view.findViewById(AppResources.IdRes.icon_image);
        TextView icon_name = view.findViewById(AppResources.IdRes.icon_name);
        // Glide loads the icon URL into the image view, scoped to the fragment's context.
        Glide.with(getContext()).load(stock.getIconurl()).into(icon_image);
        icon_name.setText(stock.getIcontitle());
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Data is reloaded every time the page comes back into view, not only the first time.
        loadData();
        int themeMode = AppManager.getInstance().getThemeMode();
        // Chart colors are redone only when a chart was set up and the theme differs from the one
        // last applied; the new mode is stored so this happens once per change.
        if (chart != null && this.themeMode != themeMode) {
            this.themeMode = themeMode;
            chart.getXAxis().setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.market_new_stock_lable_tx_color));
            chart.getAxisLeft().setGridColor(getDashLineColor());
            chart.postInvalidate();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Disposing here stops responses from reaching showData while the page is hidden;
        // onVisible starts a new load.
        disposeObserver();
    }

    private void disposeObserver() {
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
    }

    protected int getRateColor(String rate) {
        // Null or empty rates and rates with no leading sign share the neutral color, while a
        // leading plus and a leading minus each get their own color.
        if (TextUtils.isEmpty(rate)) {
            return Color.parseColor("#8996A4");
        } else if (rate.startsWith("+")) {
            return Color.parseColor("#FF4149");
        } else if (rate.startsWith("-")) {
            return Color.parseColor("#00A93B");
        }
        return Color.parseColor("#8996A4");
    }

    protected void recordEvent(String code, String name, String orgName, String event) {
        // The arguments are reordered to match AppManager.recordEvent, which takes orgName, code,
        // event and name in that order.
        AppManager.getInstance().recordEvent(orgName, code, event, name);
    }

    protected List<MarketStock> takeTopStocks(List<MarketStock> data) {
        // Lists longer than eight are cut to their first eight. For example, 12 stocks give
        // positions 0 to 7 as a subList view backed by the original list, while shorter lists and
        // null come back unchanged.
        if (data != null && data.size() > 8) {
            return data.subList(0, 8);
        }
        return data;
    }

}
