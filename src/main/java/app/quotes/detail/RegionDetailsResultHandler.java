/*
 * Casts each network result to RegionDetailsData and passes it, with the fragment given at
 * construction, to BlockFragment.onRegion135Result; isFirst returns ResultUtil.isCacheFirst for
 * this handler.
 */
package app.quotes.detail;

import com.talrevel.stock.data.entity.kotlinData.RegionDetailsData;
import com.talrevel.stock.quotes.BlockFragment;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class RegionDetailsResultHandler implements RxHttp.ResultCallback {
    public final BlockFragment fragment;

    public RegionDetailsResultHandler(BlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        BlockFragment.onRegion135Result(this.fragment, (RegionDetailsData) result);
    }
}
