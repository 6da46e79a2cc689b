/*
 * Appends a collection to a BaseQuickAdapter's data through its own addData.
 */
package app.ext

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

inline fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.addAllData(newData: Collection<T>) {
    addData(newData)
}
