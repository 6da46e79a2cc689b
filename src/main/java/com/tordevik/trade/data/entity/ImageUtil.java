/*
 * Formats signed numeric strings for display. It picks a rise, fall or level color from a number's
 * sign or from a leading sign character, and strips that sign from the text. Input that
 * BrokerCommonUtils.isNull rejects becomes "--" or a default given by the caller.
 */
package com.tordevik.trade.data.entity;

import com.tordevik.trade.tools.BrokerCommonUtils;

public class ImageUtil {

    public static final int colorFall = 0xFF1BC07D;

    public static final int colorRise = 0xFFEF3C3C;

    public static final int colorLevel = 0xFF383838;


    /**
     * Text that fails to parse, null included, counts as 0 and so gets colorLevel; "1.5" gives
     * colorRise.
     */
    public static int getColor(String value) {
        double v;
        try {
            v = Double.parseDouble(value);
        } catch (Exception e) {
            v = 0;
        }

        return getValueColor(v);
    }

    /**
     * Appends a percent sign. With isRate a leading + or - is dropped first, so "-1.2" becomes
     * "1.2%".
     */
    public static String getRateValue(String value,boolean isRate) {
        if(BrokerCommonUtils.isNull(value)) return "--";
        if(isRate){
            if(value.startsWith("+")){
                return value.substring(1) + "%";
            }else if(value.startsWith("-")){
                return value.substring(1) + "%";
            }
        }
        return value + "%";
    }

    /**
     * Returns colorRise when the operation type contains either of the two checked characters, and
     * colorFall otherwise. A null type throws.
     */
    public static int getRealColorBg(String operateType){
        if(operateType.contains("买") || operateType.contains("申") )
            return colorRise;
        return colorFall;
    }

    public static String getValue(String value) {
        if(BrokerCommonUtils.isNull(value)) return "--";
        if(value.startsWith("+")){
            return value.substring(1);
        }else if(value.startsWith("-")){
            return  value.substring(1) ;
        }else{
            return value;
        }
    }

    /**
     * Unlike getValue, this keeps a leading minus: "-3" stays "-3" while "+3" becomes "3".
     */
    public static String getValue2(String value) {
        if(BrokerCommonUtils.isNull(value)) return "--";
        if(value.startsWith("+")){
            return value.substring(1);
        }else {
            return value;
        }
    }

    public static int getValueColor(double v) {
        if (v > 0)
            return colorRise;
        else if (v < 0)
            return colorFall;
        else
            return colorLevel;
    }

    /**
     * Looks only at the first character, so an unsigned "0.5" gets colorLevel.
     */
    public static int getValueColor(String value) {
        if(value == null)
            return colorLevel;
        if(value.startsWith("+")){
            return colorRise;
        }else if(value.startsWith("-")){
            return colorFall;
        }else{
            return colorLevel;
        }
    }

    public static String getValue(String value,String defaultString) {
        if(BrokerCommonUtils.isNull(value)) return defaultString;
        if(value.startsWith("+")){
            return value.substring(1);
        }else if(value.startsWith("-")){
            return  value.substring(1) ;
        }else{
            return value;
        }
    }
}
