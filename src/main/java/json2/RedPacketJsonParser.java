package json2;

import com.talrevel.stock.data.entity.RedPacketsDialogData;
import com.talrevel.stock.data.entity.RedPacketsEventsResponse;
import com.talrevel.stock.data.entity.RedPacketsListResponse;

/**
 * Red-packet replies: the user's packets (344), opening one (348) and the events (361). Text that
 * does not parse gives null.
 */
public class RedPacketJsonParser {

    public static RedPacketsListResponse parseList(String json) {
        return JsonParser.parse(json, RedPacketsListResponse.class);
    }

    public static RedPacketsDialogData parseDialog(String json) {
        return JsonParser.parse(json, RedPacketsDialogData.class);
    }

    /** The same as parseDialog. */
    public static RedPacketsDialogData parseDialogData(String json) {
        return parseDialog(json);
    }

    public static RedPacketsEventsResponse parseEvents(String json) {
        return JsonParser.parse(json, RedPacketsEventsResponse.class);
    }
}
