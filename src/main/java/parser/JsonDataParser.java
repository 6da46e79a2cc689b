package parser;

/**
 * The name RoomService uses for the static Gson parser.
 */
public class JsonDataParser extends json2.JsonParser {
}
