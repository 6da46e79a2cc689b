package attention;

import com.talrevel.stock.activity.main.fragment.find.attention.FindAttentionFragment;

import app.network.ResultUtil;
import app.network.RxHttp;

/**
 * Hands the raw body of the followed users' feed (request 471) to the fragment that asked.
 */
public final class AttentionResponseCallback implements RxHttp.ResultCallback<String> {
    private final FindAttentionFragment fragment;

    public AttentionResponseCallback(FindAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public void onResult(String response) {
        FindAttentionFragment.dispatchData(fragment, response);
    }
}
