/*
 * Receives the share report and adds its subscription to the host activity's mDisposables, so it
 * is tracked with the screen's other requests; the reply body is ignored.
 */
package com.talrevel.stock.finance.activity;

import com.talrevel.stock.data.entity.ShortVideoBean;
import com.teldavan.library.data.model.ResultBean;

import io.reactivex.disposables.Disposable;
import app.http.ApiObserver;

class ShareReportObserver extends ApiObserver<ResultBean<ShortVideoBean>> {

    final ShareCallback shareCallback;

    ShareReportObserver(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        shareCallback.owner.host.mDisposables.add(disposable);
    }

    @Override
    public void onSuccess(ResultBean<ShortVideoBean> shortVideoBeanResultBean) {

    }
}
