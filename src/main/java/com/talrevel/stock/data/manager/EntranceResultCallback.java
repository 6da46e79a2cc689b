/*
 * Implements ResultCallback so that a result delivered through it reaches
 * AppNavigator.handleEntrance, while isFirst defers the cache-order decision to
 * ResultUtil.isCacheFirst.
 */
package com.talrevel.stock.data.manager;

import app.network.ResultUtil;
import app.network.RxHttp.ResultCallback;
import com.talrevel.stock.data.entity.EntranceData;

/**
 * Hands the loaded entrance data on together with the stored flag and tag.
 */
public final class EntranceResultCallback implements ResultCallback {

    public final boolean enabled;
    public final String tag;

    public EntranceResultCallback(boolean enabled, String tag) {
        this.enabled = enabled;
        this.tag = tag;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object data) {
        // The cast throws ClassCastException for any non-null data that is not an EntranceData, so
        // this callback should be registered only for requests that return that type.
        AppNavigator.handleEntrance(this.enabled , this.tag, ((EntranceData) data));
    }
}
