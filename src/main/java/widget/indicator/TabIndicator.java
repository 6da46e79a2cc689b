package widget.indicator;

import android.graphics.Canvas;

/**
 * @description: TabLayout指示器
 **/
public interface TabIndicator {
    /**
     * 设置指示器颜色
     *
     * @param color 颜色值
     */
    void setColor(int color);

    /**
     * 设置当前时间，播放动画
     *
     * @param time 播放时间
     */
    void setPlayTime(long time);

    /**
     * 设置绘制区域，即左右边界
     *
     * @param startLeft  起始Tab左边界
     * @param endLeft    结束Tab左边界
     * @param startCursor 起始Tab中心
     * @param endCursor   结束Tab中心
     * @param startRight 起始Tab右边界
     * @param endRight   结束Tab右边界
     */
    void setBounds(int startLeft, int endLeft, int startCursor, int endCursor, int startRight, int endRight);

    /**
     * 设置指示器厚度
     *
     * @param thickness 指示器厚度
     */
    void setThickness(int thickness);

    /**
     * 绘制指示器
     */
    void draw(Canvas canvas);

    /**
     * 返回动画时长
     */
    long getDuration();
}
