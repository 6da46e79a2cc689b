/*
 * A footer that loads a server list of tools and shows them as one row of icon-and-label cells,
 * each opening a web page or the cash home when tapped. Construction inflates the layout and sends
 * the request at once, so the view's context must be a SystemBasicActivity, which also supplies
 * the dialog and the subscription set. Success passes the list to setData, which builds the grid
 * and its adapter. Failures go to FindFooterErrorIgnorer and change nothing.
 */
package com.talrevel.stock.activity.main.fragment.find

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.kotlinData.FindToolsResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import app.binding.FooterFindBinding
import app.network.RxHttp
import app.request2.RequestConfig

class FindFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: FooterFindBinding
    private var inflater: LayoutInflater? = null
    var activity: SystemBasicActivity? = null

    /**
     * initViews must come first, because loadFooterTools needs the activity it sets.
     */
    init {
        // 初始化视图
        initViews()
        loadFooterTools()
    }

    fun initViews() {
        // The cast throws ClassCastException when the view is created with any other kind of
        // context.
        activity = context as SystemBasicActivity
        inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Attaches the layout to this view; this has to happen before a success callback reaches
        // setData, which reads binding.
        binding = FooterFindBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun loadFooterTools() {
        // Returns without sending a request when no activity is set.
        val activity = this.activity ?: return
        // 获取工具栏数据
        val config = RequestConfig<Any>().apply {
            retryCount = 929
            params = arrayListOf()
            cacheEnabled = false
            showDialog = false
            successCallback = { data ->
                val obj = data as BaseResponse<List<FindToolsResponse>>
                setData(obj.data)
            }
            errorCallback = FindFooterErrorIgnorer
        }
        if (config.isLoadingShown) {
            activity.showDialog(0)
        }
        activity.mDisposables.add(
            RxHttp.requestGeneric(
                config.isShowDialog,
                config.isSilent,
                config.isCancelable,
                config.isEnabled,
                config.isCacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                FindFooterRequestCallback(
                    config,
                    activity,
                    config.genericType,
                    config.resultClass
                ),
            )
        )
    }

    /**
     * An empty list leaves the grid unchanged, with no layout manager or adapter set.
     */
    fun setData(list: List<FindToolsResponse>) {
        // 数据加载成功后，更新UI
        if (list.isNotEmpty()) {
            // The span count equals the item count, so every tool sits in one row; five tools give
            // five equal columns.
            binding.toolsRecyclerView.layoutManager = GridLayoutManager(activity!!, list.size)
            // A new adapter is created on each call, replacing any earlier one.
            binding.toolsRecyclerView.adapter = object : BaseQuickAdapter<FindToolsResponse, BaseViewHolder>(R.layout.item_find_footer) {

                // Sets the label and loads imgurl through Glide into DrawableTextTarget, so the
                // icon sits above the label; taps on the label go to onToolClick.
                override fun convert(helper: BaseViewHolder, item: FindToolsResponse?) {
                    // 设置文本
                    helper.setText(R.id.toolsText, item?.name)
                    // 设置图片
                    Glide.with(activity!!)
                        .asBitmap()
                        .load(item?.imgurl)
                        .into(DrawableTextTarget(helper.getView(R.id.toolsText)))
                    // 设置点击事件
                    helper.getView<TextView>(R.id.toolsText).setOnClickListener {
                        onToolClick(item)
                    }
                }
                private fun onToolClick(item: FindToolsResponse?) {
                    // A skiptype of 1 opens skipurl in a web page titled with the tool name, and 3
                    // opens the cash home for the current user id. Any other value, or a null
                    // item, does nothing.
                    when (item?.skiptype) {
                        1 -> { // 跳webview
                            AppNavigator.openWebWithTitle(item?.skipurl, item?.name)
                        }
                        3 -> {
                            FundNavigator.openCashHomeIfLogin(UserSession.getUserId())
                        }
                    }
                }
            }
            (binding.toolsRecyclerView.adapter as BaseQuickAdapter<FindToolsResponse, BaseViewHolder>).setNewData(list)
        }
    }
}
