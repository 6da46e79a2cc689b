/*
 * Shows one kind of 牛宝 record list, loaded page by page as the user scrolls, with pull-to-refresh
 * starting again at page one. onFirstVisible reads the type argument, sets up the title, list and
 * listeners, then loads page 1. onRefresh and the adapter's load-more callback set pageNum and
 * call requestRecords, which picks the request ID from type and sends the token, openId, page and
 * size. The shared pageNum decides whether showRecords replaces or appends rows, and after a
 * failure it is stepped back so a retry asks for the same page.
 */
package com.talrevel.stock.activity.bullbao;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.BullBaoItemData;
import com.talrevel.stock.data.entity.BullBaoRecordResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import app.network.RxHttp;
import ui.refresh.OnRefreshListener2;

/**
 * 牛宝记录: the user's points records (BullBaoRecordActivity.TYPE_MULTI, request 753) or exchange
 * records (TYPE_CONVERT, request 790), paged, newest first as the server sends them. Views come
 * from BullBaoRecordFragment_ViewBinding.
 */
public class BullBaoRecordFragment extends BaseFragment2 implements OnRefreshListener2 {

    /**
     * Rows asked for per page; a page with fewer rows than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    View mainTitleLayout;
    View titleBackBtn;
    TextView titleName;
    RecyclerView dataListView;
    SmartRefreshLayout refreshLayout;

    /**
     * Default used until onFirstVisible reads the argument; it chooses both the title and the
     * request ID.
     */
    private int type = BullBaoRecordActivity.TYPE_MULTI;
    /**
     * 1-based page last requested: set to 1 on refresh, raised on load-more, and lowered again
     * when that request fails.
     */
    private int pageNum = 1;
    private RecordAdapter adapter;

    /**
     * Stores type in the arguments so it is still there when the fragment is re-created, and
     * onFirstVisible reads it.
     */
    public static BullBaoRecordFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BullBaoRecordFragment fragment = new BullBaoRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bullbao_record_fragment;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        if (getArguments() != null) {
            type = getArguments().getInt("type", BullBaoRecordActivity.TYPE_MULTI);
        }
        titleName.setText(type == BullBaoRecordActivity.TYPE_CONVERT ? "兑换记录" : "积分记录");
        titleBackBtn.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        dataListView.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter = new RecordAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() -> {
            // Raised before the request so showRecords sees a page above 1 and appends instead of
            // replacing.
            pageNum++;
            requestRecords();
        }, dataListView);
        dataListView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        pageNum = 1;
        requestRecords();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        requestRecords();
    }

    private void requestRecords() {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("userToken", UserManager.getUserToken()));
        params.add(new KeyValueData("openId", UserManager.getOpenId()));
        params.add(new KeyValueData("pageNum", String.valueOf(pageNum)));
        params.add(new KeyValueData("pageSize", String.valueOf(PAGE_SIZE)));
        // TYPE_CONVERT uses 790; any other type falls back to 753.
        int requestId = type == BullBaoRecordActivity.TYPE_CONVERT ? 790 : 753;
        mDisposables.add(RxHttp.requestWithError(requestId, params, BullBaoRecordResponse.class,
                this::showRecords, throwable -> {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                    // Undoes the load-more increment so the next attempt asks for the same page;
                    // page 1 stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                }));
    }

    private void showRecords(BullBaoRecordResponse response) {
        // If the refresh layout or adapter is not set up, the result is dropped.
        if (refreshLayout == null || adapter == null) {
            return;
        }
        refreshLayout.finishRefresh(true);
        // A null response, null data or null record list all become an empty page.
        List<BullBaoItemData> records = response == null || response.getData() == null
                ? null : response.getData().getRecords();
        if (records == null) {
            records = new ArrayList<>();
        }
        if (pageNum == 1) {
            adapter.setNewData(records);
        } else {
            adapter.addData(records);
        }
        // With PAGE_SIZE 20, page 2 returning 7 rows ends paging, while page 1 with 20 rows keeps
        // load-more open; the flag hides the end footer only when the first page was already
        // short.
        if (records.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(pageNum == 1);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /** One record: what it was for, when, and the points (e.g. "+10" or "-200"). */
    private static class RecordAdapter extends BaseQuickAdapter<BullBaoItemData, BaseViewHolder> {
        RecordAdapter() {
            super(R.layout.item_bullbao_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, BullBaoItemData item) {
            // Falls back to the content when the title is null.
            helper.setText(R.id.name, item.getTitle() != null ? item.getTitle() : item.getContent());
            helper.setText(R.id.time, item.getAdddatetime());
            helper.setText(R.id.count, item.getScore());
        }
    }
}
