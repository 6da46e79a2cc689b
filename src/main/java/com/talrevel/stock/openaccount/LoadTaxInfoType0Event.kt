/*
 * Returns a lambda that calls loadTaxInfo(0) on the given activity.
 */
package com.talrevel.stock.openaccount

internal fun loadTaxInfoType0Event(activity: OutMainLandTaxInfoActivity): () -> Unit = {
    activity.loadTaxInfo(0)
}
