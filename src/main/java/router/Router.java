package router;

import androidx.appcompat.app.AppCompatDelegate;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;

/**
 * What the app's modules ask of the host: its current skin and opening a stock.
 */
public final class Router {

    private static final Router INSTANCE = new Router();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /**
     * The skin mode: MyApplication.SKIN_MODE_DAY (0) or SKIN_MODE_NIGHT (1).
     */
    public int getMode() {
        return MyApplication.SKIN_MODE;
    }

    /**
     * The skin as a night mode: AppCompatDelegate.MODE_NIGHT_YES (2) for the night skin, else
     * MODE_NIGHT_NO (1).
     */
    public int getThemeMode() {
        return MyApplication.SKIN_MODE == MyApplication.SKIN_MODE_NIGHT
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
    }

    /**
     * The colour scheme follows the skin, in the same encoding as getThemeMode.
     */
    public int getColorMode() {
        return getThemeMode();
    }

    public void openStockDetail(String stockCode, String market, String stockName, String innerCode) {
        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(market), innerCode, stockCode, stockName, market);
    }
}
