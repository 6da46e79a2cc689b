/*
 * Draws a rounded bar under the start tab and another under the end tab, fading the first out
 * while the second fades in. setBounds stores the tab edges and setPlayTime scrubs the 0 to 255
 * animator. Each update recomputes both colors from currentColor and invalidates the tab layout.
 */
package widget.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.bramevan.library.widget.tablayout.CustomTabLayout;

/**
 * @description: 淡入淡出的TabLayout指示器
 **/
public class FadeIndicator implements TabIndicator, ValueAnimator.AnimatorUpdateListener {
    private CustomTabLayout tabLayout;
    private ValueAnimator animator;//指示器的动画
    private int startLeft, endLeft;//开始和结束的左边界
    private int startRight, endRight;//开始和结束的右边界
    private RectF bounds;//指示器的矩形边界
    private Paint paint;
    private int fromColor, toColor, currentColor;//渐变色
    private int thickness; //厚度
    private int radius; //半径

    public FadeIndicator(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(this);
        animator.setIntValues(0, 255);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        bounds = new RectF();
        startLeft = (int) tabLayout.getTabLeft(tabLayout.getCurrentPosition());
        startRight = (int) tabLayout.getTabRight(tabLayout.getCurrentPosition());
        // -1 marks the radius as unset, so the first setThickness copies the thickness into it and
        // later thickness changes leave the corners alone.
        radius = -1;
    }

    @Override
    public void setColor(int color) {
        currentColor = color;
        fromColor = currentColor;
        // The start bar is opaque and the end bar transparent until the first animator update.
        toColor = Color.TRANSPARENT;
    }

    @Override
    public void setPlayTime(long time) {
        animator.setCurrentPlayTime(time);
    }

    @Override
    public void setBounds(int startLeft, int endLeft, int startCursor, int endCursor, int startRight, int endRight) {
        // Only tab edges are kept; the cursor arguments are ignored.
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startRight = startRight;
        this.endRight = endRight;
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
        // Each bar is inset by half the thickness on both sides. A tab from 100 to 300 with
        // thickness 6 gives a bar from 103 to 297, covering the bottom 6 pixels.
        bounds.left = startLeft + thickness / 2;
        bounds.right = startRight - thickness / 2;
        bounds.top = tabLayout.getHeight() - thickness;
        bounds.bottom = tabLayout.getHeight();
        paint.setColor(fromColor);
        canvas.drawRoundRect(bounds, radius, radius, paint);

        // Top and bottom are reused from the first bar; only the horizontal edges change.
        bounds.left = endLeft + thickness / 2;
        bounds.right = endRight - thickness / 2;
        paint.setColor(toColor);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Value 128 gives the start bar alpha 127 and the end bar alpha 128.
        fromColor = Color.argb(255 - (int) animation.getAnimatedValue(), Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
        toColor = Color.argb((int) animation.getAnimatedValue(), Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
        tabLayout.invalidate();
    }
}
