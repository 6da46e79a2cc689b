/*
 * Every constructor ends in init, so the field gets the number-class, password-variation input
 * type whether it is created in code or inflated from XML. Later calls to setInputType would
 * replace that combination.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The payment code field: digits only, shown masked.
 */
public class PasswordInputEdt extends AppCompatEditText {

    public PasswordInputEdt(Context context) {
        super(context);
        init();
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordInputEdt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
