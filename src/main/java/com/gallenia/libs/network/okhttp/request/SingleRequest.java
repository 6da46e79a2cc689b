/*
 * Sends one package built by createPackage and reports its outcome to the handler and the optional
 * network helper. A failed request goes through the base class's onFinalFailure, and while that
 * returns false the package is rebuilt and sent again with isFirst cleared, so onStart is not
 * repeated. A null package ends the request with no send, and a decode failure finishes it with no
 * retry and no final failure report.
 */
package com.gallenia.libs.network.okhttp.request;

import com.gallenia.libs.network.HttpDataResponseHandler;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.network.okhttp.NetworkClient;
import com.gallenia.libs.network.okhttp.handler.HttpRequestResponseHandler;
import com.gallenia.libs.network.okhttp.site.SiteInfo;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;

/**
 * 请求——单个通道请求
 */
public abstract class SingleRequest extends AbstractRequest {

    /**
     * 单个通道请求
     *
     * @param networkClient 发起网络请求的NetworkClient
     */
    public SingleRequest(NetworkClient networkClient) {
        super(networkClient);
    }

    /**
     * 站点请求处理
     *
     * @param handler 接口
     */
    @Override
    public void requestBinaryData(HttpRequestResponseHandler handler) {
        // The public entry is the first attempt; retries pass false so the handler sees only one
        // onStart.
        requestBinaryData(true, handler);
    }

    /**
     * 站点请求处理
     *
     * @param handler 接口
     */
    private void requestBinaryData(final boolean isFirst, final HttpRequestResponseHandler handler) {

        final DataPackageImpl dataPackageImpl = createPackage();

        //数据包为null，不需要发送任何信息
        if (null == dataPackageImpl) {
            // On a retry a null package still gets onFinish, but onStart only on the first call.
            if (isFirst) {
                handler.onStart();
            }
            handler.onFinish();
            return;
        }

        //获取可用的站点
        final String siteType = getSiteType(dataPackageImpl);
        final SiteInfo siteInfo = getAvailableSite(siteType);

        //执行请求
        mNetworkClient.requestBinaryData(tag(), siteInfo, siteType, dataPackageImpl, new HttpDataResponseHandler() {
            @Override
            public void onRequestStart() {
                if (isFirst) {
                    handler.onStart();
                }
                handler.onRequestStart();
                INetworkHelper networkHelper = networkHelper();
                if (null != networkHelper) {
                    networkHelper.requestStart();
                }
            }

            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onRequestSuccess(DataPackageImpl response) {

                handler.onRequestSuccess(response);
                handler.onRequestFinish();

                onCertainSuccess();
                INetworkHelper networkHelper = networkHelper();
                if (null != networkHelper) {
                    networkHelper.requestSuccess();
                    networkHelper.requestFinish();
                }

                // A success ends the request; there is no follow-up package.
                handler.onFinish();
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                handler.onRequestFailure(errorCode, errorMsg);
                handler.onRequestFinish();
                INetworkHelper networkHelper = networkHelper();
                if (null != networkHelper) {
                    networkHelper.requestFailure();
                    networkHelper.requestFinish();
                }

                // Each failure, including one after a retry, counts toward the per-site and
                // site-switch limits kept in onFinalFailure.
                if (onFinalFailure(handler, dataPackageImpl, errorCode, siteInfo)) {
                    handler.onFinalFailure(errorCode, errorMsg);
                    handler.onFinish();
                } else {
                    // createPackage is called again here, so the resent package may differ from
                    // the failed one.
                    requestBinaryData(false, handler);
                }
            }

            @Override
            public void onTrafficOut(long dataCount) {
                handler.onTrafficOut(dataCount);
            }

            @Override
            public void onTrafficIn(long dataCount) {
                handler.onTrafficIn(dataCount);
            }

            @Override
            public void onDecodeFailure(String errorMsg, DataHeadImpl dataHeadImpl) {

                handler.onDecodeFailure(errorMsg, dataHeadImpl);
                handler.onRequestFinish();
                INetworkHelper networkHelper = networkHelper();
                if (null != networkHelper) {
                    networkHelper.requestFailure();
                    networkHelper.requestFinish();
                }

                // Decode failures finish at once, without onFinalFailure and without a retry.
                handler.onFinish();
            }
        });
    }

    /**
     * 获取数据包
     *
     * @return DataPackageImpl 数据包，返回null表示不需要发送请求
     */
    public abstract DataPackageImpl createPackage();
}
