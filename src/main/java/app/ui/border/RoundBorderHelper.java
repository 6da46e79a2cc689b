/*
 * Holds the drawing and measuring state a custom view uses for rounded corners, per-side border
 * lines, outline shadows and size limits. The constructor reads attributes from the QMUILayout
 * styleable and ends in applyRoundShadow. That method stores radius, roundSide, elevation and
 * shadow alpha, builds cornerRadii and installs a ViewOutlineProvider that clips the view.
 * drawRoundBorder and drawBorders paint onto a canvas the caller supplies, and the limit and min
 * methods rewrite measure specs. Setters that affect the outline go through updateOutline or
 * applyRoundShadow so the change reaches the view.
 */
package app.ui.border;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewOutlineProvider;

import com.talrevel.stock.R;

import java.lang.ref.WeakReference;

public class RoundBorderHelper {

    private Context context;
    /**
     * Held weakly so the helper does not keep the view alive; each method that reads viewRef
     * returns early once the view is gone.
     */
    private WeakReference<View> viewRef;

    // 顶部边框宽度,颜色,起始结束位置
    private int topWidth = 0, topColor, topStart = 0, topEnd = 0, topAlpha = 0xFF;
    //底部边框宽度,颜色,起始结束位置
    private int bottomWidth = 0, bottomColor, bottomStart = 0, bottomEnd = 0, bottomAlpha = 0xFF;
    /**
     * Same layout as the top and bottom groups: stroke width, color, start inset, end inset and
     * alpha, where 0xFF is opaque.
     */
    private int leftWidth = 0, leftColor, leftStart = 0, leftEnd = 0, leftAlpha = 0xFF;
    private int rightWidth = 0, rightColor, rightStart = 0, rightEnd = 0, rightAlpha = 0xFF;

    // 最大宽高
    private int widthLimit = 0, heightLimit = 0;
    // 最小宽高
    private int minWidth = 0, minHeight = 0;
    // 圆角
    private int radius;

    /**
     * 0 rounds all four corners evenly. Values 1 to 4 round only the bottom, left, top or right
     * pair of corners, as cornerRadii and the outline in applyRoundShadow show.
     */
    private int roundSide = 0;

    private int borderColor = 0;
    private int borderWidth = 1;
    private int fillColor = Color.parseColor("#F4F5F7");
    private float[] cornerRadii;
    /**
     * When true, both the outline and the rectangle drawn by drawRoundBorder are inset by the
     * view's padding.
     */
    private boolean useViewPadding = false;

    private Paint clearPaint, borderPaint;
    private PorterDuffXfermode clearXfermode;
    private RectF rect;
    private Path clipPath = new Path();

    /**
     * While true and shadowElevation is non-zero, drawRoundBorder draws nothing and the outline
     * shadow stands in.
     */
    private boolean outlineBorderOnly = true;
    private int shadowElevation = 0;
    private float shadowAlpha = 0;
    /**
     * Insets applied to the outline rectangle when no single side is rounded.
     */
    private int outlineTop = 0, outlineBottom = 0, outlineLeft = 0, outlineRight = 0;



