/*
 * Shows one image full screen from a URL or local file path passed in its arguments, and lets the
 * user zoom it. newInstance stores the address in the arguments bundle, and onCreate reads it
 * back. onCreateView inflates the layout and wraps the image view in a PhotoViewAttacher, which
 * closes the host activity on a tap. onActivityCreated starts the load, so imageView, loadingBar
 * and attacher must already be set by onCreateView. The network path reports progress and failure
 * through the loading bar and a toast, then refreshes the attacher once the bitmap arrives.
 */
package com.talrevel.stock.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talrevel.stock.R;
import util3.BitmapUtils3;
import com.talrevel.stock.ui.component.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片详情的widget
 *
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Address read from the "url" argument in onCreate; it is null when the fragment was created
     * without arguments.
     */
    private String imageUrl;
    private ImageView imageView;
    private ProgressBar loadingBar;
    /**
     * Adds zoom and tap handling to imageView; it is created for each view in onCreateView and
     * updated after a network load.
     */
    private PhotoViewAttacher attacher;

    /**
     * 初始化当前的图片地址
     */
    public static ImageDetailFragment newInstance(String url) {
        // The URL is kept in the arguments bundle rather than only in a field, so the system can
        // restore it when it recreates the fragment.
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化地址
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    /**
     * 绑定布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        attacher = new PhotoViewAttacher(imageView);
        // Both a tap on the photo and a tap on the area around it close the host activity, so any
        // single tap dismisses the viewer.
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        // The progress bar is only made visible when ImageLoader reports that a load has started.
        loadingBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ARGB_8888 keeps full colour depth, and considerExifParams applies the orientation stored
        // in the image so camera photos are not shown rotated.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // Only values starting with "http" go through ImageLoader, cached in memory and on disk.
        // Anything else goes to BitmapUtils3.decodeSampledFile and is set directly, with no
        // progress bar.
        if (imageUrl.startsWith("http")) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadingBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Each listed failure type maps to its own message; a type not listed leaves
                    // message null.
                    String message = null;
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "下载错误";
                            break;
                        case DECODING_ERROR:
                            message = "图片无法显示";
                            break;
                        case NETWORK_DENIED:
                            message = "网络有问题，无法下载";
                            break;
                        case OUT_OF_MEMORY:
                            message = "图片太大无法显示";
                            break;
                        case UNKNOWN:
                            message = "未知的错误";
                            break;
                    }
                    // The load can fail after the fragment has left its activity, so the toast is
                    // shown only while an activity is attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                    loadingBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loadingBar.setVisibility(View.GONE);
                    // update() makes the attacher recompute its scaling for the bitmap that
                    // ImageLoader has just set on the view.
                    attacher.update();
                }
            });
        } else {
            // The path and the value 2000 are handed to decodeSampledFile, and the decode runs on
            // the calling thread before the bitmap is set.
            Bitmap raw = BitmapUtils3.decodeSampledFile(imageUrl, 2000);
            imageView.setImageBitmap(raw);
            loadingBar.setVisibility(View.GONE);
        }
    }
}
