package com.talrevel.stock.data.manager;

import com.talrevel.stock.data.entity.QuantDKShortResponse;

import util3.StringUtils2;

/**
 * The quant (DK trend) pages: NavigationHelper under the name the DK callbacks use.
 */
public class QuantNavigator extends NavigationHelper {

    /**
     * Opens the response's buy url as the "DK趋势" page, with the response's share url, title and
     * summary; nothing when the buy url is empty.
     */
    public static void shareDkTrend(String exeType, QuantDKShortResponse response) {
        if (response == null || StringUtils2.isEmpty(response.getBuyurl())) {
            return;
        }
        openQuantTypeWebWithExe(2, "DK趋势", response.getBuyurl(), response.getShareurl(),
                response.getSharetitle(), response.getSharesummary(), exeType);
    }

    /** Same page, at the given url instead of the response's buy url. */
    public static void shareDkTrendWithUrl(String url, String exeType, QuantDKShortResponse response) {
        if (response == null || StringUtils2.isEmpty(url)) {
            return;
        }
        openQuantTypeWebWithExe(2, "DK趋势", url, response.getShareurl(),
                response.getSharetitle(), response.getSharesummary(), exeType);
    }
}
