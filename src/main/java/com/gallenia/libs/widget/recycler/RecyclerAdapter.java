/*
 * Binds a list of string-keyed maps to RecyclerView rows, where each map's TYPE_GROUP entry picks
 * a view type and that type indexes the AdapterItem list for the row layout. onCreateViewHolder
 * inflates the layout for a type, and onBindViewHolder routes into getView, which writes each map
 * entry into the child view whose tag equals the entry's key. getView also sets an optional click
 * that opens a page carrying the item map, runs configured filters, and lets a registered
 * RecyclerWrapper adjust the view before and after binding. Image entries may be resource ids,
 * bitmaps or URL strings, and URLs are loaded or replaced by a default depending on the autoload
 * and scrolling flags.
 */
package com.gallenia.libs.widget.recycler;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.WeakHashMap;

public class RecyclerAdapter extends RecyclerView.Adapter implements PinnedListView.PinnedListAdapter {
    private Page mPage;
    private List<Map<String, Object>> mLstData;
    private List<AdapterItem> mLstItems;
    private Context mContext;
    private boolean mIsCacheItemEnabled;
    private boolean mIsScrolling;
    private boolean mIsAutoloadImageEnabled;
    private Map<String, Integer> mMapAutoloadDefaultImageResource;
    private ImageLoader.Options mAutoloadImageOptions;
    private RecyclerWrapper mWrapper = null;
    /**
     * Holds each TextView's original colors, saved before its first override, so rows later bound
     * without a "_color" entry get them back; weak keys let views dropped by the RecyclerView be
     * collected.
     */
    private final Map<TextView, ColorStateList> mMapDefaultTextColors = new WeakHashMap<TextView, ColorStateList>();
    /**
     * Set only while onCreateViewHolder inflates, so the RecyclerView's layout params apply
     * without attaching; null at all other times.
     */
    private ViewGroup mCreateParent = null;
    /**
     * Bundle key under which the clicked row's map is handed to the forwarded page.
     */
    public static final String EXTRA_ITEM_SERIALIZABLE_MAP = "item_serializable_map";

    /**
     * Starts with an empty data list and builds one AdapterItem per layout id; the id's list index
     * becomes its view type.
     */
    public RecyclerAdapter(Context ctx, List<Integer> layoutIds) {
        this.mLstData = new ArrayList<Map<String, Object>>();
        this.mLstItems = new ArrayList<RecyclerAdapter.AdapterItem>();
        this.mContext = null;
        this.mIsCacheItemEnabled = true;
        this.mIsScrolling = false;
        this.mIsAutoloadImageEnabled = false;
        this.mMapAutoloadDefaultImageResource = new HashMap<String, Integer>();
        this.mAutoloadImageOptions = null;
        mPage = null;
        mContext = ctx;

        updateViewItems(layoutIds);
    }




    public RecyclerAdapter(Context ctx, List<Map<String, Object>> lstData, List<Integer> layoutIds) {

        this.mLstData = new ArrayList<Map<String, Object>>();
        this.mLstItems = new ArrayList<RecyclerAdapter.AdapterItem>();
        this.mContext = null;
        this.mIsCacheItemEnabled = true;
        this.mIsScrolling = false;
        this.mIsAutoloadImageEnabled = false;
        this.mMapAutoloadDefaultImageResource = new HashMap<String, Integer>();
        this.mAutoloadImageOptions = null;
        mPage = null;
        mContext = ctx;
        // Keeps the caller's list itself, so the caller's later changes and clearData act on the
        // same list.
        mLstData = lstData;

        updateViewItems(layoutIds);
    }

    /**
     * The context comes from the page, so page must not be null; the item list is copied but the
     * AdapterItem objects are shared.
     */
    public RecyclerAdapter(Page page, List<Map<String, Object>> lstData, List<AdapterItem> adapterItems) {
        this.mLstData = new ArrayList<Map<String, Object>>();
        this.mLstItems = new ArrayList<RecyclerAdapter.AdapterItem>();
        this.mContext = null;
        this.mIsCacheItemEnabled = true;
        this.mIsScrolling = false;
        this.mIsAutoloadImageEnabled = false;
        this.mMapAutoloadDefaultImageResource = new HashMap<String, Integer>();
        this.mAutoloadImageOptions = null;
        mPage = page;
        mContext = page.getContext();
        mLstData = lstData;
        mLstItems.clear();
        mLstItems.addAll(adapterItems);

    }

