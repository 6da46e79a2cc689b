/*
 * Loads images by URL into an in-memory LRU cache of decoded bitmaps, backed by one file per URL
 * in a disk directory and by HTTP download. On a memory miss, a background task reads the disk
 * file; if the file is absent or empty, it chains to a download task. Both stages decode through
 * saveBitmap, so the bitmap is in memory before the UI callback runs. Two shared collections
 * coordinate the tasks: mLstImgUrls holds URLs with a task in flight so repeated requests start no
 * duplicates, and mMapImageViews maps each waiting ImageView to its URL so one finished task fills
 * every view waiting on it. Bytes that were read or downloaded are written back to disk by a
 * separate task, and Options carries per-request size limits, a post-decode filter and listeners.
 */
package com.gallenia.libs.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.security.Md5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ImageLoader {
	/**
	 * Per-request settings; maxWidth and maxHeight copy the static limits as they stand when the
	 * Options object is created, so a later setMaxImageWidth or setMaxImageHeight leaves existing
	 * instances unchanged.
	 */
	public static class Options{
		public int maxWidth=S_MAX_IMGWIDTH;
		public int maxHeight=S_MAX_IMGHEIGHT;
		/**
		 * Applied to the decoded bitmap before it goes into the memory cache; the filter's return
		 * value, not its input, is what gets cached and shown.
		 */
		public ImageFilter imageFilter=null;
		public ImageDownloader imageDownloader=null;
		public ImageCacheloader imageCacheloader=null;
		public interface ImageFilter{
			Bitmap doFilter(Bitmap bm);
		}
		/**
		 * Notified only by the two download tasks, through AsyncTask callbacks on the UI thread;
		 * the disk-read tasks never call it.
		 */
		public interface ImageDownloader{
			void onDownloadStarted();
			/**下载进度**/
			void onDownloading(int curpos,int totalsize);
			/**下载结束,失败时bytes为null**/
			void onDownloadFinished(byte[] bytes,String imgurl);
			/**
			 * Called only by DownloadImageTask, after the downloaded bytes decoded into a bitmap
			 * that is now in memory; DownloadImage2CacheTask never calls it.
			 */
			void onDownloadSuccess(byte[] bytes,String imgurl);
		}
		/**
		 * Notified by the two disk-read tasks; onCacheloadSuccess is called only by ReadImageTask,
		 * and only when the read bytes decoded.
		 */
		public interface ImageCacheloader{
			void onCacheloadStarted(String imgurl);
			/**读取缓存结束**/
			void onCacheloadFinished(String imgurl);
			void onCacheloadSuccess(String imgurl);
		}
	}
	private Context mContext = null;
	private String mCacheDirName = "";
	private String mCacheDirPath = "";
	private LruCache<String, Bitmap> mMemoryCache = null;
	private File mCacheDir = null;
	/**
	 * Connect timeout in milliseconds, set on the first connection and again on a redirected one.
	 */
	private int mConnectTimeout = 5 * 1000;
	/**
	 * URLs with a read or download task in flight; each load method checks it before starting a
	 * task, and it is cleared when the chain for that URL ends or is cancelled.
	 */
	private List<String> mLstImgUrls = new ArrayList<String>();
	/**
	 * Each ImageView still waiting for an image, mapped to the URL it last asked for; a newer
	 * request for the same view replaces the old URL, so a late task for that old URL no longer
	 * touches the view.
	 */
	private Map<ImageView, String> mMapImageViews = new HashMap<ImageView, String>();
	private static ImageLoader mInstance = null;
	/**
	 * Default decode limits, used when a request passes no Options and as the initial values of
	 * each new Options; being static, the setters change them for the whole process.
	 */
	private static int S_MAX_IMGWIDTH=300;
	private static int S_MAX_IMGHEIGHT=300;
	/**
	 * Returns the larger of the two integer ratios of decoded size to requested size, and needs
	 * outWidth and outHeight from a bounds-only decode. Example: a 1200x900 image with a 300x300
	 * limit gives 4 and 3, so 4. An image smaller than the limit gives 0, which BitmapFactory
	 * treats as 1, so it is decoded at full size.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeight){
		final int height=options.outHeight;
		int widthRatio=options.outWidth/reqWidth;
		int heightRatio=height/reqHeight;
		if(widthRatio>heightRatio){
			return widthRatio;
		}
		return heightRatio;
	}
	/**
	 * Creates only the last path segment with mkdir, so the parent directory has to exist already.
	 */
	private File createCacheDir() {
		String cachedPath = mCacheDirPath + File.separator + mCacheDirName;
		File cacheDir = new File(cachedPath);
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		return cacheDir;
	}
	/**
	 * Uses the root of external storage when it is mounted, otherwise the app's internal cache
	 * directory.
	 */
	private String getCacheDirPath() {
		String state = Environment.getExternalStorageState();
		String path = null;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			File f = mContext.getCacheDir();
			path = f.getAbsolutePath();
		}
		return path;
	}
	/**
	 * Whichever getInstance overload runs first fixes the context and cache directory; later calls
	 * to any overload return that instance and ignore their arguments.
	 */
	public static ImageLoader getInstance(Context context) {
		if (null == mInstance) {
			mInstance = new ImageLoader(context);
		}
		return mInstance;
	}
	public static ImageLoader getInstance(Context context,File cacheDir){
		if (null == mInstance) {
			mInstance = new ImageLoader(context,cacheDir);
		}
		return mInstance;
	}
	public static ImageLoader getInstance(Context context, String cacheDirName) {
		if (null == mInstance) {
			mInstance = new ImageLoader(context, cacheDirName);
		}
		return mInstance;
	}
	private String getMD5String(String imgurl) {
		String md5str = imgurl;
		try {
			md5str = Md5.get(imgurl);
		} catch (NoSuchAlgorithmException e) {
			Tracer.printStackTrace(e);
			md5str = imgurl.replaceAll("/", "");
		}
		return md5str;
	}
	/**
	 * Sizes the cache in kilobytes at one eighth of the VM heap limit: 134217728 bytes is 131072
	 * KB, giving 16384 KB.
	 */
	private void initMemorySize() {
		Runtime runtime = Runtime.getRuntime();
		long maxmemory = runtime.maxMemory();// Bytes
													// e.g:128M=134217728
		int maxcachesize = (int) (maxmemory / 1024) / 8;// KBytes
		mMemoryCache = new LruCache<String, Bitmap>(maxcachesize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Must use the same kilobyte unit as the capacity: a 300x300 ARGB_8888 bitmap has
				// 1200 row bytes, so 1200*300/1024 = 351 KB. Integer division counts a bitmap
				// under 1 KB as 0.
				int size = value.getRowBytes() * value.getHeight() / 1024;// KBytes
				return size;
			}
		};
	}
	/**
	 * 获得缓存目录中的图片路径
	 */
	public String getImagePath(String imgurl) {
		// Disk files are keyed by the hash of the URL, while the memory cache is keyed by the URL
		// itself.
		String key = getMD5String(imgurl);
		String imgpath = mCacheDir.getAbsolutePath() + File.separator + key;
		return imgpath;
	}
	/**
	 * Memory-only lookup; returns null for an empty URL, a miss or a recycled bitmap. A recycled
	 * bitmap is also evicted, so it is never handed to a view.
	 */
	public Bitmap loadBitmap(String imgurl){
		if(TextUtils.isEmpty(imgurl)){
			return null;
		}
		Bitmap bitmap = mMemoryCache.get(imgurl);
		if (null!=bitmap&&bitmap.isRecycled()) {
			mMemoryCache.remove(imgurl);
			bitmap=null;
		}
		return bitmap;
	}
	/**
	 * Sets the cached bitmap on every view waiting for this URL, then drops those views from the
	 * map. Removal waits until after the loop because removing during iteration over entrySet
	 * would throw ConcurrentModificationException.
	 */
	private void updateImageViews(String imgurl) {
		Bitmap bitmap = loadBitmap(imgurl);
		if (null == bitmap) {
			return;
		}
		List<ImageView> lst = new ArrayList<ImageView>();
		for (Entry<ImageView, String> entry : mMapImageViews.entrySet()) {
			if (imgurl.equals(entry.getValue())) {
				entry.getKey().setImageBitmap(bitmap);
				lst.add(entry.getKey());
			}
		}
		for (int i = 0; i < lst.size(); i++) {
			mMapImageViews.remove(lst.get(i));
		}
	}
	public void loadToCache(String imgurl){
		loadToCache(imgurl, null);
	}
	/**
	 * Warms the caches without a view: returns at once on a memory hit, an empty URL or a task
	 * already in flight; otherwise it starts the disk read, which falls back to download.
	 */
	public void loadToCache(String imgurl,Options options){
		Bitmap bitmap = loadBitmap(imgurl);
		if (null!=bitmap) {
			return;
		}
		if(TextUtils.isEmpty(imgurl)){
			return;
		}
		if (mLstImgUrls.contains(imgurl)) {
			return;
		}
		new ReadImage2CacheTask(imgurl,options).execute();
	}
	public void loadToImageView(ImageView iv,String imgurl){
		loadToImageView(iv, imgurl, 0, null);
	}
	public void loadToImageView(ImageView iv,String imgurl,Options options){
		loadToImageView(iv, imgurl, 0, options);
	}
	public void loadToImageView(ImageView iv,String imgurl,int defResId){
		loadToImageView(iv, imgurl, defResId, null);
	}
	/**
	 * On a memory hit, the view leaves the waiting map first, so a task still running for an older
	 * URL of this view cannot overwrite the bitmap set here. On a miss, the placeholder is shown
	 * and the view is registered even if a task for the URL is already running, since that task
	 * fills every registered view when it ends.
	 */
	public void loadToImageView(ImageView iv, String imgurl,int defResId,Options options){
		Tracer.I("IMGLOADER", "iv:"+iv+" url:"+imgurl+" contains:"+mLstImgUrls.contains(imgurl));
		Bitmap bitmap = loadBitmap(imgurl);
		if (null != bitmap) {
			mMapImageViews.remove(iv);
			iv.setImageBitmap(bitmap);
		} else {
			iv.setImageResource(defResId);
			if(TextUtils.isEmpty(imgurl)){
				return;
			}
			mMapImageViews.put(iv, imgurl);
			if (mLstImgUrls.contains(imgurl)) {
				return;
			}
			new ReadImageTask(imgurl, defResId,options).execute();
		}
	}
	/**
	 * Decodes in two passes: the first fills only the dimensions that calculateInSampleSize needs,
	 * the second decodes downsampled. The possibly filtered bitmap is stored under the URL.
	 * Returns false for null bytes, undecodable data or OutOfMemoryError. The tasks call this from
	 * doInBackground, so it runs on a worker thread.
	 */
	private boolean saveBitmap(String imgurl,byte[] bytes,Options options){
		if (null == bytes) {
			return false;
		}
		BitmapFactory.Options bopts=new BitmapFactory.Options();
		bopts.inSampleSize=1;
		bopts.inJustDecodeBounds=true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length,bopts);
		int maxwidth=S_MAX_IMGWIDTH;
		int maxheight=S_MAX_IMGHEIGHT;
		if(null!=options){
			maxwidth=options.maxWidth;
			maxheight=options.maxHeight;
		}
		bopts.inSampleSize= calculateInSampleSize(bopts, maxwidth, maxheight);
		bopts.inJustDecodeBounds=false;
		bopts.inDither=false;
		bopts.inPreferredConfig=Bitmap.Config.ARGB_8888;
		try {
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,bopts);
			if(null!=bitmap){
				if(null!=options){
					if(null!=options.imageFilter){
						bitmap=options.imageFilter.doFilter(bitmap);
					}
				}
				mMemoryCache.put(imgurl, bitmap);
				return true;
			}
		} catch (OutOfMemoryError e) {
		}
		return false;
	}
	public void saveBitmap(String imgurl,Bitmap bitmap){
		saveBitmap(imgurl, bitmap, null);
	}
	/**
	 * Encodes the bitmap to lossless PNG bytes and runs them through the byte decoder, so memory
	 * gets a copy limited by the size settings and filtered. The PNG itself is written to disk
	 * only when that decode succeeded.
	 */
	public void saveBitmap(String imgurl, Bitmap bitmap,Options options) {
		if (null == bitmap) {
			return;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] bs = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException e) {
			Tracer.printStackTrace(e);
		}
		if (saveBitmap(imgurl, bs, options)) {
			String imgpath = getImagePath(imgurl);
			WriteImageTask task = new WriteImageTask(imgpath);
			task.execute(bs);
		}
	}
	/**
	 * Changes the static default for every later decode without Options and for every Options
	 * created afterwards.
	 */
	public void setMaxImageWidth(int width){
		S_MAX_IMGWIDTH=width;
	}
	public void setMaxImageHeight(int height){
		S_MAX_IMGHEIGHT=height;
	}
	/**
	 * The cache directory becomes the storage root from getCacheDirPath plus cacheDirName.
	 */
	private ImageLoader(Context context, String cacheDirName) {
		mContext = context;
		mCacheDirName = cacheDirName;
		mCacheDirPath = getCacheDirPath();
		mCacheDir = createCacheDir();
		initMemorySize();
	}

	private ImageLoader(Context context){
		mContext = context;
		String pkgName=mContext.getPackageName();
		// Takes the last segment of the package name, e.g. com.example.app gives app.
		mCacheDirName=pkgName.substring(pkgName.lastIndexOf(".")+1);
		mCacheDirPath = getCacheDirPath();
		mCacheDir = createCacheDir();
		initMemorySize();
	}
	/**
	 * Uses the given directory directly, creating missing parents with mkdirs, so createCacheDir
	 * is not called here.
	 */
	private ImageLoader(Context context,File cacheDir){
		if(!cacheDir.exists()){
			cacheDir.mkdirs();
		}
		mContext=context;
		mCacheDirName=cacheDir.getName();
		mCacheDirPath=cacheDir.getAbsolutePath();
		mCacheDir=cacheDir;
		initMemorySize();
	}
	/**
	 * Disk-then-network chain for loadToCache. It shows no placeholder of its own, but on success
	 * updateImageViews still fills any views waiting for this URL.
	 */
	class ReadImage2CacheTask extends AsyncTask<String, Integer, byte[]> {
		private String mImageUrl;
		private Options mOptions=null;
		public ReadImage2CacheTask(String imageUrl,Options options) {
			mImageUrl = imageUrl;
			mOptions=options;
		}

		/**
		 * Reads the whole cached file. A missing or empty file, or any caught error, yields null,
		 * which sends the URL on to download. Decoding into memory happens here on the worker
		 * thread, so onPostExecute only has to look up the result.
		 */
		@Override
		protected byte[] doInBackground(String... params) {
			byte[] bytes = null;
			String imgPath = getImagePath(mImageUrl);
			FileInputStream fis = null;
			ByteArrayOutputStream bos = null;
			try {
				File imgFile = new File(imgPath);
				if (!imgFile.exists()) {
					return null;
				}
				fis = new FileInputStream(imgFile);
				// available() serves as the total for progress; a value of 0 is treated like a
				// missing file.
				int total = fis.available();
				if (total > 0) {
					byte[] buffer = new byte[1024];
					bos = new ByteArrayOutputStream();
					int len = 0;
					int cursize = 0;
					publishProgress(0, total);
					while ((len = fis.read(buffer)) != -1) {
						bos.write(buffer, 0, len);
						cursize += len;
						publishProgress(cursize, total);
					}
					bytes = bos.toByteArray();
				}
			} catch (FileNotFoundException e) {
				Tracer.printStackTrace(e);
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			} catch(OutOfMemoryError e){
				Tracer.printStackTrace(e);
			} finally {
				try {
					if (null != fis) {
						fis.close();
					}
					if (null != bos) {
						bos.close();
					}
				} catch (IOException e) {
					Tracer.printStackTrace(e);
				}
			}
			saveBitmap(mImageUrl, bytes,mOptions);
			return bytes;
		}

		@Override
		protected void onPreExecute() {
			// execute() runs onPreExecute on the calling thread before returning, so a second
			// request made right after execute already sees this URL in flight.
			if (!mLstImgUrls.contains(mImageUrl)) {
				mLstImgUrls.add(mImageUrl);
			}
			if(null!=mOptions){
				if(null!=mOptions.imageCacheloader){
					mOptions.imageCacheloader.onCacheloadStarted(mImageUrl);
				}
			}
		}

		@Override
		protected void onPostExecute(byte[] bytes) {
			String imgpath=getImagePath(mImageUrl);
			// On success, the URL leaves the in-flight list and the same bytes are written back
			// over the same file. On null, the URL stays listed: the download task's onPreExecute
			// adds it only if absent, and its onPostExecute removes it.
			if(null!=bytes){
				mLstImgUrls.remove(mImageUrl);
				updateImageViews(mImageUrl);
				WriteImageTask task = new WriteImageTask(imgpath);
				task.execute(bytes);
			}else{
				new DownloadImage2CacheTask(mImageUrl,mOptions).execute();
			}
			if(null!=mOptions){
				if(null!=mOptions.imageCacheloader){
					mOptions.imageCacheloader.onCacheloadFinished(mImageUrl);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Read progress is received but not forwarded to any listener.
			int cursize = values[0];
			int totalsize = values[1];
		}

		@Override
		protected void onCancelled(byte[] result) {
			// Cancellation ends the chain, so the URL must leave the in-flight list, or later
			// requests for it would return without starting a task.
			mLstImgUrls.remove(mImageUrl);
		}

		@Override
		protected void onCancelled() {
			mLstImgUrls.remove(mImageUrl);
		}

	}
	/**
	 * Disk-then-network chain for loadToImageView; mDefaultResId is shown on waiting views while
	 * loading and when the bytes do not decode.
	 */
	class ReadImageTask extends AsyncTask<String, Integer, byte[]> {
		private String mImageUrl;
		private int mDefaultResId;
		private Options mOptions=null;
		public ReadImageTask(String imageUrl, int defResId,Options options) {
			mImageUrl = imageUrl;
			mDefaultResId = defResId;
			mOptions=options;
		}

		@Override
		protected byte[] doInBackground(String... params) {
			byte[] bytes = null;
			String imgPath = getImagePath(mImageUrl);
			FileInputStream fis = null;
			ByteArrayOutputStream bos = null;
			try {
				File imgFile = new File(imgPath);
				if (!imgFile.exists()) {
					return null;
				}
				fis = new FileInputStream(imgFile);
				int total = fis.available();
				if (total > 0) {
					byte[] buffer = new byte[1024];
					bos = new ByteArrayOutputStream();
					int len = 0;
					int cursize = 0;
					publishProgress(0, total);
					while ((len = fis.read(buffer)) != -1) {
						bos.write(buffer, 0, len);
						cursize += len;
						publishProgress(cursize, total);
					}
					bytes = bos.toByteArray();
				}
			} catch (FileNotFoundException e) {
				Tracer.printStackTrace(e);
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			}catch(OutOfMemoryError e){
				Tracer.printStackTrace(e);
			} finally {
				try {
					if (null != fis) {
						fis.close();
					}
					if (null != bos) {
						bos.close();
					}
				} catch (IOException e) {
					Tracer.printStackTrace(e);
				}
			}
			saveBitmap(mImageUrl, bytes,mOptions);
			return bytes;
		}

		@Override
		protected void onPreExecute() {
			if (!mLstImgUrls.contains(mImageUrl)) {
				mLstImgUrls.add(mImageUrl);
			}
			// Every view waiting for this URL gets this task's placeholder, including views
			// registered by other calls with a different one.
			Iterator<Entry<ImageView, String>> iter = mMapImageViews.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Entry<ImageView, String> entry = iter.next();
				String imgUrl = entry.getValue();
				if (mImageUrl.equals(imgUrl)) {
					ImageView iv = entry.getKey();
					iv.setImageResource(mDefaultResId);
				}
			}
			if(null!=mOptions){
				if(null!=mOptions.imageCacheloader){
					mOptions.imageCacheloader.onCacheloadStarted(mImageUrl);
				}
			}
		}

		@Override
		protected void onPostExecute(byte[] bytes) {
			String imgPath=getImagePath(mImageUrl);
			if(null!=bytes){
				mLstImgUrls.remove(mImageUrl);
				// Bytes can be non-null while the bitmap is null when decoding failed. Those views
				// get the placeholder and are still released from the map, and the bytes are
				// written back to disk either way.
				Bitmap bitmap = loadBitmap(mImageUrl);
				List<ImageView> lst = new ArrayList<ImageView>();
				Iterator<Entry<ImageView, String>> iter = mMapImageViews.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Entry<ImageView, String> entry = iter.next();
					String imgUrl = entry.getValue();
					if (mImageUrl.equals(imgUrl)) {
						ImageView iv = entry.getKey();
						if (null == bitmap) {
							iv.setImageResource(mDefaultResId);
						} else {
							iv.setImageBitmap(bitmap);
						}
						lst.add(iv);
					}
				}
				if(null!=bitmap){
					if(null!=mOptions){
						if(null!=mOptions.imageCacheloader){
							mOptions.imageCacheloader.onCacheloadSuccess(mImageUrl);
						}
					}
				}
				for (int i = 0; i < lst.size(); i++) {
					mMapImageViews.remove(lst.get(i));
				}
				WriteImageTask task = new WriteImageTask(imgPath);
				task.execute(bytes);
			}else{
				// No usable file, so download takes over; the URL stays in mLstImgUrls and the
				// views stay in the map for the download task to fill.
				new DownloadImageTask(mImageUrl, mDefaultResId,mOptions)
				.execute();
			}
			// Called on every path, including the one that just started a download.
			if(null!=mOptions){
				if(null!=mOptions.imageCacheloader){
					mOptions.imageCacheloader.onCacheloadFinished(mImageUrl);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int cursize = values[0];
			int totalsize = values[1];
		}

		@Override
		protected void onCancelled(byte[] result) {
			mLstImgUrls.remove(mImageUrl);
		}

		@Override
		protected void onCancelled() {
			mLstImgUrls.remove(mImageUrl);
		}

	}
	/**
	 * Network stage of loadToCache, started only after the disk read found no usable file.
	 */
	class DownloadImage2CacheTask extends AsyncTask<String, Integer, byte[]> {
		private String mImageUrl;
		private Options mOptions=null;
		public DownloadImage2CacheTask(String imageUrl,Options options) {
			mImageUrl = imageUrl;
			mOptions=options;
		}

		/**
		 * Sends a GET and follows at most one 302 redirect through its Location header; any other
		 * status leaves the stream null. The body is read only when Content-Length is positive, so
		 * a response of unknown length, reported as -1, yields null, as does every caught error.
		 */
		@Override
		protected byte[] doInBackground(String... params) {
			byte[] bytes = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			ByteArrayOutputStream bos = null;
			try {
				URL imgUrl = new URL(mImageUrl);
				conn = (HttpURLConnection) imgUrl.openConnection();
				conn.setConnectTimeout(mConnectTimeout);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				int rspcode = conn.getResponseCode();
				if (rspcode == HttpURLConnection.HTTP_OK) {
					is = conn.getInputStream();
				} else if (rspcode == HttpURLConnection.HTTP_MOVED_TEMP) {
					String location = conn.getHeaderField("Location");
					if (null != location && location.length() > 0) {
						URL url = new URL(location);
						conn.disconnect();
						conn = (HttpURLConnection) url.openConnection();
						conn.setConnectTimeout(mConnectTimeout);
						conn.setRequestMethod("GET");
						conn.setDoInput(true);
						rspcode = conn.getResponseCode();
						if (rspcode == HttpURLConnection.HTTP_OK) {
							is = conn.getInputStream();
						}
					}
				}
				if (null!=is) {
					int total = conn.getContentLength();
					if (total > 0) {
						byte[] buffer = new byte[1024];
						int len = 0;
						bos = new ByteArrayOutputStream();
						int cursize = 0;
						publishProgress(cursize, total);
						while ((len = is.read(buffer)) != -1) {
							bos.write(buffer, 0, len);
							cursize += len;
							publishProgress(cursize, total);
						}
						bytes = bos.toByteArray();
					}
				}
			} catch (MalformedURLException e) {
				Tracer.printStackTrace(e);
			} catch (ProtocolException e) {
				Tracer.printStackTrace(e);
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			}catch (OutOfMemoryError e) {
				Tracer.printStackTrace(e);
			} finally {
				try {
					if (null != is) {
						is.close();
					}
					if(null!=bos){
						bos.close();
					}
				} catch (IOException e) {
					Tracer.printStackTrace(e);
				}
			} 
			// Runs after the finally block has closed the stream. For a redirect, conn is the
			// second connection, the first having been disconnected already.
			if (null != conn) {
				conn.disconnect();
			}
			saveBitmap(mImageUrl, bytes,mOptions);
			return bytes;
		}

		@Override
		protected void onPreExecute() {
			if (!mLstImgUrls.contains(mImageUrl)) {
				mLstImgUrls.add(mImageUrl);
			}
			if(null!=mOptions){
				if(null!=mOptions.imageDownloader){
					mOptions.imageDownloader.onDownloadStarted();
				}
			}
		}

		@Override
		protected void onPostExecute(byte[] bytes) {
			// Removed before anything else, so the URL can be requested again whether or not this
			// download succeeded.
			mLstImgUrls.remove(mImageUrl);
			if(null!=bytes){
				updateImageViews(mImageUrl);
				// Only bytes that decoded are written to disk; undecodable bytes are dropped.
				if(null!=loadBitmap(mImageUrl)){
					String imgpath=getImagePath(mImageUrl);
					WriteImageTask task = new WriteImageTask(imgpath);
					task.execute(bytes);
				}
			}
			if(null!=mOptions){
				if(null!=mOptions.imageDownloader){
					// Called on every outcome, with bytes null on failure.
					mOptions.imageDownloader.onDownloadFinished(bytes, mImageUrl);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int cursize = values[0];
			int totalsize = values[1];
			if(null!=mOptions){
				if(null!=mOptions.imageDownloader){
					mOptions.imageDownloader.onDownloading(cursize, totalsize);
				}
			}
		}

		@Override
		protected void onCancelled(byte[] result) {
			mLstImgUrls.remove(mImageUrl);
		}

		@Override
		protected void onCancelled() {
			mLstImgUrls.remove(mImageUrl);
		}

	}
	/**
	 * Network stage of loadToImageView, started by ReadImageTask with the same placeholder and
	 * Options.
	 */
	class DownloadImageTask extends AsyncTask<String, Integer, byte[]> {
		private String mImageUrl;
		private int mDefaultResId;
		private Options mOptions=null;
		public DownloadImageTask(String imageUrl, int defResId,Options options) {
			mImageUrl = imageUrl;
			mDefaultResId = defResId;
			mOptions=options;
		}

		/**
		 * Same fetch as DownloadImage2CacheTask, with the same single-redirect and positive-length
		 * rules; it also decodes into memory before returning.
		 */
		@Override
		protected byte[] doInBackground(String... params) {
			byte[] bytes = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			ByteArrayOutputStream bos = null;
			try {
				URL imgUrl = new URL(mImageUrl);
				conn = (HttpURLConnection) imgUrl.openConnection();
				conn.setConnectTimeout(mConnectTimeout);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				int rspcode = conn.getResponseCode();
				if (rspcode == HttpURLConnection.HTTP_OK) {
					is = conn.getInputStream();
				} else if (rspcode == HttpURLConnection.HTTP_MOVED_TEMP) {
					String location = conn.getHeaderField("Location");
					if (null != location && location.length() > 0) {
						URL url = new URL(location);
						conn.disconnect();
						conn = (HttpURLConnection) url.openConnection();
						conn.setConnectTimeout(mConnectTimeout);
						conn.setRequestMethod("GET");
						conn.setDoInput(true);
						rspcode = conn.getResponseCode();
						if (rspcode == HttpURLConnection.HTTP_OK) {
							is = conn.getInputStream();
						}
					}
				}
				if (null!=is) {
					int total = conn.getContentLength();
					if (total > 0) {
						byte[] buffer = new byte[1024];
						int len = 0;
						bos = new ByteArrayOutputStream();
						int cursize = 0;
						publishProgress(cursize, total);
						while ((len = is.read(buffer)) != -1) {
							bos.write(buffer, 0, len);
							cursize += len;
							publishProgress(cursize, total);
						}
						bytes = bos.toByteArray();
					}
				}
			} catch (MalformedURLException e) {
				Tracer.printStackTrace(e);
			} catch (ProtocolException e) {
				Tracer.printStackTrace(e);
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			}catch (OutOfMemoryError e) {
				Tracer.printStackTrace(e);
			} finally {
				try {
					if (null != is) {
						is.close();
					}
					if(null!=bos){
						bos.close();
					}
				} catch (IOException e) {
					Tracer.printStackTrace(e);
				}
			}
			if (null != conn) {
				conn.disconnect();
			}
			saveBitmap(mImageUrl, bytes,mOptions);
			Tracer.I("IMGLOADER", "download_saved url:"+mImageUrl);
			return bytes;
		}

		@Override
		protected void onPreExecute() {
			if (!mLstImgUrls.contains(mImageUrl)) {
				mLstImgUrls.add(mImageUrl);
			}
			// Reapplies the placeholder to waiting views, including any registered since the disk
			// read started.
			Iterator<Entry<ImageView, String>> iter = mMapImageViews.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Entry<ImageView, String> entry = iter.next();
				String imgUrl = entry.getValue();
				if (mImageUrl.equals(imgUrl)) {
					ImageView iv = entry.getKey();
					iv.setImageResource(mDefaultResId);
				}
			}
			if(null!=mOptions){
				if(null!=mOptions.imageDownloader){
					mOptions.imageDownloader.onDownloadStarted();
				}
			}
		}

		@Override
		protected void onPostExecute(byte[] bytes) {
			// Cleared first, so a failed download leaves nothing marking the URL as busy.
			mLstImgUrls.remove(mImageUrl);
			if(null!=bytes){
				String imgpath=getImagePath(mImageUrl);
				// Views waiting for the URL are released even when decoding failed, after getting
				// the placeholder, so the map does not keep them.
				Bitmap bitmap = loadBitmap(mImageUrl);
				List<ImageView> lst = new ArrayList<ImageView>();
				Iterator<Entry<ImageView, String>> iter = mMapImageViews.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Entry<ImageView, String> entry = iter.next();
					String imgUrl = entry.getValue();
					if (mImageUrl.equals(imgUrl)) {
						ImageView iv = entry.getKey();
						if (null == bitmap) {
							iv.setImageResource(mDefaultResId);
						} else {
							iv.setImageBitmap(bitmap);
						}
						lst.add(iv);
					}
				}
				// onDownloadSuccess fires only when the bytes decoded, while onDownloadFinished
				// below fires on every outcome.
				if(null!=bitmap){
					if(null!=mOptions){
						if(null!=mOptions.imageDownloader){
							mOptions.imageDownloader.onDownloadSuccess(bytes, mImageUrl);
						}
					}
				}
				for (int i = 0; i < lst.size(); i++) {
					mMapImageViews.remove(lst.get(i));
				}
				// Undecodable bytes are not written, so a later disk read cannot pick them up.
				if(null!=bitmap){
					WriteImageTask task = new WriteImageTask(imgpath);
					task.execute(bytes);
				}
			}
			if(null!=mOptions){
				if(null!=mOptions.imageDownloader){
					mOptions.imageDownloader.onDownloadFinished(bytes, mImageUrl);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int cursize = values[0];
			int totalsize = values[1];
			if(null!=mOptions){
				if(null!=mOptions.imageDownloader){
					mOptions.imageDownloader.onDownloading(cursize, totalsize);
				}
			}
		}

		@Override
		protected void onCancelled(byte[] result) {
			mLstImgUrls.remove(mImageUrl);
		}

		@Override
		protected void onCancelled() {
			mLstImgUrls.remove(mImageUrl);
		}

	}
	/**
	 * Writes bytes to a file, replacing its contents; errors are only logged, and every override
	 * besides doInBackground is empty.
	 */
	class WriteImageTask extends AsyncTask<byte[], Integer, Boolean> {
		private String mImagePath;
		public WriteImageTask(String path) {
			mImagePath = path;
		}

		@Override
		protected Boolean doInBackground(byte[]... params) {
			// Null bytes are skipped, leaving any existing file untouched.
			File imgFile = new File(mImagePath);
			byte[] bytes = params[0];
			if (null != bytes) {
				FileOutputStream fos = null;
				try {
					if (!imgFile.exists()) {
						imgFile.createNewFile();
					}
					fos = new FileOutputStream(imgFile);
					fos.write(bytes);
					fos.flush();
				} catch (FileNotFoundException e) {
					Tracer.printStackTrace(e);
				} catch (IOException e) {
					Tracer.printStackTrace(e);
				} finally {
					try {
						if (null != fos) {
							fos.close();
						}
					} catch (IOException e) {
						Tracer.printStackTrace(e);
					}
				}
			}
			// The result is true whether or not the write succeeded, and onPostExecute ignores it.
			return true;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onCancelled(Boolean result) {

		}

		@Override
		protected void onPostExecute(Boolean result) {

		}

		@Override
		protected void onCancelled() {

		}

	}
}
