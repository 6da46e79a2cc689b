/*
 * Paints soft shadows with gradients: a radial band around a pie-slice arc, or a vertical band
 * over a rectangle. One shadow color yields three shades of falling alpha, which both draw methods
 * load into static color arrays before building a new shader on each call. drawRectShadow always,
 * and drawArcShadow when the sweep is not negative, change the caller's RectF in place. Both draw
 * under the given matrix between save and restore.
 */
package app.shape.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/* Draws gradient shadows for arcs and rectangles. */
public class ShadowDrawer {

    /**
     * These arrays are static, so every ShadowDrawer shares them, and each draw call overwrites
     * them before use.
     */
    private static final int[] radialColors = new int[4];

    private static final float[] radialPositions = {
            0.0F,
            0.0F,
            0.5F,
            1.0F,
    };

    private static final int[] linearColors = new int[3];

    private static final float[] linearPositions = {
            0.0F,
            0.5F,
            1.0F,
    };
    private final Paint radialPaint;
    private final Paint linearPaint;
    private final Path circlePath = new Path();
    private Paint clipPaint = new Paint();
    private final Paint paint = new Paint();
    private int innerShadowColor;
    private int middleShadowColor;
    private int outerShadowColor;

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    public ShadowDrawer(final int shadowColor) {
        setShadowColor(shadowColor);
        clipPaint.setColor(Color.TRANSPARENT);

        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        linearPaint = new Paint(radialPaint);
    }


    public void drawArcShadow(final Canvas canvas, final Matrix matrix, final RectF rectF, final int shadowSize, final float startAngle, final float sweepAngle) {
        boolean invert = false;
        if (sweepAngle < 0.0F) {
            invert = true;
        }

        Path path = this.circlePath;
        // A negative sweep keeps the rect as it is and puts the band just inside the rim, darkest
        // at the rim and fading inward. Otherwise the band lies outside the arc, darkest at the
        // arc's edge.
        if (invert) {
            radialColors[0] = 0;
            radialColors[1] = outerShadowColor;
            radialColors[2] = middleShadowColor;
            radialColors[3] = innerShadowColor;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, startAngle, sweepAngle);
            path.close();
            float inset = (float) (-shadowSize);
            rectF.inset(inset, inset);
            radialColors[0] = 0;
            radialColors[1] = innerShadowColor;
            radialColors[2] = middleShadowColor;
            radialColors[3] = outerShadowColor;
        }

        float rimSize = rectF.width() / 2.0F;
        if (rimSize <= 0.0F) {
            return;
        }

        // edgeRatio marks where the original arc edge falls on the grown radius. A rect 100 wide
        // with shadowSize 10 grows to 120, so rimSize is 60 and edgeRatio is 1 - 10/60 ≈ 0.833;
        // the middle stop then lands halfway to the rim, at ≈ 0.917.
        float edgeRatio = 1.0F - (float) shadowSize / rimSize;
        radialPositions[1] = edgeRatio;
        //这里影响阴影范围
        radialPositions[2] = (1.0F - edgeRatio) / 2.0F + edgeRatio;
        RadialGradient radialGradient = new RadialGradient(rectF.centerX(), rectF.centerY(), rimSize, radialColors, radialPositions, Shader.TileMode.CLAMP);

        radialPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        if (invert == false) {
            // Clipping out the original wedge keeps the gradient off the arc itself, so only the
            // ring outside it is painted.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clipPaint);
        }

        canvas.drawArc(rectF, startAngle, sweepAngle, true, radialPaint);
        canvas.restore();
    }


    public void drawRectShadow(final Canvas canvas, final Matrix matrix, final RectF rectF, final int shadowSize) {
        // The net effect is that the top moves up by shadowSize and the bottom stays put: top 100,
        // bottom 200 and size 10 give 90 to 200. The gradient runs from clear at the top to the
        // darkest shade at the bottom.
        rectF.bottom += shadowSize;
        //向上偏移
        rectF.offset(0, -shadowSize);
        linearColors[0] = outerShadowColor;
        linearColors[1] = middleShadowColor;
        linearColors[2] = innerShadowColor;

        LinearGradient linearGradient = new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, linearColors, linearPositions, Shader.TileMode.CLAMP);
        linearPaint.setShader(linearGradient);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, linearPaint);
        canvas.restore();
    }

    public Paint getPaint() {
        return paint;
    }

    public void setShadowColor(final int shadowColor) {
        // Alphas of 68, 20 and 0 out of 255 give the inner, middle and outer shades, and the solid
        // color of getPaint follows the inner one.
        innerShadowColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        middleShadowColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        outerShadowColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        paint.setColor(innerShadowColor);
    }

}
