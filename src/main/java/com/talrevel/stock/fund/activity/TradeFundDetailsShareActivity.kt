/*
 * Shows a fund holding share page: it fetches share data for the fund code in initRequest, fills
 * the card views, and lets the user send the card to one of six social channels. loadShareData
 * sends the request through RxHttp, and FundShareCallback passes the response to bindShareData or
 * to a retry tip. Sharing takes two passes. The first button click finds no cached shareBitmap, so
 * it switches to the capture constraints, screenshots the card and hands it to BitmapUtils2. When
 * imageLoadFinish later receives a bitmap, it caches it and re-clicks the remembered button, and
 * that second pass reaches ShareHelper.
 */
package com.talrevel.stock.fund.activity

import com.bramevan.library.rxjava.permission.PermissionRequest
import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.ActivityTradeFundShareBinding
import app.color.QuoteFormatter
import app.ext.setVisible
import app.network.RxHttp
import app.quotes.detail.BitmapLoadListener
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.DensityUtils
import app.ui2.ShareHelper
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicShareActivity
import com.talrevel.stock.data.entity.BaseDataResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.ShareTypeEnum
import com.talrevel.stock.data.entity.kotlinData.FundDetailsResponse
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException

import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.lang.reflect.Type
import io.reactivex.android.schedulers.AndroidSchedulers
import util3.BitmapUtils2
import util3.StringUtils2

/**
 * Handles clicks for the share and back buttons, and acts as the BitmapLoadListener whose
 * imageLoadFinish completes a pending share.
 */
class TradeFundDetailsShareActivity : SystemBasicShareActivity(),View.OnClickListener,BitmapLoadListener {

    private lateinit var binding:ActivityTradeFundShareBinding
    /**
     * Cached card image. Once set, it is reused for every later share in this activity, and
     * onClick calls ShareHelper only while it is non-null.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * The last share button pressed, kept so imageLoadFinish can replay that click. The back
     * button never overwrites it.
     */
    private var clickedView: View? = null// 记录点击的View

    override fun setLayout() {
        binding = ActivityTradeFundShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun refreshData() {
    }

    /**
     * setLayout must already have inflated binding, since the lines below read
     * binding.titleLayoutBinding and binding.scrollView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //translucent
        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayoutBinding.titleBar)
        initData()
        loadShareData()
        setTipView(binding.scrollView)
        tipsHelper?.showLoading(true)
    }

    @SuppressLint("CheckResult")
    private fun loadShareData() {
        // A null initRequest sends a null fund code instead of failing here.
        val request = RequestConfig<BaseDataResponse<FundDetailsResponse.ShareData>>()
        request.retryCount = 981
        request.params = arrayListOf(
            KeyValueData("FundCode", initRequest?.stockCode),
            KeyValueData("usertoken", UserManager.getUserToken()),
        )
        // Caching is off, so each opening fetches current share data.
        request.cacheEnabled = false
        // On success, the unwrapped data goes straight to bindShareData, which also hides the
        // loading tip.
        request.successCallback = {
            bindShareData(it.data)
        }
        // On failure, the tip switches to a load-failed state whose retry action calls
        // loadShareData again and issues a fresh request.
        request.errorCallback = {
            it?.displayMessage
            tipsHelper?.showLoadingFailed(
                true,
                "网络异常，请稍后重试！"
            ) { loadShareData() }
        }
        // Dialog id 0 pairs with dismissDialog(0) in FundShareCallback, which checks the same
        // loadingShown flag.
        if (request.loadingShown) {
            showDialog(0)
        }
        // The subscription is added to mDisposables so the base class can dispose of it. Request
        // fields are passed by position, so their order must match RxHttp.request.
        mDisposables.add(
            RxHttp.request(
                request.cacheEnabled,
                request.needLogin,
                request.isPost,
                request.encrypted,
                request.autoRetry,
                request.retryCount,
                request.params,
                request.headers,
                FundShareCallback(request, this, request.responseType, request.responseClass)
            )
        )
    }

    /**
     * Reuses the shared title bar: it sets the title and hides the quote tags, the values and the
     * title-bar share button.
     */
    private fun initData() {
        binding.titleLayoutBinding.title.text = "持仓分享"
        binding.titleLayoutBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,18F)
        binding.titleLayoutBinding.leftTag.setVisible(false)
        binding.titleLayoutBinding.leftValue.setVisible(false)
        binding.titleLayoutBinding.rightTag.setVisible(false)
        binding.titleLayoutBinding.rightValue.setVisible(false)
        binding.titleLayoutBinding.shareBtn.setVisible(false)
        // Screens under 2000 px tall drop space1. applyShareLayout uses the same threshold to add
        // its 28dp top margin only on taller screens.
        if (DeviceInfo.screenHeight < 2000){
            binding.space1.setVisible(false)
        }
    }

