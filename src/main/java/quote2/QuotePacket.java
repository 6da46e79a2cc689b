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
                    String[] tickRecords = split[12].split(";");
                    String dayVolume = "";
                    List<TradePositionData> detailsList = new ArrayList<TradePositionData>();
                    for (int g = 0; g < tickRecords.length; g++) {
                        String[] tickFields = tickRecords[g].split(",");
                        if (tickFields.length == 5) {
                            TradePositionData tradePositionData = new TradePositionData();
                            tradePositionData.setDayvolume(tickFields[0]);
                            tradePositionData.setTime(tickFields[1]);
                            tradePositionData.setPrice(tickFields[2]);
                            tradePositionData.setVol(tickFields[3]);
                            tradePositionData.setBs(tickFields[4]);
                            // skip a record repeating the previous day volume
                            if (!Objects.equals(dayVolume, tradePositionData.getDayvolume())) {
                                detailsList.add(tradePositionData);
                            }
                            dayVolume = tradePositionData.getDayvolume();
                        }
                    }
                    if (detailsList.size() > 0) {
                        sData.setDetailsList(detailsList);
                    }
                }
                if (!CommonUtils.isEmpty(split[13])) { // 五档
                    String[] levelRecords = split[13].split(";");
                    int len = levelRecords.length;
                    List<TradePositionData> fiveList = new ArrayList<TradePositionData>();
                    for (int h = 0; h < len; h++) {
                        String entry = levelRecords[h].toString();
                        String item = entry;
                        String[] levelFields = item.split(",");
                        TradePositionData levelData = new TradePositionData();
                        if (levelFields.length == 3) {
                            String index = levelFields[0].substring(levelFields[0].length() - 1, levelFields[0].length());
                            String bidOrAsk = levelFields[0].substring(0, levelFields[0].length() - 1);
                            if ("bid".equals(bidOrAsk)) {
                                levelData.setIndex(Integer.parseInt(index));
                                levelData.setBidp(levelFields[1]);
                                levelData.setBidv(levelFields[2]);
                            } else if ("ask".equals(bidOrAsk)) {
                                levelData = fiveList.get(h - (len / 2));
                                if (levelData != null) {
                                    levelData.setAskp(levelFields[1]);
                                    levelData.setAskv(levelFields[2]);
                                }
                            }
                        }
                        if (h < len / 2) {
                            fiveList.add(levelData);
                        }
                    }
                    if (fiveList.size() > 0) {
                        sData.setFiveList(fiveList);
                    }
                }
                if (!CommonUtils.isEmpty(split[14])) { // 买卖筹
                    String[] ratios = split[14].split(",");
                    if (ratios != null && ratios.length > 0) {
                        if (!CommonUtils.isEmpty(ratios[0]) && !CommonUtils.isEmpty(ratios[1])) {
                            sData.setBuyRatio(ratios[0]);
                            sData.setSellRatio(ratios[1]);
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
                    String[] levelRecords = split[7].split(";");
                    int len = levelRecords.length;
                    List<TradePositionData> fiveList = new ArrayList<TradePositionData>();
                    for (int i = 0; i < len; i++) {
                        String[] levelFields = levelRecords[i].split(",");
                        TradePositionData levelData = new TradePositionData();
                        if (levelFields.length == 3) {
                            String index = levelFields[0].substring(levelFields[0].length() - 1, levelFields[0].length());
                            String bidOrAsk = levelFields[0].substring(0, levelFields[0].length() - 1);
                            if ("bid".equals(bidOrAsk)) {
                                levelData.setIndex(Integer.parseInt(index));
                                levelData.setBidp(levelFields[1]);
                                levelData.setBidv(levelFields[2]);
                            } else if ("ask".equals(bidOrAsk)) {
                                levelData = fiveList.get(i - (len / 2));
                                if (levelData != null) {
                                    levelData.setAskp(levelFields[1]);
                                    levelData.setAskv(levelFields[2]);
                                }
                            }
                        }
                        if (i < len / 2) {
                            fiveList.add(levelData);
                        }
                    }
                    if (fiveList.size() > 0) {
                        sData.setFiveList(fiveList);
                    }
                }
                if (!CommonUtils.isEmpty(split[8])) { // 买卖筹
                    String[] ratios = split[8].split(",");
                    if (ratios != null && ratios.length > 0) {
                        if (!CommonUtils.isEmpty(ratios[0]) && !CommonUtils.isEmpty(ratios[1])) {
                            sData.setBuyRatio(ratios[0]);
                            sData.setSellRatio(ratios[1]);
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
