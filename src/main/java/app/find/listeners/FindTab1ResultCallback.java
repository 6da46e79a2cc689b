/*
 * Passes network results for FindDynamicTabFragment1 on to that fragment: onResult casts the
 * response to String and gives it with the stored fragment to the static handleResponse. Whether
 * cached data is served first is left to ResultUtil.isCacheFirst.
 */
package app.find.listeners;

import com.talrevel.stock.activity.main.fragment.find.genius.FindDynamicTabFragment1;

import app.network.ResultUtil;
import app.network.RxHttp;

/**
 * 请求结果回调，将结果交给FindDynamicTabFragment1处理
 */
public final class FindTab1ResultCallback implements RxHttp.ResultCallback {
    public final FindDynamicTabFragment1 fragment;

    public FindTab1ResultCallback(FindDynamicTabFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object response) {
        FindDynamicTabFragment1.handleResponse(fragment, (String)response);
    }
}
