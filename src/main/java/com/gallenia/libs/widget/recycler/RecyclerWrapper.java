/*
 * Keeps the rows of an OptimizedRecyclerView's adapter as a list of string-keyed maps and fills
 * that list from JSON arrays, single JSON objects, map lists or single maps. Every data method
 * edits the adapter's live list in place, and none of them refreshes the view, so callers follow
 * changes with one of the notify methods. An optional formatter rewrites each value on the way in,
 * and rows can carry an Integer tag under "CommonAdapter_group" so that they can be counted or
 * removed by group. updateSection keeps a cache of placeholder maps that becomes the adapter list
 * and then has section windows merged into it.
 */
package com.gallenia.libs.widget.recycler;

import android.content.Context;
import android.view.View;

import com.gallenia.libs.cache.ImageLoader;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.tangram.adapter.IWrapper;
import com.gallenia.libs.tangram.adapter.Wrapper;
import com.gallenia.libs.tangram.helper.OnDataFormatterListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表包装接口实现,OptimizedRecyclerView
 *
 */
public class RecyclerWrapper implements IWrapper {
    /**
     * Taken from the view's real adapter in the constructor; its getData list is the one store of
     * rows that every method here reads and mutates.
     */
    private RecyclerAdapter mAdapter = null;
    /**
     * Held as a plain View, so setMoreData has to check and cast back to OptimizedRecyclerView
     * before it can reach the more-view.
     */
    private View mTargetView;
    /**
     * When null, values are copied unchanged; when set, every value goes through formatData(key,
     * value) before it is stored.
     */
    private OnDataFormatterListener mDataFormatterListener = null;
    /**
     * Placeholder row maps built by updateSection, exactly sectionCount of them, which are also
     * the maps held by the adapter list after that rebuild; clearCache empties it so the next
     * updateSection rebuilds.
     */
    private List<Map<String, Object>> mLstCacheMaps = new ArrayList<>();
    /**
     * Last window start chosen by updateSection after clamping, exposed by getSectionStartIndex.
     */
    private int mSectionStartIndex = 0;

    /**
     * 默认构造
     *
     * @param targetView
     */
    public RecyclerWrapper(OptimizedRecyclerView targetView) {
        // Cast is plain widening, as OptimizedRecyclerView is used as a View here and in
        // setMoreData.
        mTargetView = (View) targetView;
        mAdapter = (RecyclerAdapter) targetView.getRealAdapter();
        // The wrapper hands itself to the adapter right away, so the adapter is bound to it before
        // any data is set.
        mAdapter.registWrapper(this);
    }

    /**
     * 添加数据给指定位置.
     *
     * @param location 指定位置.
     * @param data     添加的数据
     */
    public void add(int location, Map<String, Object> data) {
        List<Map<String, Object>> lstData = mAdapter.getData();
        // Follows List.add(int, E): location must lie in 0..size, where size appends, or an
        // IndexOutOfBoundsException is thrown.
        lstData.add(location, data);
    }

    /**
     * 添加一批数据给指定位置.
     *
     * @param location 指定位置.
     * @param data     添加的数据
     */
    public void addAll(int location, List<Map<String, Object>> data) {
        List<Map<String, Object>> lstData = mAdapter.getData();
        lstData.addAll(location, data);
    }

    /**
     * 添加自动加载图片时的默认图片资源编号
     *
     * @param key                  对应字段的key
     * @param defaultImageResource 默认图片资源编号
     */
    public void addAutoloadDefaultImageResource(String key,
                                                int defaultImageResource) {
        mAdapter.addAutoloadDefaultImageResource(key, defaultImageResource);
    }

