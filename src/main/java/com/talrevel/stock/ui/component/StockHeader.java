/*
 * Extends the pull-to-refresh ClassicsHeader so that an optional line of quote text can appear
 * under the last-update time.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.Date;

public class StockHeader extends ClassicsHeader {
    public StockHeader(Context context) {
        super(context);
    }
    public StockHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Centers the update text and sets it to the current time formatted with mLastUpdateFormat. A
     * non-empty quoteText is added on a new line, and null or empty text shows the time alone.
     */
    public void setQuoteText(String quoteText){
        if(mLastUpdateText!=null){
            mLastUpdateText.setGravity(Gravity.CENTER);
        }
        if(TextUtils.isEmpty(quoteText)){
            setLastUpdateText(mLastUpdateFormat.format(new Date(System.currentTimeMillis())));
        }else{
            setLastUpdateText(mLastUpdateFormat.format(new Date(System.currentTimeMillis()))+"\n"+quoteText);
        }
    }
}
