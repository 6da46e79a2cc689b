/*
 * Maps the string market codes used across quote screens to category checks, numeric type codes,
 * detail-page title arrays and fragment lists. It also sets market tags, formats percent text, and
 * routes taps to detail screens through AppNavigator or FundNavigator. Checks that only compare
 * string literals tolerate null, but methods that call equals or switch on the argument itself
 * throw on null. getTitles and createFragments take the same market code; for an unknown code the
 * first throws while the second returns an empty list. Refresh periods and quoteText are shared
 * mutable statics, and the periods change only through loadPeriodTime.
 */
package com.talrevel.stock.data.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.StockRankingData;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.quotes.BlockFragment;
import com.talrevel.stock.quotes.QuotesDetailsAnalyseFragment;
import com.talrevel.stock.quotes.QuotesDetailsFinanceFragment;
import com.talrevel.stock.quotes.QuotesDetailsFundFragment;
import com.talrevel.stock.quotes.QuotesDetailsInfoFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import futures.FuturesIndexFragment;
import app.stock.user.StockUserBottomFragment;
import span.SpanBuilder;
import trade.BondBriefFragment;
import trade.BriefFragment;
import trade.BulletinHomeFragment;
import trade.FundPortfolioFragment;
import trade.FundProfileFragment;
import trade.IndexRankFragment;
import trade.NewsFragment;
import trade.ProfileHomeFragment;
import trade.ProfileStockFragment;
import trade.RankingFragment;
import trade.WarrantHomeFragment;
import util3.StringUtils2;
import app.quotes.detail.FinanceReportFragment;
import app.quotes.detail.WarrantsBriefFragment;

/**
 * 股票市场工具类
 * 提供证券类型判断、市场判断等工具方法
 */
public class StockMarketUtils {

    /**
     * Both defaults equal the fallbacks loadPeriodTime uses, so the values are the same before and
     * after loading when nothing has been saved.
     */
    public static int wifiPeriod = 5;
    public static int mobilePeriod = 0;
    public static String selectedSortKey = "";

    public static String defaultPeriodText = "2000";

    // 百分比文本中正负号和百分号的相对字号
    private static float percentTextScale = 0.65f;

    /**
     * 判断是否为代码以200或900开头的沪深股票
     *
     * @param stockMarket 股票市场
     * @param innerCode 股票编号
     */
    public static boolean isSpecialFund(String stockMarket, String innerCode) {
        // Calls equals on stockMarket, so a null market throws. innerCode needs at least six
        // characters: market "1" with "200012" is true, while "20001" is false.
        return (stockMarket.equals("1") || stockMarket.equals("2")) && innerCode.length() > 5
                && (innerCode.startsWith("200")
                || innerCode.startsWith("900"));
    }

    /**
     * Literal-first comparisons make a null market return false here.
     */
    public static boolean isMainType(String stockMarket) {
        return "1".equals(stockMarket)
                || "2".equals(stockMarket)
                || "14".equals(stockMarket)
                || "22".equals(stockMarket)
                || "11".equals(stockMarket)
                || "10".equals(stockMarket)
                || "12".equals(stockMarket)
                || "13".equals(stockMarket);
    }

    /**
     * @return 是否为港股或美股
     */
    public static boolean isHkUsType(String stockType) {
        // Same set as isHkOrEtfType plus code 7, which isUsType also accepts.
        return "7".equals(stockType)
                || "5".equals(stockType)
                || "17".equals(stockType)
                || "18".equals(stockType)
                || "21".equals(stockType);
    }

    public static boolean isHkEtfType(String stockType) {
        return "5".equals(stockType) || "21".equals(stockType);
    }

    /**
     * 是否是上海股票或深圳股票
     */
    public static boolean isShOrSzType(String stockType) {
        return "1".equals(stockType)
                || "2".equals(stockType)
                || "10".equals(stockType)
                || "11".equals(stockType);
    }

    /**
     * 是否为指数类型（空值也按指数处理）
     */
    public static boolean isIndexCode(String stockType) {
        // Empty input counts as an index here, so isIndexCode("") is true while the literal checks
        // in this class return false for it.
        return StringUtils2.isEmpty(stockType)
                || "3".equals(stockType)
                || "4".equals(stockType)
                || "6".equals(stockType)
                || "8".equals(stockType)
                || "15".equals(stockType);
    }

