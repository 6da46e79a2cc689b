/*
 * Shows the message field of a successful closetip response as a toast; the image dialog uses it
 * when closed without a button tap.
 */
package com.talrevel.stock.ui.component

import app.request2.ApiStringCallback
import com.talrevel.stock.data.entity.QuantDkActiveResponse
import com.talrevel.stock.tool.ToastTool

class ClosetipToastCallback : ApiStringCallback<QuantDkActiveResponse>() {

    override fun onSuccess(it: QuantDkActiveResponse) {
        ToastTool.showToast(it.message)

    }
}
