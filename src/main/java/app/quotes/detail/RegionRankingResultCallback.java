/*
 * RxHttp result callback that passes RegionDetailsData to a RegionRankingActivity through its
 * static onDetailsDataLoaded, with cache-first behaviour taken from ResultUtil.isCacheFirst.
 */
package app.quotes.detail;

import com.talrevel.stock.data.entity.kotlinData.RegionDetailsData;
import com.talrevel.stock.quotes.RegionRankingActivity;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class RegionRankingResultCallback
        implements RxHttp.ResultCallback {

    public final RegionRankingActivity activity;

    public RegionRankingResultCallback(RegionRankingActivity regionRankingActivity) {
        this.activity = regionRankingActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        RegionRankingActivity regionRankingActivity = this.activity;
        // The payload must be RegionDetailsData, otherwise the cast throws ClassCastException.
        RegionRankingActivity.onDetailsDataLoaded(regionRankingActivity, (RegionDetailsData) obj);
    }
}
