package listener;

import java.util.Map;

import stock.quote.Bar2;
import stock.quote.BarSeries;

/**
 * The indicator strip under a K-line chart: told where the cross is, which bar it is on and the
 * indicator values of that bar.
 */
public interface IndexDataListener {

    void setCrossPoint(int crossX, int crossY);

    void setCurData(Bar2 itemData, int position, BarSeries klineData);

    void setKlDescription(String gridDescription);

    void setIndexData(Map<String, ?> dataMap, Map<String, ?> indicatorMap, int screenIndex, int position, BarSeries klineData);

    void updateCurPosition(BarSeries klineData, int position, int indexType);

    void setHorizontalBoo(boolean horizontalEnabled);

    default void moveCross(int crossX, int crossY) {
        setCrossPoint(crossX, crossY);
    }

    default void updateIndexData(Map<String, ?> dataMap, Map<String, ?> indicatorMap, int screenIndex, int position, BarSeries klineData) {
        setIndexData(dataMap, indicatorMap, screenIndex, position, klineData);
    }

    default void updateQuoteData(BarSeries klineData, int position, int indexType) {
        updateCurPosition(klineData, position, indexType);
    }
}
