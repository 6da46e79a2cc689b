/*
 * Draws a circular progress arc that changes length while it rotates, driven by one repeating
 * Animation started on a host View. SpinnerRingState holds the arc's trims, rotation, colors and
 * paints, and does the drawing. The outer drawable's applyTransformation rewrites those values
 * every frame, and each ring setter that invalidates goes through the callback field to
 * invalidateSelf, so the host redraws. start snapshots the current values as originals, each
 * repeat snapshots again and advances the color, and stop clears the view's animation and resets
 * the ring. Trims and ring rotation are fractions of a turn, multiplied by 360 when drawn.
 */
package ui.spinner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.ArrayList;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * {@link Drawable} that emulates an indeterminate {@link android.widget.ProgressBar}.
 */
public class SpinnerDrawable extends Drawable implements Animatable {

    /**
     * Mutable state of the single arc; the outer drawable changes it only through these methods
     * and draws it through draw2.
     */
    private static class SpinnerRingState {
        private final Drawable.Callback callback;
        private final RectF arcBounds = new RectF();
        private final Paint ringPaint = new Paint();
        private final Paint arrowPaint = new Paint();

        /**
         * Trims and rotation are in turns, so 0.25 means a quarter circle.
         */
        private float startTrim = 0.0f;
        private float endTrim = 0.0f;
        private float rotation = 0.0f;
        /**
         * These defaults hold until setDimensions sets the stroke width from density and setInsets
         * recomputes the inset.
         */
        private float strokeWidth = 5.0f;
        private float strokeInset = 2.5f;

        /**
         * The array passed to setColors is kept as given, not copied.
         */
        private int[] colors;
        // colorIndex represents the offset into the available colors that the
        // progress circle should currently display. As the progress circle is
        // animating, the colorIndex moves by one to the next available color.
        private int colorIndex;
        /**
         * Snapshot taken by storeOriginals; during a cycle every frame interpolates from these
         * rather than from the live values.
         */
        private float endTrimOriginal;
        private float startTrimOriginal;
        private float rotationOriginal;
        /**
         * Pixel radius, set from dp times density by setDimensions; setInsets and drawArrow read
         * it.
         */
        private double ringRadius;

        private Path arrowPath;
        private float arrowScale;
        private int arrowWidth;
        private int arrowHeight;
        private int alpha = 0xFF;
        private int backgroundColor;
        /**
         * The color actually painted; in the last quarter of a cycle it is a blend, so it can
         * differ from colors[colorIndex].
         */
        private int currentColor;
        private boolean showArrow;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * The stroke width of ringPaint stays at the Paint default until setStrokeWidth runs,
         * which setDimensions calls from the constructor.
         */
        public SpinnerRingState(Drawable.Callback callback) {
            this.callback = callback;

            ringPaint.setStrokeCap(Paint.Cap.SQUARE);
            ringPaint.setAntiAlias(true);
            ringPaint.setStyle(Paint.Style.STROKE);

            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
        }

        /**
         * Draws nothing unless showArrow is set; the path is created once and then reset on later
         * calls.
         */
        private void drawArrow(Canvas canvas, float startAngle, float sweepAngle, Rect bounds) {
            if (showArrow) {
                if (arrowPath == null) {
                    arrowPath = new Path();
                    arrowPath.setFillType(Path.FillType.EVEN_ODD);
                } else {
                    arrowPath.reset();
                }

                // Adjust the position of the triangle so that it is inset as
                // much as the arc, but also centered on the arc.
                float inset = (int) strokeInset / 2 * arrowScale;
                // cos(0) is 1 and sin(0) is 0, so the triangle is placed at the rightmost point of
                // the ring, centerX plus ringRadius; the rotation below moves it to the arc's end.
                float x = (float) (ringRadius * Math.cos(0) + bounds.exactCenterX());
                float y = (float) (ringRadius * Math.sin(0) + bounds.exactCenterY());

                // Draw the arrow pointing in the direction of the end of the arc.
                arrowPath.moveTo(0, 0);
                arrowPath.lineTo(arrowWidth * arrowScale, 0);
                arrowPath.lineTo((arrowWidth * arrowScale / 2), (arrowHeight * arrowScale));
                arrowPath.offset(x - inset, y);
                arrowPath.close();

                // Draw the arrow.
                arrowPaint.setColor(currentColor);
                // The rotation is not undone here; it is about the center, so the overlay circle
                // drawn later in draw2 is unaffected, and SpinnerDrawable.draw restores the canvas
                // afterwards.
                canvas.rotate(startAngle + sweepAngle - 5.0f, bounds.exactCenterX(),
                    bounds.exactCenterY());

                canvas.drawPath(arrowPath, arrowPaint);
            }
        }

