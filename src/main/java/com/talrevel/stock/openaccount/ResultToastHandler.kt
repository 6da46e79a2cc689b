/*
 * Result handler that toasts the data string when the result code is 200, and the info string for
 * any other code.
 */
package com.talrevel.stock.openaccount

import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.data.model.ResultBean

internal object ResultToastHandler : (ResultBean<String>) -> Unit {
    override fun invoke(p1: ResultBean<String>) {
        if (p1.code==200) {
            ToastTool.showToast(p1.data)
        } else {
            ToastTool.showToast(p1.info)
        }
    }
}
