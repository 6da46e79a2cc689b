package com.talrevel.stock.haitongtrade;

/**
 * Told when the broker SDK's channel token has been fetched and handed to the trade host page.
 */
public interface TokenFinish {

    void getFinish();
}
