/*
 * Seven parse methods hand the body to JsonParser.parse: three map it to TradeData and four to
 * DetailFiveData, with the same result within each type. getBuyLabel and getSellLabel wrap
 * level(), which turns an order book step into a Chinese numeral, in the side's prefix and the "档"
 * suffix.
 */
package json2;

import com.talrevel.stock.data.entity.DetailFiveData;
import com.talrevel.stock.data.entity.TradeData;

/**
 * Parses simulated-trade responses and the order book (五档/十档), and names the order book sides.
 */
public class TradeDataParser {

    /**
     * Index 0 holds step 1, so steps 1 to 10 are the only ones looked up here.
     */
    private static final String[] LEVELS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static TradeData parseTradeData(String json) {
        return JsonParser.parse(json, TradeData.class);
    }

    public static TradeData parseTradeInfo(String json) {
        return JsonParser.parse(json, TradeData.class);
    }

    public static TradeData parseTradeResult(String json) {
        return JsonParser.parse(json, TradeData.class);
    }

    public static DetailFiveData parseFiveData(String json) {
        return JsonParser.parse(json, DetailFiveData.class);
    }

    public static DetailFiveData parseDetailFive(String json) {
        return JsonParser.parse(json, DetailFiveData.class);
    }

    public static DetailFiveData parseFiveDetail(String json) {
        return JsonParser.parse(json, DetailFiveData.class);
    }

    public static DetailFiveData parseFiveDetailLive(String json) {
        return JsonParser.parse(json, DetailFiveData.class);
    }

    /** The label of the bid side when step levels are shown, e.g. "买五档" for 5. */
    public static String getBuyLabel(int step) {
        return "买" + level(step) + "档";
    }

    public static String getSellLabel(int step) {
        return "卖" + level(step) + "档";
    }

    private static String level(int step) {
        // Steps outside 1 to 10 fall back to decimal digits. Step 5 reads LEVELS[4] and gives
        // "买五档", while step 12 gives "买12档" and step 0 gives "卖0档".
        return step >= 1 && step <= LEVELS.length ? LEVELS[step - 1] : String.valueOf(step);
    }
}
