/*
 * Builds the US market page: initView looks up the views, wires clicks and, through
 * createPageViews, creates the four list adapters, so it must run before showData or any click
 * handler uses them. createObservable supplies the market request, and showData binds the returned
 * MarketUSEntity to the notice bar, source footers, up/down chart, index cards, shortcut icons,
 * ETF cards, concept grids and stock lists. showData also keeps the entity in marketEntity, which
 * the index, icon and notice clicks read to find the tapped item. loadData also requests a
 * day-trade entry and shows its first interaction in a scrolling banner, or hides the banner. Sort
 * choices from the stock list headers are kept in two fields and passed on when the pan "more"
 * link opens a full list.
 */
package com.hz.hkus.quotes.fragment;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.service.hkus.service.HKUSUiService;
import com.github.mikephil.charting.charts.BarChart;
import com.hz.hkus.AppResources;
import com.hz.hkus.manager.AppManager;
import com.hz.hkus.data.DataRepository;
import com.hz.hkus.rx.RxTransformers;
import util3.DensityUtils;
import com.hz.hkus.entity.DayTradeEntity;
import com.hz.hkus.entity.MarketHotlists;
import com.hz.hkus.entity.MarketIndexInfo;
import com.hz.hkus.entity.MarketInnerStockEntity;
import com.hz.hkus.entity.MarketOptionlist;
import com.hz.hkus.entity.MarketStock;
import com.hz.hkus.entity.MarketUSEntity;
import com.hz.hkus.entity.MarketUpDownEntity;
import com.hz.hkus.entity.simple.SimpleViewPagerAdapter;
import com.hz.hkus.quotes.activity.HKUSHotConceptActivity;
import com.hz.hkus.quotes.activity.HotUSETFActivity;
import com.hz.hkus.quotes.activity.PanRisingActivity;
import com.hz.hkus.quotes.adapter.ConceptStockAdapter;
import com.hz.hkus.quotes.adapter.MarketStockAdapter;
import com.hz.hkus.quotes.base.BaseMarketFragment;
import com.hz.hkus.quotes.view.SortHeaderViewHolder;
import com.hz.hkus.widget.AutoScrollCrosswiseTextView;
import com.hz.hkus.widget.tab.XTabLayout;
import com.teldavan.library.utils.CollectionUtils;
import com.teldavan.library.utils.QuoteUtils;
import com.bramevan.library.widget.AutofitViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class MarketOfUSFragment extends BaseMarketFragment<MarketUSEntity> implements View.OnClickListener {
    /**
     * Set in onAttach and never cleared; initView inflates the footers with it, so onAttach must
     * have run first, and the day-trade callback checks it before touching views.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_market_of_us;
    }

    private TextView moreUsActivityBtn;
    private RelativeLayout usActivityBtn;
    private TextView usActivityTitle;
    private TextView downAmount, upAmount, pingAmount;
    private BarChart lineChart;
    private XTabLayout commonTab;
    private AutofitViewPager conceptViewPager;
    private XTabLayout commonTabPan;
    private AutofitViewPager panViewPager;
    private AutoScrollCrosswiseTextView hkusDayTradeContent;
    private ConstraintLayout clDayTrade;
    private View footerView, footerView2;
    private TextView footerText, footerText2;
    /**
     * Latest entity passed to showData; null until the first one arrives, which is why every click
     * handler that reads it checks for null first.
     */
    private MarketUSEntity marketEntity;

    @Override
    protected void initView(View rootView) {
        moreUsActivityBtn = rootView.findViewById(AppResources.IdRes.more_us_activity_btn);
        usActivityBtn = rootView.findViewById(AppResources.IdRes.us_activity_btn);
        // Taps reach the us_activity_btn branch of onClick, which opens the notice URL only when
        // one is present.
        usActivityBtn.setOnClickListener(this);

        usActivityTitle = rootView.findViewById(AppResources.IdRes.us_activity_title);
        downAmount = rootView.findViewById(AppResources.IdRes.down_amount);
        upAmount = rootView.findViewById(AppResources.IdRes.up_amount);
        pingAmount = rootView.findViewById(AppResources.IdRes.ping_amount);
        lineChart = rootView.findViewById(AppResources.IdRes.line_chart);
        commonTab = rootView.findViewById(AppResources.IdRes.common_tab);
        conceptViewPager = rootView.findViewById(AppResources.IdRes.concept_viewpager);
        commonTabPan = rootView.findViewById(AppResources.IdRes.common_tab_pan);
        panViewPager = rootView.findViewById(AppResources.IdRes.pan_viewpager);
        hkusDayTradeContent  = rootView.findViewById(AppResources.IdRes.hkus_day_trade_content);
        clDayTrade = rootView.findViewById(AppResources.IdRes.cl_day_trade);
        View moreItem = rootView.findViewById(AppResources.IdRes.more_item);
        moreItem.setOnClickListener(this);
        View moreConceptItem = rootView.findViewById(AppResources.IdRes.more_item_concept);
        moreConceptItem.setOnClickListener(this);
        View morePanItem = rootView.findViewById(AppResources.IdRes.more_item_pan);
        morePanItem.setOnClickListener(this);

        View view_item_quotation_more = rootView.findViewById(AppResources.IdRes.tv_item_quotation_more);
        view_item_quotation_more.setOnClickListener(this);

        // Inflated with no parent so each can become an adapter footer; two separate footers exist
        // because a view can have only one parent, one per stock list.
        footerView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.footer_stock, null);
        footerText = footerView.findViewById(AppResources.IdRes.footerText);
        footerView2 = LayoutInflater.from(context).inflate(AppResources.LayoutRes.footer_stock, null);
        footerText2 = footerView2.findViewById(AppResources.IdRes.footerText);
        // These index, icon and ETF card fields are declared further down; index and icon clicks
        // go through onClick, while the ETF cards get their listener later in bindStockItem.
        index1 = rootView.findViewById(AppResources.IdRes.index_1);
        index2 = rootView.findViewById(AppResources.IdRes.index_2);
        index3 = rootView.findViewById(AppResources.IdRes.index_3);
        index1.setOnClickListener(this);
        index2.setOnClickListener(this);
        index3.setOnClickListener(this);
        icon1 = rootView.findViewById(AppResources.IdRes.icon_1);
        icon2 = rootView.findViewById(AppResources.IdRes.icon_2);
        icon3 = rootView.findViewById(AppResources.IdRes.icon_3);
        icon4 = rootView.findViewById(AppResources.IdRes.icon_4);
        icon1.setOnClickListener(this);
        icon2.setOnClickListener(this);
        icon3.setOnClickListener(this);
        icon4.setOnClickListener(this);
        etf1 = rootView.findViewById(AppResources.IdRes.etf_1);
        etf2 = rootView.findViewById(AppResources.IdRes.etf_2);
        etf3 = rootView.findViewById(AppResources.IdRes.etf_3);

        // Page order matters: onClick maps the current page of each pager to a list type, so page
        // 0 here must stay the hot concept grid and page 0 of the pan pager the stockAdapter list.
        conceptViewPager.setAdapter(new SimpleViewPagerAdapter(createPageViews(0), new String[]{"概念板块", "行业板块"}));
        commonTab.setupWithViewPager(conceptViewPager);
        panViewPager.setAdapter(new SimpleViewPagerAdapter(createPageViews(1), new String[]{"中概股", "明星股"}));
        commonTabPan.setupWithViewPager(panViewPager);

        // The bar chart is configured once here; showData later only feeds it data through
        // updateBarChart.
        setupBarChart(lineChart);
    }

    /**
     * Assigned in initView; showData binds data into them and onClick tells them apart by view id.
     */
    private View index1, index2, index3, icon1, icon2, icon3, icon4, etf1, etf2, etf3;
    /**
     * Created in createPageViews, so they are null until initView has run; showData and the item
     * click handlers both read them.
     */
    private MarketStockAdapter stockAdapter, stockAdapter2;
    private ConceptStockAdapter conceptAdapter, conceptAdapter2;

    /**
     * Index 0 builds the two four-column concept grids, and any other value builds the two stock
     * lists. The adapters are stored in fields that showData writes to, so initView must run
     * before the first showData.
     */
    private List<View> createPageViews(int fragmentIndex) {
        List<View> pageViews = new ArrayList<>();
        if (fragmentIndex == 0) {
            // 13 dp converted to pixels for the current screen density and applied to all four
            // sides of both concept grids.
            int rvPadding = DensityUtils.dp2px(13);

            conceptAdapter = new ConceptStockAdapter();
            // Each grid routes clicks to its own handler, which reads the item back from the same
            // adapter by position.
            conceptAdapter.setOnItemClickListener((base, v, position) -> onHotConceptItemClick(base, v, position));
            View hotRecyclerView = createRecyclerView(conceptAdapter, createGridLayoutManager(4));
            hotRecyclerView.setPadding(rvPadding, rvPadding, rvPadding, rvPadding);
            pageViews.add(hotRecyclerView);

            conceptAdapter2 = new ConceptStockAdapter();
            conceptAdapter2.setOnItemClickListener((base, v, position) -> onConceptStockItemClick(base, v, position));
            View conceptRecyclerView = createRecyclerView(conceptAdapter2, createGridLayoutManager(4));
            conceptRecyclerView.setPadding(rvPadding, rvPadding, rvPadding, rvPadding);
            pageViews.add(conceptRecyclerView);
        } else {
            stockAdapter = new MarketStockAdapter();
            stockAdapter.setOnItemClickListener((base, v, position) -> onStockItemClick(base, v, position));
            View mlv = createRecyclerView(stockAdapter, createLinearLayoutManager());
            pageViews.add(mlv);
            // The loading layout shows until setSortData in showData gives the list rows.
            stockAdapter.setEmptyView(AppResources.LayoutRes.tips_loading);
            // The header receives this fragment and page index 0, which matches the branch of
            // onSortBy that toggles stockAdapter; the second header uses 1 for stockAdapter2.
            SortHeaderViewHolder holder = new SortHeaderViewHolder(getContext(), this, 0);
            stockAdapter.addHeaderView(holder.createView());
            stockAdapter.addFooterView(footerView);

            stockAdapter2 = new MarketStockAdapter();
            stockAdapter2.setOnItemClickListener((base, v, position) -> onStock2ItemClick(base, v, position));
            View recyclerView2 = createRecyclerView(stockAdapter2, createLinearLayoutManager());
            pageViews.add(recyclerView2);
            stockAdapter2.setEmptyView(AppResources.LayoutRes.tips_loading);
            SortHeaderViewHolder holder2 = new SortHeaderViewHolder(getContext(), this, 1);
            stockAdapter2.addHeaderView(holder2.createView());
            stockAdapter2.addFooterView(footerView2);
        }
        return pageViews;
    }

    private void onHotConceptItemClick(BaseQuickAdapter base, View v, int position) {
        // The 9 passed below is the same hotlist type that fills conceptAdapter in showData.
        MarketStock item = conceptAdapter.getItem(position);
        HKUSHotConceptActivity.startActiviy(getContext(), item.getPlateid(), 9, 1);

    }

    private void onConceptStockItemClick(BaseQuickAdapter base, View v, int position) {
        // The 5 passed below matches the hotlist type that fills conceptAdapter2 in showData.
        MarketStock item = conceptAdapter2.getItem(position);
        AppManager.getInstance().openPlate(item.getPlateid(), 5, 1);
    }

    private void onStockItemClick(BaseQuickAdapter base, View v, int position) {
        // Both stock lists open the same detail screen, passing code, market, name, inner code and
        // the two sel fields of the tapped row.
        MarketStock item = stockAdapter.getItem(position);
        AppManager.getInstance().openStockDetail(item.getStockcode(), item.getMarket(), item.getStockname(), item.getInnercode(), item.getSeltype(), item.getSelid());
    }

    private void onStock2ItemClick(BaseQuickAdapter base, View v, int position) {
        MarketStock item = stockAdapter2.getItem(position);
        AppManager.getInstance().openStockDetail(item.getStockcode(), item.getMarket(), item.getStockname(), item.getInnercode(), item.getSeltype(), item.getSelid());
    }

    /**
     * Written by onSortBy for header 0, the stockAdapter page: 0 after a descending sort, 1 after
     * an ascending one, and 0 before any sort. onClick passes it on for pan page 0, and
     * stockSortOrder for page 1.
     */
    private int conceptSortOrder = 0; // 效果对调
    private int stockSortOrder = 0;

    @Override
    public void onSortBy(int fragmentIndex, boolean desc) {
        if (fragmentIndex == 0) {
            conceptSortOrder = desc ? 0 : 1;
            stockAdapter.toggleSortMode(desc);
        } else {
            stockSortOrder = desc ? 0 : 1;
            stockAdapter2.toggleSortMode(desc);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // After the base load, a separate day-trade request updates only the banner and does not
        // touch the market views.
        getDashLineColor()
                .compose(RxTransformers.refreshTransformer(pageSize, new Predicate<DayTradeEntity>() {
                    @Override
                    public boolean test(DayTradeEntity entity) throws Exception {
                        return false;
                    }
                }))
                .compose(RxTransformers.schedulersTransformer())
                .subscribe(new Observer<DayTradeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept with the fragment's other subscriptions so it can be disposed
                        // together with them.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(DayTradeEntity entity) {
                        // Only the first interaction is ever shown; any further entries are
                        // ignored.
                        if(entity != null && entity.getInteractionlist() != null && entity.getInteractionlist().size() > 0){
                            DayTradeEntity.InteractionlistBean bean = entity.getInteractionlist().get(0);

                            // Returns without touching views if onAttach has not yet stored a
                            // context.
                            if (MarketOfUSFragment.this.context == null) return;

                            // The banner hides only when user id, stock name and rate are all
                            // empty; one non-empty field is enough to show it.
                            if (TextUtils.isEmpty(bean.getUserId())&&TextUtils.isEmpty(bean.getStockName())&&TextUtils.isEmpty(bean.getUpdownRate())){
                                clDayTrade.setVisibility(View.GONE);
                            }else{
                                clDayTrade.setVisibility(View.VISIBLE);
                                showDayTrade(bean);
                            }
                        }else{
                            // A null entity, a null list or an empty list all hide the banner.
                            clDayTrade.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showDayTrade(DayTradeEntity.InteractionlistBean bean) {
        // The string resource is filled with user id, stock name and rate, in that order.
        String content = String.format(context.getString(AppResources.StringRes.market_day_trade_user_zone_annoce), bean.getUserId(), bean.getStockName(), bean.getUpdownRate());
        hkusDayTradeContent.setScrollMode(1);
        hkusDayTradeContent.setText(content);
        // Posted so the check runs after layout, when the text's Layout exists and its ellipsis
        // counts are known.
        hkusDayTradeContent.post(() -> updateDayTradeScroll());
    }

    private void updateDayTradeScroll() {
        if (hkusDayTradeContent.getLayout() == null) return;
        // Any ellipsized characters on the last line mean the text is cut off, so scrolling is
        // turned on; text that fits gives a count of 0 and no scrolling.
        if (hkusDayTradeContent.getLayout().getEllipsisCount(hkusDayTradeContent.getLineCount() - 1) > 0) {
            hkusDayTradeContent.setTxtIsNeedScroll(true);
        } else {
            hkusDayTradeContent.setTxtIsNeedScroll(false);
        }
    }

    @Override
    protected Observable<MarketUSEntity> createObservable() {
        // Supplies the market request for the base class, with 10 as its argument; its result is
        // what showData receives.
        return DataRepository.quoteApi().getMarketData(10);
    }

    public Observable<DayTradeEntity> getDashLineColor() {
        // Used by loadData for the day-trade banner.
        return DataRepository.commonApi().getDayTrade();
    }

    @Override
    protected void showData(MarketUSEntity entity) {
        // Stored first so click handlers always read the entity currently on screen.
        this.marketEntity = entity;
        //美股活动
        if(!TextUtils.isEmpty(entity.getNotice())){
            usActivityBtn.setVisibility(View.VISIBLE);
            usActivityTitle.setText(entity.getNotice());
            if(!TextUtils.isEmpty(entity.getNoticeGoText())){
                // If no go text is sent, the button keeps its previous text.
                moreUsActivityBtn.setText(entity.getNoticeGoText());
            }
        }else{
            usActivityBtn.setVisibility(View.GONE);
        }

        // A level-1 flag of exactly 1 picks the level-1 source text for both list footers; any
        // other value picks the normal one.
        if (marketEntity != null && marketEntity.getHasLevel1() == 1) {
            footerText.setText(getResources().getString(AppResources.StringRes.source_level1));
            footerText2.setText(getResources().getString(AppResources.StringRes.source_level1));
        } else {
            footerText.setText(getResources().getString(AppResources.StringRes.source_normal));
            footerText2.setText(getResources().getString(AppResources.StringRes.source_normal));
        }

        // 涨跌分布
        MarketUpDownEntity updowndistribution = entity.getUpdowndistribution();
        // When there is no distribution, the counts and chart keep their previous values.
        if (updowndistribution != null) {
            downAmount.setText(updowndistribution.getDownnumstr());
            upAmount.setText(updowndistribution.getUpnumstr());
            pingAmount.setText(updowndistribution.getEqualnumstr());
            // 涨跌分布柱状图
            List<MarketUpDownEntity.MarketUpDownInfo> infoList = updowndistribution.getList();
            updateBarChart(lineChart, infoList);
        }

        // 指数信息
        List<MarketIndexInfo> indexinfoList = entity.getIndexinfo();
        // At most three indices are bound, one per card, and extra entries are ignored; each info
        // is tagged with market type 1 before binding. With two indices, the third card keeps its
        // old content.
        if (!CollectionUtils.isEmpty(indexinfoList)) {
            if (indexinfoList.size() >= 1) {
                bindIndexInfo(indexinfoList.get(0).setMarketType(1), index1);
            }
            if (indexinfoList.size() >= 2) {
                bindIndexInfo(indexinfoList.get(1).setMarketType(1), index2);
            }
            if (indexinfoList.size() >= 3) {
                bindIndexInfo(indexinfoList.get(2).setMarketType(1), index3);
            }
        }

        // 涨跌分布
        MarketUpDownEntity updownDistribution = entity.getUpdowndistribution();

        // 快捷图标区
        List<MarketOptionlist> iconlist = entity.getIconlist();
        // A null or empty list leaves the icons as they were; otherwise each of the four icons is
        // shown only if the list reaches its position. For example, a list of 2 shows icon1 and
        // icon2 and hides icon3 and icon4.
        if (!CollectionUtils.isEmpty(iconlist)) {
            if (iconlist.size() >= 1) {
                icon1.setVisibility(View.VISIBLE);
                MarketOptionlist first = iconlist.get(0);
                bindOptionList(first, icon1);
            } else {
                icon1.setVisibility(View.GONE);
            }
            if (iconlist.size() >= 2) {
                icon2.setVisibility(View.VISIBLE);
                MarketOptionlist second = iconlist.get(1);
                bindOptionList(second, icon2);
            } else {
                icon2.setVisibility(View.GONE);
            }
            if (iconlist.size() >= 3) {
                icon3.setVisibility(View.VISIBLE);
                MarketOptionlist third = iconlist.get(2);
                bindOptionList(third, icon3);
            } else {
                icon3.setVisibility(View.GONE);
            }
            if (iconlist.size() >= 4) {
                icon4.setVisibility(View.VISIBLE);
                MarketOptionlist forth = iconlist.get(3);
                bindOptionList(forth, icon4);
            } else {
                icon4.setVisibility(View.GONE);
            }
        }

        // 热门列表区
        List<MarketHotlists> hotlists = entity.getHotlists();
        // Type 7 fills the three ETF cards, 9 the hot concept grid and 5 the second grid, and
        // other types are skipped. The loop stops after three handled entries, counting repeats,
        // so two type 9 entries count twice and the later one replaces the grid data. Null entries
        // are skipped.
        if (!CollectionUtils.isEmpty(hotlists)) {
            int bindTaskCountHot = 0;
            for (MarketHotlists lists : hotlists) {
                if (lists == null) continue;
                List<MarketStock> marketStockList = lists.getLists();

                int type = lists.getType();
                switch (type) {
                    case 7:
                        if (!CollectionUtils.isEmpty(marketStockList)) {
                            if (marketStockList.size() >= 1) {
                                MarketStock first = marketStockList.get(0);
                                bindStockItem(first, etf1);
                            }
                            if (marketStockList.size() >= 2) {
                                MarketStock second = marketStockList.get(1);
                                bindStockItem(second, etf2);
                            }
                            if (marketStockList.size() >= 3) {
                                MarketStock third = marketStockList.get(2);
                                bindStockItem(third, etf3);
                            }
                        }
                        bindTaskCountHot++;
                        break;
                    case 9:
                        List<MarketStock> items = takeTopStocks(marketStockList);
                        conceptAdapter.setNewData(items);
                        bindTaskCountHot++;
                        break;
                    case 5:
                        List<MarketStock> items2 = takeTopStocks(marketStockList);
                        conceptAdapter2.setNewData(items2);
                        bindTaskCountHot++;
                        break;
                }
                if (bindTaskCountHot >= 3) break;
            }
        }

        // 正股区
        List<MarketInnerStockEntity> innerStockEntities = entity.getLists();
        // Types 1 and 2 give stockAdapter its data for the true and false sort flags, and 3 and 4
        // do the same for stockAdapter2; other types are skipped, and the loop ends after four
        // handled entries.
        if (!CollectionUtils.isEmpty(innerStockEntities)) {
            int bindTaskCount = 0;
            for (MarketInnerStockEntity item : innerStockEntities) {
                List<MarketStock> marketStockList = item.getList();
                switch (item.getType()) {
                    case 1:
                        stockAdapter.setSortData(true, marketStockList);
                        bindTaskCount++;
                        break;
                    case 2:
                        stockAdapter.setSortData(false, marketStockList);
                        bindTaskCount++;
                        break;
                    case 3:
                        stockAdapter2.setSortData(true, marketStockList);
                        bindTaskCount++;
                        break;
                    case 4:
                        stockAdapter2.setSortData(false, marketStockList);
                        bindTaskCount++;
                        break;
                }
                if (bindTaskCount >= 4) break;
            }
        }
    }

    /**
     * Fills one ETF card: plate name as the title, stock name as the label, formatted price and
     * rate, with both numbers colored by the sign that QuoteUtils reads from the rate.
     */
    private void bindStockItem(MarketStock item, View base) {
        TextView stockName = base.findViewById(AppResources.IdRes.stock_name);
        TextView stockLabel = base.findViewById(AppResources.IdRes.stock_lable);
        TextView stockLeftValue = base.findViewById(AppResources.IdRes.stock_left_value);
        TextView stockRightValue = base.findViewById(AppResources.IdRes.stock_right_value);
        stockName.setText(item.getPlatename());
        stockLabel.setText(item.getStockname());
        stockLeftValue.setText(QuoteUtils.formatPrice(item.getNowv()));
        stockRightValue.setText(item.getUpdatedownrate());

        int color = QuoteUtils.getUpDownColor(item.getUpdatedownrate());
        stockLeftValue.setTextColor(color);
        stockRightValue.setTextColor(color);

        // The listener is replaced on each bind, so a tap always uses the item bound most
        // recently.
        base.setOnClickListener(v -> onStockCardClick(item, v));
    }

    private static void onStockCardClick(MarketStock item, View v) {
        // The card opens whatever target its subtype maps to.
        AppManager.getInstance().openBySubtype(item.getSubtype());
    }

    @Override
    public void onClick(View v) {
        // A single listener serves every registered view and dispatches on its id; ids with no
        // branch do nothing.
        int viewId = v.getId();
        if (viewId == AppResources.IdRes.more_item) {
            HotUSETFActivity.startActivity(getContext());
        } else if (viewId == AppResources.IdRes.more_item_concept) {
            // Page 0 opens list type 3 and page 1 opens type 1. This follows the page order set in
            // initView.
            int stockType = conceptViewPager.getCurrentItem() == 0 ? 3 : 1;
            AppManager.getInstance().openPlateList(stockType, 1);
        } else if (viewId == AppResources.IdRes.more_item_pan) {
            // Pan page 0 opens list type 1 with the header-0 sort order and page 1 opens type 3
            // with the header-1 order; both types fall in the hot-list range of openStockList.
            if (panViewPager.getCurrentItem() == 0) {
                openStockList(1, conceptSortOrder);
            } else {
                openStockList(3, stockSortOrder);
            }
        } else if (viewId == AppResources.IdRes.index_1) {
            onIndexClick(0);
        } else if (viewId == AppResources.IdRes.index_2) {
            onIndexClick(1);
        } else if (viewId == AppResources.IdRes.index_3) {
            onIndexClick(2);
        } else if (viewId == AppResources.IdRes.icon_1) {
            onIconClick(0);
        } else if (viewId == AppResources.IdRes.icon_2) {
            onIconClick(1);
        } else if (viewId == AppResources.IdRes.icon_3) {
            onIconClick(2);
        } else if (viewId == AppResources.IdRes.icon_4) {
            onIconClick(3);
        }else if(viewId == AppResources.IdRes.us_activity_btn){
            // Does nothing until an entity with a non-empty go URL has been shown.
            if(marketEntity != null && !TextUtils.isEmpty(marketEntity.getNoticeGoUrl())){
                AppManager.getInstance().openUrl(marketEntity.getNoticeGoUrl());
            }
        }else if(viewId ==AppResources.IdRes.tv_item_quotation_more){
            // Opens the quotation "more" screen through the UI service.
            disposeObserver();
        }
    }

    private void onIndexClick(int index) {
        // Index 0 to 2 comes from the three index cards, in card order.
        if (marketEntity == null) return;
        if (CollectionUtils.isEmpty(marketEntity.getIndexinfo())) return;
        // the index cards stay visible even when fewer indices were delivered
        if (index >= marketEntity.getIndexinfo().size()) return;
        MarketIndexInfo curr = marketEntity.getIndexinfo().get(index);
        AppManager.getInstance().openIndexDetail(curr.getStockcode(), curr.getMarket(), curr.getIndexname(), curr.getInnercode());
    }

    private void onIconClick(int index) {
        // Index 0 to 3 comes from the four icons; an unknown icon name does nothing.
        if (marketEntity == null) return;
        if (CollectionUtils.isEmpty(marketEntity.getIconlist())) return;
        MarketOptionlist curr = marketEntity.getIconlist().get(index);
        String iconName = curr.getIconname();
        // Every branch except extrading needs the UI service and is skipped when it is null;
        // extrading starts its activity directly.
        HKUSUiService service = AppManager.getInstance().getUiService();
        if ("hotstock".equals(iconName)) {
            if (service != null) service.openHotStocks(0);
        } else if ("abnormal".equals(iconName)) {
            if (service != null) service.openStockMenu(-1, 8, 1);
        } else if ("IPO".equals(iconName)) {
            if (service != null) service.openNewStocks(1);
        } else if ("extrading".equals(iconName)) {
            PanRisingActivity.startActivity(getContext());  // 盘涨跌页
        }
    }

    /**
     * Types 1 to 4 open a hot list and any other type a general stock list with an empty first
     * argument; both pass the sort tag and 1. Nothing opens when the UI service is missing.
     */
    private void openStockList(int listtype, int selfStockTag) {
        HKUSUiService service = AppManager.getInstance().getUiService();
        if (service == null) return;
        if (1 <= listtype && listtype <= 4) { // 热门
            service.openHotList(listtype, selfStockTag, 1);
        } else {
            service.openStockList("", listtype, selfStockTag, 1);
        }
    }

    private void disposeObserver() {
        // Nothing opens when the UI service is missing.
        HKUSUiService service = AppManager.getInstance().getUiService();
        if (service == null) return;
        service.openQuotationMore();
    }
}
