/*
 * A TextView that sets its typeface from a font file in the app assets in each of its three
 * constructors.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberFontTextView extends TextView {

    public NumberFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDinFont(context);
    }

    public NumberFontTextView(Context context) {
        super(context);
        applyDinFont(context);
    }

    public NumberFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDinFont(context);
    }

    private void applyDinFont(Context context) {
        String fontPath = "fonts/DIN Alternate Bold.ttf";
        // Typeface.createFromAsset throws if the asset is missing, so the view cannot be built
        // without the file.
        setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
    }
}
