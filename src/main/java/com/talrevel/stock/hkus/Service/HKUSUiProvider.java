/*
 * ARouter service that opens HK/US quote screens on request. Most methods build an
 * ActivityRequestContext carrying type, sort and market fields and hand it to startAppActivity,
 * which puts it in the intent. A few methods delegate to AppNavigator or to
 * HotStockListActivity.startActivity instead. The methods that start activities use the context
 * stored by init, so init must run before them.
 */
package com.talrevel.stock.hkus.Service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.service.hkus.service.HKUSUiService;
import com.talrevel.stock.HKStockDerivativesActivity;
import com.talrevel.stock.HKUSTransactionActivity;
import com.talrevel.stock.HSHKAHStockActivity;
import com.talrevel.stock.HotStockListActivity;
import com.talrevel.stock.NewStockActivity;
import com.talrevel.stock.StockRankingNewActivity;
import com.talrevel.stock.USHotETFDetailActivity;
import com.talrevel.stock.USStockCalendarListActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;

@Route(path = "/hkus/HKUSUiService")
public class HKUSUiProvider implements HKUSUiService {
    private Context context;

    @Override
    public void openEtfDetail(int type) {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(type);
        startAppActivity(USHotETFDetailActivity.class, request);
    }

    @Override
    public void openWebUrl(String data) {
        AppNavigator.openWebUrl(data);
    }

    @Override
    public void openStockSelection(String mixcode, String jumptype, String string1, String string2, String string3, String string4) {
        // The jump type is used twice: StockMarketUtils converts it to a stock type code, and it
        // is also passed through unchanged.
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(jumptype), string2, mixcode, string1, jumptype, string3, string4);
    }

    /** Hot stocks; the argument is the tab of HotStockListActivity (0 US, 1 HK, 2 Stock Connect). */
    @Override
    public void openHotStock(int market) {
        HotStockListActivity.startActivity(context, market);
    }

    @Override
    public void openHotStocks(int market) {
        HotStockListActivity.startActivity(context, market);
    }

    /** New stocks: 1 the US IPO calendar, otherwise the HK/A-share new stock calendar. */
    @Override
    public void openNewStocks(int market) {
        startAppActivity(market == 1 ? USStockCalendarListActivity.class : NewStockActivity.class, null);
    }

    /**
     * Moving ("abnormal") stocks, grouped by change list: callers pass (-1, 12, 0) for HK and the
     * US page (-1, 8, 1) through openStockMenu; 12 / 8 are the HK / US trading-ranking types of
     * StockRankingNewActivity, which the sections' "more" opens.
     */
    @Override
    public void openAbnormalStock(int type, int market, int order) {
        // market becomes the ranking type and order becomes the HK/US flag; for example, (-1, 12,
        // 0) opens ranking type 12 with flag 0.
        openTransaction(market, order);
    }

    @Override
    public void openStockMenu(int type, int menu, int market) {
        // menu becomes the ranking type and market becomes the HK/US flag; for example, (-1, 8, 1)
        // opens ranking type 8 with flag 1.
        openTransaction(menu, market);
    }

    private void openTransaction(int rankingType, int hkOrUs) {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(rankingType);
        request.setHKOrUS(hkOrUs);
        startAppActivity(HKUSTransactionActivity.class, request);
    }

    /** 沪股通 / 深股通 / 港股通 / AH股. */
    @Override
    public void openShSzHkConnect() {
        startAppActivity(HSHKAHStockActivity.class, null);
    }

    /** 窝轮 / 牛熊证. */
    @Override
    public void openWarrant() {
        startAppActivity(HKStockDerivativesActivity.class, null);
    }

    /** The "more" of the HK/US quotation pages: the hot stock lists. */
    @Override
    public void openQuotationMore() {
        HotStockListActivity.startActivity(context);
    }

    /** HK rankings (types 6 to 11), order = sort direction, market 0 HK / 1 US. */
    @Override
    public void openRankList(int type, int order, int market) {
        // Opens with an empty title; order goes into the sort-type field.
        openStockList("", type, order, market);
    }

    /** US hot lists (types 1 to 4). */
    @Override
    public void openHotList(int listType, int selfStockTag, int market) {
        // selfStockTag goes into the sort-type field of the request.
        openStockList("", listType, selfStockTag, market);
    }

    @Override
    public void openStockList(String title, int type, int order, int market) {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setMainTitleName(title);
        request.setType(type);
        request.setSortType(order);
        request.setHKOrUS(market);
        // Every list opened from this provider gets subtype -1.
        request.setSubtype(-1);
        startAppActivity(StockRankingNewActivity.class, request);
    }

    /**
     * Serialises the request, when there is one, under "initRequest"; a null request starts the
     * activity with no extras. FLAG_ACTIVITY_NEW_TASK is needed because the stored context need
     * not be an Activity, and Android requires that flag when starting an activity from a
     * non-Activity context.
     */
    public void startAppActivity(Class<?> cls, ActivityRequestContext activityRequestContext) {
        Intent intent = new Intent();
        if (null != activityRequestContext) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("initRequest", activityRequestContext);
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    @Override
    public void init(Context context) {
        // Stores the context used by startAppActivity and by the HotStockListActivity calls.
        this.context = context;
    }
}
