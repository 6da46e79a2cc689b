// Stand-in for the HK/US module's service contract (com.common.service.hkus, a module that is not
// in this tree and that no registry serves): the app-side logic the HK/US screens ask for, found
// through ARouter; the app's HKUSLogicProvider implements it.
package com.common.service.hkus.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HKUSLogicService extends IProvider {
    /** The app's skin: 0 for the default skin. */
    int getSkinState();
}
