/*
 * Pages records of one model class out of the database through a DBFinder and turns them into row
 * maps for a Wrapper. Each page is queried with the records loaded so far as offset, optional
 * ordering and an optional where condition. The rows are then appended, with a group header map
 * inserted whenever the key returned by pack changes. The current and total counts kept here drive
 * hasNextPage. Optional network helpers are told when a load starts, succeeds and finishes.
 */
package com.gallenia.libs.tangram.adapter;

import com.gallenia.libs.db.core.AbstractFinder;
import com.gallenia.libs.db.core.DBFinder;
import com.gallenia.libs.network.INetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DBAbstractPacker<T extends AbstractFinder> {

    private Wrapper         mWrapper   = null;
    /**
     * Number of matching records reported by the latest count query.
     */
    private int             mTotalCount = 0;
    /**
     * Number of records loaded so far; it is also the offset for the next page.
     */
    private int             mCurrCount  = 0;
    private DBFinder        mFinder     = null;
    private Class<T>        mModelClazz = null;
    /**
     * Key of the last group header emitted. It is kept across pages, so a group that continues
     * onto the next page gets no second header; resetData sets it back to null.
     */
    private String          mGroupKey   = null;

    public DBAbstractPacker(Wrapper wrapper, Class<T> clazz) {
        mFinder = DBFinder.create(wrapper.getContext());
        mModelClazz = clazz;
        mWrapper    = wrapper;
    }

    public abstract String  pack(T model, Map<String, Object> outputMap);
    public abstract String  orderBy();
    public abstract boolean isAsc();

    public abstract void generateGroup(String key, Map<String, Object> outputMap);

    /**
     * Override this together with conditionValue: a where clause is added only when both return
     * non-null.
     */
    public String conditionKey() {
        return null;
    }

    public String conditionValue() {
        return null;
    }

    /**
     * Resets paging state and finder conditions but leaves the Wrapper's rows alone.
     */
    private void resetData() {
        mGroupKey = null;
        mFinder.clearConditions();
        mTotalCount = 0;
        mCurrCount = 0;
    }

    public void clearData() {
        resetData();
        mWrapper.clearData();
        mWrapper.notifyDataSetChanged();
    }

    public int getGroupDataCount(int index) {
        return mWrapper.getGroupDataCount(index);
    }

    public void removeGroupData(int index) {
        mWrapper.removeGroupData(index);
    }

    public int getCurrRecordsCount() {
        return mCurrCount;
    }

    public int getTotalRecordsCount() {
        return mTotalCount;
    }

    /**
     * With a total of 45 and 40 loaded this is true; once the next page returns 5 more, current is
     * 45 and it becomes false.
     */
    public boolean hasNextPage() {
        return mTotalCount > mCurrCount;
    }

    public void loadData(int pageSize, INetworkHelper... networkHelpers) {
        resetData();
        mWrapper.clearData();
        loadNextPage(pageSize, networkHelpers);
    }

    public void loadNextPage(int pageSize, INetworkHelper... networkHelpers) {

        if (networkHelpers != null) {
            for (INetworkHelper helper:networkHelpers) {
                helper.requestStart();
            }
        }

        // The offset is the number already loaded, so with pageSize 20 the second call limits to
        // (20, 20).
        int currCount = getCurrRecordsCount();
        String orderBy = orderBy();
        boolean isAsc  = isAsc();

        if (orderBy == null) {
            mFinder.limit(currCount, pageSize);
        } else {
            mFinder.orderBy(orderBy, isAsc)
                   .limit(currCount, pageSize);
        }


        String key   = conditionKey();
        String value = conditionValue();
        if (key != null && value != null) {
            mFinder.where(key, value);
        }

        // The total is re-read on every page, so hasNextPage follows records added or removed
        // since the previous page.
        mTotalCount    = mFinder.count(mModelClazz);
        List<T> groups = mFinder.find(mModelClazz);
        int size = groups.size();
        mCurrCount += size;

        List<Map<String, Object>> data = new ArrayList<>();

        // A group header is inserted whenever the key returned by pack() changes
        for (int i = 0; i < size; i ++) {
            T g = groups.get(i);
            HashMap<String, Object> item = new HashMap<>();
            // pack fills item and returns its group key, and a null key adds no header. For
            // example, keys A, A, B give header A, item, item, header B, item.
            String key_ = pack(g, item);
            if (key_ != null && !key_.equals(mGroupKey)) {
                mGroupKey = key_;
                HashMap<String, Object> group = new HashMap<>();
                generateGroup(key_, group);
                data.add(group);
            }
            data.add(item);
        }

        mWrapper.appendData(data);
        mWrapper.notifyDataSetChanged();
        // Clearing the conditions keeps this page's where, order and limit from carrying into the
        // next call.
        mFinder.clearConditions();

        // All success callbacks run before any finish callback.
        if (networkHelpers != null) {

            for (INetworkHelper helper:networkHelpers) {
                helper.requestSuccess();
            }

            for (INetworkHelper helper:networkHelpers) {
                helper.requestFinish();
            }

        }

    }

    public void notifyDataSetChanged() {
        mWrapper.notifyDataSetChanged();
    }

    public int getDataCount() {
        return mWrapper.getDataCount();
    }

    public void add(int index, Map<String, Object> group) {
        mWrapper.add(index, group);
    }

    public void add(Map<String, Object> group) {
        mWrapper.add(group);
    }

    public void addAll(int index, List<Map<String, Object>> group) {
        mWrapper.addAll(index, group);
    }

    public void addAll(List<Map<String, Object>> group) {
        mWrapper.addAll(group);
    }

    /**
     * Both counts grow by one only when update reports success, and nothing is added to the
     * Wrapper here.
     */
    public void insertData(T model) {
        if (mFinder.update(model)) {
            mCurrCount  += 1;
            mTotalCount += 1;
        }
    }

}
