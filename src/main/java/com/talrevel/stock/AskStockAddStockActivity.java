/*
 * Lets the user pick a stock and hands it back to the calling activity as a "stockText" extra of
 * the form name(code) with RESULT_OK. On creation it queues request 276 through the base class's
 * request cache, and the base class delivers replies to updateViewData, keyed by request id, which
 * fills the stock list adapter. Each edit of the search box starts a worker thread: non-empty text
 * queues search request 214, whose matching reply swaps the recycler view to the search adapter,
 * while empty text sends message 1 to the handler to swap back. Both adapters inflate the same row
 * layout and share one click listener that tells the rows apart by the view id set when binding.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SearchResponse;
import com.talrevel.stock.data.resolver.impl.SearchResponseParser;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.data.resolver.impl.StockListParser;
import com.talrevel.stock.image.basic.ChangeColorUtil;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AskStockAddStockActivity extends SystemBasicSubActivity {
    RecyclerView stockRecyclerView;
    StockListAdapter stockAdapter;
    SearchResultAdapter searchAdapter;
    EditText searchEditText;
    TextView emptyView;
    public String searchtext="";
    /**
     * SearchResultAdapter binds from this field rather than from its own data list, so the field
     * must be replaced before that adapter is given new data.
     */
    private List<SearchResponse.SearchData> searchResults = new ArrayList<>();

    /**
     * The reply to this request id is parsed in case 276 of updateViewData.
     */
    private void requestMyStockList() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(276);
        activityRequestContext.setStockMark("1,2");
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * The q value is the trimmed search text, and updateViewData compares it against the search
     * key echoed in the reply.
     */
    private void requestSearchResults(String searchKey) {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(214);
        List<KeyValueData> keys = new ArrayList<>();
        keys.add(new KeyValueData("q", searchKey));
        keys.add(new KeyValueData("market", "1,2"));
        activityRequestContext.setKeyValueDatas(keys);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Only stockAdapter is attached here, so the stock list shows first; searchAdapter stays
     * detached until search results arrive.
     */
    private void initView() {
        titleNameView.setText("添加股票");
        searchEditText = findViewById(R.id.search_et);
        searchEditText.addTextChangedListener(searchTextWatcher);
        emptyView = findViewById(R.id.my_stock_tv);
        stockAdapter = new StockListAdapter();
        searchAdapter = new SearchResultAdapter();
        stockRecyclerView = findViewById(R.id.my_stock_recyclerview);
        stockRecyclerView.setAdapter(stockAdapter);
        stockRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the request is queued, so stockAdapter exists by the time case 276
        // hands it data.
        initView();
        requestMyStockList();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ask_stock_add_stock_layout);
    }

    @Override
    protected void updateViewData(int requestId, String content) {
        // Replies to both kinds of request arrive here, told apart only by the id they were queued
        // with.
        switch (requestId) {
            case 276:
                List<StockDataContext> dataList = StockListParser.parseStockList(requestId, content);
                // A reply that fails to parse leaves the list as it was.
                if (dataList == null) {
                    return;
                }
                stockAdapter.setDataList(dataList);
                break;
            case 214:
                SearchResponse searchResponse = SearchResponseParser.parseSearchResponse(content);
                if (searchResponse == null) {
                    return;
                }
                // Ignore results that belong to an older search text
                if(!searchEditText.getText().toString().trim().equals(searchResponse.getSearchKey())){
                    // For example, if a reply for "60" arrives after the box already reads "600",
                    // the keys differ and that reply is dropped.
                    return;
                }
                // The field is assigned first because SearchResultAdapter reads rows from
                // searchResults rather than from the list passed to setDataList.
                searchResults = searchResponse.getSearchList();
                // Swapping the adapter replaces the stock list on screen; message 1 in
                // updateHandler swaps it back.
                stockRecyclerView.setAdapter(searchAdapter);
                searchAdapter.setDataList(searchResults);
                break;
        }

    }

    @Override
    protected void refreshData() {

    }

    /**
     * Binds StockDataContext rows from the base adapter's mDataList.
     */
    class StockListAdapter extends RecyclerListBaseAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StockViewHolder(LayoutInflater.from(AskStockAddStockActivity.this).inflate(R.layout.ask_stock_my_stock_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            StockDataContext item = (StockDataContext) mDataList.get(i);
            StockViewHolder holder = (StockViewHolder) viewHolder;
            // Names of six or more characters drop to size 14, so a six-character name gets 14 and
            // a five-character one gets 16.
            if(item.getStockName().length()>=6){
                holder.stockNameView.setTextSize(14);
            }else{
                holder.stockNameView.setTextSize(16);
            }
            holder.stockNameView.setText(ChangeColorUtil.format(item.getStockName()));
            holder.stockCodeView.setText(ChangeColorUtil.format(item.getStockCode()));
            holder.newPriceView.setText(ChangeColorUtil.formatPrice(item.getNewPrice()));
            holder.newPriceView.setTextColor(ChangeColorUtil.changeColor(item.getChangeRateShow()));
            holder.changeRateView.setTextColor(ChangeColorUtil.changeColor(item.getChangeRateShow()));
            holder.changeRateView.setText(ChangeColorUtil.format(item.getChangeRateShow()));
            // The row was inflated with a null parent, so it has no layout params of its own; they
            // are set here so it fills the width.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The id lets the shared itemClickListener pick the StockDataContext branch, and the
            // tag carries the item it returns.
            holder.itemView.setId(R.id.myStockBtn);
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(itemClickListener);
            // This runs after the length check, so in big-font mode the name is always 14.
            if (isBigFont()) {
                holder.stockNameView.setTextSize(14);
                holder.newPriceView.setTextSize(14);
                holder.changeRateView.setTextSize(14);
            }
        }
    }

    /**
     * Rows come from the activity's searchResults, which updateViewData sets just before calling
     * setDataList.
     */
    class SearchResultAdapter extends RecyclerListBaseAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StockViewHolder(LayoutInflater.from(AskStockAddStockActivity.this).inflate(R.layout.ask_stock_my_stock_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            SearchResponse.SearchData item = searchResults.get(i);
            StockViewHolder holder = (StockViewHolder) viewHolder;
            if(item.getStockname().length()>=6){
                holder.stockNameView.setTextSize(14);
            }else{
                holder.stockNameView.setTextSize(16);
            }
            // Name and code share one view, e.g. "ABC" and "123" show as "ABC(123)", so the other
            // three views are hidden.
            holder.stockNameView.setText(ChangeColorUtil.format(item.getStockname())+"("+item.getStockcode()+")");
            holder.stockCodeView.setVisibility(View.GONE);
            holder.newPriceView.setVisibility(View.GONE);
            holder.changeRateView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The searchLayout id routes clicks to the SearchData branch of itemClickListener.
            holder.itemView.setId(R.id.searchLayout);
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(itemClickListener);
            if (isBigFont()) {
                holder.stockNameView.setTextSize(14);
                holder.newPriceView.setTextSize(14);
                holder.changeRateView.setTextSize(14);
            }
        }
    }


    /**
     * Holds the four text views of the row layout both adapters inflate.
     */
    class StockViewHolder extends RecyclerView.ViewHolder {

        TextView stockNameView;
        TextView stockCodeView;
        TextView newPriceView;
        TextView changeRateView;

        public StockViewHolder(View itemView) {
            super(itemView);
            stockNameView = itemView.findViewById(R.id.stockName);
            stockCodeView = itemView.findViewById(R.id.stockCode);
            newPriceView = itemView.findViewById(R.id.newPrice);
            changeRateView = itemView.findViewById(R.id.changeRate);
        }
    }

    // Message 1: search text was cleared, show the own stock list again
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The handler is created as a field while the activity is built on the main
                // thread, so this adapter swap runs on that thread even when the message comes
                // from the watcher's worker thread.
                if ((msg.what == 1)) {
                    // The empty view is hidden again whenever the stock list is restored.
                    emptyView.setVisibility(View.INVISIBLE);
                    stockRecyclerView.setAdapter(stockAdapter);
                }
            } catch (Exception e) {

            }

            super.handleMessage(msg);
        }
    };

    /**
     * Both branches return the same "stockText" shape, so the caller gets name(code) whichever
     * list the row came from.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.myStockBtn:
                    StockDataContext item = (StockDataContext) v.getTag();
                    if (item == null) {
                        return;
                    }
                    Intent data = new Intent();
                    // For example, a stock named "ABC" with code "123" returns "ABC(123)".
                    data.putExtra("stockText", item.getStockName() + "(" + item.getStockCode() + ")");
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case R.id.searchLayout:
                    SearchResponse.SearchData searchItem = (SearchResponse.SearchData) v.getTag();
                    if (searchItem == null) {
                        return;
                    }
                    Intent datas = new Intent();
                    datas.putExtra("stockText", searchItem.getStockname() + "(" + searchItem.getStockcode() + ")");
                    setResult(RESULT_OK, datas);
                    finish();
                    break;
            }
        }
    };

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes text of only spaces count as empty, which restores the stock list
            // instead of searching.
            String text = s.toString().trim();
            if(!"".equals(text)){
                emptyView.setVisibility(View.GONE);
            }
            // A new thread starts on every edit; replies that no longer match the box are
            // discarded in updateViewData.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if ("".equals(searchtext = text)) {
                        searchtext = text;
                        // The list is restored through updateHandler so the adapter swap happens
                        // on the handler's thread.
                        Message msg = new Message();
                        msg.what = 1;
                        updateHandler.sendMessage(msg);
                    }else{
                        emptyView.setVisibility(View.GONE);
                        // The trimmed text sent here is the key that updateViewData later checks
                        // against the box's contents.
                        requestSearchResults(text);

                    }
                }
            }).start();
        }
    };
}
