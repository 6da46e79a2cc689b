/*
 * Converts JSON response text into lists and maps of StockDataContext, FundRankingData and
 * WarrantsBrief entities using org.json. Each public static method parses the text into a
 * JSONObject, walks one or more named arrays, and copies fields into a fresh entity per element.
 * parseUpDownMap hands its arrays to parseStockArray, which the other methods do not use.
 * parseIndustryList, parseIndexMap and parseFundRanking also write static fields that callers read
 * after the call; those fields keep their last value until a later response carries the key.
 * Failure handling differs by method: some return null, some return the rows gathered before the
 * error, and parseIndexMap returns an empty map.
 */
package json2;

import com.talrevel.stock.data.entity.FundRankingData;
import com.talrevel.stock.data.entity.WarrantsBrief;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util3.StringUtils2;

/**
 * Every member is static, so the class is used without an instance, and the static fields are one
 * shared copy across all calls.
 */
public class StockJsonParser {

    /**
     * Summary and share values, filled only by parseIndustryList for tags 3, 4, 135 and 188. Each
     * one is overwritten only when the response carries its key. A value from an earlier response
     * therefore stays when a later response omits that key.
     */
    public static String upDownRate, description, upCount, midCount, downCount, picUrl,
            shareUrl, shareTitle, shareContent, plateId ;

    /**
     * Set by parseIndexMap from the top-level update key. It keeps its previous value when that
     * key is null or absent.
     */
    public static String updateTime;

    /**
     * Starts at 1 and is replaced by parseFundRanking whenever a response carries a non-empty
     * sorttype. For example, sorttype "2" leaves 2 here for later readers until another response
     * changes it.
     */
    public static int sortType = 1;

