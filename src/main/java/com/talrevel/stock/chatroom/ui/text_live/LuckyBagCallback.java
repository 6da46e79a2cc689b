/*
 * Bridges an RxHttp result callback to a ChatTabsFragment. ResultUtil decides whether cached data
 * comes first, and each result goes to the fragment's static onLuckyBagLoadedStatic.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import com.talrevel.stock.data.entity.LuckyBagData;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class LuckyBagCallback implements RxHttp.ResultCallback {
    public final ChatTabsFragment fragment;

    public LuckyBagCallback(ChatTabsFragment chatTabsFragment) {
        this.fragment = chatTabsFragment;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a LuckyBagData; any other type throws ClassCastException here.
        ChatTabsFragment.onLuckyBagLoadedStatic(this.fragment, (LuckyBagData) result);
    }
}
