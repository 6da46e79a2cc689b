/*
 * Hands a RequestHelper string result and the captured fragment to
 * MyStockNewFragment.forwardRefreshResult, and lets ResultUtil.isCacheFirst answer isFirst.
 */
package callbacks;

import com.talrevel.stock.mystock.MyStockNewFragment;

import net.RequestHelper;
import app.network.ResultUtil;

public final class MyStockRefreshCallback implements RequestHelper.ResultCallback {
    public final MyStockNewFragment fragment;

    public MyStockRefreshCallback(MyStockNewFragment myStockNewFragment) {
        this.fragment = myStockNewFragment;
    }

    @Override
    public final void onResult(Object obj) {
        // A non-string result throws ClassCastException here.
        MyStockNewFragment.forwardRefreshResult(this.fragment, (String) obj);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }
}
