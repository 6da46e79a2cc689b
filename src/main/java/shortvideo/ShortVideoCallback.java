package shortvideo;

import com.talrevel.stock.data.entity.ShortVideoBean;
import com.talrevel.stock.finance.adapter.FinanceKnowVideoAdapter;

import app.network.RxHttp;

/**
 * A request result for one short video: keeps the video and the pager holder showing it, and hands
 * the result (null included) to handleResult.
 */
public abstract class ShortVideoCallback<T> implements RxHttp.ResultCallback<T> {

    public final ShortVideoBean video;
    public final FinanceKnowVideoAdapter.ViewHolder holder;

    public ShortVideoCallback(ShortVideoBean video, FinanceKnowVideoAdapter.ViewHolder holder) {
        this.video = video;
        this.holder = holder;
    }

    @Override
    public void onResult(T result) {
        handleResult(result);
    }

    public abstract void handleResult(T result);
}
