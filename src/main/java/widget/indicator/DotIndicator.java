/*
 * Draws a tab indicator made of two dots along the bottom edge, one at the start tab's center and
 * one at the end tab's. It cross-fades between them instead of moving anything. The owner scrubs
 * the animator through setPlayTime, and each update turns its 0 to 255 value into opposite alpha
 * values and invalidates the tab layout.
 */
package widget.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.bramevan.library.widget.tablayout.CustomTabLayout;

/**
 * @description:点形TabLayout指示器
 **/
public class DotIndicator implements TabIndicator, ValueAnimator.AnimatorUpdateListener {
    private CustomTabLayout tabLayout;
    private ValueAnimator animator;//指示器的动画
    private int leftX, rightX;//起始和结束两个点的X坐标
    private Paint paint;
    private int activeColor, inactiveColor, currentColor;//渐变色
    private int thickness; //厚度

    public DotIndicator(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(this);
        animator.setIntValues(0, 255);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Only the start dot is placed here; rightX stays 0 until setBounds supplies the end
        // cursor.
        leftX = (int) tabLayout.getTabCenterX(tabLayout.getCurrentPosition());
    }

    @Override
    public void setColor(int color) {
        // The end dot starts fully transparent, so before any update only the start dot shows in
        // color.
        currentColor = color;
        activeColor = currentColor;
        inactiveColor = Color.TRANSPARENT;
    }

    @Override
    public void setPlayTime(long time) {
        animator.setCurrentPlayTime(time);
    }

    @Override
    public void setBounds(int startLeft, int endLeft, int startCursor, int endCursor, int startRight, int endRight) {
        // Only the centers are used; the edge arguments are ignored.
        this.leftX = startCursor;
        this.rightX = endCursor;
    }

    @Override
    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    @Override
    public void draw(Canvas canvas) {
        //画起始点
        paint.setColor(activeColor);
        // Uses integer halving, so with thickness 5 the dot has radius 2 and its center sits 2
        // pixels above the bottom.
        canvas.drawCircle(leftX, canvas.getHeight() - thickness / 2, thickness / 2, paint);
        //画结束点
        paint.setColor(inactiveColor);
        canvas.drawCircle(rightX, canvas.getHeight() - thickness / 2, thickness / 2, paint);
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // At animated value 64 the start dot gets alpha 191 and the end dot 64, so their alphas
        // always sum to 255.
        activeColor = Color.argb(255 - (int) animation.getAnimatedValue(), Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
        inactiveColor = Color.argb((int) animation.getAnimatedValue(), Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
        tabLayout.invalidate();
    }
}
