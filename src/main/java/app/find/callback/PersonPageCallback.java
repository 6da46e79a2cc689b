/*
 * Routes an RxHttp result to the person page: isFirst defers to ResultUtil.isCacheFirst, and
 * onResult passes the result, cast to String, to PersonPageActivity.dispatchPersonData together
 * with the held activity.
 */
package app.find.callback;

import com.talrevel.stock.find.PersonPageActivity;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class PersonPageCallback implements RxHttp.ResultCallback {
    public final PersonPageActivity activity;

    public PersonPageCallback(PersonPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        PersonPageActivity.dispatchPersonData(activity, (String) result);
    }
}
