/*
 * Callback that opens the activity's type dialog with viewId 2.
 */
package com.talrevel.stock.openaccount

internal class SelectSecondTypeAction(
    private val activity: OutMainLandTaxInfoActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.showTypeDialog(viewId = 2)
    }
}
