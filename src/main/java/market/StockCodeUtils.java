package market;

import android.widget.TextView;

import com.talrevel.stock.data.manager.StockMarketUtils;

/**
 * Market-code questions of the quote screens (codes as in {@link MarketRules}: "1"/"2" Shanghai / Shenzhen,
 * "3"/"4" their indexes, "10"-"13" exchange funds / bonds, "14"-"16" NEEQ, "5"/"6"/"17"/"18"/"21" Hong Kong,
 * "7"/"8" US, "19"/"20" off-exchange funds).
 */
public final class StockCodeUtils {

    public static final int TYPE_A_SHARE = 0;
    public static final int TYPE_HK = 1;
    public static final int TYPE_US = 2;
    public static final int TYPE_NEEQ = 3;
    public static final int TYPE_FUND = 4;

    private StockCodeUtils() {
    }

    /** 0 Shanghai/Shenzhen, 1 Hong Kong, 2 US, 3 NEEQ, 4 off-exchange fund, -1 unknown. */
    public static int getMarketType(String market) {
        if (market == null) return -1;
        switch (market) {
            case "1": case "2": case "3": case "4":
            case "10": case "11": case "12": case "13":
                return TYPE_A_SHARE;
            case "5": case "6": case "17": case "18": case "21":
                return TYPE_HK;
            case "7": case "8":
                return TYPE_US;
            case "14": case "15": case "16":
                return TYPE_NEEQ;
            case "19": case "20":
                return TYPE_FUND;
            default:
                return -1;
        }
    }

    public static boolean isHkMarket(String market) {
        return getMarketType(market) == TYPE_HK;
    }

    public static boolean isUsMarket(String market) {
        return getMarketType(market) == TYPE_US;
    }

    /** Index codes (and a missing type), see StockMarketUtils.isIndexCode. */
    public static boolean isIndexCode(String stockType) {
        return StockMarketUtils.isIndexCode(stockType);
    }

    /** Markets whose quotes are pushed in real time (Shanghai/Shenzhen and US). */
    public static boolean isRealtimeMarket(String market) {
        int type = getMarketType(market);
        return type == TYPE_A_SHARE || type == TYPE_US;
    }

    /** Volumes in shares rather than lots of 100 (Hong Kong and US). */
    public static boolean isRawVolumeMarket(String market) {
        return MarketRules.isRawVolume(market) || "6".equals(market);
    }

    /** Hong Kong five-level quotes need Level-2 rights. */
    public static boolean needsLevel2(String market) {
        return getMarketType(market) == TYPE_HK;
    }

    /** Without Level-2 rights a Hong Kong quote shows the delayed-quote warning. */
    public static boolean showsLevel2Warning(String market) {
        return getMarketType(market) == TYPE_HK;
    }

    /** Sets the name, shrinking the text for long names. */
    public static void setStockName(String name, TextView view) {
        if (view == null) return;
        StockMarketUtils.setAdaptiveText(name == null ? "" : name, view);
    }

    /** Same as {@link #getMarketType}. */
    public static int marketType(String market) {
        return getMarketType(market);
    }

    /** Hong Kong markets (their five-level quote is request 5). */
    public static boolean matchesMarkFive(String market) {
        return isHkMarket(market);
    }

    /** US markets (their five-level quote is request 6). */
    public static boolean matchesMarkSix(String market) {
        return isUsMarket(market);
    }
}
