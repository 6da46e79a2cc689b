/*
 * Turns raw quote data into display text, colours and styled text. Percent values scaled by 1000,
 * counts, numeric strings and compact timestamps ("yyyyMMddHHmm…") become percent, 万/亿, price and
 * date strings. Colour methods map a value's sign or its text to a colour int or a colour
 * resource. Span builders resize, colour or make clickable the first match, or every match, of a
 * substring. All members are static. Many later methods only forward to an earlier one under
 * another name, so changing a base method changes every alias. Colours that depend on
 * MyApplication.SKIN_MODE read it on each call, so they follow the current skin.
 */
package app.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.WebPageLauncher;

import androidx.core.content.ContextCompat;

import util3.StringUtils2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteFormatter { // 行情格式化

    public static final int[] shadeTable = {1459569226, 1442792010, 1157579338, 872366666, 587153994, 301941322};
    public static final int[] shadeTableAlt = {1447398645, 1430621429, 1145408757, 860196085, 574983413, 289770741};

    public static final int[] shadeTableLarge = {
        1458330200, 1441552984, 1424775768, 1407998552, 1391221336, 1374444120, 1357666904, 1240226392, 1223449176,
        1206671960, 1189894744, 1173117528, 1156340312, 1139563096, 1122785880, 1106008664, 1089231448, 971790936, 955013720,
        938236504, 921459288, 904682072, 887904856, 871127640, 854350424, 837573208, 820795992, 703355480, 686578264,
        669801048, 653023832, 636246616, 619469400, 602692184, 585914968, 569137752, 552360536, 434920024, 418142808,
        401365592, 384588376, 367811160, 351033944, 334256728, 317479512, 300702296};
            /**
             * One Paint shared by every measureTextWidth call. Each call sets the text size before
             * measuring, so a result depends only on its own arguments.
             */
            private static Paint measurePaint = new Paint();
    public static int shortLimit = 5;
    public static int longLimit = 20;

    // 数值为百分比乘以1000
    private static String formatPermille(long permille, boolean forceShowPositive) {
        // The input counts thousandths of a percent, so 12345 means 12.345%. nInt is the whole
        // percent (12). nFloat is the hundredths (1234 - 1200 = 34), and remainder is the dropped
        // third digit (5).
        int nInt = (int) (Math.abs(permille) / 1000);
        int nFloat = (int) (Math.abs(permille) / 10 - nInt * 1000 / 10);
        int remainder = (int) Math.abs(permille) % 10;
        StringBuffer resultString = new StringBuffer(10);
        // The sign is chosen from the unrounded input, so -4 prints "-0.00%". Zero never gets a
        // sign, and a positive value gets "+" only when forceShowPositive is set.
        if (permille < 0) {
            resultString.append("-");
        } else if (permille > 0 && forceShowPositive) {
            resultString.append("+");
        }
        // Rounds half up on the dropped digit. For 12345 this gives nFloat 35 and the text
        // "12.35%".
        if (remainder >= 5) {
            nFloat++;
        }
        // A round-up can carry into the whole part. For 12995, nFloat 99 plus one makes 100, so
        // the text becomes "13.00%" instead of "12.100%".
        if (nFloat >= 100) {
            nInt++;
            resultString.append(nInt);
            resultString.append(".");
            resultString.append("00");
        } else {
            resultString.append(nInt);
            resultString.append(".");
            // Pads the hundredths to two digits, so 5 prints as "05".
            if (nFloat < 10) {
                resultString.append('0');
            }
            resultString.append(nFloat);
        }
        resultString.append("%");
        String strValue = resultString.toString();
        return strValue;
    }

    public static String formatPercentUnits(long permille) {
        return formatPermille(permille, false);
    }

    public static String formatPercentWithSign(long permille, boolean forceSignPrefix) {
        return formatPermille(permille, forceSignPrefix);
    }

    public static String formatTwoDecimals(float value) { // 保留2位小数
        DecimalFormat df = new DecimalFormat("0.00");
        String result = df.format(value);
        return result;
    }

    /**
     * Splits permille at 10^decimals and prints the two parts around a dot. For example, 12345
     * with 2 gives "123.45", and -5 with 2 gives "-0.05". A decimals of 0 returns the number
     * unchanged.
     */
    public static String formatFixedDecimals(long permille, int decimals) { // 固定小数
        if (decimals == 0) {
            return Long.toString(permille);
        }
        // A negative decimals is clamped to 0, which then still appends a dot and "0". For
        // example, 123 with -1 gives "123.0".
        if (decimals < 0) {
            decimals = 0;
        }
        StringBuffer value = new StringBuffer();
        int scale = 1;
        for (int i = 0; i < decimals; i++) {
            scale = scale * 10;
        }
        if (permille >= 0) {
            value.append(permille / scale);
            value.append(".");
        } else {
            permille = -permille;
            value.append("-");
            value.append(permille / scale);
            value.append(".");
        }
        StringBuffer floatpart = new StringBuffer();
        int floatscale = 1;
        for (int i = 0; i < decimals; i++) {
            floatscale = floatscale * 10;
        }
        floatpart.append(permille % floatscale);

        // Left-pads the fractional digits to the requested width. With decimals 3, remainder 7
        // becomes "007".
        while (floatpart.length() < decimals) {
            floatpart.insert(0, '0');
        }
        value.append(floatpart.toString());
        return value.toString();
    }

    /**
     * Returns 1 when the last decimal digit is 5 or more, else 0. Negative inputs give a negative
     * digit and so return 0. formatLargeNumber passes the digit just below the two it keeps.
     */
    public static int roundUpFlag(long number) {
        int onebit = (int) number % 10;
        return onebit >= 5 ? 1 : 0;
    }

    /**
     * Shortens a count to at most two decimals of 万 (10^4) or 亿 (10^8). Values below 10000,
     * negatives included, are printed whole.
     */
    public static String formatLargeNumber(long val) {
        String wanOrYi = "";
        long intpart = 0;
        long decimalpart = 0;
        if (val >= 100000000L) { // 亿
            wanOrYi = "亿";
            intpart = val / 100000000L;
            // Takes the two digits below the 亿 unit and adds a half-up round from the next digit.
            // For 123456789: intpart 1, 123 % 100 = 23, and 1234 ends in 4, so no round-up, giving
            // "1.23亿".
            decimalpart = val / 1000000 % 100L + roundUpFlag(val / 100000);
        } else if (val >= 10000L) { // 万
            wanOrYi = "万";
            intpart = val / 10000L;
            // The same as the 亿 case with the 万 unit. For 10050: intpart 1, 100 % 100 = 0, and
            // 1005 ends in 5, so decimalpart 1 and the text is "1.01万".
            decimalpart = val / 100 % 100L + roundUpFlag(val / 10);
        } else {
            intpart = val;
            decimalpart = 0L;
        }
        StringBuffer value = new StringBuffer(32);
        // Rounding can push the decimals to 100. For 1999500000, 99 + 1 becomes 100, which carries
        // to give "20亿".
        if (decimalpart >= 100L) {
            intpart = intpart + 1;
            decimalpart = 0L;
        }
        value.append(intpart);
        // Decimals are shown only when the whole part is below 100 and not zero. So 1234567 prints
        // "123万", and an exact 20000 prints "2万".
        if (intpart < 100L) {
            if (decimalpart > 0L) {
                value.append('.');
                value.append(decimalpart < 10L ? "0" : "");
                value.append(decimalpart);
            }
        }
        if (!wanOrYi.equals(""))
        {
            value.append(wanOrYi);
        }
        return value.toString();
    }

    /**
     * Reformats a compact timestamp string. Twelve or more characters give "yyyy-MM-dd HH:mm", and
     * anything after the first 12 is ignored. Eight to eleven give "yyyy-MM-dd", and shorter input
     * gives "". For example, "20150202123400" becomes "2015-02-02 12:34".
     */
    public static String formatDateTime(String strRTTime) {
        if (StringUtils2.isEmpty(strRTTime)) {
            return "";
        }
        StringBuffer keyBuffer = new StringBuffer(16);
        if (strRTTime.length() >= 12) {
            keyBuffer.append(strRTTime.substring(0, 4));
            keyBuffer.append("-");
            keyBuffer.append(strRTTime.substring(4, 6));
            keyBuffer.append("-");
            keyBuffer.append(strRTTime.substring(6, 8));
            keyBuffer.append(" ");
            keyBuffer.append(strRTTime.substring(8, 10));
            keyBuffer.append(":");
            keyBuffer.append(strRTTime.substring(10, 12));
        } else if (strRTTime.length() >= 8 && strRTTime.length() < 12) {
            keyBuffer.append(strRTTime.substring(0, 4));
            keyBuffer.append("-");
            keyBuffer.append(strRTTime.substring(4, 6));
            keyBuffer.append("-");
            keyBuffer.append(strRTTime.substring(6, 8));
        }
        return keyBuffer.toString().trim();
    }

    /**
     * Prints a count in 万 or 亿 with up to two decimals, rounded half up by divideScaled. The
     * result goes through double-to-string, so trailing zeros drop: 15000 gives "1.5万" and 10001
     * gives "1.0万". Exact multiples return a whole number, for example 30000 gives "3万".
     */
    public static String formatCountWan(long val) {
        double dbl = val;
        String wanOrYi = "";
        if (dbl <= 9999) {
            return "" + (int) dbl;

        } else if (dbl >= 10000 && dbl < 100000000) {
            wanOrYi = "万";
            if (dbl % 10000 == 0) {
                return (int) dbl / 10000 + wanOrYi;
            }
            dbl = divideScaled(dbl, 10000, 2);
        } else if (dbl >= 100000000) {
            wanOrYi = "亿";
            if (dbl % 100000000 == 0) {
                return (long) dbl / 100000000 + wanOrYi;
            }
            dbl = divideScaled(dbl, 100000000, 2);
        }
        return "" + dbl + wanOrYi;
    }

    /**
     * Same output as formatCountWan, but the exact-multiple test uses % on the long. Longs above
     * 2^53 lose precision as doubles, and this test does not depend on that conversion.
     */
    public static String formatCountWanExact(long val) {
        double dbl = val;
        String wanOrYi = "";
        if (dbl <= 9999) {
            return "" + (int) dbl;

        } else if (dbl >= 10000 && dbl < 100000000) {
            long reminder = val % 10000;
            wanOrYi = "万";
            if (reminder == 0) {
                return (int) dbl / 10000 + wanOrYi;
            }
            dbl = divideScaled(dbl, 10000, 2);
        } else if (dbl >= 100000000) {
            long reminder = val % 100000000;
            wanOrYi = "亿";
            if (reminder == 0) {
                return (long) dbl / 100000000 + wanOrYi;
            }
            dbl = divideScaled(dbl, 100000000, 2);
        }
        return "" + dbl + wanOrYi;
    }

    /**
     * Parses a decimal string into a long scaled by the product type. HK or bond types scale by
     * 1000, fund trade types by 10000, and all others by 100, each with Math.round. For example,
     * "1.5" becomes 150, or 1500 for an HK type. Empty or unparsable text gives -1.
     */
    public static long toScaledLong(String value, String productType) {
        if (StringUtils2.isEmpty(value)) {
            return -1;
        }
        long result = -1;
        try {
            double d = Double.valueOf(value);
            // The HK/bond check comes first, so a type that also passes isFundTradeType still gets
            // 3 decimals.
            if (MarketTypeHelper.isHkOrBondType(productType)) // 3位小数
            {
                result = Math.round(d * 1000);
            } else if (MarketTypeHelper.isFundTradeType(productType)) // 4位小数
            {
                result = Math.round(d * 10000);
            } else {
                result = Math.round(d * 100);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Empty input gives "--". With ifRedSign, a leading sign is dropped and "%" appended: "+1.23"
     * gives "1.23%" and "-0.5" gives "0.5%". Without it, the text keeps its sign and gains "%"
     * only if it has none.
     */
    public static String formatPercent(String percent, boolean ifRedSign) {
        if (StringUtils2.isEmpty(percent)) {
            return "--";
        }

        if (ifRedSign) {
            if (percent.startsWith("+")) {
                return percent.substring(1) + "%";
            } else if (percent.startsWith("-")) {
                percent = percent.substring(1) + "%";
                return percent;
            }
        }

        if (percent != null && percent.contains("%")) {
            return percent;
        } else {
            return percent + "%";
        }
    }

    public static int getPercentColor(String percent) {
        if (StringUtils2.isEmpty(percent)) {
            return Color.BLACK;
        }

        // The all-zero pattern is tested first, so "0.00%" gets black rather than the positive
        // colour. A number with an optional leading "+" and optional "%" then gets -48566, and a
        // "-" number gets -16733893. Any other text, such as "abc" or "--", falls through to
        // black.
        if (StringUtils2.matchesRegex(percent, "^0[0.%]*$")) {
            return Color.BLACK;
        } else if (StringUtils2.matchesRegex(percent, "^\\+?\\d+\\.?\\d*%?$")) {
            return -48566;
        } else if (StringUtils2.matchesRegex(percent, "^-\\d+\\.?\\d*%?$")) {
            return -16733893;
        } else if (percent.contains("停牌")) {
            return Color.BLACK;
        } else if (percent.contains("--")) {
            return Color.BLACK;
        }

        return Color.BLACK;
    }

    /**
     * Builds a short date label, choosing the format by scheme and by how much of the date matches
     * baseYearString. Input shorter than 12 characters, or an unknown scheme, gives "".
     */
    public static String formatDateSmart(String dateString, int scheme, String splitter, String baseYearString) {
        // 20150202123400

        if (StringUtils2.isEmpty(dateString)) {
            return "";
        }

        StringBuffer ret = new StringBuffer();
        if (dateString.length() >= 12) {
            switch (scheme) {
                // Scheme 0: in the base year, "MM<splitter>dd", otherwise "yyyy<splitter>MM". With
                // base "2015…" and splitter "-", "20150202123400" gives "02-02". With base "2014…"
                // it gives "2015-02".
                case 0:
                    if (samePrefix(dateString, baseYearString, 4)) {
                        ret.append(dateString.substring(4, 6));
                        ret.append(splitter);
                        ret.append(dateString.substring(6, 8));
                    } else {
                        ret.append(dateString.substring(0, 4));
                        ret.append(splitter);
                        ret.append(dateString.substring(4, 6));
                    }
                    break;
                // Scheme 1: in the base year only "MM", otherwise "yyyy<splitter>MM".
                case 1:
                    if (samePrefix(dateString, baseYearString, 4)) {
                        ret.append(dateString.substring(4, 6));
                    } else {
                        ret.append(dateString.substring(0, 4));
                        ret.append(splitter);
                        ret.append(dateString.substring(4, 6));
                    }
                    break;
                // Scheme 2 compares eight characters, so the base string must hold the full
                // yyyyMMdd. On the same day it prints "HH:mm", otherwise "MM<splitter>dd HH:mm". A
                // base shorter than 8 characters always gives the long form.
                case 2:
                    if (samePrefix(dateString, baseYearString, 8)) {
                        ret.append(dateString.substring(8, 10));
                        ret.append(":");
                        ret.append(dateString.substring(10, 12));
                    } else {
                        ret.append(dateString.substring(4, 6));
                        ret.append(splitter);
                        ret.append(dateString.substring(6, 8));
                        ret.append(" ");
                        ret.append(dateString.substring(8, 10));
                        ret.append(":");
                        ret.append(dateString.substring(10, 12));
                    }
                    break;
                // Scheme 3 always prints just "HH:mm" and ignores baseYearString.
                case 3:
                    ret.append(dateString.substring(8, 10));
                    ret.append(":");
                    ret.append(dateString.substring(10, 12));
                    break;
            }
        }
        return ret.toString().trim();
    }

    /**
     * Schemes 0 and 1 give "yyyy<s>MM<s>dd", and schemes 2 and 3 give "MM<s>dd HH:mm". For
     * example, "20150202123400" with scheme 2 and "/" gives "02/02 12:34". Input shorter than 12
     * characters gives "".
     */
    public static String formatDateWithSeparator(String dateString, int scheme, String splitter) {
        if (StringUtils2.isEmpty(dateString)) {
            return "";
        }

        StringBuffer result = new StringBuffer();
        if (dateString.length() >= 12) {
            switch (scheme) {
                case 0:
                case 1:
                    result.append(dateString.substring(0, 4));
                    result.append(splitter);
                    result.append(dateString.substring(4, 6));
                    result.append(splitter);
                    result.append(dateString.substring(6, 8));
                    break;
                case 2:
                case 3:
                    result.append(dateString.substring(4, 6));
                    result.append(splitter);
                    result.append(dateString.substring(6, 8));
                    result.append(" ");
                    result.append(dateString.substring(8, 10));
                    result.append(":");
                    result.append(dateString.substring(10, 12));
                    break;
            }
        }
        return result.toString().trim();
    }

    /**
     * Returns false when either string is null or shorter than len. Otherwise it compares the
     * first len characters, so "20150301" and "20151231" match at len 4 but not at len 8.
     */
    private static boolean samePrefix(String str1, String str2, int len) {
        if (str1 == null || str2 == null) {
            return false;
        }

        if (str1.length() >= len && str2.length() >= len) {
            String cs1 = str1.substring(0, len);
            String cs2 = str2.substring(0, len);
            if (cs1.equals(cs2)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scheme 0 gives "yyyy-MM-dd", schemes 1 and 2 both give "HH:mm", and scheme 3 gives "MM/dd".
     * Any other scheme, or input shorter than 12 characters, gives "".
     */
    public static String formatDatePart(String dateString, int scheme) {
        if (StringUtils2.isEmpty(dateString)) {
            return "";
        }

        StringBuffer ret = new StringBuffer(16);
        if (dateString.length() >= 12) {
            if (scheme == 0) {
                ret.append(dateString.substring(0, 4));
                ret.append("-");
                ret.append(dateString.substring(4, 6));
                ret.append("-");
                ret.append(dateString.substring(6, 8));
            } else if (scheme == 1) {
                ret.append(dateString.substring(8, 10));
                ret.append(":");
                ret.append(dateString.substring(10, 12));
            } else if (scheme == 2) {
                ret.append(dateString.substring(8, 10));
                ret.append(":");
                ret.append(dateString.substring(10, 12));
            } else if (scheme == 3) {
                ret.append(dateString.substring(4, 6));
                ret.append("/");
                ret.append(dateString.substring(6, 8));
            }
        }
        return ret.toString().trim();
    }

    /**
     * Parses the number, with a trailing "%" removed, and colours it by sign through
     * getColorByValue. Empty or unparsable text counts as 0 and gets -10065793.
     */
    public static int getPercentSignColor(String percent) {
        if (StringUtils2.isEmpty(percent)) {
            return QuoteFormatter.getColorByInt(0);
        }
        if (percent.endsWith("%")) {
            percent = percent.replace("%", "");
        }

        double value = 0;
        try {
            value = Double.parseDouble(percent);
        } catch (Exception ex) {
        }
        return getColorByValue(value);
    }

    /** getPercentSignColor under the name the fund screens use: zero or empty gets the neutral colour. */
    public static int getZeroAwareColor(String value) {
        return getPercentSignColor(value);
    }

    /**
     * Uses the same parsing as getPercentSignColor. "12.5%" gives 12.5. Empty or unparsable text
     * gives 0, which the caller cannot tell apart from a real zero.
     */
    public static double parsePercent(String percent) {
        if (StringUtils2.isEmpty(percent)) {
            return 0;
        }
        if (percent.endsWith("%")) {
            percent = percent.replace("%", "");
        }

        double value = 0;
        try {
            value = Double.parseDouble(percent);
        } catch (Exception ex) {
        }
        return value;
    }

    /**
     * Removes every "%", drops a leading "+", then appends a single "%". For example, "+1.2%"
     * gives "1.2%" and "-1.2" gives "-1.2%".
     */
    public static String toPercentText(String percent) {
        if (StringUtils2.isEmpty(percent)) {
            return "--";
        }
        String result = percent.replace("%", "");
        if (result.startsWith("+")) {
            result = result.substring(1) + "%";
        } else if (result.startsWith("-")) {
            result = result + "%";
        } else {
            result = result + "%";
        }

        return result;
    }

    /**
     * Sign-to-colour mapping used across the class: -48566 for positive, -16733893 for negative,
     * -10065793 for zero. NaN compares false both ways and so gets the zero colour.
     */
    public static int getColorByValue(double value) {
        if (value > 0) {
            return -48566;
        } else if (value < 0) {
            return -16733893;
        }
        return -10065793;
    }

    public static int getColorByInt(int value) {
        if (value > 0) {
            return -48566;
        } else if (value < 0) {
            return -16733893;
        }
        return -10065793;
    }

    public static int getColorByText(String value) {
        if (StringUtils2.isEmpty(value)) {
            return -10065793;
        }
        if (value.startsWith("+")) {
            return -48566;
        } else if (value.startsWith("--")) {
            return -10065793;

        } else if (value.startsWith("-")) {
            return -16733893;
        } else if (value.contains("停牌")) {
            return -7759963;
        }

        return -10065793;
    }

    public static int getSignColor(int value) {
        if (value > 0) {
            return -48566;
        } else if (value < 0) {
            return -16733893;
        }
        return -10065793;
    }

    /**
     * Like getSignColor, except that zero returns -1 while SKIN_MODE is 1.
     */
    public static int getSignColorSkin(int value) {
        if (value > 0) {
            return -48566;
        } else if (value < 0) {
            return -16733893;
        }
        return MyApplication.SKIN_MODE == 1 ? -1 : -10065793;
    }

    public static int getDefaultTextColor() {
        // Reads the colour from the application instance, so it follows the app's current
        // resources.
        return ContextCompat.getColor(MyApplication.getInstance(), R.color.C13);
    }

    public static int getSecondaryTextColor() {
        if (MyApplication.SKIN_MODE == 1) {
            return ContextCompat.getColor(MyApplication.getInstance(), R.color.C3_skin_night);
        }
        return ContextCompat.getColor(MyApplication.getInstance(), R.color.C3);
    }

    public static int getNightTextColor() {
        return ContextCompat.getColor(MyApplication.getInstance(), R.color.C3_skin_night);
    }

    public static int getTertiaryTextColor() {
        if (MyApplication.SKIN_MODE == 1) {
            return ContextCompat.getColor(MyApplication.getInstance(), R.color.C13_night);
        }
        return ContextCompat.getColor(MyApplication.getInstance(), R.color.C13);
    }

    public static int getResColor(int resId) {
        return ContextCompat.getColor(MyApplication.getInstance(), resId);
    }

    /**
     * The branch order matters: "+" is tested before "--", and "--" before "-", so a bare "--"
     * gets the neutral -10065793 and not the negative colour. Suspended-trading text "停牌" gets
     * -7759963 in every skin. Only empty or unmatched text follows SKIN_MODE.
     */
    public static int getChangeColorSkin(String change) {
        if (StringUtils2.isEmpty(change)) {
            return MyApplication.SKIN_MODE == 1 ? -1 : -10065793;
        }
        if (change.startsWith("+")) {
            return -48566;
        } else if (change.startsWith("--")) {
            return -10065793;
        } else if (change.startsWith("-")) {
            return -16733893;
        } else if (change.contains("停牌")) {
            int skin = MyApplication.instance.SKIN_MODE;
            return -7759963;
        }

        return MyApplication.SKIN_MODE == 1 ? -1 : -10065793;
    }

    /**
     * Only a leading sign picks a colour. Unsigned numbers such as "1.2" get the same skin-aware
     * neutral as empty text and "--".
     */
    public static int getChangeTextColor(String change) {
        if (StringUtils2.isEmpty(change) || "--".equals(change)) {
            return MyApplication.SKIN_MODE == 1 ? -1 : -10065793;
        }
        if (change.startsWith("-")) {
            return -16733893;
        } else if (change.startsWith("+")) {
            return -48566;
        }
        return MyApplication.SKIN_MODE == 1 ? -1 : -10065793;
    }

    // 返回涨跌对应的颜色资源
    public static int getChangeColorRes(String change) {
        if (StringUtils2.isEmpty(change)) {
            return R.color.C_stock_level_day;
        }
        if ("0".equals(change) || "0%".equals(change) || "0.00".equals(change) || "0.00%".equals(change)) {
            return R.color.C_stock_level_day;
        }
        if (change.startsWith("-")) {
            return R.color.C_stock_down;
        }
        return R.color.C_stock_rise;
    }

    /**
     * Only the six listed spellings count as zero. "0.0" is not one of them, so it takes the
     * unsigned branch and gets the positive colour -48566. "--" is matched before the "-" test, so
     * it stays neutral.
     */
    public static int getChangeColor(String change) {
        if (StringUtils2.isEmpty(change)) {
            return -10065793;
        }
        if (!"0".equals(change) && !"0%".equals(change) && !"0.00".equals(change) && !"0.00%".equals(change)
                && !"0.000%".equals(change) && !"0.0000%".equals(change)) {
            if (change.startsWith("+")) {
                return -48566;
            } else if ("--".equals(change)) {
                return -10065793;
            } else if (change.startsWith("-")) {
                return -16733893;
            }
            return -48566;
        }
        return -10065793;
    }

    /**
     * Adds "+" unless the text is already signed or is exactly "0" or "0.00". So "1.5" gives
     * "+1.5", "0.0" gives "+0.0", and "--" is unchanged because it starts with "-".
     */
    public static String withSignPrefix(String val) {
        if (StringUtils2.isEmpty(val)) {
            return "--";
        }
        if (val.startsWith("+")) {
            return val;
        } else if (val.startsWith("-")) {
            return val;
        }
        if (!"0".equals(val) && !"0.00".equals(val)) {

            return "+" + val;
        }

        return val;
    }

    /**
     * Removes one leading sign. "--" is checked first because removing its first character would
     * leave "-".
     */
    public static String stripSign(String value) {
        if (StringUtils2.isEmpty(value)) {
            return "--";
        }
        if ("--".equals(value)) {
            return "--";
        }
        if (value.startsWith("+")) {

            return value.substring(1);
        } else if (value.startsWith("-")) {

            return value.substring(1);
        }
        return value;
    }

    /**
     * Unlike stripSign, "--" gets no special case, so it comes back as "-". Empty input returns
     * defaultValue.
     */
    public static String stripSignOrDefault(String value, String defaultValue) {
        if (StringUtils2.isEmpty(value)) {
            return defaultValue;
        }
        if (value.startsWith("+")) {

            return value.substring(1);
        } else if (value.startsWith("-")) {

            return value.substring(1);
        }
        return value;
    }

    public static String stripPlusSign(String value) {
        if (StringUtils2.isEmpty(value)) {
            return "--";
        }
        if (value.startsWith("+")) {

            return value.substring(1);
        }
        return value;
    }

    public static String nullToDash(String value) {
        if (StringUtils2.isEmpty(value)) {
            return "--";
        }
        return value;
    }

    /**
     * Keeps a leading "-" and removes only a leading "+". Empty text becomes "--".
     */
    public static String stripPlusOnly(String value) {
        if (StringUtils2.isEmpty(value)) {
            return "--";
        }
        if ("--".equals(value)) {
            return "--";
        }
        if (value.startsWith("+")) {

            return value.substring(1);
        } else if (value.startsWith("-")) {
            return value;
        }
        return value;
    }

    public static String stripPlusSignOrDefault(String value, String defaultValue) {
        if (StringUtils2.isEmpty(value)) {
            return defaultValue;
        }
        if (value.startsWith("+")) {

            return value.substring(1);
        }
        return value;
    }

    /**
     * Compares two prices after StringUtils2.toIntText converts each to integer text. A rise
     * returns BG_1, a fall BG_2, and equal, empty or unparsable input returns 0. Only
     * NumberFormatException is caught here.
     */
    public static int compareIntColor(String now, String prePrice) {
        int BG_1 = 857914225;
        int BG_2 = 872366666;

        try {
            if (StringUtils2.isEmpty(now) || StringUtils2.isEmpty(prePrice)) {
                return 0;
            }
            String nowStr = StringUtils2.toIntText(now);
            String preNowstr = StringUtils2.toIntText(prePrice);

            int noww = Integer.parseInt(nowStr);
            int prew = Integer.parseInt(preNowstr);
            if (prew < noww) {
                return BG_1;
            } else if (prew > noww) {
                return BG_2;
            } else {
                return 0;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A null or unparsable string makes parseDouble throw, which is swallowed, so the value stays
     * 0 and gets the zero colour.
     */
    public static int parseSignColor(String numText) {
        double value = 0;
        try {
            value = Double.parseDouble(numText);
        } catch (Exception e) {

        }
        return getColorByValue(value);
    }

    public static void drawTextIfPresent(String text, float x, float y, Paint paint, Canvas canvas) {
        if (text != null && !"".equals(text)) {
            canvas.drawText(text, x, y, paint);
        }
    }

    /**
     * Index 0 maps to 0 and indexes 1 to 11 map to 1. Every other value, negative or 12 and up, is
     * returned unchanged, so 12 gives 12.
     */
    public static int mapIndexToType(int index) {
        switch (index) {
            case 0:
                return 0;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return 1;
        }
        return index;
    }

    /**
     * A leading "-" is tested before the units, so any negative is -16733893. For values ending in
     * 万, 亿 or %, the last character is removed and only "0" or "0.00" counts as zero, so "0.0万"
     * gets -48566. "未开盘" and plain zeros get the zero colour, and all other text gets -48566.
     */
    public static int getVolumeColor(String volume) {
        String result = "";
        if (StringUtils2.isEmpty(volume) || "--".equals(volume)) {
            return QuoteFormatter.getColorByInt(0);
        }
        if (volume.startsWith("-")) {
            return -16733893;
        }
        if (volume.endsWith("万") || volume.endsWith("亿") || volume.endsWith("%")) {
            result = volume.substring(0, volume.length() - 1);
            if (result.equals("0") || result.equals("0.00")) {
                return QuoteFormatter.getColorByInt(0);
            }
            return -48566;
        } else if (volume.equals("0") || volume.equals("0.00") || "未开盘".equals(volume)) {
            return QuoteFormatter.getColorByInt(0);
        }

        return -48566;
    }

    /**
     * Builds each BigDecimal from Double.toString, so the division uses the short decimal a double
     * prints as, not its full binary value. It rounds half up to scale places: 12345 / 10000 gives
     * 1.23, and 12355 / 10000 gives 1.24.
     */
    private static double divideScaled(double dividend, double divisor, int scale) {
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** applyAbsoluteSizeSpan24 under the name most callers use. */
    public static SpannableString applyAbsoluteSizeSpan(String text, String changeSubString, int size) {
        return applyAbsoluteSizeSpan24(text, changeSubString, size);
    }

    /**
     * Resizes only the first occurrence of changeSubString. The size is in dip, because the span's
     * second argument is true. Empty text becomes "--", and text without the substring is returned
     * without a span.
     */
    public static SpannableString applyAbsoluteSizeSpan24(String text, String changeSubString, int size) {
        if (StringUtils2.isEmpty(text)) {
            return new SpannableString("--");
        }
        if (text.indexOf(changeSubString) == -1) {
            return new SpannableString(text);
        } else {
            SpannableString value = new SpannableString(text);
            int startIndex = text.indexOf(changeSubString);
            int endIndex = text.indexOf(changeSubString) + changeSubString.length();
            if (startIndex >= 0) {
                value.setSpan(new AbsoluteSizeSpan(size, true), startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return value;
        }
    }

    public static int getTextLengthSize(String text) {
        if (text == null || "".equals(text)) {
            return 0;
        }

        // For non-empty text the result is always 17 or 13. Digit-only text has no [a-zA-Z], so it
        // takes the 6-character rule: "1234567" gives 13. The 13-letter "ABCDEFGHIJKLM" also gives
        // 13.
        int result = 17;
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");

        Matcher m = p.matcher(text);
        // The short limit is 12 chars for text with a character in [a-zA-Z] and none in
        // U+4E00-U+9FA5. All other text switches to 13 after 6 chars.
        if (text.matches(".*[a-zA-Z].*") && !m.find()) {
            if (text.length() <= 12) {
                result = 17;
            } else {
                result = 13;
            }
        } else {
            if (text.length() > 6) {
                result = 13;
            } else {
                result = 17;
            }
        }
        return result;
    }

    /**
     * Same thresholds as getTextLengthSize, but short text keeps defaultSize and only long text
     * drops to 13. Null or empty text gives 0.
     */
    public static int getAdaptiveTextSize(String text, int defaultSize) {
        if (text == null || "".equals(text)) {
            return 0;
        }

        int result = defaultSize;
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");

        Matcher m = p.matcher(text);
        if (text.matches(".*[a-zA-Z].*") && !m.find()) {
            if (text.length() > 12) {
                result = 13;
            }
        } else if (text.length() > 6) {
            result = 13;
        }
        return result;
    }

    /**
     * 按文本长度选择字体大小
     *
     * @param text           文本
     * @param maxSize        文本较长时的字体大小
     * @param minSize        文本较短时的字体大小
     * @param maxChineseLen  按中文计的长度阈值
     * @return               选出的字体大小
     */
    public static int getAdaptiveSizeByLength(String text, int maxSize, int minSize, int maxChineseLen) {
        if (text == null || "".equals(text)) {
            return 0;
        }

        int result;
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");

        Matcher m = p.matcher(text);
        // Latin-only text may be twice as long as maxChineseLen before switching sizes. With
        // maxChineseLen 4, "ABCDEFGH" gets minSize and "ABCDEFGHI" gets maxSize, while a
        // five-character Chinese string gets maxSize.
        if (text.matches(".*[a-zA-Z].*") && !m.find()) {
            // 含英文且不含中文
            if (text.length() <= maxChineseLen * 2) {
                result = minSize;
            } else {
                result = maxSize;
            }
        } else {
            if (text.length() > maxChineseLen) {
                result = maxSize;
            } else {
                result = minSize;
            }
        }
        return result;
    }

    /**
     * A leading "-" gives -16733893 before any parsing. Otherwise the text is parsed with "%"
     * removed: unparsable or zero values give -10065793, and anything else gives -48566. "+1.2"
     * parses, because parseDouble accepts a leading plus.
     */
    public static int getPriceColor(String percent) {
        if (StringUtils2.isEmpty(percent)) {
            return -10065793;
        }
        if (percent.startsWith("-")) {
            return -16733893;
        } else if (percent.contains("停牌")) {
            return -7759963;
        }
        double value = 0;
        try {
            if (percent.contains("%")) {

                value = Double.parseDouble(percent.replace("%", ""));
            } else {
                value = Double.parseDouble(percent);
            }

        } catch (Exception ex) {
            return -10065793;
        }
        if (value == 0) {
            return -10065793;
        }
        return -48566;
    }

    /**
     * Removes every "元" and requires StringUtils2.isNumber. Values below 10000, negatives
     * included, keep their original digits plus "元", so "9999.5" gives "9999.5元". Larger values
     * are divided by 10000 and printed with no decimals: 15000 gives "2万" and 12345 gives "1万".
     */
    public static String formatYuan(String str) {
        if (StringUtils2.isEmpty(str)) {
            return "--";
        }

        String result = "";
        String value = str.replace("元", "");
        if (StringUtils2.isEmpty(value)) {
            return "--";
        }

        if (!StringUtils2.isNumber(value)) {
            return "--";
        }

        if (Double.parseDouble(value) < 10000) {
            result = value + "元";
        } else {

            result = String.format("%.0f", (Double.parseDouble(value) / 10000)) + "万";

        }
        return result;
    }

    public static void setClickableSpan(TextView textView, String text, String regex, ClickableSpan clickableSpan) {
        // 使匹配的部分可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (TextUtils.isEmpty(regex)) {
            return;
        }

        // regex is matched as plain text through contains and indexOf, not as a regular
        // expression. Only its first occurrence becomes clickable.
        if (!text.contains(regex)) {
            return;
        }
        String changeSubString = regex;
        if (TextUtils.isEmpty(changeSubString)) {
            changeSubString = "";
        }
        SpannableString value = new SpannableString(text);

        if (text.contains(changeSubString)) {
            int emphasizeStart = text.indexOf(changeSubString);
            int emphasizeEnd = text.indexOf(changeSubString) + changeSubString.length();
            if (emphasizeStart >= 0) {
                value.setSpan(clickableSpan, emphasizeStart, emphasizeEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(value);
    }

    // 检测展示正负
    public static int getSignedColor(String changestr) {
        // Only a leading sign selects -48566 or -16733893. Empty and unsigned text get -7759963,
        // the same value getColorByText uses for "停牌".
        if (StringUtils2.isEmpty(changestr)) {
            return -7759963;
        }

        if (changestr.startsWith("+")) {
            return -48566;
        } else if (changestr.startsWith("-")) {
            return -16733893;
        }
        return -7759963;
    }

    /**
     * Counts each character in U+4E00 to U+9FA5 as 2 and every other character as 1. Text longer
     * than maxByteCount gets shortWidth, otherwise longWidth. For example, "涨跌AB" counts 6, which
     * returns shortWidth when maxByteCount is 5.
     */
    public static int pickByWidth(String text, int shortWidth, int longWidth, int maxByteCount) {
        if (StringUtils2.isEmpty(text)) {
            return 0;
        }
        int textLength = 0;
        for (int i = 0; i < text.length(); i++) {
            String newStr = text.substring(i, i + 1);
            if (newStr.matches("[\u4e00-\u9fa5]")) {
                textLength += 2;
            } else {
                textLength += 1;
            }
        }
        if (textLength > maxByteCount) {
            return shortWidth;
        }
        return longWidth;
    }

    // 根据K线周期名称返回时间显示类型
    public static int getPeriodType(String curShowBtn) {
        // The 0 to 3 result has the same range as the scheme argument of formatDateSmart,
        // formatDateWithSeparator and formatDatePart. Unknown period names, and null, give 0.
        if (curShowBtn == null) {
            return 0;
        }
        if ("日线".equals(curShowBtn) || "周线".equals(curShowBtn)) {
            return 0;
        } else if ("月线".equals(curShowBtn)) {
            return 1;
        } else if ("30分".equals(curShowBtn) || "60分".equals(curShowBtn) || "15分".equals(curShowBtn)) {
            return 2;
        } else if ("5分".equals(curShowBtn) || "1分".equals(curShowBtn)) {
            return 3;
        }
        return 0;
    }

    public static int getLineHeight(Paint p) {
        // Adds 2 px to the font height. For example, ascent -11.2 and descent 2.9 give ceil(14.1)
        // = 15, so the line height is 17.
        return QuoteFormatter.getFontHeight(p.getFontMetrics()) + 2;
    }

    public static int measureTextWidth(String text, int fontsize) {
        measurePaint.setTextSize(fontsize);
        // The float width is truncated toward zero, not rounded up.
        int w = (int) measurePaint.measureText(text);
        return w;
    }

    public static int getFontHeight(Paint.FontMetrics fm) {
        // Ascent is negative in FontMetrics, so descent - ascent is the full glyph height, rounded
        // up to whole pixels.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 某个区域高亮的内容
     */
    public static SpannableString highlightFirst(String content, String substring, int ResId) {
        if (StringUtils2.isEmpty(content)) {
            return new SpannableString("--");
        }

        // Empty or absent substrings return the content without a span. Otherwise only the first
        // occurrence is coloured.
        if (StringUtils2.isEmpty(substring) || !content.contains(substring)) {
            return new SpannableString(content);
        }

        String changeSubString = substring;
        if (StringUtils2.isEmpty(substring)) {
            changeSubString = "";
        }
        SpannableString value = new SpannableString(content);

        if (content.contains(changeSubString)) {
            int emphasizeStart = content.indexOf(changeSubString);
            int emphasizeEnd = content.indexOf(changeSubString) + changeSubString.length();
            if (emphasizeStart >= 0) {
                // ResId is a colour resource id, resolved through the static
                // WebPageLauncher.activity, which must be non-null at call time.
                value.setSpan(new ForegroundColorSpan(WebPageLauncher.activity.getResColor(ResId)), emphasizeStart, emphasizeEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return value;
    }

    /**
     * 高亮所有匹配到的内容，颜色值直接传入
     */
    public static SpannableString highlightEscapedMatches(String content, String substring, int ResId) {
        if (StringUtils2.isEmpty(content)) {
            return new SpannableString("--");
        }

        if (StringUtils2.isEmpty(substring) || !content.contains(substring)) {
            return new SpannableString(content);
        }

        SpannableString value = new SpannableString(content);

        // The pattern is the quoted substring, so it matches literally.
        // ResId is used as a colour value, not as a resource id, and every match is coloured.
        Pattern pp = Pattern.compile(Pattern.quote(substring));
        Matcher mm = pp.matcher(content);
        // find resumes after each match, so matches never overlap. "aaaa" with "aa" colours two
        // spans.
        while (mm.find()) {
            if (substring.equals("")) {
                break;
            }

            if (mm.start() >= 0) {
                value.setSpan(new ForegroundColorSpan(ResId), mm.start(), mm.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return value;
    }

    /**
     * 按正则高亮第一个匹配到的内容
     */
    public static SpannableString highlightAllMatches(String content, String substring, int ResId) {
        if (StringUtils2.isEmpty(content)) {
            return new SpannableString("--");
        }

        // The contains test uses the pattern text literally, so a pattern such as "\\d+" only goes
        // on if content holds those exact characters. An invalid pattern throws
        // PatternSyntaxException from compile.
        if (StringUtils2.isEmpty(substring) || !content.contains(substring)) {
            return new SpannableString(content);
        }

        SpannableString value = new SpannableString(content);

        Pattern pp = Pattern.compile(substring);
        Matcher mm = pp.matcher(content);
        boolean first = false;
        // first is set after the first span, and the next iteration breaks on it, so only the
        // first regex match is coloured.
        while (mm.find()) {
            if (substring.equals("") || first) {
                break;
            }

            if (mm.start() >= 0) {
                value.setSpan(new ForegroundColorSpan(WebPageLauncher.activity.getResColor(ResId)), mm.start(), mm.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            first = true;
        }
        return value;
    }

    /**
     * 给指定内容设置颜色和字体大小
     */
    public static SpannableString highlightSubstring(String content, String substring, int ResId, int textSize) {
        // Applies a resource colour and a dip size to the first occurrence of substring. Both
        // spans share the same start and end.
        if (StringUtils2.isEmpty(content)) {
            return new SpannableString("--");
        }

        if (content.indexOf(substring) == -1) {
            return new SpannableString(content);
        } else {
            SpannableString value = new SpannableString(content);

            int startIndex = content.indexOf(substring);
            int endIndex = content.indexOf(substring) + substring.length();
            if (startIndex >= 0) {
                value.setSpan(new ForegroundColorSpan(WebPageLauncher.activity.getResColor(ResId)), startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                value.setSpan(new AbsoluteSizeSpan(textSize, true), content.indexOf(substring), endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return value;
        }
    }

    /**
     * ResId holds colour values, not resource ids, and entry i colours substrings[i]. ResId must
     * be at least as long as substrings. Each substring marks only its first occurrence, and empty
     * or absent ones are skipped.
     */
    public static SpannableString highlightMultiple(String content, int[] ResId, String... substrings) {
        if (StringUtils2.isEmpty(content)) {
            return new SpannableString("--");
        }

        if (substrings == null || substrings.length == 0) {
            return new SpannableString(content);
        }

        SpannableString value = new SpannableString(content);

        for (int i = 0; i < substrings.length; i++) {
            String substring = substrings[i];
            if (StringUtils2.isEmpty(substring) || !content.contains(substring)) {
                continue;
            }

            int startIndex = content.indexOf(substring);
            int endIndex = content.indexOf(substring) + substring.length();
            if (startIndex >= 0) {
                value.setSpan(new ForegroundColorSpan(ResId[i]), startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return value;
    }

    public static boolean highlightEnabled = false;
    public static boolean compactEnabled = false;

    /**
     * Starts from the HK drawable, so HK codes and null both keep it, and a null marketType leaves
     * the text unchanged. Any unlisted code, including "8", is labelled SH.
     */
    public static void setMarketBackground(String marketType, TextView textView) {
        int resID = R.drawable.shape_market_hk;
        if (marketType == null) {
        } else if ("7".equals(marketType) || "US".equals(marketType)) {
            textView.setText("US");
            resID = R.drawable.shape_market_us;
        } else if ("5".equals(marketType) || "17".equals(marketType) || "18".equals(marketType) || "21".equals(marketType) || "HK".equals(marketType)) {
            textView.setText("HK");
        } else if ("2".equals(marketType) || "SZ".equals(marketType)) {
            textView.setText("SZ");
            resID = R.drawable.shape_market_sz;
        } else {
            textView.setText("SH");
            resID = R.drawable.shape_market_sh;
        }

        textView.setBackgroundResource(resID);
    }

    /**
     * 根据market数值，设置相应背景颜色
     */
    public static void setMarketLabel(String marketType, TextView textView) {
        // Unlike setMarketBackground, "8" counts as US here. -905168 stays the background for
        // null, SZ and SH.
        int resID = -905168;
        if (marketType == null) {
        } else if ("8".equals(marketType) || "7".equals(marketType) || "US".equals(marketType)) {
            textView.setText("US");
            resID = -12945164;
        } else if ("5".equals(marketType) || "17".equals(marketType) || "18".equals(marketType) || "21".equals(marketType) || "HK".equals(marketType)) {
            textView.setText("HK");
            resID = -6586650;

        } else if ("2".equals(marketType) || "SZ".equals(marketType)) {
            textView.setText("SZ");
        } else {
            textView.setText("SH");
        }
        textView.setBackgroundColor(resID);
    }

    public static void addTagViews(Context context, List<String> list, LinearLayout teamTags, int i) {
        TextView view;
        // Earlier tags are removed first, so an empty list leaves the container empty.
        teamTags.removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }

        // Each tag is 14 dp high with margins and padding given in raw pixels. Style index 1
        // selects the blue outline, and any other value selects red.
        for (int j = 0; j < list.size(); j++) {
            view = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DeviceInfo.dpToPx(14.0F, context));
            lp.setMargins(5, 10, 5, 10);
            view.setPadding(8, 0, 8, 0);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER);

            if (i == 0) {
                view.setTextColor(context.getResources().getColor(R.color.fund_operate_red));
                view.setBackgroundResource(R.drawable.shape_button_white_redoutside);
            } else if (i == 1) {
                view.setTextColor(context.getResources().getColor(R.color.fund_operate_blue));
                view.setBackgroundResource(R.drawable.shape_button_white_blueoutside_transparentinside);
            } else {
                view.setTextColor(context.getResources().getColor(R.color.fund_operate_red));
                view.setBackgroundResource(R.drawable.shape_button_white_redoutside);
            }

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            view.setLayoutParams(lp);

            view.setText(list.get(j));
            teamTags.addView(view);
        }
    }

    /** The text, or "--" when empty. */
    public static String safeText(String value) {
        return nullToDash(value);
    }

    /** A price or rate as shown: the value, or "--" when empty. */
    public static String formatPrice(String value) {
        return nullToDash(value);
    }

    /** A change rate with its sign ("+" added to positive values). */
    public static String formatChangeRate(String value) {
        // "0" and "0.00" stay unsigned, and "--" passes through unchanged.
        return withSignPrefix(value);
    }

    public static int getColorById(int colorRes) {
        return getResColor(colorRes);
    }

    public static int fitTextSize(String text, int maxSize, int minSize, int maxChineseLen) {
        return getAdaptiveSizeByLength(text, maxSize, minSize, maxChineseLen);
    }

    public static void setMarketTag(String marketType, TextView textView) {
        setMarketBackground(marketType, textView);
    }

    // Other names callers use for the formatters and colours above.

    public static String format(String value) {
        return nullToDash(value);
    }

    public static String formatNumber(String value) {
        return nullToDash(value);
    }

    public static String formatValue(String value) {
        return nullToDash(value);
    }

    public static String formatNetValue(String value) {
        return nullToDash(value);
    }

    public static String formatNowPrice(String value) {
        return nullToDash(value);
    }

    public static String formatQuote(String value) {
        return nullToDash(value);
    }

    public static String formatQuotePrice(String value) {
        return nullToDash(value);
    }

    public static String formatYield(String value) {
        return nullToDash(value);
    }

    public static String formatRate(String percent) {
        // Without the flag, a sign is kept and "%" is appended only when missing.
        return formatPercent(percent, false);
    }

    public static String formatRate(String percent, boolean ifRedSign) {
        return formatPercent(percent, ifRedSign);
    }

    public static int getColor(String value) {
        // Colours by the first characters of the text, as getColorByText does, not by its numeric
        // value.
        return getColorByText(value);
    }

    public static int getQuoteColor(String value) {
        return getColorByText(value);
    }

    public static int getUpDownColor(String value) {
        return getColorByText(value);
    }

    public static int getColorBySign(String value) {
        return getColorByText(value);
    }

    public static int getRiseFallColor(String change) {
        // Follows getChangeColor's list of zero spellings, so unsigned non-zero text gets the
        // positive colour.
        return getChangeColor(change);
    }

    public static int getRateColor(String change) {
        return getChangeColor(change);
    }

    public static int getRiseColor(String change) {
        return getChangeColor(change);
    }

    public static int getYieldColor(String change) {
        return getChangeColor(change);
    }

    public static int getColorByRate(String change) {
        return getChangeColor(change);
    }

    /** The colour resource of a change. */
    public static int getRiseFallColorRes(String change) {
        return getChangeColorRes(change);
    }

    /** The colour resource of a change. */
    public static int getValueColor(String change) {
        return getChangeColorRes(change);
    }

    public static int getLinkColor() {
        return getResColor(R.color.color_blue_link);
    }

    public static int getDayHighlightColor() {
        return Color.TRANSPARENT;
    }

    public static int getNightHighlightColor() {
        return Color.TRANSPARENT;
    }

    /** Colours each substring with the colour resource at the same index. */
    public static SpannableString buildColoredSpan(String content, int[] colorRes, String... substrings) {
        // Resolves each resource to a colour first, because highlightMultiple expects colour
        // values. The arrays are paired by index.
        int[] colors = new int[colorRes.length];
        for (int i = 0; i < colorRes.length; i++) {
            colors[i] = getResColor(colorRes[i]);
        }
        return highlightMultiple(content, colors, substrings);
    }

    /** text followed by suffix, the suffix in the colour resource and size (dip). */
    public static SpannableString appendColoredText(String text, String suffix, int colorRes, int size) {
        // The suffix colour marks its first occurrence in the joined text. If text already
        // contains suffix, the earlier copy is coloured: "12" plus "2" colours index 1.
        return highlightSubstring(text + suffix, suffix, colorRes, size);
    }

    /** value followed by unit, the unit in the size (dip). */
    public static SpannableString appendSuffix(String value, String unit, int size) {
        // Like appendColoredText, only the first occurrence of unit is resized. Empty value and
        // unit together give "--".
        return applyAbsoluteSizeSpan(value + unit, unit, size);
    }

    public static SpannableString formatWithUnit(String value, String unit, int size) {
        return appendSuffix(value, unit, size);
    }

    public static SpannableString getSizeSpanText(String text, String substring, int size) {
        return applyAbsoluteSizeSpan(text, substring, size);
    }

    public static SpannableString highlightText(String content, String substring, int colorRes) {
        // colorRes is a colour resource id, resolved through WebPageLauncher.activity.
        return highlightFirst(content, substring, colorRes);
    }
}
