/*
 * Gives list code one object for editing the rows of a CommonAdapter: the constructors find the
 * adapter, unwrapping a HeaderViewListAdapter, and register this wrapper with it, then every add,
 * append, insert, update and remove method edits the list from getData() directly. JSON input
 * becomes one HashMap per object, each value optionally passed through the formatter listener;
 * grouped rows carry an Integer under CommonAdapter_group, read back by group counting and
 * removal. No data method notifies the adapter, so callers follow edits with notifyDataSetChanged.
 * updateSection keeps totalCount placeholder maps shared with the adapter and fills one window per
 * call.
 */
package com.gallenia.libs.tangram.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.gallenia.libs.cache.ImageLoader;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.tangram.helper.OnDataFormatterListener;
import com.gallenia.libs.widget.OptimizedListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wrapper implements IWrapper {

	/**
	 * Null when built from a View that is not an AbsListView; every data method then throws
	 * NullPointerException.
	 */
	private CommonAdapter mAdapter;				// 适配器
	/**
	 * Set only by the View constructor and read only by setMoreData.
	 */
	private View 		  mTargetView;			// 目标View
	/**
	 * Null means values are stored as given; when set, it sees each key and value and its return
	 * value is what gets stored.
	 */
	private OnDataFormatterListener mDataFormatterListener;		// 数据转换监听器
	
	/**
	 * Placeholder maps owned by updateSection; while isCacheAttached is true the adapter's list
	 * holds these same instances in the same order.
	 */
	private List<Map<String,Object>> mLstCacheMaps;	// 缓存的数据
	/**
	 * Start of the window last written by updateSection, after clamping; 0 until the first call.
	 */
	private int mSectionStartIndex;					// 片区起始索引

	/**
	 * 构造器
	 * 
	 * @param adapter
	 */
	public Wrapper(ListAdapter adapter) {
		mAdapter = null;
		mTargetView = null;
		mLstCacheMaps = new ArrayList<>();
		mSectionStartIndex = 0;
		
		// Header and footer views wrap the real adapter, so the CommonAdapter is taken from inside
		// that wrapper.
		if (adapter instanceof HeaderViewListAdapter) {
			// 带头视图的情况下
			mAdapter = (CommonAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}else {
			// Any other adapter type throws ClassCastException here; a null adapter passes the
			// cast and fails at registWrapper.
			mAdapter = (CommonAdapter) adapter;
		}
		
		// Links the adapter to this wrapper; it must run after mAdapter is resolved.
		mAdapter.registWrapper(this);
		
	}
	
	/**
	 * 构造器
	 * 
	 * @param view
	 */
	public Wrapper(View view) {
		mAdapter = null;
		// Kept even when no adapter is found, so setMoreData still works for this view.
		mTargetView = view;
		mLstCacheMaps = new ArrayList<>();
		mSectionStartIndex = 0;
		
		// A view that is not an AbsListView leaves mAdapter null, so only methods that do not
		// touch the adapter, such as setMoreData, are usable.
		if (view instanceof AbsListView) {
			ListAdapter adapter = ((AbsListView)view).getAdapter();
			
			if (adapter instanceof HeaderViewListAdapter) {
				// 带头视图的情况下
				mAdapter = (CommonAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}else {
				mAdapter = (CommonAdapter) adapter;
			}
			
			mAdapter.registWrapper(this);
		}
		
	}
	
	/**
	 * 添加项
	 * 
	 * @param location
	 * @param item
	 */
	public void add(int location, Map<String, Object> item) {
		// The add and addAll methods skip the formatter and group tag and store the caller's maps
		// as they are; location must lie between 0 and the list size.
		mAdapter.getData().add(location, item);
		
	}

	/**
	 * 添加项
	 * 
	 * @param item
	 */
	public void add(Map<String, Object> item) {
		mAdapter.getData().add(item);
		
	}

	/**
	 * 添加项
	 * 
	 * @param location
	 * @param items
	 */
	public void addAll(int location, List<Map<String, Object>> items) {
		mAdapter.getData().addAll(location, items);
		
	}

	/**
	 * 添加项
	 * 
	 * @param items
	 */
	public void addAll(List<Map<String, Object>> items) {
		mAdapter.getData().addAll(items);
		
	}
	
	/**
	 * 添加自动加载默认图片资源
	 * 
	 * @param field
	 * @param resId
	 */
	public void addAutoloadDefaultImageResource(String field, int resId) {
		mAdapter.addAutoloadDefaultImageResource(field, resId);
		
	}

	/*
	 * (non Javadoc)
	 * @see IWrapper#appendData(org.json.JSONArray)
	 */
	@Override
	public void appendData(JSONArray array) {
		// A null array is ignored; an empty one adds nothing.
		if(array==null) {
			return;
			
		}else {
			List<Map<String, Object>> lstMaps = mAdapter.getData();
	    	JSONObject jsonObj;
			Iterator<String> iterator;
			Map<String,Object> map;
			Object key;
			
			for (int i = 0; i < array.length(); i++) {
				try {
					// A non-object element throws JSONException, which is logged and skips only
					// that row; later elements are still appended.
					jsonObj = array.getJSONObject(i);
					iterator = jsonObj.keys();
					map = new HashMap<String,Object>();
					
					if (mDataFormatterListener!=null) {
						while (iterator.hasNext()) {
							key = iterator.next();
							// Each value is replaced by whatever formatData returns for its key,
							// so the formatter can convert or substitute values per field.
							map.put(key.toString(), mDataFormatterListener.formatData(key.toString(), jsonObj.get(key.toString())));
						}
						
					}else {
						while (iterator.hasNext()) {
							key = iterator.next();
							map.put(key.toString(), jsonObj.get(key.toString()));
						}
						
					}
					
					lstMaps.add(map);
					
				}catch (JSONException e) {
					Tracer.printStackTrace(e);
					
				}
			}
		}
		
	}

	/*
	 * (non Javadoc)
	 * @see IWrapper#appendData(java.util.List)
	 */
	@Override
	public void appendData(List<Map<String, Object>> items) {
		// Formats and appends the caller's own maps: the formatted values are written back into
		// them, and the list then holds those same instances.
		List<Map<String, Object>> lstMaps = mAdapter.getData();
		
		if (mDataFormatterListener!=null) {
			Map<String,Object> item;
			Set<Map.Entry<String, Object>> entrySet;
			Iterator<Map.Entry<String, Object>> iterator;
			Map.Entry<String, Object> entry;

			for (int i = 0; i < items.size(); i++) {
				item = items.get(i);
				entrySet = item.entrySet();
				iterator = entrySet.iterator();
				
				while (iterator.hasNext()) {
					entry = iterator.next();
					// Replacing the value of an existing key is not a structural change, so a
					// HashMap entry iteration survives this put.
					item.put(entry.getKey(), mDataFormatterListener.formatData(entry.getKey(), entry.getValue()));
					
				}
			}
		}

		lstMaps.addAll(items);
		
	}

	/**
	 * 追加数据
	 * 
	 * @param item
	 */
	public void appendData(Map<String, Object> item) {
		// Unlike the list overloads, this one neither formats nor tags the map.
		mAdapter.getData().add(item);
		
	}
	
	/**
	 * 追加数据
	 * 
	 * @param group		分组
	 * @param item
	 */
	public void appendData(int group, Map<String, Object> item) {
		List<Map<String, Object>> lstMaps = mAdapter.getData();
		
		// The tag is an Integer under CommonAdapter_group, written into the caller's map;
		// getGroupDataCount and removeGroupData match rows by it. This overload does not run the
		// formatter.
		item.put("CommonAdapter_group", group);
		lstMaps.add(item);
		
	}

	/**
	 * 追加数据
	 * 
	 * @param group		分组
	 * @param items
	 */
	public void appendData(int group, List<Map<String, Object>> items) {
		List<Map<String, Object>> lstMaps = mAdapter.getData();
		
		if (mDataFormatterListener!=null) {
			Map<String,Object> item;
			Set<Map.Entry<String, Object>> entrySet;
			Iterator<Map.Entry<String, Object>> iterator;
			Map.Entry<String, Object> entry;

			for (int i = 0; i < items.size(); i++) {
				item = items.get(i);
				entrySet = item.entrySet();
				iterator = entrySet.iterator();
				
				while (iterator.hasNext()) {
					entry = iterator.next();
					item.put(entry.getKey(), mDataFormatterListener.formatData(entry.getKey(), entry.getValue()));
					
				}
				
				// Tagged after formatting, so the formatter never sees the group key unless the
				// map already had one.
				item.put("CommonAdapter_group", group);
			}
			
		}else {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).put("CommonAdapter_group", group);
			}
		}
		
		lstMaps.addAll(items);
		
	}

	/**
	 * 追加数据
	 * 
	 * @param group		分组
	 * @param jsonObj
	 */
	public void appendData(int group, JSONObject jsonObj) {
		if (jsonObj==null) {
			return;
		}else {
			JSONArray jsonArray = new JSONArray();
			
			jsonArray.put(jsonObj);
			// Wrapping the object in a one-element array reuses the JSON array path, including its
			// error handling.
			appendData(group, jsonArray);
		}
		
	}

	/**
	 * 追加数据
	 * 
	 * @param group		分组
	 * @param array
	 */
	public void appendData(int group, JSONArray	array) {
		if (array==null) {
			return;
		}
		
		List<Map<String, Object>> lstMaps = mAdapter.getData();
		JSONObject jsonObj;
		Iterator<String> iterator;
		Map<String,Object> map;
		Object key;
		
		for (int i = 0; i < array.length(); i++) {
			try {
				jsonObj = array.getJSONObject(i);
				iterator = jsonObj.keys();
				map = new HashMap<String,Object>();
				
				if (mDataFormatterListener!=null) {
					while (iterator.hasNext()) {
						key = iterator.next();
						map.put(key.toString(), mDataFormatterListener.formatData(key.toString(), jsonObj.get(key.toString())));
						map.put("CommonAdapter_group", group);
					}
					
				}else {
					while (iterator.hasNext()) {
						key = iterator.next();
						map.put(key.toString(), jsonObj.get(key.toString()));
						map.put("CommonAdapter_group", group);
					}
					
				}
				
				// Written again after the loop so an object with no keys is still tagged and a
				// JSON field named CommonAdapter_group cannot replace the group number.
				map.put("CommonAdapter_group", group);
				lstMaps.add(map);
				
			}catch (JSONException e) {
				Tracer.printStackTrace(e);
				
			}
		}
		
	}
	
	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// Drops only the placeholder list; the adapter rows stay, and the next updateSection
		// builds new placeholders.
		mLstCacheMaps.clear();
		
	}
	
	/**
	 * 清除数据
	 */
	@Override
	public void clearData() {
		// Clears the cache too so updateSection cannot treat stale placeholders as attached.
		mAdapter.clearData();
		clearCache();
		
	}

	/**
	 * 获取适配器
	 * 
	 * @return
	 */
	public CommonAdapter getAdapter() {
		return mAdapter;
		
	}
	
	/**
	 * 获取上下文
	 * 
	 * @return
	 */
	public Context getContext() {
		return mAdapter.getContext();
	}
	
	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public List<Map<String,Object>> getData() {
		return mAdapter.getData();
		
	}

	/**
	 * 获取数据计数
	 * 
	 * @return
	 */
	@Override
	public int getDataCount() {
		// Reports the adapter's getCount rather than the size of getData().
		return mAdapter.getCount();
		
	}

	/**
	 * 获取指定分组数据计数
	 * 
	 * @param group		分组
	 * @return
	 */
	public int getGroupDataCount(int group) {
		List<Map<String,Object>> lstMaps = mAdapter.getData();
		Map<String,Object> item;
		int dataCount;
		
		dataCount = 0;
		
		for (int i = 0; i < lstMaps.size(); i++) {
			item = lstMaps.get(i);
		
			// Rows without the key are skipped; the value is unboxed from Integer, so any other
			// type there throws ClassCastException. Rows tagged 1, 2, 1 give a count of 2 for
			// group 1.
			if (item.containsKey("CommonAdapter_group") && (int)item.get("CommonAdapter_group")==group) {
				dataCount++;
				
			}
		}
		
		return dataCount;
	}

	/**
	 * 获取数据项
	 * 
	 * @param location
	 * @return
	 */
	@Override
	public Map<String,Object> getItem(int location) {
		// Unchecked cast of whatever the adapter returns for that position.
		return (Map<String, Object>) mAdapter.getItem(location);
		
	}

	/**
	 * 获取片起始区
	 * 
	 * @return
	 */
	public int getSectionStartIndex() {
		return mSectionStartIndex;
		
	}
	
	/**
	 * 获取View
	 * 
	 * @param position
	 * @param item
	 * @param itemViewType
	 * @param convertView
	 * @return
	 */
	public View getView(int position, Map<String, Object> item, int itemViewType, View convertView) {
		// Returns convertView unchanged; no view is built here.
		return convertView;
	}
	/**
	 * 判断指定项是否存在于列表中
	 * 
	 * @param item
	 * @return
	 */
	public boolean hasItem(Map<String, Object> item) {
		List<Map<String,Object>> lstMaps = mAdapter.getData();
		
		// Uses Map.equals, so a different map holding the same entries also counts as present.
		return lstMaps.contains(item);
	}
	
	/**
	 * 初始化View
	 * 
	 * @param position
	 * @param item
	 * @param itemViewType
	 * @param convertView
	 * @return
	 */
	public View initView(int position, Map<String, Object> item, int itemViewType, View convertView) {
		// Returns convertView unchanged, like getView.
		return convertView;
	}

	/*
	 * (non Javadoc)
	 * @see IWrapper#insertData(org.json.JSONArray)
	 */
	@Override
	public void insertData(JSONArray array) {
		if(array==null) {
			return;
			
		}else {
			List<Map<String, Object>> lstMaps = mAdapter.getData();
	    	JSONObject jsonObj;
			Iterator<String> iterator;
			Map<String,Object> map;
			Object key;
			
			int insertIndex = 0;
			
			for (int i = 0; i < array.length(); i++) {
				try {
					jsonObj = array.getJSONObject(i);
					iterator = jsonObj.keys();
					map = new HashMap<String,Object>();
					
					if (mDataFormatterListener!=null) {
						while (iterator.hasNext()) {
							key = iterator.next();
							map.put(key.toString(), mDataFormatterListener.formatData(key.toString(), jsonObj.get(key.toString())));
						}
						
					}else {
						while (iterator.hasNext()) {
							key = iterator.next();
							map.put(key.toString(), jsonObj.get(key.toString()));
						}
						
					}
					
					// Inserting at the count of rows already inserted rather than 0 keeps the
					// array's own order at the head of the list.
					lstMaps.add(insertIndex++, map);
					
				}catch (JSONException e) {
					// A skipped row does not advance insertIndex, so the next good row takes its
					// slot at the head.
					Tracer.printStackTrace(e);
					
				}
			}
		}
		
	}
	/*
	 * (non Javadoc)
	 * @see IWrapper#insertData(java.util.List)
	 */
	@Override
	public void insertData(List<Map<String, Object>> items) {
		// Places the items before all existing rows, in their own order.
		insertData(0, items);
		
	}

	/**
	 * 插入数据
	 * 
	 * @param index			索引
	 * @param item
	 */
	public void insertData(int index, Map<String, Object> item) {
		List<Map<String, Object>> lstMaps = mAdapter.getData();
		
		if (mDataFormatterListener!=null) {
			Set<Map.Entry<String, Object>> entrySet;
			Iterator<Map.Entry<String, Object>> iterator;
			Map.Entry<String, Object> entry;
			
			entrySet = item.entrySet();
			iterator = entrySet.iterator();
			
			while (iterator.hasNext()) {
				entry = iterator.next();
				// The formatter rewrites the caller's map in place before it is inserted.
				item.put(entry.getKey(), mDataFormatterListener.formatData(entry.getKey(), entry.getValue()));
				
			}
		}
		
		// index must lie between 0 and the current size, else IndexOutOfBoundsException.
		lstMaps.add(index, item);
		
	}

	/**
	 * 插入数据
	 * 
	 * @param index		索引
	 * @param items
	 */
	public void insertData(int index, List<Map<String, Object>> items) {
		List<Map<String, Object>> lstMaps = mAdapter.getData();
		
		if (mDataFormatterListener!=null) {
			Map<String,Object> item;
			Set<Map.Entry<String, Object>> entrySet;
			Iterator<Map.Entry<String, Object>> iterator;
			Map.Entry<String, Object> entry;

			for (int i = 0; i < items.size(); i++) {
				item = items.get(i);
				entrySet = item.entrySet();
				iterator = entrySet.iterator();
				
				while (iterator.hasNext()) {
					entry = iterator.next();
					item.put(entry.getKey(), mDataFormatterListener.formatData(entry.getKey(), entry.getValue()));
					
				}
			}
		}

		// All items go in as one block starting at index, keeping their order.
		lstMaps.addAll(index, items);
		
	}

	/**
	 * 是否允许自动加载图片
	 * 
	 * @return
	 */
	public boolean isAutoloadImageEnabled() {
		return mAdapter.isAutoloadImageEnabled();
		
	}
	
	/**
	 * 是否支持缓存项
	 * 
	 * @return
	 */
	public boolean isCacheItemEnabled() {
		return mAdapter.isCacheItemEnabled();
		
	}
	
	/**
	 * 通知改变列集合
	 */
	public void notifyColumnsSetChanged() {
		mAdapter.notifyColumnsSetChanged();
		
	}

	/**
	 * 通知改变列集合
	 * 
	 * @param autoFill
	 */
	public void notifyColumnsSetChanged(boolean autoFill) {
		mAdapter.notifyColumnsSetChanged(autoFill);
		
	}

	/**
	 * 通知数据改变
	 */
	@Override
	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
		
	}

	/**
	 * 通知数据失效
	 */
	public void notifyDataSetInvalidated() {
		mAdapter.notifyDataSetInvalidated();
		
	}

	/**
	 * 移除项
	 * 
	 * @param item
	 * @return
	 */
	public boolean remove(Map<String, Object> item) {
	
		// Removes the first row equal to item by Map.equals and reports whether one was found.
		return mAdapter.getData().remove(item);
	}
	
	/**
	 * 移除项
	 * 
	 * @param index
	 * @return
	 */
	public Map<String, Object> remove(int index) {
		// Returns the removed map; an index outside the list throws IndexOutOfBoundsException.
		return mAdapter.getData().remove(index);
		
	}
	
	/**
	 * 移除指定组的数据
	 * 
	 * @param group
	 * @return
	 */
	public int removeGroupData(int group) {
		List<Map<String,Object>> lstMaps = mAdapter.getData();
		Iterator<Map<String,Object>> iterator;
		Map<String,Object> item;
		int iRemoveCount;
		
		// Removing through the iterator is what allows deleting rows during the scan without
		// ConcurrentModificationException.
		iterator = lstMaps.iterator();
		iRemoveCount = 0;
		
		while (iterator.hasNext()) {
			item = iterator.next();
			
			if (item.containsKey("CommonAdapter_group") && (int)item.get("CommonAdapter_group")==group) {
				iterator.remove();
				iRemoveCount++;
			}
		}
		
		// Number of rows removed; 0 when no row carries the group.
		return iRemoveCount;
	}

	/**
	 * 设置自动加载图片标识
	 * 
	 * @param enabled
	 */
	public void setAutoloadImageEnabled(boolean enabled) {
		mAdapter.setAutoloadImageEnabled(enabled);
		
	}

	/**
	 * 设置自动加载图片选项
	 * 
	 * @param options
	 */
	public void setAutoloadImageOptions(ImageLoader.Options options) {
		mAdapter.setAutoloadImageOptions(options);
		
	}

	/**
	 * 设置缓存项标识
	 * 
	 * @param enabled
	 */
	public void setCacheItemEnabled(boolean enabled) {
		mAdapter.setCacheItemEnabled(enabled);
		
	}

	/**
	 * 设置更多数据
	 * 
	 * @param hasMore
	 */
	@Override
	public void setMoreData(boolean hasMore) {
		// A wrapper built from a ListAdapter has no target view, and instanceof is false for null,
		// so the call does nothing then.
		if (mTargetView instanceof OptimizedListView) {
			View moreView;
			
			moreView = ((OptimizedListView)mTargetView).getMoreView();
			
			if (moreView!=null) {
				// GONE rather than INVISIBLE so the hidden more view takes no space in the list.
				moreView.setVisibility((hasMore ? View.VISIBLE : View.GONE));
				
			}
		}
		
	}

	/**
	 * 设置数据转换监听器
	 * 
	 * @param listener
	 */
	public void setOnDataFormatterListener(OnDataFormatterListener listener) {
		// Applies only to rows added afterwards; rows already in the list keep their values. Null
		// turns formatting off.
		mDataFormatterListener = listener;
	}
	
	/*
	 * (non Javadoc)
	 * @see IWrapper#updateData(org.json.JSONArray)
	 */
	@Override
	public void updateData(JSONArray array) {
		// A null array returns before the clear and keeps the current rows, whereas an empty array
		// clears them.
		if(array==null) {
			return;
			
		}else {
			List<Map<String, Object>> lstMaps = mAdapter.getData();
	    	JSONObject jsonObj;
			Iterator<String> iterator;
			Map<String,Object> map;
			Object key;

			// Everything is replaced: rows are cleared first, and a row whose element fails to
			// parse is simply missing afterwards.
			lstMaps.clear();
			
			for (int i = 0; i < array.length(); i++) {
				try {
					jsonObj = array.getJSONObject(i);
					iterator = jsonObj.keys();
					map = new HashMap<String,Object>();
					
					if (mDataFormatterListener!=null) {
						while (iterator.hasNext()) {
							key = iterator.next();
							map.put(key.toString(), mDataFormatterListener.formatData(key.toString(), jsonObj.get(key.toString())));
						}
						
					}else {
						while (iterator.hasNext()) {
							key = iterator.next();
							map.put(key.toString(), jsonObj.get(key.toString()));
						}
						
					}
					
					lstMaps.add(map);
					
				}catch (JSONException e) {
					Tracer.printStackTrace(e);
					
				}
			}
		}
		
	}

	/**
	 * 更新指定范围内的数据
	 * 
	 * @param array
	 * @param startIndex	起始索引
	 * @param count			数量
	 */
	public void updateData(JSONArray array, int startIndex, int count) {
		if (array==null) {
			return;
		}
		
		List<Map<String, Object>> lstMaps = mAdapter.getData();
    	JSONObject jsonObj;
		Iterator<String> iterator;
		Map<String,Object> map;
		Object key;

		lstMaps.clear();
		
		for (int i = 0; i < array.length(); i++) {
			// Only array positions startIndex to startIndex+count-1 are kept; with length 10,
			// startIndex 3 and count 4, elements 3 to 6 remain as list rows 0 to 3.
			if (i>=startIndex && i<startIndex+count) {
				try {
					jsonObj = array.getJSONObject(i);
					iterator = jsonObj.keys();
					map = new HashMap<String,Object>();
					
					if (mDataFormatterListener!=null) {
						while (iterator.hasNext()) {
							key = iterator.next();
							map.put(key.toString(), mDataFormatterListener.formatData(key.toString(), jsonObj.get(key.toString())));
						}
						
					}else {
						while (iterator.hasNext()) {
							key = iterator.next();
							map.put(key.toString(), jsonObj.get(key.toString()));
						}
						
					}
					
					lstMaps.add(map);
					
				}catch (JSONException e) {
					Tracer.printStackTrace(e);
					
				}
			}
		}
		
	}

	/**
	 * 更新数据(不做处理)
	 * 
	 * @param jsonObj
	 */
	@Override
	public void updateData(JSONObject jsonObj) {
	}

	/*
	 * (non Javadoc)
	 * @see IWrapper#updateData(java.util.List)
	 */
	@Override
	public void updateData(List<Map<String, Object>> items) {
		List<Map<String, Object>> lstMaps = mAdapter.getData();
		
		// items must not be the adapter's own list, since clearing first would leave nothing to
		// add back.
		lstMaps.clear();
		
		if (mDataFormatterListener!=null) {
			Map<String,Object> item;
			Set<Map.Entry<String, Object>> entrySet;
			Iterator<Map.Entry<String, Object>> iterator;
			Map.Entry<String, Object> entry;

			for (int i = 0; i < items.size(); i++) {
				item = items.get(i);
				entrySet = item.entrySet();
				iterator = entrySet.iterator();
				
				while (iterator.hasNext()) {
					entry = iterator.next();
					item.put(entry.getKey(), mDataFormatterListener.formatData(entry.getKey(), entry.getValue()));
					
				}
			}
		}

		lstMaps.addAll(items);
		
	}

	/**
	 * 更新指定范围内的数据
	 * 
	 * @param items
	 * @param startIndex	起始索引
	 * @param count			数量
	 */
	public void updateData(List<Map<String, Object>> items, int startIndex, int count) {
		List<Map<String, Object>> lstMaps = mAdapter.getData();
		
		lstMaps.clear();
		
		for (int i = 0; i < items.size(); i++) {
			if (i>=startIndex && i<startIndex+count) {
				// This windowed overload does not run the formatter; the kept maps are the
				// caller's own instances.
				lstMaps.add(items.get(i));
			}
		}
		
	}

	/**
	 * 更新数据
	 * 
	 * @param group
	 * @param jsonArray
	 */
	public void updateData(int group, JSONArray jsonArray) {
		if (jsonArray==null) {
			return;
		}
		
		List<Map<String, Object>> lstMaps = mAdapter.getData();
    	JSONObject jsonObj;
		Iterator<String> iterator;
		Map<String,Object> map;
		Object key;

		// Replaces all rows, including those of other groups, with the tagged rows of this array.
		lstMaps.clear();
		
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObj = jsonArray.getJSONObject(i);
				iterator = jsonObj.keys();
				map = new HashMap<String,Object>();
				
				if (mDataFormatterListener!=null) {
					while (iterator.hasNext()) {
						key = iterator.next();
						map.put(key.toString(), mDataFormatterListener.formatData(key.toString(), jsonObj.get(key.toString())));
						map.put("CommonAdapter_group", group);
					}
					
				}else {
					while (iterator.hasNext()) {
						key = iterator.next();
						map.put(key.toString(), jsonObj.get(key.toString()));
						map.put("CommonAdapter_group", group);
					}
					
				}
				
				// Same final tag as in appendData, covering key-less objects and JSON fields with
				// the group's key name.
				map.put("CommonAdapter_group", group);
				lstMaps.add(map);
				
			}catch (JSONException e) {
				Tracer.printStackTrace(e);
				
			}
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param group
	 * @param items
	 */
	public void updateData(int group, List<Map<String, Object>> items) {
		List<Map<String, Object>> lstMaps = mAdapter.getData();
		
		lstMaps.clear();
		
		for (int i = 0; i < items.size(); i++) {
			// The tag is written into the caller's maps, and no formatter runs here.
			items.get(i).put("CommonAdapter_group", group);
		}

		lstMaps.addAll(items);
		
	}

	/**
	 * 更新数据
	 * 
	 * @param group
	 * @param item
	 */
	public void updateData(int group, Map<String, Object> item) {
		List<Map<String, Object>> lstMaps = mAdapter.getData();
		
		lstMaps.clear();
		// Leaves the adapter with this single tagged row.
		item.put("CommonAdapter_group", group);
		
		lstMaps.add(item);
		
	}

	/**
	 * 更新数据集合
	 * 
	 * @param items
	 * @param sectionStartIndex
	 * @param totalCount
	 */
	public void updateSection(List<Map<String, Object>> items, int sectionStartIndex, int totalCount) {
		// No listener, so maps outside the window keep whatever values they held.
		updateSection(items, sectionStartIndex, totalCount, null);
		
	}
	
	/**
	 * 更新数据集合
	 * 
	 * @param items
	 * @param sectionStartIndex
	 * @param totalCount
	 * @param listener
	 */
	public void updateSection(List<Map<String, Object>> items, int sectionStartIndex, final int totalCount, OnResetMapListener listener) {
		// The window is moved back to fit inside totalCount: with totalCount 100, 20 items and
		// start 90, the end would be 110, so start becomes 80; with 120 items the start would be
		// -20 and is clamped to 0.
		int maxSectionEndIndex = sectionStartIndex+items.size();
		
		// 片区超出总数时向前调整起始索引
		if (maxSectionEndIndex > totalCount) {
			sectionStartIndex = totalCount-items.size();
			
			if (sectionStartIndex<0) {
				sectionStartIndex = 0;
				
			}
		}
		
		mSectionStartIndex = sectionStartIndex;
		
		// Placeholders are rebuilt when the total changes or the adapter no longer holds them;
		// otherwise the existing maps are reused and keep the values from earlier sections.
		if (mLstCacheMaps.size()!=totalCount || !isCacheAttached()) {
			Map<String,Object> map;
			
			mLstCacheMaps.clear();

			for (int i = 0; i < totalCount; i++) {
				map = new HashMap<>();
				mLstCacheMaps.add(map);
			}

			// Puts the very same placeholder instances into the adapter list, which
			// isCacheAttached later checks by identity; a set formatter changes nothing because
			// the maps are empty.
			updateData(mLstCacheMaps);
		}
		
		List<Map<String,Object>> lstMaps;
		Map<String,Object> map;
		
		lstMaps = mAdapter.getData();
		
		int i, iSectionStartIndex, iSectionEndIndex;
		int iIndex;
		
		iIndex = 0;
		iSectionStartIndex = sectionStartIndex;
		iSectionEndIndex   = iSectionStartIndex+items.size();
		
		// Runs over all totalCount rows; the check above guarantees the adapter list has exactly
		// that many.
		for (i = 0; i < totalCount; i++) {
			map = lstMaps.get(i);
			
			if (i>=iSectionStartIndex && i<iSectionEndIndex) {
				// putAll merges rather than replaces, so keys from an earlier section that the new
				// item lacks stay unless the listener cleared them. When items outnumber
				// totalCount, the extra items are never read.
				map.putAll(items.get(iIndex));
				iIndex++;
				
			}else {
				if (listener!=null) {
					// Called on every call for every row outside the window, including maps that
					// were never filled.
					listener.onResetMap(map);
				}
			}
		}
	}
	
	/**
	 * Compares by reference, not equals, so a list of equal but different maps counts as detached;
	 * two empty lists count as attached.
	 */
	private boolean isCacheAttached() {
		List<Map<String,Object>> lstMaps = mAdapter.getData();
		
		if (lstMaps.size()!=mLstCacheMaps.size()) {
			return false;
		}
		
		for (int i = 0; i < lstMaps.size(); i++) {
			if (lstMaps.get(i)!=mLstCacheMaps.get(i)) {
				return false;
			}
		}
		
		return true;
	}
	/**
	 * 更新数据项
	 * 
	 * @param position
	 */
	public void updateViewItem(int position) {
		// Wraps the one position in a list so both overloads share updateViewItems.
		List<Integer> positions = new ArrayList<>();
		
		positions.add(Integer.valueOf(position));
		
		mAdapter.updateViewItems(positions);
		
	}

	/**
	 * 更新数据项
	 * 
	 * @param positions
	 */
	public void updateViewItems(List<Integer> positions) {
		mAdapter.updateViewItems(positions);
		
	}
	
	/**
	 * 重置Map监听器
	 * 
	 * 对片区范围以外的数据项回调
	 */
	public interface OnResetMapListener {
		/**
		 * 回调执行
		 * @param item
		 */
		void onResetMap(Map<String,Object> item);
	}
}
