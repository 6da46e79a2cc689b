/*
 * A button that runs a countdown after it is released inside its visible area or after
 * startCountDown is called. While the countdown runs, the button is disabled and its text is
 * replaced each interval with the remaining whole seconds, formatted with countDownFormat. When
 * the timer finishes, the saved text is restored and the button is enabled again. The counting
 * flag is shared by the timer callbacks, setEnabled and onDetachedFromWindow, so the button cannot
 * be re-enabled until the timer clears the flag. Total time, interval, format and auto-click come
 * from the CountDownButton attributes, and the setters rebuild the timer whenever a duration
 * changes.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.R;

import java.util.Locale;

public class CountDownSuperButton extends SuperButton {
    private CountDownTimer timer;
    /**
     * Tick period in milliseconds; countDownMillis must exceed it for the countdown to be enabled.
     */
    private long interval;
    //是否启用倒计时
    private boolean enableCountDown;
    //显示格式
    private String countDownFormat = "%d";
    /**
     * Total countdown in milliseconds; it stays 0 until cd_count or setCount supplies a value.
     */
    private long countDownMillis;

    /**
     * Text captured when a countdown starts, so onFinish can put it back.
     */
    private String originalText;
    private boolean counting;

    /**
     * Kept as a separate copy because onTouchEvent invokes the listener itself.
     */
    private View.OnClickListener clickListener;


    public CountDownSuperButton(Context context) {
        super(context);
        initAttributes(context, null);
        // Overrides the total-greater-than-interval check made in initAttributes, so a button
        // built in code always starts with the countdown enabled.
        enableCountDown = true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        this.clickListener = l;
    }

    public CountDownSuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CountDownSuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // With null attrs every lookup falls back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        if (typedArray.hasValue(R.styleable.CountDownButton_cd_format)) {
            countDownFormat = typedArray.getString(R.styleable.CountDownButton_cd_format);
        }
        if (typedArray.hasValue(R.styleable.CountDownButton_cd_count)) {
            // The float is truncated to whole milliseconds; for example, 60000.7 becomes 60000.
            countDownMillis = (int) typedArray.getFloat(R.styleable.CountDownButton_cd_count, 60000);
        }
        interval = (int) typedArray.getFloat(R.styleable.CountDownButton_cd_interval, 1000);

        // Example: cd_count 60000 with the default interval of 1000 enables the countdown, while a
        // missing cd_count leaves the total at 0, which disables it.
        enableCountDown = countDownMillis > interval && typedArray.getBoolean(R.styleable.CountDownButton_cd_autoClick, true);

        typedArray.recycle();
        // CountDownTimer fixes its durations when it is built, so this timer uses the values read
        // above.
        if (timer == null)
            timer = createTimer();
    }

    private CountDownTimer createTimer() {
        return new CountDownTimer(countDownMillis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the seconds; for example, 59999 ms left is shown as
                // 59.
                setText(String.format(Locale.CHINA, countDownFormat, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The flag must be cleared first, because setEnabled returns early while counting.
                counting = false;
                setEnabled(true);
                setText(originalText);
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // setEnabled(false) below runs before super.onTouchEvent, and a disabled view does not
            // perform the click, so the listener is called here instead.
            if (clickListener != null && enableCountDown && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                clickListener.onClick(this);
            }

            if (enableCountDown && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                originalText = getText().toString();
                // This is called before counting is set, because once counting is true setEnabled
                // ignores the call and the button would stay clickable.
                setEnabled(false);
                counting = true;
                timer.start();
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (counting) {
            // cancel() does not invoke onFinish, so it is called directly to restore the text and
            // clear the flag.
            timer.cancel();
            timer.onFinish();
        }
    }

    /**
     * 设置倒计时总时间
     */
    public void setCount(long countDownMillis) {
        this.countDownMillis = countDownMillis;
        // A new timer is needed for the new total to take effect.
        timer = createTimer();
    }

    /**
     * 修改显示格式
     */
    public void setCountDownFormat(String countDownFormat) {
        // The timer reads this field on every tick, so the change shows on the next tick.
        this.countDownFormat = countDownFormat;
    }

    /**
     * 是否启用倒计时
     */
    public void setEnableCountDown(boolean enable) {
        // Applies the same rule as the XML attributes, so an enable request is ignored when the
        // total does not exceed the interval.
        enableCountDown = countDownMillis > interval && enable;
    }


    /**
     * 设置enable
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Ignored while a countdown runs; onFinish clears counting before re-enabling the button.
        if (isCounting()) {
            return;
        }
        super.setEnabled(enabled);
        // Keeps clickability in step with the enabled state.
        setClickable(enabled);
    }


    /**
     * 设置倒计时区间
     */
    public void setInterval(long interval) {
        this.interval = interval;
        // Rebuilt for the same reason as in setCount.
        timer = createTimer();
    }

    /**
     * 是否正在倒计时
     */
    public boolean isCounting() {
        return counting;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Sets the flag directly, which skips the total-greater-than-interval rule, and then
        // follows the same order as the touch path without calling the listener.
        enableCountDown = true;
        originalText = getText().toString();
        setEnabled(false);
        counting = true;
        timer.start();
    }

}
