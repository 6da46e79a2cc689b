/*
 * Wraps a private SharedPreferences file, named "sp_cache" unless the caller passes another name.
 */
package com.bramevan.library.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SpCache {

    private SharedPreferences preferences;

    public SpCache(Context context){
        this(context, "sp_cache");
    }

    public SpCache(Context context, String cacheName){
        preferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
    }
}
