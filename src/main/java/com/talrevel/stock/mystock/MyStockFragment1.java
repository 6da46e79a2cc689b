/*
 * Shows the user's watch list of stocks in a RecyclerView, filling it from server replies that
 * arrive in updateViewData and keeping prices live over a quote socket. On resume it requests the
 * list and the event tags through StockNavigator. List replies (codes 32 and 47) are parsed into
 * stock contexts and groups, then ordered by server rank groups or a column sort, and handed to
 * setStockList. setStockList also builds the subscription messages and opens the socket, whose
 * type-106 pushes patch matching rows in place. Tag replies (458) feed the adapter's sign list and
 * per-event state stored through DaoUtil. The field resumedType gates requests and replies: it is
 * -1 while paused. When there is no network and the list is empty, the last cached replies are
 * replayed instead.
 */
package com.talrevel.stock.mystock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.LocalSearchActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;
import com.talrevel.stock.event.EmptyStateEvent;
import com.talrevel.stock.event.PopBannerEvent;
import com.talrevel.stock.event.RefreshEvent;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.GetUserStockSign;
import com.talrevel.stock.data.entity.StockComparator;
import com.talrevel.stock.data.entity.StockIndexData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.BullBaoNavigator;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.data.resolver.impl.QuoteResolver;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.MyStockEventCache;
import com.talrevel.stock.db.greendao.entity.QuoteActivityCache;
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment;
import com.talrevel.stock.quote.QuoteMessage;
import com.talrevel.stock.quote.QuoteProtocol;
import quote.QuoteSocketClient;
import com.talrevel.stock.quote.QuoteSocketListener;
import util3.DensityUtils;
import util3.StringUtils2;
import util3.NetworkUtils;
import com.talrevel.stock.tool.StockListHolder;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.StockItemMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的自选
 */
