package listener;

import stock.quote.Bar2;
import stock.quote.BarSeries;

/**
 * Shows the figures of the bar under the finger, and clears them when it leaves.
 */
public interface QuoteInfo {

    void setCurData(Bar2 data, int position, BarSeries series);

    void cancelInfoData();
}
