/*
 * Gives OkHttp a cookie store that keeps cookies in an in-memory list and drops expired ones as
 * requests are made. saveFromResponse adds or replaces cookies, loadForRequest returns the ones
 * matching a URL, and both are synchronized on the jar so they do not interleave. The Context is
 * used only to check whether the app is debuggable, which turns on logging of stored cookies.
 */
package cn.zalreria.gmtls.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistenceCookieJar implements CookieJar {
    public PersistenceCookieJar(Context context) {
        this.context = context;
    }

    /**
     * Shared by both callbacks; holds at most one cookie per name, domain and path.
     */
    public List<Cookie> cache = new ArrayList<>();
    public Context context;

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        Iterator<Cookie> it = cache.iterator();
        List<Cookie> outOfTime = new ArrayList<>();
        List<Cookie> matchedList = new ArrayList<>();
        while (it.hasNext()){
            Cookie cookie = it.next();
            // An expired cookie is never returned, and all expired ones are removed after the
            // loop, so the cache shrinks on each request.
            if(cookie.expiresAt() < System.currentTimeMillis()){
                outOfTime.add(cookie);
            }else if(cookie.matches(url)){
                matchedList.add(cookie);
            }
            // In a debuggable build every cached cookie is logged, expired ones included.
            if (isApkInDebug(context)) {
                Log.e("GMCookie: " ,cookie.toString());
            }
        }
        cache.removeAll(outOfTime);
        return matchedList;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A cookie sent again with the same name, domain and path replaces the stored copy.
        for (Cookie cookie : cookies) {
            Iterator<Cookie> old = cache.iterator();
            while (old.hasNext()) {
                Cookie c = old.next();
                if (c.name().equals(cookie.name()) && c.domain().equals(cookie.domain())
                        && c.path().equals(cookie.path())) {
                    // Removing through the iterator keeps the scan valid while matching copies are
                    // dropped.
                    old.remove();
                }
            }
            cache.add(cookie);
        }
    }

    public static boolean isApkInDebug(Context context) {
        if(context == null)
            return false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True only when the app is marked debuggable; a null context or any lookup error
            // yields false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

}
