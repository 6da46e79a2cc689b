/*
 * Holds chart indicator settings in static maps keyed by indicator slot: 0, 1 and 7 to 11.
 * initIndicatorSettings rebuilds them in place. periodSettings holds current period values,
 * defaultPeriodSettings a separate copy of the defaults, indicatorParams a {min, max} string pair
 * for each value, and styleNames labels for slots 1, 7 and 11. It also keeps guide and animation
 * flags and opens a web link chosen from entrance menus by the current indicator.
 */
package com.talrevel.stock.data.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.EntranceData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情页指标设置
 */

public class MarketIndicatorConfig {

    /**
     * Eight display names for the indicator choices.
     */
    public static final String[] indicatorNames={"MA(均线)","BOLL(布林通道)","VOL(成交量)","MACD(移动平均线)",
            "KDJ(随机指标)","RSI(相对强弱指标)","BIAS(乖离率)","CCI(顺势指标)"};

    /**
     * 当前指标
     */
    public static int defaultIndicatorIndex = 6;

    public static int defaultTab = 0;

    /**
     * 各指标参数设置，用二维数组存储
     */
    public static Map<Integer, String[][]> indicatorParams = new HashMap<>();

    /**
     * 各指标当前参数值
     */
    public static Map<Integer, String[]> periodSettings = new HashMap<>();

    /**
     * 各指标默认参数值
     */
    public static Map<Integer, String[]> defaultPeriodSettings = new HashMap<>();

    /**
     * 指标当前线条样式
     */
    public static Map<Integer, String[]> styleNames = new HashMap<>();

    /**
     * Creates new arrays on every call, so periodSettings and defaultPeriodSettings never share an
     * array. Changing a current value, such as MA's "5", leaves the default intact.
     */
    private static void fillDefaultPeriods(Map<Integer, String[]> settings) {
        String[] macd_period = new String[]{"12", "26", "9"};
        String[] kdj_period = new String[]{"9", "3", "3"};
        String[] rsi_period = new String[]{"6", "12", "24"};
        String[] bias_period = new String[]{"6", "12", "24"};
        String[] cci_period = new String[]{"14"};
        String[] ma_period = new String[]{"5", "10", "20"};
        String[] boll_period = new String[]{"26", "2"};

        settings.put(0, ma_period);
        settings.put(1, boll_period);
        settings.put(7, macd_period);
        settings.put(8, kdj_period);
        settings.put(9, rsi_period);
        settings.put(10, bias_period);
        settings.put(11, cci_period);
    }

    /**
     * Set to true by loadAnimationSetting when the stored value is 0; nothing here sets it back to
     * false.
     */
    public static boolean isAnimationDisabled = false;

    /**
     * 是否已经显示过引导页
     */
    public static boolean isGuideShown = false;

    public static void setGuideShown(boolean isShown){
        isGuideShown = isShown;
    }

    /**
     * 隐藏蒙层
     */
    public static void hideTargetGuide(Activity activity, String bidCode) {
        // For unsupported bid codes it returns early and leaves the guide overlay as it is.
        if(MarketTypeHelper.isUnsupported(bidCode))return;
        hideView(activity.findViewById(R.id.target_guide_layout));
    }

    public static void hideView(View animView){
        if(animView != null)
            animView.setVisibility(View.GONE);
    }

    public static void initIndicatorSettings(Context context) {

        // Each map is cleared and refilled rather than replaced, so code holding a reference to it
        // sees the new content.
        if (periodSettings == null)
            periodSettings = new HashMap<>();
        periodSettings.clear();
        fillDefaultPeriods(periodSettings);

        if (defaultPeriodSettings == null)
            defaultPeriodSettings = new HashMap<>();
        defaultPeriodSettings.clear();
        fillDefaultPeriods(defaultPeriodSettings);
        if (indicatorParams == null)
            indicatorParams = new HashMap<>();
        indicatorParams.clear();

        // Each row is {min, max} for the value at the same position in periodSettings; MA's three
        // periods may each range from 1 to 240. Some bounds carry spaces, such as " 10" and "5 ",
        // so they need trimming before numeric parsing.
        String[][] ma_period_des = new String[][]{{"1", "240"}, {"1", "240"}, {"1", "240"}};
        String[][] boll_period_des = new String[][]{{"5", "100"}, {"1", " 10"}};
        String[][] macd_period_des = new String[][]{{"5 ", "40"}, {"10", "100"}, {"2 ", "40"}};
        String[][] kdj_period_des = new String[][]{{"1", "100"}, {"2", " 40"}, {"2", " 40"}};
        String[][] rsi_period_des = new String[][]{{"2", "100"}, {"2", "100"}, {"2", "100"}};
        String[][] bias_period_des = new String[][]{{"2", "100"}, {"2", "100"}, {"2", "100"}};
        String[][] cci_period_des = new String[][]{{"2", "100"}};

        indicatorParams.put(0, ma_period_des);
        indicatorParams.put(1, boll_period_des);
        indicatorParams.put(7, macd_period_des);
        indicatorParams.put(8, kdj_period_des);
        indicatorParams.put(9, rsi_period_des);
        indicatorParams.put(10, bias_period_des);
        indicatorParams.put(11, cci_period_des);

        if (styleNames == null)
            styleNames = new HashMap<>();
        styleNames.clear();
        // Only slots 1, 7 and 11 get labels; looking up any other slot returns null.
        String[] boll_style_names = {"标准差","宽度    "};
        String[] macd_style_names = {"短期","长期","  M   "};
        String[] cci_style_names = {"N "};
        styleNames.put(1,boll_style_names);
        styleNames.put(7,macd_style_names);
        styleNames.put(11,cci_style_names);

        loadAnimationSetting(context);
    }

    private static void loadAnimationSetting(Context context){
        int imageAnim=SharedPreferencesManager.getInt2(context,"market_image_animation");
        // Only a stored value of exactly 0 disables animation; any other value leaves the flag
        // unchanged.
        if(imageAnim==0)
            isAnimationDisabled = true;
    }

    /**
     * Stays null until setEntranceMenus is called, and openEntranceUrl does nothing until then.
     */
    private static List<EntranceData.Menu> entranceMenus;
    public static void setEntranceMenus(List<EntranceData.Menu> menus){
        entranceMenus = menus;
    }

    public static void openEntranceUrl(){
        if (entranceMenus==null)
            return;

        String url = null;

        // defaultIndicatorIndex 2, 3, 4 and 5 each select one fixed course id; for index 5, the
        // first menu with course id 4361 supplies the URL. Any other index matches nothing, so url
        // stays null.
        for(EntranceData.Menu item:entranceMenus){
            if (MarketIndicatorConfig.defaultIndicatorIndex==5){
                if (4361==item.getCourseid()) {
                    url = item.getUrl();
                    break;
                }
            }else if (MarketIndicatorConfig.defaultIndicatorIndex==2){
                if (4384==item.getCourseid()) {
                    url = item.getUrl();
                    break;
                }
            }else if (MarketIndicatorConfig.defaultIndicatorIndex==4){
                if (4425==item.getCourseid()) {
                    url = item.getUrl();
                    break;
                }
            }else if (MarketIndicatorConfig.defaultIndicatorIndex==3){
                if (4430==item.getCourseid()) {
                    url = item.getUrl();
                    break;
                }
            }
        }
        if(url == null)
            return;
        WebPageLauncher.openWebUrl(url);

    }
}
