/*
 * Turns stock data into display values. getKeyValue maps a label string onto one IEntityData
 * getter and a showType flag, then packs key, value and flag into a new KeyValueData.
 * parseStockType maps a numeric type-code string onto a StockType constant. Both are stateless
 * static methods built on string switches, so a label that is not listed gets a null value and a
 * code that is not listed raises an exception.
 */
package com.talrevel.stock.data.manager;

import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import util3.StringUtils2;

/**
 * 股票的辅助工具类
 */

public class StockHelper {

    /**
     * 获取键值对
     *
     * @param key        key
     * @param entityData 数据
     */
    public static KeyValueData getKeyValue(IEntityData entityData, String key) {

        // This starts true and stays true only for the cases that never reset it: 今开, 委比, 昨收, 最低,
        // 最高, the four 52周 labels and 委比__HS. Every other case, including the empty key and the
        // default, clears it.
        boolean showType = true;
        String value = "";
        // Switching on a null key throws NullPointerException. entityData is dereferenced in every
        // case except the empty key and the default, so a null entityData fails there too.
        switch (key) {
            // An empty key yields the value "" with showType false, unlike an unknown key, which
            // yields null.
            case "":
                showType = false;
                break;
            // Several unrelated labels share one getter: 外盘, 外盘__HS and 街货比 all read outerVol, as
            // the 52周低 labels below also do, so changing outerVol affects all of them.
            case "外盘__HS":
            case "外盘":
            case "街货比":
                value = entityData.outerVol();
                showType = false;
                break;
            // In the same way, 内盘, 行权价 and the 52周高 labels all read innerVol.
            case "内盘__HS":
            case "内盘":
            case "行权价":
                value = entityData.innerVol();
                showType = false;
                break;
            case "到期日__WARRANT":
            case "市盈":
            case "市盈动":
            case "市盈率":
            case "回收价":
                value = entityData.peratio();
                showType = false;
                break;
            case "上涨":
            case "涨家":
            case "涨家数":
                value = entityData.bullish();
                showType = false;
                break;
            case "今开":
                value = entityData.openPrice();
                break;
            case "下跌":
            case "跌家":
            case "跌家数":
                value = entityData.bearish();
                showType = false;
                break;
            case "净值":
                value = entityData.pernetValue();
                showType = false;
                break;
            case "委比":
                value = entityData.wratio();
                break;
            case "市值":
            case "总值":
            case "总市值":
            case "实际杠杆":
                value = entityData.stockTotalValue();
                showType = false;
                break;
            case "平家":
            case "平盘":
            case "平家数":
                value = entityData.unchange();
                showType = false;
                break;
            case "总手":
            case "成交量":
                value = entityData.totalVol();
                showType = false;
                break;
            case "振幅":
            case "到期日":
            case "引申波幅":
                value = entityData.amplitude();
                showType = false;
                break;
            case "换手":
            case "换手率":
            case "溢价":
                value = entityData.turnoverRatio();
                showType = false;
                break;
            case "昨收":
                value = entityData.lastClosePriceStr();
                break;
            case "最低":
                value = entityData.lowPrice();
                break;
            case "最高":
                value = entityData.highPrice();
                break;
            // 每手 reads circulation, the same getter that the 流值 case falls back to.
            case "每手":
                value = entityData.circulation();
                showType = false;
                break;
            case "流值":
            case "流通值": {
                // circulation is fetched first and kept only when
                // StockMarketHelper.usesTotalFloatShareValue(stockMarkt) returns false; when it
                // returns true, totalfloatshareval supplies the value instead.
                String circulation = entityData.circulation();
                value = StockMarketHelper.usesTotalFloatShareValue(entityData.stockMarkt())
                        ? entityData.totalfloatshareval() : circulation;
                showType = false;
                break;
            }
            case "涨停":
            case "涨停价":
                value = entityData.upLimit();
                showType = false;
                break;
            case "类别":
                value = entityData.stocktype();
                showType = false;
                break;
            case "跌停":
            case "跌停价":
                value = entityData.lowlimit();
                showType = false;
                break;
            case "量比":
                value = entityData.qratio();
                showType = false;
                break;
            case "金额":
            case "成交额":
                value = entityData.totalTurnover();
                showType = false;
                break;
            case "52周低":
            case "52周最低":
                value = entityData.outerVol();
                break;
            case "52周高":
            case "52周最高":
                value = entityData.innerVol();
                break;
            case "市盈静":
                value = entityData.pefy();
                showType = false;
                break;
            case "总股本":
                value = entityData.totalstocknum();
                showType = false;
                break;
            case "溢价率":
                value = entityData.discount();
                showType = false;
                break;
            case "流通股":
                // Falls back to publicfloatshareqty when StringUtils2.isEmpty reports flowsharenum
                // empty, so a flowsharenum of "1000" is used as it is while an empty one is
                // replaced.
                value = StringUtils2.isEmpty(entityData.flowsharenum())
                        ? entityData.publicfloatshareqty() : entityData.flowsharenum();
                showType = false;
                break;
            case "交易类型":
                value = entityData.transactiontype();
                showType = false;
                break;
            case "剩余天数":
                value = entityData.restdaycount();
                showType = false;
                break;
            case "最后交易":
                value = entityData.callbackdate();
                showType = false;
                break;
            case "每股收益":
            case "每股收益TTM":
                value = entityData.epsttm();
                showType = false;
                break;
            case "流通市值":
                value = entityData.flowsharevalue();
                showType = false;
                break;
            case "委比__HS":
                value = entityData.wb();
                break;
            case "金额__US":
            case "金额__US_ETF":
                value = entityData.litotalvaluetrade();
                showType = false;
                break;
            case "市盈TTM":
                value = entityData.pettm();
                showType = false;
                break;
            default:
                // Any label not listed, including a different spelling or suffix, gives a null
                // value and showType false. For example, "最高" returns highPrice() with showType
                // true, "市值" returns stockTotalValue() with false, and "foo" returns null with
                // false.
                value = null;
                showType = false;
                break;
        }
        // A new KeyValueData is built on every call, so results are never shared between callers.
        KeyValueData data = new KeyValueData();
        data.setKey(key);
        data.setValue(value);
        data.setShowType(showType);
        return data;
    }

