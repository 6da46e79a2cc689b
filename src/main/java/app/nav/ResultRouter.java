package app.nav;

import com.teldavan.library.data.model.ResultBean;

import app.network.ResultUtil;
import app.network.RxHttp;

/**
 * Forwards each result to MenuNavigator.telrovanKycCallback with the owning navigator.
 */
public final class ResultRouter implements RxHttp.ResultCallback
{
    public final MenuNavigator owner;

    public ResultRouter(MenuNavigator owner) {this.owner = owner;}

    @Override public boolean isFirst() {return ResultUtil.isCacheFirst(this);}

    /**
     * The result must be a ResultBean; any other type throws ClassCastException.
     */
    @Override public final void onResult(Object result) {MenuNavigator.telrovanKycCallback(owner, (ResultBean) result);}
}
