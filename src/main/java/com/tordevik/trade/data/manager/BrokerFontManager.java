package com.tordevik.trade.data.manager;

import android.content.res.Resources;

/**
 * Font size of the MIUI system setting, as the sp value of the default text size.
 */
public class BrokerFontManager {

    public static int getMiFontSize() {
        float scaled = Resources.getSystem().getDisplayMetrics().scaledDensity;
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(14 * scaled / density);
    }
}
