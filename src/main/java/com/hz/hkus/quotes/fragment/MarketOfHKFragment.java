/*
 * Builds the Hong Kong market overview: up/down/flat counts with a bar chart, three index cards,
 * four new-stock tips, up to five icon shortcuts, concept and industry plate grids, main-board and
 * GEM stock lists, and a scrolling day-trade banner. loadData starts two independent requests. The
 * market snapshot passes through filterEntity and goes to the base class's observer. The day-trade
 * feed is bound by an anonymous observer whose subscriptions are held in dayTradeDisposables and
 * cleared in onDestroyView. showData keeps the latest snapshot in entity, and the click handlers
 * read it to choose index, new-stock and icon targets. updateFlag travels with each snapshot
 * request: it becomes 1 after a response reports update 1 and returns to 0 on pull-to-refresh.
 */
package com.hz.hkus.quotes.fragment;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.service.hkus.service.HKUSUiService;
import com.github.mikephil.charting.charts.BarChart;
import com.hz.hkus.R;
import com.hz.hkus.manager.AppManager;
import com.hz.hkus.data.DataRepository;
import com.hz.hkus.rx.RxTransformers;
import util3.DensityUtils;
import com.hz.hkus.entity.DayTradeEntity;
import com.hz.hkus.entity.MarketGopubilctip;
import com.hz.hkus.entity.MarketHKEntity;
import com.hz.hkus.entity.MarketHotlists;
import com.hz.hkus.entity.MarketIndexInfo;
import com.hz.hkus.entity.MarketInnerStockEntity;
import com.hz.hkus.entity.MarketOptionlist;
import com.hz.hkus.entity.MarketStock;
import com.hz.hkus.entity.MarketUpDownEntity;
import com.hz.hkus.entity.simple.SimpleViewPagerAdapter;
import com.hz.hkus.quotes.activity.HKUSHotConceptActivity;
import com.hz.hkus.quotes.activity.HotHKETFActivity;
import com.hz.hkus.quotes.adapter.ConceptStockAdapter;
import com.hz.hkus.quotes.adapter.MarketStockAdapter;
import com.hz.hkus.quotes.base.BaseMarketFragment;
import com.hz.hkus.quotes.view.SortHeaderViewHolder;
import com.hz.hkus.widget.AutoScrollCrosswiseTextView;
import com.hz.hkus.widget.tab.XTabLayout;
import com.teldavan.library.utils.CollectionUtils;
import logger.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bramevan.library.widget.AutofitViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class MarketOfHKFragment extends BaseMarketFragment<MarketHKEntity> implements View.OnClickListener {
    private static final String TAG = "MarketOfHKFragment";

    private TextView downAmountText, upAmountText, pingAmountText;

    private BarChart chart2;

    private XTabLayout conceptTabLayout, panTabLayout;

    private AutofitViewPager conceptPager, panPager;

    private AutoScrollCrosswiseTextView dayTradeText;

    private ConstraintLayout dayTradeLayout;

    private View indexView1, indexView2, indexView3;

    private View newStockView1, newStockView2, newStockView3, newStockView4;

    private View iconView1, iconView2, iconView3, iconView4, iconView5;

    /**
     * Grid adapters for the two concept pages. showData fills hotConceptAdapter from the hot list
     * of type 13 and industryConceptAdapter from type 4.
     */
    private ConceptStockAdapter hotConceptAdapter, industryConceptAdapter;

    /**
     * List adapters for the main-board and GEM pages. Each receives two lists from showData, types
     * 6/7 for the main board and 9/10 for GEM, and the boolean picks the sort slot each list
     * fills.
     */
    private MarketStockAdapter mainBoardAdapter, gemBoardAdapter;

    /**
     * Latest snapshot passed to showData, read by onIconClick, openNewStock and openIndex. It is
     * null until the first showData.
     */
    private MarketHKEntity entity;
    /**
     * Captured in onAttach. bindDayTrade returns early while it is null, and showDayTrade uses it
     * to read the banner format string.
     */
    private Context context;

    /**
     * Order passed to the full ranking list opened from the board "more" link: 0 when that header
     * is ascending, 1 otherwise.
     */
    private int mainBoardSortOrder = 0;
    private int gemSortOrder = 0;

    /**
     * Sent as an argument of getHkMarket. It becomes 1 once a response has update == 1 and is
     * reset to 0 by onRefresh.
     */
    private int updateFlag = 0;

    /**
     * Holds the day-trade banner subscriptions; cleared when the view is destroyed.
     */
    private final CompositeDisposable dayTradeDisposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base call so that a pending day-trade request is disposed and its
        // observer no longer touches views of the destroyed layout.
        dayTradeDisposables.clear();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_of_hk;
    }

    @Override
    protected void initView(View view) {
        downAmountText = view.findViewById(R.id.down_amount);
        upAmountText = view.findViewById(R.id.up_amount);
        pingAmountText = view.findViewById(R.id.ping_amount);
        chart2 = view.findViewById(R.id.line_chart);
        conceptTabLayout = view.findViewById(R.id.common_tab);
        conceptPager = view.findViewById(R.id.concept_viewpager);
        panTabLayout = view.findViewById(R.id.common_tab_pan);
        panPager = view.findViewById(R.id.pan_viewpager);

        view.findViewById(R.id.more_item).setOnClickListener(this);
        dayTradeText = view.findViewById(R.id.hkus_day_trade_content);
        dayTradeLayout = view.findViewById(R.id.cl_day_trade);
        view.findViewById(R.id.more_item_concept).setOnClickListener(this);
        view.findViewById(R.id.more_item_pan).setOnClickListener(this);
        view.findViewById(R.id.tv_item_quotation_more).setOnClickListener(this);

        //大盘指数
        indexView1 = view.findViewById(R.id.index_1);
        indexView1.setOnClickListener(this);
        indexView2 = view.findViewById(R.id.index_2);
        indexView2.setOnClickListener(this);
        indexView3 = view.findViewById(R.id.index_3);
        indexView3.setOnClickListener(this);

        //新股信息
        newStockView1 = view.findViewById(R.id.newstock_1);
        newStockView1.setOnClickListener(this);
        newStockView2 = view.findViewById(R.id.newstock_2);
        newStockView2.setOnClickListener(this);
        newStockView3 = view.findViewById(R.id.newstock_3);
        newStockView3.setOnClickListener(this);
        newStockView4 = view.findViewById(R.id.newstock_4);
        newStockView4.setOnClickListener(this);

        //图标入口
        iconView1 = view.findViewById(R.id.icon_1);
        iconView1.setOnClickListener(this);
        iconView2 = view.findViewById(R.id.icon_2);
        iconView2.setOnClickListener(this);
        iconView3 = view.findViewById(R.id.icon_3);
        iconView3.setOnClickListener(this);
        iconView4 = view.findViewById(R.id.icon_4);
        iconView4.setOnClickListener(this);
        iconView5 = view.findViewById(R.id.icon_5);
        iconView5.setOnClickListener(this);

        //概念行业
        conceptPager.setAdapter(new SimpleViewPagerAdapter(createPages(0), new String[]{"概念板块", "行业板块"}));
        conceptTabLayout.setupWithViewPager(conceptPager);

        //主创板
        panPager.setAdapter(new SimpleViewPagerAdapter(createPages(1), new String[]{"主板", "创业板"}));
        panTabLayout.setupWithViewPager(panPager);

        setupBarChart(chart2);
    }

    /**
     * Builds the two pages of one pager and assigns the matching adapter fields as a side effect.
     * Index 0 gives two four-column concept grids with 13dp padding. Any other index gives the
     * main-board and GEM lists, each with a loading empty view and a sort header.
     */
    private List<View> createPages(int index) {
        List<View> pages = new ArrayList<>();
        if (index == 0) {
            final int padding = DensityUtils.dp2px(13);
            hotConceptAdapter = new ConceptStockAdapter();
            hotConceptAdapter.setOnItemClickListener((adapter, view, position) -> onHotConceptClick(adapter, view, position));
            View view = createRecyclerView(hotConceptAdapter, createGridLayoutManager(4));
            view.setPadding(padding, padding, padding, padding);
            pages.add(view);

            industryConceptAdapter = new ConceptStockAdapter();
            industryConceptAdapter.setOnItemClickListener((adapter, itemView, position) -> onIndustryConceptClick(adapter, itemView, position));
            view = createRecyclerView(industryConceptAdapter, createGridLayoutManager(4));
            view.setPadding(padding, padding, padding, padding);
            pages.add(view);
        } else {
            mainBoardAdapter = new MarketStockAdapter();
            mainBoardAdapter.setOnItemClickListener((adapter, view, position) -> onMainBoardClick(adapter, view, position));
            pages.add(createRecyclerView(mainBoardAdapter, createLinearLayoutManager()));
            mainBoardAdapter.setEmptyView(R.layout.tips_loading);
            // The header receives this fragment and index 0. onSortBy treats index 0 as the main
            // board and any other index as GEM.
            mainBoardAdapter.addHeaderView(new SortHeaderViewHolder(getContext(), this, 0).createView());

            gemBoardAdapter = new MarketStockAdapter();
            gemBoardAdapter.setOnItemClickListener((adapter, view, position) -> onGemBoardClick(adapter, view, position));
            pages.add(createRecyclerView(gemBoardAdapter, createLinearLayoutManager()));
            gemBoardAdapter.addHeaderView(new SortHeaderViewHolder(getContext(), this, 1).createView());
            gemBoardAdapter.setEmptyView(R.layout.tips_loading);
        }
        return pages;
    }

    private void onHotConceptClick(BaseQuickAdapter adapter, View view, int position) {
        MarketStock stock = hotConceptAdapter.getItem(position);
        // Passes 13, the same type value that showData uses to choose this adapter's hot list.
        HKUSHotConceptActivity.startActiviy(getContext(), stock.getPlateid(), 13, 0);
    }

    private void onIndustryConceptClick(BaseQuickAdapter adapter, View view, int position) {
        MarketStock stock = industryConceptAdapter.getItem(position);
        AppManager.getInstance().openPlateDetail(stock.getPlateid(), 0, 0);
    }

    private void onMainBoardClick(BaseQuickAdapter adapter, View view, int position) {
        MarketStock stock = mainBoardAdapter.getItem(position);
        // Main-board and GEM rows both go through recordEvent with the stock's market, inner code,
        // code and name.
        recordEvent(stock.getMarket(), stock.getInnercode(), stock.getStockcode(), stock.getStockname());
    }

    private void onGemBoardClick(BaseQuickAdapter adapter, View view, int position) {
        MarketStock stock = gemBoardAdapter.getItem(position);
        recordEvent(stock.getMarket(), stock.getInnercode(), stock.getStockcode(), stock.getStockname());
    }

    /**
     * Stores 0 for ascending and 1 for descending, so the "more" link opens the full list in the
     * order the header shows, and tells the matching adapter which direction to display.
     */
    @Override
    public void onSortBy(int index, boolean asc) {
        if (index == 0) {
            mainBoardSortOrder = asc ? 0 : 1;
            mainBoardAdapter.toggleSortMode(asc);
        } else {
            gemSortOrder = asc ? 0 : 1;
            gemBoardAdapter.toggleSortMode(asc);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before the base refresh makes the next snapshot request send updateFlag 0.
        updateFlag = 0;
        super.onRefresh(refreshLayout);
    }

    @Override
    public void loadData() {
        createObservable()
                .compose(RxTransformers.withCondition(pageSize, this::filterEntity))
                .compose(RxTransformers.applySchedulers())
                .subscribe(createObserver());

        // The day-trade request runs separately from the snapshot request, so an error in one does
        // not stop the other from binding.
        getDashLineColor()
                .compose(RxTransformers.withCondition(pageSize, new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        DayTradeEntity it = (DayTradeEntity) o;
                        return filterDayTrade(it);
                    }

                    // Returns false for every input. This is the predicate handed to withCondition
                    // for the day-trade stream.
                    public boolean filterDayTrade(DayTradeEntity data) throws Exception {
                        return false;
                    }
                }))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        DayTradeEntity data = (DayTradeEntity) o;
                        bindDayTrade(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription is collected so that onDestroyView can dispose it.
                        dayTradeDisposables.add(d);
                    }

                    // Only the first interaction entry is used. The layout is hidden when the
                    // entity or its list is null or empty, or when user id, stock name and rate
                    // are all empty. Otherwise the banner is shown and filled.
                    public void bindDayTrade(DayTradeEntity entity) {
                        if (entity != null
                                && entity.getInteractionlist() != null
                                && entity.getInteractionlist().size() > 0) {
                            DayTradeEntity.InteractionlistBean listsBeans = entity.getInteractionlist().get(0);
                            // Without a context the format string cannot be read, so the banner
                            // stays as it is until the fragment is attached.
                            if (context == null) return;
                            if (TextUtils.isEmpty(listsBeans.getUserId())
                                    && TextUtils.isEmpty(listsBeans.getStockName())
                                    && TextUtils.isEmpty(listsBeans.getUpdownRate())) {
                                dayTradeLayout.setVisibility(View.GONE);
                            } else {
                                dayTradeLayout.setVisibility(View.VISIBLE);
                                showDayTrade(listsBeans);
                            }
                        } else {
                            dayTradeLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Predicate for the snapshot stream. A response with update == 1 sets updateFlag to 1 and
     * returns false. A null response or any other update value returns true; for example, update 0
     * gives true and leaves updateFlag unchanged.
     */
    private boolean filterEntity(MarketHKEntity data) throws Exception {
        if (data == null) return true;
        int update = data.getUpdate();
        if (update == 1) {
            updateFlag = 1;
            return false;
        }
        return true;
    }

    private void showDayTrade(DayTradeEntity.InteractionlistBean bean) {
        // Formats user id, stock name and up/down rate into the banner text before scroll mode 1
        // is set.
        String msg = String.format(context.getString(R.string.market_day_trade_user_zone_annoce),
                bean.getUserId(), bean.getStockName(), bean.getUpdownRate());
        dayTradeText.setScrollMode(1);
        dayTradeText.setText(msg);
        // Posting defers the check until the new text has been laid out, so updateTextScroll reads
        // the ellipsis state of this text.
        dayTradeText.post(this::updateTextScroll);
    }

    /**
     * Enables scrolling only when the last line has ellipsized characters. With no layout yet it
     * returns and leaves the scroll flag unchanged.
     */
    private void updateTextScroll() {
        if (dayTradeText.getLayout() == null) return;
        int lines = dayTradeText.getLayout().getEllipsisCount(dayTradeText.getLineCount() - 1);
        if (lines > 0) {
            //标记出此Textview的Lines>0,说明Ellipsize生效过。即文字显示不全
            dayTradeText.setTxtIsNeedScroll(true);
        } else {
            dayTradeText.setTxtIsNeedScroll(false);
        }
    }

    @Override
    protected Observable<MarketHKEntity> createObservable() {
        // Requests with 0, 0, 0, a count of 10, the current updateFlag and the user's token.
        return DataRepository.getQuoteService().getHkMarket(0, 0, 0, 10, updateFlag, AppManager.getInstance().getUserToken());
    }

    /**
     * Returns the community service's day-trade feed, which loadData binds to the banner.
     */
    public Observable<DayTradeEntity> getDashLineColor() {
        return DataRepository.getCommunityService().getDayTrade();
    }

    @Override
    protected void showData(MarketHKEntity data) {
        // Stored before binding so the click handlers act on this snapshot. The local declared
        // next shadows this field.
        entity = data;
        MarketUpDownEntity entity = data.getUpdowndistribution();
        // A missing distribution leaves the counts and chart from the previous snapshot.
        if (entity != null) {
            downAmountText.setText(entity.getDownnumstr());
            upAmountText.setText(entity.getUpnumstr());
            pingAmountText.setText(entity.getEqualnumstr());
            List<MarketUpDownEntity.MarketUpDownInfo> colors = entity.getList();
            updateBarChart(chart2, colors);
        }

        //大盘指数
        List<MarketIndexInfo> indexList = data.getIndexlist();
        // Each index card is bound only if the list has that many entries, and each entry gets
        // market type 0 first. Cards past the list size keep their old content.
        if (!CollectionUtils.isEmpty(indexList)) {
            if (indexList.size() >= 1) {
                MarketIndexInfo indexDataBean = indexList.get(0).setMarketType(0);
                bindIndexInfo(indexDataBean, indexView1);
            }
            if (indexList.size() >= 2) {
                MarketIndexInfo indexDataBean = indexList.get(1).setMarketType(0);
                bindIndexInfo(indexDataBean, indexView2);
            }
            if (indexList.size() >= 3) {
                MarketIndexInfo indexDataBean = indexList.get(2).setMarketType(0);
                bindIndexInfo(indexDataBean, indexView3);
            }
        }

        //新股信息
        bindNewStock(data.getGopubilctip1(), newStockView1);
        bindNewStock(data.getGopubilctip2(), newStockView2);
        bindNewStock(data.getGopubilctip3(), newStockView3);
        bindNewStock(data.getGopubilctip4(), newStockView4);

        //投资图标
        List<MarketOptionlist> iconList = data.getIconlist();
        // With a non-empty list, icons past its size are hidden; for example, 3 entries show icons
        // 1–3 and hide 4 and 5. A null or empty list leaves all five as they were.
        if (!CollectionUtils.isEmpty(iconList)) {
            if (iconList.size() >= 1) {
                iconView1.setVisibility(View.VISIBLE);
                bindOptionList(iconList.get(0), iconView1);
            } else {
                iconView1.setVisibility(View.GONE);
            }
            if (iconList.size() >= 2) {
                iconView2.setVisibility(View.VISIBLE);
                bindOptionList(iconList.get(1), iconView2);
            } else {
                iconView2.setVisibility(View.GONE);
            }
            if (iconList.size() >= 3) {
                iconView3.setVisibility(View.VISIBLE);
                bindOptionList(iconList.get(2), iconView3);
            } else {
                iconView3.setVisibility(View.GONE);
            }
            if (iconList.size() >= 4) {
                iconView4.setVisibility(View.VISIBLE);
                bindOptionList(iconList.get(3), iconView4);
            } else {
                iconView4.setVisibility(View.GONE);
            }
            if (iconList.size() >= 5) {
                iconView5.setVisibility(View.VISIBLE);
                bindOptionList(iconList.get(4), iconView5);
            } else {
                iconView5.setVisibility(View.GONE);
            }
        }

        //热点板块
        List<MarketHotlists> hotList = data.getHotlists();
        if (!CollectionUtils.isEmpty(hotList)) {
            // Stops after two matching lists. Type 4 fills the industry grid and type 13 the hot
            // concept grid. Null entries and other types are skipped and not counted.
            for (int i = 0, count = 0; i < hotList.size() && count < 2; i++) {
                MarketHotlists hot = hotList.get(i);
                if (hot == null) continue;
                List<MarketStock> lists = hot.getLists();
                int type = hot.getType();
                if (type == 4) {
                    industryConceptAdapter.setNewData(takeTopStocks(lists));
                    count++;
                } else if (type == 13) {
                    hotConceptAdapter.setNewData(takeTopStocks(lists));
                    count++;
                }
            }
        }

        List<MarketInnerStockEntity> stockList = data.getLists();
        if (!CollectionUtils.isEmpty(stockList)) {
            // Stops after four matching lists. Types 6 and 9 fill the true slot of the main-board
            // and GEM adapters, and 7 and 10 fill the false slot. Null entries and other types do
            // not count.
            for (int i = 0, count = 0; i < stockList.size() && count < 4; i++) {
                MarketInnerStockEntity inner = stockList.get(i);
                if (inner == null) continue;
                List<MarketStock> lists = inner.getList();
                final int type = inner.getType();
                switch (type) {
                    case 6:
                        mainBoardAdapter.setSortData(true, lists);
                        count++;
                        break;
                    case 7:
                        mainBoardAdapter.setSortData(false, lists);
                        count++;
                        break;
                    case 9:
                        gemBoardAdapter.setSortData(true, lists);
                        count++;
                        break;
                    case 10:
                        gemBoardAdapter.setSortData(false, lists);
                        count++;
                        break;
                }
            }
        }
    }

    /**
     * Sets the label and value of one new-stock card. A null tip leaves the card untouched.
     */
    private void bindNewStock(MarketGopubilctip data, View view) {
        if (data == null) return;
        TextView title = view.findViewById(R.id.new_stock_lable);
        title.setText(data.getTitle());


        TextView tv = view.findViewById(R.id.new_stock_value);
        tv.setText(data.getValue());
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.more_item) {
            openNewStock(0);
        } else if (id == R.id.more_item_concept) {
            int index = conceptPager.getCurrentItem();
            // The industry tab (page 1) opens the plate list with 0, and the concept tab with 2.
            AppManager.getInstance().openPlateList(index == 1 ? 0 : 2, 0);
        } else if (id == R.id.more_item_pan) {
            int index = panPager.getCurrentItem();
            // The GEM tab opens type 9 with gemSortOrder and the main-board tab opens type 6 with
            // mainBoardSortOrder, so the full list matches the header's current order.
            if (index == 1)
                openSortedList(9, gemSortOrder);
            else
                openSortedList(6, mainBoardSortOrder);
        } else if (id == R.id.index_1) {
            openIndex(0);
        } else if (id == R.id.index_2) {
            openIndex(1);
        } else if (id == R.id.index_3) {
            openIndex(2);
        } else if (id == R.id.newstock_1) {
            openNewStock(0);
        } else if (id == R.id.newstock_2) {
            openNewStock(1);
        } else if (id == R.id.newstock_3) {
            openNewStock(2);
        } else if (id == R.id.newstock_4) {
            openNewStock(3);
        } else if (id == R.id.icon_1) {
            onIconClick(0);
        } else if (id == R.id.icon_2) {
            onIconClick(1);
        } else if (id == R.id.icon_3) {
            onIconClick(2);
        } else if (id == R.id.icon_4) {
            onIconClick(3);
        } else if (id == R.id.icon_5) {
            onIconClick(4);
        } else if (id == R.id.tv_item_quotation_more) {
            // This link only reaches disposeObserver, which opens the quotation-more screen.
            disposeObserver();
        }
    }


    /**
     * Picks a screen by the tapped icon's iconname in the stored snapshot. Unknown names do
     * nothing, and every name except "etf" also needs a UI service. showData hides icons past the
     * list size, so visible icons map to existing entries.
     */
    private void onIconClick(int index) {
        if (entity == null) return;
        if (CollectionUtils.isEmpty(entity.getIconlist())) return;
        MarketOptionlist list = entity.getIconlist().get(index);
        String iconname = list.getIconname();
        HKUSUiService service = AppManager.getInstance().getUiService();
        if ("hotstock".equals(iconname)) {
            if (service != null) {
                service.openHotStock(1);
            }
        } else if ("abnormal".equals(iconname)) {
            if (service != null) {
                service.openAbnormalStock(-1, 12, 0);
            }
        } else if ("shszhk".equals(iconname)) {
            if (service != null) {
                service.openShSzHkConnect();
            }
        } else if ("warrant".equals(iconname)) {
            if (service != null) {
                service.openWarrant();
            }
        } else if ("etf".equals(iconname)) {
            HotHKETFActivity.createActivity(getContext());
        }
    }

    /**
     * Index 1–3 selects tips 2–4, while 0 and any other value select tip 1. With no snapshot or a
     * null tip nothing opens; otherwise the tip's url is opened.
     */
    private void openNewStock(int index) {
        if (entity == null) return;
        MarketGopubilctip tip;
        switch (index) {
            case 1:
                tip = entity.getGopubilctip2();
                break;
            case 2:
                tip = entity.getGopubilctip3();
                break;
            case 3:
                tip = entity.getGopubilctip4();
                break;
            case 0:
            default:
                tip = entity.getGopubilctip1();
                break;
        }
        if (tip == null) return;
        AppManager.getInstance().openUrl(tip.getUrl());
    }

    private void openIndex(int index) {
        if (entity == null) return;
        List<MarketIndexInfo> list = entity.getIndexlist();
        if (CollectionUtils.isEmpty(list)) return;
        // Ignores taps on index cards that the current list is too short to fill.
        if (list.size() <= index) return;
        MarketIndexInfo indexDataBean = list.get(index);
        AppManager.getInstance().openStockDetail(indexDataBean.getStockcode(), indexDataBean.getMarket(), indexDataBean.getIndexname(), indexDataBean.getInnercode());
    }

    /**
     * Types 6 to 11 inclusive open the ranking list, and any other type opens the stock list with
     * an empty first argument. For example, type 9 with order 1 calls openRankList(9, 1, 0).
     * Nothing happens without a UI service.
     */
    private void openSortedList(int type, int order) {
        HKUSUiService service = AppManager.getInstance().getUiService();
        if (service == null) return;
        if (6 <= type && type <= 11) {
            service.openRankList(type, order, 0);
        } else {
            service.openStockList("", type, order, 0);
        }
    }

    /**
     * Opens the quotation-more screen when a UI service is available and does nothing otherwise.
     */
    private void disposeObserver() {
        HKUSUiService service = AppManager.getInstance().getUiService();
        if (service == null) return;
        service.openQuotationMore();
    }
}
