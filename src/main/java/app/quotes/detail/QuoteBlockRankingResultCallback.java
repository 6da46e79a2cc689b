/*
 * RxHttp result callback bound to one QuoteBlockRankingActivity: cache-first behaviour is decided
 * by ResultUtil.isCacheFirst, and each result is handed to the activity's static onDataLoaded.
 */
package app.quotes.detail;

import com.talrevel.stock.data.entity.kotlinData.RegionData;
import com.talrevel.stock.quotes.QuoteBlockRankingActivity;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class QuoteBlockRankingResultCallback
        implements RxHttp.ResultCallback {

    public final QuoteBlockRankingActivity activity;

    public QuoteBlockRankingResultCallback(QuoteBlockRankingActivity quoteBlockRankingActivity) {
        this.activity = quoteBlockRankingActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        QuoteBlockRankingActivity quoteBlockRankingActivity = this.activity;
        // The cast assumes the request produces RegionData; another payload type throws
        // ClassCastException.
        QuoteBlockRankingActivity.onDataLoaded(quoteBlockRankingActivity, (RegionData) obj);
    }
}
