package app.chart.dataset;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/**
 * 有线的样式
 */
public interface FilledDataSetStyle<T extends Entry>  extends LineStyledDataSet<T> {

    /**
     * 是否要填充
     * @return 是否填充
     */
    boolean isDrawFilled();

    /**
     * 获取图面的颜色
     * @return 图面的颜色
     */
    int getFillColorTop();

    /**
     * 获取图面的颜色
     * @return 图面的颜色
     */
    int getFillColorBottom();

    /**
     * 获取透明度
     */
    int getFillAlpha();

    /**
     * 线的大小
     */
    float getFillLineWidth();

    /**
     * 图面的图片
     */
    Drawable getFillDrawable();

    /**
     * Lets callers check whether a fill drawable exists before calling getFillDrawable.
     */
    boolean hasFillDrawable();

}
