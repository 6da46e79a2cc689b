/*
 * Draws a solid dot with a second, translucent circle over it that grows from the dot's size to
 * the full radius while fading out, then starts again. A pre-draw listener keeps the size fields
 * current. A one-shot global-layout listener starts twinkleTask, which advances a step counter
 * every 100 ms, recomputes the radius and alpha, and invalidates so that onDraw repaints with the
 * new values.
 */
package com.gallenia.libs.guide.hint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class TwinklePointView extends View{
    private Paint mPaint = null;

    private int mTwinkleAlpha = 0;
    private float mTwinkleRadius = 0;
    private int mTwinkleColor = 0XFF2E90E5;

    private int mWidth = 0;
    private int mHeight = 0;
    private int mRadius = 0;

    private int S_CHANGE_COUNT = 10;
    /**
     * Current step of the cycle; twinkleTask moves it through 1..S_CHANGE_COUNT and then wraps it
     * to 0.
     */
    private int mCurrCount = 0;

    public TwinklePointView(Context context) {
        super(context);
        init();
    }

    public TwinklePointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TwinklePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mWidth = getMeasuredWidth();
                mHeight = getMeasuredHeight();
                // Half of the smaller side, so both circles fit in a non-square view; for example,
                // 80x60 gives 30.
                mRadius = (mWidth < mHeight? mWidth : mHeight)/2;
                return true;
            }
        });

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                postDelayed(twinkleTask, 100);
                // Removing the listener makes later layouts leave the loop alone, because each
                // extra post would start another self-reposting loop and speed up the twinkle.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // mWidth/2 is integer division done before widening to float, so an odd width such as 61
        // centres at 30.
        float cx = mWidth/2;
        float cy = mHeight/2;

        // setColor also resets alpha to the colour's own alpha, so the base dot is drawn unfaded
        // each frame and only the second circle gets mTwinkleAlpha.
        mPaint.setColor(mTwinkleColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, mRadius/4, mPaint);

        mPaint.setAlpha(mTwinkleAlpha);
        canvas.drawCircle(cx, cy, mTwinkleRadius, mPaint);
    }

    public void setTwinkleColor(int color) {
        mTwinkleColor = color;
    }

    private Runnable twinkleTask = new Runnable() {
        @Override
        public void run() {
            mCurrCount++;
            if (mCurrCount > (S_CHANGE_COUNT)) {
                mCurrCount = 0;
            }

            // Integer math: with mRadius 40 and count 5 this gives 10 + 30*5/10 = 25 and alpha
            // (10-5)*127/10 = 63. At count 10 the circle reaches 40 with alpha 0; at 0 it is back
            // to 10 with alpha 127.
            mTwinkleRadius = mRadius/4 + 3 * mRadius/4 * mCurrCount/S_CHANGE_COUNT;
            mTwinkleAlpha = ((S_CHANGE_COUNT) - mCurrCount) * 127 / S_CHANGE_COUNT;

            invalidate();

            postDelayed(this, 100);
        }
    };

}
