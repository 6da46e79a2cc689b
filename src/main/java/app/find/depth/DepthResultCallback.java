/*
 * Receives an RxHttp result and passes its text, together with the fragment held since
 * construction, to FindDepthFragment's static dispatchData. Whether cached data comes first is
 * decided by ResultUtil.isCacheFirst.
 */
package app.find.depth;

import com.talrevel.stock.activity.main.fragment.find.depth.FindDepthFragment;

import app.network.ResultUtil;
import app.network.RxHttp;

/**
 * 深度数据结果回调
 */
public final class DepthResultCallback implements RxHttp.ResultCallback {

    public final FindDepthFragment fragment;

    public DepthResultCallback(FindDepthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object json) {
        // A result that is not a String throws ClassCastException here.
        FindDepthFragment.dispatchData(fragment, (String) json);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }
}