    public static boolean isSpecialTradeCode(int code) {
        // Takes numeric type codes, not market strings. 170 is what getStockTypeCode returns for
        // markets 19 and 20, so those pass, whereas its other results 5, 6, 7, 102 and 146 do not.
        return code == 9 || code == 10 || code == 11 || code == 453 || code == 454 || code == 455 || code == 456 || code == 457 || code == 12 || code == 13 || code == 14 || code == 170;
    }

    /**
     * 判断是否不是新三板相关市场
     *
     * @param stockMarket 市场
     */
    public static boolean isNotXsbOrIndex(String stockMarket) {
        // A null market is neither 14 nor 15, so it returns true.
        return !"14".equals(stockMarket) && !"15".equals(stockMarket);
    }

    /**
     * 判断特殊情况
     *
     * @param stockType 股票市场
     * @param innerCode 股票编号
     */
    public static boolean isNotSpecialType(String stockType, String innerCode) {
        // The literal checks run first. If none match, isSpecialFund calls equals on stockType, so
        // a null type throws there. Example: ("1", "900001") returns false and ("1", "600000")
        // returns true.
        if ("6".equals(stockType) || "5".equals(stockType) || "7".equals(stockType) || "15".equals(stockType)
                || "4".equals(stockType) || "3".equals(stockType) || isSpecialFund(stockType, innerCode)||
                "14".equals(stockType)||isFutureType(stockType))
            return false;
        else
            return true;
    }

    // 是否是沪深和各种基金
    public static boolean isShOrSzQuoteType(String stockType) {
        // Broader than isShOrSzType: it also accepts 3, 4, 12 and 13.
        if (stockType == null) return false;
        return "1".equals(stockType)
                || "2".equals(stockType)
                || "3".equals(stockType)
                || "4".equals(stockType)
                || "10".equals(stockType)
                || "11".equals(stockType)
                || "12".equals(stockType)
                || "13".equals(stockType);
    }

    /**
     * 判断是否港股或港股ETF
     */
    public static boolean isHkOrEtfType(String stockType) {
        // isHkMarket and isHkOrFutures delegate here, so code 6 is not counted even though
        // getMarketId and setMarketTag group it with 5.
        return "5".equals(stockType)
                || "21".equals(stockType)
                || "17".equals(stockType)
                || "18".equals(stockType);
    }

    public static boolean isHkOrBondType(String stockType) {
        // Accepts 10, 11 and 22 together with 5, 17, 18 and 21; 12 and 13 are not in the set.
        return "10".equals(stockType)
                || "11".equals(stockType)
                || "5".equals(stockType)
                || "17".equals(stockType)
                || "18".equals(stockType)
                || "21".equals(stockType)
                || "22".equals(stockType);
    }

    /**
     * 判断是否是美股
     */
    public static boolean isUsType(String stockType) {
        // The same two codes that getMarketId maps to 2 and getMarketTypeCode maps to 41.
        return "7".equals(stockType) || "8".equals(stockType);
    }

    /**
     * 判断是否是基金
     * @param fundType 基金类型
     */
    public static boolean isFundType(String fundType) {
        // These are the codes for which createFragments builds the FundProfileFragment and
        // FundPortfolioFragment pair.
        return "10".equals(fundType) || "11".equals(fundType);
    }

    /**
     * 是否为组合
     * @param stockMarket 股票市场
     */
    public static boolean isGroupMarket(String stockMarket) {
        // openStockQuote checks this before anything else, sending code 100 to
        // FundNavigator.openGroupActivity.
        return "100".equals(stockMarket);
    }

    public static boolean isFutureType(String stockMarket) {
        // The same four codes get A_TITLE_BLOCK in getTitles and a single BlockFragment in
        // createFragments. isNotSpecialType and isSupportedPriceType include them too.
        return "26".equals(stockMarket)
                || "27".equals(stockMarket)
                || "29".equals(stockMarket)
                || "28".equals(stockMarket);
    }

    public static boolean isUnsupported(String stockMarket) {
        return false;
    }

