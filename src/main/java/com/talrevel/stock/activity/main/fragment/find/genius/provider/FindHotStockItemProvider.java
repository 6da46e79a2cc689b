/*
 * Renders the hot-stock row of a multi-type list as a horizontal strip of stock cards. Each bind
 * builds a new HotStockAdapter over the row's stock list, tags the change button with the stocks'
 * comma-joined inner codes and registers it for child clicks. Tapping a card turns that stock into
 * a StockDataContext and opens its quote screen.
 */
package com.talrevel.stock.activity.main.fragment.find.genius.provider;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FindDataNewResponse;
import com.talrevel.stock.data.entity.HotStockData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import app.color.QuoteFormatter;

import util3.StringUtils2;

import java.util.List;

public class FindHotStockItemProvider extends BaseItemProvider<FindDataNewResponse.FindDataType, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder helper, FindDataNewResponse.FindDataType data, int position) {
        List<HotStockData.Stock> list = (List<HotStockData.Stock>) data.getData();
        if (!StringUtils2.isEmpty(list)) {
            // A fresh layout manager and adapter are created on every bind, so a recycled row
            // never keeps the previous row's adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView recyclerView = helper.getView(R.id.hotstockRecyclerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            HotStockAdapter adapter = new HotStockAdapter(R.layout.item_find_hotstock, list);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(list);
            // The tag carries the current codes for whatever handles the change-button child click
            // through the outer adapter.
            helper.setTag(R.id.changeStockBtn, joinInnerCodes(list));
            helper.addOnClickListener(R.id.changeStockBtn);
        }
    }

    /**
     * The stock code is stored in the context's fund-code field, next to inner code, market and
     * name.
     */
    private StockDataContext createStockContext(HotStockData.Stock stock) {
        StockDataContext quoteBuildContext = new StockDataContext();
        quoteBuildContext.setFundCode(stock.getStockcode());
        quoteBuildContext.setInnerCode(stock.getInnercode());
        quoteBuildContext.setStockMarket(stock.getMarket());
        quoteBuildContext.setStockName(stock.getStockname());
        return quoteBuildContext;
    }

    /**
     * For inner codes 600001 and 000002 the loop appends a comma after every entry except the
     * last, giving "600001,000002"; a null or empty list gives "".
     */
    private String joinInnerCodes(List<HotStockData.Stock> list) {
        if (StringUtils2.isEmpty(list)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).getInnercode());
            if (i != list.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    @Override
    public int viewType() {
        // The multi-item adapter routes rows whose view type is 5 to this provider.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.item_find_recommand_hotstock;
    }

    /**
     * Inner, not static, so its click handler can call the provider's createStockContext.
     */
    public class HotStockAdapter extends BaseQuickAdapter<HotStockData.Stock, BaseViewHolder> {


        public HotStockAdapter(int layoutResId, List<HotStockData.Stock> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotStockData.Stock item) {
            helper.setText(R.id.hotstockName, item.getStockname());
            helper.setText(R.id.hotstockUpdownRate, item.getRate());
            // The rate text is coloured according to its sign through QuoteFormatter.
            helper.setTextColor(R.id.hotstockUpdownRate, QuoteFormatter.getPercentSignColor(item.getRate()));
            helper.setText(R.id.hotstockDec, item.getDescription());

            helper.getView(R.id.linearLayout29).setOnClickListener(view -> {
                onStockClick(item, view);
            });

        }

        private void onStockClick(HotStockData.Stock stock, View view) {

            StockMarketUtils.openStockQuote(createStockContext(stock));

        }

    }
}
