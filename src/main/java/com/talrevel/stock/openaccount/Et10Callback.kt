/*
 * No-argument callback that opens the activity's et10 picker for the TextView it was built with.
 */
package com.talrevel.stock.openaccount

import android.widget.TextView

internal class Et10Callback(
    private val activity: OutMainLandTaxInfoActivity,
    private val et10: TextView
) : Function0<Unit> {
    override fun invoke() {
        activity.showEt10Picker(et10)
    }
}