    public static boolean isSupportedPriceType(String stockMarket) {
        // isPushSupported delegates here, so the accepted set is 1 to 4 plus 26 to 29.
        return "1".equals(stockMarket) || "2".equals(stockMarket)
                || "4".equals(stockMarket) || "3".equals(stockMarket) || isFutureType(stockMarket);
    }

    public static boolean isTwentyType(String stockMarket) {
        if ("20".equals(stockMarket)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是基金：根据市场类型判断是否是基金
     * @param stockMarket 市场类型
     */
    public static boolean isFundTradeType(String stockMarket) {
        // Unlike isNonTradable, it returns false for null and for 100.
        return "19".equals(stockMarket) || "20".equals(stockMarket);
    }

    public static boolean isNonTradable(String marketType) {
        // Null is answered before the switch, which would otherwise throw NullPointerException on
        // a null string.
        if (marketType == null) {
            return true;
        }

        switch (marketType) {
            case "19":
            case "20":
            case "100":
                return true;
            default:
                return false;
        }
    }

    public static boolean isOverseasType(String stockType){
        // Accepts 5, 6, 7, 8, 17, 18, 21 and 22; isExternalMarket delegates here.
        return "5".equals(stockType) || "17".equals(stockType) || "18".equals(stockType) || "21".equals(stockType) || "6".equals(stockType)||  "22".equals(stockType)
                ||  "8".equals(stockType)||   "7".equals(stockType);
    }


    public static boolean isPercentCode(int marketCode) {
        // Takes numeric type codes. getStockTypeCode results 5, 7, 102 and 146 pass, but 6 (for
        // example from market 3) and 170 (markets 19 and 20) do not; 576 is not produced by this
        // class.
        return marketCode == 5 || marketCode == 7 || marketCode == 102 || marketCode == 146 || marketCode == 576;
    }


    // 读取分时刷新周期设置
    public static void loadPeriodTime(Context context) {
        // Load and save must use the same preferences file name and the same keys.
        SharedPreferences sp = context.getSharedPreferences("quote_period_time", Context.MODE_PRIVATE);
        mobilePeriod = sp.getInt("mobile", 0);
        // Defaults 0 and 5 match the field initializers.
        wifiPeriod = sp.getInt("wifi", 5);
    }


    public static void savePeriodTime(Context context, int mobile, int wifi) {
        SharedPreferences sp = context.getSharedPreferences("quote_period_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("mobile", mobile);
        editor.putInt("wifi", wifi);
        // commit writes synchronously. The static fields are not updated here, so loadPeriodTime
        // has to run again before new values take effect.
        editor.commit();
    }

    /**
     * 将市场缩写转换为市场编号
     */
    public static String toMarketCode(String marketType) {
        // Empty input yields null rather than an empty string.
        if (StringUtils2.isEmpty(marketType)) return null;
        // Only exact upper-case abbreviations are converted; any other value, such as "14" or
        // "hk", passes through unchanged.
        switch (marketType) {
            case "HK":
                return "5";
            case "US":
                return "7";
            case "SH":
                return "1";
            case "SZ":
                return "2";
            default:
                return marketType;
        }
    }

    /**
     * 根据市场获取市场类别编号
     */
    public static int getMarketId(String stockMarket) {
        // Accepts both numeric codes and the letters HK and US. Anything unmatched, including 1, 2
        // and null, keeps 0. For example, "16" gives 4 and "100" gives 5.
        int id = 0;
        if ("5".equals(stockMarket) || "6".equals(stockMarket) || "17".equals(stockMarket) || "18".equals(stockMarket) || "21".equals(stockMarket) || "HK".equals(stockMarket)) {
            id = 1;
        } else if ("7".equals(stockMarket) || "8".equals(stockMarket)|| "US".equals(stockMarket) ) {
            id = 2;
        } else if ("14".equals(stockMarket) || "15".equals(stockMarket) || "16".equals(stockMarket)) {
            id = 4;
        } else if ("19".equals(stockMarket) || "20".equals(stockMarket)) {
            id = 3;
        } else if ("100".equals(stockMarket)){
            id = 5;
        }
        return id;
    }

    /**
     * 根据marketType获取stockTypeCode
     */
    public static int getStockTypeCode(String marketType) {
        // Branches are tried in order and fall back to 5. So "8" gives 6 from the first branch,
        // while "22", null and the futures codes 26 to 29 all give 5.
        int code;
        if ("3".equals(marketType) || "4".equals(marketType)
                || "6".equals(marketType) || "15".equals(marketType)
                || "8".equals(marketType)) {
            code = 6;
        } else if ("5".equals(marketType) || "17".equals(marketType)|| "18".equals(marketType) || "21".equals(marketType)) {
            code = 7;
        } else if ("14".equals(marketType) ) {
            code = 146;
        }else if ("10".equals(marketType) || "11".equals(marketType) ) {
            code = 102;
        }else if ("19".equals(marketType) || "20".equals(marketType) ) {
            code = 170;
        } else {
            code = 5;
        }
        return code;
    }

    /**
     * 根据市场获取点数
     */
    public static int getPointCount(String stockMarket) {
        if ("6".equals(stockMarket) || "5".equals(stockMarket) || "17".equals(stockMarket)
                || "18".equals(stockMarket) || "21".equals(stockMarket)) {
            // Example: "21" gives 1650, "8" gives 1955, and any other value, including null, gives
            // 1200.
            return 1650;
        } else if ("7".equals(stockMarket)) {
            return 1950;
        } else if ("8".equals(stockMarket)) {
            return 1955;
        }
        return 1200;
    }

    /**
     * 根据市场类型获取市场类型代码
     */
    public static int getMarketTypeCode(String marketType) {
        // Starts at 1, which every unmatched market keeps. For example, "16" gives 11 and "6"
        // gives 31.
        int marketTypeCode = 1;
        if ("14".equals(marketType) || "16".equals(marketType) || "15".equals(marketType)) {
            marketTypeCode = 11;
        } else if ("5".equals(marketType) || "17".equals(marketType) || "18".equals(marketType) || "6".equals(marketType) || "21".equals(marketType)) {
            marketTypeCode = 31;
        } else if ("7".equals(marketType) || "8".equals(marketType)) {
            marketTypeCode = 41;
        } else if ("19".equals(marketType) || "20".equals(marketType))
            marketTypeCode = 21;
        return marketTypeCode;
    }

    /**
     * 获取行情详情页各选项的标题
     */
    public static String[] getTitles(Context context, String stockType, int stockDataTagId, boolean xUSD) {
        // Switching on a String calls hashCode, so a null stockType throws NullPointerException;
        // unknown codes reach the RuntimeException after the switch. xUSD matters only for 1 and
        // 2, and stockDataTagId only for 7.
        switch (stockType) {
            // 沪深股票行情
            case "1":
            case "2":
                return context.getResources().getStringArray(xUSD ? R.array.A_HST_TITLES : R.array.A_TITLES);
            // 沪深指数
            case "3":
            case "4":
                return context.getResources().getStringArray(R.array.A_INDEX_TITLES_WITH_FUTURES);

            // 港股行情
            case "5":
                return context.getResources().getStringArray(R.array.HK_TITLES);
            // 港股指数
            case "6":
                return context.getResources().getStringArray(R.array.HK_INDEX_TITLES);
            // 美股行情
            case "7": {
                // createFragments branches on the same dataTagId == 1 test for market 7, so titles
                // and fragments are chosen by one condition.
                if (stockDataTagId == 1) {
                    return context.getResources().getStringArray(R.array.US_ETF_TITLES);
                } else {
                    return context.getResources().getStringArray(R.array.US_TITLES);
                }
            }
            // 美股指数
            case "8":
                return context.getResources().getStringArray(R.array.US_INDEX_TITLES);
            // 新三板
            case "14":
                return context.getResources().getStringArray(R.array.A_XSB_TITLES);
            case "15":
                return context.getResources().getStringArray(R.array.A_INDEX_TITLES);
            // 港股 ETF
            case "17":
            case "18":
            case "21":
                return context.getResources().getStringArray(R.array.HK_ETF_TITLES);
            // 债券行情
            case "12":
            case "13":
            case "22":
                return context.getResources().getStringArray(R.array.TITLE_BOND);
            // 基金行情
            case "10":
            case "11":
                return context.getResources().getStringArray(R.array.A_TITLE_FUND);
            case "26":
            case "27":
            case "28":
            case "29":
                return context.getResources().getStringArray(R.array.A_TITLE_BLOCK);
        }
        // 没有识别的股票类型直接抛出异常
        throw new RuntimeException("没有规定的股票类型,stockMarket 为" + stockType);
    }

    /**
     * 为每个选项添加对应的fragment
     */
    public static List<BaseFragment> createFragments(String stockMarket, String stockInnercode, String stockName, String stockCode,
                                                     int dataTagId, boolean isShowAnalysis, boolean isShowQuotesDetailsIncomeFragment) {
        // Unknown codes fall to default and yield an empty list, while a null stockMarket throws
        // from the switch.
        List<BaseFragment> fragments = new ArrayList<>();
        switch (stockMarket) {
            case "1":
            case "2": // A 股
                // For 1 and 2 the list has four fragments, or five when isShowAnalysis is true.
                fragments.add(QuotesDetailsFundFragment.newInstance(stockInnercode, stockMarket));
                if (isShowAnalysis)
                    fragments.add(QuotesDetailsAnalyseFragment.newInstance(stockCode, stockInnercode, stockMarket));
                fragments.add(BulletinHomeFragment.newInstance(stockInnercode));
                // Exactly one finance fragment is added either way.
                if (isShowQuotesDetailsIncomeFragment)
                    fragments.add(QuotesDetailsFinanceFragment.newInstance(stockInnercode, stockMarket, stockCode));
                else
                    fragments.add(FinanceReportFragment.FinanceReportFactory.newInstance(stockInnercode, stockMarket, stockCode));
                fragments.add(ProfileHomeFragment.newInstance(stockInnercode, stockName));
                break;
            case "3":
            case "4":
                // 指数行情
                fragments.add(IndexRankFragment.newInstance(1, stockInnercode, stockCode, stockName, stockMarket));
                fragments.add(IndexRankFragment.newInstance(2, stockInnercode, stockCode, stockName, stockMarket));
                fragments.add(IndexRankFragment.newInstance(3, stockInnercode, stockCode, stockName, stockMarket));
                fragments.add(FuturesIndexFragment.newInstance());
                break;
            case "5":// 港股
                // Code 5 builds seven fragments.
                fragments.add(StockUserBottomFragment.newInstance(stockCode, stockInnercode, stockMarket, stockName));
                fragments.add(QuotesDetailsFundFragment.newInstance(stockInnercode, stockMarket));
                fragments.add(QuotesDetailsAnalyseFragment.newInstance(stockCode, stockInnercode, stockMarket));
                fragments.add(NewsFragment.newInstance(17, stockInnercode, stockMarket));
                fragments.add(WarrantHomeFragment.newInstance(stockInnercode, stockName, stockMarket));
                fragments.add(QuotesDetailsFinanceFragment.newInstance(stockInnercode, stockMarket, stockCode));
                fragments.add(QuotesDetailsInfoFragment.newInstance(stockInnercode, stockMarket, stockName, stockCode, 0));
                break;
            case "6":
                fragments.add(StockUserBottomFragment.newInstance(stockCode, stockInnercode, stockMarket, stockName));
                // Code 6 builds three: the bottom fragment and two RankingFragment entries with
                // first argument 0 and second argument 0 and 1.
                fragments.add(RankingFragment.newInstance(0, 0, stockInnercode, stockCode, stockName, stockMarket));
                fragments.add(RankingFragment.newInstance(0, 1, stockInnercode, stockCode, stockName, stockMarket));
                break;
            case "7":
                fragments.add(StockUserBottomFragment.newInstance(stockCode, stockInnercode, stockMarket, stockName));
                fragments.add(QuotesDetailsFundFragment.newInstance(stockInnercode, stockMarket));
                // With dataTagId 1, market 7 gets four fragments, otherwise five; the info
                // fragment receives dataTagId either way.
                if (dataTagId == 1) {
                    fragments.add(RankingFragment.newInstance(2, 1, stockInnercode, stockCode, stockName, stockMarket));
                    fragments.add(QuotesDetailsInfoFragment.newInstance(stockInnercode, stockMarket, stockName, stockCode, dataTagId));
                } else {
                    fragments.add(QuotesDetailsAnalyseFragment.newInstance(stockCode, stockInnercode, stockMarket));
                    fragments.add(QuotesDetailsFinanceFragment.newInstance(stockInnercode, stockMarket, stockCode));
                    fragments.add(QuotesDetailsInfoFragment.newInstance(stockInnercode, stockMarket, stockName, stockCode, dataTagId));
                }
                break;
            case "8":
                fragments.add(StockUserBottomFragment.newInstance(stockCode, stockInnercode, stockMarket, stockName));
                // Code 8 builds the same three-fragment shape as code 6, but with first argument
                // 1.
                fragments.add(RankingFragment.newInstance(1, 0, stockInnercode, stockCode, stockName, stockMarket));
                fragments.add(RankingFragment.newInstance(1, 1, stockInnercode, stockCode, stockName, stockMarket));
                break;
            case "10": // 基金
            case "11":
                fragments.add(FundProfileFragment.newInstance(stockInnercode));
                fragments.add(FundPortfolioFragment.newInstance(stockInnercode));
                break;
            // 新三板行情
            case "14":
                fragments.add(NewsFragment.newInstance(17, stockInnercode, stockMarket));
                fragments.add(BriefFragment.newInstance(stockInnercode));
                break;
            case "17":
            case "18":
            case "21":
                fragments.add(StockUserBottomFragment.newInstance(stockCode, stockInnercode, stockMarket, stockName));
                fragments.add(QuotesDetailsFundFragment.newInstance(stockInnercode, stockMarket));
                fragments.add(NewsFragment.newInstance(17, stockInnercode, stockMarket));
                fragments.add(WarrantHomeFragment.newInstance(stockInnercode, stockName, stockMarket));
                // Each of 17, 18 and 21 gets five fragments; only 21 replaces
                // WarrantsBriefFragment with an info fragment tagged 1.
                if ("21".equals(stockMarket)) {
                    fragments.add(QuotesDetailsInfoFragment.newInstance(stockInnercode, stockMarket, stockName, stockCode, 1));
                } else {
                    fragments.add(WarrantsBriefFragment.newInstance(stockInnercode));
                }
                break;
            case "12":
            case "13":
            case "22":
                fragments.add(BondBriefFragment.newInstance(stockInnercode));
                fragments.add(ProfileStockFragment.newInstance(stockInnercode));
                break;

            case "26":
            case "27":
            case "28":
            case "29":
                // BlockFragment is created through its Kotlin companion object.
                fragments.add(BlockFragment.Companion.newInstance(stockInnercode, stockMarket, stockName, stockCode));
                break;
            default:
                break;
        }
        return fragments;
    }

    /**
     * 格式化百分比文本，正负号和百分号缩小显示
     */
    public static SpannableStringBuilder formatPercent(String value) {
        // Null or empty input gives an empty builder rather than a lone percent sign.
        if (TextUtils.isEmpty(value)) {
            return new SpannableStringBuilder();
        }

        // Guarantees the last character is "%", so len - 1 below always cuts it off; "1.5" becomes
        // "1.5%".
        if (!value.endsWith("%")) {
            value = value + "%";
        }

        int len = value.length();

        // Example: "+1.23%" has length 6 and splits into "+" at 0.65, "1.23" from substring(1, 5)
        // at 1.0, and "%" at 0.65. "-" alone becomes "-%" and yields an empty middle part.
        if (value.startsWith("+") || value.startsWith("-")) {
            return SpanBuilder
                    .append(value.substring(0, 1))
                    .relativeSize(percentTextScale)
                    .append(value.substring(1, len - 1))
                    .relativeSize(1.0f)
                    .append("%")
                    .relativeSize(percentTextScale)
                    .build();
        } else {
            // Unsigned input such as "1.23%" splits into "1.23" at full size and "%" at 0.65.
            return SpanBuilder
                    .append(value.substring(0, len - 1))
                    .relativeSize(1.0f)
                    .append("%")
                    .relativeSize(percentTextScale)
                    .build();
        }
    }

    /**
     * 根据市场类型设置标签文字和背景色
     */
    public static void setMarketTag(String stockMarket, TextView tagView, SystemBasicActivity activity) {
        // Calls equals on stockMarket, so null throws. Unmatched markets become INVISIBLE and keep
        // their layout space, whereas showMarketTag uses GONE. This method also tags 19 and 20 but
        // not 22.
        if (stockMarket.equals("5") || stockMarket.equals("21") || stockMarket.equals("17")
                || stockMarket.equals("18") || stockMarket.equals("6")) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("HK");
            tagView.setBackgroundColor(activity.getResColor(R.color.color_hk));
        } else if (stockMarket.equals("7") || stockMarket.equals("8")) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("US");
            tagView.setBackgroundColor(activity.getResColor(R.color.color_us));
        } else if (stockMarket.equals("14")) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("三板");
            tagView.setBackgroundColor(activity.getResColor(R.color.color_xsb));
        } else if (stockMarket.equals("12") || stockMarket.equals("13")) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("债券");
            tagView.setBackgroundColor(activity.getResColor(R.color.color_bond));
        } else if (stockMarket.equals("19") || stockMarket.equals("20")) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("基金");
            tagView.setBackgroundColor(activity.getResColor(R.color.color_fund));
        } else if (stockMarket.equals("100")) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("组合");
            tagView.setBackgroundColor(activity.getResColor(R.color.color_hgt));
        } else {
            tagView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据市场类型设置圆角标签
     *
     * @return 标签是否显示
     */
    public static boolean showMarketTag(String stockMarket, TextView tagText, View tagView, SystemBasicActivity activity) {
        // The background must be a GradientDrawable or the cast throws ClassCastException. mutate
        // gives this view its own drawable state, so color changes do not reach other views
        // sharing the drawable. The radius is in pixels.
        GradientDrawable background = (GradientDrawable) tagView.getBackground().mutate();
        background.setCornerRadius(2.0f);
        if (stockMarket.equals("5") || stockMarket.equals("21") || stockMarket.equals("17")
                || stockMarket.equals("18") || stockMarket.equals("6")) {
            tagView.setVisibility(View.VISIBLE);
            tagText.setText("HK");
            background.setColor(activity.getResColor(R.color.color_hk));
            return true;
        } else if (stockMarket.equals("7") || stockMarket.equals("8")) {
            tagView.setVisibility(View.VISIBLE);
            tagText.setText("US");
            background.setColor(activity.getResColor(R.color.color_us));
            return true;
        } else if (stockMarket.equals("14")) {
            tagView.setVisibility(View.VISIBLE);
            tagText.setText("三板");
            background.setColor(activity.getResColor(R.color.color_xsb));
            return true;
        } else if (stockMarket.equals("12") || stockMarket.equals("13") || stockMarket.equals("22")) {
            tagView.setVisibility(View.VISIBLE);
            tagText.setText("债券");
            background.setColor(activity.getResColor(R.color.color_bond));
            return true;
        } else if (stockMarket.equals("100")) {
            tagView.setVisibility(View.VISIBLE);
            tagText.setText("组合");
            // Only this branch sets a text color and a stroke; the other branches leave any color
            // and stroke set earlier on the same views.
            tagText.setTextColor(ContextCompat.getColor(activity, R.color.NC15));
            background.setStroke(1, ContextCompat.getColor(activity, R.color.NC15));
            background.setColor(activity.getResColor(R.color.color_group));
            return true;
        }
        // Unmatched markets, including 19 and 20, end here, and the false result tells callers the
        // tag is hidden.
        tagView.setVisibility(View.GONE);
        return false;
    }

    /**
     * 适应性设置控件文字大小（默认 15 个字符）
     */
    public static void setAdaptiveText(String defaultValue, TextView textView) {

        if (defaultValue == null) {
            return;
        }

        // Text longer than 15 characters is shrunk by setAdaptiveTextWithLimit.
        final int LIMIT = 15;

        setAdaptiveTextWithLimit(defaultValue, textView, LIMIT);
    }

    /**
     * 适应性设置控件文字大小（可以设置阈值）
     *
     * @param limit        控件文字长度阈值
     */
    public static void setAdaptiveTextWithLimit(String defaultValue, TextView textView, int limit) {
        if (defaultValue == null) {
            return;
        }
        // Example with limit 15: a 16-character text is shown at 10sp and a 15-character one at
        // 15sp. The size is set before the text.
        if (defaultValue.length() > limit) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        textView.setText(defaultValue);
    }

    public static void openRankingStockDetail(StockRankingData.Stock stockData) {
        String stockinnercode = stockData.getInnercode();
        String stockcode = stockData.getStockcode();
        String stockname = stockData.getStockname();
        String stockmarket = stockData.getMarket();
        String seltype = stockData.getSeltype();
        String selid = stockData.getSelid();

        // The market string is converted to its numeric type code before navigation; seltype and
        // selid are passed through unchanged.
        int stockTypeCode = getStockTypeCode(stockmarket);

        AppNavigator.openFundOrStockSelection(stockTypeCode, stockinnercode, stockcode, stockname, stockmarket, seltype,selid);
    }

    /**
     * 打开 指定股票的详情界面
     */
    public static void openStockQuote(StockDataContext stockDataContext) {
        String innerCode = stockDataContext.getInnerCode();
        // The fund code getter supplies the code passed to both navigators.
        String code = stockDataContext.getFundCode();
        String name = stockDataContext.getStockName();
        String stockMarket = stockDataContext.getStockMarket();
        stockDataContext.getFid();
        String tradestatus = stockDataContext.getBeforetradingstatus();
        // Group market 100 is checked first. Futures codes come next and pass trade status "1"
        // instead of the context's value, with getStockTypeCode giving 5 for them.
        if (isGroupMarket(stockMarket)) {
            //组合类型
            FundNavigator.openGroupActivity(innerCode, code, name, stockMarket);
        } else if (isFutureType(stockDataContext.getStockMarket())) {
            // no futures detail screen in this version: the quote detail page shows it
            AppNavigator.openStockByMarket(getStockTypeCode(stockMarket), innerCode, code, name, stockMarket, "1");
        } else {
            //股票
            int stockTypeCode = getStockTypeCode(stockMarket);
            AppNavigator.openStockByMarket(stockTypeCode, innerCode, code, name, stockMarket, tradestatus);
        }
    }

    // Other names callers use for the checks above.

    /** Text quoted into a reply, set by the page that quotes. */
    public static String quoteText = "";

    /**
     * getMarketType, getStockType and getStockRequestType all return the same getStockTypeCode
     * result; for example, 7 for market 5.
     */
    public static int getMarketType(String stockMarket) {
        return getStockTypeCode(stockMarket);
    }

    public static int getStockType(String stockMarket) {
        return getStockTypeCode(stockMarket);
    }

    public static int getStockRequestType(String stockMarket) {
        return getStockTypeCode(stockMarket);
    }

    public static boolean isHkMarket(String stockMarket) {
        // Code 6 is false here, although getMarketId returns 1 for it.
        return isHkOrEtfType(stockMarket);
    }

    public static boolean isUsMarket(String stockMarket) {
        return isUsType(stockMarket);
    }

    public static boolean isAShareMarket(String stockMarket) {
        // Accepts 1, 2, 10 and 11; the last two are also the codes isFundType accepts.
        return isShOrSzType(stockMarket);
    }

    public static boolean isExternalMarket(String stockMarket) {
        return isOverseasType(stockMarket);
    }

    public static boolean isHkOrFutures(String stockMarket) {
        // True for 5, 17, 18, 21 and 26 to 29.
        return isHkOrEtfType(stockMarket) || isFutureType(stockMarket);
    }

    /** Market 16 is a plate (sector). */
    public static boolean isPlateMarket(String stockMarket) {
        // getMarketId groups 16 with 14 and 15 under 4, and getMarketTypeCode gives it 11.
        return "16".equals(stockMarket);
    }

    /** Whether the quote socket pushes prices of this market. */
    public static boolean isPushSupported(String stockMarket) {
        return isSupportedPriceType(stockMarket);
    }

    public static void setStockName(String name, TextView textView) {
        // A null name returns without touching the view; otherwise names over 15 characters drop
        // to 10sp.
        setAdaptiveText(name, textView);
    }
}
