/*
 * Shows one image in full screen with zoom, reading its location from the "url" argument. onCreate
 * reads the argument. onCreateView inflates the layout and attaches PhotoViewAttacher.
 * onActivityCreated runs after both and loads the picture: strings starting with "http" go through
 * Glide, and anything else is decoded as a local file by BitmapUtils3. A tap on the photo or on
 * the view finishes the hosting activity.
 */
package trade;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.ui.component.photoview.PhotoViewAttacher;
import util3.BitmapUtils3;

public class ImageDetailFragment extends Fragment {

    private String imageUrl;
    private ImageView imageView;
    private ProgressBar progressBar;
    private PhotoViewAttacher photoAttacher;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The prefix test also matches "https", so both schemes take the Glide path.
        if (imageUrl.startsWith("http")) {
            // Glide is bound to AppNavigator.activity rather than to this fragment, so the load
            // follows that activity's lifecycle.
            Glide.with(AppNavigator.activity)
                    .asBitmap().load(imageUrl).skipMemoryCache(false)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                            progressBar.setVisibility(View.GONE);
                            // Called after the new bitmap is set, so the attacher works from the
                            // loaded image rather than the empty view.
                            photoAttacher.update();
                        }
                    });
        } else {
            // The local path is decoded synchronously, passing 2000 to BitmapUtils3, and the
            // progress bar is hidden only after the bitmap is set.
            Bitmap decodeSampledBitmap = BitmapUtils3.decodeSampledFile(imageUrl, 2000);
            imageView.setImageBitmap(decodeSampledBitmap);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageUrl stays null when the fragment was created without arguments.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = v.findViewById(com.talrevel.stock.R.id.image);
        photoAttacher = new PhotoViewAttacher(imageView);
        // Both tap listeners finish the activity, so a single tap closes the viewer.
        photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        photoAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        progressBar = v.findViewById(R.id.loading);
        return v;
    }
}
