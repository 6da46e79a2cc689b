package json2;

import com.talrevel.stock.data.entity.FriendContactResponse;
import com.talrevel.stock.data.entity.FriendMineResponse;

/**
 * Parsers of the friend responses. Like ResponseParser, each returns null for an empty body or
 * JSON that does not fit.
 */
public class ResponseParser2 {

    public static FriendMineResponse parseFriendMineResponse(String responseBody) {
        return JsonParser.parse(responseBody, FriendMineResponse.class);
    }

    public static FriendContactResponse parseFriendContactResponse(String responseBody) {
        return JsonParser.parse(responseBody, FriendContactResponse.class);
    }
}
