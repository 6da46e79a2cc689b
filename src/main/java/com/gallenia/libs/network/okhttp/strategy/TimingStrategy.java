package com.gallenia.libs.network.okhttp.strategy;

import android.os.Handler;
import android.os.Looper;

import com.gallenia.libs.network.okhttp.handler.HttpRequestResponseHandler;
import com.gallenia.libs.network.okhttp.handler.HttpStrategyResponseHandler;
import com.gallenia.libs.network.okhttp.request.AbstractRequest;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;

/**
 * Runs its requests together and then again every {@link #timingDuration()} ms (timed refresh of
 * quotes), until {@link #cancel()}. A round starts only after all requests of the previous round
 * finished. After a final failure the timer stops when {@link #cancelTimerAfterFailure()} says so,
 * and all requests are cancelled when {@link #cancelWhenFailure()} says so.
 */
public abstract class TimingStrategy extends AbstractStrategy {

    private final Handler mTimerHandler = new Handler(Looper.getMainLooper());
    private HttpStrategyResponseHandler mHandler;
    private boolean mTimerRunning = false;
    private int mPending = 0;

    private final Runnable mRoundTask = new Runnable() {
        @Override
        public void run() {
            runRound();
        }
    };

    public TimingStrategy(AbstractRequest... requests) {
        super(requests);
    }

    /** Pause between the end of one round and the start of the next, in ms. */
    public abstract int timingDuration();

    /** Whether a final failure stops the timer (the current round still ends normally). */
    public boolean cancelTimerAfterFailure() {
        return false;
    }

    public void startStrategy(HttpStrategyResponseHandler handler) {
        mHandler = handler;
        mIsCanceled = false;
        mTimerRunning = true;
        mTimerHandler.removeCallbacks(mRoundTask);
        if (mHandler != null) {
            mHandler.onStrategyStart();
        }
        runRound();
    }

    public boolean isTiming() {
        return mTimerRunning && !mIsCanceled;
    }

    /** Stops the timer; requests of the running round go on. */
    public void stopTimer() {
        mTimerRunning = false;
        mTimerHandler.removeCallbacks(mRoundTask);
    }

    @Override
    public void cancel() {
        boolean wasCanceled = mIsCanceled;
        stopTimer();
        super.cancel();
        if (!wasCanceled && mHandler != null) {
            mHandler.onStrategyCanceled();
        }
    }

    private void runRound() {
        if (mIsCanceled || mLstRequests == null || mLstRequests.length == 0) {
            return;
        }
        mPending = mLstRequests.length;
        for (AbstractRequest request : mLstRequests) {
            request.reset();
            request.requestBinaryData(new RoundHandler());
        }
    }

    private void onRequestDone() {
        mPending--;
        if (mPending > 0) {
            return;
        }
        if (!mIsCanceled && mTimerRunning) {
            mTimerHandler.postDelayed(mRoundTask, timingDuration());
        } else if (mHandler != null && !mIsCanceled) {
            mHandler.onStrategyFinish();
        }
    }

    /** Forwards one request's callbacks to the strategy handler and counts the round down. */
    private class RoundHandler extends HttpRequestResponseHandler {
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
            if (cancelTimerAfterFailure()) {
                stopTimer();
            }
            if (cancelWhenFailure()) {
                cancel();
            }
        }

        @Override
        public void onTrafficIn(long trafficIn) {
            if (mHandler != null) {
                mHandler.onTrafficIn(trafficIn);
            }
        }

        @Override
        public void onTrafficOut(long trafficOut) {
            if (mHandler != null) {
                mHandler.onTrafficOut(trafficOut);
            }
        }
    }
}
