/*
 * Shows one message type's event timeline, loaded page by page by timestamp. The type comes from
 * the arguments (0 for all). Pull-to-refresh calls loadData with an empty timestamp and load-more
 * with lastTimestamp; loadData runs requestEvents on an IO thread, then on the main thread
 * buildItems flattens each day into a header row plus event rows, which replace or extend the
 * adapter data, and the last non-null day's timestamp is stored for the next page. onResume
 * refreshes the visible tab unless a check scheduled by onPause has told it to skip once.
 */
package com.talrevel.stock.mystock.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MyStockEvent;
import com.talrevel.stock.data.entity.TopicStockData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.exception.ApplicationException;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pinnedsection.PinnedSectionDecoration;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import entity.MultiItem;

import util3.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件 fragment 全部 ， 异动 ， 新闻 ， 公告
 */
public class EventFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String KEY_TYPE = "messageType";    //消息类型
    /**
     * Sent as the messagetype request parameter; 0 also makes onBindItem show each row's tag.
     */
    private int messageType = 0;
    /**
     * Empty means first page; it is sent as timestamp only when not empty and is updated after
     * each page that contains a non-null event.
     */
    private String lastTimestamp = "";   //最后一条时间戳
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private EventAdapter adapter;
    @BindView(R.id.emptyView)
    TextView emptyView;
    /**
     * Each loadData call replaces this, so onDestroyView disposes only the most recent load.
     */
    private Disposable subscription;
    Unbinder unbinder;
    /**
     * Set false by restoreRefreshFlag after a pause; the next onResume sets it back to true and
     * skips that one refresh.
     */
    private boolean shouldRefresh = true;

    public static EventFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        EventFragment fragment = new EventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the fields that ButterKnife bound in onCreateView, which runs before
        // this.
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mystock_event_fragment, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to 0 (all) when the key is absent.
            messageType = arguments.getInt(KEY_TYPE, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Disposing after unbind stops a late result from reaching refreshLayout or emptyView,
        // which unbind has set to null.
        if (subscription != null && !subscription.isDisposed()) subscription.dispose();
    }

    @Override
    public void requestData() {

    }

    @Override
    protected int getLayoutId() {
        // The layout is inflated in onCreateView instead.
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    private void initView() {
        // Header type 1, the same value the adapter uses for date rows.
        PinnedSectionDecoration decoration = new PinnedSectionDecoration.Builder(1)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts without rows; the first successful refresh fills it through setNewData.
        adapter = new EventAdapter(null);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Lets this fragment toggle the tag view on each event row after default binding.
        adapter.setOnBindDataListener((helper, item) -> onBindItem(helper, item));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void refreshPage() {
        super.refreshPage();
        // autoRefresh fires the refresh listener, so this ends in onRefresh and a first-page load.
        refreshLayout.autoRefresh();
    }

    //刷新
    private void onRefresh(RefreshLayout layout) {
        // An empty timestamp leaves the parameter out and asks for the first page.
        loadData("", false);
    }

    //加载更多
    private void onLoadMore(RefreshLayout layout) {
        // Continues after the last event timestamp of the rows already shown.
        loadData(lastTimestamp, true);
    }

    //item 点击
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only event rows react; header clicks do nothing.
        if (adapter.getItemViewType(position) == 2) {
            MultiItem<MyStockEvent.ItemsBean> item = (MultiItem<MyStockEvent.ItemsBean>) ((adapter.getItem(position)));
            MyStockEvent.ItemsBean eventData = item.getData();
            // Type 1 opens the first stock named in the content; other types open news content,
            // passing 17 for type 3 and 16 for the rest, with the title and url.
            if (eventData.getMessageType() == 1) {
                openStock(eventData);
            } else {
                AppNavigator.openNewsContent("0", eventData.getTitle(), eventData.getMessageType() == 3 ? 17 : 16, eventData.getUrl());
            }
        }
    }

    //绑定item 数据
    private void onBindItem(BaseViewHolder helper, MultiItem item) {
        //是全部时，显示tag
        helper.setGone(R.id.tag, this.messageType == 0);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Consumes the skip flag: one resume after a flagged pause does not reload.
        if (!shouldRefresh) {
            shouldRefresh = true;
            return;
        }
        // Only the tab the pager currently shows reloads on resume.
        if (isCurrentPage()) {
            refreshPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // restoreRefreshFlag runs 100 ms after the pause, so it reads AppNavigator.currentActivity
        // at that later moment, not at pause time.
        runDelayed(() -> {
            restoreRefreshFlag();
        }, 100L);
    }

    //前台页面不是基金搜索页时，下次 onResume 不刷新
    private void restoreRefreshFlag() {
        // With no current activity or a FundSearchActivity in front the flag stays true and the
        // next resume reloads; any other activity sets it false so the next resume skips
        // reloading.
        final SystemBasicActivity activity = AppNavigator.currentActivity;
        if (activity == null || activity instanceof FundSearchActivity) return;
        shouldRefresh = false;
    }

    /**
     * 加载数据
     *
     * @param maxTimeStamp 当前展示最后一条的时间戳
     * @param loadMore     是否是加载更多
     */
    private void loadData(final String maxTimeStamp, final boolean loadMore) {
        // Stored so onDestroyView can dispose this load.
        subscription = Observable.create(new ObservableOnSubscribe<List<MyStockEvent>>() {

            @Override
            public void subscribe(ObservableEmitter<List<MyStockEvent>> emitter) throws Exception {
                // Offline gives an ApplicationException with its own message; any exception while
                // requesting or parsing is turned into a generic ApplicationException, and the
                // error handler shows either message as a toast.
                if (NetworkUtils.isNetworkAvailable()) {
                    try {
                        List<MyStockEvent> events = requestEvents(maxTimeStamp);
                        emitter.onNext(events);
                        emitter.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(new ApplicationException("访问数据错误"));
                    }

                } else {
                    emitter.onError(new ApplicationException("网络断开"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {

                    // Load-more stops its spinner first; an empty page marks no more data and
                    // leaves lastTimestamp unchanged.
                    if (loadMore) {
                        refreshLayout.finishLoadMore();
                        if (list == null || list.isEmpty()) {
                            refreshLayout.setNoMoreData(true);
                            return;
                        }
                        // Built with isLoadMore true, so a header is added for the first day only
                        // when its date differs from the tag of the last row already shown.
                        adapter.addData(buildItems(list, true));
                    } else {
                        refreshLayout.finishRefresh();
                        // A refresh clears the no-more-data state and the paging timestamp before
                        // replacing every row.
                        refreshLayout.setNoMoreData(false); //重置没有更多数据状态
                        this.lastTimestamp = "";   //重置请求参数
                        adapter.setNewData(buildItems(list, false));
                        // After setNewData the adapter holds exactly the new rows, so an empty
                        // response shows the empty view and returns before the timestamp scan,
                        // which would find nothing.
                        if ((list == null || list.isEmpty()) && (adapter.getData() == null || adapter.getData().isEmpty())) {
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                    }

                    //设置最后一条的时间戳
                    for (int i = list.size() - 1; i >= 0; i--) {
                        // Scans from the end for the last non-null event; for [A, B, null]
                        // lastTimestamp becomes B's timestamp, and if every event is null it keeps
                        // its previous value.
                        MyStockEvent event = list.get(i);
                        if (event != null) {
                            this.lastTimestamp = event.getTimestamp();
                            break;
                        }
                    }

                }, throwable -> {
                    // Shows the message of the ApplicationException raised in subscribe.
                    ToastTool.showToast(throwable.getMessage());
                    if (loadMore) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                        // A failed refresh keeps any rows already shown; the empty view appears
                        // only when there are none.
                        if (adapter.getData() == null || adapter.getData().isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                });
    }

    /**
     * 请求一批数据
     *
     * @param timestamp 时间戳
     */
    private List<MyStockEvent> requestEvents(String timestamp) throws Exception {
        List<KeyValueData> keyValueDataList = new ArrayList<>();
        // Parameters are the user token, message type, page size 20 and, past the first page, the
        // timestamp.
        keyValueDataList.add(new KeyValueData("userToken", UserManager.getUserToken()));
        keyValueDataList.add(new KeyValueData("messagetype", messageType));
        keyValueDataList.add(new KeyValueData("pagesize", 20));
        if (!TextUtils.isEmpty(timestamp)) keyValueDataList.add(new KeyValueData("timestamp", timestamp));
        KeyValueRequest keyValueRequest = new KeyValueRequest(786, keyValueDataList, false);
        RequestUrlBuilder.send(keyValueRequest);
        // The response is read straight after send, so send has to finish the request before it
        // returns; this runs on the IO thread.
        String response = (String) keyValueRequest.getData();
        // The TypeToken keeps the nested generic type so the parser can build CommResponse with a
        // list of MyStockEvent.
        Type type = new TypeToken<CommResponse<List<MyStockEvent>>>() {
        }.getType();
        CommResponse<List<MyStockEvent>> commResponse = JsonParser.getInstance().parseType(response, type);
        // Only code 200 counts as success, and the data it carries is returned, or an empty list
        // when it has none.
        if (commResponse != null && commResponse.getCode() == 200) {    //返回成功
            return commResponse.getData() != null ? commResponse.getData() : new ArrayList<>();
        } else {
            // A response that fails to parse (null) or carries any code other than 200 surfaces as
            // the generic error message.
            throw new ApplicationException("访问数据错误");
        }
    }

    /**
     * 构建分类的 列表
     *
     * @param list 数据列表
     * @return 分类后的 列表
     */
    private List<MultiItem<MyStockEvent.ItemsBean>> buildItems(List<MyStockEvent> list, boolean isLoadMore) {
        // Flattens days into rows. A refresh with day D1 holding two items and day D2 holding one
        // gives [header D1, event, event, header D2, event]; every event row is tagged with its
        // day's date.
        List<MultiItem<MyStockEvent.ItemsBean>> eventDataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MyStockEvent event = list.get(i);
            //首先添加日期头部信息
            if (isLoadMore && i == 0 && adapter != null && !adapter.getData().isEmpty()) {  //当前是加载更多
                MultiItem<MyStockEvent.ItemsBean> itemsBeanMultiItem = adapter.getData().get(adapter.getData().size() - 1);
                if (itemsBeanMultiItem != null && !TextUtils.equals(itemsBeanMultiItem.getTag(), event.getDate())) {  //列表最后一条与请求的第一条日期不同
                    eventDataList.add(new MultiItem<MyStockEvent.ItemsBean>(null, 1, event.getDate()));

                }
            } else if (i == 0) {  //默认添加头部数据（时间轴）
                eventDataList.add(new MultiItem<MyStockEvent.ItemsBean>(null, 1, event.getDate()));
            } else if (list.get(i - 1) != null && !TextUtils.equals(list.get(i - 1).getDate(), event.getDate())) {  //上个数据与当前数据不同
                eventDataList.add(new MultiItem<MyStockEvent.ItemsBean>(null, 1, event.getDate()));
            }

            //其次添加item数据
            if (event != null && event.getItems() != null && !event.getItems().isEmpty()) {
                for (MyStockEvent.ItemsBean bean : event.getItems()) {
                    eventDataList.add(new MultiItem<>(bean, 2, event.getDate()));
                }
            }
        }
        return eventDataList;
    }

    /**
     * 开启 股票
     */
    private void openStock(MyStockEvent.ItemsBean data) {
        // Opens only the first stock in the content's stock list and returns quietly if anything
        // on that path is missing.
        if (data == null) return;
        if (data.getContentFormat() == null) return;
        List<TopicStockData> stockList = data.getContentFormat().getStockList();
        if (stockList == null || stockList.isEmpty()) return;
        if (stockList.get(0) == null) return;
        TopicStockData topicStockData = stockList.get(0);
        if (topicStockData != null) {
            // The stock market number is turned into a string both for the type code lookup and as
            // the last argument.
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(topicStockData.getStockMarket() + ""), topicStockData.getInnerCode(), topicStockData.getStockCode(), topicStockData.getStockName(), topicStockData.getStockMarket() + "");
        }
    }

}
