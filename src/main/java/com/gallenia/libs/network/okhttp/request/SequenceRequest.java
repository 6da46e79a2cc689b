/*
 * Sends a chain of packages in which each one is built from the reply to the previous one:
 * createPackage(null) gives the first package, and createPackage(response) after each success
 * gives the next, until it returns null. A null first package is reported at once as a final
 * failure with code 7000. On a failed request the base class's onFinalFailure decides whether to
 * give up or rebuild the failing step, from scratch for the first step and from the last reply
 * otherwise. A decode failure ends the chain without a final failure report.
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
 * 请求——依赖序列请求(下一个数据包由上一个请求的结果生成)
 */
public abstract class SequenceRequest extends AbstractRequest {
    /**
     * 队列通道请求
     *
     * @param networkClient 发起网络请求的NetworkClient
     */
    public SequenceRequest(NetworkClient networkClient) {
        super(networkClient);
    }

    @Override
    public void requestBinaryData(HttpRequestResponseHandler handler) {
        requestBinaryData(true, handler);
    }

    /**
     * 站点请求处理
     *
     * @param handler 接口
     */
    private void requestBinaryData(boolean isFirst, HttpRequestResponseHandler handler) {

        // The first package is built with no previous reply; the retry of a failed first step
        // comes back through here as well.
        DataPackageImpl dataPackageImpl = createPackage(null);
        if (null != dataPackageImpl) {
            requestBinaryData(isFirst, null, dataPackageImpl, handler);
        } else {
            // No request is sent in this branch, so onStart is called directly to keep the start,
            // final failure, finish order; this also happens on a retry with isFirst false.
            handler.onStart();
            handler.onFinalFailure(7000, "请求出错，请检查您的参数后重试");
            handler.onFinish();
        }
    }

    /**
     * 站点请求处理——通过站点名称请求
     *
     * @param isFirst         是否第一次请求
     * @param lastPgk         上一个请求返回的数据包
     * @param dataPackageImpl 数据包
     * @param handler         接口
     */
    private void requestBinaryData(final boolean isFirst, final DataPackageImpl lastPgk, final DataPackageImpl dataPackageImpl, final HttpRequestResponseHandler handler) {

        //获取可用的站点
        final String siteType = getSiteType(dataPackageImpl);
        final SiteInfo siteInfo = getAvailableSite(siteType);

        //执行请求
        mNetworkClient.requestBinaryData(tag(), siteInfo, siteType, dataPackageImpl, new HttpDataResponseHandler() {
            @Override
            public void onRequestStart() {
                // Only the first step passes isFirst true, so the whole chain gets a single
                // onStart.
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

                // The successful reply seeds the next package and becomes lastPgk for that step,
                // so a failure there rebuilds from this response.
                DataPackageImpl dataPackageImpl1 = createPackage(response);
                if (null != dataPackageImpl1) {
                    requestBinaryData(false, response, dataPackageImpl1, handler);
                } else {
                    handler.onFinish();
                }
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

                //没有上一个包，说明是第一个包请求失败
                if (lastPgk == null) {
                    // A first step that gets a retry goes back through the two-argument overload,
                    // which calls createPackage(null) again.
                    if (onFinalFailure(handler, dataPackageImpl, errorCode, siteInfo)) {
                        handler.onFinalFailure(errorCode, errorMsg);
                        handler.onFinish();
                    } else {
                        requestBinaryData(false, handler);
                    }
                } else {

                    if (onFinalFailure(handler, dataPackageImpl, errorCode, siteInfo)) {
                        handler.onFinalFailure(errorCode, errorMsg);
                        handler.onFinish();
                    } else {
                        // A later step is retried by rebuilding its package from the previous
                        // reply, not by resending the old package object.
                        DataPackageImpl dataPackageImpl1 = createPackage(lastPgk);
                        if (null != dataPackageImpl1) {
                            requestBinaryData(false, lastPgk, dataPackageImpl1, handler);
                        } else {
                            // If the rebuild yields null the chain cannot continue, so the
                            // original error is reported as the final failure.
                            handler.onFinalFailure(errorCode, errorMsg);
                            handler.onFinish();
                        }
                    }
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
                // Ends the chain at once; onFinalFailure is not consulted, so decode failures
                // never retry.
                handler.onFinish();
            }
        });
    }

    /**
     * 获取数据包
     *
     * @param lastPkg 上一个请求返回的数据包，第一次请求时为null
     * @return DataPackageImpl 数据包，返回null表示已经超出序列，可以结束动作
     */
    public abstract DataPackageImpl createPackage(DataPackageImpl lastPkg);
}
