package json2;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.NewStockCalendar;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import java.util.List;

/**
 * Parses the new-stock calendar responses and the user's watchlist stocks (request 70), which it
 * also hands to OptionalStockManager.
 */
public class CalendarParser {

    public static List<NewStockCalendar> parseNewStockCalendars(String json) {
        return JsonParser.parseArray(json, "list", new TypeToken<List<NewStockCalendar>>() {
        }.getType());
    }

    public static NewStockCalendar parseNewStockCalendar(String json) {
        return JsonParser.parse(json, NewStockCalendar.class);
    }

    public static List<StockDataContext> parseStockList(int tag, String json) {
        return StockJsonParser.parseStockList(tag, json);
    }

    /**
     * The user's watchlist: its codes replace the local watchlist.
     */
    public static List<StockDataContext> parse(int tag, String json) {
        List<StockDataContext> stocks = parseStockList(tag, json);
        if (stocks != null) {
            OptionalStockManager.resetStocks(stocks);
        }
        return stocks;
    }
}
