/*
 * Shows a paged notice list with pull-to-refresh and load-more. requestNotices sends the page
 * number and a page size of 20 through RxHttp, passing a callback built with this activity and the
 * page. deliverNotices feeds showNotices, which replaces the list for page 1 and appends for later
 * pages. pageIndex is the shared page counter: loading more pre-increments it, refreshing resets
 * it to 1, and a failed later page rolls it back. onCreate must bind views before initRecyclerView
 * uses them.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.ANoticeListData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder;
import com.talrevel.stock.ui.component.LoadMoreFooterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import app.network.RxHttp;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import ui.refresh.OnRefreshListener2;

public class AStockNoticeListActivity extends SystemBasicSubActivity implements OnRefreshListener2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Last page requested; starts at 1 because onCreate loads page 1.
     */
    private int pageIndex = 1;
    /**
     * Inflated once in initRecyclerView and shown only when page 1 returns nothing while the
     * adapter is empty.
     */
    View emptyView;

    private NoticeAdapter noticeAdapter;

    private class NoticeAdapter extends BaseQuickAdapter<ANoticeListData.NewsData, BaseViewHolder> {

        public NoticeAdapter(int layoutResId, List<ANoticeListData.NewsData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ANoticeListData.NewsData item) {
            // Title colour is set on every bind because holders are reused.
            helper.setTextColor(R.id.tv_title, getResColor(R.color.C1));
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, item.getDate());
        }
    }

    private static void onNoticeClicked(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the adapter's current data, so the position must index that list.
        ANoticeListData.NewsData d = (ANoticeListData.NewsData) adapter.getData().get(position);
        WebPageLauncher.openNewsContentWithTime(d.getNid(), "公告",
                17, d.getUrl(), d.getTitle(), d.getDate());
    }

    private void loadNextPage() {
        // Pre-increment: from pageIndex 1 this requests page 2, and pageIndex is already 2 while
        // that request is in flight.
        int nextPage = ++pageIndex;
        requestNotices(nextPage);
    }

    public static void deliverNotices(AStockNoticeListActivity activity, int page, ANoticeListData data) {
        activity.showNotices(page, data);
    }

    private void showNotices(int page, ANoticeListData data) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
        }

        // Null or empty data ends load-more; the empty view appears only for page 1 with nothing
        // shown, so a refresh that returns nothing keeps the older rows.
        if (data == null || StringUtils2.isEmpty(data.getList())) {
            noticeAdapter.loadMoreEnd(false);
            if (page == 1 && noticeAdapter.getData().isEmpty()) {
                noticeAdapter.setEmptyView(emptyView);
            }
            return;
        }

        // Later pages append, while page 1 replaces and so drops rows from earlier pages.
        if (page > 1) {
            noticeAdapter.loadMoreComplete();
            noticeAdapter.addData(data.getList());
        } else {
            noticeAdapter.setNewData(data.getList());
            noticeAdapter.loadMoreComplete();
        }
    }

    /**
     * Ends both refresh and load-more as failed so neither indicator stays active.
     */
    private void onLoadFailed(Throwable e) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        if (noticeAdapter != null) {
            noticeAdapter.loadMoreComplete();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with null data; rows arrive through showNotices.
        noticeAdapter = new NoticeAdapter(R.layout.layout_out_new_item, null);
        recyclerView.setAdapter(noticeAdapter);
        recyclerView.addItemDecoration(new ItemDecorationBuilder(this).build());
        noticeAdapter.setOnItemClickListener(AStockNoticeListActivity::onNoticeClicked);
        noticeAdapter.setEnableLoadMore(true);
        noticeAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Each load-more trigger goes through loadNextPage, which moves pageIndex forward.
        noticeAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        recyclerView.setAdapter(noticeAdapter);

        refreshLayout.setOnRefreshListener(this);

        // Not attached to the RecyclerView here; the adapter shows it through setEmptyView.
        emptyView = LayoutInflater.from(this).inflate(R.layout.ngw_list_empty, recyclerView, false);
        TextView tv = emptyView.findViewById(R.id.description);
        tv.setText("当前暂无更新数据");
    }

    private void initView() {
        titleNameView.setText("公告");
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
    }

    private void requestNotices(int page) {
        List<KeyValueData> list = new ArrayList<>();
        ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
        mActivityRequestContext.setRequestID(740);
        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        list.add(new KeyValueData("page", page));
        list.add(new KeyValueData("pagesize", 20));
        mActivityRequestContext.setKeyValueDatas(list);
        RxHttp.requestWithError(740, list, ANoticeListData.class,
                new AStockNoticeListCallback(this, page), e -> {
                    // Rolls back only if pageIndex still equals the failed page: with pageIndex 4,
                    // a failed page 4 sets it to 3 so the next load retries 4, while a refresh
                    // that already reset it to 1 is left alone.
                    if (page > 1 && pageIndex == page) {
                        pageIndex = page - 1;
                    }
                    onLoadFailed(e);
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initRecyclerView, which uses the bound refreshLayout and
        // recyclerView.
        ButterKnife.bind(this);
        initView();
        initRecyclerView();
        requestNotices(1);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.layout_a_notice_list);
    }

    @Override
    public void requestErrorCallBack(int requestId, Exception error) {
        super.requestErrorCallBack(requestId, error);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reset before the request so a later load-more continues from page 2.
        pageIndex = 1;
        requestNotices(1);
    }
}
