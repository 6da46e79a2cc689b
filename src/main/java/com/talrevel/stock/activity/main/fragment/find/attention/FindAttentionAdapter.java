/*
 * Supplies the attention feed list with a multi-type adapter. Each TopicData is mapped from its
 * dynamic type code to a view type, and the row providers registered with the library's delegate
 * draw those view types. The activity is handed to every provider except the empty one.
 */
package com.talrevel.stock.activity.main.fragment.find.attention;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.TopicData;

import java.util.List;

import feed.BbsDynamicProvider;
import feed.EmptyDynamicProvider;
import feed.MasterTopicBbsDynamicProvider;
import feed.SystemMsgProvider;
import feed.TradeChanceProvider;
import feed.TradeChanceTextProvider;

public class FindAttentionAdapter extends MultipleItemRvAdapter<TopicData, BaseViewHolder> {

    private SystemBasicActivity activity;

    public FindAttentionAdapter(SystemBasicActivity activity, List<TopicData> data) {
        super(data);
        this.activity = activity;
        // finishInitialize sets up the provider delegate and calls registerItemProvider, which
        // reads activity, so the field must be assigned before this call.
        finishInitialize();

    }

    // 按动态类型返回条目类型，未知类型返回 -1
    @Override
    protected int getViewType(TopicData topicData) {

        // Each comparison calls equals on the literal, so a null type falls through to -1. For
        // example "108" maps to 2, and no code maps to 1.
        String dynamicType = topicData.getDynamicType();

        if ("100".equals(dynamicType)) {
            return 0;

        } else if ("101".equals(dynamicType) || "102".equals(dynamicType) || "105".equals(dynamicType) ||
                "106".equals(dynamicType) || "107".equals(dynamicType) || "109".equals(dynamicType) || "108".equals(dynamicType)) {

            return 2;


        } else if ("103".equals(dynamicType) || "104".equals(dynamicType)) {

            return 3;


        } else if ("111".equals(dynamicType) || "113".equals(dynamicType)) {

            return 4;

        } else if ("110".equals(dynamicType)) {

            return 5;

        } else {
            return -1;
        }


    }

    @Override
    public void registerItemProvider() {

        // mProviderDelegate is created by the library inside finishInitialize before this method
        // runs.
        mProviderDelegate.registerProvider(new SystemMsgProvider(activity));
        mProviderDelegate.registerProvider(new BbsDynamicProvider(activity));
        mProviderDelegate.registerProvider(new TradeChanceProvider(activity));
        mProviderDelegate.registerProvider(new TradeChanceTextProvider(activity));
        mProviderDelegate.registerProvider(new MasterTopicBbsDynamicProvider(activity));
        mProviderDelegate.registerProvider(new EmptyDynamicProvider());
    }

}
