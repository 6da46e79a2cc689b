/*
 * Static helpers for decimal arithmetic on doubles, view measuring and margins, null-or-empty
 * checks, date text built from DateTime, and URL encoding.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teldavan.library.data.model.DateTime;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;

/**所有公用工具调用
 */
public class CommonUtils
{
    /**
     * Going through Double.toString uses each double's shortest decimal text rather than its
     * binary expansion. For example, divide3(2, 3, 2) gives 0.67, and a zero divisor throws
     * ArithmeticException.
     */
    public static double divide3(double dividend, double divisor ,int scale){
    /*除法精确
     */
        BigDecimal dividendDecimal = new BigDecimal(Double.toString(dividend));
        BigDecimal divisorDecimal = new BigDecimal(Double.toString(divisor));
        return dividendDecimal.divide(divisorDecimal, scale, BigDecimal.ROUND_HALF_UP).doubleValue(); //四舍五入
    }
    /**
     * For example, multiply2(0.1, 0.2) returns 0.02, where plain multiplication gives
     * 0.020000000000000004.
     */
    public static double multiply2(double multiplicand, double multiplicator){
    /*乘法精确
     */
        return (new BigDecimal(Double.toString(multiplicand)).multiply(new BigDecimal(Double.toString(multiplicator)))).doubleValue(); //尾数不四舍五入
    }

    /**
     * Both specs are UNSPECIFIED, so the result is the view's preferred height with no width limit
     * and may differ from its laid-out height; the view's measured size is overwritten.
     */
    public static int measureHeight(View view) {
        // Measure the width without any constraint from the parent container.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measure the height without any constraint from the parent container.
        int desiredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measure the view with the measurements defined.
        view.measure(desiredWidth, desiredHeight);
        return view.getMeasuredHeight();
    }

    /**
     * A string of spaces counts as not empty.
     */
    public static boolean isEmpty(String s)
    {
        if(s == null || s.length() == 0)
            return true;
        return false;
    }

    public static boolean isListEmpty(List<?> list)
    {
        if (list == null || list.size() == 0)
            return true;
        return false;
    }


    public static void setTopMargin(View view, int topMargin){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
            view.setLayoutParams(params);
            return;
        }
        // The copy keeps only width and height, so the left, right and bottom margins are 0 here.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        marginParams.setMargins(marginParams.leftMargin, topMargin, marginParams.rightMargin, marginParams.bottomMargin);
        // Without existing margin params the result is a RelativeLayout.LayoutParams, so this
        // path fits only views inside a RelativeLayout.
        view.setLayoutParams(new RelativeLayout.LayoutParams(marginParams));
    }

    /**
     * 格式化时间，转化成 MM-dd HH:mm
     */
    public static String formatDateTime(String datetime) {

        // Each part calls DateTime.getInstance again on the same input; hour and minute are padded
        // to two digits.
        return ""+DateTime.getInstance(datetime).getMonthWith2Numbers() +
                "-"+DateTime.getInstance(datetime).getDayWith2Numbers() +
                " "+padTwoDigits(DateTime.getInstance(datetime).getHour()) +
                ":"+padTwoDigits(DateTime.getInstance(datetime).getMinute());
    }

    /**
     * Unlike formatDateTime, month and day are not passed through padTwoDigits.
     */
    public static String formatDate(String datetime) {

        return ""+DateTime.getInstance(datetime).getYear() +
                "-"+DateTime.getInstance(datetime).getMonth() +
                "-"+DateTime.getInstance(datetime).getDay() ;
    }

    /**
     * 补齐两位数字
     */
    public static String padTwoDigits(int v) {
        // For example, 7 becomes "07" and 12 stays "12".
        if (v < 10) {
            return "0" + v;
        } else {
            return "" + v;
        }
    }

    /**
     * url 编码
     */
    public static String urlEncode(String u){
        // Null input and any encoding exception both yield an empty string; URLEncoder turns a
        // space into + and & into %26.
        if(u==null){
            return "";
        }
        String temp = "";
        try {
            temp = URLEncoder.encode(u, "utf-8");
        } catch (Exception e) {}
        return temp;
    }


}
