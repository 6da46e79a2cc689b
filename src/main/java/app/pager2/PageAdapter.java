package app.pager2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages are a fixed set of reused views. destroyItem detaches them, and a page instantiated
 * again is detached from any other parent first.
 */
public class PageAdapter extends PagerAdapter {

    private ViewGroup[] views;

    public PageAdapter(ViewGroup[] views) {
        this.views = views;
    }

    public void setViews(ViewGroup[] views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The caller may refill the same array with new views, so old pages leave here.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return  views == null ? 0 : views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged, which is needed after
        // setViews.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo keeps position in range; for example, position 5 with 3 views uses view 2.
        int index = position % views.length;
        View view = views[index];
        // A view can have only one parent, and addView throws if it still has one.
        ViewGroup parent = (ViewGroup) view.getParent();
        if ( parent != null ){
            parent.removeView(views[index]);
        }
        container.addView(view);
        return view;
    }

}
