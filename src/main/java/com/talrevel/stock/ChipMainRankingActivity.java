/*
 * Shows a ranked stock list under one sticky header. onCreate builds the list and wraps
 * RankAdapter in LRecyclerViewAdapter with a HeaderItemDecoration, then queues request 512 with no
 * parameters; pull-down sends the same request. When the reply arrives, updateViewData stops the
 * refresh indicator, parses ChipRankData, replaces the list data and shows the update time in the
 * title. A data observer on the adapter tells the decoration to rebuild its headers after each
 * full data change, and a row tap opens that stock through moveToStock.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.ChipRankData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.image.basic.ChangeColorUtil;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 筹码主力榜
 */
public class ChipMainRankingActivity extends SystemBasicRecyclerActivity {

    private ChipRankData rankData;
    private RankAdapter rankAdapter;
    /**
     * Shared by the activity and RankAdapter. bindRankItem reads this field, not the adapter's own
     * list, so updateViewData replaces both together.
     */
    private List<ChipRankData.Rank> rankList = new ArrayList<>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.chip_main_ranking);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRankView();
        refreshData();
    }


    /**
     * Shows the title name and info views and hides the stock layout. Load-more is off, which
     * matches the empty pullUpRefresh.
     */
    private void initRankView() {
        titleStockNameView.setVisibility(View.VISIBLE);
        titleStockInfo.setVisibility(View.VISIBLE);
        titleStockLayout.setVisibility(View.GONE);
        titleStockNameView.setText("主力吸筹榜");
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setBackgroundColor(getResColor(R.color.color_white));
        rankAdapter = new RankAdapter(this);
        rankAdapter.setDataList(rankList);
        adapter = new LRecyclerViewAdapter(rankAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreEnabled(false);
        final com.headers.recyclerview.HeaderItemDecoration decoration = new com.headers.recyclerview.HeaderItemDecoration(rankAdapter);
        recyclerView.addItemDecoration(decoration);
        // notifyDataSetChanged triggers onChanged, and invalidateHeaders makes the decoration
        // rebuild its cached header views for the new list.
        rankAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
    }

    @Override
    protected void refreshData() {
        // Request 512 carries an empty key-value list; refreshData and pullDownRefresh both send
        // it unchanged.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(512);
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }


    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        if (requestID == 512) {
            // refreshComplete runs before parsing, so the indicator stops even when the reply
            // cannot be parsed. A null result keeps the old list and the old update time.
            refreshComplete();
            rankData = JsonResolver.parse(result, ChipRankData.class);
            if (rankData != null) {
                rankList = rankData.getRankList();
                rankAdapter.setDataList(rankList);
                rankAdapter.notifyDataSetChanged();
                titleStockInfo.setText("更新于" + rankData.getUpdatedatetime());
            }
        }

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void pullUpRefresh() {

    }

    /**
     * Every position returns header id 1, so the decoration draws a single
     * header_chip_main_ranking header above the whole list. onBindHeaderViewHolder has nothing to
     * fill.
     */
    private class RankAdapter extends RecyclerListBaseAdapter<ChipRankData.Rank> implements com.headers.recyclerview.HeaderAdapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;

        public RankAdapter(Context mContext) {
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RankViewHolder(inflater.inflate(R.layout.item_chip_main_ranking, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Guards against rankList being null after a reply whose rank list is null.
            if (rankList != null) {
                bindRankItem((RankViewHolder) holder, position);
            }
        }

        @Override
        public long getHeaderId(int i) {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_chip_main_ranking, viewGroup, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int i) {

        }

        class RankViewHolder extends RecyclerView.ViewHolder {
            TextView stockNameView, changeRateView, fundFeeView;
            ProgressBar progressBar;

            public RankViewHolder(View itemView) {
                super(itemView);
                stockNameView = itemView.findViewById(R.id.tv_chip_main_stockname);
                changeRateView = itemView.findViewById(R.id.tv_chip_main_changerate);
                fundFeeView = itemView.findViewById(R.id.tv_chip_main_fundfee);
                progressBar = itemView.findViewById(R.id.progress_bar_chip_main);
            }
        }

        private void bindRankItem(RankViewHolder holder, int position) {
            ChipRankData.Rank rank = rankList.get(position);
            holder.stockNameView.setText(rank.getStockname());
            holder.changeRateView.setText(rank.getChg());
            holder.fundFeeView.setText(rank.getCapitalinflow());
            holder.progressBar.setMax(100);
            // tradingratio is treated as a fraction and scaled to the 0–100 progress range. The
            // cast truncates, so 0.379 gives 37.9 and then 37, and 1.0 gives 100.
            int plan = (int) (rank.getTradingratio() * 100);
            holder.progressBar.setProgress(plan);
            // The listener is set again on every bind and captures this row's rank, so a recycled
            // row opens the stock it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveToStock(rank.getInnercode(), rank.getStockcode(), rank.getStockname(), rank.getMarket());
                }
            });
            // The change text's color comes from ChangeColorUtil, using the same string that is
            // displayed.
            holder.changeRateView.setTextColor(ChangeColorUtil.getChangeColor(rank.getChg()));
        }
    }
}
