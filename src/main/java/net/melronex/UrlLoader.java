package net.melronex;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;

/**
 * URL to stream.
 */
public class UrlLoader implements ModelLoader<URL, InputStream>
{
	private final ModelLoader<GlideUrl, InputStream> wrappedLoader;

	public UrlLoader(ModelLoader<GlideUrl, InputStream> loader)
	{
		wrappedLoader = loader;
	}

	@Override
	public LoadData<InputStream> buildLoadData(URL url, int width, int height, Options options)
	{
		// Wraps the URL in GlideUrl and hands the whole request to the delegate, so size and options
		// reach it unchanged.
		return wrappedLoader.buildLoadData(new GlideUrl(url), width, height, options);
	}

	@Override
	public boolean handles(URL url)
	{
		return true;
	}

	public static class Factory implements ModelLoaderFactory<URL, InputStream>
	{
		@Override
		public void teardown()
		{
		}

		@Override
		public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory)
		{
			// The delegate is whatever loader the registry resolves for GlideUrl to InputStream, not a
			// fixed class.
			return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
		}
	}
    
}
