/*
 * No-argument callback that asks the activity to toggle the et13 reason state for the stored
 * TextView and Group.
 */
package com.talrevel.stock.openaccount

import android.widget.TextView
import androidx.constraintlayout.widget.Group

internal class Et13GroupCallback(
    private val activity: OutMainLandTaxInfoActivity,
    private val et13: TextView,
    private val group: Group
) : Function0<Unit> {
    override fun invoke() {
        activity.toggleEt13Reason(et13, group)
    }
}
