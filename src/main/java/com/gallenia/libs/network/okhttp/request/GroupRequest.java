/*
 * Sends every package from createPackages at once and treats them as one batch: each reply,
 * success or failure, goes to dealWithResult, which counts it and acts only when the whole batch
 * has answered. If the share of failed packages is above zero and at least
 * retryIfFailureRateLargerThan(), the base class's onFinalFailure chooses between resending the
 * whole batch and reporting a final failure; otherwise the handler just finishes. Per-package
 * events are passed on to the handler and the optional network helper as they arrive. The batch
 * counters are shared by all callbacks of the current round and reset each time the batch is
 * rebuilt.
 */
package com.gallenia.libs.network.okhttp.request;

import com.gallenia.libs.network.HttpDataResponseHandler;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.network.okhttp.NetworkClient;
import com.gallenia.libs.network.okhttp.handler.HttpRequestResponseHandler;
import com.gallenia.libs.network.okhttp.site.SiteInfo;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;

import java.util.Arrays;
import java.util.List;

/**
 * 请求——按组请求
 */
public abstract class GroupRequest extends AbstractRequest {

    /**
     * 数据包的列表
     */
    private List<DataPackageImpl> mLstPkgs = null;

    /**
     * 已返回包的数量
     */
    private int mPkgCount = 0;

    /**
     * 请求失败的包数量
     */
    private int mFailurePkgCount = 0;

    /**
     * 最后一次错误码
     */
    private int mLastErrorCode = 0;

    /**
     * 最后一次错误信息
     */
    private String mLastErrorMsg = "";

    /**
     * 按组请求
     *
     * @param networkClient 发起网络请求的NetworkClient
     */
    public GroupRequest(NetworkClient networkClient) {
        super(networkClient);
    }

    @Override
    public void requestBinaryData(HttpRequestResponseHandler handler) {
        // A public call starts a fresh batch, so the handler gets onStart; retries come through
        // the private overload with isFirst false.
        requestBinaryData(true, handler);
    }

    /**
     * 站点请求处理
     *
     * @param handler 接口
     */
    private void requestBinaryData(final boolean isFirst, final HttpRequestResponseHandler handler) {

        //生成数据包
        final DataPackageImpl[] pkgs = createPackages();

        // onStart is sent before the empty check, so an empty first batch still gives the handler
        // a start and finish pair.
        if (isFirst) {
            handler.onStart();
        }

        if (null == pkgs || pkgs.length == 0) {
            handler.onFinish();
            return;
        }

        //重置计数
        mLstPkgs = Arrays.asList(pkgs);
        // The counters restart with every round, retries included, so the failure rate covers only
        // the latest round; the last error code and message carry over between rounds.
        mPkgCount = 0;
        mFailurePkgCount = 0;

        for (int i = 0; i < pkgs.length; i++) {

            final DataPackageImpl dataPackageImpl = pkgs[i];

            //获取可用的站点
            final String siteType = getSiteType(dataPackageImpl);
            // A site is looked up per package, so packages of different site types go to different
            // site pools.
            final SiteInfo siteInfo = getAvailableSite(siteType);

            //执行请求
            mNetworkClient.requestBinaryData(tag(), siteInfo, siteType, dataPackageImpl, new HttpDataResponseHandler() {
                @Override
                public void onRequestStart() {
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
                    INetworkHelper networkHelper = networkHelper();
                    if (null != networkHelper) {
                        networkHelper.requestSuccess();
                        networkHelper.requestFinish();
                    }

                    // Any single success clears the base retry counters, even when other packages
                    // of the same batch fail.
                    onCertainSuccess();

                    // A success passes the last recorded error, which is used only if the batch
                    // ends up over the failure threshold.
                    dealWithResult(mLastErrorCode, mLastErrorMsg, siteInfo, handler, dataPackageImpl);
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

                    mLastErrorMsg = errorMsg;
                    mLastErrorCode = errorCode;
                    // The failure is counted before dealWithResult so the rate it computes
                    // includes this package.
                    mFailurePkgCount++;
                    dealWithResult(errorCode, errorMsg, siteInfo, handler, dataPackageImpl);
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

                    mLastErrorMsg = errorMsg;
                    // A decode failure has no server code, so -1 is recorded and it counts toward
                    // the failure rate like any other failure.
                    mLastErrorCode = -1;
                    mFailurePkgCount++;
                    dealWithResult(mLastErrorCode, mLastErrorMsg, siteInfo, handler, dataPackageImpl);
                }
            });
        }
    }


    /**
     * 当请求收到包后处理
     *
     * @param requestCode     失败码
     * @param requestMsg      错误描述
     * @param siteInfo        站点信息
     * @param handler         网络回调
     * @param dataPackageImpl 包
     * @return void
     */
    private void dealWithResult(int requestCode, String requestMsg, SiteInfo siteInfo, HttpRequestResponseHandler handler, final DataPackageImpl dataPackageImpl) {

        // Only the reply that completes the batch gets past here. For example, 4 packages with 1
        // failure give a rate of 0.25, which enters the retry logic only when
        // retryIfFailureRateLargerThan() is 0.25 or less.
        if (++mPkgCount >= mLstPkgs.size()) {
            float nFactor = (float) mFailurePkgCount / mPkgCount;
            // The greater-than-zero check keeps a batch with no failures from retrying when the
            // threshold is 0.
            if (nFactor > 0.0 && nFactor >= retryIfFailureRateLargerThan()) {

                //失败后调用
                if (onFinalFailure(handler, dataPackageImpl, requestCode, siteInfo)) {
                    // The final failure carries the code and message of the reply that completed
                    // the batch, and onFinalFailure judges it with that package's site.
                    handler.onFinalFailure(requestCode, requestMsg);
                    handler.onFinish();
                } else {
                    // A false result rebuilds the batch, so createPackages is called again and may
                    // return different packages.
                    requestBinaryData(false, handler);
                }
            } else {
                // Below the threshold the batch counts as done, even with some failed packages.
                handler.onFinish();
            }
        }
    }

    /**
     * 失败率大于多少时进行重试
     *
     * @return float
     */
    public abstract float retryIfFailureRateLargerThan();

    /**
     * 生成的数据包的数组
     *
     * @return 生成的数据包的数组
     */
    public abstract DataPackageImpl[] createPackages();
}
