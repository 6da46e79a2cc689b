/*
 * ImageView subclass of BaseImageView that supplies, through getBitmap, a bitmap the size of the
 * view with a shape drawable scaled and centered on it. The shape's resource id comes from the
 * first CustomShape styleable attribute, read by the two constructors that take attributes. The
 * static createShapedBitmap does the work. It decodes the resource, scales it with a matrix, draws
 * it centered onto a fresh ARGB_8888 bitmap, and recycles the intermediate bitmaps. A new bitmap
 * is built on each call.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.talrevel.stock.R;

public class CustomShapeImageView extends BaseImageView {
    /**
     * Stays 0 when the attribute is absent or the one-argument constructor is used, and 0 makes
     * createShapedBitmap return a blank bitmap.
     */
    private int shapeResId; //形状的资源id

    public CustomShapeImageView(Context context) {
        super(context);
    }

    /**
     * Returns a width x height bitmap with the shape resource scaled and centered on it. A zero
     * size or no shape gives a blank bitmap, with any zero side raised to 1 pixel.
     */
    public static Bitmap createShapedBitmap(Context context, int width, int height, int resourceId) {
        if ((width == 0) || (height == 0) || (resourceId == 0)) {
            return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        }
        Bitmap bIn = BitmapFactory.decodeResource(context.getResources(), resourceId);
        Matrix m = new Matrix();
        // Pick the scale factor of the shape from how the view size compares to the resource size
        if (height > bIn.getHeight() && width > bIn.getWidth()) {
            double heightRatio = (double) height / bIn.getHeight();
            double widthRatio = (double) width / bIn.getWidth();
            // Both sides larger takes the larger ratio, covering the view: a 100x100 shape in a
            // 200x150 view gives ratios 1.5 and 2.0, so scale 2.0, 200x200, drawn at (0,-25) with
            // the overflow cut off.
            if (heightRatio > widthRatio) {
                heightRatio = (double) height / bIn.getHeight();
                m.setScale((float) heightRatio, (float) heightRatio);
            } else {
                widthRatio = (double) width / bIn.getWidth();
                m.setScale((float) widthRatio, (float) widthRatio);
            }
        } else if (height > bIn.getHeight()) {
            double heightRatio = (double) height / bIn.getHeight();
            m.setScale((float) heightRatio, (float) heightRatio);

        } else if (width > bIn.getWidth()) {
            double widthRatio = (double) width / bIn.getWidth();
            m.setScale((float) widthRatio, (float) widthRatio);
        } else {
            double heightRatio = (double) height / bIn.getHeight();
            double widthRatio = (double) width / bIn.getWidth();
            // Neither side larger takes the smaller ratio, fitting inside: a 100x100 shape in a
            // 50x80 view gives ratios 0.8 and 0.5, so scale 0.5, 50x50, drawn at (0,15).
            if (heightRatio < widthRatio) {
                heightRatio = (double) height / bIn.getHeight();
                m.setScale((float) heightRatio, (float) heightRatio);
            } else {
                widthRatio = (double) width / bIn.getWidth();
                m.setScale((float) widthRatio, (float) widthRatio);
            }
        }
        Bitmap bOut = Bitmap.createBitmap(bIn, 0, 0, bIn.getWidth(), bIn.getHeight(), m, true);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        Canvas canvas = new Canvas(bitmap);
        // Offsets use integer division and go negative when the scaled shape is larger than the
        // view, so the overflow is cropped evenly on both sides.
        canvas.drawBitmap(bOut, (width - bOut.getWidth()) / 2, (height - bOut.getHeight()) / 2, paint);
        if (!bIn.isRecycled()) {
            bIn.recycle();
        }
        // createBitmap can return bIn itself when no scaling is needed, so this check keeps the
        // same bitmap from being recycled twice.
        if (!bOut.isRecycled()) {
            bOut.recycle();
        }
        return bitmap;
    }

    private void readAttributes(Context context, AttributeSet xmlAttributes) {
        TypedArray arr = context.obtainStyledAttributes(xmlAttributes, R.styleable.CustomShape);
        // Index 0 is the first attribute in the CustomShape styleable, and 0 is the fallback when
        // it is not set.
        shapeResId = arr.getResourceId(0, 0);
        arr.recycle();
    }

    @Override
    public Bitmap getBitmap() {
        // Before layout the size is 0x0, which yields a blank 1x1 bitmap rather than an error.
        return createShapedBitmap(context, getWidth(), getHeight(), shapeResId);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
}