    public RoundBorderHelper(Context context, AttributeSet attrs, int defAttrStyle, View view) {
        this.context = context;
        this.viewRef = new WeakReference<>(view);


        topColor = bottomColor = Color.parseColor("#F4F5F7");


        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        // 去除背景的笔
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        rect = new RectF();
        int initRadius = 0;
        int initElevation = 0;
        // Attributes are read only when there is an attribute set or a default style; otherwise
        // the field defaults stay.
        if (attrs != null || defAttrStyle != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.QMUILayout, defAttrStyle, 0);
            int n = array.getIndexCount();
            // 按 QMUILayout 属性下标读取
            for (int i = 0; i < n; i++) {
                // getIndex returns a position inside R.styleable.QMUILayout, so these numeric
                // cases must follow that styleable's order; reordering its attributes would send
                // values into the wrong fields.
                int index = array.getIndex(i);
                if (index == 0) {
                    widthLimit = array.getDimensionPixelSize(index, widthLimit);
                } else if (index == 1) {
                    heightLimit = array.getDimensionPixelSize(index, heightLimit);
                } else if (index == 2) {
                    minWidth = array.getDimensionPixelSize(index, minWidth);
                } else if (index == 3) {
                    minHeight = array.getDimensionPixelSize(index, minHeight);
                } else if (index == 30) {
                    topColor = array.getColor(index, topColor);
                } else if (index == 31) {
                    topWidth = array.getDimensionPixelSize(index, topWidth);
                } else if (index == 32) {
                    topStart = array.getDimensionPixelSize(index, topStart);
                } else if (index == 33) {
                    topEnd = array.getDimensionPixelSize(index, topEnd);
                } else if (index == 6) {
                    bottomColor = array.getColor(index, bottomColor);
                } else if (index == 7) {
                    bottomWidth = array.getDimensionPixelSize(index, bottomWidth);
                } else if (index == 8) {
                    bottomStart = array.getDimensionPixelSize(index, bottomStart);
                } else if (index == 9) {
                    bottomEnd = array.getDimensionPixelSize(index, bottomEnd);
                }
                else if (index == 12) {
                    leftColor = array.getColor(index, leftColor);
                } else if (index == 15) {
                    leftWidth = array.getDimensionPixelSize(index, bottomWidth);
                } else if (index == 14) {
                    leftStart = array.getDimensionPixelSize(index, leftStart);
                } else if (index == 13) {
                    leftEnd = array.getDimensionPixelSize(index, leftEnd);
                }
                else if (index == 23) {
                    rightColor = array.getColor(index, rightColor);
                } else if (index == 26) {
                    rightWidth = array.getDimensionPixelSize(index, rightWidth);
                } else if (index == 25) {
                    rightStart = array.getDimensionPixelSize(index, rightStart);
                } else if (index == 24) {
                    rightEnd = array.getDimensionPixelSize(index, rightEnd);
                }
                else if (index == 4) {
                    borderColor = array.getColor(index, borderColor);
                } else if (index == 5) {
                    borderWidth = array.getDimensionPixelSize(index, borderWidth);
                } else if (index == 22) {
                    initRadius = array.getDimensionPixelSize(index, 0);
                }else if (index == 16) {
                    fillColor = array.getColor(index, fillColor);
                } else if (index == 11) {
                    roundSide = array.getColor(index, roundSide);
                }
                else if (index == 29) {
                    outlineBorderOnly = array.getBoolean(index, outlineBorderOnly);
                } else if (index == 28) {
                    initElevation = array.getDimensionPixelSize(index, initElevation);
                } else if (index == 27) {
                    shadowAlpha = array.getFloat(index, shadowAlpha);
                } else if (index == 19) {
                    outlineLeft = array.getDimensionPixelSize(index, 0);
                } else if (index == 20) {
                    outlineRight = array.getDimensionPixelSize(index, 0);
                } else if (index == 21) {
                    outlineTop = array.getDimensionPixelSize(index, 0);
                } else if (index == 18) {
                    outlineBottom = array.getDimensionPixelSize(index, 0);
                }else if (index == 17) {
                    useViewPadding = array.getBoolean(index, false);
                }else if (index == 10) {
                    shadowAlpha = array.getFloat(index, 0);
                }
            }
            array.recycle();
        }

