// Stand-in for SuperTextView 2.4 (com.allen.library), which no registry serves: reads a colour
// or a dimension attribute of a layout tag, given as a value or as a resource reference.
package com.allen.library.helper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

final class AttrValues {

    private AttrValues() {
    }

    static int color(Context context, AttributeSet attrs, int index) {
        int resId = attrs.getAttributeResourceValue(index, 0);
        if (resId != 0) {
            return context.getColor(resId);
        }
        return Color.parseColor(attrs.getAttributeValue(index));
    }

    static float dimension(Context context, AttributeSet attrs, int index) {
        int resId = attrs.getAttributeResourceValue(index, 0);
        if (resId != 0) {
            return context.getResources().getDimension(resId);
        }
        String value = attrs.getAttributeValue(index).trim();
        int unit = TypedValue.COMPLEX_UNIT_PX;
        String[][] units = {{"dip", "1"}, {"dp", "1"}, {"sp", "2"}, {"px", "0"}};
        for (String[] u : units) {
            if (value.endsWith(u[0])) {
                unit = Integer.parseInt(u[1]);
                value = value.substring(0, value.length() - u[0].length());
                break;
            }
        }
        return TypedValue.applyDimension(unit, Float.parseFloat(value), context.getResources().getDisplayMetrics());
    }
}
