/*
 * Draws an ImageView's drawable clipped to a shape that subclasses describe in the protected path.
 * When layout bounds change, onLayout asks the subclass to rebuild the path through updatePath.
 * onDraw replaces ImageView's own drawing: it renders the drawable into an offscreen bitmap, fills
 * the path into a second bitmap, and combines them with DST_IN. Only the pixels under the path
 * survive, and the result is then drawn to the view canvas.
 */
package com.talrevel.stock.ui.component.dynamic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;

import androidx.core.content.ContextCompat;

public abstract class AbsRoundImageView extends AppCompatImageView {

    /**
     * DST_IN keeps destination pixels scaled by the source alpha, so only the mask's alpha
     * matters, not its color.
     */
    private static final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private Paint paint;
    protected Path path;

    public AbsRoundImageView(Context context) {
        this(context, null);
    }

    public AbsRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is a virtual call, so a subclass override runs here, before the subclass
        // constructor body.
        readAttributes(attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // drawRoundImage copies getImageMatrix, so this default scale type decides how the
        // drawable sits inside the mask.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    protected void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            getContext().obtainStyledAttributes(attrs, com.talrevel.stock.R.styleable.AbsRoundImageView).recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The first layout reports changed as true, so the path exists before the first non-empty
        // draw.
        if (changed) {
            updatePath();
        }
    }

    /**
     * 根据path生成遮罩图片
     * @return Bitmap
     */
    protected Bitmap getRoundBitmap(){
        // Sized to the whole view. The fill color's alpha becomes the mask's alpha, so translucent
        // fill pixels also fade the image.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas roundCanvas = new Canvas(bitmap);

        Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundPaint.setColor(ContextCompat.getColor(getContext(),MyApplication.SKIN_MODE == 0 ?
                R.color.C9 : R.color.C9_night));
        roundCanvas.drawPath(path, roundPaint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the masked bitmap is drawn.
        drawRoundImage(canvas);
    }

    /**
     * 根据wdith和height绘制path
     */
    protected abstract void updatePath();

    /**
     * 绘制圆角
     * @param canvas
     */
    private void drawRoundImage(Canvas canvas) {
        Drawable drawable = getDrawable();
        // In the layout editor, or with no drawable, nothing at all is drawn.
        if (isInEditMode() || drawable == null) {
            return;
        }
        try {

            Bitmap bitmap = null;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            }else {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas bmpCanvas = new Canvas(bitmap);
            // Saving and then restoring keeps the padding and matrix from shifting the mask drawn
            // below.
            int saveCount = bmpCanvas.save();
            if (drawable instanceof ColorDrawable) {
                drawable.setBounds(0, 0, bmpCanvas.getWidth(), bmpCanvas.getHeight());
            } else {
                // Reproduces where ImageView itself would place the drawable: the padding offset,
                // then the scale-type matrix.
                bmpCanvas.translate(getPaddingLeft(), getPaddingTop());
                bmpCanvas.concat(getImageMatrix());
            }
            drawable.draw(bmpCanvas);
            bmpCanvas.restoreToCount(saveCount);
            Bitmap bmp = getRoundBitmap();
            paint.reset();
            paint.setFilterBitmap(false);
            paint.setXfermode(xfermode);
            bmpCanvas.drawBitmap(bmp, 0, 0, paint);
            // The xfermode is cleared so the masked bitmap composites normally onto the view.
            paint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
