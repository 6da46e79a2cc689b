package com.talrevel.stock.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.skin.BackgroundHelper;
import app.skin.Skinnable;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.BuySellInfoDetailViewData;
import com.talrevel.stock.data.entity.DetailFiveData;
import com.talrevel.stock.data.entity.TradePositionData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import quote.QuoteStockData;

import trade.TradePanelHost;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the "Five Speed" and "Details" views.
 */
public class ImageDetailFiveLayout extends RelativeLayout implements Skinnable {

    private PullToRefreshListView pullListView;
    private ListView listView;
    private RadioGroup switchGroup;
    private RecyclerView fiveSpeedList;
    private View headerView;

    private String stockCode;
    private String stockType;

    private int selectedTab = 0;

    private DetailsAdapter detailsAdapter;
    private DetailFiveData lastFiveData;
    private TextView emptyView;

    private List<DetailFiveData> pendingDataList = new ArrayList<>();
    private DetailFiveData previousDetailData;
    private boolean changingStock;

    private BuySellInfoDetailViewData viewData;
    private QuoteDetailChartHelper changeListener;
    private ImageView stateIcon;

    private TradePanelHost tradeFragment;
    private QuoteStockData pendingTradeData = null;
    private DetailFiveData pendingFiveData = null;

    private boolean isTouchReleased = true;

    private boolean showFiveFlag;
    private boolean hasExtraFlag;

    private AFiveAdapter fiveAdapter;

    private BackgroundHelper skinHelper;

    // ------------------------------------------------------------------
    // Helper: check visibility and enable five list
    // ------------------------------------------------------------------
    private boolean isLayoutVisible(String market, int type) {
        // An index code never shows the layout. A main-type market shows it for tab 0, 18 or 22,
        // and any other market also needs one of the two flags.
        boolean isValidType = (type == 0 || type == 18 || type == 22);
        boolean isMainIndex = StockMarketUtils.isMainType(market);
        boolean isSpecial = StockMarketUtils.isIndexCode(market);
        boolean hasFlag = isFiveFlagSet() || isExtraFlagSet();

        if (isSpecial) return false;
        if (isMainIndex) return isValidType;
        return isValidType && hasFlag;
    }

    // ------------------------------------------------------------------
    // Helper: the radio group is shown only for main-type markets other than 12 and 13
    // ------------------------------------------------------------------
    private void updateRadioVisibility(String market) {
        // Markets "12" and "13" never get the radio group, even when they are main type.
        boolean special = ("13".equals(market) || "12".equals(market));
        if (StockMarketUtils.isMainType(market) && !special) {
            switchGroup.setVisibility(VISIBLE);
        } else if (special) {
            switchGroup.setVisibility(GONE);
        } else {
            switchGroup.setVisibility(GONE);
        }
    }

    // ------------------------------------------------------------------
    // Helper: bulk-set text size on detail header ----两个地方引用了所以单独抽出来
    // ------------------------------------------------------------------

    /**
     * Sets the text size for the name, price, and volume views of a given view.
     * Used as the detail header container
     *
     * @param _header The View containing the text views.
     * @param _size   The size in sp to set.
     */
    private void setTextSizes(View _header, int _size) {
        // All three views must exist in the given header, or setTextSize is called on null.
        TextView nameView = _header.findViewById(R.id.tradeName);
        TextView priceView = _header.findViewById(R.id.tradePrice);
        TextView volumeView = _header.findViewById(R.id.tradeVol);
        nameView.setTextSize(_size);
        priceView.setTextSize(_size);
        volumeView.setTextSize(_size);
    }

    // ------------------------------------------------------------------
    // UI Management methods
    // ------------------------------------------------------------------

