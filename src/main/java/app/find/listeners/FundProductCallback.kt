/*
 * Passes a network response back to FundProductAdaper. The callback carries the flag, fund data,
 * adapter and view holder, and on each result it hands them to FundProductAdaper.onZixuanResult
 * along with the response cast to String.
 */
package app.find.listeners

import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.activity.main.fragment.find.genius.FundProductAdaper
import com.talrevel.stock.data.entity.FindTopData
import kotlin.jvm.internal.Ref
import app.network.RxHttp as NGHttpTool
import app.network.ResultUtil

/**
 * firstFlag is a Ref.BooleanRef, a mutable holder, so a change made through it is seen by every
 * holder of the same instance.
 */
class FundProductCallback(val firstFlag: Ref.BooleanRef, val result: FindTopData.FundData, val mAdapter: FundProductAdaper, val viewHolder: BaseViewHolder) : NGHttpTool.ResultCallback<Any?> {

    override fun isFirst(): Boolean {
        return ResultUtil.isCacheFirst(this)
    }

    /**
     * The cast to String throws if the result is null or any other type.
     */
    override fun onResult(result: Any?) {
        FundProductAdaper.onZixuanResult(firstFlag, this.result, mAdapter, viewHolder, result as String)
    }

}
