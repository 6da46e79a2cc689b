/*
 * A paged view that shows its child views one per page. When a block factory is set, it pairs each
 * child view with a Block that a BlockManager creates the first time the pager instantiates that
 * page. Views are queued with addBlock; then registToPage or registToModule runs postCreate, which
 * creates the manager if needed, picks the start page and binds or refreshes the adapter. The
 * page-change listener keeps mCurrPageIndex in step with the pager, hides the leaving block, shows
 * the entering one, and then forwards each event to the switch listeners. Data, intents, view
 * results and key events go to the manager.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallenia.libs.app.module.Module;
import com.gallenia.libs.block.Block;
import com.gallenia.libs.block.BlockManager;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageIntent;
import com.gallenia.libs.page.i.OnPageViewListener;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.PageStyleI;
import com.gallenia.libs.tangram.script.IWidgetScript;
import com.gallenia.libs.widget.factory.IMakeBlockFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlockSwitcher extends AbstractPageSwitcher implements OnPageViewListener,PageStyleI,AttrInterface,IWidgetScript
{
    /**
     * Pages are the views themselves: a position is an index into mLstViews, and the object
     * returned for a page is that view.
     */
    class BlockGalleryAdapter extends PagerAdapter
    {

        public BlockGalleryAdapter()
        {
        }

        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Positions that no longer index mLstViews are ignored, for example once clearBlocks
            // has emptied the list.
            if(position < 0 || position > -1 + getCount())
                return;
            View view = (View)mLstViews.get(position);
            // The view's map entry is kept after hide and remove, so instantiating this page again
            // reuses the same Block instead of asking the factory for a new one.
            if(mMakeBlockFactory != null && mMapBlocks.containsKey(view))
            {
                Block block = (Block)mMapBlocks.get(view);
                block.onBlockHide();
                block.onBlockRemoved();
            }
            container.removeView(view);
        }

        public int getCount()
        {
            return mLstViews.size();
        }

        public int getItemPosition(Object object)
        {
            return super.getItemPosition(object);
        }

        /**
         * Blocks are created lazily here: the factory picks a Block class by position and view id,
         * and generateData is delivered before any show call. A block made for the page that is
         * already current is shown here, because no selection change will announce it.
         */
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = (View)mLstViews.get(position);
            if(mMakeBlockFactory != null && !mMapBlocks.containsKey(view))
            {
                Class blockClass = mMakeBlockFactory.makeBlock(position, view.getId());
                Block block = mBlockManager.generateBlock(view, blockClass);
                // A null block leaves the view unmapped, so the factory is asked again the next
                // time this page is instantiated.
                if(block != null)
                {
                    mMapBlocks.put(view, block);
                    Bundle bundle = mMakeBlockFactory.generateData(position, view.getId());
                    if(bundle != null)
                        block.receiveData(bundle);
                    if(getCurrentItem() == position)
                        block.onBlockShow();
                }
            }
            container.addView(view);
            return view;
        }

        /**
         * instantiateItem returns the view as the page key, so identity comparison is enough.
         */
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }



    /**
     * Page views in page order; a view's index is its pager position.
     */
    private List mLstViews;
    /**
     * Page view to its Block; only views whose block was generated have an entry.
     */
    private Map mMapBlocks;
    private BlockGalleryAdapter mAdapter;
    /**
     * Selected page as tracked by onPageSelected; getCurrentItem returns this instead of the
     * pager's own value.
     */
    private int mCurrPageIndex;
    private Page mParentPage;
    /**
     * View id requested through setCurrentPage, or -1 for none; postCreate uses it to choose the
     * start page when there is a parent page.
     */
    private int mPageId;
    private boolean mSupportLazyLoad;
    private int mLazyLoadView;
    private BlockManager mBlockManager;
    private IMakeBlockFactory mMakeBlockFactory;

    public BlockSwitcher(Context context)
    {
        super(context);
        mLstViews = new ArrayList();
        mMapBlocks = new HashMap();
        mAdapter = null;
        mCurrPageIndex = 0;
        mParentPage = null;
        mPageId = -1;
        mSupportLazyLoad = false;
        mLazyLoadView = 0;
        mBlockManager = null;
        mMakeBlockFactory = null;
        initPageChangeListener();
    }

    public BlockSwitcher(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        mLstViews = new ArrayList();
        mMapBlocks = new HashMap();
        mAdapter = null;
        mCurrPageIndex = 0;
        mParentPage = null;
        mPageId = -1;
        mSupportLazyLoad = false;
        mLazyLoadView = 0;
        mBlockManager = null;
        mMakeBlockFactory = null;
        initPageChangeListener();
    }

    /**
     * Each pager event goes first to mPageSwitchListener and then to every entry of
     * mLstPageSwitchListeners, in list order.
     */
    private void initPageChangeListener()
    {
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state)
            {
                if(mPageSwitchListener != null)
                    mPageSwitchListener.onPageScrollStateChanged(state);
                int j = 0;
                while(j < mLstPageSwitchListeners.size()) 
                {
                    mLstPageSwitchListeners.get(j).onPageScrollStateChanged(state);
                    j++;
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                if(mPageSwitchListener != null)
                    mPageSwitchListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                int k = 0;
                while(k < mLstPageSwitchListeners.size()) 
                {
                    mLstPageSwitchListeners.get(k).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    k++;
                }
            }

            // The old block is looked up through the previous mCurrPageIndex before it is
            // overwritten, and listeners run last, so getCurrentBlock inside a listener already
            // returns the new block. Moving from page 0 to 2 hides view 0's block, sets the index
            // to 2, shows view 2's block, then reports 2.
            public void onPageSelected(int position)
            {
                View oldView = (View)mLstViews.get(mCurrPageIndex);
                Block oldBlock = (Block)mMapBlocks.get(oldView);
                if(oldBlock != null)
                    oldBlock.onBlockHide();
                mCurrPageIndex = position;
                View newView = (View)mLstViews.get(position);
                Block newBlock = (Block)mMapBlocks.get(newView);
                if(newBlock != null)
                    newBlock.onBlockShow();
                if(mPageSwitchListener != null)
                    mPageSwitchListener.onPageSelected(mCurrPageIndex);
                int j = 0;
                while(j < mLstPageSwitchListeners.size()) 
                {
                    mLstPageSwitchListeners.get(j).onPageSelected(mCurrPageIndex);
                    j++;
                }
            }

        }
);
    }

    /**
     * Can run many times, through registToPage, registToModule or notifyBlockSetChanged. The
     * manager is created once and reused. The start page is mCurrPageIndex unless there is a
     * parent page and a view id equals mPageId; with ids 5, 7, 9 and mPageId 7 it becomes 1, and
     * with duplicate ids the last match wins.
     */
    private void postCreate()
    {
        int viewCount;
        if(mBlockManager == null)
            mBlockManager = BlockManager.create(this);
        viewCount = mLstViews.size();
        int selectedPosition = mCurrPageIndex;
        if(mParentPage != null)
        {
            mParentPage.registViewWithPage(mBlockManager);
            int k = 0;
            while(k < viewCount) 
            {
                int viewId = ((View)mLstViews.get(k)).getId();
                if(mPageId != -1 && mPageId == viewId)
                    selectedPosition = k;
                k++;
            }
        }
        // The first run creates and sets the adapter. Later runs only notify it of changes, and
        // any exception from that refresh is logged and dropped.
        if(mAdapter == null)
        {
            mAdapter = new BlockGalleryAdapter();
            setAdapter(mAdapter);
            setCurrentItem(selectedPosition);
        } else
        {
            try
            {
                mAdapter.notifyDataSetChanged();
                setCurrentItem(selectedPosition);
            }
            catch(Exception exception)
            {
                Tracer.printStackTrace(exception);
            }
        }
        // With the limit equal to the page count, every page stays attached, so scrolling away
        // does not destroy pages or their blocks; with no views the limit is left as it is.
        if(viewCount >= 1)
            setOffscreenPageLimit(viewCount);
    }

    /**
     * The pager does not see the new view until postCreate runs again; null is ignored.
     */
    public void addBlock(View view)
    {
        if(view == null)
            return;
        mLstViews.add(view);
    }

    /**
     * Clearing the adapter field makes the next postCreate create and set a fresh adapter instead
     * of notifying the old one.
     */
    public void clearBlocks()
    {
        try
        {
            if(mBlockManager != null)
                mBlockManager.removeAllBlocks();
            mMapBlocks.clear();
            mLstViews.clear();
            mCurrPageIndex = 0;
            mAdapter = null;
        }
        catch(Exception exception)
        {
            Tracer.printStackTrace(exception);
        }
    }

    /**
     * mBlockManager is only assigned in postCreate, so this and the other manager-forwarding
     * methods need registration to have happened first.
     */
    public void dispatchData(Bundle bundle)
    {
        mBlockManager.dispatchData(bundle);
    }

    public void dispatchNewIntent(PageIntent pageintent)
    {
        mBlockManager.dispatchNewIntent(pageintent);
    }

    public void executeScript(int i, String s)
    {
    }

    public void executeScript(String s)
    {
    }

    /**
     * Returns null for an index outside the page list and for a page whose block has not been
     * generated.
     */
    public Block getBlock(int index)
    {
        int count = mLstViews.size();
        if(index < 0 || index >= count)
        {
            return null;
        } else
        {
            View view = (View)mLstViews.get(index);
            return (Block)mMapBlocks.get(view);
        }
    }

    public int getBlockCount()
    {
        return mLstViews.size();
    }

    public Block getCurrentBlock()
    {
        return getBlock(mCurrPageIndex);
    }

    public int getCurrentItem()
    {
        return mCurrPageIndex;
    }

    public boolean isSupportLazyLoad()
    {
        return mSupportLazyLoad;
    }

    public boolean isVisible()
    {
        return isShown();
    }

    /**
     * Re-runs postCreate with the stored parent page, so views added since the last run reach the
     * adapter.
     */
    public void notifyBlockSetChanged()
    {
        registToPage(mParentPage);
    }

    /**
     * backgroundResource takes precedence over backgroundColor; a color attribute falls back to 0.
     */
    public void onApplyStyle(StyleDescriber styledescriber)
    {
        if(styledescriber == null)
            return;
        if(styledescriber.hasAttr("backgroundResource"))
        {
            setBackgroundResource(styledescriber.getAttrByResource(getContext(), "backgroundResource"));
        } else
        if(styledescriber.hasAttr("backgroundColor"))
        {
            setBackgroundColor(styledescriber.getAttrByColor(getContext(), "backgroundColor", 0));
        }
    }

    /**
     * While not switchable, touches are neither intercepted nor consumed, so swiping is off. An
     * exception from the pager's handling is logged and treated as not handled.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        if(!isSwitchable())
            return false;
        try
        {
            return super.onInterceptTouchEvent(motionevent);
        }
        catch(Exception exception)
        {
            Tracer.printStackTrace(exception);
        }
        return false;
    }

    /**
     * The block manager sees the key first; the pager gets it only if no block consumed it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        if(mBlockManager.onKeyDown(keyCode, keyevent))
            return true;
        return super.onKeyDown(keyCode, keyevent);
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyevent)
    {
        if(mBlockManager.onKeyUp(keyCode, keyevent))
            return true;
        return super.onKeyUp(keyCode, keyevent);
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        if(!isSwitchable())
            return false;
        try
        {
            return super.onTouchEvent(motionevent);
        }
        catch(Exception exception)
        {
            Tracer.printStackTrace(exception);
        }
        return false;
    }

    public void onViewDestroy()
    {
    }

    public void onViewPause()
    {
    }

    public void onViewResult(int requestCode, int resultCode, Bundle bundle)
    {
        mBlockManager.onViewResult(requestCode, resultCode, bundle);
    }

    public void onViewResume()
    {
    }

    /**
     * No parent page is stored, so the start page stays mCurrPageIndex and mPageId is not
     * consulted.
     */
    public void registToModule(Module module)
    {
        postCreate();
    }

    public void registToPage(Page page)
    {
        mParentPage = page;
        postCreate();
    }

    /**
     * Moves to the first view with this id and remembers the id for later postCreate runs. Returns
     * false for -1 or no match, leaving mPageId unchanged.
     */
    public boolean setCurrentPage(int viewId)
    {
        if(viewId == -1)
            return false;
        for(int j = 0; j < mLstViews.size(); j++)
            if(((View)mLstViews.get(j)).getId() == viewId)
            {
                mPageId = viewId;
                setCurrentItem(j);
                return true;
            }
        return false;
    }

    public void setLazyLoadView(int lazyLoadView)
    {
        mLazyLoadView = lazyLoadView;
    }

    public void setMakeBlockFactory(IMakeBlockFactory imakeblockfactory)
    {
        mMakeBlockFactory = imakeblockfactory;
    }

    /**
     * If the superclass call throws OutOfMemoryError, over-scroll is set to OVER_SCROLL_NEVER
     * instead.
     */
    public void setOverScrollMode(int overScrollMode)
    {
        try
        {
            super.setOverScrollMode(overScrollMode);
        }
        catch(OutOfMemoryError outofmemoryerror)
        {
            super.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public void setSupportLazyLoad(boolean supportLazyLoad)
    {
        mSupportLazyLoad = supportLazyLoad;
    }

}
