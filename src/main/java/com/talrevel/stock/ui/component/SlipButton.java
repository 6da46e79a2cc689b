/*
 * An on/off switch drawn from three bitmaps: a track image for each state and a thumb. While idle,
 * checked (true at start) decides which track is drawn and which end the thumb sits at; during a
 * drag, thumbX follows the finger and decides both. Taps reach the click listener, which flips the
 * state and always notifies. onTouch handles drags and notifies only when the state changes on
 * release or cancel, but it runs only where this view is registered as a touch listener, and the
 * constructors register only the click listener. setCheck(true) also sets pendingFlip, which
 * forces the checked look for exactly one draw.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talrevel.stock.R;

/**
 * 带有滑动的按钮
 */
public class SlipButton extends View implements View.OnTouchListener {

    public interface OnCheckChangedListener {
        abstract void onChanged(boolean checkState);
    }

    /**
     * leftBitmap is the track drawn when checked and rightBitmap when unchecked; leftBitmap's
     * width serves as the track width for drawing, measuring and touch tests.
     */
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Bitmap thumbBitmap;
    private boolean checked = true;
    private boolean dragging = false;
    /**
     * Finger x in view coordinates while dragging, then a settled position after release or
     * cancel.
     */
    private float thumbX;
    /**
     * Thumb-sized rectangles at the right end (onRect) and left end (offRect) of the track; only
     * their left edges are used, as idle thumb positions.
     */
    private Rect onRect;
    private Rect offRect;
    private Paint paint;
    private float downX;
    private Matrix matrix;
    private OnCheckChangedListener changeListener;
    /**
     * onTouch tests this flag before notifying, while the click path tests the listener itself.
     */
    private boolean hasChangeListener = false;
    private boolean pendingFlip;

    public SlipButton(Context context) {
        super(context);
        initBitmaps();
    }

    private void initBitmaps() {
        leftBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.split_left);
        rightBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.split_right);
        thumbBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.split_btn);
        offRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        // onRect takes its right edge from rightBitmap's width, so its left edge is the track
        // width minus the thumb width when both tracks are the same width.
        onRect = new Rect(rightBitmap.getWidth() - thumbBitmap.getWidth(), 0,
                rightBitmap.getWidth(), thumbBitmap.getHeight());
        setOnClickListener(clickListener);

        matrix = new Matrix();
        paint = new Paint();
    }

    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each click flips the state through setCheck, so turning on also sets pendingFlip,
            // and the listener is told the new state every time.
            dragging = false;
            if (checked) {
                setCheck(false);
            } else {
                setCheck(true);
            }
            if (changeListener != null) {
                changeListener.onChanged(checked);
            }
            v.invalidate();
        }
    };

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

    public void SetOnChangedListener(OnCheckChangedListener listener) {
        this.hasChangeListener = true;
        changeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x;
        // Only a drag keeps this choice: a thumb left of the track's middle shows rightBitmap,
        // otherwise leftBitmap; the idle branch below draws over it.
        if (thumbX < leftBitmap.getWidth() / 2) {// 滑动到右面
            x = 0 - thumbBitmap.getWidth() / 2;
            canvas.drawBitmap(rightBitmap, matrix, paint);
        } else {// 滑动到左面
            x = 0 + leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
            canvas.drawBitmap(leftBitmap, matrix, paint);
        }

        if (dragging) {// 拖拽
            // The thumb is centred on the finger: with track 100, thumb 40 and finger at 70, x =
            // 70 - 20 = 50; past the track it goes to the right end and a negative finger x gives
            // 0.
            if (thumbX >= leftBitmap.getWidth()) {
                x = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
            } else {
                if (thumbX < 0) {
                    x = 0;
                } else {
                    x = thumbX - thumbBitmap.getWidth() / 2;
                }
            }
        } else {// 非拖拽
            // When idle, both the thumb position and the track come from checked alone.
            if (checked) {
                x = onRect.left;
                canvas.drawBitmap(leftBitmap, matrix, paint);
            } else {
                x = offRect.left;
                canvas.drawBitmap(rightBitmap, matrix, paint);
            }
        }

        // The flag is true here only after setCheck(true); it draws the checked look once and then
        // flips to false.
        if (pendingFlip) {
            canvas.drawBitmap(leftBitmap, matrix, paint);
            x = onRect.left;
            pendingFlip = !pendingFlip;
        }

        // 滑到界限的处理
        if (x < 0) {
            x = 0;
        } else if (x > leftBitmap.getWidth() - thumbBitmap.getWidth()) {
            x = leftBitmap.getWidth() - thumbBitmap.getWidth();
        }
        // 滑到的位置
        canvas.drawBitmap(thumbBitmap, x, 0, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a size first; a wrap_content side is then replaced by leftBitmap's
        // size, and with neither side wrap_content the size from super stays.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heigthMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;
        width = leftBitmap.getWidth();
        height = leftBitmap.getHeight();
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.setMeasuredDimension(width, height);
        } else {
            if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                this.setMeasuredDimension(width, heightSize);
            } else {
                if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    this.setMeasuredDimension(widthSize, height);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the track bitmap is not consumed and starts no drag.
                if (event.getX() > leftBitmap.getWidth()
                        || event.getY() > leftBitmap.getHeight()) {
                    return false;
                }
                dragging = true;
                downX = event.getX();
                thumbX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                boolean lastChecked = checked;
                // The release x picks the state: with track 100 and thumb 40, release at 60 checks
                // and sets thumbX to 80, while release at 30 unchecks and sets thumbX to 10.
                if (event.getX() >= (leftBitmap.getWidth() / 2)) {
                    thumbX = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
                    checked = true;
                } else {
                    thumbX = thumbX - thumbBitmap.getWidth() / 2;
                    checked = false;
                }
                if (hasChangeListener) {
                    if (lastChecked != checked) {
                        changeListener.onChanged(checked);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // 取消时按滑块当前位置判断
                dragging = false;
                boolean wasChecked = checked;
                // A cancel has no release point, so the last dragged thumbX picks the side
                // instead.
                if (thumbX >= (leftBitmap.getWidth() / 2)) {
                    thumbX = leftBitmap.getWidth() - thumbBitmap.getWidth() / 2;
                    checked = true;
                } else {
                    thumbX = thumbX - thumbBitmap.getWidth() / 2;
                    checked = false;
                }
                if (hasChangeListener) {
                    if (wasChecked != checked) {
                        changeListener.onChanged(checked);
                    }
                }
                break;
            default:
        }
        // Every handled event redraws and returns true, so the view keeps receiving the rest of
        // the gesture.
        invalidate();
        return true;
    }

    /**
     * No listener call and no redraw happen here; the click path calls invalidate itself.
     */
    public void setCheck(boolean isChecked) {
        pendingFlip = isChecked;
        checked = isChecked;
    }

    public boolean isChecked() {
        return checked;
    }
}
