/*
 * Binds one context and search box so callers can show or hide its keyboard via StringUtils2
 * without passing them again.
 */
package com.talrevel.stock.helper;

import android.content.Context;
import android.widget.EditText;

import util3.StringUtils2;

/**
 * Opens and closes the keyboard of one search box.
 */
public class SearchBoxController {

    private final Context context;
    /**
     * Both are fixed at construction, so each controller serves a single box.
     */
    private final EditText editText;

    public SearchBoxController(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    public void showSoftInput() {
        StringUtils2.showSoftInput(context, editText);
    }

    public void hideSoftInput() {
        StringUtils2.hideSoftInput(context, editText);
    }
}
