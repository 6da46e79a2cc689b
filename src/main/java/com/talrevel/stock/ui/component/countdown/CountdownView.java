package com.talrevel.stock.ui.component.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time left until a moment as HH:mm:ss and counts it down once a second. start takes the
 * server's current time and the target time (both in seconds, or both in milliseconds).
 */
public class CountdownView extends AppCompatTextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mEndElapsed;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, mEndElapsed - android.os.SystemClock.elapsedRealtime());
            long seconds = left / 1000;
            setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            if (left > 0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long nowStamp, long targetStamp) {
        long left = targetStamp - nowStamp;
        // Stamps below 10^11 are seconds (that is before 1973 in milliseconds).
        if (Math.abs(targetStamp) < 100000000000L) {
            left *= 1000;
        }
        mHandler.removeCallbacks(mTick);
        mEndElapsed = android.os.SystemClock.elapsedRealtime() + Math.max(0, left);
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
