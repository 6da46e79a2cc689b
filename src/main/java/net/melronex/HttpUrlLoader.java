/*
 * Glide model loader that turns a GlideUrl into an InputStream by building an HttpUrlFetcher with
 * a timeout read from the request options. Loaders built by one Factory share a single 500-entry
 * ModelCache, which maps each URL to the first equal instance seen.
 */
package net.melronex;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream>
{
    /**
     * The default of 2500 applies when a request sets no timeout; the value is passed to
     * HttpUrlFetcher.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    private final ModelCache<GlideUrl, GlideUrl> urlCache;
    public HttpUrlLoader(ModelCache<GlideUrl, GlideUrl> model)
    {
        urlCache = model;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options)
    {
        ModelCache<GlideUrl, GlideUrl> ca= urlCache;
        if (ca != null)
        {
            // Cache entries are keyed with width and height 0, so the requested size is ignored. A
            // miss stores the URL under itself; a hit swaps in the cached equal instance.
            GlideUrl mp = ca.get(url, 0, 0);
            if (mp == null)
            {
                urlCache.put(url, 0, 0, url);
            } else  {
                url = mp;
            }
        }

        int timeOut = options.get(TIMEOUT).intValue();
        return new LoadData<>(url , new HttpUrlFetcher(url, timeOut));
    }

    @Override
    public boolean handles(GlideUrl url)
    {
        // Every GlideUrl model is accepted.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream>
    {
        private final ModelCache<GlideUrl, GlideUrl> urlCache = new ModelCache<>(500L);
        @Override
        public void teardown()
        {

        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory)
        {
            return new HttpUrlLoader(urlCache);
        }
    }
}
