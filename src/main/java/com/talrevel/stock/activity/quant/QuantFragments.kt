/*
 * Holds the DK pool history screen as a fragment nested in the QuantFragments object. initView
 * finds the description and list views, sets up the back button and row taps, and calls
 * requestData right away. Request 795 returns one QuantDKPlusItemData: its date and description
 * fill the header, and its hispool list becomes the rows. Tapping a row turns its market into a
 * stock-type code and passes it to AppNavigator with the row's codes and name.
 */
package com.talrevel.stock.activity.quant

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.RxHttp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.QuantDKPlusItemData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseFragment2

/**
 * The fragments of the DK stock-pool screens.
 */
object QuantFragments {

    /**
     * The pool's history (request 795, TagHisPool): the description and date of the shown day and
     * one row per stock that entered the pool; a row opens its stock.
     */
    class DkPlusHistory : BaseFragment2() {

        private var descView: TextView? = null
        /**
         * Created with the fragment, so initView can attach it to the list before any data
         * arrives.
         */
        private val historyAdapter = HistoryAdapter()

        override fun getLayoutId(): Int = R.layout.fragment_quant_dk_plus_history

        override fun initView(rootView: View) {
            super.initView(rootView)
            descView = rootView.findViewById(R.id.tv_his_desc)
            rootView.findViewById<View>(R.id.titleBackBtn).setOnClickListener { activity?.finish() }
            val list = rootView.findViewById<RecyclerView>(R.id.rv_his_pool)
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = historyAdapter
            historyAdapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as QuantDKPlusItemData
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.market),
                        item.innercode, item.stockcode, item.stockname, item.market)
            }
            requestData()
        }

        override fun requestData() {
            val params = arrayListOf(KeyValueData("usertoken", UserManager.getUserToken()))
            // The type parameter is sent only when the host activity's initial request carries
            // one; otherwise only the token is sent.
            val type = baseActivity?.initRequest?.type
            if (type != null) {
                params.add(KeyValueData("type", type.toString()))
            }
            // The error callback is empty, so a failed request leaves the header and rows
            // unchanged.
            mDisposables.add(RxHttp.requestWithError(795, params, QuantDKPlusItemData::class.java, { bind(it) }) {})
        }

        private fun bind(data: QuantDKPlusItemData) {
            // Null parts are dropped before joining with two spaces, so a missing date leaves only
            // the description, with no leading gap.
            descView?.text = listOfNotNull(data.hisdate, data.hisdesc).joinToString("  ")
            // Each response replaces the rows instead of appending, and toMutableList gives the
            // adapter its own copy.
            historyAdapter.setNewData(data.hispool?.toMutableList())
        }

        companion object {
            fun newInstance(): DkPlusHistory = DkPlusHistory()
        }
    }

    /**
     * Private to the object and used only by DkPlusHistory; it shows name, code, selection date
     * and change rate as the server sends them.
     */
    private class HistoryAdapter : BaseQuickAdapter<QuantDKPlusItemData, BaseViewHolder>(R.layout.item_quant_dk_plus_history) {
        override fun convert(helper: BaseViewHolder, item: QuantDKPlusItemData) {
            helper.setText(R.id.tv_stock_name, item.stockname)
            helper.setText(R.id.tv_stock_code, item.stockcode)
            helper.setText(R.id.tv_selected_date, item.selecetdate)
            helper.setText(R.id.tv_updown_rate, item.updownrate)
        }
    }
}
