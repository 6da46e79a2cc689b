package com.talrevel.stock.data.manager;

/**
 * Click reports of the BullBao exchange items under the name callers use; like the other
 * context-less events they go to NavigationHelper.noOp.
 */
public class SkipService extends NavigationHelper {

    public static void javaSubmit(int eventCode, String value, String extra) {
        noOp(String.valueOf(eventCode), value);
    }
}
