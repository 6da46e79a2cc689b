/*
 * Multi-type adapter for the top of the find page: it maps each entity's itemType to a view type,
 * and MultipleItemRvAdapter uses that number to pick the matching provider among the five
 * registered here.
 */
package com.talrevel.stock.activity.main.fragment.find.top;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FindMultipleWrapperEntity;

import findprovider.LivePlayerController;
import findprovider.HkAdProvider;
import findprovider.HotCourseProvider;
import findprovider.InvestmentProvider;
import findprovider.TextLinkProvider;

public class FindTopViewAdapter extends MultipleItemRvAdapter<FindMultipleWrapperEntity, BaseViewHolder> {

    @Override
    protected int getViewType(FindMultipleWrapperEntity entity) {

        // Known types 0, 1, 2, 3 and 12 map to themselves; any other value, such as 7, falls back
        // to view type 0.
        int itemType = entity.itemType;
        if (itemType == 0) {
            return 0;
        }
        if (itemType == 1) {
            return 1;
        }
        if (itemType == 2) {
            return 2;
        }
        if (itemType == 12) {
            return 12;
        }
        if (itemType == 3) {
            return 3;
        }
        return 0;
    }

    @Override
    public void registerItemProvider() {
        // Each provider declares its own view type, and the delegate uses it to look up the
        // provider for a row.
        mProviderDelegate.registerProvider(new HkAdProvider(activity));
        mProviderDelegate.registerProvider(new InvestmentProvider(activity));
        mProviderDelegate.registerProvider(new TextLinkProvider(activity));
        mProviderDelegate.registerProvider(new HotCourseProvider(activity));
        mProviderDelegate.registerProvider(new LivePlayerController(activity));

    }

    /**
     * Handed to every provider when it is constructed during registration.
     */
    private SystemBasicActivity activity;

    /**
     * Passes a null data list to the base adapter.
     */
    protected FindTopViewAdapter() {
        super(null);
    }
}
