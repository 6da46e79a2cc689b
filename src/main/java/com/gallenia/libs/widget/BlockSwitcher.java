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

/**
 * Pager showing one view per block. The factory may build a Block for each view the first time the
 * pager instantiates that page, and each Block is told when its page is hidden or shown.
 */
public class BlockSwitcher extends AbstractPageSwitcher implements OnPageViewListener,PageStyleI,AttrInterface,IWidgetScript
{
    /**
     * The page view itself is the pager's page object, so pages are matched by identity in
     * isViewFromObject.
     */
    class BlockGalleryAdapter extends PagerAdapter
    {

        public BlockGalleryAdapter()
        {
        }

        public void destroyItem(ViewGroup viewgroup, int i, Object obj)
        {
            // Positions outside the current list are ignored, since clearBlocks can empty
            // mLstViews while pages are still attached.
            if(i < 0 || i > -1 + getCount())
                return;
            View view = (View)mLstViews.get(i);
            // The Block is hidden and then removed, but its entry stays in mMapBlocks, so
            // instantiateItem reuses it for the same view instead of generating another.
            if(mMakeBlockFactory != null && mMapBlocks.containsKey(view))
            {
                Block block = (Block)mMapBlocks.get(view);
                block.onBlockHide();
                block.onBlockRemoved();
            }
            viewgroup.removeView(view);
        }

        public int getCount()
        {
            return mLstViews.size();
        }

        public int getItemPosition(Object obj)
        {
            return super.getItemPosition(obj);
        }

        public Object instantiateItem(ViewGroup viewgroup, int i)
        {
            View view = (View)mLstViews.get(i);
            // A Block is generated at most once per view. The factory picks its class from the
            // position and view id. A null from generateBlock leaves the view shown without a
            // Block.
            if(mMakeBlockFactory != null && !mMapBlocks.containsKey(view))
            {
                Class class1 = mMakeBlockFactory.makeBlock(i, view.getId());
                Block block = mBlockManager.generateBlock(view, class1);
                if(block != null)
                {
                    mMapBlocks.put(view, block);
                    Bundle bundle = mMakeBlockFactory.generateData(i, view.getId());
                    if(bundle != null)
                        block.receiveData(bundle);
                    // Only the page that is current at creation gets onBlockShow here; the others
                    // get it from onPageSelected. This compares against mCurrPageIndex, not the
                    // pager's own current item.
                    if(getCurrentItem() == i)
                        block.onBlockShow();
                }
            }
            viewgroup.addView(view);
            return view;
        }

        public boolean isViewFromObject(View view, Object obj)
        {
            return view == obj;
        }
    }



    /**
     * Page views in display order; list index equals pager position.
     */
    private List mLstViews;
    /**
     * View to Block, only for views whose Block has been generated.
     */
    private Map mMapBlocks;
    private BlockGalleryAdapter mAdapter;
    /**
     * Selected position, kept up to date by onPageSelected and returned by getCurrentItem.
     */
    private int mCurrPageIndex;
    private Page mParentPage;
    /**
     * View id of the page to select on the next postCreate; -1 means no id.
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
     * Pager events go to mPageSwitchListener first, then to each entry of mLstPageSwitchListeners
     * in list order.
     */
    private void initPageChangeListener()
    {
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int i)
            {
                if(mPageSwitchListener != null)
                    mPageSwitchListener.onPageScrollStateChanged(i);
                int j = 0;
                while(j < mLstPageSwitchListeners.size()) 
                {
                    mLstPageSwitchListeners.get(j).onPageScrollStateChanged(i);
                    j++;
                }
            }

            public void onPageScrolled(int i, float f, int j)
            {
                if(mPageSwitchListener != null)
                    mPageSwitchListener.onPageScrolled(i, f, j);
                int k = 0;
                while(k < mLstPageSwitchListeners.size()) 
                {
                    mLstPageSwitchListeners.get(k).onPageScrolled(i, f, j);
                    k++;
                }
            }

