/*
 * Starts every request at once, each with its own RequestHandler that forwards that request's
 * callbacks to the one strategy handler. The shared counter mPending is set from the request count
 * at start and drops once per request on its first onFinish, and it decides when onStrategyFinish
 * fires. Once mIsCanceled is set, success, final-failure and finish reports are held back, while
 * the other callbacks still pass through.
 */
package com.gallenia.libs.network.okhttp.strategy;

import com.gallenia.libs.network.okhttp.handler.HttpRequestResponseHandler;
import com.gallenia.libs.network.okhttp.handler.HttpStrategyResponseHandler;
import com.gallenia.libs.network.okhttp.request.AbstractRequest;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;

/**
 * Runs its requests together, once. The strategy finishes when every request finished; after a
 * final failure all requests are cancelled when {@link #cancelWhenFailure()} says so.
 */
public abstract class CombineStrategy extends AbstractStrategy {

    private HttpStrategyResponseHandler mHandler;
    /**
     * Requests still outstanding in the current start; with 3 requests it starts at 3, and the
     * third first onFinish brings it to 0 and finishes the strategy.
     */
    private int mPending = 0;

    public CombineStrategy(AbstractRequest... requests) {
        super(requests);
    }

    public void startStrategy(HttpStrategyResponseHandler handler) {
        mHandler = handler;
        mIsCanceled = false;
        if (mHandler != null) {
            mHandler.onStrategyStart();
        }
        // A null or empty request list still gives the handler a start and finish pair, and
        // nothing is sent.
        if (mLstRequests == null || mLstRequests.length == 0) {
            if (mHandler != null) {
                mHandler.onStrategyFinish();
            }
            return;
        }
        mPending = mLstRequests.length;
        for (AbstractRequest request : mLstRequests) {
            // Each request is reset before it is sent and gets a fresh handler, so each request
            // has its own done flag.
            request.reset();
            request.requestBinaryData(new RequestHandler());
        }
    }

    @Override
    public void cancel() {
        // Read before super.cancel so that onStrategyCanceled is reported only if the strategy was
        // not already marked canceled.
        boolean wasCanceled = mIsCanceled;
        super.cancel();
        if (!wasCanceled && mHandler != null) {
            mHandler.onStrategyCanceled();
        }
    }

    private void onRequestDone() {
        mPending--;
        // After a cancel the count still reaches zero, but no finish is reported.
        if (mPending == 0 && mHandler != null && !mIsCanceled) {
            mHandler.onStrategyFinish();
        }
    }

    /** Forwards one request's callbacks to the strategy handler and counts it down. */
    private class RequestHandler extends HttpRequestResponseHandler {
        private boolean mDone = false;

        @Override
        public void onStart() {
            if (mHandler != null) {
                mHandler.onStart();
            }
        }

        @Override
        public void onFinish() {
            if (mHandler != null) {
                mHandler.onFinish();
            }
            // A second onFinish from the same request must not count down twice.
            if (!mDone) {
                mDone = true;
                onRequestDone();
            }
        }

        @Override
        public void onRequestStart() {
            if (mHandler != null) {
                mHandler.onRequestStart();
            }
        }

        @Override
        public void onRequestFinish() {
            if (mHandler != null) {
                mHandler.onRequestFinish();
            }
        }

        @Override
        public void onRequestSuccess(DataPackageImpl dataPackage) {
            if (mHandler != null && !mIsCanceled) {
                mHandler.onRequestSuccess(dataPackage);
            }
        }

        @Override
        public void onRequestFailure(int errorCode, String errorMsg) {
            if (mHandler != null) {
                mHandler.onRequestFailure(errorCode, errorMsg);
            }
        }

        @Override
        public void onDecodeFailure(String errorMsg, DataHeadImpl head) {
            if (mHandler != null) {
                mHandler.onDecodeFailure(errorMsg, head);
            }
        }

        @Override
        public void onFinalFailure(int errorCode, String errorMsg) {
            if (mHandler != null && !mIsCanceled) {
                mHandler.onFinalFailure(errorCode, errorMsg);
            }
            // Runs after the failure is forwarded, so the handler gets onFinalFailure before
            // onStrategyCanceled.
            if (cancelWhenFailure()) {
                cancel();
            }
        }
    }
}
