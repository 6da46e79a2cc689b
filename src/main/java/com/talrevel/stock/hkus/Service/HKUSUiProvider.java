package com.talrevel.stock.hkus.Service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.service.hkus.service.HKUSUiService;
import com.talrevel.stock.USHotETFDetailActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;

/**
 * init must run before any open method, because startAppActivity starts activities from the stored
 * context.
 */
@Route(path = "/hkus/HKUSUiService")
public class HKUSUiProvider implements HKUSUiService {
    private Context context;

    @Override
    public void openEtfDetail(int type) {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(type);
        startAppActivity(USHotETFDetailActivity.class, request);
    }

    @Override
    public void openWebUrl(String data) {
        AppNavigator.openWebUrl(data);
    }

    @Override
    public void openStockSelection(String mixcode, String jumptype, String string1, String string2, String string3, String string4) {
        // Arguments are reordered: string2 goes before mixcode, and the stock type code is derived
        // from jumptype.
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(jumptype), string2, mixcode, string1, jumptype, string3, string4);
    }

    public void startAppActivity(Class<?> cls, ActivityRequestContext activityRequestContext) {
        Intent intent = new Intent();
        // A null request starts the activity with no extras; otherwise it travels under the key
        // "initRequest".
        if (null != activityRequestContext) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("initRequest", activityRequestContext);
            intent.putExtras(bundle);
        }
        // The stored context may not be an Activity, and starting an activity from such a context
        // requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
