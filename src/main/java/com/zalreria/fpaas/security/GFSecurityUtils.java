/*
 * Stores the TopActivityHolder returned by getInstance in securityCore on construction, and again
 * on each init call; label starts empty.
 */
package com.zalreria.fpaas.security;

import android.content.Context;

import security.TopActivityHolder;

public class GFSecurityUtils {
    public String label = "";
    public TopActivityHolder securityCore;

    public GFSecurityUtils(Context context) {
        init(context);
    }

    public void init(Context context) {
        this.securityCore = TopActivityHolder.getInstance();
    }
}
