// Stand-in for XEditText 2.x (com.xw.repo), which no registry serves: an edit text whose text
// may carry a separator (the x_separator attribute, e.g. a space in a card number); getTextEx()
// gives the text without it.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {

    private String separator = "";

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        String value = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "x_separator");
        if (value != null) separator = value;
    }

    public String getTextEx() {
        String text = getText() == null ? "" : getText().toString();
        return separator.isEmpty() ? text : text.replace(separator, "");
    }
}
