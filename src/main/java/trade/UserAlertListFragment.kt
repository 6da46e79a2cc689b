/*
 * Shows a user's stock alerts of one list type in a pull-to-refresh list, where rows can be
 * opened, deleted by a delete control or a long-press popup, or picked in a multi-select edit mode
 * with a select-all box and a batch delete. requestAlertList queues request 722 tagged with the
 * list type, and updateViewData takes the reply and replaces the adapter data. Selection is kept
 * in two parallel structures: checkList holds one flag per adapter position, and checkedDataList
 * holds the chosen items. convert reads checkList by position, so it must hold a flag for every
 * row shown. Deletes remove rows locally first and then queue request 723 with the comma-joined
 * alert codes.
 */
package trade

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.color.QuoteFormatter
import app.ui2.AppLog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.AlertStockActivity
import com.talrevel.stock.UserAlertListActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.ActivityRequestFactory
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.UserListAlertData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.MyStockPopup
import com.talrevel.stock.ui.component.swipdraglayout.TorleVikLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import json2.JsonParser
import kotterknife.bindView
class UserAlertListFragment : BaseFragment2() {

    /**
     * Defaults to 1. It is sent as the "type" parameter and as the tag of every request, and
     * updateViewData ignores list replies whose tag differs.
     */
    private var listType: Int = 1
    private val recyclerView: RecyclerView by bindView(R.id.alertList)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    private lateinit var adapter: AlertListAdapter
    private val allCheck: CheckBox by bindView(R.id.allCheck)
    private val deleteBtn: Button by bindView(R.id.deleteBtn)
    private val editLayout: ConstraintLayout by bindView(R.id.editLayout)
    /**
     * Stays null until onFirstVisible. It is used only to switch the host's edit label.
     */
    private var activity: UserAlertListActivity? = null
    //子项是否选中的状态
    private val checkList = ArrayList<Boolean>()
    /**
     * Kept in step with checkList by updateCheck and the select-all listener. deleteAlert also
     * uses it briefly as a one-item list.
     */
    private val checkedDataList = ArrayList<UserListAlertData.AlertData>()

    override fun getLayoutId() = R.layout.fragment_user_alert_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the bundle lacks the key, so the fallback of 1 applies only when
        // there are no arguments at all.
        listType = arguments?.getInt("listType") ?: 1
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // The cast throws if the fragment is hosted by any other activity type.
        activity = baseActivity as UserAlertListActivity
        // A pull reloads the list, and updateViewData ends the refresh spinner when the reply
        // arrives.
        refreshLayout.setOnRefreshListener { requestAlertList() }
        editLayout.visibility = View.GONE
        recyclerView.layoutManager = LinearLayoutManager(context)
        val itemDecoration = ItemDecorationBuilder(context).build()
        recyclerView.addItemDecoration(itemDecoration)
        // adapter is lateinit, so every method that touches it depends on this having run first.
        adapter = AlertListAdapter()

