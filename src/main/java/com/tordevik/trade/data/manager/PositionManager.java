package com.tordevik.trade.data.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tordevik.trade.data.entity.ImageUtil;

/**
 * Colours and names of trade directions, in ImageUtil's colours: buying (and subscribing) in the
 * rise colour, the rest in the fall colour. Codes are "1" buy and "2" sell; texts are the broker's
 * own words such as "买入" or "卖出".
 */
public class PositionManager {

    /**
     * By code: "1" buy, anything else sell.
     */
    public static int getColorBg(String type) {
        return "1".equals(type) ? ImageUtil.colorRise : ImageUtil.colorFall;
    }

    /**
     * By the broker's text (or code); null counts as selling.
     */
    public static int getRealColorBg(String type) {
        if (TextUtils.isEmpty(type)) {
            return ImageUtil.colorFall;
        }
        if ("1".equals(type)) {
            return ImageUtil.colorRise;
        }
        return ImageUtil.getRealColorBg(type);
    }

    public static int getRealColorBg(Context context, String type) {
        return getRealColorBg(type);
    }

    /**
     * "买入" or "卖出" for a code; a text is returned as it is.
     */
    public static String getType(String type) {
        if ("1".equals(type)) {
            return "买入";
        } else if ("2".equals(type)) {
            return "卖出";
        }
        return type == null ? "" : type;
    }
}
