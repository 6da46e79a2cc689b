/*
 * Keeps a set of Block objects inside one ViewGroup container, keyed by integer id, and forwards
 * page lifecycle, data and intent events to them. Blocks are built by reflection through a (Page,
 * View) constructor, wired to this manager, given their id, and stored only after onBlockCreated
 * returns. The container type decides visibility: a ViewFlipper or BlockSwitcher shows only its
 * current block, while any other container toggles each block between VISIBLE and GONE. Show and
 * hide paths call the block's own callback first and then the optional OnBlockListener.
 * registToPage must run before any block is generated, because mParent is passed to every block
 * constructor.
 */
package com.gallenia.libs.block;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.gallenia.libs.app.module.Module;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageIntent;
import com.gallenia.libs.page.i.OnPageViewListener;
import com.gallenia.libs.tangram.TangramPage;
import com.gallenia.libs.widget.BlockSwitcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.customview.widget.ViewDragHelper;

/**
 * Implements OnPageViewListener so the owning page can forward its lifecycle, key, data and intent
 * callbacks to the blocks.
 */
public class BlockManager implements OnPageViewListener {
    /**
     * Receives block ids after the block's own onBlockShow or onBlockHide has run, from showBlock,
     * hideBlock, onViewPause, onViewResume and flipper switches.
     */
    public interface OnBlockListener {
        void onBlockShow(int blockId);
        void onBlockHide(int blockId);
    }

    /**
     * Key is the block id: a resource id, an explicit blockId, or a view id, depending on the
     * generate method used. There is one block per key, and a later generate call with an existing
     * key returns the stored block instead of building a new one.
     */
    private Map<Integer, Block>     mMapBlocks       = new HashMap<>();
    /**
     * Created lazily by the first call to setShowAnimator or setHideAnimator, then shared by both.
     */
    private LayoutTransition        mLayoutTransition = null;
    /**
     * Its callback refuses every capture, so this helper never drags a child.
     */
    private ViewDragHelper          mDragHelper          = null;

    private ViewGroup               mBlockContainer   = null;
    /**
     * Set only by registToPage; neither constructor assigns it.
     */
    private Page                    mParent           = null;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds this manager; delayed shows run on that thread.
     */
    private Handler                 mAnimHandler      = new Handler();
    private View                    mDividerView      = null;
    private OnBlockListener         mBlockListener    = null;

    /**
     * Uses the page's content view as the container.
     */
    public static BlockManager create(Page parent) {
        return new BlockManager(parent);
    }

    public static BlockManager create(ViewGroup container) {
        return new BlockManager(container);
    }

    /**
     * The page content view must be a ViewGroup, otherwise this cast throws ClassCastException.
     */
    private BlockManager(Page parent) {
        mBlockContainer = (ViewGroup) parent.getContentView();
        mDragHelper = createDragHelper(mBlockContainer);
    }

    private BlockManager(ViewGroup container) {
        mBlockContainer = container;
        mDragHelper = createDragHelper(mBlockContainer);
    }

