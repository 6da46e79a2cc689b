/*
 * Shows a swipeable pager of images passed as a URL array extra, one `ImageDetailFragment` per
 * URL, with a position indicator and an optional save button. The start page comes from
 * `EXTRA_IMAGE_INDEX`, or from `STATE_POSITION` after recreation; `onSaveInstanceState` writes the
 * current page under that key. Saving downloads the current page's image on a new thread and
 * inserts it into MediaStore. It then broadcasts a media-scan request for the image's file path
 * and shows a toast.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.HackyViewPager;

import trade.ImageDetailFragment;

import util3.BitmapUtils2;
import util3.BitmapUtils3;
import util3.StringUtils2;

import java.io.File;

public class ImagePagerActivity extends FragmentActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_SHOW_DOWNLOAD = "showDownload";

    private HackyViewPager viewPager;
    private int currentIndex;
    private TextView indicator;
    private ImageView saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        final String[] imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        // The save button is shown when the extra is absent. Passing false hides it with
        // INVISIBLE, which keeps its layout space.
        boolean showdDownload = getIntent().getBooleanExtra(EXTRA_SHOW_DOWNLOAD, true);
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        saveButton = (ImageView) findViewById(R.id.savePic);
        // The indicator always starts at page 1. The listener below is registered before
        // `setCurrentItem`, so a non-zero start index corrects it; for example, index 2 of 5 URLs
        // passes 3 and 5.
        CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // `arg0` is zero-based, so 1 is added for display.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, viewPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        // A saved position takes priority over the index passed in the intent.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_POSITION);
        }
        viewPager.setCurrentItem(currentIndex);

        saveButton.setVisibility(showdDownload ? View.VISIBLE : View.INVISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    new Thread() {
                        @Override
                        public void run() {

                            // The page is read when the thread runs, so it is the page shown at
                            // that moment.
                            int position = viewPager.getCurrentItem();
                            if (imageUrls != null && imageUrls.length > 0) {
                                String url = imageUrls[position];
                                Bitmap bmp = BitmapUtils2.downloadBitmap(url);
                                // If the download fails, the method returns with no message.
                                if (bmp == null) {
                                    return;
                                }
                                // Appending `Math.random()` to the URL gives each save its own
                                // title. An empty or null result skips the scan and the toast.
                                String catchPhotoUri = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, url + Math.random(), "");
                                if (!StringUtils2.isEmpty(catchPhotoUri)) {
                                    // The content URI is turned into a file path because the scan
                                    // broadcast below is built from a file Uri.
                                    catchPhotoUri = BitmapUtils3.getImagePathFromUri(ImagePagerActivity.this, Uri.parse(catchPhotoUri));
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.fromFile(new File(catchPhotoUri));
                                    intent.setData(uri);
                                    sendBroadcast(intent);
                                    ToastTool.showToast("已保存到手机相册");
                                }
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The same key is written in `onSaveInstanceState` and read in `onCreate`.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] imageUrls;

        public ImagePagerAdapter(FragmentManager fm, String[] imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A null URL array gives an empty pager instead of a crash.
            return imageUrls == null ? 0 : imageUrls.length;
        }

        @Override
        public Fragment getItem(int position) {
            // `position` is always below `getCount`, so it stays within `imageUrls`.
            String url = imageUrls[position];
            return ImageDetailFragment.newInstance(url);
        }

    }
}