    public static StockType parseStockType(String stockType, int subtype) {
        // Type codes that StringUtils2.isEmpty reports empty default to HS before the switch is
        // reached.
        if (StringUtils2.isEmpty(stockType)) {
            return StockType.HS;
        }
        switch (stockType) {
            case "1":
            case "2":
                return StockType.HS;
            case "26":
            case "27":
            case "28":
            case "29":
                return StockType.A_BLOCK;
            case "14":
                return StockType.BOARD;
            case "22":
                return StockType.REVERSE;
            case "12":
            case "13":
                return StockType.DEBT;
            case "10":
            case "11":
                return StockType.FUND;
            case "3":
            case "4":
            case "15":
                return StockType.INDEX;
            case "5":
                return StockType.HK;
            case "6":
                return StockType.HK_INDEX;
            case "17":
                return StockType.HK_BULL_BEAR;
            case "18":
                return StockType.HK_WARRANT;
            case "21":
                return StockType.HK_ETF;
            // subtype matters only for code "7": subtype 1 gives US_ETF, and any other value, such
            // as 0, gives US. For every other code, subtype is ignored.
            case "7": {
                if (subtype == 1) {
                    return StockType.US_ETF;
                } else {
                    return StockType.US;
                }
            }
            case "8":
                return StockType.US_INDEX;
        }
        // A code not listed, such as "9" or "16", has no mapping and throws a RuntimeException
        // whose message ends with the code, so callers must pass only known codes or catch it.
        throw new RuntimeException("没有规定的股票类型,stockMarket 为" + stockType);
    }

    /**
     * 股票类型
     */
    public enum StockType {
        HS,
        BOARD,
        REVERSE,
        DEBT,
        FUND,
        INDEX,
        BLOCK,
        HK,
        HK_INDEX,
        HK_WARRANT,
        HK_BULL_BEAR,
        HK_ETF,
        HK_RIGHTS,
        US,
        US_INDEX,
        US_ETF,
        A_BLOCK
    }

}
