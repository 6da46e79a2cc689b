/*
 * Shows a tab of a live room as a paged list: investment items, an optional video block and a
 * titled feed of topics, with more topics loaded on demand. onTabLoad binds the views and fetches
 * the first page with cursor "0"; pull-to-refresh fetches it again, while scrolling to the end
 * fetches the next page from the cursor saved in minBoundaryId. Both fetches run
 * PointTradingUseCase through UseCaseRunner, and their callbacks update the adapter and the flags
 * refreshing, loadingMore and hasMore that gate further requests. The LiveRoomPresenter, handed in
 * through deliver, drives the bottom bar, the assistant button and the buy button.
 */
package app.evvebex;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chatroom2.ValueCallback2;
import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.PointTradingEntity;
import com.talrevel.stock.chatroom.ui.text_live.LiveRoomPresenter;
import com.talrevel.stock.chatroom.ui.text_live.RoomTabFragment;
import com.talrevel.stock.chatroom.usecase.PointTradingUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.data.entity.FindDynamicResponse;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnLoadMoreListener;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.util.RecyclerViewStateUtils;
import com.talrevel.stock.ui.component.lrecyclerview.view.LoadingFooter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class EvveBexFragment extends RoomTabFragment implements ValueCallback2<LiveRoomPresenter> {

    private InvestListAdapter adapter;
    private String userId;
    private LRecyclerView recyclerView;
    /**
     * Set by pull-to-refresh and cleared in finishRefresh; while true, load-more requests are
     * ignored.
     */
    private boolean refreshing = false;
    /**
     * True from the start of loadMore until one of its callbacks runs, so only one next-page
     * request is in flight at a time.
     */
    private boolean loadingMore = false;
    /**
     * Cleared once a next page reports equal min and max boundary ids; set back to true on each
     * pull-to-refresh.
     */
    private boolean hasMore = true;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Paging cursor: "0" asks for the first page, and each response's min boundary id is stored
     * here and sent with the next loadMore.
     */
    private String minBoundaryId = "0";
    private View assistantButton;
    private View buyButton;
    private TextView buyText;
    private TextView valueText;
    /**
     * Set only through deliver; initViews reads it once, so it must be delivered before onTabLoad
     * for the buttons and bottom bar to be set up, while the click handlers check it again for
     * null.
     */
    private LiveRoomPresenter presenter;
    private View bottomView;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void onTabLoad() {
        // Views are looked up through getView() here, so this must run after the fragment's view
        // exists.
        initViews();
        loadData("0");
    }

    private void initViews() {
        recyclerView = getView().findViewById(R.id.recyclerView);
        if (StringUtils2.getSdkVersion() >= 9)
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InvestListAdapter(getContext(), userId);
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        recyclerView.getDrawingCache(false);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        // Pull-to-refresh inside the list is off because SwipeRefreshLayout handles refreshing;
        // the list only drives load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(true);

        refreshLayout = getView().findViewById(R.id.refreshLayout);
        // The spinner shows while the first page loads; finishRefresh hides it on success or
        // error.
        refreshLayout.setRefreshing(true);

        assistantButton = getView().findViewById(R.id.assistantButton);
        buyButton = getView().findViewById(R.id.buyButton);
        buyText = getView().findViewById(R.id.buyText);
        valueText = getView().findViewById(R.id.valueText);
        bottomView = getView().findViewById(R.id.bottomView);
        // With no presenter, the bottom bar keeps the visibility the layout gives it.
        if (presenter != null) {
            // The bottom bar shows only for a paid room that also has a course by live.
            if (presenter.isPaidRoom() && presenter.hasCourseByLive()) {
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
        assistantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.callAssistant();
                }
            }
        });
        if (presenter != null && presenter.hasAssistant()) {
            assistantButton.setVisibility(View.VISIBLE);
        } else {
            assistantButton.setVisibility(View.GONE);
        }

        // Without a presenter or live room, the buy button gets no click listener and its text and
        // validity line stay as laid out.
        if (presenter != null && presenter.getLiveRoom() != null) {
            buyText.setText(presenter.getBtnText());
            // The validity line is hidden when the room's valid time is null or empty.
            if (TextUtils.isEmpty(presenter.getLiveRoom().getValidtime())) {
                valueText.setVisibility(View.GONE);
            } else {
                valueText.setVisibility(View.VISIBLE);
                valueText.setText("有效期至：" + presenter.getLiveRoom().getValidtime());
            }
            if (!presenter.isButtonEnabled()) {
                buyButton.setBackgroundColor(Color.parseColor("#fedb8c"));
                buyButton.setEnabled(false);
            } else {
                buyButton.setBackgroundColor(Color.parseColor("#fcb71b"));
                buyButton.setEnabled(true);
            }
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防重复点击
                    if (v.getTag() != null) {
                        // The tag holds the time of the last accepted click, and a click within
                        // 500 ms of it is dropped without updating the tag. Example: accepted at
                        // 1000 ms, a tap at 1300 is ignored (300 < 500), one at 1600 goes through
                        // and stores 1600.
                        long lastClick = (long) v.getTag();
                        if (System.currentTimeMillis() - lastClick < 500) {
                            return;
                        }
                    }
                    v.setTag(System.currentTimeMillis());
                    if (presenter != null) {
                        presenter.payForCourse();
                    }
                }
            });
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Raising refreshing makes onLoadMore bail out until finishRefresh; hasMore is
                // reset so paging can restart after an earlier end.
                if (!refreshing) {
                    refreshing = true;
                }
                hasMore = true;
                loadData("0");
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Any one of four guards skips the request: no more pages, a refresh in progress,
                // a next-page request already running, or a footer already showing Loading.
                if (!hasMore) {
                    return;
                }
                if (refreshing) {
                    return;
                }
                if (loadingMore) {
                    // 正在加载
                    return;
                }
                if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
                    return;
                }

                // The footer is set to Loading before the request, which the last guard then sees
                // on repeated scroll events.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, 5, LoadingFooter.State.Loading, null);
                loadMore(minBoundaryId);
            }
        });
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {
        // Clears both the refresh and load-more state and re-enables load-more, so a first page
        // loaded after the end was reached can be paged again.
        refreshing = false;
        refreshLayout.setRefreshing(false);

        loadingMore = false;

        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        recyclerView.refreshComplete();
        recyclerView.setLoadMoreEnabled(true);
    }

    private void loadData(String minBoundaryId) {
        // The third request argument is false here and true in loadMore; apart from the cursor,
        // that is the only difference between the two requests.
        UseCaseRunner.getInstance().runOnExecutor(new PointTradingUseCase(),
                new PointTradingUseCase.PointTradingRequest(userId, minBoundaryId, false),
                new UseCase.UseCaseCallback<PointTradingUseCase.PointTradingResponse>() {
                    @Override
                    public void onSuccess(PointTradingUseCase.PointTradingResponse response) {
                        // Callbacks can arrive after the fragment is detached; returning early
                        // avoids touching its views and adapter then.
                        if (!isAdded()) {
                            return;
                        }
                        // 结束刷新
                        finishRefresh();
                        // 加载数据
                        PointTradingEntity entity = response.getEntity();
                        // finishRefresh has already run, so a null entity or data result stops the
                        // spinner but leaves the list as it was.
                        if (entity == null) {
                            return;
                        }
                        if (entity.getDataResult() == null) {
                            return;
                        }

                        // 投顾
                        List<Object> data = new ArrayList<>();
                        PointTradingEntity.DataResultEntity dataResult = entity.getDataResult();

                        if (dataResult.getSimulateCombin() != null &&
                                dataResult.getSimulateCombin().getData() != null) {
                            // The counter marks only the first item: with three items the flags
                            // passed are false, true, true.
                            int i = 0;
                            for (PointTradingEntity.DataResultEntity.SimulateCombinEntity.DataEntity item : dataResult
                                    .getSimulateCombin().getData()) {
                                data.add(new InvestViewHolder.InvestItem(i != 0, userId, item));
                                i++;
                            }
                        }

                        if (dataResult.getVideoInfo() != null &&
                                dataResult.getVideoInfo().getVideoList() != null &&
                                !dataResult.getVideoInfo().getVideoList().isEmpty()) {
                            // The video block is added as a single row, and only when its list is
                            // non-empty.
                            data.add(dataResult.getVideoInfo());
                        }

                        // 动态
                        List<TopicData> topics = new ArrayList<>();
                        FindDynamicResponse dynamicResponse = response.getDynamicResponse();
                        if (dynamicResponse != null) {
                            // The title string is added only when the feed has topics, so an empty
                            // feed shows no title row.
                            if (dynamicResponse.getData() != null && !dynamicResponse.getData().isEmpty()) {
                                data.add("动态");
                            }
                            // The cursor is stored even when the topic list is empty or null.
                            EvveBexFragment.this.minBoundaryId = dynamicResponse.getMinBoundaryId();
                            if (dynamicResponse.getData() != null) {
                                topics.addAll(dynamicResponse.getData());
                            }
                        }

                        // Header rows go in the order built above: investment items, then the
                        // video block, then the title string.
                        adapter.replaceWithHeaders(data, topics);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError() {
                        if (!isAdded()) {
                            return;
                        }
                        // On failure only the loading state is cleared; the current rows stay.
                        finishRefresh();
                    }
                });
    }

    private void loadMore(String minBoundaryId) {
        // Set before the request so onLoadMore ignores further scrolls until a callback clears it.
        loadingMore = true;

        UseCaseRunner.getInstance().runOnExecutor(new PointTradingUseCase(),
                new PointTradingUseCase.PointTradingRequest(userId, minBoundaryId, true),
                new UseCase.UseCaseCallback<PointTradingUseCase.PointTradingResponse>() {
                    @Override
                    public void onSuccess(PointTradingUseCase.PointTradingResponse response) {
                        if (!isAdded()) {
                            return;
                        }
                        // The footer leaves Loading here; it may be switched to TheEnd below if
                        // this was the last page.
                        loadingMore = false;

                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView,
                                5, LoadingFooter.State.Normal, null);

                        List<TopicData> topics = new ArrayList<>();
                        FindDynamicResponse dynamicResponse = response.getDynamicResponse();
                        if (dynamicResponse != null) {
                            EvveBexFragment.this.minBoundaryId = dynamicResponse.getMinBoundaryId();
                            if (dynamicResponse.getData() != null) {
                                topics.addAll(dynamicResponse.getData());
                            }

                            // Equal min and max boundary ids mark the last page: hasMore stops
                            // further requests, the footer shows TheEnd and load-more stays off
                            // until a refresh.
                            if (dynamicResponse.getMinBoundaryId().equals(dynamicResponse.getMaxBoundaryId())) {
                                // 加载完所有
                                hasMore = false;

                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, 5, LoadingFooter.State.TheEnd, null);
                                recyclerView.setLoadMoreEnabled(false);
                            }
                        }

                        // An empty or missing page appends nothing but still redraws the list.
                        adapter.appendTopics(topics);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError() {
                        if (!isAdded()) {
                            return;
                        }
                        // hasMore is kept and the footer leaves Loading, so a later scroll can
                        // retry with the same cursor.
                        loadingMore = false;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, 5, LoadingFooter.State.NetWorkError, null);
                    }
                });
    }

    @Override
    public void requestData() {

    }

    @Override
    public void deliver(LiveRoomPresenter liveRoomPresenter) {
        this.presenter = liveRoomPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId is read from the arguments under "userId" and passed to the adapter and to both
        // kinds of request; the arguments must be set before the fragment is created.
        this.userId = getArguments().getString("userId");
    }
}
