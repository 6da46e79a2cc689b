/*
 * Sends packages one at a time in index order: createPackage(importCode) builds package number
 * importCode, and each reply decides whether to send the next index, resend the current one or
 * finish. A null package marks the end of the sequence, so after each reply
 * createPackage(importCode + 1) is called only to learn whether another package follows. A failed
 * package that has a successor is skipped; only a failure of the last package goes through the
 * base class's retry logic. Events of every package go to the handler and to the optional network
 * helper.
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
 * 请求——队列请求(按顺序请求，上一个请求结束后才进行下一个请求)
 */
public abstract class QueueRequest extends AbstractRequest {

    /**
     * 队列通道请求
     *
     * @param networkClient 发起网络请求的NetworkClient
     */
    public QueueRequest(NetworkClient networkClient) {
        super(networkClient);
    }

    @Override
    public void requestBinaryData(HttpRequestResponseHandler handler) {
        // Starts at index 0 with isFirst set, so the handler gets onStart once, when the first
        // request starts.
        requestBinaryData(true, 0, handler);
    }

    /**
     * 站点请求处理
     *
     * @param handler 接口
     */
    private void requestBinaryData(boolean isFirst, HttpRequestResponseHandler handler) {
        requestBinaryData(isFirst, 0, handler);
    }

    /**
     * 站点请求处理——通过站点名称请求
     *
     * @param handler 接口
     */
    protected void requestBinaryData(final boolean isFirst, final int importCode, final HttpRequestResponseHandler handler) {

        //生成数据包
        final DataPackageImpl dataPackageImpl = createPackage(importCode);
        if (null == dataPackageImpl) {
            // A null package at index 0 ends with onFinish alone, because onStart is only sent
            // from onRequestStart, which never runs here.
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
                // onStart waits until the first request actually starts, and later packages pass
                // isFirst false, so it is not repeated.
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
            public void onRequestSuccess(DataPackageImpl dataPackageImpl) {

                handler.onRequestSuccess(dataPackageImpl);
                handler.onRequestFinish();

                onCertainSuccess();
                INetworkHelper networkHelper = networkHelper();
                if (null != networkHelper) {
                    networkHelper.requestSuccess();
                    networkHelper.requestFinish();
                }
                // This probe calls createPackage for the next index, and the next call builds it
                // again, so createPackage is called twice per index and should give the same
                // answer both times.
                if (null != createPackage(importCode + 1)) {
                    requestBinaryData(false, importCode + 1, handler);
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

                //已经超出序列
                if (null == createPackage(importCode + 1)) {

                    // Retry handling only applies when the failing package is the last one. A
                    // retry resends the same package.
                    if (onFinalFailure(handler, dataPackageImpl, errorCode, siteInfo)) {
                        handler.onFinalFailure(errorCode, errorMsg);
                        handler.onFinish();
                    } else {
                        // Resends the same last index with isFirst false, so the handler gets no
                        // second onStart.
                        requestBinaryData(false, importCode, handler);
                    }
                } else {
                    // A failed package that is not the last is dropped, and the queue moves on
                    // without calling onFinalFailure or counting a retry.
                    requestBinaryData(false, importCode + 1, handler);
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

                // Decode failures never retry: the queue moves to the next package or finishes,
                // even for the last package, and no final failure is reported.
                if (null != createPackage(importCode + 1)) {
                    requestBinaryData(false, importCode + 1, handler);
                } else {
                    handler.onFinish();
                }
            }
        });
    }

    /**
     * 无参数的数据包获取，始终返回null
     *
     * @return null
     */
    public final DataPackageImpl createPackage() {
        // Fixed to null and final, so packages cannot come from this form; subclasses supply them
        // through the indexed form.
        return null;
    }

    /**
     * 获取数据包
     *
     * @param importCode 序号
     * @return DataPackageImpl 数据包，返回null表示已经超出序列，可以结束动作
     */
    public abstract DataPackageImpl createPackage(int importCode);
}
