/*
 * Presenter base that stamps a request context with shared fields and then calls start with the
 * context's request id. The latest context is kept in a field, written to the Bundle in onSave and
 * read back in onCreate, so it survives recreation of the presenter.
 */
package com.zentalia.futures.base;

import android.os.Bundle;

import com.teldavan.library.AppContext;
import com.teldavan.library.UserManager;
import com.teldavan.library.base.RxPresenter;
import com.bramevan.library.utils.AppUtils;

public class BaseRequestPresenter<V> extends RxPresenter<V> {

    private static final String REQUEST_CONTEXT_KEY = BaseRequestPresenter.class.getName() + "#request";
    protected String key;
    /**
     * Starts as an empty context, so onSave has an object to write even before request is called.
     */
    protected QihuoRequestContext requestContext = new QihuoRequestContext();

    public void request(QihuoRequestContext requestContext) {
        // The caller's object is kept and changed in place, not copied.
        this.requestContext = requestContext;
        requestContext.setPackType("1");
        requestContext.setVersion(String.valueOf(AppUtils.getVersionCode(AppContext.getContext())));
        requestContext.setUserToken(UserManager.getUserToken());
        requestContext.setS("ngw");
        start(requestContext.getRequestID());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // A bundle with no entry under this key leaves the field null.
            requestContext = (QihuoRequestContext) bundle.getSerializable(REQUEST_CONTEXT_KEY);
        }
    }

    @Override
    protected void onSave(Bundle bundle) {
        super.onSave(bundle);
        bundle.putSerializable(REQUEST_CONTEXT_KEY, requestContext);
    }


}
