/*
 * Adapts an RxHttp result callback to a BillboardFragment. The response is cast to String and
 * passed, together with the fragment, to the fragment's static handler. ResultUtil decides whether
 * cached data is delivered first.
 */
package prirara;

import com.talrevel.stock.chatroom.ui.strategy.BillboardFragment;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class BillboardResultCallback implements RxHttp.ResultCallback {

    public final BillboardFragment fragment;

    public BillboardResultCallback(BillboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        BillboardFragment.handleResponse(fragment, (String) result);
    }
}