            public void onPageSelected(int position)
            {
                // The old Block is hidden before mCurrPageIndex moves, so blocks see hide-old then
                // show-new, and listeners already read the new index.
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
     * Builds the adapter, or refreshes the existing one, and selects a page. The default is
     * mCurrPageIndex. With a parent page, the last view whose id equals mPageId wins; for ids 10,
     * 20, 30 and mPageId 20, position 1 is selected.
     */
    private void postCreate()
    {
        int i;
        if(mBlockManager == null)
            mBlockManager = BlockManager.create(this);
        i = mLstViews.size();
        int j = mCurrPageIndex;
        if(mParentPage != null)
        {
            mParentPage.registViewWithPage(mBlockManager);
            int k = 0;
            while(k < i) 
            {
                int l = ((View)mLstViews.get(k)).getId();
                if(mPageId != -1 && mPageId == l)
                    j = k;
                k++;
            }
        }
        if(mAdapter == null)
        {
            mAdapter = new BlockGalleryAdapter();
            setAdapter(mAdapter);
            // The selection is applied only after the adapter is attached.
            setCurrentItem(j);
        } else
        {
            // Refresh errors are logged and swallowed; if one is thrown, the selection step is
            // skipped.
            try
            {
                mAdapter.notifyDataSetChanged();
                setCurrentItem(j);
            }
            catch(Exception exception)
            {
                Tracer.printStackTrace(exception);
            }
        }
        // Keeps every page attached, so pages are not destroyed when scrolled away. With no pages,
        // the pager's default limit is left unchanged.
        if(i >= 1)
            setOffscreenPageLimit(i);
    }

    /**
     * Null views are ignored. Added views appear only once postCreate runs, through registToPage,
     * registToModule or notifyBlockSetChanged.
     */
    public void addBlock(View view)
    {
        if(view == null)
            return;
        mLstViews.add(view);
    }

    /**
     * Dropping mAdapter makes the next postCreate build a new adapter instead of notifying the old
     * one. If removeAllBlocks throws, the error is logged and the lists and index are left as they
     * were.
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
     * Returns null for an out-of-range index or for a view whose Block has not been generated yet.
     */
    public Block getBlock(int i)
    {
        int j = mLstViews.size();
        if(i < 0 || i >= j)
        {
            return null;
        } else
        {
            View view = (View)mLstViews.get(i);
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
     * Re-runs postCreate against the same parent page.
     */
    public void notifyBlockSetChanged()
    {
        registToPage(mParentPage);
    }

    public void onApplyStyle(StyleDescriber styledescriber)
    {
        if(styledescriber == null)
            return;
        // backgroundResource takes precedence; backgroundColor is read only without it and
        // defaults to 0.
        if(styledescriber.hasAttr("backgroundResource"))
        {
            setBackgroundResource(styledescriber.getAttrByResource(getContext(), "backgroundResource"));
        } else
        if(styledescriber.hasAttr("backgroundColor"))
        {
            setBackgroundColor(styledescriber.getAttrByColor(getContext(), "backgroundColor", 0));
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        // While switching is disabled, touches are neither intercepted nor consumed here. Pager
        // errors are logged and the event is reported as unhandled.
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

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Blocks see key events before the pager.
        if(mBlockManager.onKeyDown(i, keyevent))
            return true;
        return super.onKeyDown(i, keyevent);
    }

    public boolean onKeyUp(int i, KeyEvent keyevent)
    {
        if(mBlockManager.onKeyUp(i, keyevent))
            return true;
        return super.onKeyUp(i, keyevent);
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

    public void onViewResult(int i, int j, Bundle bundle)
    {
        mBlockManager.onViewResult(i, j, bundle);
    }

    public void onViewResume()
    {
    }

    /**
     * Keeps the current mParentPage, so id-based selection applies only if a page was registered
     * earlier.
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
     * Takes a view id, not a position; -1 is rejected because it is mPageId's "none" value. The
     * stored id lets a later postCreate reselect this page. Returns false when no view has the id.
     */
    public boolean setCurrentPage(int i)
    {
        if(i == -1)
            return false;
        for(int j = 0; j < mLstViews.size(); j++)
            if(((View)mLstViews.get(j)).getId() == i)
            {
                mPageId = i;
                setCurrentItem(j);
                return true;
            }
        return false;
    }

    public void setLazyLoadView(int i)
    {
        mLazyLoadView = i;
    }

    public void setMakeBlockFactory(IMakeBlockFactory imakeblockfactory)
    {
        mMakeBlockFactory = imakeblockfactory;
    }

    /**
     * On OutOfMemoryError, falls back to mode 2, View.OVER_SCROLL_NEVER.
     */
    public void setOverScrollMode(int i)
    {
        try
        {
            super.setOverScrollMode(i);
        }
        catch(OutOfMemoryError outofmemoryerror)
        {
            super.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public void setSupportLazyLoad(boolean flag)
    {
        mSupportLazyLoad = flag;
    }

}
