package com.talrevel.stock.data.manager;

/**
 * Reports user actions (follow, share, ad views...) by type: TypedRequestSender under the names
 * the callers use.
 */
public class ActionRecorder extends TypedRequestSender {

    public static void UnitaryReport(int type, String data, String extra) {
        sendTypedRequest(type, data, extra);
    }

    public static void record(int type, String data, String extra) {
        sendTypedRequest(type, data, extra);
    }
}
