/*
 * Multi-type RecyclerView adapter for user trend entries. getViewType maps each entry's
 * dynamic-type string to a small integer view type. The library then pairs that type with one of
 * the five item providers registered in registerItemProvider, and that provider builds and binds
 * the row.
 */
package com.talrevel.stock.find.fragment;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talrevel.stock.activity.main.fragment.find.genius.provider.BaseLiveViewHolder;
import com.talrevel.stock.data.entity.UserTrendData;

import java.util.List;

import app.profile.trend.AddItemProvider;
import app.profile.trend.EmptyItemProvider;
import app.profile.trend.KeyItemProvider;
import app.profile.trend.TalkItemProvider;
import app.profile.trend.TradeItemProvider;

public class UserTrendNewAdapter extends MultipleItemRvAdapter<UserTrendData, BaseLiveViewHolder> {

    @Override
    protected void convert(BaseLiveViewHolder helper, UserTrendData item) {
        // Only forwards to the base class, which passes the item to the provider for its view
        // type.
        super.convert(helper, item);
    }

    public UserTrendNewAdapter(List<UserTrendData> data) {
        super(data);
        // Must run after super(data). It is the step that makes the library call
        // registerItemProvider, and rows cannot be bound before it.
        finishInitialize();
    }

    @Override
    protected int getViewType(UserTrendData data) {
        // The codes are compared as strings. A null or unknown type falls through every equals
        // check and gets view type 0, so "999" and null both map to 0.
        String dynamicType = data.getDynamicType();
        if("114".equals(dynamicType)) return 1;
        if("100".equals(dynamicType)) return 2;
        // Three codes share view type 3, for example "113" maps to 3 the same as "104".
        if("104".equals(dynamicType)) return 3;
        if("113".equals(dynamicType)) return 3;
        if("112".equals(dynamicType)) return 3;

        // Four codes map to view type 7: "109", "110", "103" and "111".
        if("109".equals(dynamicType)) return 7;

        if("110".equals(dynamicType)) return 7;
        if("103".equals(dynamicType)) return 7;
        if("111".equals(dynamicType)) return 7;
        return 0;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new AddItemProvider());
        mProviderDelegate.registerProvider(new TalkItemProvider());
        mProviderDelegate.registerProvider(new KeyItemProvider());
        mProviderDelegate.registerProvider(new TradeItemProvider());
        mProviderDelegate.registerProvider(new EmptyItemProvider());
    }
}
