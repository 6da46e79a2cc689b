/*
 * Shows a ranked stock list, requesting getExRankingList with the current sortOrder, a page size
 * of 100 and the page index. Each response sets the page title and the header's price and rate
 * labels from its extype. Tapping any header column flips sortOrder and reloads, and tapping a row
 * opens that stock.
 */
package com.hz.hkus.quotes.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.api.ApiProvider;
import com.hz.hkus.manager.AppManager;
import app.sort.SortListener;
import stockadapter.PanStockAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hz.hkus.base.BaseRefreshActivity;
import com.hz.hkus.entity.MarketStock;
import com.hz.hkus.entity.PanRisingEntity;
import com.hz.hkus.quotes.view.SortHeaderViewHolder;

import io.reactivex.Observable;

public class PanRisingActivity extends BaseRefreshActivity<PanStockAdapter, PanRisingEntity> implements SortListener {
    private SortHeaderViewHolder sortHeader;
    protected int sortField = 0;
    private int sortOrder = 0;
    public int PageSize = 100;

    public static void startActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, PanRisingActivity.class);
        fromContext.startActivity(intent);
    }

    @Override
    protected View createHeaderView() {
        // bindData writes its labels into sortHeader, so it relies on this header having been
        // created here; the labels are shrunk to text size 11.
        sortHeader = new SortHeaderViewHolder(this, this::onSortBy, 0);
        View headerView = sortHeader.createView();
        sortHeader.priceLabel.setTextSize(11);
        sortHeader.rateLabel.setTextSize(11);
        sortHeader.leftText.setTextSize(11);
        return headerView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MarketStock entity = mAdapter.getItem(position);
        AppManager.getInstance().openStock(entity.getStockcode(), entity.getMarket(), entity.getStockname(), entity.getInnercode());
    }

    @Override
    public void onSortBy(int sortField, boolean isLast) {
        // Flips the order for any tapped column, 0 → 1 and then 1 → 0 on the next tap, and
        // reloads.
        sortOrder = sortOrder == 0 ? 1 : 0;
        loadData();
    }

    @Override
    protected Observable<PanRisingEntity> createRequest(int pageIndex) {
        return ApiProvider.getMarketApi().getExRankingList(sortOrder, PageSize, pageIndex);
    }

    @Override
    protected PanStockAdapter createAdapter() {
        return new PanStockAdapter();
    }

    @Override
    protected void bindData(PanRisingEntity bean) {
        if (bean == null) {
            return;
        }
        // extype 0 selects the pre-market wording; any other value selects the after-hours
        // wording.
        int extype = bean.getExtype();
        if (extype == 0) {//extype=0盘前涨幅榜
            titleText.setText("盘前涨幅榜");
            sortHeader.priceLabel.setText("盘前价|收盘价");
            sortHeader.rateLabel.setText("盘前|昨日涨幅");
        } else {            //extype=1盘后涨幅榜
            titleText.setText("盘后涨幅榜");
            sortHeader.priceLabel.setText("盘后价|收盘价");
            sortHeader.rateLabel.setText("盘后|盘中涨幅");
        }
    }
}
