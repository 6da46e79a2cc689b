/*
 * Shows one column's detail page: a header image, title and subtitle, an optional bold-labelled
 * brief, and a list of the column's articles. onCreate sets up a transparent title bar, the
 * article adapter and the listeners. Each onResume and each pull-to-refresh calls refreshData,
 * which sends request 1025 with the user token and columnId, then passes the response data to
 * bindColumnModel. While scrolling, the title bar switches to white with the column title once the
 * header title moves above the window top.
 */
package com.talrevel.stock

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.style.StyleSpan
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ColumnListBinding
import app.color.QuoteFormatter
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FindNewResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import util3.StringUtils2

class ColumnListActivity:SystemBasicSubActivity() {

    /**
     * Assigned in setLayout; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding:ColumnListBinding

    /**
     * Empty until onCreate copies initRequest.id; it is sent as the "id" request parameter.
     */
    private var columnId = ""

    /**
     * Created in onCreate, before the first refreshData call from onResume, so the safe call in
     * bindColumnModel finds it set.
     */
    private var columnAdapter:ColumnAdapter? = null

    private fun bindColumnModel(columnModel: FindNewResponse.ColumnModel) {
        binding.columnTitle.text = columnModel.title
        binding.columnInfo.text = columnModel.subtitle

        StringUtils2.loadImage(columnModel.imgurl,binding.topBigBg,-1)

        // A null or empty desc hides both the brief and its divider, so no empty label is left on
        // screen.
        if(columnModel.desc.isNullOrEmpty()) {
            binding.brief.setVisible(false)
            binding.dividerLine.setVisible(false)
        }else {
            binding.brief.setVisible(true)
            binding.dividerLine.setVisible(true)
            val desc = columnModel.desc
            val briefStrBold = StyleSpan(Typeface.BOLD)
            // The brief gets a three-character prefix: two label characters and a space. For
            // example, desc "abc" becomes "简介 abc".
            val ss = QuoteFormatter.highlightFirst("简介 $desc", "简介 ", R.color.find_brief_color)
            // The bold span covers indices 0 and 1, the two label characters only, not the space
            // after them.
            ss.setSpan(briefStrBold, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.brief.text = ss
        }
        // setNewData replaces the whole article list with this response's list.
        columnAdapter?.setNewData(columnModel.columnlist)
    }

    private fun setEvent() {
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        // One array is reused across scroll events rather than allocated on every callback.
        val location = IntArray(2)
        binding.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            //获取标题中心字在屏幕中的位置
            binding.columnTitle.getLocationInWindow(location)
            // location[1] is the title's top y in the window. A negative value, such as -10, means
            // its top edge has scrolled above the window, so the bar takes over showing the title.
            if (location[1] < 0) {
                titleNameView.text = binding.columnTitle.text.toString()
                mainTitleLayout.setBackgroundColor(getResColor(R.color.white))
                titleBackImg.setImageResource(com.tordevik.trade.R.drawable.titlebar_black_lefterbackicon)
            } else {
                titleNameView.text = ""
                mainTitleLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent))
                titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        mainTitleLine.setVisible(false)

        // The bar set up below matches the scroll listener's else branch, so the page opens with
        // the header fully visible under a transparent bar.
        columnId = initRequest.id
        titleNameView.text = ""
        mainTitleLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent))
        titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon)


        binding.columnArticleRecyclerView.layoutManager = LinearLayoutManager(this)
        columnAdapter = ColumnAdapter()
        binding.columnArticleRecyclerView.adapter = columnAdapter
        setEvent()





    }

    /**
     * Reloads on every resume, including when returning from an opened article.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun refreshData() {
        val requestConfig = RequestConfig<BaseResponse<FindNewResponse.ColumnModel>>()
        requestConfig.requestID = 1025
        requestConfig.params = listOf(
            KeyValueData("usertoken",UserSession.getUserToken()),
            KeyValueData("id",columnId)
        )
        // Caching is off, so each refresh fetches fresh data; loading dialog 0 is shown until a
        // callback runs.
        requestConfig.cacheEnabled = false
        requestConfig.isLoadingShown = true
        // Success stops the refresh spinner first, then binds the response data.
        requestConfig.successCallback = { response ->
            binding.refreshLayout.finishRefresh()
            bindColumnModel(response.data)
        }
        // On error, only the spinner is stopped and the page keeps its previous content.
        requestConfig.errorCallback = { e ->
            binding.refreshLayout.finishRefresh()
        }
        if (requestConfig.isLoadingShown) {
            showDialog(0)
        }
        // The subscription is registered in mDisposables.
        mDisposables.add(RxHttp.request(
            requestConfig.cacheEnabled,
            requestConfig.isPost,
            requestConfig.isJson,
            requestConfig.isEncrypted,
            requestConfig.isRetry,
            requestConfig.requestID,
            requestConfig.params,
            requestConfig.extraParams,
            object : ApiStringCallback<BaseResponse<FindNewResponse.ColumnModel>>(requestConfig.type, requestConfig.clazz) {
                override fun onApiError(e: ApiException?) {
                    if (requestConfig.isLoadingShown) {
                        dismissDialog(0)
                    }
                    requestConfig.errorCallback?.invoke(e)
                    // The toast depends on isErrorToastShown, which this method leaves at
                    // RequestConfig's default.
                    if (requestConfig.isErrorToastShown) {
                        ToastTool.showToast(e?.message)
                    }
                }

                override fun onSuccess(data: BaseResponse<FindNewResponse.ColumnModel>) {
                    if (requestConfig.isLoadingShown) {
                        dismissDialog(0)
                    }
                    requestConfig.successCallback?.invoke(data)
                    // isFirstTag is cleared after the first success, and isFirst reports it back
                    // to the callback on later requests.
                    this@ColumnListActivity.isFirstTag = false
                }

                override fun isFirst(): Boolean {
                    return this@ColumnListActivity.isFirstTag
                }
            }
        ))
    }

    override fun setLayout() {
        binding = ColumnListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    class ColumnAdapter:BaseQuickAdapter<FindNewResponse.Column,BaseViewHolder>(R.layout.item_findnew_article) {
        override fun convert(helper: BaseViewHolder, item: FindNewResponse.Column?) {
            StringUtils2.loadImage(item?.columnimgurl, helper.getView<ImageView>(R.id.articleImg),R.drawable.default_logo_small)

            helper.setText(R.id.articleTitle, item?.columntitle)

            helper.setText(R.id.author, item?.columndesc)

            // The video icon is shown only when resourcetype equals 4.
            helper.setVisible(R.id.videoImg, item?.resourcetype == 4)

            // A tap opens columnurl in a web page titled with columntitle. A null item passes
            // nulls for both.
            helper.itemView.setOnClickListener {
                AppNavigator.openWebWithTitle(item?.columnurl,item?.columntitle)
            }
        }
    }
}
