/*
 * Keeps a presenter's RequestContext, writing it to the saved-state Bundle in onSave and reading
 * it back in onCreate so that it survives recreation. initRequest adopts the caller's context and
 * stamps it with pack type, app version code, user token and channel, and only then calls start
 * with its request ID.
 */
package app.base2;

import android.os.Bundle;

import com.teldavan.library.network.RequestContext;
import com.bramevan.library.BaseApplication;
import com.talrevel.stock.data.manager.DeviceInfo;

import app.res3.UserTokenHelper;
import presenter.BasePresenter;
import app.util.DeviceIdUtil;

public  class BaseRequestFragment<V> extends BasePresenter<V> {

    private static final String REQUEST_KEY = BaseRequestFragment.class.getName() + "#request";
    protected RequestContext requestContext =  new RequestContext();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On restore the default context is replaced by the saved one; getSerializable returns
        // null if nothing was stored under the key.
        if (bundle != null) {
            requestContext = (RequestContext) bundle.getSerializable(REQUEST_KEY);
        }
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        state.putSerializable(REQUEST_KEY, requestContext);
    }
    /**
     * The passed object itself is modified and kept, so the caller's reference also sees the
     * stamped fields.
     */
    public void initRequest(RequestContext requestContext){
        this.requestContext=requestContext;
        requestContext.setPackType("1");
        requestContext.setVersion(String.valueOf(DeviceIdUtil.getVersionCode(BaseApplication.getContext())));
        requestContext.setUserToken(UserTokenHelper.getToken());
        requestContext.setS(DeviceInfo.channel);
        start(requestContext.getRequestID());
    }

}
