package com.talrevel.stock.fragment

import android.os.Bundle
import com.talrevel.stock.activity.main.fragment.StrategyRankFragment

/**
 * A page of the genius ranking (GeniusRankListActivity): the strategy ranking list of one type
 * (1 month, 2 week, 3 popularity), driven by the host's tab bar.
 */
class GeniusRankFragment : StrategyRankFragment() {

    /** The number of rows shown; 0 until a ranking has loaded. */
    val dataCount: Int
        get() = strategyAdapter.data.size

    override fun requestData() {
        loadData()
    }

    /** A page that is shown with no rows yet loads its ranking. */
    fun onTabSelected(position: Int) {
        if (view != null && dataCount == 0) {
            requestData()
        }
    }

    fun onTabUnselected(position: Int) {
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): GeniusRankFragment {
            val fragment = GeniusRankFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
