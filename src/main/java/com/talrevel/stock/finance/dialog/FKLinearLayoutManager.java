package com.talrevel.stock.finance.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list layout of the finance-knowledge comment popups.
 */
public class FKLinearLayoutManager extends LinearLayoutManager {

    public FKLinearLayoutManager(Context context) {
        super(context);
    }
}
