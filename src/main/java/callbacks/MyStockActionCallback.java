/*
 * Routes a RequestHelper result to MyStockNewFragment.forwardActionResult together with the
 * captured fragment, and lets ResultUtil.isCacheFirst answer isFirst.
 */
package callbacks;

import com.talrevel.stock.mystock.MyStockNewFragment;

import net.RequestHelper;
import app.network.ResultUtil;

public final class MyStockActionCallback implements RequestHelper.ResultCallback {
    public final MyStockNewFragment fragment;

    public MyStockActionCallback(MyStockNewFragment myStockNewFragment) {
        this.fragment = myStockNewFragment;
    }

    @Override
    public final void onResult(Object obj) {
        // A non-string result throws ClassCastException here.
        MyStockNewFragment.forwardActionResult(this.fragment, (String) obj);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }
}
