/*
 * RxBus callback for String events that checks each one against "1"; null never matches.
 */
package com.talrevel.stock.activity.quant

import com.fenvalor.xlibkit.rxbus.RxBus

internal object RxStringSubscriber : RxBus.RxBusCallback<String> {
    override fun onEvent(t: String?) {
        if ("1" == t) {

        }

    }
}
