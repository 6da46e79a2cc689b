/*
 * Shows the signed-in user's bound bank cards in a pull-to-refresh list, with a footer that opens
 * a web page for adding cards and a customer-service line below it. onCreate sets up the
 * RecyclerView, adapter, footer and listeners. refreshData runs on every onResume and on each
 * pull; it posts the user token through RxHttp and hands the result to BankCardRequestCallback,
 * which calls back into the success or error lambdas built here. The last response is kept so the
 * footer click can use its h5Url, and an empty result replaces the card rows with a single
 * empty-state header.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.shape.ShapeConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.BankCardData
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.kotlinData.BankCardResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.dialog.OpenPayChannelListDialog
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import androidx.core.content.ContextCompat
import app.binding.BankCardListBinding
import app.network.RxHttp
import app.request2.RequestConfig
import app.ui2.StatusBarHelper
import util3.DensityUtils

import util3.StringUtils2

class BankCardListActivity : SystemBasicSubActivity() {

    /**
     * A fresh RequestConfig is built on each call, and its lambdas capture this activity; the
     * callback object reads the flags and lambdas back from this same config, so whatever is set
     * in apply decides both how the request is sent and how its result is handled.
     */
    override fun refreshData() {
        val config = RequestConfig<BaseResponse<BankCardResponse>>().apply {
            retryCount = 1064
            params = arrayListOf(KeyValueData("usertoken", UserSession.getUserToken()))
            isCacheEnabled = false
            isEnabled = true
            
            // Both callbacks hide the loading tip and finish the pull-to-refresh spinner, so a
            // refresh started by the gesture or by onResume ends on either path.
            successCallback = { response ->
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()

                bankCardResponse = response.data
                val userBankModels = response.data.userBankModels
                val isCardEmpty = StringUtils2.isListEmpty(userBankModels)

                if (isCardEmpty) {
                    // 如果没有卡就显示空布局, 修改字符串, 头布局数量为0, 就加上头布局
                    adapter?.let {
                        it.setNewData(null)
                        // The header-count check stops repeated empty responses (every onResume
                        // refreshes) from stacking several empty views; the non-empty branch
                        // removes the header again.
                        if(it.headerLayoutCount == 0){
                            it.addHeaderView(createEmptyView(binding.bankRecyclerView))
                        }
                    }
                    // The footer label depends on whether any card exists; the footer's click
                    // target set in setEvent does not change.
                    footerView.findViewById< TextView>(R.id.addText).apply {
                        text = "添加银行卡"
                    }
                }else{
                    adapter?.removeAllHeaderView()
                    adapter?.setNewData(response.data.userBankModels)
                    footerView.findViewById< TextView>(R.id.addText).apply {
                        text = "添加其他银行卡"
                    }
                }

                StringUtils2.setHighlightText(this@BankCardListActivity, "绑定卡片遇到问题 联系客服", "联系客服", binding.callCustomerService, -1, "")
                binding.callCustomerService.setOnClickListener(
                    ServicePhoneClickListener(
                        this@BankCardListActivity
                    )
                )
            }
            
            errorCallback = { exception ->
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                exception?.printStackTrace()
            }
        }
        // When the config asks for a loading dialog, dialog 0 is opened here and is closed by
        // BankCardRequestCallback in onSuccess or onApiError.
        if (config.isLoadingShown) {
            showDialog(0)
        }
        // 发起请求, 结果交给回调处理
        mDisposables.add(
            RxHttp.request(
                config.isPost,
                config.isEncrypt,
                config.isSign,
                config.isGzip,
                config.isFullUrl,
                config.retryCount,
                config.params,
                config.headers,
                BankCardRequestCallback(config, this, config.responseType, config.responseClass)
            )
        )
    }

    /**
     * Assigned only in setLayout; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BankCardListBinding

    /**
     * Null until the first successful response; while it is null, footer clicks do nothing.
     */
    private var bankCardResponse: BankCardResponse? = null
    /**
     * Inflated once and added as the adapter's footer.
     */
    private val footerView: View by lazy {
        // Inflated with no parent, so the root's layout params from XML are not applied; it is
        // created on first access, normally in initData.
        LayoutInflater.from(this).inflate(R.layout.footer_bankcard_list, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is read below, so setLayout must already have run by the time super.onCreate
        // returns.
        super.onCreate(savedInstanceState)
        StatusBarHelper.setColor(this, ContextCompat.getColor(this, com.talrevel.stock.R.color.white))
        StatusBarHelper.setLightMode(this)

        titleNameView.text = "银行卡"
        setTipView(binding.refreshLayout)
        // This loading tip is hidden by the first success or error callback of refreshData, which
        // onResume triggers right after onCreate.
        tipsHelper?.showLoading(true)
        initData()
        setEvent()
    }

    private fun createEmptyView(recyclerView: RecyclerView): View {
        // Inflating against the RecyclerView with attachToRoot false gives the view RecyclerView
        // layout params without adding it, so the sizes below can be set on those params.
        val emptyView = layoutInflater.inflate(R.layout.ngw_list_empty, recyclerView, false)
        emptyView.findViewById<ImageView>(R.id.emptyImg).apply {
            setImageResource(R.drawable.empty_data_img)
        }
        emptyView.layoutParams.apply {
            // Integer maths: on a 1080x2340 screen with 32dp equal to 96px, width is 984 and
            // height is 2340/6*2 = 780, about a third of the screen.
            width = DeviceInfo.screenWidth-DensityUtils.dp2px(32)
            height = DeviceInfo.screenHeight/6*2
        }
        return emptyView
    }


    /**
     * Binds one BankCardData per row; being an inner class lets the increase-limit click reach
     * this activity's fragment manager.
     */
    inner class BankCardAdapter : BaseQuickAdapter<BankCardData, BaseViewHolder>(R.layout.item_bankcard){
        override fun convert(helper: BaseViewHolder, item: BankCardData?) {
            // A null item skips the text and click binding, but the background below is still
            // styled.
            item?.let {
                StringUtils2.loadImage(
                    it.banklogo, helper.getView(R.id.bankImg),
                    R.drawable.bbs_img_default_rect
                )
                helper.setText(R.id.limitTag1, "单笔" + it.onelimit)
                helper.setText(R.id.limitTag2, "单日" + it.daylimit)
                helper.setText(R.id.bankName, it.bankname)
                helper.setText(R.id.bankCardNo, "${it.cardType} ${it.encryptCard}")


                helper.setGone(R.id.upPayLimitTag, it.isShowIncreaseLimit)
                // Inside this listener, it still refers to the bound card, so the dialog opens for
                // that row's bankCardId.
                helper.getView<TextView>(R.id.upPayLimitTag).setOnClickListener { v ->
                    OpenPayChannelListDialog.newInstance(it.bankCardId)
                        .show(this@BankCardListActivity.supportFragmentManager,"")
                }
            }


            val viewBg = helper.getView<ShapeConstraintLayout>(R.id.bankCardBg)
            // The position includes headers, but card rows are set only after all headers are
            // removed, so the first card takes case 0. Shades repeat every three rows; for
            // example, row 4 gives 4 % 3 = 1. A missing position (-1) gives a remainder of -1, no
            // branch matches, and the previous background stays.
            val index = helper.absoluteAdapterPosition
            when (index % 3) {
                0 -> {
                    // 蓝色
                    viewBg.shapeBuilder
                        ?.setShapeGradientStartColor(Color.parseColor("#F2F8FE"))
                        ?.setShapeGradientCenterColor(Color.parseColor("#F2F8FE"))
                        ?.setShapeGradientEndColor(Color.parseColor("#FFFFFF"))
                        ?.into(viewBg)
                }

                1 -> {
                    // 紫色
                    viewBg.shapeBuilder
                        ?.setShapeGradientStartColor(Color.parseColor("#F3F2FE"))
                        ?.setShapeGradientCenterColor(Color.parseColor("#F3F2FE"))
                        ?.setShapeGradientEndColor(Color.parseColor("#FFFFFF"))
                        ?.into(viewBg)
                }

                2 -> {
                    // 黄色
                    viewBg.shapeBuilder
                        ?.setShapeGradientStartColor(Color.parseColor("#FFF3E9"))
                        ?.setShapeGradientCenterColor(Color.parseColor("#FFF3E9"))
                        ?.setShapeGradientEndColor(Color.parseColor("#FFFFFF"))
                        ?.into(viewBg)

                }
            }
        }
    }

    /**
     * adapter is null until this runs, and the success lambda's adapter?. calls do nothing while
     * it is null, so this must run before the first response arrives.
     */
    private fun initData() {
        // 设置RecyclerView布局管理器
        binding.bankRecyclerView.layoutManager = LinearLayoutManager(this)

        // 创建Adapter并设置
        adapter = BankCardAdapter()
        binding.bankRecyclerView.adapter = adapter

        // 添加分隔线
        binding.bankRecyclerView.addItemDecoration(
            ItemDecorationBuilder(this@BankCardListActivity)
                .setType(4)
                .setMarginExtra(DensityUtils.dp2px(6))
                .build()
        )

        // 添加Footer
        (footerView.parent as ViewGroup?)?.removeView(footerView)
        // The detach just above is needed because a view can have only one parent; adding
        // footerView while it is still attached elsewhere throws.
        adapter?.addFooterView(footerView)
    }

    private var adapter: BankCardAdapter? = null

    private fun setEvent() {
        // Before any response arrives the click does nothing; afterwards it opens the last
        // response's h5Url.
        footerView.setOnClickListener {
            bankCardResponse?.let { AppNavigator.openWebUrl(it.h5Url) }
        }
        // A pull reruns the same request, and the callbacks end the spinner.
        binding.refreshLayout.setOnRefreshListener { refreshData() }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every return to the foreground, including the first start right after
        // onCreate.
        refreshData()
    }

    override fun setLayout() {
        // Assigns the lateinit binding and sets its root as the content view; every other use of
        // binding depends on this.
        binding = BankCardListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
