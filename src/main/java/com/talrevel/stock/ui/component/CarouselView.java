/*
 * Fakes an endless loop by giving the ViewPager banners.size() × LOOP_FACTOR pages and starting in
 * the middle. Each page position maps back to a banner by modulo. setBanners replaces the list,
 * installs a new adapter, jumps to the middle page, rebuilds the dots and restarts auto-play.
 * Auto-play is a main-thread Runnable that moves one page forward and posts itself again every
 * AUTO_PLAY_MS while it is enabled and more than one banner exists. The first post also needs the
 * view to be attached, and detaching removes the task. A dot uses the highlight or lowlight
 * drawable when one is set, otherwise a white oval.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.data.entity.ADLinkData;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping banner carousel: one image page per banner (bound by the {@link CarouselListener}), page dots
 * over it, and optional auto-play every {@value #AUTO_PLAY_MS} ms.
 */
public class CarouselView extends FrameLayout {

    /** Binds a banner into its image and reports clicks. */
    public interface CarouselListener {
        /**
         * Called each time a page is created, so the same banner is bound again whenever the pager
         * rebuilds a page for it.
         */
        void bindBanner(ADLinkData banner, CarouselHolder holder, ImageView imageView);

        /**
         * index is the banner's place in the list, not the pager position.
         */
        void onItemClick(int index, View view);
    }

    /** One page of the carousel. */
    public static class CarouselHolder {
        public final ImageView imageView;
        /**
         * Banner index, 0 to size-1.
         */
        public int position;

        CarouselHolder(ImageView imageView) {
            this.imageView = imageView;
        }
    }

    private static final long AUTO_PLAY_MS = 3000L;
    /**
     * Example: 3 banners give 3000 pages, and the start page is 3 × 500 = 1500. Since 1500 % 3 =
     * 0, the carousel opens on the first banner with about 1500 pages of room on either side.
     */
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager pager;
    private final LinearLayout pointers;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ADLinkData> banners = new ArrayList<>();
    private CarouselListener listener;
    private boolean autoPlay;
    private int highlightRes;
    private int lowlightRes;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // The conditions are checked again on every run, so turning auto-play off or dropping
            // to one banner ends the chain without removing the callback.
            if (autoPlay && banners.size() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, AUTO_PLAY_MS);
            }
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointers = new LinearLayout(context);
        pointers.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(pointers, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePointers(position);
            }
        });
    }

    /**
     * Example: at density 3, dp(8) is 24 px.
     */
    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public void setBanners(List<ADLinkData> list, CarouselListener listener) {
        this.listener = listener;
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        pager.setAdapter(new BannerAdapter());
        // The start page is a multiple of the banner count, so the first banner is shown. With 0
        // or 1 banners, the pager starts at 0 and does not loop.
        int start = banners.size() > 1 ? banners.size() * (LOOP_FACTOR / 2) : 0;
        pager.setCurrentItem(start, false);
        buildPointers();
        updatePointers(start);
        restartAutoPlay();
    }

    /** Stops auto-play and clears the banners. */
    public void resetCarousel() {
        // The old adapter stays set. With no banners its count is 0, and POSITION_NONE makes the
        // pager drop every page.
        handler.removeCallbacks(autoPlayTask);
        banners.clear();
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        pointers.removeAllViews();
    }

    public void setIsCarouseAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartAutoPlay();
    }

    /** Where the page dots sit (Gravity flags). */
    public void setPointerGravity(int gravity) {
        // This replaces the bottom-centre gravity from the constructor; the 8 dp bottom margin
        // stays.
        LayoutParams lp = (LayoutParams) pointers.getLayoutParams();
        lp.gravity = gravity;
        pointers.setLayoutParams(lp);
    }

    /** Drawable of the current page's dot. */
    public void setHighLightPointer(int drawableRes) {
        this.highlightRes = drawableRes;
        updatePointers(pager.getCurrentItem());
    }

    /** Drawable of the other pages' dots. */
    public void setLowLightPointer(int drawableRes) {
        this.lowlightRes = drawableRes;
        updatePointers(pager.getCurrentItem());
    }

    public void setAuto(boolean autoPlay) {
        setIsCarouseAutoPlay(autoPlay);
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        // When the view is not attached yet, onAttachedToWindow calls this again and starts the
        // task then.
        if (autoPlay && banners.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private void buildPointers() {
        pointers.removeAllViews();
        // With 0 or 1 banners there are no dots, and updatePointers then returns at once.
        if (banners.size() <= 1) {
            return;
        }
        for (int i = 0; i < banners.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            pointers.addView(dot, lp);
        }
    }

    private void updatePointers(int position) {
        int count = pointers.getChildCount();
        if (count == 0) {
            return;
        }
        // Maps a pager page to a dot. Example: page 1501 with 3 dots lights dot 1.
        int current = position % count;
        for (int i = 0; i < count; i++) {
            View dot = pointers.getChildAt(i);
            // Each dot falls back to the oval on its own. If only the highlight drawable is set,
            // the other dots are still drawn as ovals.
            if (i == current && highlightRes != 0) {
                dot.setBackground(ContextCompat.getDrawable(getContext(), highlightRes));
            } else if (i != current && lowlightRes != 0) {
                dot.setBackground(ContextCompat.getDrawable(getContext(), lowlightRes));
            } else {
                GradientDrawable d = new GradientDrawable();
                d.setShape(GradientDrawable.OVAL);
                // The current dot is opaque white, and the others are white with half alpha.
                d.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
                dot.setBackground(d);
            }
        }
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A single banner gets exactly one page, so there is no wrap-around.
            return banners.size() > 1 ? banners.size() * LOOP_FACTOR : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The modulo only runs when banners is not empty, because with a count of 0 the pager
            // creates no pages.
            final int index = position % banners.size();
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            CarouselHolder holder = new CarouselHolder(image);
            holder.position = index;
            if (listener != null) {
                listener.bindBanner(banners.get(index), holder, image);
            }
            image.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(index, v);
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every notifyDataSetChanged throws away all pages and creates them again, so new data
            // binds fresh images.
            return POSITION_NONE;
        }
    }
}