    /**
     * Despite the parameter name, the value is used as the fallback drawable for URL images under
     * this key while loading is skipped or pending.
     */
    public void addAutoloadDefaultImageResource(String key, int layoutId) {
        mMapAutoloadDefaultImageResource.put(key, layoutId);
    }


    /**
     * Empties the list in place and sends no change notification.
     */
    public void clearData() {
        mLstData.clear();
    }

    public View createView(Context context, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, mCreateParent, false);
        return itemView;
    }

    public Context getContext() {
        return mContext;
    }

    public int getCount() {
        return mLstData.size();
    }

    public List<Map<String, Object>> getData() {
        return mLstData;
    }

    /**
     * Returns null only when there is no data; an out-of-range position on a non-empty list throws
     * from List.get.
     */
    public Object getItem(int position) {
        if (mLstData.size() == 0) {
            return null;
        } else {
            return mLstData.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return mLstData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    /**
     * The TYPE_GROUP value must be an Integer between 0 and the number of AdapterItems minus one,
     * since onCreateViewHolder indexes the list with it; for example TYPE_GROUP = 1 selects the
     * second layout, and maps without the key use type 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        Map<String, Object> mapItem = (Map<String, Object>) getItem(position);
        if (mapItem != null) {
            if (mapItem.containsKey(TYPE_GROUP)) {
                type = (int) mapItem.get(TYPE_GROUP);
            }
        }
        return type;
    }

    public Page getPage() {
        return mPage;
    }

    /**
     * Steps run in a fixed order: wrapper initView, click listener, tag binding, filters, then
     * wrapper getView, so filters and the final wrapper see the bound values. The loop stops at
     * index == type, which amounts to a direct lookup.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Object obj = getItem(position);



        int count = mLstItems.size();
        for (int index = 0; index < count; index++) {
            if (type == index) {
                AdapterItem adapterItem = mLstItems.get(index);
                int layoutId = adapterItem.adapterItemResId;
                if (convertView == null) {
                    convertView = createView(mContext, layoutId);
                } else {
                    convertView = reInitView(mContext, layoutId, convertView);
                }
                if (obj != null) {
                    Map<String, Object> mapItem = (Map<String, Object>) obj;
                    if (mWrapper != null) {
                        // initView may replace the view, and all later binding targets the view it
                        // returns.
                        convertView = mWrapper.initView(position, mapItem, layoutId, convertView);
                    }

                    if (adapterItem.isValidForwardPage()) {
                        // A new listener is set on every bind, replacing the old one, so a
                        // recycled row always opens the page with its current map.
                        convertView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mPage != null) {
                                    PageIntent pageIntent = new PageIntent(mPage, PageUri.parseFromXml(mContext, adapterItem.forwardPageResId));

                                    Bundle options = new Bundle();
                                    SerializableMap itemMap = new SerializableMap();
                                    itemMap.setMap(mapItem);
                                    options.putSerializable(EXTRA_ITEM_SERIALIZABLE_MAP, itemMap);
                                    pageIntent.setArguments(options);
                                    mPage.startPage(pageIntent);
                                }
                            }
                        });
                    }
                    // bind each entry to the child view tagged with its key
                    Set<Map.Entry<String, Object>> set = mapItem.entrySet();
                    for (Map.Entry<String, Object> entry : set) {
                        String tag = entry.getKey();
                        Object data = entry.getValue();
                        // findViewWithTag matches by equals on the tag; keys with no tagged view,
                        // or whose view is neither a TextView nor an ImageView, are ignored, which
                        // is how "_color" entries usually pass through.
                        View targetView = convertView.findViewWithTag(tag);
                        if (targetView instanceof TextView) {
                            TextView textView = (TextView) targetView;
                            // String.valueOf turns a null value into the text "null".
                            textView.setText(String.valueOf(data));
                            String tagTextColor = tag + "_color";
                            if (mapItem.containsKey(tagTextColor)) {
                                // Only the first save is kept, so the restored color is the
                                // layout's own and not an earlier override.
                                if (!mMapDefaultTextColors.containsKey(textView)) {
                                    mMapDefaultTextColors.put(textView, textView.getTextColors());
                                }
                                // The "_color" value must parse as a decimal int ARGB color, e.g.
                                // "title_color" = -65536 gives opaque red; any other text throws
                                // NumberFormatException.
                                textView.setTextColor(Integer.parseInt(String.valueOf(mapItem.get(tagTextColor))));
                            } else if (mMapDefaultTextColors.containsKey(textView)) {
                                textView.setTextColor(mMapDefaultTextColors.get(textView));
                            }
                        } else if (targetView instanceof ImageView) {
                            ImageView imageView = (ImageView) targetView;
                            // An Integer is taken as a drawable resource id.
                            if (data instanceof Integer) {
                                int resId = (Integer) data;
                                try {
                                    imageView.setImageResource(resId);
                                } catch (OutOfMemoryError e) {
                                    Tracer.printStackTrace(e);
                                    Bitmap bitmap = BitmapUtils.readBitmapFromResource(mContext, resId);
                                    imageView.setImageBitmap(bitmap);
                                }
                            } else if (data instanceof Bitmap) {
                                Bitmap bitmap = (Bitmap) data;
                                imageView.setImageBitmap(bitmap);
                            } else if (data instanceof String) {
                                String url = (String) data;
                                // A URL first asks ImageLoader for a bitmap it can return at once;
                                // only on null does the autoload logic apply.
                                Bitmap bitmap = ImageLoader.getInstance(mContext).loadBitmap(url);
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                } else {
                                    if (isAutoloadImageEnabled()) {
                                        int defaultResId = 0;
                                        if (mMapAutoloadDefaultImageResource.containsKey(tag)) {
                                            defaultResId = mMapAutoloadDefaultImageResource.get(tag);
                                        }
                                        // While scrolling no load starts and only the default
                                        // resource (0 when none is registered for the tag) is
                                        // shown; the real image appears on a later bind after
                                        // setIsScrolling(false).
                                        if (!mIsScrolling) {
                                            ImageLoader.getInstance(mContext).loadToImageView(imageView, url, defaultResId, mAutoloadImageOptions);
                                        } else {
                                            imageView.setImageResource(defaultResId);
                                        }
                                    } else {
                                        // With autoload off the image is cleared so a recycled row
                                        // does not keep the previous row's picture.
                                        imageView.setImageDrawable(null);
                                    }
                                }
                            }
                        }
                    }

                    if (adapterItem.isValidFilter()) {
                        // Filters are built once per AdapterItem, keyed by its layout id, and
                        // reused on later binds; one Filter is created from the filterResId
                        // definition for each rule string and they run in rule order.
                        Filter[] filters = adapterItem.filterCache.get(adapterItem.adapterItemResId);
                        if (filters == null) {
                            String[] filterRules = adapterItem.filterRules;
                            if (filterRules != null && filterRules.length > 0) {
                                int length = filterRules.length;
                                filters = new Filter[length];
                                adapterItem.filterCache.put(adapterItem.adapterItemResId, filters);
                                Filter.Builder builder = new Filter.Builder(mContext);
                                for (int i = 0; i < filterRules.length; i++) {
                                    filters[i] = builder.loadFilter(adapterItem.filterResId).create(adapterItem.filterRules[i]);
                                }
                            }
                        }
                        if (filters != null) {
                            for (int i = 0; i < filters.length; i++) {
                                filters[i].doFilter(mapItem, convertView);
                            }
                        }
                    }
                    if (mWrapper != null) {
                        // The wrapper's getView has the last word, and its result is what getView
                        // returns.
                        convertView = mWrapper.getView(position, mapItem, layoutId, convertView);
                    }
                }
                return convertView;
            }
        }



        // Reached only when the item's type has no AdapterItem.
        return null;
    }

    public int getViewTypeCount() {
        return mLstItems.size();
    }

    public boolean isAutoloadImageEnabled() {
        return mIsAutoloadImageEnabled;
    }

    public boolean isCacheItemEnabled() {
        return mIsCacheItemEnabled;
    }


    /**
     * Only view type 0 is reported as pinned to PinnedListView.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        boolean isPinned = false;
        if (viewType == 0) {
            isPinned = true;
        }
        return isPinned;
    }


    public void notifyColumnsSetChanged() {

    }

    public void notifyColumnsSetChanged(boolean flag) {

    }

    public void notifyDataSetChanged(boolean flag) {

    }



    /**
     * Binding works on the holder's existing itemView in place; the view getView returns is not
     * attached to the holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = getItem(position);
        int viewType = viewHolder.getItemViewType();
        AdapterItem adapterItem = mLstItems.get(viewType);
        int layoutId = adapterItem.adapterItemResId;
        View convertView = viewHolder.itemView;
        convertView = getView(position, convertView, null);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem adapterItem = mLstItems.get(viewType);
        int layoutId = adapterItem.adapterItemResId;
        // The parent is cleared right after inflation so later createView calls from getView
        // inflate without it.
        mCreateParent = parent;
        View convertView = createView(mContext, layoutId);
        mCreateParent = null;
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(convertView) {
        };
        // With item caching off, holders are marked non-recyclable and each row keeps its own
        // view.
        viewHolder.setIsRecyclable(isCacheItemEnabled());
        return viewHolder;
    }

    /**
     * Hook for subclasses; the base version reuses the recycled view unchanged.
     */
    public View reInitView(Context context, int layoutId, View convertView) {
        return convertView;
    }

    public void registWrapper(RecyclerWrapper wrapper) {
        this.mWrapper = wrapper;
    }

    public void setAutoloadImageEnabled(boolean enabled) {
        this.mIsAutoloadImageEnabled = enabled;
    }

    public void setAutoloadImageOptions(ImageLoader.Options options) {
        this.mAutoloadImageOptions = options;
    }

    public void setCacheItemEnabled(boolean enabled) {
        this.mIsCacheItemEnabled = enabled;
    }



    /**
     * While true, URL images that are not immediately available are not fetched.
     */
    public void setIsScrolling(boolean scrolling) {
        this.mIsScrolling = scrolling;
    }

    /**
     * Replaces every view type, including any forward-page and filter settings; for example
     * layouts [A, B] make A type 0 and B type 1.
     */
    public void updateViewItems(List<Integer> layoutIds) {
        mLstItems.clear();
        AdapterItem adapterItem = null;
        for (int i = 0; i < layoutIds.size(); i++) {
            adapterItem = new AdapterItem();
            adapterItem.adapterItemResId = layoutIds.get(i);
            mLstItems.add(adapterItem);
        }
    }
    /**
     * Describes one view type: its layout, an optional page to open on click, and optional filter
     * definition and rules.
     */
    public static class AdapterItem {

        public int adapterItemResId;
        public int forwardPageResId;
        public int filterResId;
        public String[] filterRules;
        /**
         * Built filters per layout id, filled lazily by getView.
         */
        protected Map<Integer, Filter[]> filterCache;

        /**
         * Filtering is on when filterResId is non-zero; with no rules, no filters are built.
         */
        private boolean isValidFilter() {

            boolean ret = false;
            if (filterResId != 0) {
                ret = true;
            }
            return ret;
        }

        /**
         * A click opens a page when forwardPageResId is non-zero; that id is parsed as page XML.
         */
        private boolean isValidForwardPage() {

            boolean ret = false;
            if (forwardPageResId != 0) {
                ret = true;
            }
            return ret;
        }

        public AdapterItem() {

            adapterItemResId = 0;
            forwardPageResId = 0;
            filterResId = 0;
            filterRules = null;
            filterCache = new HashMap<Integer, Filter[]>();
        }
    }
    /**
     * Map key whose Integer value selects a row's view type.
     */
    public static final String TYPE_GROUP = "CommonAdapter_group";



}
