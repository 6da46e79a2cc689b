/*
 * Base for the request kinds below: subclasses build packages, send them through the shared
 * NetworkClient, and call onFinalFailure on a failed request. onFinalFailure uses two counters to
 * decide whether to resend, switch to another site of the same type, or give up and start a site
 * test. A success calls onCertainSuccess to zero both counters, and cancel sets a flag that makes
 * every later failure final. Each package's site type comes from the optional SiteInterceptor, or
 * "type_default" without one. Subclasses supply the retry limits and whether a site test runs
 * after failure, and may choose to resend once a test finds a usable site.
 */
package com.gallenia.libs.network.okhttp.request;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.network.okhttp.NetworkClient;
import com.gallenia.libs.network.okhttp.handler.HttpRequestResponseHandler;
import com.gallenia.libs.network.okhttp.site.SiteInfo;
import com.gallenia.libs.network.okhttp.site.SiteTestThread;
import com.gallenia.libs.network.pkg.DataPackageImpl;

import java.util.Map;

/**
 * <pre>
 * Entity:
 * 抽象网络请求类
 *
 * Function：
 * 1、抽象网络请求类基本功能的实现,其功能包括：
 *      a）取消网络请求；
 * 2、对站点的访问失败重试的判断和处理;
 *
 * Call:
 * 1、{@link SingleRequest},{@link GroupRequest},{@link QueueRequest},{@link SequenceRequest}由该类派生
 *
 * Note：
 * </pre>
 */
public abstract class AbstractRequest {

    /**
     * 发起网络请求的NetworkClient
     */
    protected NetworkClient mNetworkClient;

    /**
     * 当前站点已重试的次数
     */
    private int mMaxRetryTimes = 0;

    /**
     * 已重试的站点数
     */
    private int mMaxRetrySiteCount = 0;

    /**
     * 是否已取消
     */
    private boolean mCanceled = false;

    /**
     * 站点拦截处理器
     */
    private SiteInterceptor mSiteInterceptor = null;


    /**
     * 构造函数
     *
     * @param networkClient 网络客户端
     */
    public AbstractRequest(NetworkClient networkClient) {
        // Every send, cancel, site lookup and site test of this request and its subclasses goes
        // through this client.
        mNetworkClient = networkClient;
    }

    /**
     * 站点请求处理——通过站点名称请求
     *
     * @param handler 接口
     */
    public abstract void requestBinaryData(HttpRequestResponseHandler handler);

    /**
     * 取消网络请求，按对象的tag取消
     */
    public void cancel() {
        // The flag is set before cancelling, so a failure callback for the cancelled call is
        // treated as final by onFinalFailure instead of starting a retry.
        mCanceled = true;
        // Subclasses pass tag() as the tag of every send, so this cancels by the same key they
        // sent with.
        mNetworkClient.cancel(tag());
    }


    /**
     * Description:
     * 重置所有成员变量的值
     *
     * @return void
     */
    public void reset() {
        // Clears both retry counters and the cancel flag so the object can be reused for a new
        // request; the site interceptor is kept.
        mMaxRetryTimes = 0;
        mMaxRetrySiteCount = 0;
        mCanceled = false;
    }

    /**
     * 获取可用的站点
     *
     * @param siteType 站点类型
     * @return SiteInfo
     */
    protected SiteInfo getAvailableSite(String siteType) {
        return mNetworkClient.getSiteHelper().getAvailableSite(siteType);
    }


    /**
     * 是否存在某种类型的站点
     *
     * @param siteType 站点类型
     * @return boolean
     */
    protected boolean hasAvailableSite(String siteType) {
        return mNetworkClient.getSiteHelper().hasAvailableSite(siteType);

    }

    /**
     * 请求的标签，用于请求和取消请求
     */
    public Object tag() {
        // Returns the request object itself, so each request instance is its own key for sending
        // and cancelling.
        return this;
    }

    /**
     * 当请求成功的时候调用
     */
    public void onCertainSuccess() {
        //重置重试次数
        mMaxRetryTimes = 0;
        // Both counters are cleared, so a later failure gets the full retry budget again, starting
        // from the first attempt on the first site.
        mMaxRetrySiteCount = 0;
    }

