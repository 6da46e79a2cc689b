/*
 * Shows a list of up to three levels of map records (groups, their children and grandchildren) and
 * lets users expand or collapse a group in place. The inner adapter flattens the nested data into
 * mShowingDatas, the visible rows in order, and writes those rows back into its own data list with
 * each row's expanded state. Clicks, or calls to doExpand/doCollapse, go to
 * expandGroup/collapseGroup, which change mShowingDatas, resync the data list and send range
 * notifications so the item animator can play. The listener hears of each change when it starts,
 * and again when the animator reports that the animation has ended.
 */
package com.gallenia.libs.widget.recycler;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.widget.recycler.recycleritemanimator.AnimatorListener;
import com.gallenia.libs.widget.recycler.recycleritemanimator.BaseItemAnimator;
import com.gallenia.libs.widget.recycler.recycleritemanimator.FadeItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpandableRecyclerView extends SuperRecyclerView{

    /**
     * Callback pair for one expand or collapse: start fires right after the rows change, end fires
     * when the item animator finishes.
     */
    public interface OnExpandCollapseListener {
        /**
         * isExpand is the group's state after the toggle, so true means the group has just
         * expanded.
         */
        void onExpandCollapseStart(int groupIndex, View view, boolean isExpand);
        void onExpandCollapseEnd(boolean isExpand);
    }

	/**
	 * Null means no one is told about expand or collapse events; every call site checks for null
	 * first.
	 */
	private OnExpandCollapseListener mExpandCollapseListener = null;

	/**
	 * Always false, so groups and children without an IS_EXPANDED entry start collapsed.
	 */
	private final boolean mIsDefaultExpandAll = false;
    /**
     * The rows now shown, in display order and without header views; a row's index here plus
     * getHeaderViewsCount() gives its position in the RecyclerView.
     */
    private List<ExpandableAdapter.GroupItem> mShowingDatas = new ArrayList<>();
    /**
     * Set as this view's item animator in init; each constructor must create it before calling
     * init.
     */
    private BaseItemAnimator mItemAnimator;

	public ExpandableRecyclerView(Context context) {
		super(context);
        mItemAnimator = new FadeItemAnimator();
        init();
	}

    /**
     * Links the animator's finish callback to onExpandCollapseEnd, so listeners get an end event
     * without tracking the animation themselves.
     */
    private void init() {
        mItemAnimator.setOnAnimatorListener(new AnimatorListener() {

            @Override
            public void onAnimationsFinished(int type) {
                if (mExpandCollapseListener != null) {
                    // 0: 展开动画结束, 1: 收起动画结束
                    if (type == 0) {
                        mExpandCollapseListener.onExpandCollapseEnd(true);
                    } else if (type == 1) {
                        mExpandCollapseListener.onExpandCollapseEnd(false);
                    }
                }
            }
        });
        // Without this call the default animator would run and onExpandCollapseEnd would never
        // fire.
        setItemAnimator(mItemAnimator);
    }

    /**
     * Collapses the group at data position pos, but only if it has children, is expanded and its
     * row is on screen; otherwise it does nothing, and any exception is logged rather than thrown.
     */
    public void doCollapse(int pos) {
        try {
            if (mShowingDatas.size() > pos) {
                ExpandableAdapter.GroupItem item = mShowingDatas.get(pos);
                if (item != null) {
                    if (item.hasChilds()) {
                        boolean isExpand = item.isExpand();
                        // Turns the data position into a child index among the attached views; if
                        // the row is scrolled off screen this yields null and nothing happens.
                        final View view = getChildAt(pos - getFirstVisiblePosition() + getHeaderViewsCount());
                        if (view != null) {
                            if (isExpand) {
                                ((ExpandableAdapter) getRealAdapter()).collapseGroup(pos);
                                if (mExpandCollapseListener != null) {
                                    // By now collapseGroup has toggled the item, so the listener
                                    // receives false.
                                    mExpandCollapseListener.onExpandCollapseStart(pos, view, item.isExpand());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
    }

    /**
     * Mirror of doCollapse: expands only a collapsed group that has children and whose row is on
     * screen, and the listener then receives true.
     */
    public void doExpand(int pos) {
        try {
            if (mShowingDatas.size() > pos) {
                ExpandableAdapter.GroupItem item = mShowingDatas.get(pos);
                if (item != null) {
                    if (item.hasChilds()) {
                        boolean isExpand = item.isExpand();
                        final View view = getChildAt(pos - getFirstVisiblePosition() + getHeaderViewsCount());
                        if (view != null) {
                            if (!isExpand) {
                                ((ExpandableAdapter) getRealAdapter()).expandGroup(pos);
                                if (mExpandCollapseListener != null) {
                                    mExpandCollapseListener.onExpandCollapseStart(pos, view, item.isExpand());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
    }

    /**
     * Returns false for an index past the end or for a null row, as well as for a collapsed one.
     */
    public Boolean getIsExpanded(int pos) {
        if (mShowingDatas.size() > pos) {
            ExpandableAdapter.GroupItem item = mShowingDatas.get(pos);
            if (item != null) {
                return item.isExpand();
            }
        }

        return false;
    }

	public OnExpandCollapseListener getOnExpandCollapseListener() {
		return mExpandCollapseListener;
	}

	/**
	 * Replaces any earlier listener; passing null turns off both start and end events.
	 */
	public void setOnExpandCollapseListener(OnExpandCollapseListener whenCollapsedListener) {
		this.mExpandCollapseListener = whenCollapsedListener;
	}

	public ExpandableRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mItemAnimator = new FadeItemAnimator();
        init();
	}

	public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        mItemAnimator = new FadeItemAnimator();
        init();
	}

	/**
	 * An inner class, so it reads and changes the enclosing view's mShowingDatas and listener and
	 * uses its header count and scrolling.
	 */
	public class ExpandableAdapter extends RecyclerAdapter {
		/**
		 * 分组数据Map中标记该项是否展开的key
		 */
		public static final String IS_EXPANDED = "is_expanded";
		/**
		 * 分组数据Map中存放可展开子项列表的key，值为List<Map<String, Object>>
		 */
		public static final String EXPANDABLE_CHILD = "expandable_child";

        public ExpandableAdapter(Context context, List<Map<String, Object>> data, List<Integer> layoutId) {
            super(context, data, layoutId);
        }

        public ExpandableAdapter(Page page, List<Map<String, Object>> data, List<AdapterItem> items) {
            super(page, data, items);
        }

        public ExpandableAdapter(Context context, List<Integer> layoutId) {
            super(context, layoutId);
        }

        /**
         * Rebuilds mShowingDatas from nested data: each top-level map becomes a group, its
         * EXPANDABLE_CHILD maps become children, and theirs become leaf grandchildren. It then
         * adds each group row, its child rows if the group is expanded, and the grandchild rows of
         * each expanded child. Null data leaves the current rows untouched.
         */
        private void setShowingDatas(List<Map<String, Object>> data) {
			if (null == data) {
				return;
			}
		
			// mShowingDatas is assigned at construction and never reassigned in this code, so this
			// always clears the old rows before the rebuild.
			if (null != mShowingDatas) {
				mShowingDatas.clear();
			}

            //将分组数据分层
            Set<Map<String, Object>> childMaps = collectChildMaps(data);
            // Skips any map that also sits in some map's child list. The data list can already
            // hold flattened child rows written back by convertToMapData, and without this check
            // each would be added again as a group of its own.
            for (int i = 0; i < data.size(); i++) {
                Map<String, Object> groupMap = data.get(i);
                if (childMaps.contains(groupMap)) {
                    continue;
                }
                // A stored IS_EXPANDED value wins over the default, so state written by
                // convertToMapData survives a rebuild.
                boolean isGroupExpand = mIsDefaultExpandAll;
                if (groupMap.containsKey(IS_EXPANDED)) {
                    isGroupExpand = (Boolean) groupMap.get(IS_EXPANDED);
                }

                // A group with no child list, or an empty or null one, is forced to collapsed
                // whatever its flag says.
                if (groupMap.containsKey(EXPANDABLE_CHILD)) {
                    if (groupMap.containsKey(EXPANDABLE_CHILD)) {
                        List<Map<String, Object>> childs = (List<Map<String, Object>>)groupMap.get(EXPANDABLE_CHILD);
                        if (null == childs || childs.size() == 0) {
                            isGroupExpand = false;
                        }
                    }
                } else {
                    isGroupExpand = false;
                }

                // The flag is removed here and written back later by convertToMapData from the
                // GroupItem state, so the item becomes the only source of the value.
                groupMap.remove(IS_EXPANDED);
                List<GroupItem> groupChilds = new ArrayList<GroupItem>();

                if (groupMap.containsKey(EXPANDABLE_CHILD)) {
                    List<Map<String, Object>> sonDatas = (List<Map<String, Object>>) groupMap.get(EXPANDABLE_CHILD);
                    if (null != sonDatas) {
                        // For each child: work out its own expanded state, then wrap its
                        // grandchildren as leaf items.
                        for (int j = 0; j < sonDatas.size(); j++) {
                            Map<String, Object> sonMap = sonDatas.get(j);
                            List<GroupItem> sonChilds = new ArrayList<GroupItem>();
                            boolean isSonExpand = mIsDefaultExpandAll;
                            if (sonMap.containsKey(IS_EXPANDED)) {
                                isSonExpand = (Boolean) sonMap.get(IS_EXPANDED);
                            }

                            if (sonMap.containsKey(EXPANDABLE_CHILD)) {
                                if (sonMap.containsKey(EXPANDABLE_CHILD)) {
                                    List<Map<String, Object>> sonChild = (List<Map<String, Object>>)sonMap.get(EXPANDABLE_CHILD);
                                    if (null == sonChild || sonChild.size() == 0) {
                                        isSonExpand = false;
                                    }
                                }
                            } else {
                                isSonExpand = false;
                            }

                            //如果GroupChild都不展开，那么，Son都不展开
                            if (!isGroupExpand) {
                                // Keeps the rule that a collapsed group never has an expanded
                                // child, so expandGroup can insert just the direct children.
                                isSonExpand = false;
                            }
                            sonMap.remove(IS_EXPANDED);

                            if (sonMap.containsKey(EXPANDABLE_CHILD)) {
                                List<Map<String, Object>> grandSons = (List<Map<String, Object>>) sonMap.get(EXPANDABLE_CHILD);
                                for (int k = 0; null != grandSons && k < grandSons.size(); k++) {
                                    Map<String, Object> grandSonMap = grandSons.get(k);
                                    grandSonMap.remove(IS_EXPANDED);
                                    // Grandchildren get a null child list, so hasChilds() is false
                                    // for them and their rows take no click listener and cannot
                                    // expand.
                                    GroupItem grandItem = new GroupItem(grandSonMap, null, false, false);
                                    sonChilds.add(grandItem);
                                }

                            }
                            // The child item always gets a list, possibly empty; the loop at 246
                            // relies on that non-null list.
                            GroupItem groupChild = new GroupItem(sonMap, sonChilds, isSonExpand, false);
                            groupChilds.add(groupChild);
                        }
                    }
                }
                // Only top-level items are built with isParent true.
                GroupItem item = new GroupItem(groupMap, groupChilds, isGroupExpand, true);
                mShowingDatas.add(item);
                // Example: an expanded group with children A and B, where B is expanded with two
                // grandchildren, adds the rows group, A, B, B1, B2.
                for (int ii = 0; ii < groupChilds.size(); ii++) {
                    GroupItem groupChild = groupChilds.get(ii);
                    if (isGroupExpand && null != groupChild) {
                        mShowingDatas.add(groupChild);
                        //如果GroupChild都不展开，那么，Son都不展开
                        for (int kk = 0; kk < groupChild.getChildDatas().size(); kk++) {
                            GroupItem grandItem = groupChild.getChildDatas().get(kk);
                            // Grandchildren are shown only under an expanded child.
                            if (null != grandItem && groupChild.isExpand) {
                                mShowingDatas.add(grandItem);
                            }
                        }

                    }
                }
            }
		}

        /**
         * Writes the visible rows back into the adapter's data list in display order and stamps
         * each map with its current IS_EXPANDED value. After this, data positions match
         * mShowingDatas indexes one to one. Items with a null map are left out.
         */
        private void convertToMapData() {
			this.getData().clear();
            for (int i = 0; i < mShowingDatas.size(); i++) {
                GroupItem item = mShowingDatas.get(i);
                Map<String, Object> groupData = item.getGroupData();
                if (null != groupData) {
                    groupData.put(ExpandableAdapter.IS_EXPANDED, item.isExpand);
                    this.getData().add(groupData);
                }
            }
		}
		
        /**
         * Collects every map listed as a child of any entry in data. Identity is used so that a
         * group whose content merely equals some child's content is not skipped by mistake.
         */
        private Set<Map<String, Object>> collectChildMaps(List<Map<String, Object>> data) {
            Set<Map<String, Object>> childMaps = Collections.newSetFromMap(new IdentityHashMap<Map<String, Object>, Boolean>());
            for (Map<String, Object> map : data) {
                Object childs = map.get(EXPANDABLE_CHILD);
                if (childs instanceof List) {
                    childMaps.addAll((List<Map<String, Object>>) childs);
                }
            }
            return childMaps;
        }

		/**
		 * With hasDataChanged true, rebuilds the rows from the current data and writes them back
		 * before refreshing; with false, it only refreshes the current rows.
		 */
		@Override
		public void notifyDataSetChanged(boolean hasDataChanged) {
            if (hasDataChanged) {
                setShowingDatas(getData());
                convertToMapData();
            }
            notifyDataSetChanged();
		}

        /**
         * Binds a row through the base adapter, then gives rows that have children a click
         * listener that toggles them. position is captured at bind time, which is why expand and
         * collapse rebind every row after the group.
         */
        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            View view = super.getView(position, contentView, parent);
            if (mShowingDatas.size() > position) {
                // 如果存在分组数据才能够触发分组展开
                final GroupItem groupItem = mShowingDatas.get(position);
                if (groupItem != null && groupItem.hasChilds()) {
                    // 添加展开和缩起的事件
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doExpandOrCollapse(groupItem, view, position);
                        }
                    });
                }
            }
            return view;
        }

        /**
         * Toggles a group from a click: collapse if expanded, otherwise expand, then report the
         * new state. No check for a visible row is needed here, since the clicked view is passed
         * in.
         */
        private void doExpandOrCollapse(GroupItem item, View view, int position) {
            try {
                if (null != item) {
                    if (item.isExpand()) {
                        // 判断是否存在分组数据，只有存在分组数据才能执行更新
                        collapseGroup(position);
                    } else {
                        expandGroup(position);
                    }
                    if (mExpandCollapseListener != null) {
                        // item.isExpand() is read after the toggle, so it is the new state.
                        mExpandCollapseListener.onExpandCollapseStart(position, view, item.isExpand());
                    }
                }
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            }
        }

		/**
		 * 收起已经展开叶子结点
		 */
        private void collapseGroup(int groupPos) {
            Object object = mShowingDatas.get(groupPos);
            if (null == object) {
                return;
            }
            if (!(object instanceof GroupItem)) {
                return;
            }

            GroupItem groupItem = (GroupItem) object;
            if (!groupItem.isExpand()) {
                return;
            }

            // Removes the group's child rows and, for each expanded child, its grandchild rows
            // too, totalling the rows removed into count. Example: two children where the second
            // has three grandchildren shown gives count 5.
            if (groupItem.hasChilds()) {
                int oldSize = mShowingDatas.size();
                List<GroupItem> groupChilds = groupItem.getChildDatas();
                int count = 0;
                for (int i = groupChilds.size() - 1; i >= 0; i--) {
                    GroupItem child = groupChilds.get(i);
                    if (child.hasChilds()) {
                        //如果是收起，则把其叶子结点也一并从显示列表中移除，并累计移除的数量
                        if (child.isExpand) {
                            // The child is switched to collapsed as its rows go, so the
                            // collapsed-parent rule holds when the group is expanded again.
                            child.onExpand();
                            mShowingDatas.removeAll(child.getChildDatas());
                            count += child.getChildDatas().size();
                        }
                    }
                    // GroupItem does not override equals, so this removes this exact item.
                    mShowingDatas.remove(child);
                    count += 1;
                }
                // The group is toggled only after its rows have been removed, and before
                // convertToMapData stamps the new state into its map.
                groupItem.onExpand();
				convertToMapData();
                int parentIndex = groupPos + 1;
                // Example: groupPos 2, one header and count 5 mark adapter positions 4 to 8 as
                // removed.
                notifyItemRangeRemoved(parentIndex + getHeaderViewsCount(), count);
                // Rebinds every row that follows the group after removal, so click listeners get
                // positions that are current again. Example: oldSize 10, count 3, groupPos 2
                // rebinds 4 rows.
                notifyItemRangeChanged(parentIndex + getHeaderViewsCount(), mShowingDatas.size() - parentIndex);
            }
        }

        /**
		 * 展开节点数据
		 */
        private  void expandGroup(int groupPos) {
            Object object = mShowingDatas.get(groupPos);
            if (null == object) {
                return;
            }
            if (!(object instanceof GroupItem)) {
                return;
            }

            GroupItem groupItem = (GroupItem) object;
            if (groupItem.isExpand()) {
                return;
            }
            if (groupItem.hasChilds()) {
                // Inserts only the direct children right after the group; every child is collapsed
                // at this point, so no grandchild rows are due.
                List<GroupItem> groupChilds = groupItem.getChildDatas();
                groupItem.onExpand();
                // Example: a group at 2 with three children in six rows gives nine rows, with the
                // children at 3, 4 and 5.
                mShowingDatas.addAll(groupPos + 1, groupChilds);
                convertToMapData();
                int parentIndex = groupPos + 1;
                // With one header that example reports three rows inserted from adapter position
                // 4, and then rebinds the six rows from data position 3 to the end.
                notifyItemRangeInserted(parentIndex + getHeaderViewsCount(), groupChilds.size());
                if (groupPos != mShowingDatas.size() - 1) {
                    notifyItemRangeChanged(parentIndex + getHeaderViewsCount(), mShowingDatas.size() - parentIndex);
                }

                //实现向上滚动
                if (groupPos + getHeaderViewsCount() == getLastVisiblePosition()) {
                    // The scroll is posted to the message queue so that it runs after the current
                    // call returns, once the insert has been handed to the RecyclerView. The group
                    // row is the last one visible, so without the scroll its new children would
                    // appear below the screen.
                    Handler mHandler = new android.os.Handler();
                    //投递到消息队列中执行
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls to the last row of the whole list, not just to the last new
                            // child.
                            smoothScrollToPosition(mShowingDatas.size() - 1 + getHeaderViewsCount());
                        }
                    });
                }
            }
        }

        /**
         * One visible row, linked to the map that backs it and, for groups and children, to the
         * items nested under it; the same object is the element of mShowingDatas and of its
         * parent's child list.
         */
        public class GroupItem {
            private List<GroupItem> childDatas; // 包含的子数据
            private Map<String, Object> groupData; // 总的展示数据
            private boolean isExpand; //是否展开
            private boolean isParent;

            public GroupItem(Map<String, Object> groupData, List<GroupItem> childDatas, boolean isExpand, boolean isParent) {
                this.groupData = groupData;
                this.childDatas = childDatas;
                this.isExpand = isExpand;
                this.isParent = isParent;
            }

            public List<GroupItem> getChildDatas() {
                return this.childDatas;
            }

            public Map<String, Object> getGroupData() {
                return groupData;
            }

            /**
             * False for null and for empty child lists; grandchildren always return false.
             */
            public boolean hasChilds() {
                return null != getChildDatas() && !getChildDatas().isEmpty();
            }

            public boolean isExpand() {
                return this.isExpand;
            }

            public GroupItem getChild(int childPosition) {
                return getChildDatas().get(childPosition);
            }

            /**
             * Does nothing when the item has no map or no children; it changes only the nested
             * list, not mShowingDatas.
             */
            public void removeChild(int position) {
                if (groupData != null && hasChilds()) {
                    getChildDatas().remove(position);
                }
            }

            public void setChildDatas(List<GroupItem> childData) {
                this.childDatas = childData;
            }

            /**
             * Flips the state instead of setting it, so callers must check isExpand() first, as
             * expandGroup and collapseGroup do.
             */
            public void onExpand() {
                isExpand = !isExpand;
            }
        }
	}
}
