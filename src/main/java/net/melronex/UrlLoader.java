package net.melronex;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

import n4.b_2;
import n4.h_2;
import i4.d_2;

/**
 * URL to stream.
 */
public class UrlLoader implements ModelLoader<URL, InputStream>
{
	private final ModelLoader<b_2, InputStream> wrappedLoader;

	public UrlLoader(ModelLoader<b_2, InputStream> loader)
	{
		wrappedLoader = loader;
	}

	@Override
	public LoadData<InputStream> buildLoadData(URL url, int width, int height, d_2 options)
	{
		// Wraps the URL in b_2 and hands the whole request to the delegate, so size and options
		// reach it unchanged.
		return wrappedLoader.buildLoadData(new b_2(url), width, height, options);
	}

	@Override
	public boolean handles(URL url)
	{
		return true;
	}

	public static class Factory implements h_2<URL, InputStream>
	{
		@Override
		public void d()
		{
		}

		@Override
		public ModelLoader<URL, InputStream> e(MultiModelLoaderFactory multiFactory)
		{
			// The delegate is whatever loader the registry resolves for b_2 to InputStream, not a
			// fixed class.
			return new UrlLoader(multiFactory.build(b_2.class, InputStream.class));
		}
	}
    
}
