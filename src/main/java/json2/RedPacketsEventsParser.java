/*
 * Delegates to RedPacketJsonParser.parseEvents, so empty or unparsable text gives null.
 */
package json2;

import com.talrevel.stock.data.entity.RedPacketsEventsResponse;

/**
 * The red-packet events reply (361).
 */
public class RedPacketsEventsParser {

    public static RedPacketsEventsResponse parse(String json) {
        return RedPacketJsonParser.parseEvents(json);
    }
}