        recyclerView.adapter = adapter
        setEvent()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Leaving the page drops edit mode and any selection.
        exitEditMode()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Reloads on every resume, so returning from the detail page shows current prices.
        requestAlertList()
    }

    override fun updateViewData(requestID: Int, result: String?, tag: String?) {
        if (requestID == 722 && tag == listType.toString()) {
            val data = JsonParser.fromJson(result, UserListAlertData::class.java)
            refreshLayout.finishRefresh(true)
            if (data.list.isNotEmpty()) {
                // Flags are rebuilt before setNewData because setNewData triggers convert, which
                // looks up checkList by position. For example, 3 alerts give [false, false,
                // false].
                val newData = data.list.also {
                    checkList.clear()
                    it.forEachIndexed { index, alertData ->
                        checkList.add(false)
                    }
                }
                AppLog.logError("checkList = $checkList")
                adapter.setNewData(newData)
            }
            else {
                // An empty reply clears the flags and shows the empty layout.
                checkList.clear()
                adapter.setNewData(data.list)
                adapter.setEmptyView(R.layout.ngw_list_empty, recyclerView)
            }
        }
    }

    private fun setEvent() {
        // Routes child clicks by view id. Outside edit mode the content area opens the detail
        // page; in edit mode it toggles selection, just as the check box does.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.deleteText) {//删除
                // `this.adapter` is the fragment's field, because the lambda parameter shadows the
                // name.
                val item = this.adapter.data[position]
                deleteAlert(item, position)
            }
            else if (view.id == R.id.customContent) {
                if (!this.adapter.editMode) {
                    openStockDetail(adapter, position)
                }
                else {
                    updateCheck(position)
                }
            }
            else if (view.id == R.id.stockBox) {
                updateCheck(position)
            }
        }

        adapter.setOnItemChildLongClickListener { adapter1, view, position ->
            if (!(adapter1 as AlertListAdapter).editMode) {
                MyStockPopup(
                    baseActivity,
                    view,
                    position,
                    view.width / 3,
                    true,
                    object : MyStockPopup.MyStockActionListener {
                        override fun onStick() {
                        }

                        override fun onDelete() {// 删除
                            val data = adapter1.data[position] as UserListAlertData.AlertData
                            deleteAlert(data, position)
                        }
                    }).show()
            }

            true
        }

        // Runs on user taps and also when updateCheck sets isChecked. Example with 5 rows: if all
        // are selected and one row is then unticked, checkedDataList holds 4, so an uncheck
        // returns early and keeps those 4. If the user unticks the box while all 5 are selected,
        // the sizes match and every row is cleared.
        allCheck.setOnCheckedChangeListener { compoundButton, checked ->
            allCheck.text = if (checked) "全不选" else "全选"
            // An uncheck caused by a single row leaves the other selected rows as they are.
            if (!checked && checkedDataList.size != adapter.data.size) {
                return@setOnCheckedChangeListener
            }
            checkList.forEachIndexed { index, _ ->
                checkList[index] = checked
            }
            checkedDataList.clear()
            if (checked) {
                // When checked, every row is copied in, so the list size equals the row count.
                for (index in 0 until adapter.data.size) {
                    checkedDataList.add(adapter.data[index])
                }
            }
            adapter.notifyDataSetChanged()
        }

        deleteBtn.setOnClickListener {
            deleteSelected()
        }
    }

    /**
     * removeAll matches items by equality, so every row equal to a chosen item is dropped.
     */
    private fun deleteSelected() {
        AppLog.logError(checkedDataList.toString())
        adapter.data.removeAll(checkedDataList)

        adapter.notifyDataSetChanged()
        // joinCodes turns the items into a string before the request is queued, so resetCheckState
        // clearing checkedDataList afterwards leaves the request unchanged.
        requestDeleteAlerts(checkedDataList)
        // Rebuilds the flags for the now smaller row count.
        resetCheckState()
        if (adapter.data.isEmpty()) {
            exitEditMode()
            adapter.setEmptyView(R.layout.ngw_list_empty, recyclerView)
        }
    }

    /**
     * Toggles one row's flag and its membership in checkedDataList together, then syncs the
     * select-all box. Example: with 3 rows and rows 0 and 1 selected, tapping row 2 makes the size
     * 3 == 3, so the box is ticked.
     */
    private fun updateCheck(position: Int) {
        val isChecked = checkList[position]
        if (isChecked) {
            checkedDataList.remove(adapter.data[position])
        }
        else {
            checkedDataList.add(adapter.data[position])
        }
        checkList[position] = !isChecked //进行反选
        //更新全选状态
        if (checkedDataList.size == adapter.data.size) {
            allCheck.text = "全不选"
            // A change of isChecked fires the select-all listener above, which returns early or
            // re-applies the same selection.
            allCheck.isChecked = true
        }
        else {
            allCheck.text = "全选"
            allCheck.isChecked = false
        }

        adapter.notifyDataSetChanged()
    }

    private fun deleteAlert(item: UserListAlertData.AlertData, position: Int) {
        // Reuses checkedDataList as a one-item list for the request, then empties it.
        with(checkedDataList) {
            add(item)
            requestDeleteAlerts(this)
            clear()
            // adapter.remove takes out the row and notifies the list itself.
            adapter.remove(position)
        }
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(R.layout.ngw_list_empty, recyclerView)
        }
    }

    /**
     * 删除预警请求
     *
     */
    private fun requestDeleteAlerts(data: List<UserListAlertData.AlertData>) {
        // Example: items with codes A and B give "A,B".
        val codes = joinCodes(data)
        val requestContext = ActivityRequestContext()
        requestContext.requestID = 723
        requestContext.tag = listType.toString()
        requestContext.keyValueDatas = listOf(
            KeyValueData("codelist", codes),
            KeyValueData("usertoken", UserManager.getUserToken())
        )
        // updateViewData reacts only to 722, so the reply to this request does not change the
        // list.
        addRequestToRequestCache(requestContext)
    }

    private fun requestAlertList() {
        val requestContext = ActivityRequestContext()
        requestContext.requestID = 722
        requestContext.tag = listType.toString()
        requestContext.keyValueDatas = listOf(
            KeyValueData("type", listType),
            KeyValueData("usertoken", UserManager.getUserToken())
        )
        addRequestToRequestCache(requestContext)
    }

    /**
     * Hides the delete bar, turns pull-to-refresh back on, clears all selection and hides the
     * check boxes through the adapter refresh.
     */
    fun exitEditMode() {
        editLayout.visibility = View.GONE
        refreshLayout.setEnableRefresh(true)
        resetCheckState()
        adapter.editMode = false
        adapter.notifyDataSetChanged()
        activity?.setEditText(false)
    }

    fun enterEditMode() {
        editLayout.visibility = View.VISIBLE
        // Pull-to-refresh is off while editing, so a pull cannot reload the rows during selection.
        refreshLayout.setEnableRefresh(false)
        activity?.setEditText(true)
        adapter.editMode = true
        adapter.notifyDataSetChanged()
    }

    /**
     * 列表适配器
     */
    private inner class AlertListAdapter : BaseQuickAdapter<UserListAlertData.AlertData, BaseViewHolder>
    (R.layout.layout_alert_list_item) {
        /**
         * Read by convert for swipe and check box visibility, so any change needs a full
         * notifyDataSetChanged, as both mode methods do.
         */
        var editMode: Boolean = false

        override fun convert(helper: BaseViewHolder, item: UserListAlertData.AlertData) {
            helper.setText(R.id.stockName, item.name)
            helper.setText(R.id.stockCode, item.stockcode)
            helper.setText(R.id.price, QuoteFormatter.formatPrice(item.nowprice))
            helper.setTextColor(R.id.price, QuoteFormatter.getColorByText(item.updown))
            // Swiping is disabled in edit mode.
            helper.getView<TorleVikLayout>(R.id.torleVikLayout).setSwipeEnable(!editMode)
            helper.setText(R.id.updown, item.updown)
            helper.setTextColor(R.id.updown, QuoteFormatter.getColorByText(item.updown))
            helper.setText(R.id.updownRate, QuoteFormatter.formatPercent(item.updownrate, false))
            helper.setTextColor(
                R.id.updownRate,
                QuoteFormatter.getColorByText(item.updownrate)
            )//设置颜色
            helper.addOnClickListener(R.id.deleteText)
            helper.addOnClickListener(R.id.customContent)
            helper.addOnLongClickListener(R.id.customContent)//长按
            helper.addOnClickListener(R.id.stockBox)//多选
            // The check box is visible only in edit mode.
            helper.setGone(R.id.stockBox, editMode)
            // Uses the holder's adapter position as the checkList index, so it relies on a flag
            // existing for that row.
            val isChecked = checkList[helper.adapterPosition]
            helper.setImageResource(
                R.id.stockBox,
                if (isChecked) R.drawable.market_edit_checked else R.drawable.market_edit_unchecked
            )
        }
    }

    /**
     * 打开对应的预警股票页面
     */
    private fun openStockDetail(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        // The detail page receives the alert's code, stock code, name and market.
        val item = adapter.data[position] as UserListAlertData.AlertData
        val requestContext = ActivityRequestFactory.newStockRequest(
            0,
            item.code,
            item.stockcode,
            item.name,
            item.market
        )
        baseActivity.moveNextActivity(
            AlertStockActivity::class.java,
            requestContext
        )
    }

    /**
     * 将全部的预警实体列表中所有的预警码取出拼接成字符串
     * @param list List<UserListAlertData.AlertData>?
     * @return String
     */
    private fun joinCodes(list: List<UserListAlertData.AlertData>?): String {
        // A null or empty list yields no codes. Commas go only between elements, so [A, B, C]
        // gives "A,C" with B in between: "A,B,C".
        var codes = ""
        if (list == null) {
            return codes
        }
        val sb = StringBuffer()
        val size = list.size
        for (i in 0 until size) {
            sb.append(list[i].code)
            if (i != size - 1) {//如果不是最后一个元素就加上逗号
                sb.append(",")
            }
        }
        codes = sb.toString()
        return codes
    }

    /**
     * Sizes the flags to the current row count, all false, and empties the chosen items. It is
     * called after the number of rows changes.
     */
    private fun resetCheckState() {
        checkList.clear()
        for (i in 0 until adapter.data.size) {
            checkList.add(false)
        }

        checkedDataList.clear()
    }

    companion object {
        /**
         * The type is kept in the arguments bundle, which Android restores when it recreates the
         * fragment, and onCreate reads it back.
         */
        fun newInstance(listType: Int): UserAlertListFragment {
            val resp = UserAlertListFragment()
            resp.arguments = Bundle().also { it.putInt("listType", listType) }
            return resp
        }
    }
}
