/*
 * Forwards a RequestHelper string result with the captured fragment to MyStockHandler.onResponse,
 * and lets ResultUtil.isCacheFirst answer isFirst.
 */
package callbacks;

import com.talrevel.stock.mystock.MyStockNewFragment;
import com.talrevel.stock.mystock.MyStockNewFragment.MyStockHandler;

import net.RequestHelper;
import app.network.ResultUtil;

public final class MyStockHandlerCallback implements RequestHelper.ResultCallback {
    public final MyStockNewFragment fragment;

    public MyStockHandlerCallback(MyStockNewFragment myStockNewFragment) {
        this.fragment = myStockNewFragment;
    }

    @Override
    public final void onResult(Object obj) {
        // A non-string result throws ClassCastException here.
        MyStockHandler.onResponse(this.fragment, (String) obj);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }
}
