/*
 * Shows a list of strategies fetched by a single request, and opens a strategy screen when a row
 * is tapped. onCreate builds StrategyAdapter, wraps it in an LRecyclerViewAdapter and calls
 * refreshData, which queues request 571 with the user or device id and strategyType 2.
 * updateViewData parses the reply into StrategyData and hands its list to the adapter, which
 * replaces what it showed. Pulling down repeats the same request, and pulling up only ends
 * loading, so there is no paging. itemClick reads the tapped row's strategy back from the adapter.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.StrategyData;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 港股量化
 */
public class HkQuantActivity extends SystemBasicRecyclerActivity {

    /**
     * Created in onCreate before refreshData runs, so updateViewData and itemClick can rely on it.
     */
    private StrategyAdapter strategyAdapter;

    /**
     * Only the first four rows get an image from this array, in this order. Rows from index 4 on
     * have their image cleared in onBindViewHolder.
     */
    public final int[] itemImgRes = new int[]{
            R.drawable.america_image_1, R.drawable.america_image_3, R.drawable.america_image_4, R.drawable.america_image_2
    };

    @Override
    protected void itemClick(int position) {
        StrategyData.Strategy strategyAdapterStrategy = strategyAdapter.getStrategy(position);
        if (strategyAdapterStrategy != null) {
            // Only the strategy id is passed on to the next screen.
            HkTradeNavigator.openHkUsStrategy(this, strategyAdapterStrategy.getStrategyId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strategyAdapter = new StrategyAdapter();
        // strategyAdapter holds the rows; the inherited adapter field wraps it, and that wrapper
        // is what the RecyclerView is given.
        adapter = new LRecyclerViewAdapter(strategyAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(adapter);
        setupItemClickListener(true);
        titleNameView.setText("量化优选");
        // The first load happens once, at creation; coming back to the screen does not reload.
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        // No page parameter is ever sent, so each reply replaces the whole list.
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // There are no further pages, so pull-up only ends the loading state.
        setEnd();
    }

    @Override
    protected void refreshData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(571);
        List<KeyValueData> strategyDetailList = new ArrayList<>();
        // The caller is identified by UserSession.getUserIdOrDevice(true) under the key niuguId.
        strategyDetailList.add(new KeyValueData("niuguId", UserSession.getUserIdOrDevice(true)));
        strategyDetailList.add(new KeyValueData("strategyType", 2));
        requestContext.setKeyValueDatas(strategyDetailList);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_hk_quant);
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        // setEnd runs before parsing, so loading ends even when one of the early returns below is
        // taken.
        setEnd();
        StrategyData strategyData = JsonParser.parse(result, StrategyData.class);
        // When parsing yields null, or the data list is null, the rows already on screen stay
        // unchanged.
        if (null == strategyData) {
            return;
        }
        List<StrategyData.Strategy> strategies = strategyData.getData();
        if (null == strategies) {
            return;
        }
        strategyAdapter.setStrategies(strategies);
    }

    private class StrategyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * The adapter owns this list; setStrategies copies elements into it rather than keeping
         * the caller's list.
         */
        private List<StrategyData.Strategy> strategies = new ArrayList<>();

        public StrategyData.Strategy getStrategy(int position) {
            return strategies.get(position);
        }

        public void setStrategies(List<StrategyData.Strategy> strategyList) {
            // Clear, then add, then notify gives a full replacement; an empty but non-null reply
            // list empties the screen.
            strategies.clear();
            strategies.addAll(strategyList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return strategies.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
            StrategyData.Strategy strategy = strategies.get(position);
            // A null entry returns before any view is set, so a reused holder keeps whatever it
            // last showed.
            if (strategy == null) {
                return;
            }
            // For example, position 2 shows itemImgRes[2] (america_image_4), and position 5 falls
            // through to the last branch.
            if (position == 0) {
                baseViewHolder.setImageResource(R.id.item_img, itemImgRes[0]);
            } else if (position == 1) {
                baseViewHolder.setImageResource(R.id.item_img, itemImgRes[1]);
            } else if (position == 2) {
                baseViewHolder.setImageResource(R.id.item_img, itemImgRes[2]);
            } else if (position == 3) {
                baseViewHolder.setImageResource(R.id.item_img, itemImgRes[3]);
            } else {
                // Holders are reused, so without this reset a row past index 3 could keep an image
                // from an earlier row.
                baseViewHolder.setImageResource(R.id.item_img, 0);
            }
            baseViewHolder.setText(R.id.tv_title, strategy.getStrategyName());
            baseViewHolder.setText(R.id.tv_analyseType, strategy.getAnalyzeType());
            String outline = strategy.getOutline();
            baseViewHolder.setText(R.id.tv_title_des, outline == null ? "" : outline);
            // The colour is picked from the sign of the win-rate text, and that same text is shown
            // next.
            baseViewHolder.setTextColor(R.id.tv_title_profit_value, QuoteFormatter.getPercentSignColor(strategy.getWinRate()));
            baseViewHolder.setText(R.id.tv_title_profit_value, strategy.getWinRate());
        }


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against recyclerView for its layout params but not attached; the
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_hk_quant_list_item, recyclerView, false);
            return new BaseViewHolder(view);
        }
    }
}