    /**
     * 追加数据
     *
     * @param jsData 要追加的数据
     */
    @Override
    public void appendData(JSONArray jsData) {
        // A null array leaves the list untouched; an empty array adds nothing.
        if (jsData == null) {
            return;
        }

        // The live adapter list, so new rows are visible to the adapter once it is notified.
        List<Map<String, Object>> lstData = mAdapter.getData();
        for (int i = 0; i < jsData.length(); i++) {

            try {
                JSONObject js = jsData.getJSONObject(i);
                Iterator<String> iterator = js.keys();
                Map<String, Object> map = new HashMap<String, Object>();

                // The formatter check is made once per element, and each key of the object then
                // takes the same branch.
                if (mDataFormatterListener != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key,
                                mDataFormatterListener.formatData(key,
                                        js.get(key)));
                    }
                } else {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, js.get(key));
                    }
                }

                // Rows go to the end, after all existing rows, in the array's order.
                lstData.add(map);
            } catch (JSONException e) {
                // A non-object element is logged and skipped; rows built from earlier elements
                // stay in the list and the loop goes on.
                Tracer.printStackTrace(e);
            }
        }
    }

    /**
     * 清除缓存对象
     */
    public void clearCache() {
        mLstCacheMaps.clear();
    }

    /**
     * 清楚数据源成员对象
     */
    @Override
    public void clearData() {
        // Adapter rows and the section cache are cleared together, so a later updateSection starts
        // from an empty cache and builds new placeholders.
        mAdapter.clearData();

        clearCache();
    }

    /**
     * 获取适配器对象
     *
     * @return 适配器
     */
    public RecyclerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 获取适配器的上下文对象
     *
     * @return 上下文
     */
    public Context getContext() {
        return mAdapter.getContext();
    }

    /**
     * 获取数据的条目数
     *
     * @return 数据条目数
     */
    @Override
    public int getDataCount() {
        // The count comes from the adapter, not from the size of this wrapper's cache.
        return mAdapter.getCount();
    }

    /**
     * 获取指定组的数据条目数
     *
     * @param group 组编号
     * @return 该组的数据条目数
     */
    public int getGroupDataCount(int group) {
        // Counts by a full scan of the list, so the cost grows with the total number of rows, not
        // the size of the group.
        List<Map<String, Object>> lstData = mAdapter.getData();
        int returnValue = 0;

        for (Map<String, Object> item : lstData) {
            // Untagged rows are skipped; the tag must be an Integer, which is unboxed and compared
            // by value with group.
            if (item.containsKey("CommonAdapter_group")
                    && ((Integer) item.get("CommonAdapter_group")) == group) {
                returnValue++;
            }
        }

        return returnValue;
    }

    /**
     * 获取数据源列表对象
     *
     * @return
     */
    public List<Map<String, Object>> getData() {
        return mAdapter.getData();
    }

    /**
     * 获取指定条目的数据
     *
     * @param position 位置
     * @return 条目数据
     */
    @Override
    public Map<String, Object> getItem(int position) {
        // Unchecked cast of whatever the adapter returns for that position.
        return (Map<String, Object>) mAdapter.getItem(position);
    }

    /**
     * [简要描述]:获取当前分组索引的开始位置
     *
     * @return
     */
    public int getSectionStartIndex() {
        // Reflects only the last updateSection call; for example, offset 8 with 5 rows and count
        // 10 gives 5.
        return mSectionStartIndex;
    }

    /**
     * 获取指定条目的视图对象.<br>
     * 备注: 部分可能需要特殊处理的数据可以重载本方法以实现,处理完后应返回convertView对象
     *
     * @param position    当前条目位置
     * @param data        当前条目数据
     * @param viewId      当前视图对象id
     * @param convertView 原始视图对象
     * @return 处理后的视图对象
     */
    public View getView(int position, Map<String, Object> data, int viewId,
                        View convertView) {
        // Default leaves the view as given; a subclass overrides it to bind row data and must
        // return the view it wants shown.
        return convertView;
    }

    /**
     * 判断指定的条目是否已经存在于列表中
     *
     * @param mapData
     * @return
     */
    public boolean hasItem(Map<String, Object> mapData) {
        // List.contains uses equals, and Map equality compares keys and values, so a different map
        // with the same content also counts as present.
        return mAdapter.getData().contains(mapData);
    }

    /**
     * 初始化指定视图对象,子类可重载本方法以实现.<br>
     * 备注: 默认直接返回原始视图对象.
     *
     * @param position
     * @param data
     * @param viewId
     * @param convertView
     * @return
     */
    public View initView(int position, Map<String, Object> data, int viewId,
                         View convertView) {
        // Default does no setup and returns convertView unchanged, as the javadoc says.
        return convertView;
    }

    /**
     * 插入一批数据源
     *
     * @param jsData
     */
    @Override
    public void insertData(JSONArray jsData) {
        if (jsData == null) {
            return;
        }

        List<Map<String, Object>> lstData = mAdapter.getData();
        // Counts only rows that were actually inserted, so a skipped bad element leaves no gap at
        // the head.
        int insertIndex = 0;
        for (int i = 0; i < jsData.length(); i++) {

            try {
                JSONObject js = jsData.getJSONObject(i);
                Iterator<String> iterator = js.keys();
                Map<String, Object> map = new HashMap<String, Object>();

                if (mDataFormatterListener != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key,
                                mDataFormatterListener.formatData(key,
                                        js.get(key)));
                    }
                } else {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, js.get(key));
                    }
                }

                // Inserting at insertIndex, which counts only the rows added, keeps the batch in
                // its original order at the head of the
                // list. For example, elements A, B sit at 0, 1 ahead of the old rows.
                lstData.add(insertIndex++, map);
            } catch (JSONException e) {
                // A failed element is logged and skipped; later elements still go in directly
                // after the ones already inserted.
                Tracer.printStackTrace(e);
            }
        }
    }

    /**
     * 图片是否启动图片自动加载功能
     */
    public boolean isAutoloadImageEnabled() {
        return mAdapter.isAutoloadImageEnabled();
    }

    /**
     * 表格是否启动视图对象缓存管理
     *
     * @return
     */
    public boolean isCacheItemEnabled() {
        return mAdapter.isCacheItemEnabled();
    }

    /**
     * 通知列数已经改变数据
     */
    public void notifyColumnsSetChanged() {
        mAdapter.notifyColumnsSetChanged();
    }

    /**
     * 提交并显示数据已经发生变化，如列表条目数据增加减少等
     */
    @Override
    public void notifyDataSetChanged() {
        // Only this call, or one of the other notify methods, makes list edits made here visible
        // in the view.
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetInvalidated() {

    }

    /**
     * 删除指定的数据条目
     *
     * @param map 要删除的数据
     * @return true 数据删除成功 false 列表中不存在该数据
     */
    public boolean remove(Map<String, Object> map) {
        // Removes the first row equal to map by content, not only the same object, and reports
        // whether one was found.
        return mAdapter.getData().remove(map);
    }

    /**
     * 删除指定的一组数据
     *
     * @param group
     * @return
     */
    public int removeGroupData(int group) {
        int removeCount = 0;
        List<Map<String, Object>> lstData = mAdapter.getData();

        // An explicit iterator is used so that rows can be removed during the scan without a
        // ConcurrentModificationException.
        for (Iterator<Map<String, Object>> iterator = lstData.iterator(); iterator
                .hasNext(); ) {
            Map<String, Object> item = iterator.next();
            if (item.containsKey("CommonAdapter_group")
                    && ((Integer) item.get("CommonAdapter_group")) == group) {
                removeCount++;
                // Each matching row is removed, and the count returned is the number of rows of
                // that group that were dropped.
                iterator.remove();
            }
        }

        return removeCount;
    }

    /**
     * 设置图片自动加载功能开关
     *
     * @param enabled true 为开启 false 为关闭
     */
    public void setAutoloadImageEnabled(boolean enabled) {
        mAdapter.setAutoloadImageEnabled(enabled);
    }

    /**
     * 设置图片自动加载的配置项
     *
     * @param options
     */
    public void setAutoloadImageOptions(ImageLoader.Options options) {
        mAdapter.setAutoloadImageOptions(options);
    }

    /**
     * @param cacheItemEnabled
     */
    public void setCacheItemEnabled(boolean cacheItemEnabled) {
        mAdapter.setCacheItemEnabled(cacheItemEnabled);
    }

    @Override
    public void setMoreData(boolean visible) {
        // Does nothing unless the held view is an OptimizedRecyclerView that has a more-view.
        if (mTargetView instanceof OptimizedRecyclerView) {
            View viewMore = ((OptimizedRecyclerView) mTargetView).getMoreView();
            if (viewMore != null) {
                // GONE takes the more-view out of the layout, so it leaves no empty space behind,
                // unlike INVISIBLE.
                viewMore.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setOnDataFormatterListener(
            OnDataFormatterListener onDataFormatterListener) {
        // Applies only to data added after this call; rows already in the list are not
        // reformatted. Passing null turns formatting off.
        mDataFormatterListener = onDataFormatterListener;
    }

    /**
     * 更新表格中的一组数据
     *
     * @param jsData
     */
    @Override
    public void updateData(JSONArray jsData) {
        if (jsData == null) {
            return;
        }

        List<Map<String, Object>> lstData = mAdapter.getData();
        // Old rows are dropped only once jsData is known to be non-null, so a null call keeps the
        // current rows.
        lstData.clear();
        for (int i = 0; i < jsData.length(); i++) {
            try {
                JSONObject js = jsData.getJSONObject(i);
                Iterator<String> iterator = js.keys();
                Map<String, Object> map = new HashMap<String, Object>();

                if (mDataFormatterListener != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key,
                                mDataFormatterListener.formatData(key,
                                        js.get(key)));
                    }
                } else {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, js.get(key));
                    }
                }

                lstData.add(map);
            } catch (JSONException e) {
                Tracer.printStackTrace(e);
            }
        }
    }

    /**
     * 更新数据片段
     *
     * @param data          更新的数据片段
     * @param sectionOffset 数据片段开始索引
     * @param sectionCount  更新数据片段的数据条目数
     */
    public void updateSection(List<Map<String, Object>> data,
                              int sectionOffset, int sectionCount) {
        // Same as the four-argument form with no reset listener, so rows outside the window keep
        // whatever they held before.
        updateSection(data, sectionOffset, sectionCount, null);
    }

    /**
     * 使指定位置的表格子项更新视图
     *
     * @param position
     */
    public void updateViewItem(int position) {
        // Wraps one position in a list so the batch method of the adapter can be reused.
        List<Integer> lstViewItemIds = new ArrayList<Integer>();
        lstViewItemIds.add(position);
        mAdapter.updateViewItems(lstViewItemIds);
    }

    /**
     * 批量的使指定位置的表格子项更新视图
     *
     * @param lstViewItemIds
     */
    public void updateViewItems(List<Integer> lstViewItemIds) {
        mAdapter.updateViewItems(lstViewItemIds);
    }

    /**
     * 添加数据在尾部
     *
     * @param data
     */
    public void add(Map<String, Object> data) {
        List<Map<String, Object>> lstData = mAdapter.getData();
        // Appends the map as given, with no formatting and no group tag.
        lstData.add(data);
    }

    /**
     * 添加全部数据在尾部
     *
     * @param data
     */
    public void addAll(List<Map<String, Object>> data) {
        List<Map<String, Object>> lstData = mAdapter.getData();
        lstData.addAll(data);
    }

    /**
     * 提交并显示列数设置已经发生变化
     *
     * @param forceFillProperties 是否强制把数据填充到属性中显示到界面
     */
    public void notifyColumnsSetChanged(boolean forceFillProperties) {
        mAdapter.notifyColumnsSetChanged(forceFillProperties);
    }

    public void notifyDataSetChanged(boolean forceFillProperties) {
        // Passes the flag to the adapter's own overload of notifyDataSetChanged.
        mAdapter.notifyDataSetChanged(forceFillProperties);
    }

    /**
     * 删除指定位置的数据
     *
     * @param location
     * @return 删除掉的数据
     */
    public Map<String, Object> remove(int location) {
        List<Map<String, Object>> lstData = mAdapter.getData();
        // List.remove(int) is chosen by the int argument and returns the removed row; an index
        // outside 0..size-1 throws.
        return lstData.remove(location);
    }

    /**
     * 不做任何处理
     *
     * @param data
     */
    @Override
    public void updateData(JSONObject data) {
    }

    /**
     * 使用指定的数据替换现有的数据，
     * 将会在首次填充属性，如果需要显示调用 {@link #notifyDataSetChanged()} 手动更新
     *
     * @param sectionData   更新的数据片段
     * @param sectionOffset 数据片段开始索引
     * @param sectionCount  更新数据片段的数据条目数
     * @param listener      重置缓存接口
     */
    public void updateSection(List<Map<String, Object>> sectionData,
                              int sectionOffset, int sectionCount,
                              Wrapper.OnResetMapListener listener) {
        // Clamps the window so it ends at sectionCount. For example, offset 8 with 5 rows and
        // count 10 gives 13 > 10, so the offset becomes 5; with 12 rows it would be -2 and becomes
        // 0.
        if (sectionOffset + sectionData.size() > sectionCount) {
            sectionOffset = sectionCount - sectionData.size();
            if (sectionOffset < 0) {
                sectionOffset = 0;
            }
        }
        // Stored after clamping, so getSectionStartIndex reports the offset that was actually
        // used.
        mSectionStartIndex = sectionOffset;

        // 第一次缓存初始化
        if (mLstCacheMaps.size() != sectionCount) {
            // Runs on the first call, after clearCache, or whenever sectionCount changes; exactly
            // sectionCount empty maps are built.
            mLstCacheMaps.clear();
            for (int i = 0; i < sectionCount; i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                mLstCacheMaps.add(item);
            }

            // Resolves to the List overload, which clears the adapter list and adds these same map
            // objects, so the cache and the rows share maps.
            updateData(mLstCacheMaps);
        }

        List<Map<String, Object>> lstData = mAdapter.getData();
        int sectionIndex = 0;
        // Walks every placeholder row; the adapter list must hold at least sectionCount rows,
        // which the rebuild above ensures when it runs.
        for (int i = 0; i < sectionCount; i++) {
            Map<String, Object> map = lstData.get(i);
            if (i >= sectionOffset && i < sectionOffset + sectionData.size()) {
                // putAll merges into the existing map: keys in the section row replace old values,
                // while other old keys stay in the row.
                map.putAll(sectionData.get(sectionIndex));
                sectionIndex++;
            } else {
                if (listener != null) {
                    // Rows outside the window are passed to the listener so it can clear or reset
                    // them; without a listener they keep their old content.
                    listener.onResetMap(map);
                }
            }
        }
    }

    /**
     * 追加数据
     *
     * @param group
     * @param js
     */
    public void appendData(int group, JSONObject js) {
        if (js == null) {
            return;
        }

        // A single object is wrapped in a one-item array so that it takes the tagged group-append
        // path.
        JSONArray jsData = new JSONArray();
        jsData.put(js);

        appendData(group, jsData);
    }

    /**
     * 在列表头部插入一批数据
     *
     * @param lstData 要插入的数据
     */
    @Override
    public void insertData(List<Map<String, Object>> lstData) {
        // Index 0 puts the batch at the head of the list, ahead of existing rows.
        insertData(0, lstData);
    }

    /**
     * Here group is used as the position in the adapter list where the batch goes, not as a tag;
     * no group key is written.
     */
    public void insertData(int group, List<Map<String, Object>> lstData) {

        List<Map<String, Object>> listData = mAdapter.getData();

        if (mDataFormatterListener != null) {
            for (int i = 0; i < lstData.size(); i++) {
                Map<String, Object> map = lstData.get(i);
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();

                    // The caller's maps are rewritten in place, so after the call they hold
                    // formatted values.
                    map.put(key,
                            mDataFormatterListener.formatData(key,
                                    entry.getValue()));
                }
            }
        }

        // The same map objects are inserted, not copies, so later changes to them show up in the
        // rows; the index must lie in 0..size.
        listData.addAll(group, lstData);
    }

    /**
     * 使用指定的数据替换现有的数据，
     *
     * @param jsData
     * @param sectionOffset 数据片段开始索引
     * @param sectionCount  更新数据片段的数据条目数
     */
    public void updateData(JSONArray jsData, int sectionOffset, int sectionCount) {
        // Null leaves the rows untouched; otherwise every row is replaced by the elements in the
        // window.
        if (jsData == null) {
            return;
        }

        List<Map<String, Object>> listData = mAdapter.getData();
        listData.clear();

        for (int i = 0; i < jsData.length(); i++) {
            // Keeps only indexes in [offset, offset+count). For example, 10 elements, offset 2 and
            // count 3 keep elements 2, 3 and 4.
            if (i >= sectionOffset && i < sectionOffset + sectionCount) {
                try {
                    JSONObject js = jsData.getJSONObject(i);
                    Iterator<String> iterator = js.keys();
                    Map<String, Object> map = new HashMap<String, Object>();

                    if (mDataFormatterListener != null) {
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            map.put(key, mDataFormatterListener.formatData(key,
                                    js.get(key)));
                        }
                    } else {
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            map.put(key, js.get(key));
                        }
                    }

                    listData.add(map);
                } catch (JSONException e) {
                    Tracer.printStackTrace(e);
                }
            }
        }
    }

    /**
     * 追加数据给指定组
     *
     * @param group
     * @param jsData
     */
    public void appendData(int group, JSONArray jsData) {
        // Same conversion as the untagged appendData, but every row also receives the group tag.
        if (jsData == null) {
            return;
        }

        List<Map<String, Object>> lstData = mAdapter.getData();
        for (int i = 0; i < jsData.length(); i++) {

            try {
                JSONObject js = jsData.getJSONObject(i);
                Iterator<String> iterator = js.keys();
                Map<String, Object> map = new HashMap<String, Object>();

                if (mDataFormatterListener != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key,
                                mDataFormatterListener.formatData(key,
                                        js.get(key)));
                        // The group tag is written inside the key loop, after the value. It
                        // therefore overwrites any JSON field with the same key. It is set again
                        // before the row is added, so an empty JSON object is tagged as well.
                        map.put("CommonAdapter_group", group);
                    }
                } else {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, js.get(key));
                        map.put("CommonAdapter_group", group);
                    }
                }

                // This put is what tags an object with no keys, where neither loop runs.
                map.put("CommonAdapter_group", group);
                lstData.add(map);
            } catch (JSONException e) {
                Tracer.printStackTrace(e);
            }
        }
    }

    /**
     * 添加数据给指定位置
     *
     * @param group
     * @param mapItem
     */
    public void insertData(int group, Map<String, Object> mapItem) {
        List<Map<String, Object>> listData = mAdapter.getData();

        if (mDataFormatterListener != null) {
            for (Map.Entry<String, Object> entry : mapItem.entrySet()) {
                String key = entry.getKey();

                // Mutates the caller's map, so it holds formatted values after the call.
                mapItem.put(key,
                        mDataFormatterListener
                                .formatData(key, entry.getValue()));
            }
        }

        // group is the list position for the single row, so it must lie in 0..size.
        listData.add(group, mapItem);
    }

    /**
     * 使用指定的数据替换现有的数据，
     *
     * @param listData
     * @param sectionOffset 数据片段开始索引
     * @param sectionCount  更新数据片段的数据条目数
     */
    public void updateData(List<Map<String, Object>> listData,
                           int sectionOffset, int sectionCount) {

        // Existing rows are dropped before copying, so the list ends up holding only the window.
        List<Map<String, Object>> lstData = mAdapter.getData();
        lstData.clear();

        for (int i = 0; i < listData.size(); i++) {
            // Same window rule as the JSON form: 6 maps, offset 4 and count 5 keep maps 4 and 5;
            // the maps are added without formatting.
            if (i >= sectionOffset && i < sectionOffset + sectionCount) {
                lstData.add(listData.get(i));
            }
        }
    }

    /**
     * 追加数据
     *
     * @param lstData 要追加的数据
     */
    @Override
    public void appendData(List<Map<String, Object>> lstData) {
        // Unlike the JSON forms, the caller's map objects become the rows, so formatting rewrites
        // them in place.
        List<Map<String, Object>> dataList = mAdapter.getData();

        if (mDataFormatterListener != null) {
            for (int i = 0; i < lstData.size(); i++) {
                Map<String, Object> map = lstData.get(i);
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();

                    map.put(key,
                            mDataFormatterListener.formatData(key,
                                    entry.getValue()));
                }
            }
        }

        // Added at the tail in the list's order, after all existing rows.
        dataList.addAll(lstData);
    }

    /**
     * 使用指定的数据替换现有的数据，
     *
     * @param group
     * @param jsData
     */
    public void updateData(int group, JSONArray jsData) {
        if (jsData == null) {
            return;
        }

        List<Map<String, Object>> lstData = mAdapter.getData();
        // Replaces every row; unlike updateData(JSONArray), each new row carries the given group
        // tag.
        lstData.clear();
        for (int i = 0; i < jsData.length(); i++) {
            try {
                JSONObject js = jsData.getJSONObject(i);
                Iterator<String> iterator = js.keys();
                Map<String, Object> map = new HashMap<String, Object>();

                if (mDataFormatterListener != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key,
                                mDataFormatterListener.formatData(key,
                                        js.get(key)));
                        // As in appendData, the tag is set per key: it overrides a same-named
                        // field, and it is set again before adding so an empty object is tagged.
                        map.put("CommonAdapter_group", group);
                    }
                } else {
                    while (iterator.hasNext()) {
                        String key = iterator.next();

                        map.put(key, js.get(key));
                        map.put("CommonAdapter_group", group);
                    }
                }

                map.put("CommonAdapter_group", group);
                lstData.add(map);
            } catch (JSONException e) {
                Tracer.printStackTrace(e);
            }
        }
    }

    /**
     * 追加数据给指定组
     *
     * @param group
     * @param lstSubData
     */
    public void appendData(int group, List<Map<String, Object>> lstSubData) {
        List<Map<String, Object>> lstData = mAdapter.getData();

        if (mDataFormatterListener != null) {
            for (int i = 0; i < lstSubData.size(); i++) {
                Map<String, Object> map = lstSubData.get(i);
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();
                    map.put(key,
                            mDataFormatterListener.formatData(key,
                                    entry.getValue()));
                }

                // The tag is set after formatting, so the group value is never passed through the
                // formatter.
                map.put("CommonAdapter_group", group);
            }
        } else {
            for (int i = 0; i < lstSubData.size(); i++) {
                Map<String, Object> item = lstSubData.get(i);
                // Without a formatter only the tag is added, again to the caller's own maps.
                item.put("CommonAdapter_group", group);
            }
        }

        lstData.addAll(lstSubData);
    }

    /**
     * 添加数据给指定组
     *
     * @param group
     * @param mapItem
     */
    public void appendData(int group, Map<String, Object> mapItem) {
        List<Map<String, Object>> lstData = mAdapter.getData();

        // Tags the caller's map and appends it unformatted; any previous tag on it is replaced.
        mapItem.put("CommonAdapter_group", group);
        lstData.add(mapItem);
    }

    /**
     * 更新表格中的一组数据
     *
     * @param lstData
     */
    @Override
    public void updateData(List<Map<String, Object>> lstData) {
        List<Map<String, Object>> dataList = mAdapter.getData();

        // The list is cleared before formatting, so if the formatter throws, the adapter is left
        // with no rows.
        dataList.clear();

        if (mDataFormatterListener != null) {
            for (int i = 0; i < lstData.size(); i++) {
                Map<String, Object> map = lstData.get(i);
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();

                    map.put(key,
                            mDataFormatterListener.formatData(key,
                                    entry.getValue()));
                }
            }
        }

        dataList.addAll(lstData);
    }

    /**
     * 追加数据
     *
     * @param mapData 要追加的数据
     */
    public void appendData(Map<String, Object> mapData) {
        // Plain tail append with no formatter and no tag.
        List<Map<String, Object>> lstData = mAdapter.getData();

        lstData.add(mapData);
    }

    /**
     * 使用指定的数据替换现有的数据，
     *
     * @param group
     * @param groupData
     */
    public void updateData(int group, List<Map<String, Object>> groupData) {
        List<Map<String, Object>> lstData = mAdapter.getData();

        lstData.clear();

        for (int i = 0; i < groupData.size(); i++) {
            Map<String, Object> item = groupData.get(i);
            // Tags the caller's maps in place before they replace all rows; no formatter is
            // applied here.
            item.put("CommonAdapter_group", group);
        }

        lstData.addAll(groupData);
    }

    /**
     * 使用指定的数据替换现有的数据，
     *
     * @param group
     * @param groupMapData
     */
    public void updateData(int group, Map<String, Object> groupMapData) {
        List<Map<String, Object>> lstData = mAdapter.getData();

        lstData.clear();
        // The list ends up holding this single tagged row, which is the caller's own map.
        groupMapData.put("CommonAdapter_group", group);
        lstData.add(groupMapData);
    }
}
