/*
 * Process-wide cache of the short video list and of the cover of the video being opened.
 * loadVideos fetches a page through the API client, forwards each callback event to the caller,
 * then merges the page into videoList and records the page number; setVideoList replaces the list
 * wholesale. captureCover and clear manage the currentUrl and currentBitmap pair, which are public
 * fields.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.talrevel.stock.data.entity.ShortVideoBean;
import com.teldavan.library.data.model.ResultBean;
import com.teldavan.library.network.exception.ApiException;

import app.http.ApiObserver;
import app.http.CachingApiClient;
import app.request2.ApiClientHolder;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoCache {
    private static ShortVideoCache instance = null;
    /**
     * The same list object serves the whole cache; getVideoList returns it directly, so callers
     * see later changes.
     */
    private List<ShortVideoBean> videoList = new ArrayList<>();
    private int currentPage = 1;
    public final int pageSize = 20;
    public String currentUrl = null;
    public Bitmap currentBitmap = null;
    public ColorDrawable placeholderDrawable = new ColorDrawable(Color.GRAY);

    public ShortVideoCache() {
    }

    public static ShortVideoCache getInstance() {
        if (instance == null) {
            synchronized (ShortVideoCache.class) {
                if (instance == null) {
                    instance = new ShortVideoCache();
                }
            }
        }
        return instance;
    }

    public void clear() {
        this.currentUrl = null;
        this.currentBitmap = null;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public List<ShortVideoBean> getVideoList() {
        return this.videoList;
    }

    public void loadVideos(final int page, final ApiObserver<ResultBean<List<ShortVideoBean>>> callback) {
        // Each request asks for pageSize items, 20, of the given page; threading comes from
        // CachingApiClient.applySchedulers.
        ApiClientHolder.getClient().getVideoPage(page, this.pageSize).compose(CachingApiClient.applySchedulers()).subscribe(new ApiObserver<ResultBean<List<ShortVideoBean>>>(page) {
            @Override
            public void onApiError(ApiException apiException) {
                ApiObserver apiObserver = callback;
                if (apiObserver != null) {
                    apiObserver.onApiError(apiException);
                }
            }

            @Override
            public void onSuccess(ResultBean<List<ShortVideoBean>> resultBean) {
                // The caller is told before the cache is updated, so its onSuccess still sees the
                // old list and page.
                ApiObserver apiObserver = callback;
                if (apiObserver != null) {
                    apiObserver.onSuccess(resultBean);
                }
                // A null result or empty data leaves both the list and currentPage unchanged.
                if (resultBean == null || StringUtils2.isNullOrEmpty(resultBean.data())) {
                    return;
                }
                // 第一页时替换已有列表
                if (this.code == 1) {
                    ShortVideoCache.this.videoList.clear();
                }
                // Any other page appends, so loading the same page twice adds its items twice.
                ShortVideoCache.this.videoList.addAll(resultBean.data());
                ShortVideoCache.this.currentPage = this.code;
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                ApiObserver apiObserver = callback;
                if (apiObserver != null) {
                    apiObserver.onSubscribe(disposable);
                }
            }
        });
    }

    public void setVideoList(List<ShortVideoBean> list) {
        // A null or empty list is ignored, so this cannot be used to empty the cache.
        if (StringUtils2.isNullOrEmpty(list)) {
            return;
        }
        this.videoList.clear();
        this.videoList.addAll(list);
    }

    public void captureCover(ImageView imageView, String str) {
        clear();
        // The bitmap is taken only from a BitmapDrawable; any other drawable leaves it null after
        // clear, while the url is stored either way.
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            this.currentBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else if (imageView.getDrawable() instanceof BitmapDrawable) {
            this.currentBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        }
        this.currentUrl = str;
    }
}
