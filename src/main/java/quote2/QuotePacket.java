package quote2;

import com.talrevel.stock.data.entity.TradePositionData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.res3.UserTokenHelper;
import app.quote.display.DeviceInfo;
import app.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotePacket {

    private static String buildSubscribePacket(int requestType, ArrayList<QuoteStockData> dataList) {
        JSONObject json = new JSONObject();
        try {
            json.put("niuguToken", UserTokenHelper.getToken());
            json.put("deviceID", CommonUtils.urlEncode(DeviceInfo.extraInfo));
            json.put("packettype", "1");
            json.put("msgType", "1");
            json.put("pageID", String.valueOf(requestType));
            json.put("symbols", joinSymbols(dataList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapPacket(json.toString());
    }

    private static String buildUnsubscribePacket(int requestType, ArrayList<QuoteStockData> dataList) {
        JSONObject json = new JSONObject();
        try {
            json.put("niuguToken", UserTokenHelper.getToken());
            json.put("deviceID", CommonUtils.urlEncode(DeviceInfo.extraInfo));
            json.put("packettype", "1");
            json.put("msgType", "2");
            json.put("pageID", String.valueOf(requestType));
            json.put("symbols", joinSymbols(dataList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapPacket(json.toString());
    }

    public static String buildLoginPacket() {
        JSONObject json = new JSONObject();
        try {
            json.put("niuguToken", UserTokenHelper.getToken());
            json.put("deviceID", CommonUtils.urlEncode(DeviceInfo.extraInfo));
            json.put("msgType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapPacket(json.toString());
    }

    public static String buildSubscribe(int requestType, String stockCode, String stockMarket) {
        ArrayList<QuoteStockData> list = new ArrayList();
        QuoteStockData data = new QuoteStockData();
        data.setStockCode(stockCode);
        data.setStockMarket(stockMarket);
        list.add(data);
        return buildSubscribePacket(requestType, list);
    }

    public static String buildUnsubscribe(int requestType, String stockCode, String stockMarket) {
        ArrayList<QuoteStockData> list = new ArrayList();
        QuoteStockData data = new QuoteStockData();
        data.setStockCode(stockCode);
        data.setStockMarket(stockMarket);
        list.add(data);
        return buildUnsubscribePacket(requestType, list);
    }

    // Frame: "HQSR" + body length padded to 8 digits + body
    private static String wrapPacket(String body) {
        return "HQSR" + padLeft(String.valueOf(body.length()), 8, '0') + body;
    }

    private static String toExchange(String market) {
        if ("2".equals(market)) {
            return "SZ";
        }
        if ("1".equals(market)) {
            return "SH";
        }
        if (!"5".equals(market) && !"17".equals(market) && !"18".equals(market) && !"21".equals(market) && !"6".equals(market)) {
            return "7".equals(market) || "8".equals(market) ? "US" : market;
        }
        return "HK";
    }

    private static String joinSymbols(ArrayList<QuoteStockData> list) {
        StringBuilder sb = new StringBuilder();
        for (QuoteStockData data : list) {
            sb.append(data.getStockCode());
            sb.append(".");
            sb.append(toExchange(data.getStockMarket()));
            sb.append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    private static String padLeft(String s, int length, char pad) {
        int len = s.length();
        String padded = "";
        if (len < length) {
            for (int i = 0; i < length - len; i++) {
                padded = padded + pad;
            }
        }
        return padded + s;
    }

    public static QuoteStockData parsePacket(String packet) {
        QuoteStockData sData = new QuoteStockData();
        try {
            String[] split = packet.split("\u0000", -1);
            int DetailsType = Integer.parseInt(split[0]);
            if (-1 == DetailsType || 0 == DetailsType || 1 == DetailsType || 2 == DetailsType) {
                sData.setCode(DetailsType);
                sData.setMsg(split[1]);
            } else if (102 == DetailsType) {
                sData.setCode(Integer.parseInt(split[0]));
                sData.setStockCode(split[1]);
                sData.setStockMarket(split[2]);
                sData.setStockTime(split[3]);
                sData.setNewPrice(split[4]);
                sData.setUpdown(split[5]);
                sData.setUpdownRate(split[6]);
            } else if (103 == DetailsType) {
                sData.setCode(Integer.parseInt(split[0]));
                sData.setStockCode(split[1]);
                sData.setStockMarket(split[2]);
                sData.setStockTime(split[3]);
                sData.setNewPrice(split[4]);
                sData.setOpenPrice(split[5]);
                sData.setHighestPrice(split[6]);
                sData.setLowestPrice(split[7]);
                sData.setYesterdayPrice(split[8]);
                sData.setUpdown(split[9]);
                sData.setUpdownRate(split[10]);
            } else if (104 == DetailsType) {
                sData.setCode(Integer.parseInt(split[0]));
                sData.setStockCode(split[1]);
                sData.setStockMarket(split[2]);
                sData.setStockTime(split[3]);
                sData.setNewPrice(split[4]);
                sData.setVolume(split[5]);
                sData.setOpenPrice(split[6]);
                sData.setHighestPrice(split[7]);
                sData.setLowestPrice(split[8]);
                sData.setYesterdayPrice(split[9]);
                sData.setUpdown(split[10]);
                sData.setUpdownRate(split[11]);
                if (!CommonUtils.isEmpty(split[12])) { // 分时成交
                    String[] data2 = split[12].split(";");
                    String dayVolume = "";
                    List<TradePositionData> data1 = new ArrayList<TradePositionData>();
                    for (int g = 0; g < data2.length; g++) {
                        String[] data3 = data2[g].split(",");
                        if (data3.length == 5) {
                            TradePositionData tradePositionData = new TradePositionData();
                            tradePositionData.setDayvolume(data3[0]);
                            tradePositionData.setTime(data3[1]);
                            tradePositionData.setPrice(data3[2]);
                            tradePositionData.setVol(data3[3]);
                            tradePositionData.setBs(data3[4]);
                            // skip a record repeating the previous day volume
                            if (!Objects.equals(dayVolume, tradePositionData.getDayvolume())) {
                                data1.add(tradePositionData);
                            }
                            dayVolume = tradePositionData.getDayvolume();
                        }
                    }
                    if (data1.size() > 0) {
                        sData.setDetailsList(data1);
                    }
                }
                if (!CommonUtils.isEmpty(split[13])) { // 五档
                    String[] data4 = split[13].split(";");
                    int len = data4.length;
                    List<TradePositionData> data5 = new ArrayList<TradePositionData>();
                    for (int h = 0; h < len; h++) {
                        String entry = data4[h].toString();
                        String item = entry;
                        String[] data6 = item.split(",");
                        TradePositionData tradePositionData2 = new TradePositionData();
                        if (data6.length == 3) {
                            String index = data6[0].substring(data6[0].length() - 1, data6[0].length());
                            String bidOrAsk = data6[0].substring(0, data6[0].length() - 1);
                            if ("bid".equals(bidOrAsk)) {
                                tradePositionData2.setIndex(Integer.parseInt(index));
                                tradePositionData2.setBidp(data6[1]);
                                tradePositionData2.setBidv(data6[2]);
                            } else if ("ask".equals(bidOrAsk)) {
                                tradePositionData2 = data5.get(h - (len / 2));
                                if (tradePositionData2 != null) {
                                    tradePositionData2.setAskp(data6[1]);
                                    tradePositionData2.setAskv(data6[2]);
                                }
                            }
                        }
                        if (h < len / 2) {
                            data5.add(tradePositionData2);
                        }
                    }
                    if (data5.size() > 0) {
                        sData.setFiveList(data5);
                    }
                }
                if (!CommonUtils.isEmpty(split[14])) { // 买卖筹
                    String[] data7 = split[14].split(",");
                    if (data7 != null && data7.length > 0) {
                        if (!CommonUtils.isEmpty(data7[0]) && !CommonUtils.isEmpty(data7[1])) {
                            sData.setBuyRatio(data7[0]);
                            sData.setSellRatio(data7[1]);
                        }
                    }
                }
            } else if (105 == DetailsType) {
                sData.setCode(Integer.parseInt(split[0]));
                sData.setStockCode(split[1]);
                sData.setStockMarket(split[2]);
                sData.setStockTime(split[3]);
                sData.setNewPrice(split[4]);
                sData.setUpdown(split[5]);
                sData.setUpdownRate(split[6]);
                if (!CommonUtils.isEmpty(split[7])) { // 五档
                    String[] data4 = split[7].split(";");
                    int len = data4.length;
                    List<TradePositionData> data5 = new ArrayList<TradePositionData>();
                    for (int i = 0; i < len; i++) {
                        String[] data3 = data4[i].split(",");
                        TradePositionData tradePositionData2 = new TradePositionData();
                        if (data3.length == 3) {
                            String index = data3[0].substring(data3[0].length() - 1, data3[0].length());
                            String bidOrAsk = data3[0].substring(0, data3[0].length() - 1);
                            if ("bid".equals(bidOrAsk)) {
                                tradePositionData2.setIndex(Integer.parseInt(index));
                                tradePositionData2.setBidp(data3[1]);
                                tradePositionData2.setBidv(data3[2]);
                            } else if ("ask".equals(bidOrAsk)) {
                                tradePositionData2 = data5.get(i - (len / 2));
                                if (tradePositionData2 != null) {
                                    tradePositionData2.setAskp(data3[1]);
                                    tradePositionData2.setAskv(data3[2]);
                                }
                            }
                        }
                        if (i < len / 2) {
                            data5.add(tradePositionData2);
                        }
                    }
                    if (data5.size() > 0) {
                        sData.setFiveList(data5);
                    }
                }
                if (!CommonUtils.isEmpty(split[8])) { // 买卖筹
                    String[] data6 = split[8].split(",");
                    if (data6 != null && data6.length > 0) {
                        if (!CommonUtils.isEmpty(data6[0]) && !CommonUtils.isEmpty(data6[1])) {
                            sData.setBuyRatio(data6[0]);
                            sData.setSellRatio(data6[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sData;
    }

}
