/*
 * Groups several requests under one strategy so that they can be cancelled together. A cancel
 * flag, shared with subclasses, marks the strategy as no longer available once cancel runs.
 * Subclasses decide through cancelWhenFailure whether one failed request should end the group.
 */
package com.gallenia.libs.network.okhttp.strategy;

import com.gallenia.libs.network.okhttp.request.AbstractRequest;

public abstract class AbstractStrategy {
    /**
     * 当前请求是否被取消调用
     */
    protected boolean mIsCanceled = false;

    /**
     * 当前请求列表
     */
    protected AbstractRequest[] mLstRequests;

    public AbstractStrategy(AbstractRequest... requests){
        this.mLstRequests = requests;
    }

    /**
     * abstract method，whether to cancel when a request fails
     * @return
     */
   public abstract boolean cancelWhenFailure();

    private void cancelRequests(){
        for(AbstractRequest request : mLstRequests){
            request.cancel();
        }
    }

    /**
     * cancel all requests
     */
    public void cancel(){
        // The flag is set before each request is cancelled, so isAvailable already reports false
        // while those cancels run.
        mIsCanceled = true;
        cancelRequests();
    }

    /**
     * 是否可用，直到所有Request被cancel才宣布此策略不再可用
     * @return
     */
    public boolean isAvailable(){
        return !isCanceled();
    }

    public boolean isCanceled(){
        return mIsCanceled;
    }
}