        // Applied even when no attributes were read, so the outline provider and clipping are
        // installed whenever the view is still referenced.
        applyRoundShadow(initRadius, roundSide, initElevation, shadowAlpha);
    }

    /**
     * Returns true unconditionally, so every supportsOutline() check in this class passes.
     */
    public static boolean supportsOutline() {
        return true;
    }

    /**
     * clipPath is reused across draws, so it is reset first. The radii array holds x,y pairs for
     * the top-left, top-right, bottom-right and bottom-left corners, in that order.
     */
    private void drawRoundRectPath(Canvas canvas, RectF newRect, float[] radii, Paint paint) {
        clipPath.reset();
        clipPath.addRoundRect(newRect, radii, Path.Direction.CW);
        canvas.drawPath(clipPath, paint);
    }

    /**
     * Re-evaluates elevation after a shadow change and invalidates the outline, so the provider's
     * getOutline runs again with the current fields.
     */
    private void updateOutline() {
        if (supportsOutline()) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }

            // A view rounded on one side gets no elevation, just as a zero elevation does.
            if (shadowElevation == 0 || hasRoundedSide()) {
                // 没有阴影
                view.setElevation(0);
            } else {
                // 有阴影
                view.setElevation(shadowElevation);
            }
            view.invalidateOutline();
        }
    }

    public void setUseViewPadding(boolean useViewPadding) {
        if (supportsOutline()) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            // Stored only while the view is still referenced.
            this.useViewPadding = useViewPadding;
            view.invalidateOutline();
        }
    }

    /**
     * Does nothing when the radius is unchanged; otherwise it keeps the current roundSide,
     * elevation and shadow alpha.
     */
    public void setRadius(int radius) {
        if (this.radius != radius) {
            setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
        }
    }

    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        applyRoundShadow(radius, roundSide, shadowElevation, shadowAlpha);
    }

    public void applyRoundShadow(int radius, int roundSide, int shadowElevation, float shadowAlpha) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        this.radius = radius;
        this.roundSide =  roundSide;
        if (radius > 0) {
            if (this.roundSide == 1) {
                // For roundSide 1 and radius 12 the array is 0,0,0,0,12,12,12,12, so only the two
                // bottom corners are rounded.
                cornerRadii = new float[]{
                        0, 0,
                        0, 0,
                        radius, radius,
                        radius, radius
                };
            } else  if (this.roundSide == 2) {
                cornerRadii = new float[]{
                        radius, radius,
                        0, 0,
                        0, 0,
                        radius, radius
                };
            } else  if (this.roundSide == 3) {
                cornerRadii = new float[]{
                        radius, radius,
                        radius, radius,

                        0, 0,
                        0, 0

                };
            } else  if (this.roundSide == 4) {
                cornerRadii = new float[]{
                        0, 0,
                        radius, radius,
                        radius, radius,
                        0, 0
                };
            } else {
                cornerRadii = null;
            }
        }

        this.shadowElevation = shadowElevation;
        this.shadowAlpha = shadowAlpha;
        if (supportsOutline()) {
            if (this.shadowElevation != 0 && !hasRoundedSide()) {
                view.setElevation(this.shadowElevation);
            } else {
                view.setElevation(0);
            }
            // The provider reads radius, roundSide, the insets, the padding flag and shadow alpha
            // from this helper each time getOutline runs, so later setters only need
            // invalidateOutline, not a new provider.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @TargetApi(21)
                public void getOutline(View view, Outline outline) {
                    int w = view.getWidth();
                    int h = view.getHeight();
                    // Before layout the size is 0, so no outline is set yet.
                    if (w == 0 || h == 0) {
                        return;
                    }
                    int l = 0, t = 0, r = w, b = h;
                    if(hasRoundedSide()) {
                        // The outline is pushed out by radius past the side opposite the rounded
                        // one, so those corners fall outside the view and clipping rounds only the
                        // chosen side. For roundSide 4 and radius 10 on a 100x40 view, the rect is
                        // -10,0,100,40, leaving the right corners rounded.
                        if(RoundBorderHelper.this.roundSide == 4) {
                            l = 0 - RoundBorderHelper.this.radius;
                        } else if(RoundBorderHelper.this.roundSide == 1) {
                            t = 0 - RoundBorderHelper.this.radius;
                        } else if(RoundBorderHelper.this.roundSide == 2) {
                            r = r + RoundBorderHelper.this.radius;
                        } else if(RoundBorderHelper.this.roundSide == 3) {
                            b = b + RoundBorderHelper.this.radius;
                        }
                        outline.setRoundRect(l, t, r, b, RoundBorderHelper.this.radius);
                    }
                    else {
                        // Example: height 10 with outlineTop 8 and outlineBottom 5 gives t 8 and b
                        // 5, which the clamp below lifts to 9, a 1-pixel-high outline.
                        t += outlineTop;
                        r -= outlineRight;
                        b -= outlineBottom;
                        l += outlineLeft;

                        // 保证 b 大于 t
                        b = Math.max(t + 1, b);

                        if (useViewPadding) {
                            l += view.getPaddingLeft();
                            t += view.getPaddingTop();
                            r -= view.getPaddingRight();
                            b -= view.getPaddingBottom();
                            // 保证 r 大于 l, b 大于 t
                            r = Math.max(l + 1, r);
                            b = Math.max(t + 1, b);
                        }
                        outline.setAlpha(RoundBorderHelper.this.shadowAlpha);
                        if (RoundBorderHelper.this.radius <= 0) {
                            outline.setRect(l, t, r, b);
                        } else {
                            outline.setRoundRect(l, t, r, b, RoundBorderHelper.this.radius);
                        }
                    }

                }
            });
            // Clipping is enabled only for a positive radius.
            view.setClipToOutline(radius > 0);
        }
        view.invalidate();
    }

    public void setRightBorderAlpha(int alpha) {
        this.rightAlpha = alpha;
    }

    public void setShadowAlpha(float shadowAlpha) {
        if (this.shadowAlpha == shadowAlpha) {
            return;
        }
        this.shadowAlpha = shadowAlpha;
        updateOutline();
    }

    public void setShadowElevation(int elevation) {
        if (this.shadowElevation == elevation) {
            return;
        }
        this.shadowElevation = elevation;
        updateOutline();
    }

    public void setUseOutlineBorder(boolean outlineBorderOnly) {
        this.outlineBorderOnly = outlineBorderOnly;
        updateOutline();
    }

    public void setTopBorderAlpha(int alpha) {
        this.topAlpha = alpha;
    }

    /**
     * Strokes a border inset one pixel from the canvas, plus padding when useViewPadding is set.
     * It is a plain rectangle for radius 0, otherwise a rounded shape that follows cornerRadii.
     */
    public void drawRoundBorder(Canvas canvas) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        // Nothing to draw when there is no border color and either no radius or no fill color.
        if (borderColor == 0 && (radius == 0 || fillColor == 0)) {
            return;
        }

        if (outlineBorderOnly && supportsOutline() && shadowElevation != 0) {
            // 由 outline 显示阴影
            return;
        }

        int w = canvas.getWidth();
        int h = canvas.getHeight();

        // The 1-pixel inset keeps a centred 1-pixel stroke inside the canvas; a 100x50 canvas
        // gives the rect 1,1,99,49.
        if (useViewPadding) {
            rect.set(1 + view.getPaddingLeft(), 1 + view.getPaddingTop(), w - 1 - view.getPaddingRight(), h - 1 - view.getPaddingBottom());
        } else {
            rect.set(1, 1, w - 1, h - 1);
        }
        if (radius == 0 || (!supportsOutline() && fillColor == 0)) {
            clearPaint.setColor(borderColor);
            clearPaint.setStrokeWidth(borderWidth);
            clearPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, clearPaint);
            return;
        }

        if (!supportsOutline()) {
            // 设置画笔图层
            int saveCount = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
            // 把整个 view 填充为要填充的颜色然后再把不需要填充的位置抠出来
            canvas.drawColor(fillColor);
            // 去除背景
            clearPaint.setColor(fillColor);
            clearPaint.setStyle(Paint.Style.FILL);
            clearPaint.setXfermode(clearXfermode);
            if (cornerRadii == null) {
                canvas.drawRoundRect(rect, radius, radius, clearPaint);
            } else {
                drawRoundRectPath(canvas, rect, cornerRadii, clearPaint);
            }
            clearPaint.setXfermode(null);
            // 恢复画笔图层
            canvas.restoreToCount(saveCount);
        }

        // 画边框
        clearPaint.setColor(borderColor);
        clearPaint.setStrokeWidth(borderWidth);
        clearPaint.setStyle(Paint.Style.STROKE);
        // A null cornerRadii, from roundSide 0 or any value outside 1 to 4, rounds all four
        // corners with radius.
        if (cornerRadii == null) {
            canvas.drawRoundRect(rect, radius, radius, clearPaint);
        } else {
            drawRoundRectPath(canvas, rect, cornerRadii, clearPaint);
        }
    }

    /**
     * Draws each side whose width is positive as a straight line between its start and end insets,
     * using the width and height the caller passes rather than the canvas size.
     */
    public void drawBorders(Canvas canvas, int width, int height) {
        // The paint is created lazily, only when some side has a width, and each branch below runs
        // only for such a side.
        if (borderPaint == null && (topWidth > 0 || bottomWidth > 0 || leftWidth > 0 || rightWidth > 0)) {
            borderPaint = new Paint();
        }
        if (topWidth > 0) {
            borderPaint.setStrokeWidth(topWidth);
            borderPaint.setColor(topColor);
            // setColor also replaces the paint's alpha, so the side's alpha is applied after it.
            borderPaint.setAlpha(topAlpha);
            // Half the stroke width down, so a top stroke of 4 centred at y 2 covers rows 0 to 4.
            float x = (1.0f * topWidth / 2f);
            canvas.drawLine(topStart, x,width - topEnd, x, borderPaint);
        }
        if (bottomWidth > 0) {
            borderPaint.setStrokeWidth(bottomWidth);
            borderPaint.setColor(bottomColor);
            borderPaint.setAlpha(bottomAlpha);
            // Mirrors the top line from the bottom edge: height 100 with width 3 gives floor(98.5)
            // = 98.
            float x = (float) Math.floor(height - 1f * bottomWidth / 2);
            canvas.drawLine(bottomStart, x, width - bottomEnd, x, borderPaint);
        }
        if (leftWidth > 0) {
            borderPaint.setStrokeWidth(leftWidth);
            borderPaint.setColor(leftColor);
            borderPaint.setAlpha(leftAlpha);
            // The left line is centred on x 0 and the right line on x width.
            float x = 0f;
            canvas.drawLine(x, leftStart, x, height - leftEnd, borderPaint);
        }
        if (rightWidth > 0) {
            borderPaint.setStrokeWidth(rightWidth);
            borderPaint.setColor(rightColor);
            borderPaint.setAlpha(rightAlpha);
            float x = width;
            canvas.drawLine(x, rightStart, x, height - rightEnd, borderPaint);
        }
    }

    public int getRoundSide() {
        return roundSide;
    }
    /**
     * Caps the height at heightLimit when the offered size is larger: an AT_MOST spec stays
     * AT_MOST, and any other mode becomes EXACTLY. With limit 200, EXACTLY 300 becomes EXACTLY
     * 200, while AT_MOST 150 is returned unchanged.
     */
    public int limitHeightSpec(int heightMeasureSpec) {
        if (heightLimit > 0) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightSize > heightLimit) {
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightLimit, MeasureSpec.AT_MOST);
                } else {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightLimit, MeasureSpec.EXACTLY);
                }
            }
        }
        return heightMeasureSpec;
    }

    /**
     * Same rule as limitHeightSpec, applied to widthLimit.
     */
    public int limitWidthSpec(int widthMeasureSpec) {
        if (widthLimit > 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (widthSize > widthLimit) {
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthLimit, MeasureSpec.AT_MOST);
                } else {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthLimit, MeasureSpec.EXACTLY);
                }
            }
        }
        return widthMeasureSpec;
    }

    public int getRadius() {
        return radius;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public int getShadowElevation() {
        return shadowElevation;
    }

    /**
     * Forces EXACTLY minHeight when the spec is not already exact and the measured height is below
     * it. With minHeight 48, an AT_MOST spec and a measured height of 30 return EXACTLY 48.
     */
    public int applyMinHeight(int heightMeaspec, int measureHeight) {
        if (MeasureSpec.getMode(heightMeaspec) != MeasureSpec.EXACTLY && measureHeight < minHeight) {
            heightMeaspec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY);
        }
        return heightMeaspec;
    }

    /**
     * Width counterpart of applyMinHeight.
     */
    public int applyMinWidth(int widthMeasureSpec, int measureWidth) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && measureWidth < minWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY);
        }
        return widthMeasureSpec;
    }
    /**
     * Single-side rounding needs both a positive radius and a non-zero roundSide, so roundSide
     * alone does nothing at radius 0.
     */
    public boolean hasRoundedSide() {
        return radius > 0 && roundSide != 0;
    }
    /**
     * Takes effect on the next drawRoundBorder call; nothing is invalidated here.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBottomBorderAlpha(int alpha) {
        this.bottomAlpha = alpha;
    }

    /**
     * Rebuilds cornerRadii and the outline with the current radius and shadow; an unchanged value
     * returns early.
     */
    public void setRoundSide(int roundSide) {
        if (this.roundSide == roundSide) {
            return;
        }
        applyRoundShadow(radius, roundSide, shadowElevation, shadowAlpha);
    }

    /**
     * Used by drawBorders on its next call; the view is not invalidated here.
     */
    public void setLeftBorderAlpha(int alpha) {
        this.leftAlpha = alpha;
    }
}
