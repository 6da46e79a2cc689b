/*
 * Static helpers called directly by the app's screens; the class holds only two pieces of state,
 * the last camera photo file and the last allowed click time. Many public methods are one-line
 * aliases that forward to a single implementation, so a change in behaviour belongs in that
 * target, such as isEmpty(CharSequence), multiply, showSoftInput, focusView, loadTyped/load,
 * openImageBrowser or callPhone. Decimal arithmetic builds BigDecimal values from Double.toString,
 * and text checks use the precompiled patterns below. Image calls pass a liveness check before
 * building a Glide request. buildCameraIntent stores the photo file that resolvePickedImagePath
 * later falls back to, so the camera intent must be built before its result is resolved.
 */
package util3;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.talrevel.stock.ImagePagerActivity;
import com.talrevel.stock.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's shared static helpers: empty checks, decimal arithmetic, text formatting and
 * validation, keyboard and hint helpers, image loading (Glide), dates, intents and the image
 * viewer.
 */
public class StringUtils2 {

    /**
     * Shared by parseDate, which tries it first, and by the "today" helpers.
     */
    private static final String DATE = "yyyy-MM-dd";
    /**
     * Matches exactly eleven digits whose first digit is 1; isPhoneNumber applies it to the
     * trimmed text.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * An optional sign, digits, and an optional fraction that needs at least one digit, so "1."
     * and ".5" fail and exponent forms such as "1e3" are not numbers here.
     */
    private static final Pattern NUMBER = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$");
    /**
     * No sign is allowed and the fraction may have zero to two digits, so "12." and "12.34" match
     * but "1.234" and "-1" do not.
     */
    private static final Pattern DECIMAL = Pattern.compile("^\\d+(\\.\\d{0,2})?$");

    /**
     * Only static members, so the class is never instantiated.
     */
    private StringUtils2() {
    }

    // ---- empty checks ----

