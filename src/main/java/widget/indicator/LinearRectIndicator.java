/*
 * Draws a rounded bar along the bottom of the tab layout whose left and right edges slide at
 * constant speed from the start tab's edges to the end tab's. setBounds loads the two edge ranges
 * and setPlayTime scrubs both animators to the same time. Each update invalidates only the bar's
 * strip.
 */
package widget.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.bramevan.library.widget.tablayout.CustomTabLayout;

/**
 * @description: 左右边界匀速移动的矩形指示器
 **/
public class LinearRectIndicator implements TabIndicator, ValueAnimator.AnimatorUpdateListener {
    private CustomTabLayout tabLayout;
    private ValueAnimator leftAnimator, rightAnimator;//指示器和下划线左右边界动画
    private LinearInterpolator interpolator;
    private int leftEdge, rightEdge;//指示器左右边界值
    private RectF bounds;//指示器和下划线矩形区域
    private Rect clipRect;//裁减区域
    private Paint paint;
    private int thickness;//厚度
    private int radius; //半径

    public LinearRectIndicator(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        interpolator = new LinearInterpolator();
        leftAnimator = new ValueAnimator();
        leftAnimator.setDuration(500);
        leftAnimator.addUpdateListener(this);
        leftAnimator.setInterpolator(interpolator);
        rightAnimator = new ValueAnimator();
        rightAnimator.setDuration(500);
        rightAnimator.addUpdateListener(this);
        rightAnimator.setInterpolator(interpolator);
        bounds = new RectF();
        clipRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        leftEdge = (int) tabLayout.getTabLeft(tabLayout.getCurrentPosition());
        rightEdge = (int) tabLayout.getTabRight(tabLayout.getCurrentPosition());
        // -1 marks the radius as unset; the first setThickness copies the thickness into it.
        radius = -1;
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }


    @Override
    public void setPlayTime(long time) {
        // Both animators share duration and interpolator, so the edges stay in step. With start
        // edges 0 to 200 and end edges 200 to 400, time 250 of 500 gives a bar from 100 to 300.
        leftAnimator.setCurrentPlayTime(time);
        rightAnimator.setCurrentPlayTime(time);
    }

    @Override
    public void setBounds(int startLeft, int endLeft, int startCursor, int endCursor, int startRight, int endRight) {
        // Cursor arguments are ignored; only the tab edges drive this bar.
        leftAnimator.setIntValues(startLeft, endLeft);
        rightAnimator.setIntValues(startRight, endRight);
    }

    @Override
    public void setThickness(int thickness) {
        this.thickness = thickness;
        if (radius == -1) {
            radius = thickness;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        bounds.top = tabLayout.getHeight() - thickness;
        bounds.left = leftEdge + thickness / 2;
        bounds.right = rightEdge - thickness / 2;
        bounds.bottom = tabLayout.getHeight();
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    public long getDuration() {
        return leftAnimator.getDuration();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each animator notifies separately, so this runs twice per setPlayTime. Reading both
        // values each time keeps the edges consistent whichever one fired.
        leftEdge = (int) leftAnimator.getAnimatedValue();
        rightEdge = (int) rightAnimator.getAnimatedValue();
        //刷新区域
        clipRect.top = tabLayout.getHeight() - thickness;
        clipRect.left = leftEdge + thickness / 2;
        clipRect.right = rightEdge - thickness / 2;
        clipRect.bottom = tabLayout.getHeight();
        // Invalidating just the bar's strip keeps redraws local to the indicator row.
        tabLayout.invalidate(clipRect);
    }
}
