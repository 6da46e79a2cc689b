package net.melronex;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import n4.b_2;
import n4.g_2;
import n4.h_2;
import i4.c_2;
import i4.d_2;

public class HttpUrlLoader implements ModelLoader<b_2, InputStream>
{
    /**
     * Read in buildLoadData for every load and passed to HttpUrlFetcher; 2500 is the value given
     * with the option key.
     */
    public static final c_2<Integer> TIMEOUT = c_2.f("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    private final g_2<b_2, b_2> urlCache;
    public HttpUrlLoader(g_2<b_2, b_2> model)
    {
        urlCache = model;
    }

    @Override
    public LoadData<InputStream> buildLoadData(b_2 url, int width, int height, d_2 options)
    {
        // On a cache miss the url is stored as its own value. Later equal urls are then swapped
        // for that first stored instance, so equal models share one object.
        g_2<b_2, b_2> ca= urlCache;
        if (ca != null)
        {
            b_2 mp = ca.a(url, 0, 0);
            if (mp == null)
            {
                urlCache.b(url, 0, 0, url);
            } else  {
                url = mp;
            }
        }

        int timeOut = options.c(TIMEOUT).intValue();
        return new LoadData<>(url , new HttpUrlFetcher(url, timeOut));
    }

    @Override
    public boolean handles(b_2 url)
    {
        // Every b_2 model is accepted.
        return true;
    }

    public static class Factory implements h_2<b_2, InputStream>
    {
        /**
         * One cache per factory, shared by every HttpUrlLoader this factory creates.
         */
        private final g_2<b_2, b_2> urlCache = new g_2<>(500L);
        @Override
        public void d()
        {

        }

        @Override
        public ModelLoader<b_2, InputStream> e(MultiModelLoaderFactory multiFactory)
        {
            return new HttpUrlLoader(urlCache);
        }
    }
}
