/*
 * Loads the industry theme list for the current user token and shows it in a pull-to-refresh list.
 * Tapping a row or its fund name opens the theme detail screen. loadData builds a RequestConfig
 * whose success and error lambdas update the screen. It then passes the config's fields to
 * ApiRequester.requestGeneric, with a callback that closes dialog 0, forwards to those lambdas and
 * clears isFirstTag after a success. onCreate binds the refresh gesture to loadData, so each pull
 * repeats the same request.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerViewWithNoBgBinding
import network.ApiRequester
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicRecyclerViewActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundThemeResponse
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException

class FundThemeListActivity : SystemBasicRecyclerViewActivity<FundThemeResponse.FundTheme>() {

    private lateinit var binding: RecyclerViewWithNoBgBinding

    /**
     * binding is lateinit and is assigned only here; getRecyclerView and onCreate read it, so they
     * must run after this call or the access throws.
     */
    override fun getContentView(): View {
        binding = RecyclerViewWithNoBgBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getItemLayoutId(): Int = R.layout.item_fund_theme_type
    override fun getRecyclerView(): RecyclerView = binding.recyclerView
    override fun getTitleText(): String = "行业掘金"

    /**
     * 获取行业主题列表数据
     */
    override fun loadData() {
        // 1. 使用RequestConfig构建请求配置
        val config = RequestConfig<BaseResponse<MutableList<FundThemeResponse.FundTheme>>>().apply {
            // 2. 配置请求参数
            setParams(arrayListOf(KeyValueData("usertoken", UserSession.getUserToken())))
            setRetryCount(962)
            setCacheEnabled(false) //缓存开关

            // 3. 设置成功回调
            setSuccessCallback { responseData ->
                // 隐藏加载提示
                tipsHelper?.hideLoading()
                // 停止刷新动画
                binding.refreshLayout.finishRefresh()

                // 获取响应数据
                val response = responseData
                // 更新列表数据
                adapter?.setNewData(response.data)
            }

            // 4. 设置错误回调
            setErrorCallback { error ->
                // 展示错误界面
                showErrorLayout()
                // 停止刷新动画
                binding.refreshLayout.finishRefresh()
            }
        }

        // 5. 显示加载对话框（如果配置中启用了）
        if (config.isLoadingShown) {
            // Dialog 0 is closed in both onSuccess and onApiError under the same isLoadingShown
            // check, so opening and closing stay paired.
            showDialog(0)
        }

        // 6. 执行请求
        mDisposables.add(
            ApiRequester.requestGeneric(
                config.isShowDialog,
                config.isSilent,
                config.isCancelable,
                config.isEnabled,
                config.isCacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                object : ApiStringCallback<BaseResponse<MutableList<FundThemeResponse.FundTheme>>>(
                    config.genericType, // 泛型类型
                    config.resultClass  // 结果类
                ) {
                    // The dialog closes first. The config lambda then hides the tip view, stops
                    // the refresh animation and replaces the adapter data with response.data. Only
                    // after that does isFirstTag turn false.
                    override fun onSuccess(response: BaseResponse<MutableList<FundThemeResponse.FundTheme>>) {
                        // 隐藏加载对话框
                        if (config.isLoadingShown) {
                            dismissDialog(0)
                        }

                        // 调用配置的成功回调
                        config.successCallback?.invoke(response)

                        // 标记非第一次加载
                        isFirstTag = false
                    }

                    // The config error lambda shows the error layout and ends the refresh
                    // animation; the toast appears only when isShowToast is set.
                    override fun onApiError(e: ApiException?) {
                        // 隐藏加载对话框
                        if (config.isLoadingShown) {
                            dismissDialog(0)
                        }

                        // 调用配置的错误回调
                        config.errorCallback?.invoke(e)

                        // 显示错误提示（如果配置中启用了）
                        if (config.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    // Returns the activity's isFirstTag, which onSuccess sets to false.
                    override fun isFirst(): Boolean = isFirstTag
                }
            )
        )
    }


    /**
     * Passes industrycode as id and industryname as stockName to the detail screen; the fundName
     * child click in onCreate sends the same pair.
     */
    override fun itemClick(helper: BaseViewHolder, item: FundThemeResponse.FundTheme) {
        moveNextActivity(FundThemeDetailsActivity::class.java, ActivityRequestContext().apply {
            this.id = item.industrycode
            this.stockName = item.industryname
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // 设置刷新监听
        binding.refreshLayout.setOnRefreshListener { loadData() }

        // 设置提示视图
        setTipView(binding.refreshLayout)

        // 显示加载状态
        tipsHelper?.showLoading(true)

        // 设置子控件点击事件监听
        adapter?.setOnItemChildClickListener { adapter1, view, i ->
            if (view.id == R.id.fundName) {
                // Looks up the tapped row by position i in the adapter data; if the adapter or its
                // data is null, id and stockName are passed as null.
                moveNextActivity(
                    FundThemeDetailsActivity::class.java,
                    ActivityRequestContext().apply {
                        this.id = adapter?.data?.get(i)?.industrycode
                        this.stockName = adapter?.data?.get(i)?.industryname
                    })
            }
        }
    }

    override fun itemConvert(helper: BaseViewHolder, item: FundThemeResponse.FundTheme) {

        helper.apply {

            // Registering fundName as a clickable child lets its taps reach the
            // setOnItemChildClickListener set in onCreate.
            addOnClickListener(R.id.fundName)

            setText(R.id.fundTypeName, item.industryname)
            setText(R.id.fundNum, item.count.toString())
            setText(R.id.fundName, item.fundname)

            // Padding is reset to 12, 4, 12, 12 dp on every bind, because rows are recycled and
            // the count == 0 branch lowers the top padding to 0 dp.
            getView<CardView>(R.id.cardView).also {
                it.setContentPadding(
                    dpToPxInt(12),
                    dpToPxInt(4),
                    dpToPxInt(12),
                    dpToPxInt(12),
                )
            }

            // setGone with false hides the name when fundname is null or empty; the else branch
            // shows it again in case a recycled row had it hidden.
            if (item.fundname.isNullOrEmpty()) {
                setGone(R.id.fundName, false)
            } else {
                setVisible(R.id.fundName, true)
            }

            // A count of 0 hides the number, its tag and its background and drops the top padding
            // to 0 dp. Any other count, such as 5, shows "5" with all three views visible.
            if (item.count == 0) {
                setGone(R.id.fundNum, false)
                setGone(R.id.fundNumTag, false)
                setGone(R.id.numBg, false)

                getView<CardView>(R.id.cardView).setContentPadding(
                    dpToPxInt(12),
                    dpToPxInt(0),
                    dpToPxInt(12),
                    dpToPxInt(12),
                )
            } else {
                setVisible(R.id.fundNum, true)
                setVisible(R.id.fundNumTag, true)
                setVisible(R.id.numBg, true)
            }
        }
    }

}
