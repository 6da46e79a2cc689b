/*
 * Extends TextView with the same flag overlay as the image variant, and also corrects the position
 * of the compound drawables when gravity is exactly CENTER. Before TextView paints, the horizontal
 * bounds of the left and right drawables are moved so that the icons, the gaps and the text form
 * one centred block. The text and drawables are then painted by TextView, and an enabled, valid
 * flag is drawn on top using the padded rectangle captured once by a pre-draw listener. updateFlag
 * repaints only when the flag reports a change.
 */
package com.gallenia.libs.guide.flag.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.gallenia.libs.guide.flag.AbstractViewFlag;

/**
 * 扩展TextView，添加标签显示功能
 *
 */
public class FlagTextView extends TextView implements FlagViewImpl {

    private AbstractViewFlag mViewFlag = null;

    /**
     * Holds zeros until the one-shot pre-draw listener sets it; later resizes do not update it.
     */
    private Rect mOuterRange = new Rect();//组件实际显示范围

    private Paint mPaint = null;

    public FlagTextView(Context context){
        super(context);
        init();
    }

    public FlagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FlagTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // One paint is shared by every flag draw on this view.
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

                // The content rectangle inside the padding: width 300, height 60 and padding 10
                // give (10, 10, 290, 50).
                mOuterRange.set(paddingLeft,
                        paddingTop,
                        (width - paddingRight),
                        (height - paddingBottom));

                // Detaching here keeps the capture to a single run before the first frame.
                getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //处理居中后的drawable位置
        if (getGravity() == Gravity.CENTER) {
            // The array is ordered left, top, right, bottom, so index 0 is the left icon and index
            // 2 is the right icon.
            Drawable[] drawables  = getCompoundDrawables();
            if (drawables != null ){
                Drawable leftDrawable = drawables[0];
                if (leftDrawable != null) {
                    float textWidth = getPaint().measureText(this.getText().toString());//文本长度
                    int drawablePadding = getCompoundDrawablePadding();//图文间隔
                    int drawableWidth = leftDrawable.getIntrinsicWidth();//图标长度
                    // The centred block is the text, the icon and one gap, plus the other side's
                    // icon and another gap when that icon exists.
                    float bodyWidth = textWidth + drawableWidth + drawablePadding;
                    if (drawables[2] != null) {
                        bodyWidth += drawables[2].getIntrinsicWidth() + drawablePadding;
                    }
                    //计算需要移动的距离
                    int needMoveWidth = (int)((getWidth() - bodyWidth) / 2.0f) - getPaddingLeft();
                    //状态ico的位置
                    leftDrawable.setBounds(needMoveWidth, leftDrawable.getBounds().top, needMoveWidth + drawableWidth,leftDrawable.getBounds().bottom);
                }

                Drawable rightDrawable = drawables[2];
                if (rightDrawable != null) {
                    float textWidth = getPaint().measureText(this.getText().toString());//文本长度
                    int drawablePadding = getCompoundDrawablePadding();//图文间隔
                    int drawableWidth = rightDrawable.getIntrinsicWidth();//图标长度
                    // Same block width as for the left icon, measured from the right side.
                    float bodyWidth = textWidth + drawableWidth + drawablePadding;
                    if (drawables[0] != null) {
                        bodyWidth += drawables[0].getIntrinsicWidth() + drawablePadding;
                    }
                    //计算需要移动的距离
                    int needMoveWidth = getPaddingRight() - (int)((getWidth() - bodyWidth) / 2.0f);
                    //状态ico的位置
                    rightDrawable.setBounds(needMoveWidth,
                            rightDrawable.getBounds().top,
                            needMoveWidth + drawableWidth,
                            rightDrawable.getBounds().bottom);
                }
            }
        }

        // The bounds must be set before this call, because TextView paints the drawables here.
        super.onDraw(canvas);

        // The flag is drawn after the text so that it overlays it.
        if(null != mViewFlag
                && mViewFlag.isEnabled()
                && mViewFlag.isValid()){
            mViewFlag.doDraw(canvas, mOuterRange, mPaint);
        }
    }

    public void setViewFlag(AbstractViewFlag viewFlag){
        mViewFlag = viewFlag;

        if(null != mViewFlag){
            // Makes sure onDraw is invoked once a flag is attached.
            setWillNotDraw(false);
        }
    }

    @Override
    public void updateFlag() {
        if(null != mViewFlag){
            if(mViewFlag.update()){
                // A repaint is scheduled only when the flag reports a change.
                postInvalidate();
            }
        }
    }

}
