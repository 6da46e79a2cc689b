package trade;

import com.talrevel.stock.data.entity.StockRankingData;
import com.talrevel.stock.fragment.HSFragment;

import app.network.ResultUtil;
import app.network.RxHttp;

/**
 * Passes ranking results from RxHttp to HSFragment.onRankingData, casting each result to
 * StockRankingData along with the stored fragment. Cache preference is delegated to
 * ResultUtil.isCacheFirst.
 */
public final class RankingResultListener implements RxHttp.ResultCallback {
    public final HSFragment fragment;

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    public RankingResultListener(HSFragment hsFragment) {
        this.fragment = hsFragment;
    }

    @Override
    public final void onResult(Object result) {
        HSFragment.onRankingData(this.fragment, (StockRankingData) result);
    }
}
