/*
 * Binds a list of maps to list rows. Each map's TYPE_GROUP integer picks an AdapterItem by index,
 * whose layout is inflated or reused, and each map entry is written into the child view whose tag
 * equals its key. Text views get the value as text. Image views get a resource id, a bitmap or an
 * image source loaded through ImageLoader. Optional filters and an optional Wrapper then adjust
 * the row. When built with a Page, a row whose item has a forward page opens that page on tap,
 * passing the row's map.
 */
package com.gallenia.libs.tangram.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenia.libs.cache.ImageLoader;
import com.gallenia.libs.data.SerializableMap;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageIntent;
import com.gallenia.libs.page.PageUri;
import com.gallenia.libs.tangram.filter.Filter;
import com.gallenia.libs.utils.BitmapUtils;
import com.gallenia.libs.widget.PinnedListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonAdapter extends BaseAdapter implements PinnedListView.PinnedListAdapter {
	
	public static final String EXTRA_ITEM_SERIALIZABLE_MAP = "item_serializable_map";
	
	/**
	 * Describes one view type; its index in mLstItems is the view type number stored under
	 * TYPE_GROUP.
	 */
	public static class AdapterItem{
		public int adapterItemResId = 0;   //对应R.layout.XXX,
		public int forwardPageResId = 0; //对应R.xml.XXX(不是pageConfig)
		public int filterResId = 0;    //过滤器资源id，为0时不过滤
		public String[] filterRules = null;  //需要被执行的过滤规则名称列表
		/**
		 * Filters built on first use and keyed by adapterItemResId, so they are created once per
		 * item rather than once per row.
		 */
		protected Map<Integer, Filter[]> filterCache = new HashMap<Integer, Filter[]>();
		
		private boolean isValidFilter(){
			return filterResId != 0;
		}
		
		private boolean isValidForwardPage(){
			return forwardPageResId != 0;
		}
	}
	
	/**
	 * Map key whose value selects the view type. It must be an Integer, or getItemViewType throws
	 * ClassCastException. Rows without this key use type 0.
	 */
	public final static String TYPE_GROUP = "CommonAdapter_group";
	private Wrapper mWrapper = null;
	private List<Map<String,Object>> mLstData = new ArrayList<Map<String,Object>>();
	private List<AdapterItem> mLstItems = new ArrayList<AdapterItem>();
	private Context mContext = null;
	private boolean mIsCacheItemEnabled = true;
	/**
	 * Set by the owner through setIsScrolling. While it is true, images missing from ImageLoader's
	 * cache show the default resource instead of starting a load.
	 */
	private boolean mIsScrolling = false;
	private boolean mIsAutoloadImageEnabled = false;
	private Map<String, Integer> mMapAutoloadDefaultImageResource = new HashMap<String, Integer>();
	private ImageLoader.Options mAutoloadImageOptions = null;
	private Page mPage = null;
	

	public CommonAdapter(Context cx,List<Integer> resIds){
		this.mContext = cx;
		updateViewItems(resIds);
	}
	
	public CommonAdapter(Context cx,List<Map<String,Object>> lstData,List<Integer> listItemIds){
		this.mContext = cx;
		// The caller's list is kept rather than copied, so later changes to it, including
		// clearData, are shared. The adapter does not call notifyDataSetChanged itself.
		this.mLstData = lstData;

		updateViewItems(listItemIds);
	}
	
	public CommonAdapter(Page page, List<Map<String,Object>> lstData,List<AdapterItem> listItemIds){
		mPage = page;
		this.mContext = page.getContext();
		this.mLstData = lstData;

		// The item descriptors are copied into the adapter's own list, while the data list is
		// shared.
		mLstItems.clear();
		mLstItems.addAll(listItemIds);
	}
	
	public void addAutoloadDefaultImageResource(String name, int resId){
		mMapAutoloadDefaultImageResource.put(name, resId);
	}
	
	public void clearData(){
		mLstData.clear();
	}
	
	public View createView(Context cx, int position,int layoutId){
		return View.inflate(cx, layoutId, null);
	}
	
	public Context getContext(){
		return this.mContext;
	}
	
	@Override
	public int getCount() {
		return mLstData.size();
	}

	public List<Map<String, Object>> getData(){
		return mLstData;
	}
	
	@Override
	public Object getItem(int position) {
		// Only the empty list is guarded; an out-of-range position on a non-empty list still
		// throws IndexOutOfBoundsException.
		if(mLstData.size() == 0){
			return null;
		}
		return mLstData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);//数据源最好以Map<String,?>存储每一项数据
		if(item != null){
			Map<String,Object> map = (Map<String,Object>)item;
			if(map.containsKey(TYPE_GROUP)){
				return (Integer)map.get(TYPE_GROUP);
			}
		}
		return 0;
	}

	public Page getPage(){
		return mPage;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		final Object item = getItem(position);
		View view = null;
		int size = mLstItems.size();

		for(int count=0; count<size; count++){
			// The view type is matched against AdapterItem indexes. A type not below
			// mLstItems.size() matches nothing, and getView returns null.
			if(type == count){
				final AdapterItem adapterItem = mLstItems.get(count);
				int layout = adapterItem.adapterItemResId;
				// With caching on, a recycled convertView goes through reInitView, which by
				// default returns it unchanged. With caching off, every row is inflated anew.
				if(isCacheItemEnabled()){
					if(convertView == null){
						view = createView(mContext, position,layout);
					}else{
						view =reInitView(mContext, position, layout,convertView);
					}
				}else{
					view = createView(mContext, position,layout);
				}
				
				if(item != null){//组适配数据
					final Map<String,Object> map = (Map<String,Object>)item;
					if(mWrapper != null){
						view = mWrapper.initView(position, map, layout, view);//由包装器初始化布局View
					}
					
					if(adapterItem.isValidForwardPage()){
						// A new listener is set each time, so a recycled row forwards its current
						// map. With no Page (the first two constructors), the tap does nothing.
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(mPage != null){
									PageIntent pageIntent = new PageIntent(mPage, PageUri.parseFromXml(mContext, adapterItem.forwardPageResId));
									Bundle extras = new Bundle();
									SerializableMap mapArguments = new SerializableMap();
									mapArguments.setMap(map);
									extras.putSerializable(EXTRA_ITEM_SERIALIZABLE_MAP, mapArguments);
									pageIntent.setArguments(extras);
									mPage.startPage(pageIntent);
								}
							}
						});
						
					}
					
					Set<Map.Entry<String, Object>> entrySet = map.entrySet();
					// Every entry is tried, including helper keys such as "title_color". Keys with
					// no tagged view, or whose view is neither a TextView nor an ImageView, are
					// skipped.
					for (Map.Entry<String, Object> entry : entrySet) {//按key查找tag相同的子视图并填充数据
						String childId = entry.getKey();
						Object childVal = entry.getValue();
						View childView = view.findViewWithTag(childId);
						if( childView instanceof TextView){
							TextView textView = (TextView) childView;
							textView.setText(String.valueOf(childVal));//设置数据
							//每组中的子视图都可以通过key_color来设置子视图颜色
							String childColorKey = childId+"_color";
							if(map.containsKey(childColorKey)){
								// The color value must parse as a decimal int, e.g. "-16777216"
								// for opaque black (0xFF000000). A "#..." string throws
								// NumberFormatException.
								textView.setTextColor(Integer.parseInt(String.valueOf(map.get(childColorKey))));
							}
							
						}else if(childView instanceof ImageView){
							ImageView imageView = (ImageView) childView;
							if(childVal instanceof Integer){//整数值作为图片资源id
								int imageResId = (Integer)childVal;
								try{
									imageView.setImageResource(imageResId);
								}catch(OutOfMemoryError e){
									Tracer.printStackTrace(e);
									imageView.setImageBitmap(BitmapUtils.readBitmapFromResource(mContext, imageResId));
								}
							}else if(childVal instanceof Bitmap){
								imageView.setImageBitmap((Bitmap)childVal);
							}else if(childVal instanceof String){
								String imageSrc = (String)childVal;
								Bitmap bm = ImageLoader.getInstance(mContext).loadBitmap(imageSrc);
								if(bm != null){
									imageView.setImageBitmap(bm);
								}else{
									if(isAutoloadImageEnabled()){
										// Without an entry in mMapAutoloadDefaultImageResource,
										// the default image id is 0.
										int defaultImageResId = 0;
										if(mMapAutoloadDefaultImageResource.containsKey(childId)){
											defaultImageResId = mMapAutoloadDefaultImageResource.get(childId);
										}
										
										if(mIsScrolling){
											imageView.setImageResource(defaultImageResId);
										}else{
											ImageLoader.getInstance(mContext).loadToImageView(imageView, imageSrc,defaultImageResId,mAutoloadImageOptions);
										}
									}else{
										// Clearing the drawable stops a recycled row from showing
										// the previous item's image.
										imageView.setImageDrawable(null);
									}
								}
							}
						}
					}
					
					if(adapterItem.isValidFilter()){
						//按AdapterItem绑定的过滤规则执行过滤，过滤器按布局id缓存
						Filter[] filters = adapterItem.filterCache.get(adapterItem.adapterItemResId);
						if(filters == null){
							if(adapterItem.filterRules != null && adapterItem.filterRules.length>0){
								filters = new Filter[adapterItem.filterRules.length];
								// The array is cached before it is filled, and each rule name is
								// created from the same filter resource.
								adapterItem.filterCache.put(adapterItem.adapterItemResId, filters);
								Filter.Builder builder = new Filter.Builder(mContext);
								for (int index=0; index<adapterItem.filterRules.length; index++){
									filters[index] = builder.loadFilter(adapterItem.filterResId)
									.create(adapterItem.filterRules[index]);
								}
							}
						}
						if(filters != null){
							for (int index=0; index<filters.length; index++ ) {
								filters[index].doFilter(map, view);
							}
						}
					}
					
					// The view the wrapper returns becomes the row. It runs last, after binding
					// and filters, and only for non-null items.
					if(mWrapper != null){
						//由包装器返回最终的视图
						view = mWrapper.getView(position, map, layout,view);
					}
				}
				break;
			}
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return mLstItems.size();
	}
	
	public boolean isAutoloadImageEnabled(){
		return mIsAutoloadImageEnabled;
	}
	
	public boolean isCacheItemEnabled(){
		return this.mIsCacheItemEnabled;
	}
	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Type 0, the type of rows without TYPE_GROUP, is the only pinned type.
		if(viewType == 0){
			return true;
		}else{
			return false;
		}
	}

	public void notifyColumnsSetChanged(){
		
	}
	
	public void notifyColumnsSetChanged(boolean isFillInHorizontal){
		
	}
	
	/**
	 * 复用缓存视图时调用，默认直接返回传入的视图
	 * @param cx
	 * @param position
	 * @param layoutId
	 * @param view
	 * @return
	 */
	public View reInitView(Context cx, int position,int layoutId, View view){
		return view;
	}
	public void registWrapper(Wrapper wrapper){
		mWrapper = wrapper;
	}
	
	public void setAutoloadImageEnabled(boolean enable){
		this.mIsAutoloadImageEnabled = enable;
	}
	public void setAutoloadImageOptions(ImageLoader.Options options){
		this.mAutoloadImageOptions = options;
	}
	
	public void setCacheItemEnabled(boolean enable){
		this.mIsCacheItemEnabled = enable;
	}
	
	public void setIsScrolling(boolean isScrolling){
		mIsScrolling = isScrolling;
	}
	
	public void updateViewItems(List<Integer> resIds){
		mLstItems.clear();
		for(int count=0; count<resIds.size(); count++){
			AdapterItem adapterItem = new AdapterItem();
			adapterItem.adapterItemResId = resIds.get(count);
			mLstItems.add(adapterItem);
		}
	}
}
