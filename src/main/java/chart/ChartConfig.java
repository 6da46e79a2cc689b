package chart;

import com.talrevel.stock.data.manager.MarketIndicatorConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator choice and parameters shared by every K-line chart. Indicator types (also the index into
 * {@link #indexParams}): 0 MA, 1 BOLL, 2 VOL, 3 MACD, 4 KDJ, 5 RSI, 6 BIAS, 7 CCI. The main chart shows
 * MA or BOLL ({@link #mainIndexType}), the sub chart one of the others ({@link #subIndexType}).
 */
public final class ChartConfig {

    /** Main-chart indicator: 0 MA, 1 BOLL. */
    public static int mainIndexType = 0;
    /** Sub-chart indicator: 2 VOL, 3 MACD, 4 KDJ, 5 RSI, 6 BIAS, 7 CCI. */
    public static int subIndexType = 2;
    /** Whether the chart is shown in its expanded (taller) form. */
    public static boolean expanded = false;
    /** Whether the five-level (bid/ask) panel next to the chart is shown. */
    public static boolean fiveVisible = true;
    /** Periods per indicator type, as integer strings. */
    public static final List<String[]> indexParams = new ArrayList<>();

    static {
        init();
    }

    private ChartConfig() {
    }

    /** (Re)loads the periods: the user's settings from MarketIndicatorConfig where present, else defaults. */
    public static void init() {
        indexParams.clear();
        indexParams.add(setting(0, new String[]{"5", "10", "20"}));    // MA
        indexParams.add(setting(1, new String[]{"26", "2"}));          // BOLL
        indexParams.add(new String[]{"5", "10"});                       // VOL
        indexParams.add(setting(7, new String[]{"12", "26", "9"}));    // MACD
        indexParams.add(setting(8, new String[]{"9", "3", "3"}));      // KDJ
        indexParams.add(setting(9, new String[]{"6", "12", "24"}));    // RSI
        indexParams.add(setting(10, new String[]{"6", "12", "24"}));   // BIAS
        indexParams.add(setting(11, new String[]{"14"}));              // CCI
    }

    private static String[] setting(int key, String[] fallback) {
        String[] v = MarketIndicatorConfig.periodSettings.get(key);
        return v == null || v.length < fallback.length ? fallback : v;
    }
}
