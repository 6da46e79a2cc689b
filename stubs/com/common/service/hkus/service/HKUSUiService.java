// Stand-in for the HK/US module's service contract (com.common.service.hkus, a module that is not
// in this tree and that no registry serves): the app screens the HK/US screens open, found
// through ARouter; the app's HKUSUiProvider implements it.
package com.common.service.hkus.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HKUSUiService extends IProvider {
    void openEtfDetail(int type);

    void openWebUrl(String data);

    void openStockSelection(String mixcode, String jumptype, String string1, String string2, String string3, String string4);

    void openHotStock(int market);

    void openHotStocks(int market);

    void openNewStocks(int market);

    void openAbnormalStock(int type, int market, int order);

    void openShSzHkConnect();

    void openWarrant();

    void openQuotationMore();

    void openRankList(int type, int order, int market);

    void openHotList(int listType, int selfStockTag, int market);

    void openStockList(String title, int type, int order, int market);

    void openStockMenu(int type, int menu, int market);
}
