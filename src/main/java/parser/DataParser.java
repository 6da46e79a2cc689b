package parser;

/**
 * The JSON helpers under another name callers use; they live in json2.JsonParser.
 */
public class DataParser extends json2.JsonParser {
}
