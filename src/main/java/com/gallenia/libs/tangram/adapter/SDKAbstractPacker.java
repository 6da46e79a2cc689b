/*
 * Lets a subclass fetch data through an SDK in onLoadData and report progress through an
 * SDKDataDispatcher built around an internal Handler. The handler turns message codes into calls
 * on the IPackSDKHelper and on the INetworkHelper listeners from the latest load call, and runs
 * them on the thread whose Looper it was created with. loadData calls onLoadData at once, while
 * loadDataDelay schedules it through the same handler.
 */
package com.gallenia.libs.tangram.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.gallenia.libs.network.INetworkHelper;

/**
 * 简单对SDK请求数据接口进行数据打包<br>
 * 主要用于数据通过SDK调用获取的方式，再通过回调接口直接进行数据打包，最终客户直接在对应的回调函数中处理数据
 * <p>
 */
public abstract class SDKAbstractPacker<T> {

    private Context mContext = null;
    private SDKDataDispatcher mDataDispatcher = null;
    /**
     * A Handler built with no Looper argument uses the constructing thread's Looper, so the packer
     * must be created on a thread that has one. Codes 1 and 2 carry data in obj, code 2 also
     * carries the error type in arg1, and codes 5 and 6 require a Long in obj.
     */
    private Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object rawData = null;
            switch (msg.what) {
                case 0: // 开始
                    if (mNetworkHelpers != null)
                        for (INetworkHelper networkHelper : mNetworkHelpers) {
							networkHelper.requestStart();
						}
                    break;
                case 1: // 成功
                    rawData = msg.obj;
                    if (mPackHelper != null) {
                        mPackHelper.packSDKSuccess(rawData);
                    }
                    if (mNetworkHelpers != null)
                        for (INetworkHelper networkHelper : mNetworkHelpers) {
							networkHelper.requestSuccess();
						}
                    break;
                case 2: // 失败
                    int errorType = msg.arg1;
                    String errorMessage = (String)msg.obj;
                    if (mPackHelper != null) {
                        mPackHelper.packSDKFailure(errorType, errorMessage);
                    }
                    if (mNetworkHelpers != null)
                        for (INetworkHelper networkHelper : mNetworkHelpers) {
							networkHelper.requestFailure();
						}
                    break;
                case 4: // 结束
                    if (mNetworkHelpers != null)
                        for (INetworkHelper networkHelper : mNetworkHelpers) {
							networkHelper.requestFinish();
						}
                    break;
                case 5: // 输入流量
                    long nTrafficIn = (Long)msg.obj;
                    onTrafficIn(nTrafficIn);
                    break;
                case 6: // 输出流量
                    long nTrafficOut = (Long)msg.obj;
                    onTrafficOut(nTrafficOut);
                    break;
            }
        }
    };

    private IPackSDKHelper mPackHelper = null;

    /**
     * Replaced by each load call, so messages handled later go to whichever listeners the most
     * recent call supplied.
     */
    private INetworkHelper[] mNetworkHelpers = null;

    public SDKAbstractPacker(Context context) {
        this.mContext = context;
        mDataDispatcher = new SDKDataDispatcher<T>(mMsgHandler);
    }

    /**
     * 当SDK中涉及到流量控制时输入流量统记信息
     * 
     * @param nTrafficIn
     */
    public void onTrafficIn(long nTrafficIn) {
    }

    /**
     * 当SDK中涉及到流量控制时输出流量统记信息
     * 
     * @param nTrafficOut
     */
    public void onTrafficOut(long nTrafficOut) {
    }

    public abstract void onLoadData(Context context, SDKDataDispatcher dispatcher);

    /**
     * 请求数据并进行数据打包
     * <p>
     * 此方法被调用后，调用onLoadData，由子类通过dispatcher进行数据的分发
     */
    public void loadData(INetworkHelper... helpers) {
        this.mNetworkHelpers = helpers;
        onLoadData(mContext, mDataDispatcher);
    }

    /**
     * 请求数据并进行数据打包，延迟执行
     * 
     * @param delayMillis
     * @param helpers
     */
    public void loadDataDelay(long delayMillis, INetworkHelper... helpers) {
        this.mNetworkHelpers = helpers;
        // Removing the pending task first means repeated calls keep only the latest delay, and
        // onLoadData runs once.
        mMsgHandler.removeCallbacks(mDelayTask);
        mMsgHandler.postDelayed(mDelayTask, delayMillis);
    }

    private Runnable mDelayTask = new Runnable() {
        @Override
        public void run() {
            onLoadData(mContext, mDataDispatcher);
        }
    };

    /**
     * 打包抽象数据，提供用户进行打包
     */
    public void packTo(IPackSDKHelper<T> packHelper) {
        mPackHelper = packHelper;
    }

}
