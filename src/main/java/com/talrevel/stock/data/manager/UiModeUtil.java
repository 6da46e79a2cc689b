/*
 * Returns the system-wide configuration's UI mode type, masking off the night-mode bits.
 */
package com.talrevel.stock.data.manager;

import android.content.res.Configuration;
import android.content.res.Resources;

public class UiModeUtil {

    public static int getUiMode(){
        Configuration c = Resources.getSystem().getConfiguration();
        return  c.uiMode & Configuration.UI_MODE_TYPE_MASK;
    }
}