    /**
     * Adds the header view to the detail ListView if it's not already present.
     *
     * @param _listView The ListView to add the header to.
     */
    private void addHeaderIfNeeded(ListView _listView) {
        // Guards against a second column header when setup runs again. headerView stays null until
        // the header is added.
        if (_listView.getHeaderViewsCount() == 0) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_five_details, _listView, false);
            _listView.addHeaderView(headerView);
        }
    }

    /**
     * Sets up scroll and touch listeners to synchronize the scroll views.
     *
     * @param _scrollView        The main NestedScrollView.
     * @param _smartRefreshLayout The SmartRefreshLayout for the detail list.
     */
    private void bindScrollListeners(ViewGroup _scrollView, SmartRefreshLayout _smartRefreshLayout) {
        // While a finger is on the list, the outer scroll view may not intercept, so the list
        // scrolls itself. The flag is cleared on ACTION_UP only.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    _scrollView.requestDisallowInterceptTouchEvent(false);
                    isTouchReleased = true;
                } else {
                    _scrollView.requestDisallowInterceptTouchEvent(true);
                    isTouchReleased = false;
                }
                return false;
            }
        });

        // The outer layout may refresh only with no finger on the list and the outer view scrolled
        // to the top. Loading more is never allowed here.
        _smartRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View view) {
                return isTouchReleased && _scrollView.getScrollY() == 0;
            }

            @Override
            public boolean canLoadMore(View view) {
                return false;
            }
        });
    }

    /**
     * Switches the view to show the five-speed depth market.
     */
    private void showFiveView() {
        fiveSpeedList.setVisibility(VISIBLE);
        pullListView.setVisibility(GONE);
        // Replays data that arrived while the five-speed list was hidden, but only if nothing has
        // been shown yet.
        if (pendingFiveData != null && fiveSpeedList.getAdapter().getItemCount() == 0) {
            updateFiveList(pendingFiveData, tradeFragment, pendingTradeData);
        }
        // The choice is remembered only for tab 0 of a main-type market, the only case where
        // updateVisibility reads it back.
        if (selectedTab == 0 && StockMarketUtils.isMainType(stockType)) {
            SharedPreferencesManager.putInt2(MyApplication.getInstance(),
                    "DETAIL_FIVE_RADIO_GROUP_CHECK", 0);
        }
    }

    /**
     * Switches the view to show the trade details list.
     */
    private void showDetailsView() {
        fiveSpeedList.setVisibility(GONE);
        pullListView.setVisibility(VISIBLE);
        if (selectedTab == 0 && StockMarketUtils.isMainType(stockType)) {
            SharedPreferencesManager.putInt2(MyApplication.getInstance(),
                    "DETAIL_FIVE_RADIO_GROUP_CHECK", 1);
        }
    }

    // ------------------------------------------------------------------
    // Getters/Setter methods
    // ------------------------------------------------------------------

    private boolean isFiveFlagSet() {
        return showFiveFlag;
    }

    private boolean isExtraFlagSet() {
        return hasExtraFlag;
    }

    // ------------------------------------------------------------------
    // Initialization methods
    // ------------------------------------------------------------------

    /**
     * Initializes the RecyclerView for the five-speed depth market.
     */
    private void initFiveList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        fiveSpeedList.setLayoutManager(layoutManager);

        fiveAdapter = new AFiveAdapter(getContext());
        fiveSpeedList.setAdapter(fiveAdapter);
        fiveSpeedList.setVerticalScrollBarEnabled(false);
        fiveSpeedList.setVerticalFadingEdgeEnabled(false);

        fiveAdapter.setOnCLickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Price clicks do nothing until a trade fragment has been passed in and is added.
                if (tradeFragment != null && tradeFragment.isAdded()) {
                    TradePositionData position = (TradePositionData) view.getTag();
                    if (position != null) {
                        String clickedPrice = position.getPrice();
                        // Sign characters are stripped before the price goes to the trade
                        // fragment, so "+12.30" becomes "12.30".
                        clickedPrice = clickedPrice.replace("+", "").replace("-", "");
                        if (!TextUtils.isEmpty(clickedPrice) && tradeFragment.isAdded()) {
                            tradeFragment.updatePrice(clickedPrice);
                        }
                    }
                }
            }
        });
    }

    /**
     * Initializes the PullToRefreshListView for the trade details list.
     */
    private void initDetailsList() {
        pullListView.initRefreshView();
        pullListView.postInvalidate();
        listView = pullListView.getRefreshableView();
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(false);

        addHeaderIfNeeded(listView);

        // Set listener for detail list
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreDetails();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadDetails();
            }
        });
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(true);
        pullListView.setLastUpdatedLabel("");
    }

    /**
     * Creates an empty view to be displayed when there is no data.
     */
    private void initEmptyView() {
        if (emptyView == null) {
            emptyView = new TextView(getContext());
        }
        // Skin mode 1 uses white text, and any other mode uses color C1.
        if (MyApplication.SKIN_MODE == 1) {
            emptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            emptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.C1));
        }

        emptyView.setText("暂无数据");

        // The empty view is added as a list header, so it needs AbsListView layout params. Its
        // height is 400 pixels.
        emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        emptyView.setGravity(Gravity.CENTER);
    }

    /**
     * Sets the visibility of the five-speed and details list based on stock type and position.
     *
     * @param _stockType    The type of the current stock.
     * @param selectedTab   The currently selected tab position.
     */
    private void updateVisibility(String _stockType, int selectedTab) {
        if (selectedTab == 0 && StockMarketUtils.isMainType(_stockType)) {
            setVisibility(VISIBLE);
            stateIcon.setVisibility(VISIBLE);
            switchGroup.setVisibility(VISIBLE);
            // A stored 0 selects the five-speed view and any other value the details view. The
            // check fires onRadioChecked, which needs both lists initialised.
            int radioGroupCheck = SharedPreferencesManager.getIntWithDefault(getContext(),
                    "DETAIL_FIVE_RADIO_GROUP_CHECK", 0);
            if (radioGroupCheck == 0) {
                switchGroup.check(R.id.radio_five);
            } else {
                switchGroup.check(R.id.radio_details);
            }
        } else {
            // Any other tab or market hides the whole layout and falls back to the details view.
            stateIcon.setVisibility(GONE);
            setVisibility(GONE);
            switchGroup.setVisibility(GONE);
            switchGroup.check(R.id.radio_details);
        }
    }

    // ------------------------------------------------------------------
    // Constructors Methods
    // ------------------------------------------------------------------

    public ImageDetailFiveLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ImageDetailFiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor creates skinHelper, so applySkin does nothing for layouts made
        // with the other two.
        skinHelper = new BackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);
        initViews(context);
    }

    public ImageDetailFiveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    // ------------------------------------------------------------------
    // View initialization
    // ------------------------------------------------------------------
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this view and the child views are found through it.
        View layout = inflater.inflate(R.layout.layout_image_detail_five, this, true);

        switchGroup = layout.findViewById(R.id.rgGroup);
        pullListView = layout.findViewById(R.id.pullListView);
        fiveSpeedList = layout.findViewById(R.id.AFiveSpeedList);

        switchGroup.setOnCheckedChangeListener(
                (group, checkedId) -> onRadioChecked(group, checkedId)
        );
    }

    /**
     * Accepts new data only when both its total volume and its time are at least those of the last
     * accepted data. With a last volume of 1000 at time 93000, a new volume of 1200 at 92959 is
     * rejected. Returns true when there is no earlier data, when its volume or time is blank, or
     * when any value fails to parse.
     */
    private boolean isInOrder(DetailFiveData newData, DetailFiveData lastData) {
        try {
            if (lastData != null
                    && !StringUtils2.isBlank(lastData.getLitotalvolumetrade())
                    && !StringUtils2.isBlank(lastData.getTime())) {
                long newVolume = Long.parseLong(newData.getLitotalvolumetrade());
                long lastVolume = Long.parseLong(lastData.getLitotalvolumetrade());
                long newTime = Long.parseLong(newData.getTime());
                long lastTime = Long.parseLong(lastData.getTime());
                return newVolume >= lastVolume && newTime >= lastTime;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void onRadioChecked(RadioGroup _radioGroup, int checkedId) {
        if (checkedId == R.id.radio_five) {
            showFiveView();
        } else if (checkedId == R.id.radio_details) {
            showDetailsView();
        }
    }

    private void reloadDetails() {
        isTouchReleased = true;
        if (viewData == null) {
            throw new RuntimeException("请调用 initMarketDetailFiveView 初始化本 View ");
        }
        // Goes back to the first page of 20 rows, 0 to 19. viewData is only assigned by setup, so
        // pulling before setup throws.
        viewData.detailsStartIndex = 0;
        viewData.detailsEndIndex = 19;
        AppNavigator.requestKlineData(stockCode, stockType, viewData.step, viewData.detailsStartIndex, viewData.detailsEndIndex);
    }

    private void loadMoreDetails() {
        if (viewData == null) {
            throw new RuntimeException("请调用 initMarketDetailFiveView 初始化本 View ");
        }
        // Advances the window by one page of 20 rows, so 0 to 19 becomes 20 to 39. Scroll loading
        // stays off until the response turns it back on, which keeps a second request from firing
        // while this one is pending.
        viewData.detailsStartIndex += 20;
        viewData.detailsEndIndex += 20;
        pullListView.setScrollLoadEnabled(false);
        AppNavigator.requestKlineData(stockCode, stockType, viewData.step, viewData.detailsStartIndex, viewData.detailsEndIndex);
    }

    private void finishDetailsLoad() {
        pullListView.finishPullDownRefresh();
        pullListView.finishPullUpRefresh();
        pullListView.setLastUpdatedLabel("");
        // Scroll loading stays off after this, so no further page is requested.
        pullListView.setScrollLoadEnabled(false);
    }

    private void finishDetailsLoadMore() {
        pullListView.finishPullDownRefresh();
        pullListView.finishPullUpRefresh();
        pullListView.setLastUpdatedLabel("");
        // Scroll loading is turned back on, so the next page can load.
        pullListView.setScrollLoadEnabled(true);
    }

    // ------------------------------------------------------------------
    // data supply methods Five Details
    // ------------------------------------------------------------------
    public void setMarketType(String marketType, int tab) {
        stockType = marketType;
        if (isLayoutVisible(marketType, tab)) {
            setVisibility(VISIBLE);
            updateRadioVisibility(marketType);
        } else {
            setVisibility(GONE);
        }
        // changeListener is told of the tab whether or not the layout is shown.
        if (changeListener != null) {
            changeListener.refreshAll(tab);
        }
    }

    public void updateDetails(DetailFiveData detailData, String marketId) {
        // Lazy-initialize the adapter if it's null.
        if (detailsAdapter == null) {
            detailsAdapter = new DetailsAdapter(getContext());
            // The adapter is made on the first response, or on the first response after a stock
            // change.
            listView.setAdapter(detailsAdapter);
        }

        if (StringUtils2.isEmptyList(detailData.getDetailsList())) {
            // Handle the case where there is no new data.
            // This is specifically for the first load request (startIndex = 0).
            if (viewData.detailsStartIndex == 0) {
                // A header count of 1 means only the column header is attached. The empty view
                // becomes the second header, so a count of 2 means it is showing.
                if (listView.getHeaderViewsCount() == 1) {
                    listView.addHeaderView(emptyView);
                }
                // On a stock change, an empty first page removes the "no data" view again, clears
                // the old rows and ends the change.
                if (changingStock) {
                    if (listView.getHeaderViewsCount() == 2) {
                        listView.removeHeaderView(emptyView);
                    }
                    changingStock = false;
                    detailsAdapter.setTrades(null);
                    finishDetailsLoad();
                    return;
                }
            }
            // An empty response leaves scroll loading off, so no further pages are requested.
            finishDetailsLoad();
        } else {
            // Handle the case where there is new data.

            // Skip data older than the last accepted data on the first page.
            if (StockMarketUtils.getMarketId(marketId) == 0) {
                // On the first page of market id 0, a response behind the last accepted page is
                // dropped. The refresh indicators are still finished.
                if (!isInOrder(detailData, previousDetailData) && viewData.detailsStartIndex == 0) {
                    finishDetailsLoadMore();
                    return;
                }
            }

            // Remove the "no data" state view if it was shown.
            if (emptyView != null && listView.getHeaderViewsCount() == 2) {
                listView.removeHeaderView(emptyView);
            }

            // Set the new trade data to the adapter.
            detailsAdapter.setTrades(detailData.getDetailsList());

            // Re-enable scroll loading.
            finishDetailsLoadMore();

            // Remember the first page of data.
            if (StockMarketUtils.getMarketId(marketId) == 0) {
                // Only the first page (rows 0 to 19) becomes the baseline that later pushes and
                // reloads are compared against.
                if (19 == viewData.detailsEndIndex) {
                    previousDetailData = detailData;
                }
            }
        }
    }

    public void appendTradeDetails(DetailFiveData detailFiveData, QuoteStockData info, String marketId) {
        if (pullListView.getVisibility() != View.GONE) {
            // Live trades are merged only while the first page is shown. Once older pages are
            // loaded, the list stays as loaded.
            if (viewData.detailsStartIndex == 0) {
                if (detailsAdapter == null) {
                    return;
                }
                if (detailFiveData != null && info != null && detailFiveData.getDetailsList() != null && detailFiveData.getDetailsList().size() != 0 && info.getDetailsList() != null && info.getDetailsList().size() != 0) {
                    DetailFiveData convert = new DetailFiveData();
                    convert.setDetailsList(info.getDetailsList());
                    convert.setTime(info.getStockTime());
                    convert.setLitotalvolumetrade(info.getVolume());

                    // Snapshots are queued even while the outer view is sliding, so none is lost
                    // while the list is held still.
                    pendingDataList.add(convert);

                    if (!viewData.isScrollViewSlideing) {
                        // Queued snapshots are flushed oldest first. If the outer view starts
                        // sliding during the flush, the rest stay queued for the next call.
                        while (pendingDataList.size() != 0) {
                            DetailFiveData flushData = pendingDataList.get(0);
                            // For market id 0, a queued snapshot whose volume or time is behind
                            // the last accepted one is discarded without being shown.
                            if (StockMarketUtils.getMarketId(marketId) == 0) {
                                if (!isInOrder(flushData, previousDetailData)) {
                                    pendingDataList.remove(0);
                                    continue;
                                }
                            }
                            // Each new trade goes in at the front and the oldest row is dropped,
                            // so the list keeps its length. With 20 rows and a snapshot of 3
                            // trades, the 3 oldest rows fall off and the last trade of the
                            // snapshot ends up on top. The list inside detailFiveData is changed
                            // in place.
                            for (TradePositionData tradePositionData : flushData.getDetailsList()) {
                                detailFiveData.getDetailsList().add(0, tradePositionData);
                                detailFiveData.getDetailsList().remove(detailFiveData.getDetailsList().size() - 1);//删除最后一个
                            }
                            detailsAdapter.setTrades(detailFiveData.getDetailsList());
                            pendingDataList.remove(0);
                            if (StockMarketUtils.getMarketId(marketId) == 0) {
                                previousDetailData = flushData;
                                flushData.setTime(flushData.getTime());
                                previousDetailData.setLitotalvolumetrade(flushData.getLitotalvolumetrade());
                            }
                            if (viewData.isScrollViewSlideing) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public void setFlags(boolean showFiveFlag, boolean hasExtraFlag) {
        this.hasExtraFlag = hasExtraFlag;
        this.showFiveFlag = showFiveFlag;
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applyBackground();
        }
    }

    // ------------------------------------------------------------------
    // touch methods
    // ------------------------------------------------------------------
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // ------------------------------------------------------------------
    // Main setup method
    // ------------------------------------------------------------------

    /**
     * The main setup method for this component. It takes all necessary data
     * and listeners as parameters and initializes the sub-components.
     *
     * @param stockCode          The stock's code.
     * @param stockType          The stock's type.
     * @param nestedScrollView    The main ScrollView for synchronizing scroll.
     * @param smartRefreshLayout The SmartRefreshLayout for controlling scrolling.
     * @param stateIcon          The ImageView for the state icon.
     * @param detailViewData     The data object for the details view.
     * @param changeListener     The helper notified when the market type changes.
     * @param selectedTab        The selected tab of the parent.
     */
    public void setup(
            String stockCode,
            String stockType,
            ViewGroup nestedScrollView,
            SmartRefreshLayout smartRefreshLayout,
            ImageView stateIcon,
            BuySellInfoDetailViewData detailViewData,
            QuoteDetailChartHelper changeListener,
            int selectedTab
    ) {
        // Store the data
        this.stockType = stockType;
        this.stockCode = stockCode;
        this.viewData = detailViewData;
        this.stateIcon = stateIcon;
        this.changeListener = changeListener;
        this.selectedTab = selectedTab;

        // Initialize components
        initDetailsList();
        // initFiveList must run before updateVisibility, whose check can call showFiveView and
        // read the adapter of fiveSpeedList. initDetailsList likewise sets listView before
        // bindScrollListeners uses it.
        initFiveList();
        initEmptyView();

        // Sync scrolling and apply initial visibility
        bindScrollListeners(nestedScrollView, smartRefreshLayout);
        updateVisibility(stockType, selectedTab);

    }

    public void setChangeStock(boolean val) {
        changingStock = val;
        if (val) {
            previousDetailData = null;
            lastFiveData = null;
        }
        if (detailsAdapter != null) {
            detailsAdapter.setTrades(null);
            // Dropping the adapter makes updateDetails create a fresh one and attach it again. The
            // paging window goes back to rows 0 to 19.
            detailsAdapter = null;
            viewData.detailsStartIndex = 0;
            viewData.detailsEndIndex = 19;
        }
    }

    // ------------------------------------------------------------------
    // size methods
    // ------------------------------------------------------------------
    public void updateTextSize(int _textSize) {
        // Size setting 2 gives 12 sp text, and any other value gives 11 sp.
        if (_textSize == 2) {
            if (detailsAdapter != null) {
                detailsAdapter.setTextSize(12);
            }
            if (headerView != null) {
                setTextSizes(headerView, 12);
            }
        } else {
            if (detailsAdapter != null) {
                detailsAdapter.setTextSize(11);
            }
            if (headerView != null) {
                setTextSizes(headerView, 11);
            }
        }
    }

    // ------------------------------------------------------------------
    // data linking methods Five Details
    // ------------------------------------------------------------------
    /**
     * Updates the five-speed depth market list.
     *
     * @param detailsData  The data object containing the five-speed data.
     * @param tradeFragment The trade fragment to allow for price updates.
     * @param tradeData    The trade data whose five-speed list and volume replace those of the data object, if given.
     */
    public void updateFiveList(DetailFiveData detailsData, TradePanelHost tradeFragment, QuoteStockData tradeData) {
        // While the five-speed list is hidden, or when no data comes, the arguments are kept for
        // showFiveView to replay. A null data object clears the pending one.
        if (fiveSpeedList.getVisibility() != VISIBLE || detailsData == null) {
            // Not visible or no data, store for later
            this.pendingTradeData = tradeData;
            this.pendingFiveData = detailsData;
        } else {
            // Take the five-speed list and volume from the trade data
            if (tradeData != null) {
                // The five-speed list and volume of tradeData replace those of detailsData before
                // the order check, so the check uses the newer volume.
                detailsData.setFiveList(tradeData.getFiveList());
                detailsData.setLitotalvolumetrade(tradeData.getVolume());
            }

            // If data is out of order, skip the update
            if (!isInOrder(detailsData, lastFiveData)) {
                return;
            }

            // A snapshot with an empty five-speed list passes the order check but is neither shown
            // nor kept as the baseline.
            if (detailsData.getFiveList() != null && detailsData.getFiveList().size() > 0) {
                lastFiveData = detailsData;
                fiveAdapter.updateData(lastFiveData.getFiveList(), stockType);
            }

        }

        // Update the trade fragment reference if it's new
        if (this.tradeFragment == null && tradeFragment != null) {
            // Only the first non-null fragment is kept; later ones are ignored.
            this.tradeFragment = tradeFragment;
        }
    }
}