    /**
     * 最终请求失败的时候调用
     *
     * @param handler         回调
     * @param errorCode       错误码
     * @param dataPackageImpl 数据包
     * @param siteInfo        站点
     * @return true：真的失败
     * false：未失败，需要继续请求
     */
    public boolean onFinalFailure(final HttpRequestResponseHandler handler, DataPackageImpl dataPackageImpl, int errorCode, SiteInfo siteInfo) {

        //已取消或错误码为10000，则不处理请求结果
        if (mCanceled || errorCode == 10000) {
            // Returning true makes the caller report the final failure; for a cancelled request or
            // error code 10000 no retry or site test is started.
            return true;
        }

        //检测站点是否可用
        final String siteType = getSiteType(dataPackageImpl);
        // With no available site of this type no retry is counted: the request gives up at once
        // and, if siteTestAfterFailure() allows, starts a site test.
        if (!hasAvailableSite(siteType)) {

            //没有可用的站点，则需要判断是否进行站点测试
            if (siteTestAfterFailure()) {

                //站点测试后是否重新请求
                if (reRequestAfterSiteTest()) {

                    //重新启动站点测试
                    mNetworkClient.startSiteTest(new SiteTestThread.OnSiteTestListener() {
                        // Runs when the site test ends. The handler has already received its final
                        // failure and finish by then, so a resend through
                        // requestBinaryData(handler) gives it a new start.
                        @Override
                        public void onFinish() {

                            //站点检测完毕后，如果有可用的立马进行重新请求
                            if (hasAvailableSite(siteType)) {
                                requestBinaryData(handler);
                            }
                        }


                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onTesting(Map<SiteInfo, Long> mapSiteResult) {

                        }
                    });
                } else {

                    //重新启动站点测试
                    mNetworkClient.startSiteTest();
                }
            }

            // True even when a site test is started, so the caller ends the current attempt now;
            // any resend happens later from the listener.
            return true;
        } else {

            //有可用站点，则不断重试直至重试次数满足
            if (++mMaxRetryTimes < maxRetryTimes()) {
                // With maxRetryTimes() of 3, the first and second failures raise the counter to 1
                // and 2 and return false so the caller resends; the third reaches 3 and falls
                // through.
                return false;
            }

            //超过了重试次数，修改当前站点不可用
            if (null != siteInfo) {
                // The failing site is flagged unavailable before the site switch below, so the
                // retry that follows asks the site helper again with this site marked.
                siteInfo.setAvailable(false);
                Tracer.V("ZYL", "站点不可用:" + siteInfo.getName());
            }

            //该类型站点的总数
            int nFinalCount = mNetworkClient.getSiteHelper().getSiteCount(siteType);

            //未超过最大重试站点数且还有其他站点时，换站点重试
            if (++mMaxRetrySiteCount < maxRetrySiteCount() && mMaxRetrySiteCount < nFinalCount) {

                //重置请求的次数
                mMaxRetryTimes = 0;
                // A site switch also restarts the per-site counter. With maxRetrySiteCount() 3 and
                // 5 sites, the site counter reaches 1 and 2 here and gives up at 3; with only 2
                // sites it gives up when it reaches 2.
                return false;
            }

            //站点测试后是否重新请求
            if (reRequestAfterSiteTest()) {

                //重新进行站点测试
                mNetworkClient.startSiteTest(new SiteTestThread.OnSiteTestListener() {
                    @Override
                    public void onFinish() {

                        //站点检测完毕后，如果有可用的立马进行重新请求
                        if (hasAvailableSite(siteType)) {
                            requestBinaryData(handler);
                        }
                    }


                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onTesting(Map<SiteInfo, Long> mapSiteResult) {

                    }
                });
            } else {

                //重新进行站点测试
                mNetworkClient.startSiteTest();
            }

            // Both budgets are used up. The counters are not cleared here, so only
            // onCertainSuccess or reset() restore them.
            return true;
        }
    }

    /**
     * 获取数据包的站点类型
     *
     * @param dataPackageImpl 数据包
     * @return String
     */
    public String getSiteType(DataPackageImpl dataPackageImpl) {

        if (null != mSiteInterceptor) {
            // The interceptor maps a package to its site type, which picks the site pool for
            // sending and for every availability and count check in onFinalFailure.
            return mSiteInterceptor.intercept(dataPackageImpl);
        }

        return "type_default";

    }

    /**
     * 设置站点拦截处理器
     *
     * @param siteInterceptor 站点拦截处理器
     */
    public void setSiteInterceptor(SiteInterceptor siteInterceptor) {
        this.mSiteInterceptor = siteInterceptor;
    }

    /**
     * Description:
     * 网络助手类，用来做请求后的其他功能
     *
     * @return INetworkHelper
     */
    public INetworkHelper networkHelper() {
        // No helper by default; every subclass callback checks for null before using it, so an
        // override can return one to receive start, success, failure and finish events.
        return null;
    }

    /**
     * 失败的时候，进行站点测试
     *
     * @return true--进行站点检测
     * false--不进行站点检测
     */
    public abstract boolean siteTestAfterFailure();

    /**
     * 在站点测试后是否重新发送请求
     *
     * @return true--重新发送请求
     * false--不重新发送请求
     */
    public boolean reRequestAfterSiteTest() {
        // By default no resend follows a site test, so onFinalFailure starts the test without a
        // listener.
        return false;
    }

    /**
     * 最大的重试次数
     *
     * @return 重试的次数
     */
    public abstract int maxRetryTimes();

    /**
     * 最大的重试站点数
     *
     * @return 最大的重试站点数
     */
    public abstract int maxRetrySiteCount();
}
