/*
 * Shows a list of data maps as banner pages in a ViewPager, optionally looping, auto-advancing and
 * laid out vertically. Data is loaded through the updateData, appendData or insertData calls and
 * appears only after notifyDataSetChanged. That call checks for at least one layout id, installs a
 * default view factory, then builds or refreshes the adapter. BannerAdapter inflates a layout per
 * page, caches the view by data index and hands it to the view factory to bind the map. In loop
 * mode the adapter reports Integer.MAX_VALUE pages, and the page listener forwards indexes folded
 * back to data indexes and pauses or resumes auto-switching around drags.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.adapter.IWrapper;
import com.gallenia.libs.tangram.helper.DataRenderHelper;
import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.PageStyleI;
import com.gallenia.libs.tangram.script.IWidgetScript;
import com.gallenia.libs.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerSwitcher extends AbstractPageSwitcher implements PageStyleI, AttrInterface, IWidgetScript, IWrapper {

    /**
     * Backing data, with one map per banner page, always read by data index after pager positions
     * are folded.
     */
    private List<Map<String, Object>> mLstData = new ArrayList<>();
    private BannerAdapter mBannerAdapter = null;
    /**
     * Delay in milliseconds between automatic page changes, passed straight to postDelayed.
     */
    private int mSwitchDuration = 5000;
    private AutoSwitchTask mAutoSwitchTask = new AutoSwitchTask();
    private IMakeViewFactory mMakeViewFactory = null;
    /**
     * Layout ids indexed by an item's CommonAdapter_group value; items without one use index 0.
     */
    private List<Integer> mLstViewResourceIds = new ArrayList<>();
    /**
     * Set by AutoSwitchTask.start and not cleared by stop, so after the first start every settle
     * after a drag restarts switching.
     */
    private boolean mIsAutoSwitchStarted = false;
    private DataRenderHelper mDataRenderHelper = null;
    private boolean mIsSupportLoop = false;
    /**
     * Inflated page views keyed by data index, not pager index; emptied by clearData and pruned in
     * getItemPosition.
     */
    private Map<Integer, View> mMapCacheViews = new HashMap<>();

    private boolean mIsVertical = false;

    public BannerSwitcher(Context context) {
        super(context);
        // Registers the listener that folds pager indexes into data indexes before any adapter is
        // set.
        initPageChangeListener();
    }

    public BannerSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageChangeListener();
    }

    /**
     * Picks a start page near the middle of the looping range that folds to data index 0, so the
     * user can swipe back a long way. Example with 5 items: Integer.MAX_VALUE / 2 is 1073741823,
     * its remainder mod 5 is 3, giving 1073741820, which folds to 0.
     */
    private int getMiddleItem() {
        if (!isSupportLoop()) {
            return 0;
        }
        int middle = 0;
        if (mLstData.size() != 0) {
            middle = Integer.MAX_VALUE / 2;
            middle = middle - middle % mLstData.size();
        }
        return middle;
    }

    /**
     * Maps a pager index to a data index. While the list is empty the index is returned as is,
     * because the pager can still report a scroll with no pages.
     */
    private int getRealPosition(int position) {
        if (!isSupportLoop() || mLstData.size() == 0) {
            return position;
        }
        // Example with 3 items: 1073741823 is divisible by 3, so pager index 1073741824 folds to
        // data index 1.
        return position % mLstData.size();
    }

    private void initPageChangeListener() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Listeners get folded data indexes, so in loop mode they never see the large
                // pager index.
                if (null != mPageSwitchListener) {
                    mPageSwitchListener.onPageSelected(getRealPosition(i));
                }
                for (int t = 0; t < mLstPageSwitchListeners.size(); t++) {
                    mLstPageSwitchListeners.get(t).onPageSelected(getRealPosition(i));
                }
            }

            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                if (null != mPageSwitchListener) {
                    mPageSwitchListener.onPageScrolled(getRealPosition(i), positionOffset, positionOffsetPixels);
                }
                for (int t = 0; t < mLstPageSwitchListeners.size(); t++) {
                    mLstPageSwitchListeners.get(t).onPageScrolled(getRealPosition(i), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (null != mPageSwitchListener) {
                    mPageSwitchListener.onPageScrollStateChanged(i);
                }
                for (int t = 0; t < mLstPageSwitchListeners.size(); t++) {
                    mLstPageSwitchListeners.get(t).onPageScrollStateChanged(i);
                }
                // Resuming on settle depends on mIsAutoSwitchStarted, so a banner that was never
                // started stays still after a drag.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    // 手指拖动viewpager时，停止自动切换
                    stopSwitching();
                } else if (i == ViewPager.SCROLL_STATE_SETTLING && mIsAutoSwitchStarted) {
                    // 松开手指viewpager开始自动滚动前，开始自动切换
                    startSwitching();
                }
            }
        });
    }

    /**
     * 完成创建
     */
    private void postCreate() {
        // The helper is created before any page is instantiated, so the default factory from
        // notifyViewSetChanged finds it set when it first binds.
        if (mDataRenderHelper == null) {
            mDataRenderHelper = new DataRenderHelper(getContext());
        }
        mDataRenderHelper.setAutoloadImageEnabled(true);
        int count = mLstData.size();
        // The first call attaches the adapter and jumps to the loop start; later calls refresh
        // positions through getItemPosition and rebind cached views in place. The start page is
        // chosen only here, so loop mode or data set later does not move the current page.
        if (mBannerAdapter == null) {
            mBannerAdapter = new BannerAdapter();
            setAdapter(mBannerAdapter);
            setCurrentItem(getMiddleItem());
        } else {
            mBannerAdapter.notifyDataSetChanged();
            notifyItemSetChanged();
        }
        if (count < 1) {
            return;
        }
        // Keeps every data page alive off screen so cached views stay attached; with no data the
        // limit is left as it was.
        setOffscreenPageLimit(count);
    }

    /**
     * 交换事件中的x/y坐标
     */
    private MotionEvent swapXY(MotionEvent ev) {
        // Maps the point proportionally across the diagonal so a vertical drag reads as a
        // horizontal one to ViewPager. Applying it twice gives back the original point: x becomes
        // y*w/h, then (x*h/w)*w/h, which is x.
        float width = getWidth();
        float height = getHeight();

        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        // Changes the event in place and returns the same object.
        ev.setLocation(newX, newY);

        return ev;
    }

    /**
     * Ids are used by index: the first is the default layout and the others are chosen by
     * CommonAdapter_group.
     */
    public void addViewResourceId(int viewResId) {
        mLstViewResourceIds.add(viewResId);
    }

    /**
     * Clear all viewResourceIds.
     */
    public void clearViewResourceIds() {
        mLstViewResourceIds.clear();
    }

    public int getSwitchDuration() {
        return mSwitchDuration;
    }

    public boolean isSupportLoop() {
        return mIsSupportLoop;
    }

    @Override
    public void notifyDataSetChanged() {
        // Routes every pager refresh through notifyViewSetChanged, so a refresh with no layout id
        // throws.
        notifyViewSetChanged();
    }

    /**
     * Rebinds only cached views whose data index is still in range, without inflating new ones;
     * keys beyond the list are left for getItemPosition to drop. Does nothing before the adapter
     * exists or when the list is empty.
     */
    public void notifyItemSetChanged() {
        if (mBannerAdapter == null) {
            return;
        }
        int count = mLstData.size();
        if (count > 0) {
            if (mMakeViewFactory != null) {
                for (Map.Entry<Integer, View> item : mMapCacheViews.entrySet()) {
                    int position = item.getKey();
                    View view = item.getValue();
                    if (position >= 0 && position < count) {
                        mMakeViewFactory.create(position, view, mLstData.get(position));
                    }
                }
            }
        }
    }

    /**
     * To make item view.
     */
    public void notifyViewSetChanged() {
        // The default factory binds the map into the view with the render helper and returns that
        // same view, which the adapter uses as the page key. A factory set earlier with
        // setMakeViewFactory is kept.
        if (mMakeViewFactory == null) {
            mMakeViewFactory = new IMakeViewFactory() {
                @Override
                public View create(int position, View convertView, Map<String, Object> map) {
                    mDataRenderHelper.renderTo(map, convertView);
                    return convertView;
                }
            };
        }
        // Checked before postCreate, so no adapter is attached without a layout to inflate.
        if (mLstViewResourceIds.size() == 0) {
            throw new IllegalArgumentException("No viewResourceId found to create View!");
        }
        postCreate();
    }

    @Override
    public void onApplyStyle(StyleDescriber describer) {
        if (describer == null) {
            return;
        }
        // A background resource takes precedence over a colour; the colour is read with
        // transparent as its default.
        if (describer.hasAttr("backgroundResource")) {
            int value = describer.getAttrByResource(getContext(), "backgroundResource");
            setBackgroundResource(value);
        } else {
            if (describer.hasAttr("backgroundColor")) {
                int color = describer.getAttrByColor(getContext(), "backgroundColor", Color.TRANSPARENT);
                setBackgroundColor(color);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When switching is disabled touches are neither intercepted nor consumed by the pager.
        if (!isSwitchable()) {
            return false;
        }
        if (mIsVertical) {
            // The event is swapped back after interception because the same object may still go on
            // to child views or to onTouchEvent, which expect raw coordinates.
            boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
            swapXY(ev);
            return intercept;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwitchable()) {
            return false;
        }
        if (mIsVertical) {
            return super.onTouchEvent(swapXY(ev));
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置裁减模式，开启/关闭ViewGroup的裁减模式。
     *
     * @param enabled true enabled.
     */
    public void setClipMode(boolean enabled) {
        // Clipping is set on the parent too, so neighbouring pages drawn outside this view stay
        // visible; the view must already have a ViewGroup parent because the parent is cast.
        setClipChildren(enabled);
        ((ViewGroup) getParent()).setClipChildren(enabled);
    }

    /**
     * Sets only the flag without posting anything; with true, the next settle after a drag starts
     * switching.
     */
    public void setIsAutoSwitchStarted(boolean isAutoSwitchStarted) {
        this.mIsAutoSwitchStarted = isAutoSwitchStarted;
    }

    public void setMakeViewFactory(IMakeViewFactory makeViewFactory) {
        mMakeViewFactory = makeViewFactory;
    }

    /**
     * Read on every page count and fold, so a change needs notifyDataSetChanged to rebuild the
     * pages.
     */
    public void setSupportLoop(boolean supportLoop) {
        this.mIsSupportLoop = supportLoop;
    }
    /**
     * @param duration 设置自动切换时，Viewpager轮播的时间间隔
     */
    public void setSwitchDuration(int duration) {
        this.mSwitchDuration = duration;
    }

    public void setVertical(boolean vertical) {
        // Vertical mode pairs the coordinate swap in the touch handlers with a transformer that
        // redraws the horizontal slide vertically; overscroll glow is turned off.
        this.mIsVertical = vertical;
        if (vertical) {
            setPageTransformer(true, new VerticalTransformer());
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * 开始自动切换
     */
    public void startSwitching() {
        this.mAutoSwitchTask.start();
    }

    /**
     * 停止自动切换
     */
    public void stopSwitching() {
        // Removes the pending tick but leaves mIsAutoSwitchStarted set.
        this.mAutoSwitchTask.stop();
    }

    @Override
    public void appendData(List<Map<String, Object>> lst) {
        // Data calls only edit the list; pages show the change after notifyDataSetChanged.
        mLstData.addAll(lst);
    }

    @Override
    public void clearData() {
        // Emptying the cache makes getItemPosition report every live page as gone, so all are
        // rebuilt on the next refresh.
        mLstData.clear();
        mMapCacheViews.clear();
    }

    @Override
    public void insertData(List<Map<String, Object>> lst) {
        // Prepending shifts data indexes while cached views keep their keys; notifyItemSetChanged
        // rebinds each one to the map now at its key.
        mLstData.addAll(0, lst);
    }

    @Override
    public void updateData(List<Map<String, Object>> lst) {
        mLstData.clear();
        mLstData.addAll(lst);
    }

    @Override
    public Map<String, Object> getItem(int position) {
        // Takes a data index, not a pager index.
        return mLstData.get(position);
    }

    @Override
    public int getDataCount() {
        return mLstData.size();
    }

    @Override
    public void executeScript(String methodName) {
    }

    @Override
    public void executeScript(int position, String methodName) {
    }

    @Override
    public void appendData(JSONArray data) {
        // no need to implement
    }

    @Override
    public void updateData(JSONObject data) {
        // no need to implement
    }

    @Override
    public void updateData(JSONArray data) {
        // Only the array form of updateData is wired, through a conversion to a list of maps.
        updateData(JsonParseUtils.JSONArray2MapList(data));
    }

    @Override
    public void insertData(JSONArray data) {
        // no need to implement
    }

    @Override
    public void setMoreData(boolean hasMoreData) {
        // no need to implement
    }

    /**
     * 竖向viewpager的pagetansformer
     */
    private class VerticalTransformer implements PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                view.setAlpha(1);
                // ViewPager slides each page sideways by its width per unit of position; this X
                // translation cancels that and the Y translation moves it by its height instead.
                // Example: position 0.5 shifts the page back by half its width and down by half
                // its height.
                view.setTranslationX(view.getWidth() * -position);

                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * @name Inner AutoSwitchTask
     * @Description 内部自动切换任务，每隔duration执行一次切换操作，直到调用stop()方法。
     */
    private class AutoSwitchTask implements Runnable {

        @Override
        public void run() {
            // With no adapter it returns without reposting, so the cycle ends until start is
            // called again.
            PagerAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }
            int item = getCurrentItem();

            // Advances one page and wraps to the first after the last; in loop mode the count is
            // Integer.MAX_VALUE, so it keeps advancing from the middle.
            if (item != adapter.getCount() - 1) {
                setCurrentItem(++item);
            } else {
                setCurrentItem(0);
            }
            // 递归调用
            postDelayed(this, mSwitchDuration);
        }

        public void start() {
            stop();
            mIsAutoSwitchStarted = true;
            // 先移除掉后调用，保证不过有两个消息循环
            postDelayed(this, mSwitchDuration);
        }

        public void stop() {
            // Removes only callbacks for this runnable, leaving other posted work in place.
            removeCallbacks(this);
        }
    }

    class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Without looping the page count equals the data size; with looping an empty list
            // still gives 0 pages.
            if (!isSupportLoop()) {
                return mLstData.size();
            }
            return mLstData.size() == 0 ? 0 : Integer.MAX_VALUE;
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the object instantiateItem returns, which with the default
            // factory is the view itself.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // The view stays in mMapCacheViews, so it can be re-added when its index is
            // instantiated again.
            container.removeView(view);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports POSITION_NONE for a view cached at an index past the new data size, dropping
            // its entry, and for views no longer cached; others keep their place. Example:
            // shrinking from 5 to 3 items drops the views keyed 3 and 4 as their pages are
            // checked.
            int count = getDataCount();
            for (Map.Entry<Integer, View> item : mMapCacheViews.entrySet()) {
                int position = item.getKey();
                View view = item.getValue();
                if (object == view && position >= count) {
                    // Returning right after the removal means the loop does not go on over the
                    // changed map.
                    mMapCacheViews.remove(position);
                    return POSITION_NONE;
                }
            }
            // Pages whose views were dropped from the cache by clearData are rebuilt.
            if (!mMapCacheViews.containsValue(object)) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cache is keyed by data index. In loop mode two live pager pages can map to one
            // index: a cached view still shown in this pager stays on its page and this page gets a
            // new view; one left in another parent is detached from it before being added.
            position = getRealPosition(position);
            if (mMapCacheViews.containsKey(position) && mMapCacheViews.get(position).getParent() != container) {
                View view = mMapCacheViews.get(position);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }
            Map<String, Object> map = mLstData.get(position);
            // 判断是否有不同的模板(即item是否属于不同的Group)
            View view;
            if (map.containsKey("CommonAdapter_group")) {
                // The group value picks a layout by index and is cast to int, so it must be an
                // Integer within the range of added ids.
                int group = (int) map.get("CommonAdapter_group");
                view = inflate(getContext(), mLstViewResourceIds.get(group), null);
            } else {
                view = inflate(getContext(), mLstViewResourceIds.get(0), null);
            }
            // cache
            mMapCacheViews.put(position, view);

            container.addView(view);

            // The factory's return value becomes the page key, so a factory must return the view
            // it was given or isViewFromObject will not match the added view.
            return mMakeViewFactory.create(position, view, map);
        }
    }

    /**
     * To make item view.
     */
    public interface IMakeViewFactory {
        /**
         * Binds one data map into a view; called with the data index when a page is inflated and
         * again on each refresh of cached views.
         */
        View create(int position, View view, Map<String, Object> map);
    }

}