public class MyStockFragment1 extends BaseLazyLoadFragment
        implements View.OnClickListener, QuoteSocketListener,
        HotStockView.HotStockListener, MyStockEmptyView.FuncBackListener {
    @BindView(R.id.myStockFragment)
    RelativeLayout myStockFragment;
    @BindView(R.id.emptyStockView)
    MyStockEmptyView emptyStockView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.stockRecyclerView)
    RecyclerView stockRecyclerView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    /**
     * Inflated on first use by showNetworkUnavailable; a ViewStub can be inflated only once, so
     * later toggles go through networkUnavailableLayout.
     */
    @BindView(R.id.viewstub_network_unavailable_layout)
    ViewStub viewstub_network_unavailable_layout;
    @BindView(R.id.viewStubOtherEmptyLayout)
    ViewStub viewStubOtherEmptyLayout;
    @BindView(R.id.iv_genius_sort)
    ImageView geniusSortImage;
    @BindView(R.id.geniusSortLayout)
    LinearLayout geniusSortLayout;
    @BindView(R.id.iv_tag_info)
    ImageView tagInfoView;

    /**
     * Floating column-title row; the rateLayout and newPriceLayout views are the ids the shared
     * click listener treats as sort headers when their tag is negative.
     */
    @BindView(R.id.float_title_layout)
    RelativeLayout floatTitleLayout;
    @BindView(R.id.stockRiseSign)
    ImageView title_stockRiseSign;
    @BindView(R.id.stockRiseImg)
    ImageView title_stockRiseImg;
    @BindView(R.id.changeRate)
    TextView title_dataView;
    @BindView(R.id.newPrice)
    TextView title_priceView;
    @BindView(R.id.blockRiseSign)
    ImageView title_blockRiseSign;
    @BindView(R.id.blockRiseImg)
    ImageView title_blockRiseImg;
    @BindView(R.id.rateLayout)
    LinearLayout title_rateLayout;
    @BindView(R.id.newPriceLayout)
    LinearLayout title_newPriceLayout;


    MyStockIndexViewDialog indexDialog;
    private CustomDialog customDialog;

    private QuoteSocketClient quoteSocketClient;
    private MystockAdapter stockAdapter;

    MyStockHeaderView headerView;
    RelativeLayout networkUnavailableLayout = null;
    TextView reloadButton = null;
    LinearLayout otherEmptyLayout = null;
    ImageView otherEmptyImage = null;
    TextView otherEmptyText = null;
    /**
     * Subscription entries built by prepareQuoteMessages only while this is null, so they come
     * from the first list passed to setStockList; the same list is used to unsubscribe in
     * onFragmentPause.
     */
    ArrayList<QuoteMessage> quoteMessages = null;
    /**
     * Read from the "type" argument. 0 is the full list with the smart-sort toggle; 1, 2 and 3
     * show group 0, 1 and 2 of groupedStocks. It is also sent with requests and compared with a
     * reply's flag string to drop replies for another type.
     */
    private int fragmentType = 0;
    private String[] sortNames = {"全部", "最新价", "涨跌幅"};
    /**
     * Copy of the last parsed list, replaced by the concatenated rank groups when smart sort
     * reorders it.
     */
    private List<StockDataContext> quoteStocks = new ArrayList<>();
    /**
     * Output of QuoteResolver.filterValidStocks over stockList; updateEmptyState decides what to
     * show from its size.
     */
    private List<StockDataContext> resolvedStocks = new ArrayList<>();
    /**
     * List currently displayed; setStockList swaps this reference, and the menu, tap and socket
     * handlers index into it by adapter position.
     */
    private List<StockDataContext> stockList = new ArrayList<>();
    /**
     * Deep copy given to the adapter as its original list; it is taken only when the copy is
     * empty, and afterwards notifyStocksUpdated points it at the displayed list.
     */
    private List<StockDataContext> stockListCopy = new ArrayList<>();
    /**
     * Filled by QuoteResolver.parseStockList; groupIndex is a position in it that is turned into a
     * key through keyAt.
     */
    private SparseArray<List<StockDataContext>> groupedStocks = new SparseArray<>();
    private List<GetUserStockSign.ListBean> signList = new ArrayList<>();
    /**
     * Event read-state rows keyed by inner code followed by event id, e.g. "A1" and "7" give
     * "A17"; handed to the adapter after each rebuild.
     */
    private HashMap<String, List<MyStockEventCache>> eventCacheMap = new HashMap<>();
    /**
     * Rank-group keys from the reply's "autorank" array, kept in server order and limited to keys
     * present in rankDataMap; a reply without the field leaves the previous keys.
     */
    private List<Integer> autoRankKeys = null;
    /**
     * -1 means unsorted; otherwise nextSortOrder alternates it between 1 and 0.
     */
    private int sortOrder = -1;
    /**
     * -1 means unsorted, 0 is the change-rate column and 1 is the latest-price column; both are
     * passed to StockComparator.
     */
    private int sortField = -1;
    /**
     * Index of the group to show, or -1 for all; checkGroupIndex resets it when it reaches the
     * group count.
     */
    private int groupIndex = -1;
    /**
     * 1 when smart sort is on, -1 when off; mirrored in preferences under "auto_rank" and reread
     * from there in notifyStocksUpdated.
     */
    private int autoRank = -1;
    /**
     * Taken from the reply's "autonum" field and sent as the count when pinning under smart sort.
     */
    private int autoNum = 0;
    LinearLayoutManager layoutManager = null;
    /**
     * True while the RecyclerView is not idle. Adapter notifications are skipped while it is set,
     * and notifyStocksUpdated drops a whole reply.
     */
    private boolean isScrolling = false;
    /**
     * Set by any click on itemClickListener, so the next list reply is applied at once instead of
     * after the 300 ms timer; updateViewData clears it when consumed.
     */
    private boolean fromUserAction = false;
    private boolean needShowLayout;
    /**
     * -1 while paused. It is set to fragmentType in onCreate for type 0 and in onFragmentResume
     * for the others, and it is reset in onFragmentPause.
     */
    private int resumedType = -1;
    /**
     * Recreated for each list reply and filled by parseStockList with stocks per rank-group key.
     */
    private SparseArray<List<StockDataContext>> rankDataMap;
    /**
     * Created on first need to postpone tag parsing by 500 ms; pending posts are removed in
     * onDestroy.
     */
    Handler delayHandler = null;

    /**
     * Builds the adapter over stockList, wires taps and long presses, and shows the loading state.
     * Change animations are turned off so rows updated by the socket do not flash. The smart-sort
     * toggle is hidden for typed fragments because rank-group ordering applies only when
     * fragmentType is 0.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void initView(View view) {
        super.initView(view);
        stockAdapter = new MystockAdapter(baseActivity, R.layout.item_mystock_constraintlayout, stockList);
        stockRecyclerView.setFocusableInTouchMode(false);
        layoutManager = new LinearLayoutManager(baseActivity);
        stockRecyclerView.setLayoutManager(layoutManager);
        stockAdapter.loadMoreEnd(false);
        stockRecyclerView.setAdapter(stockAdapter);
        stockAdapter.setOnItemClickListener((adapter, view1, position) -> onStockItemClick(adapter, view1, position));
        stockAdapter.setOnItemLongClickListener((adapter, view1, position) -> onStockItemLongClick(adapter, view1, position));
        // The loading state shown next is cleared by notifyStocksUpdated through
        // getTipsHelper().hideLoading().
        setTipView(stockRecyclerView);
        getTipsHelper().showLoading(true, true);        //禁止RecycleView更新动画，防止item更新后闪烁
        ((SimpleItemAnimator) stockRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        initScrollListener();

        if (fragmentType == 0 || needShowLayout){
            myStockFragment.setVisibility(View.VISIBLE);
        }
        if (fragmentType != 0) {
            geniusSortLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A tap marks the row's event tag as read and opens the stock detail; see addEventToStock.
     */
    private void onStockItemClick(BaseQuickAdapter adapter, View view, int position) {
        addEventToStock(position);
    }

    /**
     * A long press opens the pin/delete menu for the row; the choice comes back through
     * menuHandler.
     */
    private boolean onStockItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        showItemMenu(view, position);
        return false;
    }

    /**
     * Only type 0 counts as resumed right away; the other types stay at -1 until onFragmentResume,
     * so their requests and replies are ignored before that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentType = bundle.getInt("type");
            if (fragmentType == 0) {
                resumedType = fragmentType;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zixuan_new;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (resumedType == -1) {
            resumedType = fragmentType;
        }
        // Runs before requestData so that, when offline with an empty list, cached data is shown
        // while the request is made.
        updateFromCache();
        requestData();
    }

    /**
     * When flag is false, reconnects the quote socket that onFragmentPause closed.
     */
    @Override
    public void onFragmentResume(boolean flag) {
        super.onFragmentResume(flag);
        if (!flag) {
            initQuoteSocket();
        }
    }

    /**
     * Unsubscribes before closing so the server stops pushing, stops the refresh for "0" and 32,
     * and resets resumedType so replies that arrive late are dropped by updateViewData.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        EventBus.getDefault().unregister(this);
        if (baseActivity != null) {
            baseActivity.stopRefresh("0");
            baseActivity.stopRefresh(32);
        }

        if (quoteSocketClient != null) {
            if (quoteSocketClient.isConnected()) {
                quoteSocketClient.send(QuoteProtocol.unsubscribe(106, quoteMessages));
            }
            quoteSocketClient.close();
        }
        quoteSocketClient = null;
        resumedType = -1;
        if (headerView != null) {
            headerView.pause();
        }
    }

    @Override
    public void onClosed() {
    }

    /**
     * Cached data is replayed only when offline and nothing is displayed; otherwise any no-network
     * view is hidden.
     */
    private void updateFromCache() {
        //无网络且自选列表为空
        if (!NetworkUtils.isNetworkAvailable() && StringUtils2.isEmpty(stockList)) {
            loadCachedQuotes();
        } else if (networkUnavailableLayout != null) {
            networkUnavailableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载缓存数据
     */
    private void loadCachedQuotes() {
        try {
            QuoteActivityCache hqCache = DaoUtil.getQuoteActivityInstance().getQuoteCache(32, getClass().getName());
            QuoteActivityCache userSignCache = DaoUtil.getQuoteActivityInstance().getQuoteCache(458, getClass().getName());
            if (hqCache != null) { //缓存存在
                if (stockRecyclerView != null) {
                    stockRecyclerView.setVisibility(View.VISIBLE);
                }
                if (networkUnavailableLayout != null) {
                    networkUnavailableLayout.setVisibility(View.GONE);
                }
                updateViewData(32, hqCache.getData(), String.valueOf(fragmentType));
                updateViewData(458, userSignCache.getData(), String.valueOf(fragmentType));
            } else { //没有缓存数据
                showNetworkUnavailable();
                if (stockRecyclerView != null) {
                    stockRecyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示无网络视图
     */
    private void showNetworkUnavailable() {
        if (networkUnavailableLayout == null) {
            networkUnavailableLayout = (RelativeLayout) viewstub_network_unavailable_layout.inflate();
            reloadButton = (TextView) networkUnavailableLayout.findViewById(R.id.reload_btn);
            reloadButton.setOnClickListener(this);
            networkUnavailableLayout.getLayoutParams().height = DeviceInfo.dpToPx(134, baseActivity);
        } else {
            networkUnavailableLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监听recyclerView滚动
     */
    private void initScrollListener() {
        initExtras();
        stockRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle, including settling after a fling, counts as
                // scrolling.
                isScrolling = newState == RecyclerView.SCROLL_STATE_IDLE ? false : true;
            }
        });
    }

    /**
     * Syncs smart sort with the issort value of a tag reply. If the stored value differs, it
     * stores 1 when newRank is 1 and -1 otherwise, then re-requests the list. Example: stored -1
     * and issort 0 give 0 != -1, so -1 is stored again and a request is sent. The icon always
     * follows the final value.
     */
    private void applyAutoRank(int newRank) {
        autoRank = SharedPreferencesManager.getInt2(baseActivity, "auto_rank");
        if (autoRank != newRank) {
            if (newRank == 1) {
                autoRank = 1;
            } else {
                autoRank = -1;
            }
            SharedPreferencesManager.putInt2(baseActivity, "auto_rank", autoRank);
            StockNavigator.requestMyStocks(UserManager.getUserToken(), 0,fragmentType);
        }
        if (geniusSortImage != null) {
            if (autoRank == 1) {
                geniusSortImage.setImageResource(R.drawable.market_sort_selected);
            } else {
                geniusSortImage.setImageResource(R.drawable.market_sort_unselected);
            }
        }
    }

    /**
     * Receives StockItemMenu choices: what 0 deletes the row at arg1 and what 1 pins it.
     */
    @SuppressLint("HandlerLeak")
    Handler menuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int cmdid = msg.what;
            int position = msg.arg1;
            StockDataContext data;
            switch (cmdid) {
                case 0://删除
                    // The list may have changed since the menu opened, so an index past the end is
                    // ignored.
                    if (position >= stockList.size()) {
                        return;
                    }
                    data = stockList.get(position);
                    stockList.remove(position);
                    stockAdapter.replaceData(stockList);
                    // Request 31 removes the stock on the server; its reply in updateViewData
                    // reloads the list when fewer than 3 rows remain.
                    OptionalStockManager.requestOptional(baseActivity, 31, data.getInnerCode(), "", 0, "");
                    break;
                case 1://置顶
                    moveToTop(position);
                    break;
            }
        }
    };

    /**
     * With smart sort on, the stock moves to the first row of its own rank group; otherwise it
     * moves to row 0. Example: ranks [1,1,2,2] and position 3 give findRankIndex 2, computed
     * before removal, so the pinned row lands at index 2. Request 96 then sends the new order of
     * inner codes, with autoNum as the count under smart sort.
     */
    private void moveToTop(int position) {
        if (StringUtils2.isEmpty(stockList)) {
            return;
        }
        StockDataContext stockDataContext = stockList.get(position);
        if (autoRank == 1) {//智能排序时移至同一分组的首位
            int index = findRankIndex(stockDataContext.getRankmarket());
            stockList.remove(position);
            stockList.add(index, stockDataContext);
        } else {
            stockList.remove(position);
            stockList.add(0, stockDataContext);
        }
        stockAdapter.replaceData(stockList);
        int num = 0;
        if (autoRank == 1) {
            num = autoNum;
        }
        OptionalStockManager.requestOptional(baseActivity, 96, OptionalStockManager.joinInnerCodes(stockList), "", num, "");
        ToastTool.showToast("已置顶");
    }

    /**
     * Returns the first index whose rankmarket matches, or -1 when none matches or the list is
     * empty.
     */
    private int findRankIndex(int rankMarket) {
        if (!StringUtils2.isEmpty(stockList)) {
            for (int i = 0; i < stockList.size(); i++) {
                if (rankMarket == stockList.get(i).getRankmarket()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Shared listener for the smart-sort toggle, the tag-info popup and views carrying an Integer
     * tag, where a negative tag marks a column header and any other tag is a row index.
     * Exceptions, including a missing tag, are printed.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                fromUserAction = true;
                // Flips smart sort, stores it, asks a logged-in user's tags with the new mode (0
                // or 1), then refreshes the list.
                if (id == R.id.geniusSortLayout) {//选股排序
                    if (autoRank == 1) {
                        autoRank = -1;
                        geniusSortImage.setImageResource(R.drawable.market_sort_unselected);
                        SharedPreferencesManager.putInt2(baseActivity, "auto_rank", autoRank);
                        if (UserManager.isLogin()) {
                            StockNavigator.requestStockSign(fragmentType, 0);
                        }
                    } else {
                        autoRank = 1;
                        geniusSortImage.setImageResource(R.drawable.market_sort_selected);
                        SharedPreferencesManager.putInt2(baseActivity, "auto_rank", autoRank);
                        if (UserManager.isLogin()) {
                            StockNavigator.requestStockSign(fragmentType, autoRank);
                        }
                    }
                    StockNavigator.refreshMyStocks(UserManager.getUserToken(), 0,false);
                } else if (id == R.id.iv_tag_info) {
                    MyStockTagPopDialog dialog = new MyStockTagPopDialog(baseActivity);
                    int[] location = new int[2];
                    tagInfoView.getLocationInWindow(location);
                    // The popup is placed 15 dp from the left and 27 px below the icon's top in
                    // window coordinates.
                    dialog.setPosition(DensityUtils.dip2px(baseActivity, 15.0F), location[1] + 27);
                    dialog.show();
                } else {
                    int position = (int) v.getTag();
                    // A header click scrolls to the top and cycles that column's sort. Example for
                    // the rate header from unsorted: the first click gives field 0 and order 1,
                    // the second gives order 0, and the third resets both to -1.
                    if (position < 0) {//标题,点击
                        stockRecyclerView.scrollToPosition(0);
                        if (id == R.id.rateLayout) {
                            if (sortOrder == 0 && sortField == 0) {
                                sortOrder = -1;
                                sortField = -1;
                            } else {
                                sortOrder = nextSortOrder(sortOrder, 0);
                            }
                        } else if (id == R.id.newPriceLayout) {
                            if (sortOrder == 0 && sortField == 1) {
                                sortOrder = -1;
                                sortField = -1;
                            } else {
                                sortOrder = nextSortOrder(sortOrder, 1);
                            }
                        }
                        StockNavigator.refreshMyStocks(UserManager.getUserToken(), 0,false);
                    } else {//item
                        // The holder receives the whole list so the detail screen can move between
                        // stocks.
                        StockDataContext data = stockList.get(position);
                        StockListHolder.getInstance().stockList=stockList;
                        MarketTypeResolver.openStockDetail(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Switching to another column stores the new field and restarts from -1; the result is 0 when
     * order was 1, and 1 otherwise. This method writes sortField itself.
     */
    private int nextSortOrder(int order, int field) {
        if (sortField != field) {
            sortField = field;
            order = -1;
        }
        return order == 1 ? 0 : 1;
    }

    /**
     * Clears the group and sort state and asks for a fresh list, which is then shown unfiltered
     * and unsorted.
     */
    public void resetSortState() {
        groupIndex = -1;
        sortField = -1;
        sortOrder = -1;
        StockNavigator.refreshMyStocks(UserManager.getUserToken(), 0,false);
    }

    /**
     * 为列表注入数据
     */
    public void setStockList(List<StockDataContext> list) {
        if (stockAdapter == null) {
            return;
        }
        stockList = list;
        if (stockListCopy == null || stockListCopy.size() == 0) {
            stockListCopy = copyList(list);
        }
        if (!isScrolling) {
            stockAdapter.notifyDataSetChanged();
        }
        stockAdapter.setOriginalList(stockListCopy);
        stockAdapter.replaceData(stockList);
        prepareQuoteMessages(list);
    }

    /**
     * 多泛型复制
     */
    public static <E> List<E> copyList(List<E> list) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(list);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return (List<E>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reload_btn) {
            requestData();
        }
    }

    /**
     * 刷新界面内数据
     */
    public void requestData() {
        if (!UserManager.isLogin() && StringUtils2.isEmpty(UserManager.getUserId())) {
            UserManager.autoLogin(baseActivity, true);
            return;
        }
        if (resumedType == -1) {
            return;
        }
        if (!StringUtils2.isEmpty(stockList)) {
            new Handler().post(() -> requestStocksNow());
        } else {
            StockNavigator.requestMyStocks(UserManager.getUserToken(), 0,fragmentType);
            StockNavigator.requestStockSign(fragmentType, -1);
        }
    }

    private void requestStocksNow() {
        StockNavigator.requestMyStocks(UserManager.getUserToken(), 0,fragmentType);
        StockNavigator.requestStockSign(fragmentType, -1);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void updateViewData(int requestCode, String data, String flog) {
        if (!isVisible() || resumedType == -1) {
            return;
        }
        switch (requestCode) {
            case 32:        //自选列表行情
            case 47:
                // A non-null flag naming another type means the reply belongs to another instance;
                // a null flag is accepted.
                if (flog != null && !flog.equals(String.valueOf(fragmentType))) {
                    return;
                }
                // A fresh map per reply, so rank groups from an older reply never mix in.
                rankDataMap = new SparseArray<>();
                List<StockDataContext> quoteList = QuoteResolver.parseStockList(requestCode, data, groupedStocks, rankDataMap);
                // When rows are already shown, or the fragment is typed, and the reply was not
                // triggered by a click, it is applied 300 ms later on the UI thread through a
                // one-shot Timer. A logged-in user with local stock codes is then asked once to
                // sync them: what 0 sends request 30 with the codes, and choosing either option or
                // cancelling clears them.
                if (!fromUserAction && (!StringUtils2.isEmpty(stockList) || (fragmentType != 0))) {
                    final Timer refreshTimer = new Timer();
                    refreshTimer.schedule(new TimerTask() {
                        @Override
                        @SuppressLint("HandlerLeak")
                        public void run() {
                            refreshTimer.cancel();
                            if (baseActivity != null) {
                                baseActivity.runOnUiThread(() -> {
                                    notifyStocksUpdated(requestCode, data, quoteList);
                                    if (UserManager.isLogin() && !StringUtils2.isEmpty(MyApplication.getInstance().localStockCodes) &&
                                            (customDialog == null || !customDialog.isShowing())) {
                                        customDialog = new CustomDialog(baseActivity,
                                            new CustomDialog.DialogOptions(new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    super.handleMessage(msg);
                                                    switch (msg.what) {
                                                        case 0:
                                                            OptionalStockManager.requestOptional(baseActivity, 30, MyApplication.getInstance().localStockCodes, "", 0, "");
                                                            MyApplication.getInstance().localStockCodes = null;
                                                            break;
                                                        case 1:
                                                            MyApplication.getInstance().localStockCodes = null;
                                                            break;
                                                    }
                                                }
                                            }, true, "", new SpannableString("是否同步本地自选股"))
                                                    .setCanceledOnTouchOutside(true)
                                                    .setCancelListener(new CustomDialog.DialogCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            MyApplication.getInstance().localStockCodes = null;
                                                        }
                                                    }).setPositiveText("好的").setNegativeText("取消")
                                        );
                                        customDialog.show();
                                    }
                                });
                            }
                        }
                    }, 300);
                } else {
                    // On first load of type 0, or after a click, the reply is applied at once and
                    // the click flag is consumed.
                    fromUserAction = false;
                    notifyStocksUpdated(requestCode, data, quoteList);
                }
                break;
            // A reply that cannot be parsed is ignored; success reloads the list and failure shows
            // the server's info text.
            case 30://添加自选股
                CommonData cData = JsonResolver.parseCommonData(data);
                if (cData == null) return;
                if (cData.isSuccessBoo()) {
                    requestData();
                } else {
                    ToastTool.showToast(cData.getInfo());
                }
                break;
            case 31://删除自选股
                // Reloads when fewer than 3 rows remain, e.g. 2 rows after a delete; the header is
                // refreshed either way.
                if (StringUtils2.isEmpty(stockList) || stockList.size() < 3) {
                    this.requestData();
                }
                if (headerView != null) headerView.refresh();
                break;
            case 458://请求自选股事件标签
                if (flog != null && !flog.equals(String.valueOf(fragmentType))) {
                    return;
                }
                // Tags are parsed at once when rows exist; otherwise parsing is postponed 500 ms
                // so the list reply can land first, and each reply schedules its own delay.
                if (!StringUtils2.isEmpty(stockList)) {
                    parseSignData(data);
                } else {
                    if (delayHandler == null) {
                        delayHandler = new Handler();
                    }
                    delayHandler.postDelayed(() -> onSignDataReady(data), 500);
                }
                break;
        }
    }

    /**
     * Runs the postponed tag parsing scheduled by updateViewData.
     */
    private void onSignDataReady(String data) {
        parseSignData(data);
    }

    /**
     * Caches the raw reply under 458 and applies it. A logged-out user's tags are cleared first. A
     * non-empty reply list replaces signList, while an empty one keeps the previous tags. The
     * issort value, the banner and, for a resumed type 0, the pop banner are applied. Then
     * eventCacheMap is rebuilt from the database.
     */
    private void parseSignData(String data) {
        if (!UserManager.isLogin()) {
            signList = new ArrayList<>();
        }
        //缓存签标数据
        DaoUtil.getQuoteActivityInstance().saveQuoteCache(458, getClass().getName(), data);
        GetUserStockSign stockSign = JsonResolver.parseObject(data, GetUserStockSign.class);
        if (stockSign != null) {
            int listSize = stockSign.getList() == null ? 0 : stockSign.getList().size();
            if (listSize > 0) {
                signList = stockSign.getList();
            }
            applyAutoRank(stockSign.getIssort());
            setAdData(stockSign.getBanner());
            if (stockSign.getPopbanner() != null &&
                    !StringUtils2.isEmpty(stockSign.getPopbanner().getBannerID()) &&
                    resumedType == 0) {
                PopBannerEvent popBannerEvent = new PopBannerEvent(stockSign.getPopbanner(), true);
                EventBus.getDefault().post(popBannerEvent);
            }
            if (stockAdapter != null) {
                stockAdapter.setSignList(signList);
                if (listSize > 0 && !isScrolling) {
                    stockAdapter.notifyDataSetChanged();
                }
            }
            eventCacheMap.clear();
            for (GetUserStockSign.ListBean singleResult : signList) {
                if (!StringUtils2.isEmpty(singleResult.getEventid())) {
                    // Event id "0" gets no read state. A missing row is inserted with 0 as its
                    // last argument, while a tap in addEventToStock inserts 1.
                    if (!"0".equals(singleResult.getEventid())) {
                        List<MyStockEventCache> cacheList = DaoUtil.getMyStockEventInstance().getStockList(
                                singleResult.getInnercode(), singleResult.getEventid());
                        if (StringUtils2.isEmpty(cacheList)) {
                            MyStockEventCache cache = new MyStockEventCache(singleResult.getInnercode(), singleResult.getEventid(), 0);
                            DaoUtil.getMyStockEventInstance().insertStock(cache);
                            cacheList.add(cache);
                        }
                        String key = singleResult.getInnercode() + singleResult.getEventid();
                        eventCacheMap.put(key, cacheList);
                    }
                }
            }
            if (stockAdapter != null) {
                stockAdapter.setEventCacheMap(eventCacheMap);
            }
        }
    }

    /**
     * 将签标添加至自选列表
     *
     * @param position 自选股列表下标
     */
    private void addEventToStock(int position) {
        int stockListSize = stockList.size();
        if (stockListSize <= 0 || position >= stockListSize) {
            return;
        }
        StockDataContext dataContext = stockList.get(position);
        for (GetUserStockSign.ListBean lb : signList) {
            if (dataContext.getInnerCode().equals(lb.getInnercode())) {
                if (!StringUtils2.isEmpty(lb.getEventid())) {
                    //insert数据库
                    MyStockEventCache cache = new MyStockEventCache(dataContext.getInnerCode(), lb.getEventid(), 1);
                    DaoUtil.getMyStockEventInstance().insertStock(cache);

                    List<MyStockEventCache> cacheList = DaoUtil.getMyStockEventInstance().getStockList(
                            dataContext.getInnerCode(), lb.getEventid());
                    String key = dataContext.getInnerCode() + lb.getEventid();
                    eventCacheMap.put(key, cacheList);
                    stockAdapter.notifyItemChanged(position);
                    break;
                }
            }
        }
        saveSelectedStocks(this.stockList);
        MarketTypeResolver.openStockDetail(dataContext);
    }

    /**
     * 保存当前选择的股票信息
     *
     * @param list 自选股列表数据
     */
    private void saveSelectedStocks(List<StockDataContext> list) {
        List<StockDataContext> stockList = copyList(list);
        for (int i = 0; i < stockList.size(); i++) {
            StockDataContext sdc = stockList.get(i);
            String stockMarket = sdc.getStockMarket();
            if (MarketTypeResolver.isIndexMarket(stockMarket) ||
                    MarketTypeResolver.isPlateMarket(stockMarket)) {
                stockList.remove(sdc);
                i--;
            }
        }
        StockListHolder.getInstance().stockList=stockList;
    }

    /**
     * The menu is one third of the screen wide; the flag is true whenever a group, a column sort
     * or a typed fragment is active. Position -1 shows no menu.
     */
    private void showItemMenu(final View view, final int position) {
        int width = DeviceInfo.screenWidth / 3;
        if (-1 != position) {
            boolean flag = -1 != groupIndex ||
                    -1 != sortOrder ||
                    -1 != sortField || fragmentType != 0;
            StockItemMenu menu = new StockItemMenu(baseActivity, view, position, width, flag, menuHandler);
            menu.show();
        }
    }

    /**
     * 设置行情数据，排序并更新界面
     */
    private void notifyStocksUpdated(int requestCode, String data, List<StockDataContext> quoteList) {
        if (getTipsHelper() != null) {
            getTipsHelper().hideLoading();
        }
        if (isScrolling) {
            return;
        }
        // A separate list, so later clearing or sorting of quoteList does not change the parsed
        // list kept here.
        quoteStocks = new ArrayList<>(quoteList);
        // Must follow parseStockList, because it keeps only the rank keys that this reply put into
        // rankDataMap.
        updateSortConfig(data);
        if (requestCode == 32 && baseActivity != null) {
            baseActivity.stopRefresh(QuoteResolver.refreshId);
        }
        //保存行情缓存数据
        DaoUtil.getQuoteActivityInstance().saveQuoteCache(32, getClass().getName(), data);
        updateIndexData(data);
        if (StringUtils2.isEmpty(quoteList)) {
            stockAdapter.replaceData(quoteList);
            EventBus.getDefault().post(new RefreshEvent(1));
        }
        if (!StringUtils2.isEmpty(stockList)) {
            stockListCopy = stockList;
        }
        OptionalStockManager.saveStockList(quoteList);
        int selectedIndex;
        // Types 1, 2 and 3 map to group positions 0, 1 and 2; type 0 gets -1 and shows every
        // stock.
        if (fragmentType == 1) {
            selectedIndex = 0;
        } else if (fragmentType == 2) {
            selectedIndex = 1;
        } else if (fragmentType == 3) {
            selectedIndex = 2;
        } else {
            selectedIndex = -1;
        }

        if (selectedIndex >= 0) {
            List<StockDataContext> groupList = groupedStocks.get(selectedIndex);
            if (groupList != null) {
                quoteList = groupList;
            } else {
                // Without a group for this type, the list becomes empty and the empty-state path
                // below runs.
                quoteList.clear();
                checkGroupIndex();
            }
        }
        // Empty path: the adapter is cleared, the empty view is shown and the footer removed, then
        // the empty state is chosen.
        if (quoteList.size() <= 0) {
            setStockList(quoteList);
            showEmptyView();
            stockAdapter.removeAllFooterView();
            resolvedStocks = QuoteResolver.filterValidStocks(stockList);
            updateEmptyState();
            checkGroupIndex();
            return;
        }
        //非空状态刷新数据
        resolvedStocks = QuoteResolver.filterValidStocks(stockList);
        if (floatTitleLayout != null) {
            floatTitleLayout.setVisibility(View.VISIBLE);
        }
        if (stockRecyclerView != null) {
            stockRecyclerView.setVisibility(View.VISIBLE);
        }
        if (emptyStockView != null) {
            emptyStockView.setVisibility(View.GONE);
        }
        EmptyStateEvent emptyStateEvent = new EmptyStateEvent(true);
        EventBus.getDefault().post(emptyStateEvent);
        if (networkUnavailableLayout != null) {
            networkUnavailableLayout.setVisibility(View.GONE);
        }
        if (otherEmptyLayout != null) {
            otherEmptyLayout.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new RefreshEvent(2));
        QuoteResolver.pendingStocks = null;
        QuoteResolver.pendingGroups = null;

        baseActivity.showSuccessToast(true, requestCode);

        // groupIndex is a position, so keyAt turns it into the key of groupedStocks.
        if (groupIndex >= 0) {
            List<StockDataContext> groupList = groupedStocks.get(groupedStocks.keyAt(groupIndex));
            if (groupList != null) {
                quoteList = groupList;
            } else {
                checkGroupIndex();
            }
        } else {
            autoRank = SharedPreferencesManager.getInt2(baseActivity, "auto_rank");
            if (autoRank == 1 && fragmentType == 0 &&
                    rankDataMap != null && rankDataMap.size() > 0
                    && autoRankKeys != null) {
                // Smart sort concatenates rank groups in server order; e.g. keys [3,1] put all
                // rank-3 stocks before all rank-1 stocks.
                quoteList = new ArrayList<>();
                for (int i = 0; i < autoRankKeys.size(); i++) {
                    quoteList.addAll(rankDataMap.get(autoRankKeys.get(i)));
                }
                quoteStocks = quoteList;
            }
        }

        // With smart sort visible in type 0, each rank group is sorted on its own and the groups
        // keep their order; otherwise the whole list is sorted.
        if (sortField >= 0) {
            if (fragmentType == 0 && autoRank == 1 && geniusSortLayout != null && geniusSortLayout.getVisibility() == View.VISIBLE) {
                if (rankDataMap != null && rankDataMap.size() > 0 && autoRankKeys != null) {
                    quoteList.clear();
                    for (int i = 0; i < autoRankKeys.size(); i++) {
                        List<StockDataContext> subList = rankDataMap.get(autoRankKeys.get(i));
                        Collections.sort(subList, new StockComparator(sortField, sortOrder));
                        quoteList.addAll(subList);
                    }
                    BullBaoNavigator.trackEvent("autorank", "check");
                }
            } else {
                Collections.sort(quoteList, new StockComparator(sortField, sortOrder));
                BullBaoNavigator.trackEvent("autorank", "cancel");
            }
        }
        setStockList(quoteList);
        //计算头部股票详情文字
        if (headerView != null) {
            headerView.refresh();
        }
    }

    /**
     * 更新指数数据
     */
    private void updateIndexData(String data) {
        try {
            StockIndexData json = JsonResolver.parseObject(data, StockIndexData.class);
            List<StockIndexData.Index> indexList = json.getMindexes();
            if (!StringUtils2.isEmpty(indexList) && indexDialog != null) {
                indexDialog.setIndexList(indexList);
            }
            if (json.getUserIndex() != null && headerView != null && headerView.getCurrentIndex() == null) {
                headerView.setCurrentIndex(json.getUserIndex());
            }
            if (headerView != null) {
                headerView.setIndexList(indexList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新智能排序配置数据（autorank、autonum）
     */
    private void updateSortConfig(String data) {
        try {
            JSONObject object = new JSONObject(data);
            if (!object.isNull("autorank") && !object.opt("autorank").equals("")) {
                JSONArray array = object.getJSONArray("autorank");
                autoRankKeys = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    int key = Integer.parseInt((String) array.get(i));
                    boolean flag = false;
                    for (int j = 0; j < rankDataMap.size(); j++) {
                        if (rankDataMap.keyAt(j) == key) {
                            flag = true;
                        }
                    }
                    if (flag) {
                        autoRankKeys.add(key);
                    }
                }
            }
            if (!object.isNull("autonum")) {
                autoNum = object.getInt("autonum");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新空状态数据
     */
    private void updateEmptyState() {
        if (StringUtils2.isEmpty(resolvedStocks) || fragmentType != 0) {
            if (fragmentType == 0) {
                hideStockList();
            } else {
                if (emptyStockView != null) {
                    emptyStockView.setVisibility(View.GONE);
                }
                if (floatTitleLayout != null) {
                    floatTitleLayout.setVisibility(View.GONE);
                }
                showOtherEmptyView();
                EmptyStateEvent emptyStateEvent = new EmptyStateEvent(true);
                EventBus.getDefault().post(emptyStateEvent);
            }
        } else {
            if (networkUnavailableLayout != null) {
                networkUnavailableLayout.setVisibility(View.GONE);
            }
            //自选股少于6只时隐藏列表并显示空视图
            if (resolvedStocks.size() < 6) {
                hideStockList();
            } else {
                if (stockRecyclerView != null) {
                    stockRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Inflates the stub on first use; the icon, the text and the skin color (1 selects the night
     * color) are set on every call, and a tap opens the search screen.
     */
    private void showOtherEmptyView() {
        if (otherEmptyLayout == null) {
            if (viewStubOtherEmptyLayout != null) {
                otherEmptyLayout = (LinearLayout) viewStubOtherEmptyLayout.inflate();
                otherEmptyImage = (ImageView) otherEmptyLayout.findViewById(R.id.emptyDataImg);
                otherEmptyText = (TextView) otherEmptyLayout.findViewById(com.talrevel.stock.R.id.emptytext);
            }
        } else {
            otherEmptyLayout.setVisibility(View.VISIBLE);
        }
        otherEmptyImage.setImageResource(R.drawable.market_addicon);
        otherEmptyText.setText("添加股票");
        if (MyApplication.skinType == 1) {
            otherEmptyText.setTextColor(baseActivity.getResColor(R.color.C3_skin_night));
        } else {
            otherEmptyText.setTextColor(baseActivity.getResColor(R.color.C3_skin));
        }
        otherEmptyLayout.setOnClickListener(v -> {
            onAddStockClick(v);
        });
    }

    private void onAddStockClick(View view) {
        baseActivity.moveNextActivity(LocalSearchActivity.class, null);
    }

    /**
     * Hides the list and the floating title row, then shows the empty view.
     */
    private void hideStockList() {
        if (stockRecyclerView != null) {
            stockRecyclerView.setVisibility(View.GONE);
        }
        if (floatTitleLayout != null) {
            floatTitleLayout.setVisibility(View.GONE);
        }
        showEmptyView();
    }

    /**
     * Shows the empty view, registers this fragment for its add callbacks and posts
     * EmptyStateEvent(false) to other listeners.
     */
    private void showEmptyView() {
        if (stockRecyclerView != null) {
            stockRecyclerView.setVisibility(View.GONE);
        }
        if (emptyStockView != null) {
            emptyStockView.setVisibility(View.VISIBLE);
            emptyStockView.setFuncBack(this);
            EmptyStateEvent emptyStateEvent = new EmptyStateEvent(false);
            EventBus.getDefault().post(emptyStateEvent);
        }
    }

    /**
     * 设置空视图的广告数据
     *
     * @param tags 广告数据
     */
    public void setAdData(ADLinkData tags) {
        if (emptyStockView != null) {
            emptyStockView.setAdData(tags,baseActivity);
        }
    }

    /**
     * Resets when the selected group no longer exists, e.g. groupIndex 2 with 2 groups, and
     * re-requests the list.
     */
    private void checkGroupIndex() {
        if (groupIndex >= groupedStocks.size()) {
            groupIndex = -1;
            resetSortState();
        }
    }

    /**
     * Subscriptions are built once; stocks whose delay is "1" are skipped. The socket is started
     * or revived after every list update.
     */
    public void prepareQuoteMessages(List<StockDataContext> stocks) {
        if (quoteMessages == null) {
            quoteMessages = new ArrayList<>();
            for (StockDataContext data : stocks) {
                QuoteMessage message = new QuoteMessage();
                message.setStockCode(data.getStockCode());
                message.setStockMarket(data.getStockMarket());
                if (!"1".equals(data.getDelay())) {//跳过延时行情的股票
                    quoteMessages.add(message);
                }
            }
        }
        initQuoteSocket();
    }

    /**
     * Reconnects when there is no client or it is disconnected, closing the old one first. The
     * subscription is sent from onConnected, not here.
     */
    private void initQuoteSocket() {
        boolean needReConnect = false;
        if (quoteSocketClient == null) {
            needReConnect = true;
        } else if (!quoteSocketClient.isConnected()) {
            needReConnect = true;
        }

        if (needReConnect) {
            if (quoteSocketClient != null) {
                quoteSocketClient.close();
            }
            quoteSocketClient = new QuoteSocketClient();
            quoteSocketClient.init("push.example",
                    8991, QuoteProtocol.heartbeat());
            quoteSocketClient.setListener(this);
            quoteSocketClient.connect();
        }
    }

    /**
     * Nothing is sent without a client or with no subscribable stocks.
     */
    private void sendQuoteSubscribe() {
        if (quoteSocketClient == null || quoteMessages == null || quoteMessages.size() <= 0) {
            return;
        }
        quoteSocketClient.send(QuoteProtocol.subscribe(106, quoteMessages));

    }

    /**
     * Adds a stock picked in the empty view through request 30, passing the current smart-sort
     * mode; the reply is handled in updateViewData.
     */
    @Override
    public void onAddStock(String innerCode, String stockCode, String market) {
        OptionalStockManager.requestOptional(baseActivity, 30, innerCode, stockCode, autoRank, market);
    }

    /**
     * Only type 106 updates prices; other types, including heartbeat type 2, cause no change.
     */
    @Override
    public void onMessage(String data) {
        QuoteMessage quoteMessage = QuoteProtocol.parse(data);
        if (quoteMessage.getType() == 106) { //实时行情
            updateQuote(quoteMessage);
        } else if (quoteMessage.getType() != 2) { //非心跳包（2）
            quoteMessage.getType();
        }
    }

    /**
     * Every row with the pushed inner code is patched, as the loop does not stop at the first
     * match. While scrolling, only the row objects change and the adapter is not touched.
     */
    private void updateQuote(QuoteMessage quoteMessage) {
        if (stockList == null || stockList.size() <= 0 || quoteMessage == null) {
            return;
        }
        for (int i = 0; i < stockList.size(); i++) {
            if (stockList.get(i).getInnerCode().equals(quoteMessage.getInnerCode())) {
                StockDataContext stockContext = stockList.get(i);
                stockContext.setStockCode(quoteMessage.getStockCode());
                stockContext.setNewPrice(quoteMessage.getNewPrice());
                stockContext.setChangeRate(quoteMessage.getChangeRate());
                stockContext.setChangeRateShow(quoteMessage.getChangeRateShow());
                stockContext.setUspqphshow(quoteMessage.getUspqphshow());
                stockContext.setUspx(quoteMessage.getUspx());
                stockContext.setUsupdownrate(quoteMessage.getUsupdownrate());
                stockList.set(i, stockContext);
                if (!isScrolling) {
                    stockAdapter.setData(i, stockContext);
                    stockAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Runs on each connection, so every reconnect subscribes again.
     */
    @Override
    public void onConnected() {
        sendQuoteSubscribe();
    }

    @Override
    public void onExposeChanged(boolean showExpose) {
    }

    /**
     * Drops pending menu actions and postponed tag parses, then closes the socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (menuHandler != null) {
            menuHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (quoteSocketClient != null) {
            quoteSocketClient.close();
            quoteSocketClient = null;
        }
    }

    /**
     * The empty view's add button opens the search screen.
     */
    @Override
    public void onAddClick() {
        baseActivity.moveNextActivity(LocalSearchActivity.class, null);
    }

    private void initExtras() {
    }

}
