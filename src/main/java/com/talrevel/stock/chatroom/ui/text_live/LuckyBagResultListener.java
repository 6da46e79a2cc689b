/*
 * Network callback for lucky-bag requests. It casts each result to LuckyBagData and passes it,
 * with the owning ChatTabsFragment, to ChatTabsFragment.onLuckyBagReceivedStatic; the cache-first
 * choice is left to ResultUtil.isCacheFirst.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import com.talrevel.stock.data.entity.LuckyBagData;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class LuckyBagResultListener implements RxHttp.ResultCallback {
    public final ChatTabsFragment fragment;

    public LuckyBagResultListener(ChatTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }


    @Override
    public final void onResult(Object obj) {
        // A result of any other type throws ClassCastException here.
        ChatTabsFragment.onLuckyBagReceivedStatic(fragment, (LuckyBagData) obj);
    }
}
