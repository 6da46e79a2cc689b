package com.talrevel.stock.data.entity;

import android.content.Context;

/** What the password login dialog hands to its handler: the context and the entered password. */
public class PzLoginDialogData {
    private Context context;
    private String password;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Context getContext() {
        return context;
    }

    public String getPassword() {
        return password;
    }
}
