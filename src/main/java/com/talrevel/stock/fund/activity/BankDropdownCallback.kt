/*
 * Turns a branch-suggestion response into a dropdown under the activity's branch field
 * `etOpenCard`. The first non-empty result builds the activity's `dropdownWindow` and binds a
 * vertical list to the adapter from `getDropdownAdapter()`. Later results reuse that window and
 * only swap the adapter's rows. Each non-empty result then shows the popup 5dp below the field and
 * asks the activity to scroll so the list fits above the keyboard.
 */
package com.talrevel.stock.fund.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrevel.stock.R
import com.lxj.xpopup.util.XPopupUtils
import com.talrevel.stock.data.entity.KeyValuePairEx
import com.teldavan.library.data.model.ResultBean
import util3.StringUtils2
import app.request2.ApiStringCallback
import util3.DensityUtils
class BankDropdownCallback(private val activity: FundAddBankCardActivity) :
    ApiStringCallback<ResultBean<List<KeyValuePairEx<String>>>>() {
    override fun onSuccess(response: ResultBean<List<KeyValuePairEx<String>>>) {
        // An empty list returns here, so any popup already on screen keeps its earlier rows.
        if (StringUtils2.isEmptyList(response.data())) {
            return
        }
        // The window is built once and kept on the activity, so the activity's focus listener can
        // show it again without a new response.
        if (activity.dropdownWindow == null) {
            activity.dropdownWindow = PopupWindow()
            // Width is `XPopupUtils.getWindowWidth(activity)` less 30dp.
            activity.dropdownWindow?.width = XPopupUtils.getWindowWidth(activity) - DensityUtils.dp2px(30)
            activity.dropdownWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            activity.dropdownWindow?.isOutsideTouchable = true
            activity.dropdownWindow?.setBackgroundDrawable(
                activity.resources.getDrawable(R.drawable.transparent_background)
            )
            // These two modes let the popup stay up while the soft keyboard is open for the branch
            // field.
            activity.dropdownWindow?.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            activity.dropdownWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

            val view = LayoutInflater.from(activity).inflate(R.layout.layout_fund_open_account_drop_down, null)
            val quickLoginList = view.findViewById<RecyclerView>(R.id.quick_login_list)
            quickLoginList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // This is the activity's shared adapter, so a tapped row fills `etOpenCard` and
            // dismisses this same window.
            quickLoginList.adapter = activity.getDropdownAdapter()

            activity.dropdownWindow?.contentView = view
        }
        // Rows are set before `scrollToShowDropdown`, because that method sizes the scroll from
        // the adapter's row count.
        activity.getDropdownAdapter().setNewData(response.data())
        activity.dropdownWindow?.showAsDropDown(activity.binding.etOpenCard, 0, DensityUtils.dp2px(5))
        activity.scrollToShowDropdown()
    }
}
