/*
 * Extends ImageView so that it can paint an optional AbstractViewFlag over its image. Construction
 * creates one anti-aliased paint and a one-shot pre-draw listener that records the padded content
 * rectangle. onDraw first draws the image, then passes the canvas, that rectangle and the paint to
 * the flag, but only when a flag is set, enabled and valid. updateFlag asks the flag to refresh
 * and schedules a redraw only when the flag reports a change.
 */
package com.gallenia.libs.guide.flag.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.gallenia.libs.guide.flag.AbstractViewFlag;

/**
 * 扩展ImageView，添加标签显示功能
 *
 */
public class FlagImageView extends ImageView implements FlagViewImpl {

    private AbstractViewFlag mViewFlag = null;

    /**
     * Holds zeros until the pre-draw listener fills it, and it is not recomputed after later size
     * or padding changes because the listener removes itself.
     */
    private Rect mOuterRange = new Rect();//组件实际显示范围

    private Paint mPaint = null;

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlagImageView(Context context){
        super(context);
        init();
    }

    public FlagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FlagImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // A single paint is passed to the flag on every draw, so any state a flag sets on it
        // carries over to the next draw.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //首次绘制前计算显示范围，之后移除监听
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();

                int paddingLeft = getPaddingLeft();
                int paddingTop = getPaddingTop();
                int paddingRight = getPaddingRight();
                int paddingBottom = getPaddingBottom();

                // Content area inside the padding; for example, a 200x100 view with padding 10 on
                // each side gives (10, 10, 190, 90).
                mOuterRange.set(paddingLeft,
                        paddingTop,
                        (width - paddingRight),
                        (height - paddingBottom));

                // Removing itself makes the capture happen once, just before the first draw.
                getViewTreeObserver().removeOnPreDrawListener(this);

                // Returning true lets that first draw go ahead.
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the flag lands on top of it.
        super.onDraw(canvas);

        if(null != mViewFlag
                && mViewFlag.isEnabled()
                && mViewFlag.isValid()){
            mViewFlag.doDraw(canvas, mOuterRange, mPaint);
        }
    }

    public void setViewFlag(AbstractViewFlag viewFlag){
        mViewFlag = viewFlag;

        if(null != mViewFlag){
            // Ensures onDraw runs; passing null afterwards only clears the flag and leaves this
            // setting as it is.
            setWillNotDraw(false);
        }
    }

    @Override
    public void updateFlag() {
        if(null != mViewFlag){
            if(mViewFlag.update()){
                // postInvalidate also works off the UI thread, and it is skipped when update
                // reports no change.
                postInvalidate();
            }
        }
    }
}
