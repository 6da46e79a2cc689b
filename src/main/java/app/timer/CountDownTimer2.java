/*
 * Counts down a fixed duration, calling onTick at regular intervals and onFinish once the deadline
 * passes, driven by messages with what 1 on a Handler. start sets a deadline on the
 * elapsedRealtime clock and posts the first message. Each handled message measures the time left,
 * ticks and schedules the next message. cancel sets a flag and removes pending messages. start,
 * cancel and message handling all synchronize on the timer instance.
 */
package app.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 自定义倒计时
 * 通过Handler按countDownInterval间隔回调onTick，时间到后回调onFinish
 */
public abstract class CountDownTimer2 {
    private final long totalMillis;
    private final long countDownInterval;

    private long stopTimeInMillis;
    private boolean cancelled = false;
    private boolean paused = false;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the timer, so onTick
     * and onFinish run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                if (cancelled || paused) {
                    return;
                }

                final long millisLeft = stopTimeInMillis - SystemClock.elapsedRealtime();

                // Once the deadline has passed, onFinish runs and no further message is scheduled.
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // Less than one interval left: no tick, wait until the end.
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // Example: with a 1000 ms interval, a 300 ms onTick leaves a 700 ms delay; a
                    // 2300 ms onTick gives -1300, which the loop raises to 700, skipping the
                    // missed ticks.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    while (delay < 0) {
                        delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        // 间隔大于1秒时，总时长额外加15毫秒
        totalMillis = countDownInterval > 1000 ? millisInFuture + 15 : millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    private synchronized CountDownTimer2 startTimer(long millisInFuture) {
        cancelled = false;
        // A zero or negative duration calls onFinish at once, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    public final synchronized void start() {
        startTimer(totalMillis);
    }

    public final synchronized void cancel() {
        // Queued messages are removed, and the flag makes any message still handled return until
        // start clears it.
        cancelled = true;
        handler.removeMessages(1);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
