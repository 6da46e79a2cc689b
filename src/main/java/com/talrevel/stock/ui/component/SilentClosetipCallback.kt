/*
 * Receives a successful closetip response and does nothing, so the confirm request of the image
 * dialog shows no feedback.
 */
package com.talrevel.stock.ui.component

import app.request2.ApiStringCallback
import com.talrevel.stock.data.entity.QuantDkActiveResponse

class SilentClosetipCallback : ApiStringCallback<QuantDkActiveResponse>() {
    override fun onSuccess(it: QuantDkActiveResponse) {

    }

}