    /**
     * 获取基金大排行数据
     * */
    public static List<FundRankingData> parseFundRanking(int tag, String result) {
        // Input that StringUtils2 reports as empty gives null rather than an empty list, so
        // callers must tell "no response" apart from "no rows".
        if(StringUtils2.isEmpty(result)){
            return null;
        }
        List<FundRankingData> dataList = new ArrayList<FundRankingData>();
        // The catch takes any Exception, including a NumberFormatException from parseInt. A
        // non-numeric sorttype therefore ends parsing before timedata is read, and the empty list
        // is returned.
        try{
            JSONObject jsonObject = new JSONObject(result);
            String sort = "sorttype";
            if(!jsonObject.isNull(sort)){
                String sortTypeStr = jsonObject.getString(sort);
                if(!StringUtils2.isEmpty(sortTypeStr)){
                    // Parsed before the rows and written to the shared static, so it changes even
                    // if the row loop fails afterwards.
                    sortType = Integer.parseInt(sortTypeStr);
                }
            }

            String item = "timedata";
            if(!jsonObject.isNull(item)){
                JSONArray jsonArr = jsonObject.getJSONArray(item);
                // Every row field is optional: a null or missing key leaves that setter uncalled,
                // and the entity keeps whatever default FundRankingData gives it.
                for(int i = 0; i < jsonArr.length(); i++){
                    JSONObject tempObj = jsonArr.getJSONObject(i);
                    FundRankingData data = new FundRankingData();

                    String fundcode = "fundcode";
                    if(!tempObj.isNull(fundcode)){
                        data.setFundcode(tempObj.getString(fundcode));
                    }

                    String fundname = "fundname";
                    if(!tempObj.isNull(fundname)){
                        data.setFundname(tempObj.getString(fundname));
                    }

                    String value = "value";
                    if(!tempObj.isNull(value)){
                        data.setValue(tempObj.getString(value));
                    }

                    String riserate = "riserate";
                    if(!tempObj.isNull(riserate)){
                        data.setRiserate(tempObj.getString(riserate));
                    }

                    String date = "date";
                    if(!tempObj.isNull(date)){
                        data.setDate(tempObj.getString(date));
                    }

                    String innercode = "innercode";
                    if(!tempObj.isNull(innercode)){
                        data.setInnercode(tempObj.getString(innercode));
                    }

                    String market = "market";
                    if(!tempObj.isNull(market)){
                        data.setMarket(tempObj.getString(market));
                    }

                    dataList.add(data);

                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // If a row fails partway, the rows added before it are still returned, because the list
        // was created outside the try.
        return dataList;
    }

    /**
     * Builds up to three lists under the keys upData, downData and ratioData, and arrayNum picks
     * which response keys feed them. For "6" they come from uplist, downlist and valuelist. For
     * any other value they come from updownraiselist and updowndownlist, with ratioData taken from
     * tradevaluelist when arrayNum is "15" or "8" and from turnoverratelist otherwise. A key
     * absent from the response leaves its map entry absent, so get returns null for it.
     */
    public static Map<String, List<StockDataContext>> parseUpDownMap(String result,String arrayNum){
        if(StringUtils2.isEmpty(result)){
            return null;
        }
        Map<String, List<StockDataContext>> map = new HashMap<String, List<StockDataContext>>();
        try{
            JSONObject jsonObject = new JSONObject(result);
            // Because the comparison is written as "6".equals, a null arrayNum skips this branch.
            // It then reaches arrayNum.equals below, and the exception raised there is caught and
            // turned into a null result.
            if("6".equals(arrayNum)){
                String item = "uplist";
                if(!jsonObject.isNull(item)) {
                    JSONArray jsonArr = jsonObject.getJSONArray(item);
                    // parseStockArray catches its own errors, so a bad element yields a shorter
                    // list here instead of aborting the whole map.
                    map.put("upData",parseStockArray(jsonArr));
                }
                String item2 = "downlist";
                if(!jsonObject.isNull(item2)) {
                    JSONArray jsonArr2 = jsonObject.getJSONArray(item2);
                    map.put("downData",parseStockArray(jsonArr2));
                }
                String item3 = "valuelist";
                if(!jsonObject.isNull(item3)) {
                    JSONArray jsonArr3 = jsonObject.getJSONArray(item3);
                    map.put("ratioData",parseStockArray(jsonArr3));
                }
            }else{
                String item = "updownraiselist";
                if(!jsonObject.isNull(item)) {
                    JSONArray jsonArr = jsonObject.getJSONArray(item);
                    map.put("upData",parseStockArray(jsonArr));
                }

                String item2 = "updowndownlist";
                if(!jsonObject.isNull(item2)) {
                    JSONArray jsonArr2 = jsonObject.getJSONArray(item2);
                    map.put("downData",parseStockArray(jsonArr2));
                }

                // Example: arrayNum "8" reads tradevaluelist into ratioData, while "3" reads
                // turnoverratelist into the same key.
                if(arrayNum.equals("15") || arrayNum.equals("8")){
                    String item3 = "tradevaluelist";
                    if(!jsonObject.isNull(item3)) {
                        JSONArray jsonArr3 = jsonObject.getJSONArray(item3);
                        map.put("ratioData",parseStockArray(jsonArr3));
                    }
                }else {

                    String item3 = "turnoverratelist";
                    if(!jsonObject.isNull(item3)) {
                        JSONArray jsonArr3 = jsonObject.getJSONArray(item3);
                        map.put("ratioData",parseStockArray(jsonArr3));
                    }

                }
            }

        }catch (Exception e){
            e.printStackTrace();
            // Any failure, such as unparseable text or a key holding something other than an
            // array, discards the partly built map and returns null.
            return null;
        }

        return map;
    }

    /**
     * 获取行业列表
     * @param tag 列表类型
     * @param result json字符串
     */
    public static List<StockDataContext> parseIndustryList(int tag, String result){
        if(StringUtils2.isEmpty(result)){
            return null;
        }
        List<StockDataContext> list = new ArrayList<StockDataContext>();
        try{
            JSONObject jsonObject = new JSONObject(result);
            // tag selects the row shape. Tags 3, 4, 135 and 188 read full stock quotes, 2 reads
            // industry rows, and 134 reads concept rows. Any other tag returns an empty list once
            // the text parses.
            if (tag == 3 || tag == 4 || tag == 135 || tag == 188) {
                JSONArray jsonArr = jsonObject.getJSONArray("list");
                for(int i = 0; i < jsonArr.length(); i++){
                    JSONObject tempObj = jsonArr.getJSONObject(i);
                    StockDataContext stockDetail = new StockDataContext();
                    // These fields use getString without an isNull check, so a row lacking any of
                    // them throws. The catch then returns null, and no rows from this response
                    // survive.
                    stockDetail.setOpenStatus(tempObj.getString("openstatus"));
                    stockDetail.setInnerCode(tempObj.getString("innercode"));
                    // The stockcode value is stored through setFundCode; parseIndexMap and the
                    // other parsers use the same setter for stock and index codes.
                    stockDetail.setFundCode(tempObj.getString("stockcode"));
                    stockDetail.setStockMarket(tempObj.getString("market"));
                    stockDetail.setStockName(tempObj.getString("stockname"));
                    stockDetail.setNewPrice(tempObj.getString("nowv"));
                    stockDetail.setRiseFall(tempObj.getString("updown"));
                    stockDetail.setChangeRate(tempObj.getString("updownrate"));
                    stockDetail.setTurnoverRate(tempObj.getString("turnoverrate"));
                    stockDetail.setLiTotalVolumeTrade(tempObj.getString("litotalvolumetrade"));
                    stockDetail.setLiTotalValueTrade(tempObj.getString("litotalvaluetrade"));
                    stockDetail.setqRatio(tempObj.getString("qratio"));
                    stockDetail.setRaiseRate(tempObj.getString("raiserate"));
                    stockDetail.setAmplitude(tempObj.getString("amplitude"));
                    stockDetail.setPreClose(tempObj.getString("preclose"));

                    // Only these three row fields are optional in the quote shape.
                    String selType = "seltype";
                    if(!tempObj.isNull(selType)){
                        stockDetail.setSelType(tempObj.getString(selType));
                    }
                    String selId = "selid";
                    if(!tempObj.isNull(selId)){
                        stockDetail.setSelid(tempObj.getString(selId));
                    }
                    String fiveRaiseRate = "fiveraiserate";
                    if(!tempObj.isNull(fiveRaiseRate)){
                        stockDetail.setFiveraiserate(tempObj.getString(fiveRaiseRate));
                    }

                    list.add(stockDetail);

                }

                // 列表整体的汇总及分享信息
                if(!jsonObject.isNull("updownrate")){
                    // These statics are written only after every row has parsed, so a row failure
                    // leaves them at their earlier values. A key that is null or absent also keeps
                    // the value from an earlier response.
                    upDownRate = jsonObject.getString("updownrate");
                }
                if(!jsonObject.isNull("description")){
                    description = jsonObject.getString("description");
                }
                if(!jsonObject.isNull("upcount")){
                    upCount = jsonObject.getString("upcount");
                }
                if(!jsonObject.isNull("midcount")){
                    midCount = jsonObject.getString("midcount");
                }
                if(!jsonObject.isNull("downcount")){
                    downCount = jsonObject.getString("downcount");
                }
                if(!jsonObject.isNull("picurl")){
                    picUrl = jsonObject.getString("picurl");
                }
                if(!jsonObject.isNull("shareurl")){
                    shareUrl = jsonObject.getString("shareurl");
                }
                if(!jsonObject.isNull("sharetitle")){
                    shareTitle = jsonObject.getString("sharetitle");
                }
                if(!jsonObject.isNull("sharecontent")){
                    shareContent = jsonObject.getString("sharecontent");
                }
                if(!jsonObject.isNull("plateid")){
                    plateId = jsonObject.getString("plateid");
                }
            } else if (tag == 2) {
                // Industry rows require industryid, industryname, updownrate and topstock, while
                // the plate keys and market are optional. The industry name goes into the
                // stock-name field, so the same display fields serve stocks and industries.
                JSONArray jsonArr = jsonObject.getJSONArray("list");
                for(int i = 0; i < jsonArr.length(); i++){
                    JSONObject tempObj = jsonArr.getJSONObject(i);
                    StockDataContext stockDetail = new StockDataContext();
                    String industryId = "industryid";
                    stockDetail.setIndustryId(tempObj.getString(industryId));
                    String name = "industryname";
                    stockDetail.setStockName(tempObj.getString(name));

                    String rate = "updownrate";
                    stockDetail.setChangeRate(tempObj.getString(rate));

                    String topStock = "topstock";
                    // The top stock is stored as a plain name string on the industry entry, not as
                    // a nested entity.
                    stockDetail.setIndustrySubstockName(tempObj.getString(topStock));

                    String plateType = "platetype";
                    if(!tempObj.isNull(plateType)){
                        stockDetail.setPlatetype(tempObj.getString(plateType));
                    }
                    String plateCode = "platecode";
                    if(!tempObj.isNull(plateCode)){
                        stockDetail.setPlatecode(tempObj.getString(plateCode));
                    }
                    String innerCode = "innercode";
                    if(!tempObj.isNull(innerCode)){
                        stockDetail.setInnerCode(tempObj.getString(innerCode));
                    }
                    String plate = "plateid";
                    if(!tempObj.isNull(plate)){
                        stockDetail.setPlateid(tempObj.getString(plate));
                    }
                    String name2 = "platename";
                    if(!tempObj.isNull(name2)){
                        stockDetail.setPlatename(tempObj.getString(name2));
                    }

                    String market="market";
                    if(!tempObj.isNull(market)){
                        stockDetail.setStockMarket(tempObj.getString(market));
                    }

                    list.add(stockDetail);

                }
            }else if (tag == 134) {
                // Concept rows reuse the industry setters: conceptid goes through setIndustryId
                // and conceptname through setStockName. All four keys are required, so a row
                // missing any of them makes the method return null.
                JSONArray jsonArr = jsonObject.getJSONArray("list");
                for(int i = 0; i < jsonArr.length(); i++){
                    JSONObject tempObj = jsonArr.getJSONObject(i);
                    StockDataContext stockDetail = new StockDataContext();
                    String conceptid = "conceptid";
                    stockDetail.setIndustryId(tempObj.getString(conceptid));
                    String name = "conceptname";
                    stockDetail.setStockName(tempObj.getString(name));

                    String rate = "updownrate";
                    stockDetail.setChangeRate(tempObj.getString(rate));

                    String topStock = "topstock";
                    stockDetail.setIndustrySubstockName(tempObj.getString(topStock));
                    list.add(stockDetail);

                }

            }
        }catch (Exception e){
            e.printStackTrace();
            // Unlike parseStockArray, a failure here returns null and drops the rows already
            // collected.
            return null;
        }
        return list;
    }

    /**
     * 解析出StockDataContext数组
     * */
    public static List<StockDataContext> parseStockArray(JSONArray jsonArr){
        // The result is never null: a null array gives an empty list.
        List<StockDataContext> stockList = new ArrayList<StockDataContext>();
        if(jsonArr == null ) {
            return stockList;
        }
        // Every key is optional. A failure, such as an element that is not an object, stops the
        // loop, and the elements read before it are still returned.
        try{
            for(int i = 0; i < jsonArr.length(); i++){
                JSONObject tempObj = jsonArr.getJSONObject(i);
                StockDataContext stockDetail = new StockDataContext();
                String key = "innercode";
                if(!tempObj.isNull(key)){
                    stockDetail.setInnerCode(tempObj.getString(key));
                }
                key = "stockcode";
                if(!tempObj.isNull(key)){
                    stockDetail.setFundCode(tempObj.getString(key));
                }
                key = "market";
                if(!tempObj.isNull(key)){
                    stockDetail.setStockMarket(tempObj.getString(key));
                }
                key = "stockname";
                if(!tempObj.isNull(key)){
                    stockDetail.setStockName(tempObj.getString(key));
                }
                // The price key in this shape is nowpx, unlike the string-based quote parsers that
                // read nowv; parseStockSimpleList also reads nowpx.
                key = "nowpx";
                if(!tempObj.isNull(key)){
                    stockDetail.setNewPrice(tempObj.getString(key));
                }
                key = "updownrate";
                if(!tempObj.isNull(key)){
                    stockDetail.setChangeRate(tempObj.getString(key));
                }
                key = "turnoverrate";
                if(!tempObj.isNull(key)){
                    stockDetail.setTurnoverRate(tempObj.getString(key));
                }
                key = "litotalvaluetrade";
                if(!tempObj.isNull(key)){
                    stockDetail.setLiTotalValueTrade(tempObj.getString(key));
                }

                stockList.add(stockDetail);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return stockList;
    }


    /**
     * Reads up to four arrays, hgtlist, sgtlist, ggtlist and ahlist, in that order, and every
     * per-row key is optional. Each present array clears the list before filling it, so the result
     * holds only the rows of the last present array. For example, a response with both hgtlist and
     * ahlist returns just the ahlist rows.
     */
    public static List<StockDataContext> parseStockConnectList(int tag, String result){
        if(StringUtils2.isEmpty(result)){
            return null;
        }
        List<StockDataContext> list = new ArrayList<StockDataContext>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if(!jsonObject.isNull("hgtlist")){
                JSONArray jsonArray = jsonObject.getJSONArray("hgtlist");
                list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    StockDataContext stockDetail = new StockDataContext();
                    String innercode = "innercode";
                    if(!jsonObj.isNull(innercode)){
                        stockDetail.setInnerCode(jsonObj.getString(innercode));
                    }
                    String stockcode = "stockcode";
                    if(!jsonObj.isNull(stockcode)){
                        stockDetail.setFundCode(jsonObj.getString(stockcode));
                    }
                    String stockname = "stockname";
                    if(!jsonObj.isNull(stockname)){
                        stockDetail.setStockName(jsonObj.getString(stockname));
                    }
                    String market = "market";
                    if(!jsonObj.isNull(market)){
                        stockDetail.setStockMarket(jsonObj.getString(market));
                    }
                    String nowv = "nowv";
                    if(!jsonObj.isNull(nowv)){
                        stockDetail.setNewPrice(jsonObj.getString(nowv));
                    }
                    String updownrate = "updownrate";
                    if(!jsonObj.isNull(updownrate)){
                        stockDetail.setChangeRate(jsonObj.getString(updownrate));
                    }

                    list.add(stockDetail);
                }
            }
            if(!jsonObject.isNull("sgtlist")){
                JSONArray jsonArray = jsonObject.getJSONArray("sgtlist");
                list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    StockDataContext stockDetail = new StockDataContext();
                    String innercode = "innercode";
                    if(!jsonObj.isNull(innercode)){
                        stockDetail.setInnerCode(jsonObj.getString(innercode));
                    }
                    String stockcode = "stockcode";
                    if(!jsonObj.isNull(stockcode)){
                        stockDetail.setFundCode(jsonObj.getString(stockcode));
                    }
                    String stockname = "stockname";
                    if(!jsonObj.isNull(stockname)){
                        stockDetail.setStockName(jsonObj.getString(stockname));
                    }
                    String market = "market";
                    if(!jsonObj.isNull(market)){
                        stockDetail.setStockMarket(jsonObj.getString(market));
                    }
                    String nowv = "nowv";
                    if(!jsonObj.isNull(nowv)){
                        stockDetail.setNewPrice(jsonObj.getString(nowv));
                    }
                    String updownrate = "updownrate";
                    if(!jsonObj.isNull(updownrate)){
                        stockDetail.setChangeRate(jsonObj.getString(updownrate));
                    }

                    list.add(stockDetail);
                }
            }
            if(!jsonObject.isNull("ggtlist")){
                JSONArray jsonArray = jsonObject.getJSONArray("ggtlist");
                list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    StockDataContext stockDetail = new StockDataContext();
                    String innercode = "innercode";
                    if(!jsonObj.isNull(innercode)){
                        stockDetail.setInnerCode(jsonObj.getString(innercode));
                    }
                    String stockcode = "stockcode";
                    if(!jsonObj.isNull(stockcode)){
                        stockDetail.setFundCode(jsonObj.getString(stockcode));
                    }
                    String stockname = "stockname";
                    if(!jsonObj.isNull(stockname)){
                        stockDetail.setStockName(jsonObj.getString(stockname));
                    }
                    String market = "market";
                    if(!jsonObj.isNull(market)){
                        stockDetail.setStockMarket(jsonObj.getString(market));
                    }
                    String nowv = "nowv";
                    if(!jsonObj.isNull(nowv)){
                        stockDetail.setNewPrice(jsonObj.getString(nowv));
                    }
                    String updownrate = "updownrate";
                    if(!jsonObj.isNull(updownrate)){
                        stockDetail.setChangeRate(jsonObj.getString(updownrate));
                    }

                    list.add(stockDetail);
                }
            }
            if(!jsonObject.isNull("ahlist")){
                // Rows in this array carry two quotes. anowv and aupdownrate fill the usual price
                // and rate fields, hnowv and hupdownrate go into their own setters, and premiumpx
                // is stored as is.
                JSONArray jsonArray = jsonObject.getJSONArray("ahlist");
                list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    StockDataContext stockDetail = new StockDataContext();
                    String innercode = "innercode";
                    if(!jsonObj.isNull(innercode)){
                        stockDetail.setInnerCode(jsonObj.getString(innercode));
                    }
                    String stockname = "stockname";
                    if(!jsonObj.isNull(stockname)){
                        stockDetail.setStockName(jsonObj.getString(stockname));
                    }
                    String stockcode = "stockcode";
                    if(!jsonObj.isNull(stockcode)){
                        stockDetail.setFundCode(jsonObj.getString(stockcode));
                    }
                    String market = "market";
                    if(!jsonObj.isNull(market)){
                        stockDetail.setStockMarket(jsonObj.getString(market));
                    }
                    String anowv = "anowv";
                    if(!jsonObj.isNull(anowv)){
                        stockDetail.setNewPrice(jsonObj.getString(anowv));
                    }
                    String hnowv = "hnowv";
                    if(!jsonObj.isNull(hnowv)){
                        stockDetail.setHnowv(jsonObj.getString(hnowv));
                    }
                    String aupdownrate = "aupdownrate";
                    if(!jsonObj.isNull(aupdownrate)){
                        stockDetail.setChangeRate(jsonObj.getString(aupdownrate));
                    }
                    String hupdownrate = "hupdownrate";
                    if(!jsonObj.isNull(hupdownrate)){
                        stockDetail.setHupdownrate(jsonObj.getString(hupdownrate));
                    }
                    String premiumpx = "premiumpx";
                    if(!jsonObj.isNull(premiumpx)){
                        stockDetail.setPremiumpx(jsonObj.getString(premiumpx));
                    }

                    list.add(stockDetail);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught, and rows gathered before the failure are returned.
            // Empty input per StringUtils2 returned null earlier instead.
            e.printStackTrace();
        }
        return list;
    }










    /**
     * 解析指数信息及分组列表数据
     * @param result json字符串
     */
    public static Map<String, List<StockDataContext>> parseIndexMap(int tag, String result){
        if(StringUtils2.isEmpty(result)){
            return null;
        }
        // Returns a map in which zsData holds one entry per indexinfo element, and listData holds
        // the rows of every group in lists, flattened in order.
        Map<String, List<StockDataContext>> map = new HashMap<String, List<StockDataContext>>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // openstatus, indexinfo and lists are all required. If any is missing, the catch
            // leaves the map without either key, and the method does not return null.
            String status = jsonObject.getString("openstatus");
            JSONArray jsonArray = jsonObject.getJSONArray("indexinfo");
            JSONArray jsonArray2 = jsonObject.getJSONArray("lists");
            if (!jsonObject.isNull("update")) {
                updateTime = jsonObject.getString("update");
            }
            List<StockDataContext> zsList = new ArrayList<StockDataContext>();
            List<StockDataContext> dataList = new ArrayList<StockDataContext>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                StockDataContext zsDetail = new StockDataContext();
                // The single top-level status is copied onto every index entry, since indexinfo
                // elements carry no status of their own.
                zsDetail.setOpenStatus(status);
                String innercode = "innercode";
                zsDetail.setInnerCode(jsonObj.getString(innercode));

                String indexname = "indexname";
                zsDetail.setStockName(jsonObj.getString(indexname));

                String sym = "stockcode";
                zsDetail.setFundCode(jsonObj.getString(sym));

                String market = "market";
                zsDetail.setStockMarket(jsonObj.getString(market));

                String nowv = "nowv";
                zsDetail.setNewPrice(jsonObj.getString(nowv));

                String updown = "updown";
                zsDetail.setRiseFall(jsonObj.getString(updown));

                String updownrate = "updownrate";
                zsDetail.setChangeRate(jsonObj.getString(updownrate));

                zsList.add(zsDetail);
            }

            // Each element of lists is a group with its own nested lists array. Groups without
            // that array are skipped and add nothing to listData.
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonObj = jsonArray2.getJSONObject(i);
                if(!jsonObj.isNull("lists")) {
                    JSONArray jsonArr = jsonObj.getJSONArray("lists");
                    List<StockDataContext> tempList =  new ArrayList<StockDataContext>();
                    for (int j = 0; j < jsonArr.length(); j++) {
                        StockDataContext zsDetail = new StockDataContext();
                        JSONObject detailObj = jsonArr.getJSONObject(j);
                        // Only the first row of a group carries the group's title, type, market
                        // and dir, which marks where a group starts once all groups are flattened
                        // into one list. title is required here, so a group whose header lacks it
                        // aborts parsing of the whole response.
                        if(j == 0){
                            zsDetail.setItemTitle(jsonObj.getString("title"));
                            if(!jsonObj.isNull("type")) {
                                zsDetail.setType(jsonObj.getString("type"));
                            }
                            String market = "market";
                            // This group-level market is overwritten below when the row has its
                            // own market key.
                            if(!jsonObj.isNull(market)) {
                                zsDetail.setStockMarket(jsonObj.getString(market));
                            }
                            if(!jsonObj.isNull("dir")) {
                                // parseInt failures are NumberFormatException, not JSONException,
                                // so a non-numeric dir is not caught here and propagates out to
                                // the caller.
                                int sorttype = Integer.parseInt(jsonObj.getString("dir"));
                                zsDetail.setSorttype(sorttype);
                            }
                        }
                        String openstatus = "openstatus";
                        if(!detailObj.isNull(openstatus)) {
                            zsDetail.setOpenStatus(detailObj.getString(openstatus));
                        }
                        String innercode = "innercode";
                        if(!detailObj.isNull(innercode)) {
                            zsDetail.setInnerCode(detailObj.getString(innercode));
                        }
                        // Group rows take their code from symbol, while the index entries above
                        // read stockcode.
                        String sym = "symbol";
                        if(!detailObj.isNull(sym)) {
                            zsDetail.setFundCode(detailObj.getString(sym));
                        }
                        String market = "market";
                        if(!detailObj.isNull(market)) {
                            zsDetail.setStockMarket(detailObj.getString(market));
                        }
                        String stockname = "stockname";
                        if(!detailObj.isNull(stockname)) {
                            zsDetail.setStockName(detailObj.getString(stockname));
                        }
                        String nowv = "nowv";
                        if(!detailObj.isNull(nowv)) {
                            zsDetail.setNewPrice(detailObj.getString(nowv));
                        }
                        String updown = "updown";
                        if(!detailObj.isNull(updown)) {
                            zsDetail.setRiseFall(detailObj.getString(updown));
                        }
                        String updownrate = "updownrate";
                        if(!detailObj.isNull(updownrate)) {
                            zsDetail.setChangeRate(detailObj.getString(updownrate));
                        }

                        String turnoverrate = "turnoverrate";
                        if(!detailObj.isNull(turnoverrate)) {
                            zsDetail.setTurnoverRate(detailObj.getString(turnoverrate));
                        }
                        String litotalvolumetrade = "litotalvolumetrade";
                        if(!detailObj.isNull(litotalvolumetrade)) {
                            zsDetail.setLiTotalVolumeTrade(detailObj.getString(litotalvolumetrade));
                        }
                        String litotalvaluetrade = "litotalvaluetrade";
                        if(!detailObj.isNull(litotalvaluetrade)) {
                            zsDetail.setLiTotalValueTrade(detailObj.getString(litotalvaluetrade));
                        }
                        String qratio = "qratio";
                        if(!detailObj.isNull(qratio)) {
                            zsDetail.setqRatio(detailObj.getString(qratio));
                        }
                        String raiserate = "raiserate";
                        if(!detailObj.isNull(raiserate)) {
                            zsDetail.setRaiseRate(detailObj.getString(raiserate));
                        }
                        String amplitude = "amplitude";
                        if(!detailObj.isNull(amplitude)) {
                            zsDetail.setAmplitude(detailObj.getString(amplitude));
                        }
                        String preclose = "preclose";
                        if(!detailObj.isNull(preclose)) {
                            zsDetail.setPreClose(detailObj.getString(preclose));
                        }
                        tempList.add(zsDetail);
                    }
                    dataList.addAll(tempList);
                }
            }

            // Both keys are put only after every group has parsed. After a JSONException, the map
            // is returned without either key, so get yields null for both.
            map.put("zsData", zsList);
            map.put("listData", dataList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 解析股票列表数据
     * @param result json字符串
     */
    public static List<StockDataContext> parseStockList(int tag, String result){
        // Text that fails JSON parsing, or that lacks a list array, yields an empty list through
        // the JSONException catch.
        List<StockDataContext> dataList = new ArrayList<StockDataContext>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArr = jsonObject.getJSONArray("list");
            for(int i = 0; i < jsonArr.length(); i++){
                JSONObject tempObj = jsonArr.getJSONObject(i);
                StockDataContext zsDetail = new StockDataContext();
                String openstatus = "openstatus";
                // openstatus, innercode, market, stockname and the quote fields are required; only
                // stockcode is optional. A row missing a required key stops parsing, and only the
                // earlier rows are kept.
                zsDetail.setOpenStatus(tempObj.getString(openstatus));
                String innercode = "innercode";
                zsDetail.setInnerCode(tempObj.getString(innercode));
                String sym = "stockcode";
                if(!tempObj.isNull(sym)) {
                    zsDetail.setFundCode(tempObj.getString(sym));
                }
                String market = "market";
                zsDetail.setStockMarket(tempObj.getString(market));
                String stockname = "stockname";
                zsDetail.setStockName(tempObj.getString(stockname));
                String nowv = "nowv";
                zsDetail.setNewPrice(tempObj.getString(nowv));
                String updown = "updown";
                zsDetail.setRiseFall(tempObj.getString(updown));
                String updownrate = "updownrate";
                zsDetail.setChangeRate(tempObj.getString(updownrate));

                String turnoverrate = "turnoverrate";
                zsDetail.setTurnoverRate(tempObj.getString(turnoverrate));
                String litotalvolumetrade = "litotalvolumetrade";
                zsDetail.setLiTotalVolumeTrade(tempObj.getString(litotalvolumetrade));
                String litotalvaluetrade = "litotalvaluetrade";
                zsDetail.setLiTotalValueTrade(tempObj.getString(litotalvaluetrade));
                String qratio = "qratio";
                zsDetail.setqRatio(tempObj.getString(qratio));
                String raiserate = "raiserate";
                zsDetail.setRaiseRate(tempObj.getString(raiserate));
                String amplitude = "amplitude";
                zsDetail.setAmplitude(tempObj.getString(amplitude));
                String preclose = "preclose";
                zsDetail.setPreClose(tempObj.getString(preclose));

                dataList.add(zsDetail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 解析WarrantsBrief列表数据
     * */
    public static List<WarrantsBrief> parseWarrantsBrief(int tag, String result) {
        if(StringUtils2.isEmpty(result)){
            return null;
        }
        // Flattens the brief section and then the data section into one list of name/value pairs.
        // The first pair of each section also carries that section's title as itemName, so the
        // start of a section can be found in the flat list.
        List<WarrantsBrief> list = new ArrayList<WarrantsBrief>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.isNull("brief")) {
                JSONObject jsonobj = jsonObject.getJSONObject("brief");
                JSONArray jsonArra = jsonobj.getJSONArray("list");

                for(int i=0;i<jsonArra.length();i++){
                    WarrantsBrief brief = new WarrantsBrief();
                    if(i==0){
                        brief.setItemName(jsonobj.getString("title"));
                    }
                    // title and value are required on every entry. getJSONObject(i) is called
                    // twice here, and both calls read the same element.
                    brief.setName(jsonArra.getJSONObject(i).getString("title"));
                    brief.setValue(jsonArra.getJSONObject(i).getString("value"));
                    list.add(brief);
                }
            }

            // The data section has the same shape as brief, and its entries follow brief's. For
            // example, two brief entries and three data entries give five items, with itemName set
            // on items 0 and 2.
            if (!jsonObject.isNull( "data")) {
                JSONObject jsonobj = jsonObject.getJSONObject("data");
                JSONArray jsonArra = jsonobj.getJSONArray("list");

                for(int i=0;i<jsonArra.length();i++){
                    WarrantsBrief brief = new WarrantsBrief();
                    if(i==0){
                        brief.setItemName(jsonobj.getString("title"));
                    }
                    brief.setName(jsonArra.getJSONObject(i).getString("title"));
                    brief.setValue(jsonArra.getJSONObject(i).getString("value"));
                    list.add(brief);
                }
            }
        } catch (JSONException e) {
            // Entries read before a failure are kept, including a complete brief section when only
            // data fails.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析出StockDataContext数组
     * */
    public static List<StockDataContext> parseStockSimpleList(int tag, String result){
        if(StringUtils2.isEmpty(result)){
            return null;
        }
        List<StockDataContext> dataList = new ArrayList<StockDataContext>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or null list key returns null, the same as empty input, while an empty
            // list array gives an empty list.
            if(jsonObject.isNull("list")){
                return null;
            }
            JSONArray jsonArr = jsonObject.getJSONArray("list");
            // Every field is optional, and the price comes from nowpx; date is stored on the
            // entity as well.
            for(int i = 0; i < jsonArr.length(); i++){
                JSONObject tempObj = jsonArr.getJSONObject(i);
                StockDataContext zsDetail = new StockDataContext();
                String key = "stockcode";
                if(!tempObj.isNull(key)) {
                    zsDetail.setFundCode(tempObj.getString(key));
                }
                String stockname = "stockname";
                if(!tempObj.isNull(stockname)) {
                    zsDetail.setStockName(tempObj.getString(stockname));
                }
                String nowv = "nowpx";
                if(!tempObj.isNull(nowv)) {
                    zsDetail.setNewPrice(tempObj.getString(nowv));
                }
                String updownrate = "updownrate";
                if(!tempObj.isNull(updownrate)) {
                    zsDetail.setChangeRate(tempObj.getString(updownrate));
                }

                String litotalvolumetrade = "litotalvolumetrade";
                if(!tempObj.isNull(litotalvolumetrade)) {
                    zsDetail.setLiTotalVolumeTrade(tempObj.getString(litotalvolumetrade));
                }
                String litotalvaluetrade = "litotalvaluetrade";
                if(!tempObj.isNull(litotalvaluetrade)) {
                    zsDetail.setLiTotalValueTrade(tempObj.getString(litotalvaluetrade));
                }
                String date = "date";
                if(!tempObj.isNull(date)) {
                    zsDetail.setDate(tempObj.getString(date));
                }

                String market = "market";
                if(!tempObj.isNull(market)) {
                    zsDetail.setStockMarket(tempObj.getString(market));
                }
                String innercode = "innercode";
                if(!tempObj.isNull(innercode)) {
                    zsDetail.setInnerCode(tempObj.getString(innercode));
                }

                dataList.add(zsDetail);
            }
        } catch (JSONException e) {
            // Only JSONException is caught, and the rows parsed before the failure stay in the
            // returned list.
            e.printStackTrace();
        }
        return dataList;
    }
}