        private int getNextColorIndex() {
            // Wraps back to 0 after the last color, so with a single color the index stays 0.
            return (colorIndex + 1) % (colors.length);
        }

        private void invalidateCallback() {
            // The argument is ignored by the outer callback, which always invalidates the outer
            // drawable.
            callback.invalidateDrawable(null);
        }

        public void setShowArrow(boolean show) {
            // A redraw is requested only when the flag actually changes.
            if (showArrow != show) {
                showArrow = show;
                invalidateCallback();
            }
        }

        public void setStartTrim(float startTrim) {
            this.startTrim = startTrim;
            invalidateCallback();
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            ringPaint.setStrokeWidth(strokeWidth);
            invalidateCallback();
        }

        public void storeOriginals() {
            // Called at the start and on each repeat, so the next cycle interpolates from where
            // the last one left off.
            startTrimOriginal = startTrim;
            endTrimOriginal = endTrim;
            rotationOriginal = rotation;
        }

        /**
         * Draw 2.
         *
         * @param canvas Canvas to draw onto.
         * @param bounds Drawable bounds.
         */
        public void draw2(Canvas canvas, Rect bounds) {
            float arcStart, arcSweep;

            // Insetting by strokeInset puts the stroke's center line on the ring radius and keeps
            // the stroke inside the bounds.
            arcBounds.set(bounds);
            arcBounds.inset(strokeInset, strokeInset);

            // Example: startTrim 0.1, endTrim 0.6 and rotation 0.25 give a start of 126 degrees
            // and a sweep of 306 − 126 = 180 degrees.
            arcStart = (this.startTrim + this.rotation) * 360;
            arcSweep = (this.endTrim + this.rotation) * 360 - (arcStart);

            ringPaint.setColor(this.currentColor);
            canvas.drawArc(arcBounds, arcStart, arcSweep, false, ringPaint);
            drawArrow(canvas, arcStart, arcSweep, bounds);

            // The ring paint's own alpha never changes; lowering alpha instead covers the ring
            // with a background-colored circle of alpha 255 − alpha, so an alpha of 100 draws the
            // overlay at 155.
            if (alpha < 0xFF) {
                circlePaint.setColor(backgroundColor);
                circlePaint.setAlpha(0xFF - alpha);
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2, circlePaint);
            }
        }

        /**
         * Get alpha.
         *
         * @return Alpha.
         */
        public int getAlpha2() {
            return alpha;
        }

        /**
         * Get ring radius.
         *
         * @return Ring radius.
         */
        public double getRingRadius() {
            return ringRadius;
        }

        /**
         * Get end trim.
         *
         * @return End trim.
         */
        public float getEndTrim() {
            return endTrim;
        }

        /**
         * Get next color.
         *
         * @return Next color.
         */
        public int getNextColor() {
            return colors[getNextColorIndex()];
        }

        /**
         * Get starting trim.
         *
         * @return Starting trim.
         */
        public float getStartTrim() {
            return startTrim;
        }

        /**
         * Get current color.
         *
         * @return Current color.
         */
        public int getCurrentColor() {
            // Reads the palette entry, not the blended currentColor, so updateRingColor always
            // blends from the palette color instead of compounding earlier blends.
            return colors[colorIndex];
        }

        /**
         * Get stored end trim.
         *
         * @return Stored end trim.
         */
        public float getStoredEndTrim() {
            return endTrimOriginal;
        }

        /**
         * Get stored rotation.
         *
         * @return Stored rotation.
         */
        public float getStoredRotation() {
            return rotationOriginal;
        }

        /**
         * Get stored start trim.
         *
         * @return Stored start trim.
         */
        public float getStoredStartTrim() {
            return startTrimOriginal;
        }

