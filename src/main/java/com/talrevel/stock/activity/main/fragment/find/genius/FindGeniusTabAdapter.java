/*
 * Renders FindDataNewResponse.FindDataType entries through one item provider per view type, and
 * picks the provider from each item's type code. The feed fragments pass in their videoItems list,
 * which is kept here together with the host activity.
 */
package com.talrevel.stock.activity.main.fragment.find.genius;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.main.fragment.find.genius.provider.BaseLiveViewHolder;
import com.talrevel.stock.activity.main.fragment.find.genius.provider.FindHotStockItemProvider;
import com.talrevel.stock.activity.main.fragment.find.genius.provider.FindMatchItemProvider;
import com.talrevel.stock.data.entity.FindDataNewResponse;
import com.talrevel.stock.data.entity.FindVideoItem;

import app.fund.provider.AdTopicProvider;
import app.fund.provider.HotBlockProvider;
import app.fund.provider.HotLiveProvider;

import java.util.List;

public class FindGeniusTabAdapter extends MultipleItemRvAdapter<FindDataNewResponse.FindDataType, BaseLiveViewHolder> {

    private SystemBasicActivity activity;

    private List<FindVideoItem> videoItems;

    /**
     * Registers five providers; getViewType has to return a type that one of them handles.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new HotLiveProvider());
        mProviderDelegate.registerProvider(new FindMatchItemProvider());
        mProviderDelegate.registerProvider(new HotBlockProvider());
        mProviderDelegate.registerProvider(new FindHotStockItemProvider());
        mProviderDelegate.registerProvider(new AdTopicProvider());
    }

    /**
     * Starts with no data; finishInitialize comes last and sets up the provider delegate that
     * registerItemProvider fills.
     */
    public FindGeniusTabAdapter(SystemBasicActivity activity, List<FindVideoItem> videoItems) {
        super(null);
        this.activity = activity;
        this.videoItems = videoItems;
        finishInitialize();
    }

    @Override
    protected void convert(BaseLiveViewHolder helper, FindDataNewResponse.FindDataType item) {
        super.convert(helper, item);
    }

    /**
     * Type codes 1, 3, 5, 8 and 12 map to themselves; any other code, such as 7, falls back to 1
     * and is drawn by the provider for type 1.
     */
    @Override
    protected int getViewType(FindDataNewResponse.FindDataType item) {
        if (item.getType() == 1) {
            return 1;
        } else if (item.getType() == 3) {
            return 3;
        } else if (item.getType() == 5) {
            return 5;
        } else if (item.getType() == 8) {
            return 8;
        } else if (item.getType() == 12) {
            return 12;
        }

        return 1;
    }
}
