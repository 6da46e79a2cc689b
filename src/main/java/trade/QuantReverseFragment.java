/*
 * Shows a paged list of stocks of one pageType, lets the user add a stock to the optional list,
 * and opens a stock's page on tap. Pages are requested with id 641 and a 1-based pageIndex. Page
 * replies, and the reply to an add (code 30), arrive as CodeMessage events in onUpdateData, not in
 * updateViewData. Page 1 replaces the rows and later pages append them; a tappable text line, not
 * scrolling, fetches the next page. Each row's isStock flag is kept current by the add reply and
 * by ACTION_MY_STOCK_UI broadcasts.
 */
package trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantReverseItemData;
import com.talrevel.stock.data.entity.QuantReverseResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.model.CodeMessage;
import app.model.FlagTextValue;
import app.color.QuoteFormatter;
import util3.StringUtils2;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuantReverseFragment extends BaseRecyclerFragment {

    private TextView loadMoreText;
    /**
     * Set by setLoadMoreState from the size of the last page. While it is false, taps on the
     * load-more text do nothing.
     */
    boolean hasMore = true;

    private void onLoadMoreClick(View v) {
        if (hasMore) {
            pullUpRefresh();
        }
    }

    private QuantReverseAdapter listAdapter;
    /**
     * Sent as the type parameter and compared with each reply's type, so each instance ignores
     * page replies meant for instances of another type on the same event bus.
     */
    private String pageType;
    private int pageIndex;
    private int pageSize = 20;
    StockChangeReceiver stockReceiver;
    View noDataLayout;
    /**
     * Inner code of the last stock whose add icon was tapped; the code-30 reply is matched to rows
     * by this value.
     */
    String selectedInnerCode;

    /**
     * The type must not be null, because onUpdateData calls pageType.equals on every page reply.
     */
    public static QuantReverseFragment newInstance(String type) {
        Bundle args = new Bundle();
        QuantReverseFragment fragment = new QuantReverseFragment();
        args.putString("pageType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reverse_fragment;
    }

    @Override
    public void updateViewData(int requestId, String entity, String exParams) {

    }

    @Override
    protected void pullDownRefresh() {
        // Only resets the list's refresh state; no request is sent.
        this.setList();
        this.setEnd();
        this.refreshComplete();
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void pullUpRefresh() {
        // The index is incremented before the request, so the request asks for the next page:
        // after page 1, a tap asks for page 2.
        pageIndex++;
        requestPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getString("pageType");
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

        recyclerView.setFocusableInTouchMode(false);
        listAdapter = new QuantReverseAdapter(rootView.getContext());

        adapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // Scroll-driven load more is off; the next page is fetched only through loadMoreText.
        recyclerView.setLoadMoreEnabled(false);

        recyclerView.setNestedScrollingEnabled(false);

        loadMoreText = rootView.findViewById(R.id.loadMoreTv);
        loadMoreText.setOnClickListener(view -> onLoadMoreClick(view));

        noDataLayout = getView().findViewById(R.id.no_data_layout);

        // The receiver is registered after listAdapter exists, because onStockStateChanged reads
        // its data.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_MY_STOCK_UI");
        stockReceiver = new StockChangeReceiver();
        getActivity().registerReceiver(stockReceiver, intentFilter);

        refreshData();
        disablePullRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because registration follows onStart and onStop, onUpdateData receives events only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment that never became visible, since onFirstVisible is
        // where the receiver is registered.
        if (stockReceiver != null) {
            getActivity().unregisterReceiver(stockReceiver);
            stockReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the user token, page index, page size and pageType. Id 641 is the code onUpdateData
     * checks before applying a page.
     */
    private void requestPage() {
        List<KeyValueData> keyValueList = new ArrayList<>();
        keyValueList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueList.add(new KeyValueData("pageIndex", pageIndex));
        keyValueList.add(new KeyValueData("pageSize", pageSize));
        keyValueList.add(new KeyValueData("type", pageType));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(641);
        requestContext.setKeyValueDatas(keyValueList);
        addRequestToRequestCache(requestContext);
    }

    /**
     * The load-more text becomes visible in both states and switches between its two labels.
     */
    private void setLoadMoreState(boolean hasMore) {
        this.hasMore = hasMore;
        loadMoreText.setVisibility(View.VISIBLE);
        if (hasMore) {
            loadMoreText.setText("点击加载更多");
        } else {
            loadMoreText.setText("没有更多数据");
        }
    }

    /**
     * Setting pageIndex back to 1 makes the reply replace the rows instead of appending them.
     */
    private void refreshData() {
        pageIndex = 1;
        requestPage();
    }

    private class QuantReverseAdapter extends RecyclerListBaseAdapter {

        QuantReverseAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            QuantReverseItemData item = (QuantReverseItemData) mDataList.get(position);
            QuantReverseHolder quantReverseHolder = (QuantReverseHolder) holder;

            // Only the first row shows the title block and anchor line. Other rows hide them
            // explicitly, because a recycled holder may have shown them.
            if (position == 0) {
                quantReverseHolder.titleLayout.setVisibility(View.VISIBLE);
                quantReverseHolder.anchorLine.setVisibility(View.VISIBLE);
            } else {
                quantReverseHolder.titleLayout.setVisibility(View.GONE);
                quantReverseHolder.anchorLine.setVisibility(View.GONE);
            }

            quantReverseHolder.nameText.setText(item.getStockName());
            quantReverseHolder.codeText.setText(item.getStockCode());
            quantReverseHolder.priceText.setText(item.getNowPx());
            quantReverseHolder.ratioText.setText(item.getRatio());
            // Price and ratio are coloured by the sign of the ratio. With an empty ratio they get
            // the layout's colours back.
            if (!StringUtils2.isEmpty(item.getRatio())) {
                quantReverseHolder.priceText.setTextColor(QuoteFormatter.getPercentSignColor(item.getRatio()));
                quantReverseHolder.ratioText.setTextColor(QuoteFormatter.getPercentSignColor(item.getRatio()));
            } else {
                quantReverseHolder.priceText.setTextColor(quantReverseHolder.defaultPriceColors);
                quantReverseHolder.ratioText.setTextColor(quantReverseHolder.defaultRatioColors);
            }

            if ("1".equals(item.getIsStock())) {
                quantReverseHolder.selectIcon.setImageResource(R.drawable.fanzhuan_added);
            } else {
                quantReverseHolder.selectIcon.setImageResource(R.drawable.fanzhuan_add);
            }

            quantReverseHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an already added stock does nothing. Otherwise the code is
                    // remembered for matching the reply, and the request goes out with 30, the
                    // code onUpdateData handles as the add result.
                    if (!"1".equals(item.getIsStock())) {
                        // 添加自选
                        selectedInnerCode = item.getInnerCode();
                        int autoRank = SharedPreferencesManager.getInt2(baseActivity, "auto_rank");
                        PushSettings.checkPush(baseActivity, 3);
                        OptionalStockManager.sendStockRequest(baseActivity,
                                30, item.getInnerCode(), item.getMarket(),
                                autoRank, "");
                    }
                }
            });

            quantReverseHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows with an empty market do not open; the market also gives the type code
                    // passed to openFundOrStock.
                    if (!StringUtils2.isEmpty(item.getMarket())) {
                        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerCode(),
                                item.getStockCode(), item.getStockName(), item.getMarket());
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuantReverseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_quant_reverse_tab, parent, false));
        }

        class QuantReverseHolder extends RecyclerView.ViewHolder {
            final View rootView;

            View titleLayout;
            TextView nameText;
            TextView codeText;
            TextView priceText;
            TextView ratioText;
            ImageView selectIcon;
            View itemLayout;
            View anchorLine;
            ColorStateList defaultPriceColors;
            ColorStateList defaultRatioColors;

            public QuantReverseHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                titleLayout = rootView.findViewById(R.id.titleLayout);
                itemLayout = rootView.findViewById(R.id.itemLayout);
                anchorLine= rootView.findViewById(R.id.anchor_line);
                nameText = rootView.findViewById(R.id.tv_name);
                codeText = rootView.findViewById(R.id.tv_code);
                priceText = rootView.findViewById(R.id.tv_price);
                ratioText = rootView.findViewById(R.id.tv_updownrate);
                // Captured when the holder is built, before any bind changes them, so rows with an
                // empty ratio can be given these colours back.
                defaultPriceColors = priceText.getTextColors();
                defaultRatioColors = ratioText.getTextColors();
                selectIcon = rootView.findViewById(R.id.iv_select);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(CodeMessage codeMessage) {
        // Every event ends the refresh state first, whatever its code.
        this.setEnd();
        this.refreshComplete();
        if (codeMessage.getCode() == 30) { // 添加自选
            CommonData message = JsonParser.parseCommonData(codeMessage.getMessage());
            if (message == null) {
                return;
            }
            if (message.isSuccessBoo()) {
                // On success, the optional list gets the code, a toast confirms the add, and each
                // row with that inner code is marked "1" so its icon shows as added.
                if (selectedInnerCode == null || listAdapter == null) {
                    return;
                }
                OptionalStockManager.addToList(selectedInnerCode, 0);
                ToastTool.showToast("已添加至自选");

                // 更新adapter
                for (Object dataItem : listAdapter.getDataList()) {
                    QuantReverseItemData item = (QuantReverseItemData) dataItem;
                    if (selectedInnerCode.equals(item.getInnerCode())) {
                        item.setIsStock("1");
                    }
                }
                listAdapter.notifyDataSetChanged();
            } else {
                // On failure, the reply's info text is shown and no row changes.
                ToastTool.showToast(message.getInfo());
            }
        } else {
            // Any other code is parsed as a page reply; a null parse or a type other than pageType
            // is ignored.
            QuantReverseResponse entity = JsonParser.fromJson(codeMessage.getMessage(), QuantReverseResponse.class);
            if (entity == null) {
                return;
            }
            if (!pageType.equals(entity.getType())) {
                return;
            }
            if (codeMessage.getCode() == 641) {
                // Page 1: an empty list shows the no-data layout. Otherwise fewer rows than
                // pageSize means there is no further page: with 20, a reply of 13 rows ends paging
                // and a reply of 20 keeps it on.
                if (pageIndex == 1) {
                    List<QuantReverseItemData> list = entity.getRankList();
                    if (StringUtils2.isListEmpty(list)) {
                        //无数据
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        if (list.size() < pageSize) {
                            //没有更多数据
                            setLoadMoreState(false);
                        } else {
                            setLoadMoreState(true);
                        }
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        listAdapter.setDataList(list);
                    }

                } else {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // On later pages, exactly pageSize rows keeps load more on and any other count
                    // ends it; the rows are appended.
                    if (entity.getRankList().size() == pageSize) {
                        setLoadMoreState(true);
                    } else {
                        setLoadMoreState(false);
                    }

                    listAdapter.addAll(entity.getRankList());
                }
            }
        }
    }

    private class StockChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // innerCode and isOptional travel inside a FlagTextValue, and getLabel and getEnabled
            // give them back.
            String innerCode = intent.getExtras().getString("innerCode");
            boolean isOptional = intent.getExtras().getBoolean("isOptional");
            FlagTextValue textValue = new FlagTextValue(isOptional, innerCode);
            onStockStateChanged(textValue);
        }
    }

    /**
     * Sets isStock to "1" or "0" on every row whose inner code matches, then redraws all rows.
     * TextUtils.equals also lets a null code match a null code.
     */
    public void onStockStateChanged(FlagTextValue value) {
        for (Object dataItem : listAdapter.getDataList()) {
            QuantReverseItemData itemData = (QuantReverseItemData) dataItem;
            if (TextUtils.equals(value.getLabel(), itemData.getInnerCode())) {
                if (value.getEnabled()) {
                    itemData.setIsStock("1");
                } else {
                    itemData.setIsStock("0");
                }
            }
        }
        listAdapter.notifyDataSetChanged();
    }
}