        /**
         * Get stroke width.
         *
         * @return Stroke width.
         */
        public float getStrokeWidth() {
            return this.strokeWidth;
        }

        /**
         * Go to next color.
         */
        public void goToNextColor() {
            // Going through setColorIndex also resets currentColor to the new palette entry,
            // ending any blend.
            setColorIndex(getNextColorIndex());
        }

        /**
         * Reset values.
         */
        public void resetValues() {
            // Clears both the snapshot and the live values; each of the three setters requests its
            // own redraw.
            startTrimOriginal = 0.0F;
            endTrimOriginal = 0.0F;
            rotationOriginal = 0.0F;

            setStartTrim(0.0F);
            setEndTrim(0.0F);
            setRotation(0.0F);
        }

        /**
         * Set alpha.
         *
         * @param i Alpha.
         */
        public void setAlpha2(int i) {
            // No redraw is requested; the value takes effect on the next draw.
            alpha = i;
        }

        /**
         * Set arrow dimensions.
         *
         * @param arrowWidth  Arrow width.
         * @param arrowheight Arrow height.
         */
        public void setArrowDimensions(float arrowWidth, float arrowheight) {
            // Sizes are truncated to whole pixels, so 10 dp at density 2.625 gives 26.25 and then
            // 26.
            this.arrowWidth = (int) arrowWidth;
            this.arrowHeight = (int) arrowheight;
        }

        /**
         * Set ring radius.
         *
         * @param r Radius.
         */
        public void setRingRadius(double r) {
            this.ringRadius = r;
        }

        /**
         * Set current color.
         *
         * @param i Color.
         */
        public void setCurrentColor(int i) {
            // No redraw is requested here; in the animation, the trim and rotation setters called
            // in the same frame request it.
            currentColor = i;
        }

        /**
         * Set color filter 2.
         *
         * @param colorFilter Color filter.
         */
        public void setColorFilter2(ColorFilter colorFilter) {
            // Only the ring paint gets the filter; the arrow and the overlay circle do not.
            ringPaint.setColorFilter(colorFilter);
            invalidateCallback();
        }

        /**
         * Set color index.
         *
         * @param index Index into the colors.
         */
        public void setColorIndex(int index) {
            // There is no bounds check: index must lie within the colors array or the read below
            // throws.
            colorIndex = index;
            currentColor = colors[colorIndex];
        }

        /**
         * Set colors.
         *
         * @param colors int[] of colors.
         */
        public void setColors(int[] colors) {
            // The array must hold at least one color, because colors[0] is read at once; an empty
            // array throws.
            this.colors = colors;
            setColorIndex(0);
        }

        /**
         * Set end trim.
         *
         * @param endTrim End trim.
         */
        public void setEndTrim(float endTrim) {
            this.endTrim = endTrim;
            invalidateCallback();
        }

        /**
         * Set insets.
         *
         * @param width  Width.
         * @param height Height.
         */
        public void setInsets(int width, int height) {
            // With density 2 the small size gives width 80 and ringRadius 17.5, so the inset is 40
            // − 17.5 = 22.5 and the inset arc has a radius of exactly 17.5.
            float minEdge = (float) Math.min(width, height);

            // If there is no radius or the edge is negative, the inset falls back to half the
            // stroke rounded up, so a 5 px stroke gives 3.
            if (ringRadius <= 0 || minEdge < 0) {
                strokeInset = (float) Math.ceil(strokeWidth / 2.0F);
            } else {
                strokeInset = (float) (minEdge / 2.0F - ringRadius);
            }
        }

