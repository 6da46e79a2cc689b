/*
 * Draws the drawable into an offscreen ARGB bitmap the size of the view, then draws the subclass's
 * mask over it with DST_IN and paints the result. invalidate drops the cached result and recycles
 * the mask, so the next onDraw rebuilds both. The result is held only weakly, so garbage
 * collection can also force a rebuild.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

/**
 * An ImageView whose picture is cut to a shape: the drawable is drawn off screen and masked with the
 * bitmap from {@link #getBitmap()} (opaque pixels of the mask keep the picture). The result is cached
 * until the view is invalidated.
 */
public abstract class BaseImageView extends AppCompatImageView {

    /**
     * DST_IN keeps the picture's pixels scaled by the mask's alpha. A mask pixel with alpha 0
     * erases the picture there, and alpha 255 keeps it unchanged.
     */
    private static final Xfermode MASK_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    protected Context context;
    private Bitmap maskBitmap;
    private Paint paint;
    private WeakReference<Bitmap> cached;

    public BaseImageView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /** The mask at the current view size. */
    public abstract Bitmap getBitmap();

    @Override
    public void invalidate() {
        cached = null;
        if (maskBitmap != null) {
            // The bitmap from getBitmap is recycled here, so a subclass must return a bitmap that
            // nothing else uses.
            maskBitmap.recycle();
            maskBitmap = null;
        }
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bitmap.createBitmap rejects a width or height of 0, so size 0 and the layout editor fall
        // back to plain ImageView drawing.
        if (isInEditMode() || getWidth() <= 0 || getHeight() <= 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = cached == null ? null : cached.get();
        if (bitmap == null || bitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            // With no drawable, nothing is drawn and nothing is cached, so each draw checks again.
            if (drawable == null) {
                return;
            }
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas offscreen = new Canvas(bitmap);
            // The drawable is stretched to the whole view; the ImageView scale type is not used on
            // this path.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(offscreen);
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                maskBitmap = getBitmap();
            }
            // If getBitmap returns null, the picture is drawn unmasked and still cached.
            if (maskBitmap != null) {
                if (paint == null) {
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                }
                paint.setXfermode(MASK_MODE);
                offscreen.drawBitmap(maskBitmap, 0f, 0f, paint);
                paint.setXfermode(null);
            }
            cached = new WeakReference<>(bitmap);
        }
        canvas.drawBitmap(bitmap, 0f, 0f, null);
    }
}
