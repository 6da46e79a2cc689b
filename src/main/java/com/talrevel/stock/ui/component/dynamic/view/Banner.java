/*
 * Shows images in a ViewPager as an endless loop. It inflates layout_banner_recommend into itself
 * and builds pageCount + 2 ImageViews, where index 0 repeats the last image and the final index
 * repeats the first. When scrolling stops or a drag starts on one of these padding pages,
 * onPageScrollStateChanged jumps without animation to the matching real page. Callbacks passed on
 * to pageListener carry 0-based real indices produced by getRealPosition. currentPosition, set in
 * onPageSelected, links selection to the jump logic.
 */
package com.talrevel.stock.ui.component.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener{

    /**
     * Log tag used when the image list is empty.
     */
    public String tag = "banner";
    private Context context;
    private List<String> imageUrls;
    private ViewPager viewPager;
    private List pendingList;
    private List<View> imageViews;
    private List<ImageView> indicatorViews;
    /**
     * Number of real images; the view list holds two more than this.
     */
    private int pageCount = 0;
    private DisplayMetrics displayMetrics;

    /**
     * Raw pager index, counting the two padding pages.
     */
    private int currentPosition;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Index into the switch in setScaleType. 1 gives CENTER_CROP, and values outside 0..7 leave
     * the scale type unchanged.
     */
    private int scaleTypeIndex = 1;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        imageUrls = new ArrayList<>();
        pendingList = new ArrayList();
        imageViews = new ArrayList<>();
        indicatorViews = new ArrayList();
        displayMetrics = context.getResources().getDisplayMetrics();
        initView(context, attrs);
    }

    private void clearViews(){
        imageViews.clear();
    }

    private void initView(Context context, AttributeSet attrs) {
        imageViews.clear();
        // Because attachToRoot is true, the inflated children join this layout and the returned
        // view is the Banner itself.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_banner_recommend, this, true);
        viewPager = layout.findViewById(R.id.vp_banner_recommend);
    }

    /**
     * pageCount must already equal the list size. Example: pageCount 3 with items A, B, C produces
     * views C, A, B, C, A.
     */
    private void setImageList(List<?> imageUrls){
        if(imageUrls != null && imageUrls.size() > 0){
            // Clearing first keeps repeated calls from appending a second set of views.
            clearViews();
            // 初始化图片资源
            for (int i = 0; i <= pageCount+1; i++) {
                ImageView imageView = new ImageView(context);
                Object imageUrl;
                if(i==0){
                    imageUrl = imageUrls.get(pageCount-1);
                } else if(i==pageCount+1){
                    imageUrl = imageUrls.get(0);
                } else {
                    imageUrl = imageUrls.get(i-1);
                }

                imageViews.add(imageView);
                // 使用Glide加载图片
                Glide.with(context).load(imageUrl).into(imageView);
            }
        } else {
            Log.e(tag, "The image data set is empty.");
        }
    }

    private void setScaleType(View view){
        if(view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            switch (scaleTypeIndex) {
                case 0:
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case 1:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case 2:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
                case 3:
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 4:
                    imageView.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
                case 5:
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case 6:
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 7:
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    break;
            }
        }
    }

    /**
     * Java's % keeps the sign of the dividend, hence the correction. With pageCount 3: position 0
     * gives -1, then 2; position 4 gives 0; position 2 gives 1. pageCount must be positive, or the
     * remainder divides by zero.
     */
    public int getRealPosition(int position){
        int realPosition = (position - 1) % pageCount;
        return realPosition < 0 ? realPosition + pageCount : realPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The listener receives the raw state before any jump.
        if(pageListener!=null){
            pageListener.onPageScrollStateChanged(state);
        }
        switch (state) {
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // Example with pageCount 3: settling on index 0 jumps to 3, and settling on index
                // 4 jumps to 1. Both show the same image, so the jump is invisible.
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(pageCount, false);
                } else if (currentPosition == pageCount + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // Making the same jump as a drag starts lets the user keep swiping past either
                // end.
                if (currentPosition == pageCount + 1) {
                    viewPager.setCurrentItem(1, false);
                }else if (currentPosition == 0) {
                    viewPager.setCurrentItem(pageCount, false);
                }

                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(pageListener!=null){
            // The position is mapped, but the offset and pixel values pass through unchanged.
            pageListener.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored raw so the scroll-state handler can detect the padding pages.
        this.currentPosition = position;
        if(pageListener!=null){
            pageListener.onPageSelected(getRealPosition(position));
        }
    }

}
