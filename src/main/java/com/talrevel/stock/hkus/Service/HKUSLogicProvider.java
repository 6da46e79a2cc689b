/*
 * ARouter service that reports the skin state read through SharedPreferencesManager; init must
 * store the context before getSkinState is called.
 */
package com.talrevel.stock.hkus.Service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.service.hkus.service.HKUSLogicService;
import com.talrevel.stock.data.manager.SharedPreferencesManager;

@Route(path = "/hkus/HKUSLogicService")
public class HKUSLogicProvider implements HKUSLogicService {

    private Context context;

    @Override
    public int getSkinState() {
        // A stored state of 0 is reported as 0; any other stored value is reported as 2.
        return SharedPreferencesManager.getSkinState(context) == 0 ? 0 : 2;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
