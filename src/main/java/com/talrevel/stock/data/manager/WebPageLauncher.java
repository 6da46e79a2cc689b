package com.talrevel.stock.data.manager;

/**
 * The app's navigation hub under another name callers use; the current activity and the screens
 * it opens live in AppNavigator.
 */
public class WebPageLauncher extends AppNavigator {

    public static void moveToStockDetail(int type, String innerCode, String code, String name, String market, String followType) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void openStock(int type, String innerCode, String code, String name, String market,
                                 String selType, String selId) {
        openFundOrStockSelection(type, innerCode, code, name, market, selType, selId);
    }

    public static void openIndex(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    /** Type code of a plate's market. */
    public static int getPlateType(String market) {
        return StockMarketUtils.getStockTypeCode(market);
    }

    /** Opens a plate (sector) page. */
    public static void openPlate(String innerCode, String market, String name, String code, int plateType, String plateId) {
        openFundOrStockSelection(plateType, innerCode, code, name, market, "", plateId);
    }

    /** A talk page (e.g. feedback). */
    public static void openTalkPage(int requestType, String relationId, String title) {
        openTalkRecordList(requestType, relationId, title, true);
    }

    public static void openWebPage(String url, String title) {
        openWebWithTitle(url, title);
    }

    public static void openStockDetail(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }
}
