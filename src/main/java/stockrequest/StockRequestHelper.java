/*
 * Both methods only navigate: each derives a type code from the symbol through StockMarketUtils
 * and passes it with the other arguments to AppNavigator.
 */
package stockrequest;

import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;

public class StockRequestHelper {

    public static void sendRequest(String symbol, String name, String symbolName, String type ) {
        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(symbol), name, symbolName, type, symbol);
    }

    /**
     * moveUp is passed negated as the last argument, after stockIndex and zdf.
     */
    public static void sendPagedRequest(String symbol, String name, String symbolName, String type, boolean moveUp,int stockIndex, int zdf ) {
        AppNavigator.openStockFollowDetail(StockMarketUtils.getStockTypeCode(symbol), name, symbolName, type, symbol, stockIndex, zdf, !moveUp);
    }

}
