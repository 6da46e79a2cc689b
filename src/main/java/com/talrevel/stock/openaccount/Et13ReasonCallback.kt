/*
 * Toggles the et13 reason, reading et13 and canGetTaxIdReasonGroup from the activity's binding
 * each time it is invoked.
 */
package com.talrevel.stock.openaccount

internal class Et13ReasonCallback(
    private val activity: OutMainLandTaxInfoActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.toggleEt13Reason(
            activity.binding.et13,
            activity.binding.canGetTaxIdReasonGroup
        )
    }
}
