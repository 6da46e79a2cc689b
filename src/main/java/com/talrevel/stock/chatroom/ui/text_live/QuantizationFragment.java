/*
 * Shows a tab of quantization stock picks, optionally headed by one title row, and lets the user
 * open a stock or toggle it on the watch list. The presenter arrives through deliver; onTabLoad
 * builds the RecyclerView and asks the presenter to load, and pull-to-refresh does the same. Both
 * routes pass requestCallback, whose onSuccess hands the response to onQuantizationLoaded. That
 * method sets titleCount and quantizationTitle, refills the adapter's stock list and redraws, and
 * the adapter reads titleCount to offset every position. Row taps navigate to the stock, and
 * add-button taps run a StockToggleTask on a fresh background thread.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chatroom2.ValueCallback2;
import app.core.ResultCallback;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.ChatQuantizationResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QuantizationFragment extends RoomTabFragment implements ValueCallback2<LiveRoomPresenter> {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private StockAdapter2 stockAdapter;
    private LiveRoomPresenter presenter;

    /**
     * Either 0 or 1, set in onQuantizationLoaded and read by the adapter; when 1, position 0 is
     * the title row and stocks start at position 1.
     */
    int titleCount = 0;
    /**
     * Holds only the first entry of the response's desc list; the adapter dereferences it when
     * binding the title row, so it must be set whenever titleCount is 1.
     */
    ChatQuantizationResponse.QuantizationTitle quantizationTitle;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * One listener shared by every stock row and add button; each view carries its
     * QuantizationStock in its tag, set during binding, and an untagged view is ignored.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_btn:
                    ChatQuantizationResponse.QuantizationStock item = (ChatQuantizationResponse.QuantizationStock) v.getTag();
                    if (item == null) return;
                    // The cast to TextView holds because add_btn is bound through
                    // StockViewHolder.addButton, which is a TextView.
                    toggleSelfSelect(item.getIsCheck(), item.getInnerCode(), item.getMarket(), (TextView) v, (SystemBasicActivity) getActivity());
                    break;
                case R.id.stock_item_layout:
                    ChatQuantizationResponse.QuantizationStock stock = (ChatQuantizationResponse.QuantizationStock) v.getTag();
                    if (stock == null) return;
                    // The market string is mapped to a type code so AppNavigator can choose
                    // between the fund and stock screens.
                    int stockTypeCode = StockMarketUtils.getStockTypeCode(stock.getMarket());
                    AppNavigator.openFundOrStock(stockTypeCode,  stock.getInnerCode(), stock.getStockCode(), stock.getStockName(), stock.getMarket());
                    break;
            }
        }
    };


    /**
     * Each tap creates its own single-thread executor, so StockToggleTask runs off the main
     * thread; shutdown right after execute still lets the queued task finish and then frees the
     * thread, and two quick taps run on separate threads with no ordering between them.
     */
    private void toggleSelfSelect(String isCheck, String innerCode, String market, TextView button, SystemBasicActivity activity) {
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(new StockToggleTask(this, innerCode, button, activity, market));
        singleThreadExecutor.shutdown();
    }

    private void initRecyclerView() {
        // findView needs the fragment's view, so this runs from onTabLoad, not onCreate.
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // presenter stays null until deliver is called; a refresh before that sends no
                // request.
                if(presenter!=null){
                    presenter.loadQuantization(requestCallback);
                }
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        stockAdapter = new StockAdapter2();
        recyclerView.setAdapter(stockAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onTabLoad() {
        // Runs on each tab load, so a repeated load replaces the adapter and the refresh listener
        // with new ones.
        initRecyclerView();
        if(presenter!=null){
            // The spinner is shown before the request; onQuantizationLoaded switches it off.
            refreshLayout.setRefreshing(true);
            presenter.loadQuantization(requestCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void requestData() {

    }

    /**
     * Only onSuccess forwards data; onResult and onException do nothing here.
     */
    ResultCallback requestCallback = new ResultCallback() {

        @Override
        public void onSuccess(Object data) {
            onQuantizationLoaded(data);
        }

        @Override
        public void onResult(Object data) {

        }

        @Override
        public void onException(Throwable error) {

        }
    };

    /**
     * The spinner is stopped first so even a null response clears it; any exception, such as a
     * ClassCastException when the data is not a ChatQuantizationResponse, is swallowed and leaves
     * the list as it was.
     */
    public void onQuantizationLoaded(Object resonse){
        try{
            refreshLayout.setRefreshing(false);
            if(resonse==null)return;
            ChatQuantizationResponse quantizationResponse = (ChatQuantizationResponse) resonse;
            // An empty or null desc list sets titleCount to 0 but leaves the previous
            // quantizationTitle in place, which is harmless since the title row is then not shown.
            if(quantizationResponse.getDesc()!=null && quantizationResponse.getDesc().size()>0){
                titleCount = 1;
                quantizationTitle = quantizationResponse.getDesc().get(0);
            }else{
                titleCount = 0;
            }
            // A null stock list keeps the old stocks; a non-null one replaces them, and an empty
            // one leaves the list empty after clearStocks.
            if(quantizationResponse.getStockList()!=null){
                stockAdapter.clearStocks();
                stockAdapter.addStocks(quantizationResponse.getStockList());
            }
            stockAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    @Override
    public void deliver(LiveRoomPresenter data) {
        this.presenter = data;
    }

    /**
     * Mixes one optional title row with stock rows; positions map to stocks by subtracting
     * titleCount.
     */
    class StockAdapter2 extends RecyclerListBaseAdapter{
        final int viewTypeTitle = 0;
        final int viewTypeStock = 1;
        List<ChatQuantizationResponse.QuantizationStock> stocks = new ArrayList<>();

        public void addStocks(List<ChatQuantizationResponse.QuantizationStock> items){
            // Null or empty input adds nothing, so callers clear first to replace the contents.
            if(items!=null && !items.isEmpty()){
                stocks.addAll(items);
            }
        }

        public void clearStocks(){
            stocks.clear();
        }

        @Override
        public int getItemCount() {
            return stocks.size()+titleCount;
        }

        @Override
        public int getItemViewType(int position) {
            // With titleCount 1 only position 0 is a title; with 0 every position is a stock.
            if(position<titleCount){
                return viewTypeTitle;
            }else{
                return viewTypeStock;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            int viewType = getItemViewType(position);

            if(viewType == viewTypeTitle){
                TitleViewHolder vh = (TitleViewHolder) viewHolder;
                // Layouts are inflated with a null parent, which drops their root layout
                // parameters, so full width is set here on every bind.
                vh.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                vh.titleView.setText(quantizationTitle.getTitle());
                vh.descView.setText(quantizationTitle.getIntro());
                vh.timeView.setText(quantizationTitle.getDate());
                vh.titleLayout.setVisibility(View.VISIBLE);
            }else{
                StockViewHolder stockViewHolder = (StockViewHolder) viewHolder;
                // Example: titleCount 1 and three stocks give four items, and position 3 maps to
                // stocks index 2.
                int stockIndex = position - titleCount;
                ChatQuantizationResponse.QuantizationStock item = stocks.get(stockIndex);
                stockViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)));
                stockViewHolder.itemView.setTag(item);
                stockViewHolder.itemView.setOnClickListener(itemClickListener);
                stockViewHolder.stockNameView.setText(item.getStockName());
                stockViewHolder.stockCodeView.setText(item.getStockCode());
                stockViewHolder.priceView.setText(item.getNowPrice());
                stockViewHolder.updownPriceView.setText(item.getUpdownPrice());
                stockViewHolder.updownRateView.setText(item.getUpdownRate());
                // The sign on updownPrice picks the styling. A leading "-" uses the green arrow
                // drawable and a green colour, and a leading "+" uses the red arrow and a red
                // colour. Anything else, including null or "0.00", hides the arrow and uses grey.
                // All three branches set every colour, so a recycled holder never keeps an old
                // one.
                if(item.getUpdownPrice()!=null && item.getUpdownPrice().startsWith("-")) {
                    stockViewHolder.upDownImage.setVisibility(View.VISIBLE);
                    stockViewHolder.upDownImage.setImageResource(R.drawable.askstock_green_uparrow);
                    stockViewHolder.priceView.setTextColor(0xff00a93b);
                    stockViewHolder.updownPriceView.setTextColor(0xff00a93b);
                    stockViewHolder.updownRateView.setTextColor(0xff00a93b);
                }
                else if(item.getUpdownPrice()!=null && item.getUpdownPrice().startsWith("+")) {
                    stockViewHolder.upDownImage.setVisibility(View.VISIBLE);
                    stockViewHolder.upDownImage.setImageResource(R.drawable.askstock_red_uparrow);
                    stockViewHolder.priceView.setTextColor(0xffff424a);
                    stockViewHolder.updownPriceView.setTextColor(0xffff424a);
                    stockViewHolder.updownRateView.setTextColor(0xffff424a);
                }
                else {
                    stockViewHolder.upDownImage.setVisibility(View.GONE);
                    stockViewHolder.priceView.setTextColor(0xff66687f);
                    stockViewHolder.updownPriceView.setTextColor(0xff66687f);
                    stockViewHolder.updownRateView.setTextColor(0xff66687f);
                }
                // Recycled holders still contain the previous stock's key and value rows, so both
                // columns are emptied before refilling.
                stockViewHolder.keyLayout.removeAllViews();
                stockViewHolder.valueLayout.removeAllViews();
                if(item.getItems()!=null){
                    // Each KeyValueData adds one view to the key column and one to the value
                    // column, with the same text size and top padding, so the two columns stay
                    // aligned row by row.
                    for(KeyValueData data : item.getItems()){
                        TextView keyView = new TextView(getContext());
                        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        keyView.setPadding(0,DeviceInfo.dpToPx(4,getContext()),0,0);
                        keyView.setTextColor(getResources().getColor(R.color.color_second_text));
                        keyView.setText(data.getKey());
                        stockViewHolder.keyLayout.addView(keyView);
                        TextView valueView = new TextView(getContext());
                        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        valueView.setPadding(0,DeviceInfo.dpToPx(4,getContext()),0,0);
                        valueView.setTextColor(getResources().getColor(R.color.color_standard_black));
                        valueView.setText(data.getValue());
                        stockViewHolder.valueLayout.addView(valueView);
                    }
                }
                // isCheck "1" marks a stock already on the watch list; binding also registers its
                // innerCode in OptionalStockManager list 0, which StockToggleTask later checks.
                if("1".equals(item.getIsCheck())) {
                    OptionalStockManager.addToList(item.getInnerCode(), 0);
                    stockViewHolder.addButton.setText("已添加");
                    // This uses the short gray style, while ShowSelectedStateTask applies the long
                    // gray style after a toggle.
                    stockViewHolder.addButton.setTextAppearance(getContext(),R.style.base_gray_button_short);
                    stockViewHolder.addButton.setBackgroundResource(R.drawable.shape_button_transparent_gray_edge);
                } else {
                    stockViewHolder.addButton.setText("+ 自选");
                    stockViewHolder.addButton.setTextAppearance(getContext(),R.style.base_blue_button_short);
                    stockViewHolder.addButton.setBackgroundResource(R.drawable.shape_button_transparent_blue_edge);
                }
                stockViewHolder.addButton.setOnClickListener(itemClickListener);
                stockViewHolder.addButton.setTag(item);
                // recommendView shows the item's time string.
                stockViewHolder.recommendView.setText(item.getTime());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // The parameter named position receives the view type from getItemViewType, so 0
            // selects the title layout and anything else selects the stock layout.
            if(position == viewTypeTitle){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.quantization_stock_layout,null);
                TitleViewHolder holder = new TitleViewHolder(view);
                return holder;
            }else{
                View view = LayoutInflater.from(getContext()).inflate(R.layout.quantization_stock_item,null);
                StockViewHolder holder = new StockViewHolder(view);
                return holder;
            }

        }
    }

    /**
     * Views are looked up once per inflated stock layout; an id missing from the layout leaves its
     * field null and fails on the first bind.
     */
    class StockViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout stockLayout;
        TextView stockNameView;
        TextView stockCodeView;
        /**
         * Arrow image; onBindViewHolder shows it for a signed change and hides it otherwise.
         */
        ImageView upDownImage; // 红绿箭头
        TextView priceView;
        TextView updownPriceView;
        TextView updownRateView;
        LinearLayout keyLayout;
        LinearLayout valueLayout;
        TextView addButton;
        TextView recommendView;

        public StockViewHolder(View itemView) {
            super(itemView);
            stockLayout = itemView.findViewById(R.id.stock_layout);
            stockNameView = itemView.findViewById(R.id.stock_name);
            stockCodeView = itemView.findViewById(R.id.stock_code);
            priceView = itemView.findViewById(R.id.price_tv);
            updownPriceView = itemView.findViewById(R.id.updownPrice);
            updownRateView = itemView.findViewById(R.id.updownRate);
            upDownImage = itemView.findViewById(R.id.up_down_img);
            keyLayout = itemView.findViewById(R.id.key_layout);
            valueLayout = itemView.findViewById(R.id.value_layout);
            addButton = itemView.findViewById(R.id.add_btn);
            recommendView = itemView.findViewById(R.id.recommand_tv);
        }
    }

    /**
     * Holds the title row's views; onBindViewHolder fills them from quantizationTitle and forces
     * titleLayout visible.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout titleLayout;
        private TextView titleView;
        private TextView descView;
        private TextView timeView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.title_layout);
            titleView = itemView.findViewById(R.id.title_tv);
            descView = itemView.findViewById(R.id.quantization_desc_tv);
            timeView = itemView.findViewById(R.id.time_tv);
        }
    }

}