    /** Null, zero length or the text "null" (as servers send it) count as empty. */
    public static boolean isEmpty(CharSequence text) {
        // contentEquals compares characters case-sensitively, so "null" counts as empty but "NULL"
        // and " null" do not.
        return text == null || text.length() == 0 || "null".contentEquals(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Dispatches on the runtime type, so text keeps the "null" rule. Any other type, including
     * primitive arrays such as int[] (which are not Object[]), is never empty.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) return true;
        if (value instanceof CharSequence) return isEmpty((CharSequence) value);
        if (value instanceof Collection) return ((Collection<?>) value).isEmpty();
        if (value instanceof Map) return ((Map<?, ?>) value).isEmpty();
        if (value instanceof Object[]) return ((Object[]) value).length == 0;
        return false;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Same result as isEmpty(Collection), without the "null" text rule that applies to strings.
     */
    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmptyList(list);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return isEmptyList(list);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isTextEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isStringEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNull(CharSequence text) {
        return isEmpty(text);
    }

    /** Empty, or only white space. */
    public static boolean isBlank(CharSequence text) {
        // isEmpty runs first, so toString is never called on null. trim drops every character up
        // to the space code, so tabs and line breaks alone also count as blank.
        return isEmpty(text) || text.toString().trim().length() == 0;
    }

    public static boolean isBlankText(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isBlankString(CharSequence text) {
        return isBlank(text);
    }

    public static boolean hasSpace(String text) {
        // Looks only for the plain space character; tabs and other white space return false.
        return text != null && text.contains(" ");
    }

    public static boolean containsSpace(String text) {
        return hasSpace(text);
    }

    // ---- decimal arithmetic (BigDecimal, so 0.1 + 0.2 gives 0.3) ----

    private static BigDecimal big(double v) {
        // Double.toString gives the shortest decimal that maps back to the double, so 0.1 becomes
        // exactly 0.1 rather than the long binary expansion that new BigDecimal(0.1) would carry.
        return new BigDecimal(Double.toString(v));
    }

    private static double round(BigDecimal value, int scale, int roundingMode) {
        // The int mode goes through RoundingMode.valueOf, which throws IllegalArgumentException
        // for values outside the legacy BigDecimal.ROUND_* range. ROUND_UNNECESSARY throws
        // ArithmeticException when the scale drops digits.
        return value.setScale(scale, RoundingMode.valueOf(roundingMode)).doubleValue();
    }

    public static Double add(double a, double b) {
        // The sum is not rounded, so add(0.1, 0.2) returns 0.3 where plain double addition gives
        // 0.30000000000000004.
        return big(a).add(big(b)).doubleValue();
    }

    public static Double add(double a, double b, int scale) {
        // Rounds half up at the given scale; add(1.0, 0.005, 2) gives 1.01 because both inputs are
        // exact decimals before rounding.
        return round(big(a).add(big(b)), scale, BigDecimal.ROUND_HALF_UP);
    }

    public static Double addDouble(double a, double b) {
        return add(a, b);
    }

    public static double addNumbers(double a, double b) {
        return add(a, b);
    }

    public static double sum(double a, double b) {
        return add(a, b);
    }

    public static Double subtract(double a, double b) {
        // Unrounded difference; subtract(0.3, 0.1) gives 0.2 instead of 0.19999999999999998.
        return big(a).subtract(big(b)).doubleValue();
    }

    public static Double subtract(double a, double b, int scale) {
        // Rounds half up at the given scale, e.g. subtract(5.0, 1.234, 2) gives 3.77.
        return round(big(a).subtract(big(b)), scale, BigDecimal.ROUND_HALF_UP);
    }

    public static double sub(double a, double b) {
        return subtract(a, b);
    }

    public static double subtractScaled(double a, double b, int scale) {
        return subtract(a, b, scale);
    }

    public static double multiply(double a, double b) {
        // Exact product converted back to double, e.g. multiply(1.1, 3) gives 3.3.
        return big(a).multiply(big(b)).doubleValue();
    }

    /** a * b at the given scale; roundingMode is one of BigDecimal.ROUND_*. */
    public static double multiply(double a, double b, int scale, int roundingMode) {
        // For example, multiply(2.5, 1.15, 2, BigDecimal.ROUND_HALF_UP) is 2.875 before rounding
        // and 2.88 after it.
        return round(big(a).multiply(big(b)), scale, roundingMode);
    }

    public static double multiplyScaled(double a, double b, int scale, int roundingMode) {
        return multiply(a, b, scale, roundingMode);
    }

    public static double multiplyRounded(double a, double b, int scale, int roundingMode) {
        return multiply(a, b, scale, roundingMode);
    }

    public static double scaleValue(double a, double b, int scale, int roundingMode) {
        return multiply(a, b, scale, roundingMode);
    }

    public static double roundValue(double a, double b, int scale, int roundingMode) {
        return multiply(a, b, scale, roundingMode);
    }

    public static double roundDecimal(double a, double b, int scale, int roundingMode) {
        return multiply(a, b, scale, roundingMode);
    }

    public static double calcFee(double a, double b, int scale, int roundingMode) {
        return multiply(a, b, scale, roundingMode);
    }

    public static double scaleBy(double a, double b, int scale) {
        // Same as multiply with ROUND_HALF_UP fixed, e.g. scaleBy(0.125, 1, 2) gives 0.13.
        return round(big(a).multiply(big(b)), scale, BigDecimal.ROUND_HALF_UP);
    }

    /** a / b with ten decimals; 0 when b is 0. */
    public static double divide(double a, double b) {
        // Ten decimals are enough for ratios like 1/3, which gives 0.3333333333.
        return divide(a, b, 10);
    }

    /** a / b rounded half up to scale decimals; 0 when b is 0. */
    public static double divide(double a, double b, int scale) {
        // A zero divisor (including -0.0, which equals 0) returns 0 instead of the
        // ArithmeticException BigDecimal would throw.
        if (b == 0) return 0;
        // divide(1, 3, 2) gives 0.33 and divide(2, 3, 2) gives 0.67. doubleValue drops trailing
        // zeros, so divide(1, 2, 4) returns 0.5.
        return big(a).divide(big(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double divideScaled(double a, double b, int scale) {
        return divide(a, b, scale);
    }

    public static double divideRounded(double a, double b, int scale, int roundingMode) {
        if (b == 0) return 0;
        // Same as divide but with the caller's ROUND_* mode; ROUND_UNNECESSARY throws when the
        // quotient needs more than scale decimals.
        return big(a).divide(big(b), scale, RoundingMode.valueOf(roundingMode)).doubleValue();
    }

    /** value / total as a percentage with two decimals, e.g. (0.25, 100.0) gives 25.0. */
    public static double toPercent(double value, double scale) {
        // Returns value times scale rounded half up to two places, e.g. (0.12345, 100.0) gives
        // 12.35.
        return round(big(value).multiply(big(scale)), 2, BigDecimal.ROUND_HALF_UP);
    }

    /** Price plus one step, rounded to the step's decimals. */
    public static double addStep(double price, double step) {
        // The result keeps as many decimals as the step has once trailing zeros are stripped. For
        // price 10.05 and step 0.01 the scale is 2, giving 10.06; for step 0.50 it is 1. A step of
        // 10 strips to 1E+1 with scale -1, which max clamps to 0.
        return round(big(price).add(big(step)), Math.max(big(step).stripTrailingZeros().scale(), 0), BigDecimal.ROUND_HALF_UP);
    }

    public static double subtractStep(double price, double step) {
        // Mirror of addStep, e.g. price 10.5 with step 0.5 gives 10.0.
        return round(big(price).subtract(big(step)), Math.max(big(step).stripTrailingZeros().scale(), 0), BigDecimal.ROUND_HALF_UP);
    }

    // ---- number text ----

    /** The number in text rounded half up to the given decimals; text that is no number is returned as is. */
    public static String formatDecimal(String value, int decimals) {
        // Null, empty and "null" all give "", not "0.00".
        if (isEmpty(value)) return "";
        try {
            // Negative decimal counts are clamped to 0, and toPlainString avoids exponent output.
            // "3.14159" with 2 gives "3.14"; "1E3" is accepted by BigDecimal and gives "1000.00".
            return new BigDecimal(value.trim()).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // Non-numeric text comes back unchanged and untrimmed, so callers can show
            // placeholders such as "--" as they came.
            return value;
        }
    }

    public static String formatDecimal(double value, int decimals) {
        // The text form of small or large doubles uses exponent notation (1.0E-7), which
        // BigDecimal still parses, so the output stays plain.
        return formatDecimal(Double.toString(value), decimals);
    }

    public static String formatDecimal(String value) {
        return formatDecimal(value, 2);
    }

    /** Two decimals, e.g. 3.456 gives "3.46". */
    public static String formatAmount(double value) {
        // DecimalFormat rounds HALF_EVEN by default and uses the default locale's decimal
        // separator, so 0.125 gives "0.12" and some locales print a comma.
        return new DecimalFormat("0.00").format(value);
    }

    public static String formatMoney(double value) {
        // Groups thousands, e.g. 1234567.891 gives "1,234,567.89"; the rounding and locale rules
        // are the same as formatAmount.
        return new DecimalFormat("#,##0.00").format(value);
    }

    public static String formatFloat(float value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static String formatPrice(String value) {
        return formatDecimal(value, 2);
    }

    /**
     * A price as whole thousandths in text, e.g. "12.34" gives "12340", so two prices compare
     * exactly as integers whatever their decimals. Text that is no number gives "0".
     */
    public static String toIntText(String value) {
        try {
            // "12.34" moves three places to 12340. "1.2345" becomes 1234.5, which rounds half up
            // to "1235".
            return new BigDecimal(value.trim()).movePointRight(3).setScale(0, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            // Catches RuntimeException, so both null input (NullPointerException from trim) and
            // non-numeric text (NumberFormatException) give "0".
            return "0";
        }
    }

    public static boolean isNumber(String text) {
        // Trims before matching, so " -3.5 " is a number.
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    public static boolean isNumeric(String text) {
        return isNumber(text);
    }

    /** A non-negative amount with at most two decimals. */
    public static boolean isDecimal(String text) {
        // Unlike isNumber the text is not trimmed, so " 1.5" fails.
        return text != null && DECIMAL.matcher(text).matches();
    }

    public static boolean isValidAmount(String text) {
        return isDecimal(text);
    }

    /** Quote placeholders that hold no number ("", "--", "-", "null"). */
    public static boolean isInvalidNumber(String text) {
        // isBlank runs first, so trim is never called on null; "null" is already caught there by
        // isEmpty.
        return isBlank(text) || "--".equals(text.trim()) || "-".equals(text.trim());
    }

    // ---- text ----

    public static boolean matches(String text, String regex) {
        // String.matches needs the whole text to match and compiles the regex on each call; an
        // invalid regex throws PatternSyntaxException.
        return text != null && text.matches(regex);
    }

    public static boolean matchesRegex(String text, String regex) {
        return matches(text, regex);
    }

    public static List<String> findMatches(String text, String regex) {
        List<String> result = new ArrayList<>();
        if (text == null) return result;
        // Compiles on every call and collects non-overlapping matches from left to right; null
        // text gives an empty list, not null.
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) result.add(m.group());
        return result;
    }

    /** Splits on the separator text (not a regex); null for empty input. */
    public static String[] split(String text, String separator) {
        // Empty input (including "null") returns null rather than an empty array, so callers must
        // check for null.
        if (isEmpty(text)) return null;
        List<String> parts = new ArrayList<>();
        int start = 0;
        int idx;
        // With separator "," the text "a,,b" gives ["a", "", "b"] and ",a" gives ["", "a"].
        while ((idx = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, idx));
            start = idx + separator.length();
        }
        // A trailing piece is added only when it is non-empty, so "a," gives ["a"] with no empty
        // last element.
        if (start < text.length()) parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String bytesToString(byte[] data) {
        // Decodes as UTF-8; malformed byte sequences become replacement characters rather than
        // throwing.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** The response body of a request as text. */
    public static String parseResult(byte[] data) {
        return bytesToString(data);
    }

    public static String parseData(byte[] data) {
        return bytesToString(data);
    }

    public static String parseResponse(byte[] data) {
        return bytesToString(data);
    }

    public static String parseUserData(byte[] data) {
        return bytesToString(data);
    }

    /** The first white-space separated word, e.g. the date of "2020-08-06 15:00:00". */
    public static String firstWord(String text) {
        if (text == null) return "";
        String t = text.trim();
        // Only the space character separates words; text joined by a tab is returned whole.
        int i = t.indexOf(' ');
        return i < 0 ? t : t.substring(0, i);
    }

    /** The MD5 digest of the UTF-8 text as lower-case hex. */
    public static String toMD5(String text) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            // Null is hashed as empty text rather than throwing.
            byte[] digest = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
            // exactly two hex digits and the result is 32 characters.
            for (byte b : digest) sb.append(String.format(Locale.US, "%02x", b & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    public static String safeParam(String text) {
        return toSafeString(text);
    }

    public static String formatDeviceId(String text) {
        return toSafeString(text);
    }

    public static String getDeviceId(String text) {
        return toSafeString(text);
    }

    /** URL-encoded as UTF-8; null gives "". */
    public static String encodeValue(String text) {
        if (text == null) return "";
        try {
            // Form encoding: spaces become "+" and reserved characters become %XX.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is only there for the checked exception.
            return "";
        }
    }

    /** Trimmed, with inner white space removed. */
    public static String normalize(String text) {
        // \s+ removes every run of white space, including inner ones, so " 138 0013 " gives
        // "1380013".
        return text == null ? "" : text.trim().replaceAll("\\s+", "");
    }

    public static String formatInput(String text) {
        return normalize(text);
    }

    /** Message text with HTML line breaks turned into new lines. */
    public static String formatText(String text) {
        if (text == null) return "";
        // "<br/>" is replaced before "<br>" and each becomes one line break; "&nbsp;" becomes a
        // plain space.
        return text.replace("<br/>", "\n").replace("<br>", "\n").replace("&nbsp;", " ");
    }

    public static String formatMessageText(String text) {
        return formatText(text);
    }

    public static String formatContent(String text) {
        return formatText(text);
    }

    public static boolean isPhoneNumber(String text) {
        // Trims first, so " 13800000000 " passes; the pattern is the eleven-digit MOBILE rule.
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isMobile(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isMobileNumber(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidMobile(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    /** A bank card number has 12 to 19 digits. */
    public static boolean isInvalidCardNo(String text) {
        // Spaces are removed before the 12–19 digit check, so "6222 0000 0000 0000" (16 digits)
        // returns false. Null and any non-digit give true, meaning invalid.
        return text == null || !text.replace(" ", "").matches("^\\d{12,19}$");
    }

    /** 138****1234 */
    public static String maskPhone(String phone) {
        // Text shorter than seven characters is returned as is (null as ""). "13812341234" keeps
        // its first three and last four characters.
        if (phone == null || phone.length() < 7) return phone == null ? "" : phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatPhone(String phone) {
        return maskPhone(phone);
    }

    /** First and last characters kept, the rest masked. */
    public static String maskIdNo(String idNo) {
        // Keeps the first four and last four characters and stars each one in between. An
        // 18-character value gives four characters, ten stars, then four characters; exactly eight
        // characters come back unchanged, and shorter text is returned as is.
        if (idNo == null || idNo.length() < 8) return idNo == null ? "" : idNo;
        StringBuilder sb = new StringBuilder(idNo.substring(0, 4));
        for (int i = 4; i < idNo.length() - 4; i++) sb.append('*');
        return sb.append(idNo.substring(idNo.length() - 4)).toString();
    }

    public static void setMaskedPhone(String phone, TextView view, String prefix) {
        // A null prefix is treated as empty.
        view.setText((prefix == null ? "" : prefix) + maskPhone(phone));
    }

    public static void setPhoneText(String phone, TextView view, String prefix) {
        setMaskedPhone(phone, view, prefix);
    }

    public static void setMobileText(String phone, TextView view) {
        view.setText(maskPhone(phone));
    }

    public static void setEditText(String text, EditText edit) {
        edit.setText(text == null ? "" : text);
        // The selection is set after setText so the cursor goes to the end of the new text.
        edit.setSelection(edit.getText().length());
    }

    /** The whole text with the first occurrence of part in the given colour. */
    public static SpannableString highlightText(String text, String part, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Only the first occurrence is coloured; null text gives an empty span and no colouring.
        if (text != null && !isEmpty(part)) {
            int start = text.indexOf(part);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public static CharSequence buildColoredText(String text, String part, int color) {
        return highlightText(text, part, color);
    }

    public static CharSequence buildColoredLabel(String text, String part, int color) {
        return highlightText(text, part, color);
    }

    public static SpannableString buildColorSpan(String text, String part, int textColor, int partColor) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // The whole text gets textColor first, and the part's span then overrides it for its
        // range.
        span.setSpan(new ForegroundColorSpan(textColor), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text != null && !isEmpty(part)) {
            // lastIndexOf colours the last occurrence, unlike highlightText, which colours the
            // first.
            int start = text.lastIndexOf(part);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(partColor), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * Shows text in the view with every match of keyword coloured (-1: the theme's accent red).
     * When phone is not empty the keyword is clickable and dials it.
     */
    public static void setHighlightText(final Context context, String text, String keyword, TextView view, int color, final String phone) {
        if (text == null) text = "";
        // -1 picks the fixed default colour. Because opaque white is also -1 as an int, that
        // colour cannot be passed through this parameter.
        int c = color == -1 ? Color.parseColor("#FF4C51") : color;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        if (!isEmpty(keyword)) {
            int idx = text.indexOf(keyword);
            while (idx >= 0) {
                final int end = idx + keyword.length();
                if (!isEmpty(phone)) {
                    // Final copy of the colour for use inside the anonymous span.
                    final int fc = c;
                    sb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            callPhone(context, phone);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // The clickable span sets its own colour and drops the default link
                            // underline.
                            ds.setColor(fc);
                            ds.setUnderlineText(false);
                        }
                    }, idx, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sb.setSpan(new ForegroundColorSpan(c), idx, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search restarts at the end of the match, so matches never overlap: "aaa"
                // with keyword "aa" colours only the first two characters.
                idx = text.indexOf(keyword, end);
            }
        }
        view.setText(sb);
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        if (!isEmpty(phone)) view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void highlightText(Context context, String text, String keyword, TextView view, int color, String phone) {
        setHighlightText(context, text, keyword, view, color, phone);
    }

    public static void setClickablePhoneText(Context context, String text, String keyword, TextView view, int color, String phone) {
        // Colour 0 is mapped to the default colour; otherwise it would draw fully transparent
        // text.
        setHighlightText(context, text, keyword, view, color == 0 ? -1 : color, phone);
    }

    public static void showCustomerTelTips(Context context, String text, String keyword, TextView view, int color, String phone) {
        setHighlightText(context, text, keyword, view, color == 0 ? -1 : color, phone);
    }

    /** The name followed by its badges, each as a small tag in the badge's colour. */
    public static void setNameWithBadges(Context context, String name, TextView view, List<com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean.Badges> badges) {
        SpannableStringBuilder sb = new SpannableStringBuilder(name == null ? "" : name);
        if (badges != null) {
            for (com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean.Badges badge : badges) {
                // Badges that are null or have no name are skipped without leaving a gap.
                if (badge == null || isEmpty(badge.getName())) continue;
                // Two spaces separate the name and each badge; start is taken after them so the
                // spacing is not coloured.
                sb.append("  ");
                int start = sb.length();
                sb.append(badge.getName());
                int color = Color.parseColor("#FF4C51");
                try {
                    // A badge colour that Color.parseColor rejects throws
                    // IllegalArgumentException, and the default colour is kept.
                    if (!isEmpty(badge.getColor())) color = Color.parseColor(badge.getColor());
                } catch (IllegalArgumentException ignored) {
                }
                sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Badges draw at 75% of the text size.
                sb.setSpan(new android.text.style.RelativeSizeSpan(0.75f), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(sb);
    }

    // ---- dates ----

    private static String now(String pattern) {
        // A new SimpleDateFormat per call, because instances are not thread-safe. Locale.CHINA
        // keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    private static Date parseDate(String text) {
        if (isEmpty(text)) return null;
        // "/" and "." become "-", so "2020/08/06" and "2020.08.06" parse like "2020-08-06".
        String t = text.trim().replace('/', '-').replace('.', '-');
        // Patterns are tried in order and the first that parses wins. parse(String) ignores
        // trailing text, so "2020-08-06 15:00:00" already matches the date-only pattern and its
        // time is dropped.
        String[] patterns = {DATE, "yyyyMMdd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                f.setLenient(false);
                return f.parse(t);
            } catch (ParseException ignored) {
            }
        }
        // Null when no pattern parses; the callers treat that as invalid.
        return null;
    }

    /** "yyyy-MM-dd HH:mm:ss", e.g. for "last updated" labels. */
    public static String getCurrentTime() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    public static String getUpdateTime() {
        return getCurrentTime();
    }

    public static String getCurrentTimeString() {
        // Compact form with no separators, e.g. for file names; buildCameraIntent uses the same
        // pattern.
        return now("yyyyMMddHHmmss");
    }

    public static String getCurrentDate() {
        return now(DATE);
    }

    public static String today() {
        return now(DATE);
    }

    /** True when end is not before start (both dates; an unreadable date is not valid). */
    public static boolean isDateRangeValid(String start, String end) {
        Date s = parseDate(start);
        Date e = parseDate(end);
        // Equal dates count as valid; null or unreadable text on either side gives false.
        return s != null && e != null && !e.before(s);
    }

    public static boolean isRangeValid(String start, String end) {
        return isDateRangeValid(start, end);
    }

    public static boolean isNotAfter(String start, String end) {
        return isDateRangeValid(start, end);
    }

    /** True when end is on or after start. */
    public static boolean isDateOnOrAfter(String start, String end) {
        return isDateRangeValid(start, end);
    }

    /** An end date before today is expired; a missing date or "长期" (long-term) is not. */
    public static boolean isExpired(String endDate, String today) {
        Date e = parseDate(endDate);
        Date t = parseDate(today);
        // True only when both dates parse and the end is strictly before today, so an end date
        // equal to today is not expired.
        return e != null && t != null && e.before(t);
    }

    /** "yyyy-MM-dd" (or yyyyMMdd) to "MM-dd". */
    public static String getMonthAndDay2(String date) {
        if (date == null) return "";
        // Separators are stripped first, so "2020-08-06" and "2020/08/06" both become "20200806"
        // and give "08-06". Shorter text is returned unchanged.
        String d = date.replace("-", "").replace("/", "");
        if (d.length() >= 8) return d.substring(4, 6) + "-" + d.substring(6, 8);
        return date;
    }

    /** A value date ("yyyy-MM-dd ..." or yyyyMMdd) as "MM-dd". */
    public static String formatValueTime(String date) {
        if (isEmpty(date)) return "";
        String d = firstWord(date);
        // "2020-08-06 15:00" becomes "2020-08-06" through firstWord and then "08-06". Other shapes
        // such as "20200806" go through getMonthAndDay2.
        if (d.matches("^\\d{4}-\\d{2}-\\d{2}$")) return d.substring(5);
        return getMonthAndDay2(d);
    }

    /** yyyyMMdd to yyyy-MM-dd. */
    public static String formatDate(String date) {
        if (date == null) return "";
        String d = date.trim();
        // The first eight characters must be digits; anything after them is dropped, so
        // "20200806153000" gives "2020-08-06". Other text is returned trimmed.
        if (d.length() >= 8 && d.matches("^\\d{8}.*")) {
            return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
        }
        return d;
    }

    /** yyyyMMddHHmm... to "HH:mm". */
    public static String formatMinuteTime(String time) {
        if (time == null || time.length() < 12) return time == null ? "" : time;
        // Characters 8–11 are hour and minute, so "202008061530" gives "15:30".
        return time.substring(8, 10) + ":" + time.substring(10, 12);
    }

    /** yyyyMMdd... to "MM-dd". */
    public static String formatDayTime(String time) {
        if (time == null || time.length() < 8) return time == null ? "" : time;
        // Characters 4–7 are month and day, so "20200806" gives "08-06"; shorter text is returned
        // as is.
        return time.substring(4, 6) + "-" + time.substring(6, 8);
    }

    /** yyyyMMddHHmm... to "MM-dd HH:mm". */
    public static String formatMultiDayTime(String time) {
        // Text without a time part (under twelve characters) gives only the day part.
        if (time == null || time.length() < 12) return formatDayTime(time);
        return formatDayTime(time) + " " + formatMinuteTime(time);
    }

    /** yyyyMMddHHmm... to "MM-dd HH:mm". */
    public static String formatTime(String time) {
        return formatMultiDayTime(time);
    }

    /** A play position in milliseconds as "mm:ss" (or "h:mm:ss"). */
    public static String formatTime(long millis) {
        // Negative values clamp to 0. 65000 ms gives "01:05" and 3725000 ms gives "1:02:05".
        long total = Math.max(millis, 0) / 1000;
        long h = total / 3600;
        long m = (total % 3600) / 60;
        long s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // ---- ids ----

    public static String generateUuid() {
        // A random UUID without hyphens: 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateId() {
        return generateUuid();
    }

    public static String generateUploadId() {
        return generateUuid();
    }

    // ---- copies ----

    /** A deep copy through serialization; elements that are not serializable are copied by reference. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        if (src == null) return null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            // The list is first copied into an ArrayList, so the written root is serializable
            // whatever list type src is.
            out.writeObject(new ArrayList<>(src));
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            return (List<T>) in.readObject();
        } catch (Exception e) {
            // Any failure, such as a NotSerializableException from one element, gives a new
            // ArrayList holding the same element references, so nothing is copied deeply in that
            // case. The declared checked exceptions are caught here and never reach the caller.
            return new ArrayList<>(src);
        }
    }

    public static boolean isSpecialInnerCode(String innerCode) {
        // Index and plate codes are sent without the market prefix check.
        return innerCode != null && (innerCode.startsWith("BK") || innerCode.startsWith("bk"));
    }

    // ---- keyboard ----

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // Without a focused view the decor view is used, since hiding needs some window token.
        if (focus == null) focus = activity.getWindow().getDecorView();
        hideKeyboard(activity, focus);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow works on the view's window token; a view not yet attached has a
        // null token.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void closeKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideKeyboardForView(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The view is made focusable before requestFocus, which fails on views that cannot take
        // focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showInput(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    /** Puts the focus on a form field and opens the keyboard for it. */
    public static void showKeyboard(View view, Context context) {
        showSoftInput(context, view);
    }

    // ---- hints on form fields: focus the field and shake it ----

    public static void shakeView(View view, Context context) {
        if (view == null) return;
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        // The view moves 10 px right and back; CycleInterpolator(4) repeats this four times within
        // the 500 ms.
        shake.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(shake);
    }

    public static void shake(View view, Context context) {
        shakeView(view, context);
    }

    public static void focusView(View view, Context context) {
        if (view == null) return;
        // An EditText gets focus and the keyboard; other views only get focus. Both are then
        // shaken.
        if (view instanceof EditText) {
            showSoftInput(context, view);
        } else {
            view.requestFocus();
        }
        shakeView(view, context);
    }

    public static void highlightEmptyField(View view, Context context) {
        focusView(view, context);
    }

    public static void showError(View view, Context context) {
        focusView(view, context);
    }

    public static void showEmptyHint(View view, Context context) {
        focusView(view, context);
    }

    public static void showInputError(View view, Context context) {
        focusView(view, context);
    }

    public static void showInputHint(View view, Context context) {
        focusView(view, context);
    }

    public static void showEmptyInputTip(View view, Context context) {
        focusView(view, context);
    }

    public static void promptView(View view, Context context) {
        shakeView(view, context);
    }

    public static void remindToCheck(View view, Context context) {
        shakeView(view, context);
    }

    public static void showCheckHint(View view, Context context) {
        shakeView(view, context);
    }

    public static void hideKeyboardAndShake(View view, Context context) {
        // The keyboard is hidden only when the context is an Activity; otherwise the view is just
        // shaken.
        if (context instanceof Activity) hideKeyboard((Activity) context);
        shakeView(view, context);
    }

    // ---- images (Glide) ----

    /** A resource id carries its package byte; smaller values are a corner radius in dp. */
    private static boolean isResId(int value) {
        // The unsigned shift keeps only the top byte, which is non-zero for resource ids. A small
        // int such as 8 gives 0 and is treated as 8 dp; 0 counts as a zero radius.
        return (value >>> 24) != 0;
    }

    private static boolean alive(Context context) {
        Context c = context;
        // Unwraps ContextWrapper layers until an Activity or a plain context is reached.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        // A non-Activity context, such as the application, always counts as alive; an Activity
        // counts only while it is neither finishing nor destroyed.
        return !(c instanceof Activity) || !isActivityDestroyed((Activity) c);
    }

    private static void load(Object model, ImageView view, int placeholder, int radiusPx, boolean circle, int width) {
        if (view == null || !alive(view.getContext())) return;
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        RequestBuilder<android.graphics.drawable.Drawable> rb = Glide.with(view).load(model);
        // The same drawable serves as both the placeholder and the error image; 0 means neither.
        if (placeholder != 0) rb = rb.placeholder(placeholder).error(placeholder);
        if (circle) {
            // Circle cropping wins; the radius is ignored when circle is set.
            rb = rb.transform(new CircleCrop());
        } else if (radiusPx > 0) {
            // CenterCrop runs before RoundedCorners so the corners are rounded on the cropped
            // image.
            rb = rb.transform(new CenterCrop(), new RoundedCorners(radiusPx));
        }
        // Only the width is fixed; the height keeps the source size.
        if (width > 0) rb = rb.override(width, Target.SIZE_ORIGINAL);
        rb.into(view);
    }

    private static int dp(View view, int dp) {
        // Converts dp to pixels for the current density, e.g. 8 dp at density 2.0 gives 16; the
        // int cast truncates.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }

    private static void loadTyped(Object model, ImageView view, int placeholderOrRadius, boolean circle) {
        if (view == null) return;
        // A resource id becomes the placeholder with no rounding.
        if (isResId(placeholderOrRadius)) {
            load(model, view, placeholderOrRadius, 0, circle, 0);
        } else {
            // Any other value is a corner radius in dp with no placeholder. For circle loads the
            // radius is ignored, and 0 gives no transform.
            load(model, view, 0, circle ? 0 : dp(view, placeholderOrRadius), circle, 0);
        }
    }

    /** url into view; the int is a placeholder drawable, or a corner radius in dp. */
    public static void loadImage(String url, ImageView view, int placeholderOrRadius) {
        loadTyped(url, view, placeholderOrRadius, false);
    }

    public static void loadImage(String url, ImageView view, int placeholder, int width) {
        // width is in pixels; 0 leaves the size to Glide.
        if (view != null) load(url, view, placeholder, 0, false, width);
    }

    public static void loadImage(String url, ImageView view, int placeholder, int width, boolean centerCrop, boolean crossFade) {
        if (view == null || !alive(view.getContext())) return;
        RequestBuilder<android.graphics.drawable.Drawable> rb = Glide.with(view).load(url);
        if (placeholder != 0) rb = rb.placeholder(placeholder).error(placeholder);
        // centerCrop and crossFade are independent options; this path applies no rounding or
        // circle transform.
        if (centerCrop) rb = rb.centerCrop();
        if (crossFade) rb = rb.transition(DrawableTransitionOptions.withCrossFade());
        if (width > 0) rb = rb.override(width, Target.SIZE_ORIGINAL);
        rb.into(view);
    }

    public static void loadImage(String url, ImageView view, int placeholder, boolean crossFade) {
        loadImage(url, view, placeholder, 0, false, crossFade);
    }

    public static void loadBannerImage(String url, ImageView view, int placeholder, boolean crossFade) {
        loadImage(url, view, placeholder, crossFade);
    }

    public static void loadImage(int resId, ImageView view) {
        // The resource id is the Glide model here, not a placeholder.
        if (view != null) load(resId, view, 0, 0, false, 0);
    }

    public static void loadImage(String url, ImageView view) {
        if (view != null) load(url, view, 0, 0, false, 0);
    }

    public static void displayImage(String url, ImageView view, int placeholderOrRadius) {
        loadImage(url, view, placeholderOrRadius);
    }

    public static void displayImage(String url, ImageView view, int placeholder, int width) {
        loadImage(url, view, placeholder, width);
    }

    public static void showImage(String url, ImageView view, int placeholderOrRadius) {
        loadImage(url, view, placeholderOrRadius);
    }

    public static void showImage(int resId, ImageView view) {
        loadImage(resId, view);
    }

    /** url into view; the int is a placeholder drawable, or a corner radius in dp. */
    public static void loadImageWithType(String url, ImageView view, int placeholderOrRadius) {
        loadImage(url, view, placeholderOrRadius);
    }

    /** A local image file (e.g. a freshly cropped avatar) into view, bypassing the caches. */
    public static void load(Context context, java.io.File file, ImageView view) {
        // Liveness is checked on the passed context, not on the view's.
        if (view == null || file == null || !alive(context)) return;
        // Both caches are skipped, so a file rewritten under the same path is read again rather
        // than shown from cache.
        Glide.with(view).load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(view);
    }

    public static void loadImageWithPlaceholder(String url, ImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    public static void loadImageWithDefault(String url, ImageView view, int placeholderOrRadius) {
        loadImage(url, view, placeholderOrRadius);
    }

    public static void loadImageByType(String url, ImageView view, int placeholderOrRadius) {
        loadImage(url, view, placeholderOrRadius);
    }

    public static void loadRectImage(String url, ImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    public static void loadIcon(String url, ImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    public static void loadBannerImage(String url, ImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    public static void loadCompanyImage(String url, ImageView view, int placeholder) {
        loadImage(url, view, placeholder);
    }

    public static void loadImageSized(String url, ImageView view, int placeholder, int width) {
        loadImage(url, view, placeholder, width);
    }

    public static void loadImageWithSize(String url, ImageView view, int placeholder, int width) {
        loadImage(url, view, placeholder, width);
    }

    public static void loadImageWithOptions(String url, ImageView view, int placeholder, int width, boolean centerCrop, boolean crossFade) {
        loadImage(url, view, placeholder, width, centerCrop, crossFade);
    }

    public static void loadMenuIcon(String url, ImageView view, int placeholder, int width, boolean centerCrop, boolean crossFade) {
        loadImage(url, view, placeholder, width, centerCrop, crossFade);
    }

    public static void loadRoundedImage(String url, ImageView view, int placeholder, int width, boolean centerCrop, boolean crossFade) {
        loadImage(url, view, placeholder, width, centerCrop, crossFade);
    }

    /** Rounded corners (the int is a radius in dp, or a placeholder drawable). */
    public static void loadRoundedImage(String url, ImageView view, int placeholderOrRadius) {
        loadTyped(url, view, placeholderOrRadius, false);
    }

    public static void loadRoundImage(String url, ImageView view, int placeholderOrRadius) {
        loadTyped(url, view, placeholderOrRadius, false);
    }

    public static void loadRoundImage(String url, ImageView view, int placeholder, boolean rounded, int radiusPx) {
        // Unlike loadTyped, this radius is already in pixels.
        if (view != null) load(url, view, placeholder, rounded ? radiusPx : 0, false, 0);
    }

    public static void loadCornerImage(String url, ImageView view, int placeholderOrRadius) {
        loadTyped(url, view, placeholderOrRadius, false);
    }

    public static void displayRoundImage(String url, ImageView view, int placeholderOrRadius) {
        loadTyped(url, view, placeholderOrRadius, false);
    }

    /** Round (circle-cropped) avatars. */
    public static void loadCircleImage(String url, ImageView view, int placeholderOrType) {
        // A resource id becomes the placeholder for the circle; any other value gives a circle
        // with no placeholder.
        loadTyped(url, view, placeholderOrType, true);
    }

    public static void loadAvatar(String url, ImageView view, int placeholderOrType) {
        loadTyped(url, view, placeholderOrType, true);
    }

    public static void displayAvatar(String url, ImageView view, int placeholderOrType) {
        loadTyped(url, view, placeholderOrType, true);
    }

    public static void loadGif(int resId, ImageView view) {
        if (view == null || !alive(view.getContext())) return;
        // asGif decodes the resource as an animated GIF; a resource that is not a GIF fails to
        // load.
        Glide.with(view).asGif().load(resId).into(view);
    }

    /** Plays a GIF from a URL in the view. */
    public static void loadGif(String url, ImageView view) {
        // An empty URL (including "null") returns without touching the view, so any image it
        // already shows stays.
        if (view == null || isEmpty(url) || !alive(view.getContext())) return;
        Glide.with(view).asGif().load(url).into(view);
    }

    // ---- image viewer ----

    /** Opens the swipeable image viewer at index. */
    public static void openImageBrowser(int index, String[] urls, Context context) {
        if (context == null || urls == null) return;
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, index);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openImageBrowser(int index, List<String> urls, Context context) {
        // The list is converted to an array because the viewer reads an array extra; a null list
        // does nothing.
        if (urls != null) openImageBrowser(index, urls.toArray(new String[0]), context);
    }

    public static void openImagePreview(int index, String[] urls, Context context) {
        openImageBrowser(index, urls, context);
    }

    public static void openImageViewer(int index, String[] urls, Context context) {
        openImageBrowser(index, urls, context);
    }

    public static void openImages(int index, String[] urls, Context context) {
        openImageBrowser(index, urls, context);
    }

    public static void previewImages(int index, String[] urls, Context context) {
        openImageBrowser(index, urls, context);
    }

    public static void showImages(int index, String[] urls, Context context) {
        openImageBrowser(index, urls, context);
    }

    public static void showLargeImages(int index, String[] urls, Context context) {
        openImageBrowser(index, urls, context);
    }

    public static void showBigImage(int index, String[] urls, Context context) {
        openImageBrowser(index, urls, context);
    }

    public static void showPhotoViewer(int index, String[] urls, Context context) {
        openImageBrowser(index, urls, context);
    }

    public static void showImagePreview(int index, String[] urls, Context context) {
        openImageBrowser(index, urls, context);
    }

    public static void showPhotos(int index, String[] urls, Context context) {
        openImageBrowser(index, urls, context);
    }

    // ---- tip popup ----

    /**
     * Shows a small popup under anchor with the title (when showTitle) and the tip text. A popup
     * still showing is closed instead. Returns the popup.
     */
    public static PopupWindow showTipPopup(Context context, View anchor, String title, String tip, boolean showTitle, PopupWindow popup) {
        // A popup that is showing is dismissed and returned as it is, so callers store the result
        // and pass it back to get toggle behaviour.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return popup;
        }
        // With no context or anchor the old popup, possibly null, is returned and nothing is
        // shown.
        if (context == null || anchor == null) return popup;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(anchor, 10);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Fixed translucent dark background behind white text.
        bg.setColor(Color.parseColor("#E6333333"));
        bg.setCornerRadius(dp(anchor, 4));
        box.setBackground(bg);
        if (showTitle && !isEmpty(title)) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setTextColor(Color.WHITE);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(t);
        }
        TextView body = new TextView(context);
        body.setText(tip == null ? "" : tip);
        body.setTextColor(Color.WHITE);
        box.addView(body);
        // The width is capped at the screen width on narrow displays.
        int width = Math.min(dp(anchor, 260), context.getResources().getDisplayMetrics().widthPixels);
        // A focusable popup, together with outside-touchable, closes on a touch outside it or the
        // back key.
        PopupWindow window = new PopupWindow(box, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // Shown below the anchor and aligned with its start edge.
        window.showAsDropDown(anchor, 0, 0, Gravity.START);
        return window;
    }

    public static PopupWindow showTipsPopup(Context context, View anchor, String title, String tip, boolean showTitle, PopupWindow popup) {
        return showTipPopup(context, anchor, title, tip, showTitle, popup);
    }

    public static PopupWindow showTip(Context context, View anchor, String title, String tip, boolean showTitle, PopupWindow popup) {
        return showTipPopup(context, anchor, title, tip, showTitle, popup);
    }

    // ---- views ----

    public static void setViewPosition(View view, int x, int y) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Margins are used when the params support them; otherwise setX/setY move the drawn
        // position without a layout change.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = x;
            ((ViewGroup.MarginLayoutParams) lp).topMargin = y;
            view.setLayoutParams(lp);
        } else {
            view.setX(x);
            view.setY(y);
        }
    }

    /** The width the view wants when unconstrained. */
    public static int measureWidth(View view) {
        // UNSPECIFIED lets the view report its natural size. measure overwrites the view's
        // measured size, and a null view throws.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /** The view's laid-out height, or the height it wants when unconstrained if not laid out yet. */
    public static int getViewHeight(View view) {
        if (view == null) return 0;
        // A laid-out height is used directly; before layout (height 0) the view is measured.
        if (view.getHeight() > 0) return view.getHeight();
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public static void removeViewFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        // Removing the view first avoids the IllegalStateException thrown when a view with a
        // parent is added elsewhere.
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
    }

    /** Readies a player view to be added to a container: it leaves any parent it still has. */
    public static void initVideoView(View videoView) {
        removeViewFromParent(videoView);
    }

    // ---- system ----

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // Null counts as destroyed, so callers can skip UI work with a single check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** True when the app has no task in front (its process is not the foreground one). */
    public static boolean isBackground(Context context) {
        return !isForeground(context);
    }

    public static boolean isAppInBackground(Context context) {
        return isBackground(context);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true when the device is ready for user interaction; a null context or
        // missing service gives false.
        return pm != null && pm.isInteractive();
    }

    public static boolean isForeground(Context context) {
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Matches only the process named like the package, i.e. the default main process.
            if (p.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts, so an app that is visible but not focused is
                // reported as not in the foreground.
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void callPhone(Context context, String phone) {
        if (context == null || isEmpty(phone)) return;
        // ACTION_DIAL opens the dialer with the number filled in; it places no call and needs no
        // call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A device with no dialer throws ActivityNotFoundException, which is ignored.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void dial(Context context, String phone) {
        callPhone(context, phone);
    }

    public static void copyToClipboard(Context context, String text) {
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null text is copied as "".
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    public static void copyToClipboard(String text, Context context) {
        copyToClipboard(context, text);
    }

    public static void copyText(String text, Context context) {
        copyToClipboard(context, text);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || isEmpty(packageName)) return false;
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which
            // gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        // Checks a fixed package name through isAppInstalled.
        return isAppInstalled(context, "com.tencent.mm");
    }

    /** Starts the app's launcher activity; false when it is not installed. */
    public static boolean launchApp(Context context, String packageName) {
        return launchApp(context, packageName, "");
    }

    /** Starts the app (its given activity, else its launcher activity). */
    public static boolean launchApp(Context context, String packageName, String activityName) {
        if (!isAppInstalled(context, packageName)) return false;
        Intent intent;
        if (!isEmpty(activityName)) {
            intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activityName));
        } else {
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // which gives false below.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (intent == null) return false;
        // Always a new task, since the activity belongs to another app's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public static void openWeChat(Context context) {
        launchApp(context, "com.tencent.mm");
    }

    public static void openUrl(Context context, String url) {
        if (context == null || isEmpty(url)) return;
        // The URL is parsed as given; with no app to handle it the exception is ignored and
        // nothing happens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    // ---- photos (web pages that ask for a picture) ----

    /** Where taken photos go: the app's external pictures folder. */
    public static String getPhotoDir() {
        // Uses the application instance, so no caller context is needed.
        Context context = MyApplication.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable; photos then go to
        // a "photo" folder in internal storage.
        if (dir == null) dir = new File(context.getFilesDir(), "photo");
        // Created on demand so the camera app has a folder to write into.
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getPhotoDirPath() {
        return getPhotoDir();
    }

    /**
     * The last file handed to the camera, set by buildCameraIntent and read by
     * resolvePickedImagePath as its last fallback. It is static, so only the most recent capture
     * is remembered.
     */
    private static File photoFile;

    /** A camera intent writing to a new file in getPhotoDir (see getPhotoPath). */
    public static Intent buildCameraIntent(Context context) {
        // The name has one-second resolution, so two captures within the same second share a file
        // name.
        photoFile = new File(getPhotoDir(), "IMG_" + now("yyyyMMddHHmmss") + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        return intent;
    }

    public static Intent getCameraIntent(Context context) {
        return buildCameraIntent(context);
    }

    public static Intent buildPickImageIntent() {
        // ACTION_PICK on the external images collection, limited to image types.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    public static Intent getPickPhotoIntent() {
        return buildPickImageIntent();
    }

    /** The file of a picked (data) or taken (request) photo. */
    public static String resolvePickedImagePath(Context context, Intent request, Intent data) {
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            // A file URI already holds the path.
            if ("file".equals(uri.getScheme())) return uri.getPath();
            Cursor cursor = null;
            try {
                // Content URIs are resolved through the MediaStore DATA column; any failure is
                // ignored and the URI's own path is returned below.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
            } catch (Exception ignored) {
            } finally {
                // The cursor is closed even on an early return from the try block.
                if (cursor != null) cursor.close();
            }
            return uri.getPath();
        }
        if (request != null) {
            // The output URI that was placed on the camera request.
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (out != null) return out.getPath();
        }
        // With neither intent usable this falls back to the file from the last buildCameraIntent
        // call, or null if none was built.
        return photoFile == null ? null : photoFile.getAbsolutePath();
    }

    public static String getPhotoPath(Context context, Intent request, Intent data) {
        return resolvePickedImagePath(context, request, data);
    }

    // ---- click throttling ----

    private static final long MIN_CLICK_INTERVAL_MS = 500L;
    /**
     * With the start value at minus the interval, a first check at time 0 gives a difference of
     * exactly 500, which is not under 500 and so passes.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL_MS;   // the first click is allowed

    /**
     * False for a click within 500 ms after the last allowed one (double taps open a page only once); a clock
     * that starts again (a new run of the test host) counts as no click yet.
     */
    public static synchronized boolean isClickAllowed() {
        // elapsedRealtime counts from boot, including sleep, and is not moved by wall-clock
        // changes.
        long now = android.os.SystemClock.elapsedRealtime();
        // Last allowed click at 1000 and a click at 1300 gives a difference of 300, so it is
        // rejected. A click at 1500 passes because rejected clicks never move lastClickTime.
        if (now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        // Only allowed clicks restart the window. The method is synchronized on the class, so
        // concurrent callers see one ordering.
        lastClickTime = now;
        return true;
    }

    public static boolean canClick() {
        return isClickAllowed();
    }
}
