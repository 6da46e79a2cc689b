/*
 * Passes each string result to the static MyStockNewFragment.forwardConsumeText without any
 * fragment instance, and lets ResultUtil.isCacheFirst answer isFirst.
 */
package callbacks;

import com.talrevel.stock.mystock.MyStockNewFragment;

import net.RequestHelper;
import app.network.ResultUtil;

public final class StaticStringCallback implements RequestHelper.ResultCallback {
    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        MyStockNewFragment.forwardConsumeText((String) obj);
    }
}
