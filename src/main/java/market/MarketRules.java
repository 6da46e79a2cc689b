package market;

/**
 * What the quote charts need to know about a market code (the app's codes: "1"/"2" Shanghai and
 * Shenzhen shares, "10"/"11" exchange funds and bonds, "5"/"17"/"18"/"21" Hong Kong, "7"/"8" US,
 * "19"/"20" off-exchange funds). Prices come as scaled integers: 2 decimals by default, 3 for
 * exchange funds and Hong Kong, 4 for fund net values.
 */
public final class MarketRules {

    private MarketRules() {
    }

    public static boolean isHkMarket(String market) {
        return "5".equals(market) || "17".equals(market) || "18".equals(market) || "21".equals(market);
    }

    public static boolean isUsMarket(String market) {
        return "7".equals(market) || "8".equals(market);
    }

    /** Off-exchange funds, charted by net value. */
    public static boolean isFundMarket(String market) {
        return "19".equals(market) || "20".equals(market);
    }

    /** Exchange funds and bonds, priced to 3 decimals. */
    public static boolean hasThreeDecimals(String market) {
        return "10".equals(market) || "11".equals(market);
    }

    public static boolean isThousandthScale(String market) {
        return hasThreeDecimals(market) || isHkMarket(market);
    }

    public static boolean isTenThousandthScale(String market) {
        return isFundMarket(market);
    }

    /** The range of a fund's chart is set by its closes alone. */
    public static boolean usesCloseRange(String market) {
        return isFundMarket(market);
    }

    /** Volumes come in shares (not in lots of 100) for Hong Kong and US stocks. */
    public static boolean isRawVolume(String market) {
        return isHkMarket(market) || isUsMarket(market);
    }

    public static boolean isShareVolumeMarket(String market) {
        return isRawVolume(market);
    }

    /** The average price comes at the price's own scale for Hong Kong and US stocks. */
    public static boolean isRawAverage(String market) {
        return isHkMarket(market) || isUsMarket(market);
    }

    public static boolean isPlainAverageMarket(String market) {
        return isRawAverage(market);
    }

    /** The average price of exchange funds comes one decimal short and is scaled by 10. */
    public static boolean isAverageScaled(String market) {
        return hasThreeDecimals(market);
    }

    /** Funds have no volume chart: the price chart takes the full height, as does the cross line. */
    public static boolean isFullHeightMarket(String market) {
        return isFundMarket(market);
    }

    public static boolean drawsFullCrossLine(String market) {
        return isFundMarket(market);
    }

    /** Trading minutes of one day: Hong Kong 330, US 390, others 240. */
    public static int sessionMinutes(String market) {
        if (isHkMarket(market)) {
            return 330;
        } else if (isUsMarket(market)) {
            return 390;
        }
        return 240;
    }

    /** Points of the five-day chart. */
    public static int parseDayCount(String market) {
        return sessionMinutes(market) * 5;
    }
}
