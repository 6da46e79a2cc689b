package com.talrevel.stock.data.manager;

import com.talrevel.stock.data.entity.kotlinData.VivoResopnse;

/**
 * Hands the vivo app store's version reply (request 980, through UserLoginEvent) to the update
 * check that asked for it.
 */
final class VivoResultRelay {

    private VivoResultRelay() {
    }

    interface VivoResultListener {
        void onVivoResult(VivoResopnse response);
    }

    static void onVivoResult(VivoResultListener listener, VivoResopnse response) {
        listener.onVivoResult(response);
    }
}
