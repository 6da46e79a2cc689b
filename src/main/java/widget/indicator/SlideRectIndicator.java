/*
 * Draws a rounded bar along the bottom of the tab layout that travels from the start tab's center
 * to the end tab's, stretching and shrinking on the way. Both edges animate over the same cursor
 * range with different interpolators, so the leading edge runs ahead and the trailing edge catches
 * up. setPlayTime scrubs both animators to one time.
 */
package widget.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.bramevan.library.widget.tablayout.CustomTabLayout;

/**
 * @description: 左右边界先后移动的矩形指示器
 **/
public class SlideRectIndicator implements TabIndicator, ValueAnimator.AnimatorUpdateListener {
    private CustomTabLayout tabLayout;
    private ValueAnimator leftAnimator, rightAnimator;//指示器和下划线左右边界动画
    private AccelerateInterpolator accelerateInterpolator;
    private DecelerateInterpolator decelerateInterpolator;
    private int leftEdge, rightEdge;//指示器左右边界值
    private RectF bounds;//指示器和下划线矩形区域
    private Rect clipRect;//裁减区域
    private Paint paint;
    private int thickness;//厚度

    public SlideRectIndicator(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        leftAnimator = new ValueAnimator();
        leftAnimator.setDuration(500);
        leftAnimator.addUpdateListener(this);
        rightAnimator = new ValueAnimator();
        rightAnimator.setDuration(500);
        rightAnimator.addUpdateListener(this);
        accelerateInterpolator = new AccelerateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        bounds = new RectF();
        clipRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Both edges start on the current tab's center, so at rest the bar has only its fixed
        // padding width.
        leftEdge = rightEdge = (int) tabLayout.getTabCenterX(tabLayout.getCurrentPosition());
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setPlayTime(long time) {
        leftAnimator.setCurrentPlayTime(time);
        rightAnimator.setCurrentPlayTime(time);
    }

    @Override
    public void setBounds(int startLeft, int endLeft, int startCursor, int endCursor, int startRight, int endRight) {
        //判断是向左滑动还是向右滑动
        if (endCursor - startCursor >= 0) {
            //从左向右,右边先动作,左边后动作
            leftAnimator.setInterpolator(accelerateInterpolator);
            // The decelerating edge covers most of the distance early. At half time with the
            // default factors, acceleration gives 0.25 and deceleration 0.75, so a move from 100
            // to 300 puts the left edge at 150 and the right at 250. Equal cursors count as
            // rightward.
            rightAnimator.setInterpolator(decelerateInterpolator);
        } else {
            //从右向左,左边先动作,右边后动作
            leftAnimator.setInterpolator(decelerateInterpolator);
            rightAnimator.setInterpolator(accelerateInterpolator);
        }
        //指示器和下划线左右边界相同
        leftAnimator.setIntValues(startCursor, endCursor);
        // Tab edge arguments are ignored; the width comes only from the padding in draw.
        rightAnimator.setIntValues(startCursor, endCursor);
    }

    @Override
    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    @Override
    public void draw(Canvas canvas) {
        bounds.top = tabLayout.getHeight() - thickness;
        // Pads each side by half the thickness plus 50 pixels, so both edges at 200 with thickness
        // 6 give a bar from 147 to 253. The corner radius below equals the thickness.
        bounds.left = leftEdge - thickness / 2 - 50;
        bounds.right = rightEdge + thickness / 2 + 50;
        bounds.bottom = tabLayout.getHeight();
        // Nothing is drawn while the right end is at or left of x = 0.
        if (bounds.right > 0) {
            canvas.drawRoundRect(bounds, thickness, thickness, paint);
        }
    }

    @Override
    public long getDuration() {
        return leftAnimator.getDuration();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        leftEdge = (int) leftAnimator.getAnimatedValue();
        // Runs once per animator per setPlayTime, and both values are read each time.
        rightEdge = (int) rightAnimator.getAnimatedValue();
        //刷新区域
        clipRect.top = tabLayout.getHeight() - thickness;
        // Uses the same padding as draw, so the invalidated strip covers the whole bar.
        clipRect.left = leftEdge - thickness / 2 - 50;
        clipRect.right = rightEdge + thickness / 2 + 50;
        clipRect.bottom = tabLayout.getHeight();
        tabLayout.invalidate(clipRect);
    }
}
