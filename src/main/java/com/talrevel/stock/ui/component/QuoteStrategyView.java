/*
 * Shows a horizontal row of three fixed strategy entries and sends taps on them to other screens.
 * Every constructor inflates the container layout into this view. onFinishInflate builds the item
 * list and attaches the adapter and a horizontal layout manager. Each tap passes the adapter
 * position to handleItemClick. Position 0 opens the quant service detail from chipDetails,
 * position 1 starts ChipDetailsActivity with codes copied from requestContext, and any other
 * position does nothing.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.ChipDetailsActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.ChipDetailsData;
import com.talrevel.stock.data.entity.QuoteStrategyData;
import com.talrevel.stock.data.manager.NavigationHelper;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.InnerHorizontalRecyclerView;

import java.util.ArrayList;
import java.util.List;

import util3.StringUtils2;

public class QuoteStrategyView extends LinearLayout {

    Context context;
    InnerHorizontalRecyclerView strategyRecyclerView;
    StrategyAdapter adapter;
    ActivityRequestContext requestContext;
    /**
     * onFinishInflate hands QuoteStrategyList to the adapter by reference, so the adapter reads
     * this same list object.
     */
    QuoteStrategyData strategyData = new QuoteStrategyData();
    ChipDetailsData chipDetails;

    class StrategyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView titleView;
        TextView tagView;
        public StrategyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(R.id.strategy_title);
            this.tagView = itemView.findViewById(R.id.tag_txt);
        }
    }
    /**
     * Binds each QuoteStrategyItem to a holder: the title always shows, and the tag shows only
     * when it is non-empty.
     */
    class StrategyAdapter extends RecyclerView.Adapter {
        List<QuoteStrategyData.QuoteStrategyItem> items = new ArrayList<>();
        TextView lastTagView;
        public StrategyAdapter(List<QuoteStrategyData.QuoteStrategyItem> items) {
            super();
            this.items = items;
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item root's layout attributes are not
            // resolved against the RecyclerView.
            return new StrategyViewHolder(LayoutInflater.from(context).inflate(R.layout.quote_strategy_item,null));
        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                StrategyViewHolder viewHolder = (StrategyViewHolder) holder;
                QuoteStrategyData.QuoteStrategyItem item = items.get(position);
                viewHolder.titleView.setText(item.txt);
                // GONE has to be set explicitly because holders are recycled. A holder that last
                // showed the tagged third item would otherwise keep its tag visible.
                if (!StringUtils2.isEmpty(item.tag)) {
                    viewHolder.tagView.setVisibility(VISIBLE);
                    viewHolder.tagView.setText(item.tag);
                } else {
                    viewHolder.tagView.setVisibility(GONE);
                }
                if (2 == position) {
                    lastTagView = viewHolder.tagView;
                }
                // A new listener is set on every bind, so the listener always reports the position
                // this holder was last bound at.
                viewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The switch maps a position to an action by index, so it depends on the item order built in
     * onFinishInflate. Any exception from a missing field or failed navigation is printed and the
     * tap is dropped.
     */
    private void handleItemClick(int position) {
        switch (position) {
            case 0:
                try {
                    NavigationHelper.openQuantServiceDetailDefault(chipDetails.getInnercode(), chipDetails.getCoupling().getCouplinginnercode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // The new request context carries only the inner code, stock code and name
                    // from requestContext, not the whole object.
                    ActivityRequestContext newRequestContext = new ActivityRequestContext();
                    newRequestContext.setInnerCode(requestContext.getInnerCode());
                    newRequestContext.setStockCode(requestContext.getStockCode());
                    newRequestContext.setStockName(requestContext.getStockName());
                    // The cast requires the view's context to be a SystemBasicActivity. If it is
                    // not, the ClassCastException is caught and nothing opens.
                    SystemBasicActivity activity = (SystemBasicActivity) context;
                    activity.moveNextActivity(ChipDetailsActivity.class, newRequestContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The insertion order sets each item's position: the first label is 0, the second is 1,
        // and the tagged third label is 2. handleItemClick keys its actions on exactly these
        // positions.
        List<QuoteStrategyData.QuoteStrategyItem> items = new ArrayList<>();
        QuoteStrategyData.QuoteStrategyItem data = new QuoteStrategyData.QuoteStrategyItem();
        QuoteStrategyData.QuoteStrategyItem data1 = new QuoteStrategyData.QuoteStrategyItem();
        QuoteStrategyData.QuoteStrategyItem data2 = new QuoteStrategyData.QuoteStrategyItem();
        data.txt = "联动金股";
        data1.txt = "筹码分布";
        data2.txt = "DK短线宝";
        data2.tag = "限免";
        items.add(data);
        items.add(data1);
        items.add(data2);
        this.strategyData.QuoteStrategyList = items;
        strategyRecyclerView = findViewById(R.id.strategy_recyclerview);
        adapter = new StrategyAdapter(this.strategyData.QuoteStrategyList);
        strategyRecyclerView.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayout = new LinearLayoutManager(context);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        strategyRecyclerView.setLayoutManager(linearLayout);
        strategyRecyclerView.setAdapter(adapter);
    }

    public QuoteStrategyView(Context context) {
        super(context);
        // The layout is inflated with this view as the attached parent, and the context is stored
        // right after for later use by the adapter and click handling.
        inflateLayout(context);
        this.context = context;
    }

    private void inflateLayout(Context context) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.quotevinfostrategy, this, true);
    }

    public QuoteStrategyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        this.context = context;
    }

    public QuoteStrategyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        this.context = context;
    }
}
