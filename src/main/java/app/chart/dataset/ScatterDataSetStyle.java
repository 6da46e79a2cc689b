/*
 * Scatter chart settings: the marker shape size and the ShapeRenderer used for each point's shape.
 */
package app.chart.dataset;

import com.github.mikephil.charting.data.Entry;

import renderer.ShapeRenderer;

/**
 * 散点图的样式
 */
public interface ScatterDataSetStyle extends LineStyledDataSet<Entry> {

    float getScatterShapeSize();

    ShapeRenderer getScatterShapeRenderer();

}
