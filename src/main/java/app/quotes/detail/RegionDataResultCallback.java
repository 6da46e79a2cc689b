/*
 * RxHttp result callback that delivers RegionData to a RegionRankingActivity through its static
 * onRegionData, with cache-first behaviour taken from ResultUtil.isCacheFirst.
 */
package app.quotes.detail;

import com.talrevel.stock.data.entity.kotlinData.RegionData;
import com.talrevel.stock.quotes.RegionRankingActivity;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class RegionDataResultCallback
        implements RxHttp.ResultCallback {

    public final RegionRankingActivity activity;

    public RegionDataResultCallback(RegionRankingActivity regionRankingActivity) {
        this.activity = regionRankingActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        RegionRankingActivity regionRankingActivity = this.activity;
        // The cast requires a RegionData payload and throws ClassCastException for anything else.
        RegionRankingActivity.onRegionData(regionRankingActivity, (RegionData) obj);
    }
}
