/*
 * Lists articles under a title taken from initRequest, loading them once in onCreate and again on
 * each pull-to-refresh. It borrows the ArticleAdapter from FindNewFragment, and each response
 * replaces the whole list. The request is built in a RequestConfig with the user token, and an
 * anonymous callback reads that config for the dialog and toast flags before it calls the stored
 * success or error lambda. The success and error lambdas both end the refresh animation.
 */
package com.talrevel.stock

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.activity.main.fragment.FindNewFragment
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FindNewResponse
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.binding.ArticleListBinding
import app.ext.setVisible
import network.RequestExecutor
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.request2.ApiStringCallback
import app.request2.RequestConfig

class ArticleListActivity : SystemBasicSubActivity() {

    private lateinit var binding: ArticleListBinding
    private var articleAdapter: FindNewFragment.ArticleAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)

        // 设置标题
        mainTitleLine.setVisible(false)
        // initRequest may be null, and the title is then set to null.
        titleNameView.text = initRequest?.title

        binding.articleRecyclerView.layoutManager = LinearLayoutManager(this)
        articleAdapter = FindNewFragment.ArticleAdapter()
        binding.articleRecyclerView.adapter = articleAdapter
        // Runs the first load directly instead of through the refresh layout, so no pull animation
        // shows for it.
        refreshData()
        // The RefreshLayout argument is passed on but unused, since onRefresh just starts a fresh
        // load.
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }


    override fun refreshData() {
        val requestConfig = RequestConfig<BaseResponse<FindNewResponse.ArticleModel>>()
        // 1 shl 10 is 1024, the retry count handed to RequestExecutor below.
        requestConfig.retryCount(1 shl 10)
        requestConfig.buildParams(arrayListOf(KeyValueData("usertoken", UserSession.getUserToken())))
        requestConfig.setEnableCache(false)
        requestConfig.setEnabled(true)
        // Ends the pull animation, then replaces the adapter's rows with articlelist from the
        // response, so there is no paging or appending.
        requestConfig.setSuccessCallback { response ->
            binding.refreshLayout.finishRefresh()
            articleAdapter?.setNewData(response.data.articlelist)
        }
        // Also ends the refresh on failure, so the spinner stops even when no data arrives; the
        // list stays as it was.
        requestConfig.setErrorCallback {
            binding.refreshLayout.finishRefresh()
        }
        if (requestConfig.isShowLoading()) {
            showDialog(0)
        }
        // Every request setting is read back from requestConfig one by one, and the returned
        // handle is kept in mDisposables.
        mDisposables.add(
            RequestExecutor.execute(
                requestConfig.isPost(),
                requestConfig.isEncrypt(),
                requestConfig.isSync(),
                requestConfig.isSign(),
                requestConfig.isGzip(),
                requestConfig.getRetryCount(),
                requestConfig.getParams(),
                requestConfig.getFileParams(),
                object : ApiStringCallback<BaseResponse<FindNewResponse.ArticleModel>>(
                    requestConfig.getResponseType(),
                    requestConfig.getResponseClass()
                ) {
                    // Dismisses the dialog first, then runs the error lambda that stops the
                    // refresh, then toasts e's message if enabled; e may be null.
                    override fun onApiError(e: ApiException?) {
                        if (requestConfig.isShowLoading()) {
                            dismissDialog(0)
                        }
                        requestConfig.getErrorCallback()?.invoke(e)
                        if (requestConfig.isShowErrorToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    // Dismisses the dialog, calls the success lambda that fills the list, and only
                    // then clears isFirstTag, so isFirst stays true until one load has succeeded.
                    override fun onSuccess(data: BaseResponse<FindNewResponse.ArticleModel>) {
                        if (requestConfig.isShowLoading()) {
                            dismissDialog(0)
                        }
                        requestConfig.getSuccessCallback()?.invoke(data)
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean = isFirstTag
                }
            )
        )
    }

    override fun setLayout() {
        // Runs before onCreate reads binding, which is lateinit and throws if read before this
        // assignment.
        binding = ArticleListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