    /**
     * 创建拖拽移动辅助器
     * @param container
     * @return
     */
    private ViewDragHelper createDragHelper(ViewGroup container) {
        // Sensitivity 1.0f is the helper's normal touch slop; the callback below returns false for
        // every child.
        return ViewDragHelper.create(container, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return false;
            }
        });
    }

    /**
     * 创建布局转换动画
     * @return
     */
    private LayoutTransition createLayoutTransition() {
        // Both listener methods are empty, so the transition only runs whatever animators are set
        // on it.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }
        });
        return layoutTransition;
    }

    /**
     * 获取出现的动画
     * @return
     */
    public static Animator generateAppearingAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(null, "ScaleX", 2.0f, 1.0f),
                ObjectAnimator.ofFloat(null, "ScaleY", 2.0f, 1.0f),
                ObjectAnimator.ofFloat(null, "Alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(null, "translationX", 400.0f, 0.0f));
        return animatorSet;
    }

    /**
     * 获取消失的动画
     * @return
     */
    public static Animator generateDisappearingAnimation() {
        // Reverse of the appearing set: the view shrinks to scale 0, fades to alpha 0 and slides
        // 400 px to the right.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(null, "ScaleX", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(null, "ScaleY", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(null, "Alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(null, "translationX", 0.0f, 400.0f));
        return animatorSet;
    }

    /**
     * 模块容器是否是ViewFlipper
     * @return
     */
    private boolean isInFlipper() {
        return  mBlockContainer instanceof ViewFlipper;
    }

    /**
     * 模块容器是否是BlockSwitcher
     * @return
     */
    private boolean isInSwitcher() {
        return  mBlockContainer instanceof BlockSwitcher;
    }

    /**
     * 新增块
     * @param resID
     * @param blockClazz
     */
    public void addBlock(int resID, Class<? extends Block> blockClazz) {
        addBlock(0, resID, blockClazz);
    }

    /**
     * 新增块
     * @param index
     * @param resID
     * @param blockClazz
     */
    public void addBlock(int index, int resID, Class<? extends Block> blockClazz) {
        // For a key that already exists, the stored block's view is reused, and ViewGroup.addView
        // throws IllegalStateException if that view already has a parent.
        Block block = generateBlockByResourceId(resID, blockClazz);
        // A ScrollView may hold only one direct child, so the block goes into that child, which
        // must be a ViewGroup.
        if (mBlockContainer instanceof ScrollView) {
            ViewGroup container = (ViewGroup) mBlockContainer.getChildAt(0);
            container.addView(block.getContentView(), index);
        } else {
            mBlockContainer.addView(block.getContentView(), index);
        }
        // Runs only after the view is attached, so the block can rely on having a parent.
        block.onBlockAdded();
    }

    /**
     * 传递数据
     * @param bundle
     */
    @Override
    public void dispatchData(Bundle bundle) {
        dispatchDataToBlocks(bundle);
    }

    /**
     * 传递数据到模块
     * @param blockId
     * @param bundle
     */
    public void dispatchDataToBlock(int blockId, Bundle bundle) {
        // Ids that are not registered are ignored silently.
        if (mMapBlocks.containsKey(blockId)) {
            mMapBlocks.get(blockId).receiveData(bundle);
        }
    }

    /**
     * 传递数据到所有模块
     * @param bundle
     */
    public void dispatchDataToBlocks(Bundle bundle) {
        // HashMap iteration order is unspecified, so blocks receive the bundle in no guaranteed
        // order.
        Iterator<Map.Entry<Integer, Block>> iterator = mMapBlocks.entrySet().iterator();
        Map.Entry entry;

        while (iterator.hasNext()) {
            entry = iterator.next();
            Block block = (Block) entry.getValue();
            block.receiveData(bundle);
        }
    }

    /**
     * 页面意图响应
     * @param intent
     */
    @Override
    public void dispatchNewIntent(PageIntent intent) {
        dispatchNewIntentToBlocks(intent);
    }

    /**
     * 页面意图响应到模块
     * @param blockId
     * @param intent
     */
    public void dispatchNewIntentToBlock(int blockId, PageIntent intent) {
        if (mMapBlocks.containsKey(blockId)) {
            mMapBlocks.get(blockId).receiveNewData(intent);
        }
    }

    /**
     * 页面意图响应到所有模块
     * @param intent
     */
    public void dispatchNewIntentToBlocks(PageIntent intent) {
        Iterator<Map.Entry<Integer, Block>> iterator = mMapBlocks.entrySet().iterator();
        Map.Entry entry;

        while (iterator.hasNext()) {
            entry = iterator.next();
            Block block = (Block) entry.getValue();
            block.receiveNewData(intent);
        }
    }

    /**
     * 从容器中的现有视图生成模块
     * @param resID
     * @param blockClazz
     * @param <T>
     * @return
     */
    public <T extends Block> T generateBlock(int resID, Class<T> blockClazz) {
        View contentView = mBlockContainer.findViewById(resID);
        if (contentView != null) {
            if (!mMapBlocks.containsKey(resID)) {
                try {
                    // The block class must declare a (Page, View) constructor; setAccessible lets
                    // a private one be used.
                    Constructor<T> constructor = blockClazz.getDeclaredConstructor(Page.class, View.class);
                    constructor.setAccessible(true);

                    // A failure thrown inside the block constructor arrives wrapped in
                    // InvocationTargetException.
                    T t = constructor.newInstance(mParent, contentView);
                    t.setBlockManager(this);
                    t.setBlockId(resID);
                    t.checkSupportInjects();
                    t.onBlockCreated();

                    // The block is stored only after onBlockCreated, so getBlock(resID) returns
                    // null for it while onBlockCreated is still running.
                    mMapBlocks.put(resID, t);
                } catch (NoSuchMethodException e) {
                    Tracer.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    Tracer.printStackTrace(e);
                } catch (InstantiationException e) {
                    Tracer.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    Tracer.printStackTrace(e);
                }
            }
        } else {
            throw new IllegalArgumentException("not available block!");
        }

        // Unchecked cast: if the stored block is of another class, the ClassCastException surfaces
        // at the caller's assignment.
        return (T) mMapBlocks.get(resID);
    }

    /**
     * 从xml布局中生成模块
     * @param resId
     * @param blockClazz
     * @param <T>
     * @return
     */
    @Deprecated
    public <T extends Block> T generateBlockByResourceId(int resId, Class<T> blockClazz) {
        // -1 means the resource id also serves as the block key.
        return generateBlockByResourceId(resId, blockClazz, -1);
    }

    @Deprecated
    public <T extends Block> T generateBlockByResourceId(int resId, Class<T> blockClazz, int blockId) {
        // With resId 100 and blockId -1, the key is 100. With blockId 7, the key is 7, which lets
        // the same layout back two blocks under different keys.
        final int id = blockId == -1 ? resId : blockId;
        if (!mMapBlocks.containsKey(id)) {
            // mParent must be a TangramPage, or this cast throws ClassCastException. The returned
            // view is not attached here; addBlock does that.
            ViewGroup contentView = ((TangramPage) mParent).createBlock(resId);
            if (contentView != null) {
                try {
                    Constructor<T> constructor = blockClazz.getDeclaredConstructor(Page.class, View.class);
                    constructor.setAccessible(true);

                    T t = constructor.newInstance(mParent, contentView);
                    t.setBlockManager(this);
                    t.setBlockId(id);
                    t.checkSupportInjects();
                    t.onBlockCreated();

                    mMapBlocks.put(id, t);
                } catch (NoSuchMethodException e) {
                    Tracer.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    Tracer.printStackTrace(e);
                } catch (InstantiationException e) {
                    Tracer.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    Tracer.printStackTrace(e);
                }
            } else {
                // Thrown only when the key is new and createBlock returns null; an existing key
                // skips creation entirely.
                throw new IllegalArgumentException("not available block!");
            }
        }

        return (T) mMapBlocks.get(id);
    }

    /**
     * generateBlockByResourceId 的别名
     * @param resId
     * @param blockClazz
     * @param <T>
     * @return
     */
    public <T extends Block> T generateBlockFromXml(int resId, Class<T> blockClazz) {
        // Same key rule as the deprecated method, with the resource id used as the key.
        return generateBlockByResourceId(resId, blockClazz);
    }

    /**
     * 带ID的生成模块别名
     * @param resId
     * @param blockClazz
     * @param blockId
     * @param <T>
     * @return
     */
    public <T extends Block> T generateBlockFromXml(int resId, Class<T> blockClazz, int blockId) {
        return generateBlockByResourceId(resId, blockClazz, blockId);
    }

    /**
     * 创建静态块（关联现有的普通视图作为模块）
     * @param view
     * @param blockClazz
     * @param <T>
     * @return
     */
    public <T extends Block> T generateBlock(View view, Class<T> blockClazz) {
        // Wraps an existing view, keyed by its view id. Both a null view and a view with
        // View.NO_ID are rejected with IllegalArgumentException.
        if (view != null) {
            int blockId = view.getId();

            if (blockId != View.NO_ID) {
                if (!mMapBlocks.containsKey(blockId)) {
                    try {
                        Constructor<T> constructor = blockClazz.getDeclaredConstructor(Page.class, View.class);
                        constructor.setAccessible(true);

                        T t = constructor.newInstance(mParent, view);
                        t.setBlockManager(this);
                        t.setBlockId(blockId);
                        t.checkSupportInjects();
                        // onBlockAdded runs before onBlockCreated here, because the view is not
                        // added to a container by this manager; in the addBlock path it runs after
                        // creation.
                        t.onBlockAdded();
                        t.onBlockCreated();

                        mMapBlocks.put(blockId, t);
                    } catch (NoSuchMethodException e) {
                        Tracer.printStackTrace(e);
                    } catch (IllegalAccessException e) {
                        Tracer.printStackTrace(e);
                    } catch (InstantiationException e) {
                        Tracer.printStackTrace(e);
                    } catch (InvocationTargetException e) {
                        Tracer.printStackTrace(e);
                    }
                }
            } else {
                throw new IllegalArgumentException("not available blockId!");
            }
        } else {
            throw new IllegalArgumentException("not available block!");
        }

        // Looks the block up by the view id again; this is null if reflection failed.
        return (T) mMapBlocks.get(view.getId());
    }

    /**
     * 获取模块
     * @param resID
     * @return 块实体
     */
    public Block getBlock(int resID) {
        // Returns null for unknown ids.
        if (mMapBlocks.containsKey(resID)) {
            return mMapBlocks.get(resID);
        }
        return null;
    }

    public int getBlockCount() {
        return mMapBlocks.size();
    }

    public Map<Integer, Block> getBlocks() {
        // Returns the live internal map, so changes through it change this manager's state
        // directly.
        return mMapBlocks;
    }

    /**
     * 判断指定模块是否处于显示状态
     * @param resId
     * @return
     */
    public boolean isBlockShow(int resId) {
        if (mMapBlocks.containsKey(resId)) {
            return mMapBlocks.get(resId).isShow();
        }
        return false;
    }

    /**
     * 判断指定模块是否处于显示状态
     * @param block
     * @return
     */
    public boolean isBlockShow(Block block) {
        // containsValue is a linear scan, and a block that is not registered reports false even if
        // it is showing.
        if (mMapBlocks.containsValue(block)) {
            return block.isShow();
        }
        return false;
    }

    /**
     * 判断指定模块是否包含在块容器内
     * @param blockId
     * @return
     */
    public boolean isContainsBlock(int blockId) {
        if (mMapBlocks.containsKey(blockId)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isVisible() {
        // Always reports visible to the page.
        return true;
    }

    /**
     * 按键按下响应
     * @param keyCode
     * @param event
     * @return 是否已处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are never consumed, so they continue to the page's other handlers.
        return false;
    }

    /**
     * 按键抬起响应
     * @param keyCode
     * @param event
     * @return 是否已处理
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Page响应：视图被销毁
     */
    @Override
    public void onViewDestroy() {
        // Calls onBlockRemoved on every block but leaves the map and the views untouched, so
        // getBlock still returns them afterwards.
        Iterator<Map.Entry<Integer, Block>> iterator = mMapBlocks.entrySet().iterator();
        Map.Entry entry;

        while (iterator.hasNext()) {
            entry = iterator.next();
            Block block = (Block) entry.getValue();
            block.onBlockRemoved();
        }
    }

    /**
     * Page响应：视图将暂停
     */
    @Override
    public void onViewPause() {
        // Only the block currently selected by the switcher or flipper is hidden; with any other
        // container, every block whose isShow is true is hidden.
        if (isInSwitcher()) {
            // 仅隐藏选定的模块
            BlockSwitcher switcher = (BlockSwitcher) mBlockContainer;

            if (switcher.getCurrentBlock() != null) {
                switcher.getCurrentBlock().onBlockHide();

                if (mBlockListener != null) {
                    mBlockListener.onBlockHide(switcher.getCurrentBlock().getBlockId());
                }
            }
        } else if (isInFlipper()) {
            // 仅隐藏选定的模块
            ViewFlipper flipper = (ViewFlipper) mBlockContainer;
            // The displayed child is matched to a block by content view identity, and the loop
            // stops at the first match.
            int index = flipper.getDisplayedChild();
            if (index != -1) {
                View contentView = flipper.getChildAt(index);
                Iterator<Map.Entry<Integer, Block>> iterator = mMapBlocks.entrySet().iterator();
                Map.Entry<Integer, Block> entry;

                while (iterator.hasNext()) {
                    entry = iterator.next();
                    if (entry.getValue().getContentView() == contentView) {
                        entry.getValue().onBlockHide();

                        if (mBlockListener != null) {
                            mBlockListener.onBlockHide(entry.getValue().getBlockId());
                        }
                        break;
                    }
                }
            }
        } else {
            // Only blocks that report isShow receive onBlockHide and the listener call; the rest
            // get no callback.
            Iterator<Map.Entry<Integer, Block>> iterator = mMapBlocks.entrySet().iterator();
            Map.Entry entry;

            while (iterator.hasNext()) {
                entry = iterator.next();
                if (((Block) entry.getValue()).isShow()) {
                    ((Block) entry.getValue()).onBlockHide();

                    if (mBlockListener != null) {
                        mBlockListener.onBlockHide(((Block) entry.getValue()).getBlockId());
                    }
                }
            }
        }
    }

    /**
     * Page响应：界面返回(Activity)
     * @param requestCode
     * @param result
     * @param data
     */
    @Override
    public void onViewResult(int requestCode, int result, Bundle data) {

    }

    /**
     * 块管理器关联的页面恢复响应
     */
    @Override
    public void onViewResume() {
        // Mirrors onViewPause, but in the plain-container case blocks that do not report isShow
        // get onBlockBackground instead of being skipped.
        if (isInSwitcher()) {
            // 仅显示选定的模块
            BlockSwitcher switcher = (BlockSwitcher) mBlockContainer;

            if (switcher.getCurrentBlock() != null) {
                switcher.getCurrentBlock().onBlockShow();

                if (mBlockListener != null) {
                    mBlockListener.onBlockShow(switcher.getCurrentBlock().getBlockId());
                }
            }
        } else if (isInFlipper()) {
            // 仅显示选定的模块
            ViewFlipper flipper = (ViewFlipper) mBlockContainer;
            int index = flipper.getDisplayedChild();
            if (index != -1) {
                View contentView = flipper.getChildAt(index);
                Iterator<Map.Entry<Integer, Block>> iterator = mMapBlocks.entrySet().iterator();
                Map.Entry<Integer, Block> entry;

                while (iterator.hasNext()) {
                    entry = iterator.next();
                    if (entry.getValue().getContentView() == contentView) {
                        entry.getValue().onBlockShow();

                        if (mBlockListener != null) {
                            mBlockListener.onBlockShow(entry.getValue().getBlockId());
                        }
                        break;
                    }
                }
            }
        } else {
            // Blocks are chosen by their isShow value at resume time, so the blocks shown again
            // are those reporting isShow now, not a record kept from the pause.
            Iterator<Map.Entry<Integer, Block>> iterator = mMapBlocks.entrySet().iterator();
            Map.Entry entry;

            while (iterator.hasNext()) {
                entry = iterator.next();
                if (((Block) entry.getValue()).isShow()) {
                    ((Block) entry.getValue()).onBlockShow();

                    if (mBlockListener != null) {
                        mBlockListener.onBlockShow(((Block) entry.getValue()).getBlockId());
                    }
                } else {
                    ((Block) entry.getValue()).onBlockBackground();
                }
            }
        }
    }

    /**
     * 注册到模块
     * @param m
     */
    @Override
    public void registToModule(Module m) {
        // A block manager can only be registered to a page; this always throws.
        throw new IllegalArgumentException("not support regist target!");
    }

    /**
     * 注册到容器页面
     * @param p
     */
    @Override
    public void registToPage(Page p) {
        // Must run before any generate call, because this value is passed into every block
        // constructor.
        mParent = p;
    }

    /**
     * 移除所有的块
     */
    public void removeAllBlocks() {
        // The keys are copied first because removeBlock deletes from the map, and deleting during
        // iteration over entrySet would throw ConcurrentModificationException.
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry entry : mMapBlocks.entrySet()) {
            ids.add((Integer) entry.getKey());
        }

        for (int i = 0; i < ids.size(); i++) {
            removeBlock(ids.get(i));
        }
        mMapBlocks.clear();
    }

    /**
     * 移除块
     * @param resID
     */
    public void removeBlock(int resID) {
        // Removes the block from the map before detaching its view and calling onBlockRemoved. An
        // unknown id does nothing.
        Block block = mMapBlocks.remove(resID);
        if (block != null) {
            View v = block.getContentView();
            ViewGroup p = (ViewGroup) v.getParent();
            // AbsListView, as an AdapterView, throws UnsupportedOperationException from
            // removeView, so views inside one are left attached.
            if (p != null && !(p instanceof AbsListView)) {
                p.removeView(v);
            }
            block.onBlockRemoved();
        }
    }

    /**
     * 移除块
     * @param block
     */
    public void removeBlock(Block block) {
        // Matches by reference, not equals. The break stops iteration right after removeBlock
        // changes the map, which would otherwise throw ConcurrentModificationException.
        Iterator<Map.Entry<Integer, Block>> iterator = mMapBlocks.entrySet().iterator();
        Map.Entry entry;

        while (iterator.hasNext()) {
            entry = iterator.next();
            if (entry.getValue() == block) {
                removeBlock((Integer) entry.getKey());
                break;
            }
        }
    }

    @Override
    public boolean setCurrentPage(int page) { return false; }

    /**
     * 设置隐藏时的动画
     * @param anima
     * @param duration
     */
    public void setHideAnimator(Animator anima, int duration) {
        // The first call installs a new LayoutTransition on the container, replacing any it had.
        // DISAPPEARING runs when a child is removed or set to GONE, as in removeBlock and
        // hideBlock.
        if (mLayoutTransition == null) {
            mLayoutTransition = createLayoutTransition();
            mBlockContainer.setLayoutTransition(mLayoutTransition);
        }
        mLayoutTransition.setAnimator(LayoutTransition.DISAPPEARING, anima);
        mLayoutTransition.setDuration(LayoutTransition.DISAPPEARING, duration);
    }

    /**
     * 设置块事件监听器
     * @param listener
     */
    public void setOnBlockListener(OnBlockListener listener) {
        // A null listener turns off all listener calls; every call site checks for null.
        mBlockListener = listener;
    }

    /**
     * 设置显示时的动画
     * @param anima
     * @param duration
     */
    public void setShowAnimator(Animator anima, int duration) {
        if (mLayoutTransition == null) {
            mLayoutTransition = createLayoutTransition();
            mBlockContainer.setLayoutTransition(mLayoutTransition);
        }
        // APPEARING runs when a child is added or set back from GONE to VISIBLE, as in addBlock
        // and showBlock.
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, anima);
        mLayoutTransition.setDuration(LayoutTransition.APPEARING, duration);
        // Clears the default start delay, so appearing blocks begin animating at once.
        mLayoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
    }

    /**
     * 带延时的加载出所有块
     * @param delay
     */
    public void showAllBlocksWithDelay(int delay) {
        // The i-th block in map order is shown after i * delay ms. With delay 100 and three
        // blocks, they appear at 0, 100 and 200 ms, in HashMap order. This method calls Block.show
        // directly and does not call the listener itself.
        int i = 0;

        for (final Map.Entry<Integer, Block> entry : mMapBlocks.entrySet()) {
            mAnimHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    entry.getValue().show();
                }
            }, i * delay);
            i++;
        }
    }

    /**
     * 显示指定块：容器为ViewFlipper时切换到该块，否则在视图为Gone时重置为Visible
     * @param resID
     */
    public void showBlock(int resID) {
        // For a ViewFlipper container, this switches the flipper to the block; for any other
        // container, it changes GONE to VISIBLE. Unknown ids do nothing.
        if (mMapBlocks.containsKey(resID)) {
            Block block = mMapBlocks.get(resID);

            if (mBlockContainer instanceof ViewFlipper) {
                ViewFlipper flipper = (ViewFlipper) mBlockContainer;

                int index = flipper.indexOfChild(block.getContentView());
                if (index != -1) {
                    int displayed = flipper.getDisplayedChild();

                    // If the block is already displayed, nothing happens and no callbacks fire.
                    if (index != displayed) {
                        View view = flipper.getChildAt(displayed);

                        // The outgoing block is found by its view id, so it is hidden and reported
                        // only when its key equals that view id.
                        if (mMapBlocks.containsKey(view.getId())) {
                            mMapBlocks.get(view.getId()).onBlockHide();

                            if (mBlockListener != null) {
                                mBlockListener.onBlockHide(mMapBlocks.get(view.getId()).getBlockId());
                            }
                        }

                        // The new child is displayed before onBlockShow, so the block is already
                        // on screen when its callback runs.
                        flipper.setDisplayedChild(index);

                        block.onBlockShow();

                        if (mBlockListener != null) {
                            mBlockListener.onBlockShow(resID);
                        }
                    }
                }
            } else {
                // Only GONE counts as hidden here; an INVISIBLE view is left as it is, with no
                // callbacks.
                if (block.getContentView().getVisibility() == View.GONE) {
                    block.getContentView().setVisibility(View.VISIBLE);

                    block.onBlockShow();

                    if (mBlockListener != null) {
                        mBlockListener.onBlockShow(resID);
                    }
                }
            }
        }
    }

    /**
     * Same steps as showBlock(int), but membership is checked with a linear containsValue scan and
     * the listener receives the block's own id.
     */
    public void showBlock(Block block) {
        if (mMapBlocks.containsValue(block)) {
            if (mBlockContainer instanceof ViewFlipper) {
                ViewFlipper flipper = (ViewFlipper) mBlockContainer;

                int index = flipper.indexOfChild(block.getContentView());
                if (index != -1) {
                    int displayed = flipper.getDisplayedChild();

                    if (index != displayed) {
                        View view = flipper.getChildAt(displayed);

                        if (mMapBlocks.containsKey(view.getId())) {
                            mMapBlocks.get(view.getId()).onBlockHide();

                            if (mBlockListener != null) {
                                mBlockListener.onBlockHide(mMapBlocks.get(view.getId()).getBlockId());
                            }
                        }

                        flipper.setDisplayedChild(index);

                        block.onBlockShow();

                        if (mBlockListener != null) {
                            mBlockListener.onBlockShow(block.getBlockId());
                        }
                    }
                }
            } else {
                if (block.getContentView().getVisibility() == View.GONE) {
                    block.getContentView().setVisibility(View.VISIBLE);

                    block.onBlockShow();

                    if (mBlockListener != null) {
                        mBlockListener.onBlockShow(block.getBlockId());
                    }
                }
            }
        }
    }

    /**
     * 用Gone的方式隐藏指定块，如果视图已经处于Gone状态则忽略
     * @param resId
     */
    public void hideBlock(int resId) {
        // Does nothing for a ViewFlipper container, where blocks are hidden only by showing
        // another block. Only a VISIBLE view is set to GONE; an INVISIBLE one is ignored.
        if (mMapBlocks.containsKey(resId)) {
            Block block = mMapBlocks.get(resId);

            if (!(mBlockContainer instanceof ViewFlipper)) {
                if (block.getContentView().getVisibility() == View.VISIBLE) {
                    block.getContentView().setVisibility(View.GONE);

                    block.onBlockHide();

                    if (mBlockListener != null) {
                        mBlockListener.onBlockHide(block.getBlockId());
                    }
                }
            }
        }
    }

    /**
     * Same as hideBlock(int), but the block is identified by instance through a linear
     * containsValue scan.
     */
    public void hideBlock(Block block) {
        if (mMapBlocks.containsValue(block)) {
            if (!(mBlockContainer instanceof ViewFlipper)) {
                if (block.getContentView().getVisibility() == View.VISIBLE) {
                    block.getContentView().setVisibility(View.GONE);

                    block.onBlockHide();

                    if (mBlockListener != null) {
                        mBlockListener.onBlockHide(block.getBlockId());
                    }
                }
            }
        }
    }
}
