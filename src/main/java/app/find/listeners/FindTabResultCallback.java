/*
 * Passes network results for FindDynamicTabFragment on to that fragment: onResult casts the
 * response to String and gives it with the stored fragment to the static handleResponse. Whether
 * cached data is served first is left to ResultUtil.isCacheFirst.
 */
package app.find.listeners;

import com.talrevel.stock.activity.main.fragment.find.genius.FindDynamicTabFragment;

import app.network.ResultUtil;
import app.network.RxHttp;

/**
 * 请求结果回调，将结果交给FindDynamicTabFragment处理
 */
public final class FindTabResultCallback implements RxHttp.ResultCallback {
    public final FindDynamicTabFragment fragment;

    public FindTabResultCallback(FindDynamicTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object response) {
        FindDynamicTabFragment.handleResponse(fragment, (String)response);
    }
}
