/*
 * Drives the watchlist edit screen, which has two tabs: one to select, delete, pin and
 * drag-reorder the saved stocks, and one to show, hide and reorder the quote columns. initData
 * looks up the views, builds both adapters, loads OptionalStockManager.stockList through
 * setStockList and attaches the listeners and drag helpers. Row widgets carry their bind-time
 * position or checkbox as view tags, and the shared clickListener and checkChangeListener read
 * those tags to act on stockList and selectedStocks. The finish button submits either the stock
 * order or the column settings, depending on currentTab. Deletion is confirmed through a dialog,
 * and pendingAction records which request onDialogClick sends.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.kotlinData.MyStockTitle;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.SlipButton;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;

import app.network.RxHttp;
import json2.JsonParser;
import util3.DialogHelper;
import util3.NetworkUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyStockEditActivity extends SystemBasicShareActivity {


    /**
     * Bottom "select all" box; checkChangeListener keeps its state in step with selectedStocks in
     * both directions.
     */
    private CheckBox allCheckBox;
    private boolean allChecked;
    /**
     * Replaced by setStockList with the list passed in; every position tag, drag swap and
     * pin-to-top indexes into this list.
     */
    private List<StockDataContext> stockList = new ArrayList<>();
    /**
     * Membership is tested with contains when binding, so a row shows as checked only when an
     * equal StockDataContext is in this list.
     */
    private List<StockDataContext> selectedStocks = new ArrayList<StockDataContext>();// 选择删除的股票

    private TextView alertText, topText, percentText, deleteText;
    private RelativeLayout deleteLayout;
    private TextView deleteButton;
    RecyclerView stockListView;
    ItemTouchHelper stockTouchHelper, titleTouchHelper;

    private StockEditAdapter stockAdapter;
    /**
     * Read from the "auto_rank" preference; when it is 1, stocks are grouped by rankmarket, so
     * drags and pin-to-top stay inside a group.
     */
    private int rankMode = 0;
    private int requestType = 0;

    @BindView(R.id.editStockLayout)
    LinearLayout editStockLayout;
    @BindView(R.id.sortStockTitleLayout)
    LinearLayout sortStockTitleLayout;
    @BindView(R.id.editStockSortTab)
    TabLayoutIndicatorWidthCustom editStockSortTab;
    @BindView(R.id.titleEditRecyclerView)
    RecyclerView titleEditRecyclerView;

    /**
     * 0 while the stock tab is shown and 1 for the title tab; the finish button uses it to choose
     * what to submit.
     */
    private int currentTab = 0;
    /**
     * Null-checked before its title string is added to the offline title names in submitTitleSort.
     */
    private MyStockTitle stockTitle;
    /**
     * Order and visibility flags that the title drag helper and the slip switches change, and that
     * submitTitleSort reads in list order.
     */
    private List<MyStockTitle.Title> titles;
    private StockTitleAdapter titleAdapter;


    /**
     * Order matters here: stockAdapter must exist before setStockList, because setStockList calls
     * it, and the ButterKnife fields must already be bound for initTitleList and setEvent.
     */
    private void initData() {
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        stockListView = (RecyclerView) findViewById(R.id.dataListView);
        rankMode = SharedPreferencesManager.getInt2(this, "auto_rank");
        requestType = initRequest.getType();
        titleNameView.setText("编辑自选");
        titleRefreshBtn.setVisibility(View.GONE);
        talkBtn.setVisibility(View.VISIBLE);
        talkText.setText("完成");
        // Skin mode 1 gets white text on the finish button; any other mode gets black text.
        if (MyApplication.SKIN_MODE == 1) {
            talkText.setTextColor(getResColor(R.color.white));
        } else {
            talkText.setTextColor(getResColor(R.color.color_black_text));
        }
        talkBtn.setOnClickListener(clickListener);
        deleteLayout = findViewById(R.id.delLayout);
        allCheckBox = findViewById(R.id.allCheck);
        deleteButton = findViewById(R.id.delBtn);
        deleteButton.setOnClickListener(clickListener);

        // Starts unclickable; showText makes it clickable only once at least one stock is
        // selected.
        deleteButton.setClickable(false);
        deleteText = findViewById(R.id.delText);
        deleteText.setOnClickListener(clickListener);
        allCheckBox.setOnCheckedChangeListener(checkChangeListener);
        alertText = findViewById(R.id.alertText);
        topText = findViewById(R.id.topText);
        percentText = findViewById(R.id.pText);

        stockListView.setFocusableInTouchMode(false);
        stockAdapter = new StockEditAdapter(MyStockEditActivity.this);
        stockAdapter.setDataList(stockList);
        stockListView.setAdapter(stockAdapter);
        stockListView.setLayoutManager(new LinearLayoutManager(this));

        initTitleList();
        // Adopts the manager's list itself, not a copy, so swaps and removals here act on that
        // list.
        setStockList(OptionalStockManager.stockList);
        applyFontSize();
        setEvent();
    }

    private void initTitleList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        titleEditRecyclerView.setLayoutManager(linearLayoutManager);

        titleAdapter = new StockTitleAdapter(R.layout.item_edit_stocktitle);
        titleEditRecyclerView.setAdapter(titleAdapter);
    }


    /**
     * Big-font mode shrinks the three column header labels to 12sp.
     */
    private void applyFontSize(){
        if(isBigFont()){
            alertText.setTextSize(12);
            topText.setTextSize(12);
            percentText.setTextSize(12);
        }
    }

    private void setEvent(){
        // Disables the list while its first visible child's top is negative, that is, while it is
        // partly scrolled off. A top of -20 disables it; a top of 0, or an empty list, keeps it
        // enabled.
        stockListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int scrollY = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View c = recyclerView.getChildAt(0);
                    scrollY = c.getTop();
                }
                stockListView.setEnabled(scrollY >= 0);
            }
        });
        // Long-press drag and swipe are both off, so a drag only starts when a row's positionBtn
        // calls startDrag.
        stockTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder) {
                // Only vertical dragging is allowed; the swipe flags are zero.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            // After a drop, the alpha is reset and every row is rebound, so the position tags set
            // in bindStock match the new order. The rebind is skipped while RecyclerView is
            // computing layout, because notifying during layout throws.
            @Override
            public void clearView(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setAlpha(1.0f);
                if (!recyclerView.isComputingLayout()) {
                    stockAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder source,
                                  RecyclerView.ViewHolder target) {
                if (source.getItemViewType() != target.getItemViewType()) {
                    return false;
                }
                // In rank mode a move is refused across groups. With a source rankmarket of 2 and
                // a target of 3, onMove returns false and the row stays put.
                if (rankMode == 1) {
                    int sourceId = source.getAdapterPosition();
                    int targetId = target.getAdapterPosition();
                    int rankmarket1 = stockList.get(sourceId).getRankmarket();
                    int rankmarket2 = stockList.get(targetId).getRankmarket();
                    if (rankmarket1 != rankmarket2) {
                        return false;
                    }
                    // Swaps the entries in stockList before notifying, so the data already matches
                    // what the animation shows.
                    Collections.swap(stockList, source.getAdapterPosition(),
                            target.getAdapterPosition());
                } else {
                    Collections.swap(stockList, source.getAdapterPosition(),
                            target.getAdapterPosition());
                }
                stockAdapter.notifyItemMoved(source.getAdapterPosition(),
                        target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder,
                                 int direction) {
                stockList.remove(viewHolder.getAdapterPosition() - 1);
                stockAdapter.notifyItemRemoved(viewHolder.getAdapterPosition() - 1);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                          int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onChildDraw(Canvas c,
                                    RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState,
                                    boolean isCurrentlyActive) {
                // During a swipe the row fades with distance: dX 150 on a 600-pixel-wide row gives
                // alpha 0.75. Drags use the default drawing.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                    viewHolder.itemView.setTranslationX(dX);
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }
        });
        stockTouchHelper.attachToRecyclerView(stockListView);

        // Tab 0 shows the stock editor; any other tab shows the title sorter. currentTab records
        // which one is showing.
        editStockSortTab.addOnTabSelectedListener(new TabLayoutIndicatorWidthCustom.TabSelectedListener() {
            @Override
            public void onTabSelected(TabLayoutIndicatorWidthCustom.Tab tab) {
                if (tab.getPosition() == 0) {
                    sortStockTitleLayout.setVisibility(View.GONE);
                    editStockLayout.setVisibility(View.VISIBLE);
                    currentTab = 0;
                } else {
                    sortStockTitleLayout.setVisibility(View.VISIBLE);
                    editStockLayout.setVisibility(View.GONE);
                    currentTab = 1;
                }
            }

            @Override
            public void onTabUnselected(TabLayoutIndicatorWidthCustom.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayoutIndicatorWidthCustom.Tab tab) {

            }
        });


        setupTitleEvents();

    }

    /**
     * Sets up the same drag-by-handle behaviour as the stock list, but for the titles list and
     * without any rank grouping.
     */
    private void setupTitleEvents() {
        titleEditRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Same rule as the stock list: the list is disabled while its first child's top is
                // negative.
                int scrollY = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View c = recyclerView.getChildAt(0);
                    scrollY = c.getTop();
                }
                titleEditRecyclerView.setEnabled(scrollY >= 0);
            }
        });
        new NestedScrollView(this).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
        titleTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void clearView(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setAlpha(1.0f);
                if (!recyclerView.isComputingLayout()) {
                    titleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder source,
                                  RecyclerView.ViewHolder target) {
                if (source.getItemViewType() != target.getItemViewType()) {
                    return false;
                }
                // Because the swap happens in titles, the dragged order is exactly the order
                // submitTitleSort sends.
                Collections.swap(titles, source.getAdapterPosition(),
                        target.getAdapterPosition());
                titleAdapter.notifyItemMoved(source.getAdapterPosition(),
                        target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder,
                                 int direction) {
                titles.remove(viewHolder.getAdapterPosition() - 1);
                titleAdapter.notifyItemRemoved(viewHolder.getAdapterPosition() - 1);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                          int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onChildDraw(Canvas c,
                                    RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState,
                                    boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                    viewHolder.itemView.setTranslationX(dX);
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }
        });
        titleTouchHelper.attachToRecyclerView(titleEditRecyclerView);
    }

    /**
     * Moves one stock to the front and leaves redrawing to the caller. An empty list or a position
     * past the end changes nothing. In rank mode the stock goes to the first slot of its group.
     * For [A(1), B(2), C(2)], pinning C at 2 finds index 1, removes C and inserts it there, giving
     * [A, C, B].
     */
    private void moveToTop(int position) {
        if (StringUtils2.isEmptyList(stockList)) {
            return;
        }
        if (position >= stockList.size()) {
            return;
        }
        StockDataContext tmp = stockList.get(position);
        if (rankMode == 1) {
            // The item is still in the list at this point, so the search finds an index no greater
            // than position. That index is therefore never -1, and removing the item does not
            // shift it.
            int market = indexOfRankMarket(tmp.getRankmarket());
            stockList.remove(position);
            stockList.add(market, tmp);
        } else {
            stockList.remove(position);
            stockList.add(0, tmp);
        }
    }

    /**
     * Linear scan that returns the first index whose rankmarket matches, or -1 when the list is
     * empty or nothing matches.
     */
    private int indexOfRankMarket(int rankmarket) {
        if (!StringUtils2.isEmptyList(stockList)) {
            for (int i = 0; i < stockList.size(); i++) {
                int t = stockList.get(i).getRankmarket();
                if (rankmarket == t) {
                    return i;
                }
            }
        }
        return -1;
    }


    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.mystockedit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which reads the @BindView fields.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * One listener for both the row buttons and the bottom and title bars; it dispatches on the
     * view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.topBtn) {
                // The tag is the position the row had when it was last bound.
                int position = (Integer) v.getTag();
                moveToTop(position);
                stockAdapter.notifyDataSetChanged();
                ToastTool.showToast("已置顶");
            } else if (id == R.id.delBtn) {
                // Records that the dialog's confirmation should run the deletion of
                // selectedStocks.
                pendingAction = 1;
                DialogHelper.showAlertDialog("是否删除?", true, "删除");
            } else if (id == R.id.talkBtn) {
                //完成
                if (currentTab == 0) {
                    // With no stocks left there is nothing to submit, so the screen simply closes.
                    if (stockList.size() <= 0) {
                        finish();
                        return;
                    }
                    if (rankMode == 1) {

                        if (requestType != 0) {

                        }
                    }

                    // Sends the current stockList order as joined fund codes. The screen closes
                    // only on success; otherwise it stays open and shows the server's info text.
                    OptionalStockManager.sendStockRequestWithCallback(MyStockEditActivity.this, 96, OptionalStockManager.joinFundCodes(stockList), "", new RxHttp.ResultCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            CommonData commonData = JsonParser.parseCommonData(result);
                            ToastTool.showToast(commonData.getInfo());
                            if (commonData.isSuccessBoo()) {
                                finish();
                            }
                        }
                    });
                } else {
                    submitTitleSort();
                }


            } else if (id == R.id.stockLayout) {
                // The row's tag is its checkbox. Toggling it fires checkChangeListener, which
                // updates selectedStocks before the rebind and the bar refresh.
                CheckBox checkBox = (CheckBox) v.getTag();
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                stockAdapter.notifyDataSetChanged();
                showText(selectedStocks);
            } else if (id == R.id.delText) {
                // Toggles select-all. setChecked already runs the listener, but the explicit clear
                // here also empties the selection on uncheck when not every stock was selected,
                // which the listener alone would not do.
                if (allCheckBox.isChecked()) {
                    allCheckBox.setChecked(false);
                    selectedStocks.clear();
                } else {
                    allCheckBox.setChecked(true);
                    selectedStocks.clear();
                    selectedStocks.addAll(stockList);
                }
                stockAdapter.notifyDataSetChanged();
                showText(selectedStocks);
            }

        }
    };

    /**
     * Builds two comma lists. hide holds the ids of titles switched off; sort starts with 1,2,3
     * and then lists every title id in order. For ids 5 (shown), 7 (hidden) and 9 (hidden) this
     * gives hide "7,9" and sort "1,2,3,5,7,9".
     */
    private void submitTitleSort() {
        StringBuilder hideTitleIdStr = new StringBuilder();
        StringBuilder sortTitleIdStr = new StringBuilder();
        sortTitleIdStr.append("1").append(",").append("2").append(",").append("3");
        if (!StringUtils2.isEmptyList(titles)) {
            for (int i = 0; i < titles.size(); i++) {
                MyStockTitle.Title title = titles.get(i);
                if (!title.isVisible()) {
                    // Puts a comma only before the second and later hidden ids.
                    if (!StringUtils2.isEmptyText(hideTitleIdStr.toString())) {
                        hideTitleIdStr.append(",");
                    }
                    hideTitleIdStr.append(title.getId());
                }
                sortTitleIdStr.append(",");
                sortTitleIdStr.append(title.getId());

            }
        }
        List<KeyValueData> initR = new ArrayList<>();
        ActivityRequestContext currentRequest = new ActivityRequestContext();
        currentRequest.setRequestID(872);
        initR.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        initR.add(new KeyValueData("hide", hideTitleIdStr.toString()));
        initR.add(new KeyValueData("sort", sortTitleIdStr.toString()));
        currentRequest.setKeyValueDatas(initR);
        // The response is handled by MyStockEditCallback; the offline branch below runs without
        // waiting for it.
        RxHttp.request(872, initR, MyStockTitle.Info.class, new MyStockEditCallback(this));
        // without a network connection the title settings are stored locally
        if (!NetworkUtils.isConnected()) {
            StringBuilder titleID = new StringBuilder();

            // Fixed names for the first three columns, followed by stockTitle's names when
            // stockTitle is set.
            titleID.append("最新,涨幅,涨跌,");
            if (stockTitle != null) {
                titleID.append(stockTitle.getTitleStr());
            }
            SharedPreferencesManager.putString(this, "MYSTOCK_TITLES_IDS", sortTitleIdStr.toString());
            SharedPreferencesManager.putString(this, "MYSTOCK_TITLES", titleID.toString());
            SharedPreferencesManager.putString(this, "MYSTOCK_TITLES_OFF_NET_HIDE", hideTitleIdStr.toString());
            SharedPreferencesManager.putString(this, "MYSTOCK_TITLES_OFF_NET_SORT", sortTitleIdStr.toString());
            finish();
        }
    }

    public static void dispatchTitleInfo(MyStockEditActivity activity, MyStockTitle.Info info) {
        // Static entry point that forwards a request-872 result to this activity's instance
        // method.
        activity.applyTitleInfo(info);
    }

    private void applyTitleInfo(MyStockTitle.Info info) {
        // Closes the screen only when the status is "success"; otherwise the screen stays open and
        // shows the returned info.
        if (info.getStatus().equals("success")) {
            finish();
        } else {
            ToastTool.showToast(info.getInfo());
        }
    }

    /**
     * Keeps the reference it is given, so later edits change the caller's list. It needs
     * stockAdapter to exist already.
     */
    public void setStockList(List<StockDataContext> stockList) {

        this.stockList = stockList;
        stockAdapter.setDataList(stockList);
        stockAdapter.notifyDataSetChanged();
    }

    /**
     * Also fires on programmatic setChecked calls, including the ones made while binding rows, so
     * every step must tolerate repeats.
     */
    CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.allCheck) {
                // Unchecking select-all clears the selection only when every stock was selected.
                // With 5 stocks, unchecking one row drops the selection to 4, and the resulting
                // select-all uncheck leaves those 4 alone.
                if (!isChecked) {
                    allChecked = false;
                    if (selectedStocks.size() == stockList.size()) {
                        selectedStocks.clear();
                    }
                } else {
                    allChecked = true;
                    selectedStocks.clear();
                    selectedStocks.addAll(stockList);
                }
                stockAdapter.notifyDataSetChanged();
            } else if (id == R.id.stockBox) {
                // Position tag set in bindStock; it indexes stockList.
                int position = (Integer) buttonView.getTag();
                StockDataContext stock = stockList.get(position);

                if (isChecked) {
                    // The contains check stops repeat adds when rebinding re-checks a row that is
                    // already selected.
                    if (!selectedStocks.contains(stock)) {
                        selectedStocks.add(stock);
                    }
                    // When the last unselected row is checked, select-all turns on, and its
                    // listener refills selectedStocks with the same full list.
                    if (selectedStocks.size() == stockList.size()) {
                        allCheckBox.setChecked(true);
                    }
                } else {
                    selectedStocks.remove(stock);
                    allCheckBox.setChecked(false);
                }
                showText(selectedStocks);
            }
        }

    };

    /**
     * A null or empty list greys the delete button and makes it unclickable. Otherwise it shows
     * the count, so 3 selections read "删除(3)", in red and clickable.
     */
    public void showText(List<StockDataContext> list) {
        if (list != null && list.size() > 0) {
            deleteLayout.setVisibility(View.VISIBLE);
            deleteButton.setText("删除(" + list.size() + ")");
            deleteButton.setTextColor(getResColor(R.color.color_main_red));
            deleteButton.setClickable(true);
        } else {
            deleteButton.setTextColor(getResColor(R.color.C4_skin));
            deleteButton.setText("删除");
            deleteButton.setClickable(false);

        }
    }

    /**
     * Chooses what onDialogClick sends: 1 runs the selected-stock request and 2 runs the request
     * with empty codes.
     */
    private int pendingAction = 0;

    @Override
    public void onDialogClick() {
        if (pendingAction == 1) { // 删除
            // Sends the joined codes of selectedStocks. On success they are removed from stockList
            // and the manager, the selection and the bar are reset, and the screen closes if no
            // stocks remain.
            OptionalStockManager.sendStockRequestWithCallback(MyStockEditActivity.this, 31, OptionalStockManager.joinFundCodes(selectedStocks), "", new RxHttp.ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    CommonData commonData = JsonParser.parseCommonData(result);
                    ToastTool.showToast(commonData.getInfo());
                    if (commonData.isSuccessBoo()) {
                        stockList.removeAll(selectedStocks);
                        stockAdapter.notifyDataSetChanged();
                        OptionalStockManager.removeStocks(selectedStocks);
                        selectedStocks.clear();
                        showText(selectedStocks);
                        if (stockList.size() <= 0) {
                            finish();
                        }
                    }
                }
            });
        } else if (pendingAction == 2) {

            // Sends no codes. On success it empties both the local list and the manager list,
            // resets the selection and closes the screen.
            OptionalStockManager.sendStockRequestWithCallback(MyStockEditActivity.this, 95, "", "", new RxHttp.ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    CommonData commonData = JsonParser.parseCommonData(result);
                    ToastTool.showToast(commonData.getInfo());
                    if (commonData.isSuccessBoo()) {
                        stockList.clear();
                        stockAdapter.notifyDataSetChanged();
                        OptionalStockManager.clearList(0);

                        selectedStocks.clear();
                        showText(selectedStocks);
                        finish();
                    }
                }
            });

        }
    }

    /**
     * Handles responses delivered through the base class. Ids 32 and 47 are ignored. For 31, 95
     * and 96 a success applies the same local changes as the dialog callbacks, and a failure shows
     * a message specific to that id.
     */
    @Override
    public void updateViewData(int requestId, String response) {
        super.updateViewData(requestId, response);
        if (requestId == 32 || requestId == 47) {

        } else if (requestId == 95 || requestId == 31 || requestId == 96) {
            if (JsonParser.isSuccess(response)) {
                if (requestId == 31) {
                    stockList.removeAll(selectedStocks);
                    stockAdapter.notifyDataSetChanged();
                    OptionalStockManager.removeStocks(selectedStocks);
                    selectedStocks.clear();
                    showText(selectedStocks);
                    if (stockList.size() <= 0) {
                        finish();
                    }
                } else if (requestId == 95) {
                    stockList.clear();
                    stockAdapter.notifyDataSetChanged();
                    OptionalStockManager.clearList(0);

                    selectedStocks.clear();
                    showText(selectedStocks);
                    finish();
                } else {
                    finish();
                }
            } else {

                if (requestId == 95) {
                    ToastTool.showToast("清空自选失败");
                } else if (requestId == 31) {
                    ToastTool.showToast("删除自选失败");
                } else {
                    ToastTool.showToast("提交自选失败");
                }
            }

        }
    }

    /**
     * Binds each title row's name, help icon, slip switch and drag handle; the switch writes
     * straight into the Title item.
     */
    public class StockTitleAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MyStockTitle.Title, BaseViewHolder> {
        public StockTitleAdapter(int resId) {
            super(resId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final MyStockTitle.Title item) {
            helper.setText(R.id.titleText, item.getName());
            SlipButton slipbutton = helper.getView(R.id.splitbutton);
            // The help icon is shown only when the title has a non-empty help URL.
            if (!TextUtils.isEmpty(item.getHelpUrl())) {
                helper.setVisible(R.id.nameQuest, true);
            } else {
                helper.setGone(R.id.nameQuest, false);
            }
            if (item.isVisible()) {
                slipbutton.setCheck(true);
            } else {
                slipbutton.setCheck(false);
            }
            // Flipping the switch sets the item's visible flag, which decides whether
            // submitTitleSort puts its id in the hide list.
            slipbutton.SetOnChangedListener((isChecked) -> setSlipChecked(slipbutton, item, isChecked));
            helper.getView(R.id.positionBtn).setOnTouchListener((View v, MotionEvent event) -> onTitleTouch(helper, v, event));
            helper.getView(R.id.nameQuest).setOnClickListener((View v) -> openHelp(item, v));
        }

        private void setSlipChecked(SlipButton slipbutton, MyStockTitle.Title item, boolean isChecked) {
            slipbutton.setCheck(isChecked);
            if (isChecked) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        }

        /**
         * Any touch on the handle starts a drag right away; it returns false so the touch is not
         * consumed.
         */
        private boolean onTitleTouch(BaseViewHolder helper, View v, MotionEvent event) {
            titleTouchHelper.startDrag(helper);
            return false;
        }

        private void openHelp(MyStockTitle.Title item, View v) {
            AppNavigator.openWebUrl(item.getHelpUrl());
        }
    }

    /**
     * Reads the activity's stockList and selectedStocks directly, both for binding and for
     * counting rows.
     */
    private class StockEditAdapter extends RecyclerListBaseAdapter<StockDataContext> {

        private LayoutInflater inflater;

        public StockEditAdapter(Context mContext) {
            inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StockViewHolder(inflater.inflate(R.layout.stockedititem,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindStock(holder, position);
        }


        private void bindStock(RecyclerView.ViewHolder holder, final int position) {
            StockViewHolder viewHolder = (StockViewHolder) holder;
            // With a null or empty list the holder is left unbound.
            if (stockList != null && stockList.size() > 0) {
                StockDataContext item = stockList.get(position);
                // Tags record the bind-time position; the full rebind in clearView refreshes them
                // after a drag.
                viewHolder.checkBox.setTag(position);
                // The listener is attached before setChecked below, so restoring the checked state
                // also passes through checkChangeListener.
                viewHolder.checkBox.setOnCheckedChangeListener(checkChangeListener);
                viewHolder.stockLayout.setTag(viewHolder.checkBox);
                viewHolder.stockLayout.setOnClickListener(clickListener);
                if (selectedStocks.contains(item)) {
                    // 当这个股票存在于选中股票中时
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
                // Names longer than 6 characters drop to 14sp. "ABCDEFG" has 7, so it gets 14; a
                // 6-character name stays at 16.
                if (item.getStockName().length() > 6) {
                    viewHolder.stockName.setTextSize(14);
                } else {
                    viewHolder.stockName.setTextSize(16);
                }
                viewHolder.stockName.setText(item.getStockName());
                viewHolder.stockCode.setText(item.getFundCode());

                viewHolder.alertBtn.setTag(position);
                viewHolder.alertBtn.setOnClickListener(clickListener);
                // For non-tradable markets the alert button is hidden but keeps its space, so the
                // rows stay aligned.
                if (StockMarketUtils.isNonTradable(item.getStockMarket())) {
                    viewHolder.alertBtn.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.alertBtn.setVisibility(View.VISIBLE);
                }

                viewHolder.topBtn.setTag(position);
                viewHolder.topBtn.setOnClickListener(clickListener);

                viewHolder.positionBtn.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touching the handle starts the stock drag helper on this row at once.
                        stockTouchHelper.startDrag(holder);
                        return false;
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return stockList == null ? 0 : stockList.size();
        }

        class StockViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;
            TextView stockName;
            TextView stockCode;
            ImageView alertBtn;
            ImageView topBtn;
            ImageView positionBtn;
            LinearLayout stockLayout;

            public StockViewHolder(View itemView) {
                super(itemView);
                bindViews(this, itemView);
            }
        }

        /**
         * Fills the holder's fields from the inflated stockedititem layout.
         */
        private void bindViews(StockViewHolder holder, View view) {
            holder.checkBox = view.findViewById(R.id.stockBox);
            holder.stockName = view.findViewById(R.id.stockName);
            holder.stockCode = view.findViewById(R.id.stockCode);
            holder.alertBtn = view.findViewById(R.id.alertBtn);
            holder.topBtn = view.findViewById(R.id.topBtn);
            holder.positionBtn = view.findViewById(R.id.positionBtn);
            holder.stockLayout = view.findViewById(R.id.stockLayout);
        }
    }

}