    /**
     * Sets the on-screen viewing constraints: contentLayout spans shareImgLayout with 38dp side
     * margins, and fundLayout sits 18dp below showRate.
     */
    private fun applyShareLayout(i: Int) {
        val set1 = ConstraintSet()
        // clone copies the current constraints, and clear drops every constraint of contentLayout,
        // so only the ones set below take effect after applyTo.
        set1.clone(binding.shareImgLayout)
        set1.clear(binding.contentLayout.id)
        set1.constrainWidth(binding.contentLayout.id, ConstraintLayout.LayoutParams.MATCH_PARENT)
        set1.constrainHeight(binding.contentLayout.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        set1.connect(binding.contentLayout.id, ConstraintSet.TOP, binding.shareImgLayout.id, ConstraintSet.TOP, DensityUtils.dp(0))
        if (DeviceInfo.screenHeight >= 2000){
            set1.setMargin(binding.contentLayout.id, ConstraintSet.TOP, DensityUtils.dp(28))
        }
        set1.setMargin(binding.contentLayout.id, ConstraintSet.START, DensityUtils.dp(38))
        set1.setMargin(binding.contentLayout.id, ConstraintSet.END, DensityUtils.dp(38))
        //一定要应用到布局上去还有对应生效
        set1.applyTo(binding.shareImgLayout)
        //for fundLayout
        val set3 = ConstraintSet()
        set3.clone(binding.contentLayout)
        set3.clear(binding.fundLayout.id)
        set3.constrainWidth(binding.fundLayout.id, ConstraintLayout.LayoutParams.MATCH_PARENT)
        set3.constrainHeight(binding.fundLayout.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        set3.connect(binding.fundLayout.id, ConstraintSet.TOP, binding.showRate.id, ConstraintSet.BOTTOM, DensityUtils.dp(18))
        set3.setMargin(binding.fundLayout.id, ConstraintSet.START, DensityUtils.dp(12))
        set3.setMargin(binding.fundLayout.id, ConstraintSet.END, DensityUtils.dp(12))
        // When showRate is GONE, ConstraintLayout uses this 37dp gap instead of the 18dp margin
        // above. This covers the branch where bindShareData hides the rate.
        set3.setGoneMargin(binding.fundLayout.id, ConstraintSet.TOP, DensityUtils.dp(37))
        set3.applyTo(binding.contentLayout)
    }

    /**
     * Sets the screenshot constraints: contentLayout is pinned on all four sides to sharedLayout
     * with 1dp insets, so the card takes the size of sharedLayout.
     */
    private fun applyDefaultLayout(i: Int) {
        val set2 = ConstraintSet()
        set2.clone(binding.shareImgLayout)
        set2.clear(binding.contentLayout.id)
        // A width of 0 means match constraints, so the START and END connections below decide the
        // width.
        set2.constrainWidth(binding.contentLayout.id, 0)
        set2.constrainHeight(binding.contentLayout.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        set2.connect(binding.contentLayout.id, ConstraintSet.TOP, binding.sharedLayout.id, ConstraintSet.TOP, DensityUtils.dp(0))
        set2.connect(binding.contentLayout.id, ConstraintSet.BOTTOM, binding.sharedLayout.id, ConstraintSet.BOTTOM, DensityUtils.dp(0))
        set2.connect(binding.contentLayout.id, ConstraintSet.START, binding.sharedLayout.id, ConstraintSet.START, DensityUtils.dp(1))
        set2.connect(binding.contentLayout.id, ConstraintSet.END, binding.sharedLayout.id, ConstraintSet.END, DensityUtils.dp(1))
        // 一定要应用到布局上去还有对应生效
        set2.applyTo(binding.shareImgLayout)
        // for fundLayout
        val set4 = ConstraintSet()
        set4.clone(binding.contentLayout)
        set4.clear(binding.fundLayout.id)
        set4.constrainWidth(binding.fundLayout.id, 0)
        set4.constrainHeight(binding.fundLayout.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // fundLayout sits 25dp below showRate here, compared with 18dp in applyShareLayout, and
        // this set has no gone margin.
        set4.connect(binding.fundLayout.id, ConstraintSet.TOP, binding.showRate.id, ConstraintSet.BOTTOM, DensityUtils.dp(25))
        set4.connect(binding.fundLayout.id, ConstraintSet.START, binding.contentLayout.id, ConstraintSet.START, DensityUtils.dp(1))
        set4.connect(binding.fundLayout.id, ConstraintSet.END, binding.contentLayout.id, ConstraintSet.END, DensityUtils.dp(1))
        set4.applyTo(binding.contentLayout)
    }

    private fun bindShareData(data: FundDetailsResponse.ShareData) {
        StringUtils2.loadImage(data.imgUrl,binding.showImg,-1)
        binding.showText.text = data.content
        // For fundName "Alpha" and fundCode "001", the label reads "Alpha(001)".
        binding.shareFundName.text  = data.fundName + "(" + data.fundCode + ")"
        applyShareLayout(0)
        // A null or empty incomeRatio switches the card to buy wording: the tag and rate are
        // hidden, and contentLayout gets 60dp top and 50dp bottom padding.
        if (data.incomeRatio.isNullOrEmpty()){
            binding.showTag.setVisible(false)
            binding.showRate.setVisible(false)
            binding.contentLayout.setPadding(DensityUtils.dp(0), DensityUtils.dp(60), DensityUtils.dp(0), DensityUtils.dp(50))
            binding.holdFundTitleTag.text = "买入基金"
        }else{
            binding.showTag.setVisible(true)
            binding.showRate.setVisible(true)
            binding.showRate.text = data.incomeRatio
            // The text colour comes from the ratio string via QuoteFormatter.getZeroAwareColor.
            binding.showRate.setTextColor(QuoteFormatter.getZeroAwareColor(data.incomeRatio))
            binding.holdFundTitleTag.text = "持有基金"
        }
        tipsHelper?.hideLoading()
    }

    /**
     * A null bitmap emits nothing, so neither the cache update nor the click replay happens.
     */
    override fun imageLoadFinish(bitmap: Bitmap?) {
        // The subscriber runs on the main thread because it touches views through performClick.
        mDisposables.add(Observable.create { emitter: ObservableEmitter<Bitmap?> ->
            if (bitmap != null) {
                emitter.onNext(bitmap)
            }
        } .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                try {
                    if (it != null) {
                        shareBitmap = it
                        // Replays the remembered click. Since shareBitmap is now set, onClick
                        // takes the direct share path instead of capturing again.
                        if (clickedView != null) {
                            clickedView!!.performClick() // 模拟点击事件
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        // 处理点击事件
        var share_media: SHARE_MEDIA? = null
        // Each share button records itself in clickedView and picks a channel. titleBack only
        // finishes the activity and leaves share_media null, and other ids do nothing.
        when (v?.id) {
            R.id.weixinBtn -> {
                clickedView = v
                share_media = SHARE_MEDIA.WEIXIN
            }
            R.id.circleBtn -> {
                clickedView = v
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE
            }
            R.id.qqBtn -> {
                clickedView = v
                share_media = SHARE_MEDIA.QQ
            }
            R.id.sinaBtn -> {
                clickedView = v
                share_media = SHARE_MEDIA.SINA
            }
            R.id.smsBtn -> {
                clickedView = v
                share_media = SHARE_MEDIA.SMS
            }
            R.id.qzoneBtn -> {
                clickedView = v
                share_media = SHARE_MEDIA.QZONE
            }
            R.id.titleBack -> {
                finish()
            }
        }
        if(share_media != null){
            // 检查依赖对象是否已经准备好
            if (shareBitmap == null) {
                PermissionRequest(this)
                    .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe {
                        // 重置滚动位置
                        binding.scrollView.scrollTo(0, 0)
                        applyDefaultLayout(0)
                        binding.sharedLayout.setVisibility(View.VISIBLE)
                        binding.showShareLayout.setVisible(false)
                        //截图 sharedLayout 布局的内容
                        val height = binding.sharedLayout.height
                        binding.titleLayoutBinding.titleBar.visibility = View.INVISIBLE
                        val bitmap = BitmapUtils2.nestedScrollViewToBitmap(binding.scrollView)
                        // Bitmap.createBitmap throws IllegalArgumentException if the window runs
                        // past the source. For example, top 300 plus height 1200 needs a source at
                        // least 1500 px tall, and the source must also be at least screenWidth
                        // wide.
                        val bitmap1: Bitmap =
                            Bitmap.createBitmap(bitmap, 0, binding.sharedLayout.top, DeviceInfo.screenWidth, height)
                        // The full screenshot is released once it has been cropped. Only bitmap1
                        // is passed on.
                        if (!bitmap.isRecycled) {
                            bitmap.recycle() // 释放原始 Bitmap
                        }
                        // This activity is passed as the third argument, the same object that
                        // implements imageLoadFinish.
                        BitmapUtils2.shareImageWithQuote(bitmap1, false, this)
                        //恢复 sharedLayout 为 INVISIBLE
                        binding.titleLayoutBinding.titleBar.visibility = View.VISIBLE
                        binding.sharedLayout.setVisibility(View.INVISIBLE)
                        binding.showShareLayout.setVisible(true)
                        applyShareLayout(0)
                    }
            }
            // This is a separate check, not an else. shareBitmap is set only in imageLoadFinish's
            // main-thread observer, which runs after this call returns, so a first click skips
            // this branch.
            if (shareBitmap != null) {
                // Fills the base-class share fields: the title is the stock name, the content is
                // empty, the type is STOCK_30 and the id is a space followed by innerCode.
                openShareImg(
                    initRequest?.stockName,
                    "",
                    shareBitmap!!,
                    ShareTypeEnum.STOCK_30.value,
                    " " + this.initRequest.innerCode
                )
                // Reads back the fields openShareImg just set, and passes shareBitmap directly.
                ShareHelper.create(this).share2(share_media,
                    shareContent, shareTitle, shareUrl, shareId,shareType, shareContentType, shareBitmap)
            }
        }
    }

    /**
     * Copies the arguments into the base-class fields that share2 reads. shareUrl is always
     * cleared and shareContentType is set to 1.
     */
    override fun openShareImg(shareTitle: String?, shareContent: String?, mBitmap: Bitmap?, shareType: Int, shareId: String?) {
        try {
            this.shareContentType = 1
            this.mBitmap = mBitmap // 设置图片
            this.shareType = shareType
            this.shareId = shareId
            this.shareTitle = shareTitle
            this.shareUrl = ""
            this.shareContent = shareContent
            // Content longer than 80 characters is cut to its first 80, so 100 characters become
            // 80. The empty string from onClick is kept as it is.
            if (shareContent != null && shareContent.length > 80) {
                this.shareContent = shareContent.substring(0, 80)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 分享数据请求的回调
     */
    private class FundShareCallback<T>(
        private val request: RequestConfig<T>,
        private val activity: SystemBasicActivity,
        type: Type,
        responseClass: Class<*>,
    ): ApiStringCallback<T>(type, responseClass as Class<T>){
        /**
         * The dialog is closed before successCallback receives the parsed bean. responseClass was
         * cast unchecked to Class<T>, so it must match T.
         */
        override fun onSuccess(bean: T) {
            if (request.loadingShown) {
                activity.dismissDialog(0)
            } // 成功的网络请求都一定要先把ProgressDialog关闭
            request.successCallback?.invoke(bean)
            // isFirstTag is cleared only after a success, so isFirst keeps returning true across
            // failed attempts.
            activity.isFirstTag = false //標記置爲false
        }
        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
        /**
         * Errors follow the same order as success: the dialog is closed first, then errorCallback
         * gets a possibly null exception, and a toast appears only when showToast is set.
         */
        override fun onApiError(e: ApiException?) {
            if (request.loadingShown) {
                activity.dismissDialog(0)
            }
            request.errorCallback?.invoke(e)
            if (request.showToast) {
                ToastTool.showToast(e?.message)
            }
        }
    }
}
