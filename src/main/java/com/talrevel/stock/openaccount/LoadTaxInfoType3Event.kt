/*
 * Returns a lambda that calls loadTaxInfo(3) on the given activity.
 */
package com.talrevel.stock.openaccount

internal fun loadTaxInfoType3Event(activity: OutMainLandTaxInfoActivity): () -> Unit = {
    activity.loadTaxInfo(3)
}
