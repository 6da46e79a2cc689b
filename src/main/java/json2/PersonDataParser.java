/*
 * Both methods bind the body to PersonData through JsonParser.parse, giving null for empty or
 * unparsable text.
 */
package json2;

import com.talrevel.stock.data.entity.PersonData;

/**
 * Parses a user's profile response.
 */
public class PersonDataParser {

    public static PersonData parse(String json) {
        return JsonParser.parse(json, PersonData.class);
    }

    public static PersonData parsePersonData(String json) {
        return JsonParser.parse(json, PersonData.class);
    }
}
