/*
 * Casts each network result to EventThemeData and passes it, with the fragment given at
 * construction, to BlockFragment.onEventThemeResult; isFirst returns ResultUtil.isCacheFirst for
 * this handler.
 */
package app.quotes.detail;

import com.talrevel.stock.data.entity.kotlinData.EventThemeData;
import com.talrevel.stock.quotes.BlockFragment;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class EventThemeResultHandler implements RxHttp.ResultCallback {
    public final BlockFragment fragment;

    public EventThemeResultHandler(BlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        BlockFragment.onEventThemeResult(this.fragment, (EventThemeData) result);
    }
}
