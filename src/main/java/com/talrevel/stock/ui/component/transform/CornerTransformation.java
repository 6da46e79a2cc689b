/*
 * Redraws the Glide bitmap into a pooled ARGB_8888 bitmap of the same size through a shader-filled
 * rounded rectangle, then paints square corners back where the flags ask for them. equals,
 * hashCode and the disk cache key all combine the radius with the four corner flags, so
 * transformations differing in any of them are cached apart.
 */
package com.talrevel.stock.ui.component.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of a Glide bitmap with a radius in pixels. setExceptCorner keeps chosen
 * corners square.
 */
public class CornerTransformation extends BitmapTransformation {
    /**
     * Prefix of the strings that hashCode and the disk cache key are built from.
     */
    private static final String ID = "com.talrevel.stock.ui.component.transform.CornerTransformation";

    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public CornerTransformation(Context context, int radius) {
        this.radius = radius;
    }

    /** true keeps that corner square. */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source bitmap's own size.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Pixels outside the rounded rectangle are never drawn, so the result must carry alpha for
        // them to show as transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With this shader, every shape drawn with the paint copies the matching source pixels
        // rather than a flat colour.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Square corners are painted over the rounding.
        if (exceptLeftTop) {
            // A radius-by-radius square with the same shader refills the area the rounding cut
            // away. For a 200x100 bitmap and radius 16, the right-bottom square spans x 184..200
            // and y 84..100.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransformation)) {
            return false;
        }
        CornerTransformation other = (CornerTransformation) o;
        return radius == other.radius && exceptLeftTop == other.exceptLeftTop && exceptRightTop == other.exceptRightTop
                && exceptLeftBottom == other.exceptLeftBottom && exceptRightBottom == other.exceptRightBottom;
    }

    @Override
    public int hashCode() {
        // The float radius turns into text such as 16.0 and each flag into true or false, so any
        // field change alters the string.
        return (ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Hashes the same string as hashCode, encoded as UTF-8, so disk entries are keyed by
        // radius and all four flags together.
        messageDigest.update((ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom)
                .getBytes(Charset.forName("UTF-8")));
    }
}
