/*
 * Builds the framed text packets sent to a quote server and parses the NUL-separated quote records
 * it returns. Login, subscribe and unsubscribe requests are JSON objects carrying the user token
 * and a formatted device id. joinSymbols turns a stock list into code.MARKET symbols through
 * marketCode, and buildPacket puts a four-letter header and an eight-digit length before the JSON.
 * parseStockData reads a record's first field as its type and fills a QuoteStockData from that
 * type's fixed field positions, including tick lists, order-book rows and buy/sell ratios.
 */
package quote;

import com.talrevel.stock.data.entity.TradePositionData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoteProtocol {

    public static StringBuffer buffer = new StringBuffer("");

    /**
     * Frames a body as the header, then the body length as eight zero-padded decimal digits, then
     * the body. The length is String.length(), a count of UTF-16 chars, not of encoded bytes.
     * Example: a 57-char body gives HQSR00000057 followed by the body. Because padLeft never cuts,
     * a body of 100000000 chars or more gets a longer length field.
     */
    private static String buildPacket(String body) {
        String HEADER = "HQSR";
        String len = padLeft(String.valueOf(body.length()), 8, '0');
        return HEADER + len + body;
    }

    /**
     * Maps the numeric market type from callers to the suffix used in subscription symbols. For
     * example, "3" gives SH, "11" gives SZ and "17" gives HK. Any other value passes through
     * unchanged, so "99" stays "99". A null type throws NullPointerException, because a switch on
     * a String dereferences it.
     */
    private static String marketCode(String marketType) {
        switch (marketType) {
            case "1":
            case "3":
            case "10":
            case "12":
                return "SH";
            case "2":
            case "4":
            case "11":
            case "13":
                return "SZ";
            case "5":
            case "6":
            case "17":
            case "18":
            case "21":
                return "HK";
            case "100":
            case "22":
                return "Others";
            case "7":
            case "8":
                return "US";
            case "14":
            case "15":
            case "16":
                return "SB";
            case "19":
            case "20":
                return "OPF";
            default:
                return marketType;

        }
    }

    /**
     * Builds a comma-separated symbol list of code, a dot, then the mapped market. Example: 600000
     * with type "1" and 00700 with type "5" give "600000.SH,00700.HK", and substring cuts the
     * final trailing comma. The early empty return also keeps that cut from running on an empty
     * buffer, where the end index would be -1. The local buffer shadows the static field of the
     * same name.
     */
    private static String joinSymbols(ArrayList<QuoteStockData> arrayList) {
        if (StringUtils2.isEmptyList(arrayList)) return "";
        StringBuffer buffer = new StringBuffer();
        for (QuoteStockData data : arrayList) {
            buffer.append(data.getStockCode() + "." + marketCode(data.getStockMarket()) + ",");
        }
        return buffer.substring(0, buffer.length() - 1);
    }

    /**
     * Prepends the repair char until the string reaches len. For example, "123", 8, '0' gives
     * "00000123". A string already len or longer is returned unchanged and is never truncated.
     */
    private static String padLeft(String org, int len, char repair) {
        int strLen = org.length();
        String remove = "";
        if (strLen < len) {
            for (int i = 0; i < len - strLen; i++) {
                remove += repair;
            }
        }
        org = remove + org;
        return org;
    }

    /**
     * Splits a record on the NUL character and switches on field 0. Types -1 to 2 carry only a
     * message, in field 1. Types 101 to 106 are quote layouts with fixed positions. Any exception,
     * such as a non-numeric type, a null record or an index past the array, is printed, and the
     * object filled so far is returned instead of throwing. An unlisted type returns an object
     * whose code is still the default 0.
     */
    public static QuoteStockData parseStockData(String quote) {
        QuoteStockData quoteStockData = new QuoteStockData();
        try {
            // String.split drops trailing empty strings. A record ending in empty fields therefore
            // yields a shorter array, and reading those positions throws into the catch below.
            String[] fields = quote.split("\0");
            int type = Integer.parseInt(fields[0]);
            switch (type) {
                case -1:
                case 0:
                case 1:
                case 2:
                    quoteStockData.setCode(type);
                    quoteStockData.setMsg(fields[1]);
                    break;
                // Full layout: after code, market and time come price, volume, open, high, low,
                // previous close, change and change rate in fields 4 to 11. setCode parses field 0
                // again, which gives the same value as type.
                case 101:
                    quoteStockData.setCode(Integer.parseInt(fields[0]));
                    quoteStockData.setStockCode(fields[1]);
                    quoteStockData.setStockMarket(fields[2]);
                    quoteStockData.setStockTime(fields[3]);
                    quoteStockData.setNewPrice(fields[4]);
                    quoteStockData.setVolume(fields[5]);
                    quoteStockData.setOpenPrice(fields[6]);
                    quoteStockData.setHighestPrice(fields[7]);
                    quoteStockData.setLowestPrice(fields[8]);
                    quoteStockData.setYesterdayPrice(fields[9]);
                    quoteStockData.setUpdown(fields[10]);
                    quoteStockData.setUpdownRate(fields[11]);
                    break;
                // Short layout: only price, change and change rate follow code, market and time.
                case 102:
                    quoteStockData.setCode(Integer.parseInt(fields[0]));
                    quoteStockData.setStockCode(fields[1]);
                    quoteStockData.setStockMarket(fields[2]);
                    quoteStockData.setStockTime(fields[3]);
                    quoteStockData.setNewPrice(fields[4]);
                    quoteStockData.setUpdown(fields[5]);
                    quoteStockData.setUpdownRate(fields[6]);
                    break;
                // Same as 101 without volume, so open through change rate each sit one position
                // earlier, in fields 5 to 10.
                case 103:
                    quoteStockData.setCode(Integer.parseInt(fields[0]));
                    quoteStockData.setStockCode(fields[1]);
                    quoteStockData.setStockMarket(fields[2]);
                    quoteStockData.setStockTime(fields[3]);
                    // fields[4] 代表现价
                    quoteStockData.setNewPrice(fields[4]);
                    quoteStockData.setOpenPrice(fields[5]);
                    quoteStockData.setHighestPrice(fields[6]);
                    quoteStockData.setLowestPrice(fields[7]);
                    quoteStockData.setYesterdayPrice(fields[8]);
                    quoteStockData.setUpdown(fields[9]);
                    quoteStockData.setUpdownRate(fields[10]);

                    break;

                // Layout 101 plus field 12 for ticks, field 13 for the order book and field 14 for
                // the buy/sell ratio. Reading field 14 needs the split array to reach it, so
                // trailing empty fields here end the parse in the catch.
                case 104:
                    quoteStockData.setCode(Integer.parseInt(fields[0]));
                    quoteStockData.setStockCode(fields[1]);
                    quoteStockData.setStockMarket(fields[2]);
                    quoteStockData.setStockTime(fields[3]);
                    quoteStockData.setNewPrice(fields[4]);
                    quoteStockData.setVolume(fields[5]);
                    quoteStockData.setOpenPrice(fields[6]);
                    quoteStockData.setHighestPrice(fields[7]);
                    quoteStockData.setLowestPrice(fields[8]);
                    quoteStockData.setYesterdayPrice(fields[9]);
                    quoteStockData.setUpdown(fields[10]);
                    quoteStockData.setUpdownRate(fields[11]);


                    if (!StringUtils2.isEmpty(fields[12])) {
                        // Ticks are ';'-separated records, each with five ','-separated parts: day
                        // volume, time, price, volume and the bs value. Records with any other
                        // part count are skipped.
                        String[] subfields = fields[12].split(";");
                        String lastDayvol = "";
                        ArrayList<TradePositionData> arrayList = new ArrayList<>();
                        for (String temp : subfields) {
                            String[] pos = temp.split(",");
                            if (pos.length == 5) {
                                TradePositionData tempData = new TradePositionData();
                                tempData.setDayvolume(pos[0]);
                                tempData.setTime(pos[1]);
                                tempData.setPrice(pos[2]);
                                tempData.setVol(pos[3]);
                                tempData.setBs(pos[4]);
                                // 跳过与上一条成交量相同的重复分笔
                                if (!Objects.equals(lastDayvol, tempData.getDayvolume())) {
                                    arrayList.add(tempData);
                                }
                                // lastDayvol follows every well-formed record, whether kept or
                                // not, so only back-to-back repeats are dropped. Day volumes 100,
                                // 100, 150, 100 keep the first, third and fourth. It starts empty,
                                // so a first record with an empty day volume is dropped.
                                lastDayvol = tempData.getDayvolume();
                            }
                        }
                        // detailsList is replaced only when at least one tick survived; otherwise
                        // it keeps its empty default.
                        if (arrayList.size() > 0) {
                            quoteStockData.setDetailsList(arrayList);
                        }
                    }
                    if (!StringUtils2.isEmpty(fields[13])) {
                        String[] subfields = fields[13].split(";");
                        int len = subfields.length;
                        ArrayList<TradePositionData> arrayList = new ArrayList<>();
                        // Compares the raw market field from the record with US and HK. For other
                        // markets, each entry is label,price,volume, where the label is bid or ask
                        // plus one trailing character that is cut off. Entries of any other shape
                        // or label are skipped.
                        if (!"US".equals(fields[2]) && !"HK".equals(fields[2])) {
                            for (int i = 0; i < subfields.length; i++) {
                                String[] subsubfields = subfields[i].split(",");
                                TradePositionData tradePositionData = new TradePositionData();
                                if (subsubfields.length == 3) {
                                    // Only a one-character suffix is removed, so bid10 becomes
                                    // bid1 and matches neither label.
                                    String type2 = subsubfields[0].substring(0, subsubfields[0].length() - 1);
                                    if ("bid".equals(type2)) {
                                        tradePositionData.setPrice(subsubfields[1]);
                                        tradePositionData.setVol(subsubfields[2]);
                                        arrayList.add(tradePositionData);
                                    } else if ("ask".equals(type2)) {
                                        tradePositionData.setPrice(subsubfields[1]);
                                        tradePositionData.setVol(subsubfields[2]);
                                        // Asks go to the front and bids to the back. Input ask1,
                                        // ask2, bid1, bid2 becomes ask2, ask1, bid1, bid2: the
                                        // asks in reverse order above the bids in order.
                                        arrayList.add(0, tradePositionData);
                                    }
                                }
                            }
                        } else {
                            // 美股、港股：买卖档合并到同一条，前半为买档，后半为卖档
                            for (int i = 0; i < len; i++) {
                                String[] subsubfields = subfields[i].split(",");
                                TradePositionData tradePositionData = new TradePositionData();
                                if (subsubfields.length == 3) {
                                    // The label's last character is the level number, so bid3
                                    // gives index 3. A non-digit there throws and ends the parse.
                                    String indexStr = subsubfields[0].substring(subsubfields[0].length() - 1, subsubfields[0].length());
                                    String type2 = subsubfields[0].substring(0, subsubfields[0].length() - 1);
                                    if ("bid".equals(type2)) {
                                        tradePositionData.setIndex(Integer.parseInt(indexStr));
                                        tradePositionData.setBidp(subsubfields[1]);
                                        tradePositionData.setBidv(subsubfields[2]);

                                    } else if ("ask".equals(type2)) {
                                        // An ask at position i fills the row made by the bid at i
                                        // - len/2, so with 10 entries the ask at i = 7 joins row
                                        // 2. ArrayList.get throws rather than returning null for a
                                        // missing row. With an odd count of 5, i = 4 asks for row
                                        // 2 of only two rows, and the throw skips fiveList and
                                        // field 14.
                                        tradePositionData = arrayList.get(i - (len / 2));
                                        if (tradePositionData != null) {
                                            tradePositionData.setAskp(subsubfields[1]);
                                            tradePositionData.setAskv(subsubfields[2]);
                                        }
                                    }
                                }
                                // Only the first len/2 positions append rows. Even a malformed
                                // entry there still adds an empty row, which keeps row positions
                                // aligned with the asks.
                                if (i < (len / 2))
                                    arrayList.add(tradePositionData);

                            }
                        }
                        if (arrayList.size() > 0) {
                            quoteStockData.setFiveList(arrayList);
                        }


                    }
                    // Field 14 is buy,sell, so 60,40 sets buy 60 and sell 40. Both are set only
                    // when both are non-empty. A value with no second part, such as "60" or "60,",
                    // throws on subfields[1].
                    if (!StringUtils2.isEmpty(fields[14])) {
                        String[] subfields = fields[14].split(",");
                        if (subfields != null && subfields.length > 0) {
                            if (!StringUtils2.isEmpty(subfields[0]) && !StringUtils2.isEmpty(subfields[1])) {
                                quoteStockData.setBuyRatio(subfields[0]);
                                quoteStockData.setSellRatio(subfields[1]);
                            }
                        }
                    }
                    break;
                // Short 102 layout with the order book in field 7 and the ratio in field 8. The
                // book here uses the merged bid/ask rows for every market, with the same position
                // rules and odd-count throw as the 104 merged branch.
                case 105:
                    quoteStockData.setCode(Integer.parseInt(fields[0]));
                    quoteStockData.setStockCode(fields[1]);
                    quoteStockData.setStockMarket(fields[2]);
                    quoteStockData.setStockTime(fields[3]);
                    quoteStockData.setNewPrice(fields[4]);
                    quoteStockData.setUpdown(fields[5]);
                    quoteStockData.setUpdownRate(fields[6]);
                    if (!StringUtils2.isEmpty(fields[7])) {
                        String[] subfields = fields[7].split(";");
                        int len = subfields.length;
                        ArrayList<TradePositionData> arrayList = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            String[] subsubfields = subfields[i].split(",");
                            TradePositionData tradePositionData = new TradePositionData();
                            if (subsubfields.length == 3) {
                                String indexStr = subsubfields[0].substring(subsubfields[0].length() - 1, subsubfields[0].length());
                                String type2 = subsubfields[0].substring(0, subsubfields[0].length() - 1);
                                if ("bid".equals(type2)) {
                                    tradePositionData.setIndex(Integer.parseInt(indexStr));
                                    tradePositionData.setBidp(subsubfields[1]);
                                    tradePositionData.setBidv(subsubfields[2]);

                                } else if ("ask".equals(type2)) {
                                    tradePositionData = arrayList.get(i - (len / 2));
                                    if (tradePositionData != null) {
                                        tradePositionData.setAskp(subsubfields[1]);
                                        tradePositionData.setAskv(subsubfields[2]);
                                    }
                                }
                            }
                            if (i < (len / 2))
                                arrayList.add(tradePositionData);

                        }
                        if (arrayList.size() > 0) {
                            quoteStockData.setFiveList(arrayList);
                        }
                    }

                    if (!StringUtils2.isEmpty(fields[8])) {
                        String[] subfields = fields[8].split(",");
                        if (subfields != null && subfields.length > 0) {
                            if (!StringUtils2.isEmpty(subfields[0]) && !StringUtils2.isEmpty(subfields[1])) {
                                quoteStockData.setBuyRatio(subfields[0]);
                                quoteStockData.setSellRatio(subfields[1]);
                            }
                        }
                    }
                    break;

                // No time field: price, change and change rate sit in fields 3 to 5, followed by
                // spread, limit down, day range and remark in fields 6 to 9.
                case 106:
                    quoteStockData.setCode(Integer.parseInt(fields[0]));
                    quoteStockData.setStockCode(fields[1]);
                    quoteStockData.setStockMarket(fields[2]);
                    quoteStockData.setNewPrice(fields[3]);
                    quoteStockData.setUpdown(fields[4]);
                    quoteStockData.setUpdownRate(fields[5]);
                    quoteStockData.setSpread(fields[6]);
                    quoteStockData.setLimitDown(fields[7]);
                    quoteStockData.setDayRange(fields[8]);
                    quoteStockData.setRemark(fields[9]);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return quoteStockData;
    }

    // 封包
    public static String buildLoginPacket() {
        // Login request: user token, device id formatted by StringUtils2 and msgType 0, framed by
        // buildPacket. A JSONException is printed, and whatever keys were already put are still
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("niuguToken", UserManager.getUserToken());
            jsonObject.put("deviceID", StringUtils2.formatDeviceId(DeviceInfo.imei));
            jsonObject.put("msgType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        String packet = buildPacket(data);
        return packet;
    }

    /**
     * Wraps one code and numeric market type in a one-element list, so a single subscription goes
     * through the same packet builder as a batch.
     */
    public static String subscribeStock(int pageID, String stockCode, String stockMarket) {
        ArrayList<QuoteStockData> arrayList = new ArrayList<>();
        QuoteStockData tempData = new QuoteStockData();
        tempData.setStockCode(stockCode);
        tempData.setStockMarket(stockMarket);
        arrayList.add(tempData);
        return buildSubscribePacket(pageID, arrayList);
    }

    public static String subscribeStocks(int pageID, ArrayList<QuoteStockData> stockArray) {
        return buildSubscribePacket(pageID, stockArray);
    }

    /**
     * Single-stock form of unsubscribeStocks, built the same way as subscribeStock.
     */
    public static String unsubscribeStock(int pageID, String stockCode, String stockMarket) {
        ArrayList<QuoteStockData> arrayList = new ArrayList<>();
        QuoteStockData tempData = new QuoteStockData();
        tempData.setStockCode(stockCode);
        tempData.setStockMarket(stockMarket);
        arrayList.add(tempData);
        return buildUnsubscribePacket(pageID, arrayList);
    }

    public static String unsubscribeStocks(int pageID, ArrayList<QuoteStockData> stockArray) {
        return buildUnsubscribePacket(pageID, stockArray);
    }

    // 订阅
    private static String buildSubscribePacket(int pageID, ArrayList<QuoteStockData> stockArray) {
        // Subscribe request: msgType 1, packettype 1 and the page id as a string. Symbols come
        // from joinSymbols, so an empty or null-reporting list sends an empty symbols string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("niuguToken", UserManager.getUserToken());
            jsonObject.put("deviceID", StringUtils2.formatDeviceId(DeviceInfo.imei));
            jsonObject.put("packettype", "1");
            jsonObject.put("msgType", "1");
            jsonObject.put("pageID", String.valueOf(pageID));
            jsonObject.put("symbols", joinSymbols(stockArray));

        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        String packet = buildPacket(data);
        return packet;
    }

    //退订
    private static String buildUnsubscribePacket(int pageID, ArrayList<QuoteStockData> stockArray) {
        // The request body differs from the subscribe request only in msgType 2.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("niuguToken", UserManager.getUserToken());
            jsonObject.put("deviceID", StringUtils2.formatDeviceId(DeviceInfo.imei));
            jsonObject.put("packettype", "1");
            jsonObject.put("msgType", "2");
            jsonObject.put("pageID", String.valueOf(pageID));
            jsonObject.put("symbols", joinSymbols(stockArray));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        String packet = buildPacket(data);
        return packet;
    }
}