        /**
         * Set rotation.
         *
         * @param rotation Rotation.
         */
        public void setRotation(float rotation) {
            this.rotation = rotation;
            invalidateCallback();
        }
    }

    /**
     * The animation itself runs linearly, so applyTransformation gets the raw elapsed fraction;
     * the easing curve is applied by hand to each half-cycle.
     */
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final Interpolator STEP_INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * One black color is the default scheme until setColorSchemes replaces it.
     */
    private final int[] colors = new int[]{Color.BLACK};
    /**
     * isRunning scans this list; setupAnimations adds the one animation.
     */
    private final ArrayList<Animation> animations = new ArrayList<>();
    /**
     * The ring state reports through this adapter, so its invalidations and scheduling all land on
     * this drawable.
     */
    private final Drawable.Callback callback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable d) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable d, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable d, Runnable what) {
            unscheduleSelf(what);
        }
    };
    /**
     * The host view runs the animation: start calls startAnimation on it and stop calls
     * clearAnimation.
     */
    private View view;
    private Resources resources;

    private final SpinnerRingState ringState;

    private Animation animation;
    /**
     * Steps through 0 to 4, one step per normal repeat; it offsets the whole-drawable rotation so
     * that consecutive cycles join up.
     */
    private float rotationOffset;
    /**
     * Set by start when the arc still has length; the first cycle then runs animateRing, and the
     * first repeat clears it. Package-private so the anonymous animation classes can use it.
     */
    boolean restarting;
    /**
     * Pixel size from dp times density, reported as the intrinsic size.
     */
    private double width;
    private double height;
    /**
     * Degrees by which draw rotates the whole canvas, separate from the ring's own rotation in
     * turns.
     */
    private float rotation;

    /**
     * Build for {@link SpinnerDrawable}.
     *
     * @param context Context.
     * @param view    {@link View} to use for animation.
     */
    public SpinnerDrawable(Context context, View view) {
        // The order matters: the ring state must exist before setColors and setSize, and
        // setupAnimations captures it last. setSize(1) picks the 40 dp variant.
        super();

        this.view = view;
        this.resources = context.getResources();
        this.ringState = new SpinnerRingState(callback);
        this.ringState.setColors(colors);
        setSize(1);
        setupAnimations();
    }

    /**
     * Runs during the restarting cycle. The start trim moves toward the stored end trim minus
     * ringRadians while the end trim stays fixed, and the ring rotation moves to the next whole
     * turn.
     */
    private void animateRing(float interpolatedTime, SpinnerRingState spinnerRingState) {
        updateRingColor(interpolatedTime, spinnerRingState);

        // Example: a stored rotation of 0.5 gives floor(0.625) + 1 = 1, so the ring turns from 0.5
        // to 1.0 over the cycle.
        float targetRotation = (float) (Math.floor(spinnerRingState.getStoredRotation() / 0.8f) + 1.0);
        float ringRadians = ringRadians(spinnerRingState);
        float newStartTrim = spinnerRingState.getStoredStartTrim() + ((spinnerRingState.getStoredEndTrim()
            - ringRadians) - spinnerRingState.getStoredStartTrim()) * interpolatedTime;

        spinnerRingState.setStartTrim(newStartTrim);
        spinnerRingState.setEndTrim(spinnerRingState.getStoredEndTrim());

        float currentRotation = spinnerRingState.getStoredRotation() + ((targetRotation
            - spinnerRingState.getStoredRotation()) * interpolatedTime);

        spinnerRingState.setRotation(currentRotation);
    }

    /**
     * Blends channel by channel: each channel moves from start toward end by the fraction,
     * truncated toward zero. At 0.5 between 0xFF000000 and 0xFFFFFFFF each color channel becomes
     * 127, giving 0xFF7F7F7F.
     */
    private int interpolateColor(float interpolatedTime, int startColor, int endColor) {
        // The mask after the shift keeps 8 bits, which also removes sign extension when alpha is
        // 128 or more.
        int startA = (Integer.valueOf(startColor) >> 24) & 0xFF;
        int startR = (Integer.valueOf(startColor) >> 16) & 0xFF;
        int startG = (Integer.valueOf(startColor) >> 8) & 0xFF;
        int startB = (Integer.valueOf(startColor) >> 0) & 0xFF;

        int endA = (Integer.valueOf(endColor) >> 24) & 0xFF;
        int endR = (Integer.valueOf(endColor) >> 16) & 0xFF;
        int endG = (Integer.valueOf(endColor) >> 8) & 0xFF;
        int endB = (Integer.valueOf(endColor) >> 0) & 0xFF;

        int output = ((startA + (int) (interpolatedTime * (endA - startA))) << 24);
        output = (output)
            | ((startR + (int) (interpolatedTime * (endR - startR))) << 16) | ((startG + (int) (interpolatedTime *
            (endG - startG))) << 8) | (startB + (int) (interpolatedTime * (endB - startB)));

        return output;
    }

    private float ringRadians(SpinnerRingState spinnerRingState) {
        // Stroke width divided by the circumference is the share of the ring the stroke covers;
        // density cancels, so the small size gives 2.5/(2π·8.75) ≈ 0.0455, and toRadians scales
        // this to about 0.00079.
        return (float) Math.toRadians(spinnerRingState.getStrokeWidth() / (6.283185307179586D * spinnerRingState.getRingRadius()));
    }

    /**
     * All sizes are dp multiplied by screen density. setInsets runs last because it reads the
     * stroke width and ring radius set just before it.
     */
    private void setDimensions(double spinnerWidth, double spinnerHeight, double ringRadius, double ringWidth, float arrowWidth, float arrowHeight) {
        SpinnerRingState spinnerRingState = ringState;
        float metricsDen = resources.getDisplayMetrics().density;

        width = spinnerWidth * metricsDen;
        height = spinnerHeight * metricsDen;
        spinnerRingState.setStrokeWidth((float) ringWidth * metricsDen);
        spinnerRingState.setRingRadius(ringRadius * metricsDen);
        spinnerRingState.setColorIndex(0);
        spinnerRingState.setArrowDimensions(arrowWidth * metricsDen, arrowHeight * metricsDen);
        spinnerRingState.setInsets((int) width, (int) height);
    }

    private void setupAnimations() {
        SpinnerRingState spinnerRingState = ringState;

        Animation animatorUpdateListener = new Animation() {
            /**
             * Apply the per-render transformations to the content.
             *
             * @param interpolatedTime The value from 0.0 to 1.0 representing the elapsed
             *                         time of the animation.
             * @param transformation   The transformation object describing the
             *                         transformation. You can query its matrix and change
             *                         its alpha to affect the the content drawn with this
             *                         transformation.
             */
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // A restart cycle first animates away the existing arc; only normal cycles run the
                // trim-and-rotate sequence below.
                if (restarting) {
                    animateRing(interpolatedTime, spinnerRingState);
                } else {
                    float ringRadians = ringRadians(spinnerRingState);
                    // With the small size minProgress is about 0.8 − 0.00079, so each trim
                    // advances by almost 0.8 turn per cycle.
                    float minProgress = (0.8f - ringRadians);

                    float endingTrimOriginal = spinnerRingState.getStoredEndTrim();
                    float startingTrimOriginal = spinnerRingState.getStoredStartTrim();

                    float rotationOriginal = spinnerRingState.getStoredRotation();

                    updateRingColor(interpolatedTime, spinnerRingState);

                    // In the first half the eased start trim moves; in the second half the end
                    // trim moves. At exactly 0.5 only the first branch runs, with progress 1.
                    if (interpolatedTime <= 0.5f) {
                        float startTrimProgress = interpolatedTime / 0.5f;
                        float newTrim = startingTrimOriginal + minProgress * STEP_INTERPOLATOR.getInterpolation(startTrimProgress);
                        spinnerRingState.setStartTrim(newTrim);
                    }

                    if (interpolatedTime > 0.5f) {
                        float endTrimProgress = (interpolatedTime - 0.5f) / 0.5f;
                        float newTrim = endingTrimOriginal + minProgress * STEP_INTERPOLATOR.getInterpolation(endTrimProgress);
                        spinnerRingState.setEndTrim(newTrim);
                    }

                    // The ring itself turns a quarter turn per cycle on top of its stored
                    // rotation.
                    spinnerRingState.setRotation(rotationOriginal + (0.25f * interpolatedTime));
                    // Each cycle adds 216 degrees, and rotationOffset 0 to 4 adds 0, 216, 432, 648
                    // or 864, so each cycle starts where the previous one ended. After five cycles
                    // the offset is 1080, three full turns, so wrapping to 0 leaves no jump.
                    setRotation(interpolatedTime * 216.0f + (rotationOffset / 5.0f) * 1080.0f);
                }
            }
        };

        // A repeat count of −1 is Animation.INFINITE, so the cycle runs until the view's animation
        // is cleared.
        animatorUpdateListener.setRepeatCount(-1);
        animatorUpdateListener.setRepeatMode(Animation.RESTART);
        animatorUpdateListener.setInterpolator(LINEAR_INTERPOLATOR);
        animatorUpdateListener.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Each fresh start begins the rotation sequence at offset 0.
                rotationOffset = 0.0F;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The snapshot is taken before the color advances and before the start trim is set
                // to the end trim, so the stored start trim is the value from before that move.
                spinnerRingState.storeOriginals();
                spinnerRingState.goToNextColor();
                spinnerRingState.setStartTrim(spinnerRingState.getEndTrim());

                // After the 666 ms restart cycle, the animation switches to normal 1332 ms cycles
                // and hides the arrow; normal repeats only advance the rotation offset.
                if (restarting) {
                    restarting = false;
                    animation.setDuration(1332L);
                    spinnerRingState.setShowArrow(false);
                } else {
                    rotationOffset = (rotationOffset + 1.0F) % 5.0F;
                }
            }
        });

        animations.add(animatorUpdateListener);
        animation = animatorUpdateListener;
    }

    private void updateRingColor(float interpolatedTime, SpinnerRingState spinnerRingState) {
        // Only the last quarter blends toward the next palette color: at time 0.875 the blend
        // fraction is 0.5. Before that, currentColor keeps the value last set.
        if (interpolatedTime > 0.75f) {
            spinnerRingState.setCurrentColor(interpolateColor((interpolatedTime
                - 0.75f) / 0.25f, spinnerRingState.getCurrentColor(), spinnerRingState.getNextColor()));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Saving and restoring undoes both this rotation and the one drawArrow applies.
        int saveCount = canvas.save();

        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());

        ringState.draw2(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getAlpha() {
        return ringState.getAlpha2();
    }

    @Override
    public int getIntrinsicHeight() {
        // The dp size times density, truncated: 40 dp at density 2.625 reports 105.
        return (int) height;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) width;
    }

    @Override
    public int getOpacity() {
        // The arc covers only part of the bounds, so the drawable is reported as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        ArrayList<Animation> animationList = this.animations;
        int numAnimations = animationList.size();

        for (int num = 0; num < numAnimations; num++) {
            Animation animation = animationList.get(num);

            // Returns true once any listed animation has started and has not yet ended.
            if (animation.hasStarted() && !animation.hasEnded()) {
                return true;
            }
        }
        return false;
    }

    public void setColorSchemes(int... colorsToUse) {
        // The varargs array is kept by the ring state and needs at least one color.
        ringState.setColors(colorsToUse);
        ringState.setColorIndex(0);
    }

    /**
     * Package-private; the animation calls it every normal frame, and stop calls it to zero the
     * rotation.
     */
    void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    public void setSize(int size) {
        // 0 selects the 56 dp size; any other value selects 40 dp.
        if (size == 0) {
            setDimensions(56.0d, 56.0d, 12.5d, 3.0d, 12.0F, 6.0F);
        } else {
            setDimensions(40.0d, 40.0d, 8.75d, 2.5d, 10.0F, 5.0F);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the overlay circle in draw2 uses this value.
        ringState.setAlpha2(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ringState.setColorFilter2(colorFilter);
    }

    @Override
    public void start() {
        // reset lets the same Animation object run from its beginning again, and the snapshot
        // gives the first cycle its starting values.
        animation.reset();
        ringState.storeOriginals();

        // An arc with length first runs a 666 ms restart cycle that shrinks it through
        // animateRing. Otherwise the palette index, trims and snapshot are zeroed and normal 1332
        // ms cycles start directly.
        if (ringState.getEndTrim() != ringState.getStartTrim()) {
            restarting = true;
            animation.setDuration(666L);
            view.startAnimation(animation);
        } else {
            ringState.setColorIndex(0);
            ringState.resetValues();
            animation.setDuration(1332L);
            view.startAnimation(animation);
        }
    }

    @Override
    public void stop() {
        // Clearing the view's animation stops the frame updates. The reset after it leaves the
        // trims equal, so the next start takes the direct branch.
        view.clearAnimation();
        setRotation(0.0F);
        ringState.setShowArrow(false);
        ringState.setColorIndex(0);
        ringState.resetValues();
    }
}
