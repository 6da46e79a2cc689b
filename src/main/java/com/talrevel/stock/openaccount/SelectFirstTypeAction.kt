/*
 * When invoked, opens the activity's type dialog with viewId 1.
 */
package com.talrevel.stock.openaccount

internal class SelectFirstTypeAction(
    private val activity: OutMainLandTaxInfoActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.showTypeDialog(viewId = 1)
    }
}
