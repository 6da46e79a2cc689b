package config;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FinanceF10TableData;

import java.util.List;

/**
 * Styles and fills the horizontal bar charts of the stock detail pages (chip distribution, target
 * price, F10 shareholder bars).
 */
public interface ChartConfigurable {
    void styleHorizontalBarChart(HorizontalBarChart chart, SystemBasicActivity activity);

    void styleTargetPriceChart(HorizontalBarChart chart);

    void bindF10BarChart(List<FinanceF10TableData> data, HorizontalBarChart chart);
}
