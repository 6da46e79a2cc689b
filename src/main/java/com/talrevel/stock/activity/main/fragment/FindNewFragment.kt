/*
 * Runs a screen titled "发现" that shows a banner carousel, a horizontal row of column icons, a
 * video section and an article section, all filled from one network response. On first visibility
 * it sets up the title bar, click handlers and the three list adapters. Each resume and each
 * pull-to-refresh calls requestData, which stores the response in data and runs the four render
 * methods in turn. Banner autoplay is stopped on pause and restarted on resume. The binding is
 * cleared in onDestroyView, so views may only be touched between onCreateView and onDestroyView.
 */
package com.talrevel.stock.activity.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.convenientbanner.ConvenientBanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ArticleListActivity
import com.talrevel.stock.VideoListActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.ADLinkData
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FindNewResponse
import com.talrevel.stock.data.manager.AdLinkManager
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.tool.ToastTool
import app.binding.FindFragmentBinding2
import app.ui2.StatusBarHelper
import util3.NetworkUtils
import util3.StringUtils2
import app.network.RxHttp
import app.request2.RequestConfig
import app.ext.setVisible
import app.find.adapter.AdBannerViewHolder
import holder.BannerHolderCreator
import holder.BannerHolder

class FindNewFragment : BaseFragment2() {
    /**
     * Last successful payload, replaced as a whole on each success. It is null until the first
     * response, and the render methods and the banner click handler read it.
     */
    private var data: FindNewResponse.FindNewData? = null

    private var viewBinding: FindFragmentBinding2? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has nulled viewBinding; async
     * callbacks go through this accessor too.
     */
    private val binding get() = viewBinding!!

    private var videoAdapter: VideoAdapter? = null
    private var articleAdapter: ArticleAdapter? = null
    private var columnAdapter: ColumnAdapter? = null

    override fun getLayoutId() = R.layout.fragment_find_new

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FindFragmentBinding2.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        /**
         * Arguments are empty; setInflateLazy(true) is set on the base fragment before the
         * instance is handed out.
         */
        fun newInstance(): FindNewFragment {
            val args = Bundle()
            val fragment = FindNewFragment()
            fragment.arguments = args
            fragment.setInflateLazy(true)
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * The adapters are created here, and the render methods reach them through ?. calls, so a
     * render that runs before setupRecyclerViews leaves the lists unfilled instead of crashing.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        StatusBarHelper.setStatusBarPadding(binding.mainTitleLayout.titleLayout, context)
        binding.mainTitleLayout.mainTitleLine.setVisible(false)
        binding.mainTitleLayout.titleName.setText("发现")
        binding.mainTitleLayout.titleBackBtn.setVisible(false)
        setEvent()
        setupRecyclerViews()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        if (binding.bannerView != null) {
            binding.bannerView.stopTurning()
        }
    }

    /**
     * requestData is asynchronous, so the restart check below reads the previous payload. On a
     * first resume data is null and autoplay is left to renderBanners (3000 ms). Later resumes
     * with more than one banner restart it at 5000 ms if it is not already turning.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        requestData()
        if (data?.banners == null) return
        if (binding.bannerView?.isTurning == true || data?.banners == null || data?.banners!!.size <= 1) return
        binding.bannerView?.startTurning(5000)
    }

    private fun setEvent() {
        binding.refreshLayout.setOnRefreshListener { requestData() }
        // Passes the section's current title text to the list screen through
        // ActivityRequestContext.
        binding.goMoreVideo.setOnClickListener {
            val pkg = ActivityRequestContext()
            pkg.setTitle(binding.videoTitle.text.toString())
            baseActivity.moveNextActivity(VideoListActivity::class.java, pkg)
        }
        binding.goMoreArticle.setOnClickListener {
            val pkg = ActivityRequestContext()
            pkg.setTitle(binding.articleTitle.text.toString())
            baseActivity.moveNextActivity(ArticleListActivity::class.java, pkg)
        }
    }

    override fun requestData() {
        super.requestData()
        // Without a network connection it shows a toast and stops the refresh indicator, so a
        // pull-to-refresh does not stay spinning.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            binding.refreshLayout.finishRefresh()
            return
        }
        val config = RequestConfig<BaseResponse<FindNewResponse.FindNewData>>()
        config.failStop = 1021
        // The user token is the only request parameter.
        config.params = arrayListOf(KeyValueData("usertoken", UserSession.getUserToken()))
        config.isLoadingShown = false
        config.isShowToast = true
        // On success it stops refreshing, replaces data, then redraws each section. Each renderer
        // hides its own section when its part of the payload is missing.
        config.successCallback = {
            binding.refreshLayout.finishRefresh()
            data = it.data
            renderBanners()
            renderColumns()
            renderVideo()
            renderArticles()
        }
        config.errorCallback = {
            binding.refreshLayout.finishRefresh()
        }
        // isLoadingShown was just set to false, so this dialog is not shown, and the matching
        // dismiss in FindNewFragmentRequestCallback is skipped as well.
        if (config.isLoadingShown) {
            activity?.showDialog(0)
        }
        // The subscription is kept in mDisposables. The callback gets config so it can run
        // successCallback or errorCallback and show the error toast.
        mDisposables.add(
            RxHttp.request(
                config.isPost,
                config.isJson,
                config.isEncrypt,
                config.isSync,
                config.isCache,
                config.failStop,
                config.params,
                config.fileParams,
                FindNewFragmentRequestCallback(config, this, config.responseType, config.responseClass)
            )
        )
    }

    private fun openAdLink(adLink: ADLinkData) {
        AdLinkManager.navigateByAdLink(adLink, baseActivity)
    }

    private fun renderBanners() {
        // Visibility tests for empty, but the return below tests only for null, so an empty list
        // still reaches setPages with the banner hidden.
        binding.bannerView.setVisible(!data?.banners.isNullOrEmpty())
        if (data?.banners == null) return
        binding.bannerView.setDotPadding(12)
        (binding.bannerView as ConvenientBanner<ADLinkData>).setPages(
            object : BannerHolderCreator {
                override fun getLayoutId(): Int {
                    return R.layout.layout_banner_img3
                }

                override fun createHolder(itemView: View): BannerHolder<*> {
                    return AdBannerViewHolder(itemView, this@FindNewFragment)
                }
            },
            data?.banners
        ).setPageIndicator(
            intArrayOf(
                R.drawable.shape_rect_mine_unselect,
                R.drawable.shape_rect_mine_select
            )
        ).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
        // 40 / 2 gives a margin of 20.
        binding.bannerView.setIndicatorBottomMargin(40 / 2)
        // Example: three banners not yet turning start at 3000 ms with looping. One banner goes to
        // the else branch, where setCanLoop(false) applies. Three banners already turning keep
        // their speed and get setCanLoop(true).
        if (!binding.bannerView.isTurning && data?.banners != null && data?.banners!!.size > 1) {
            binding.bannerView.startTurning(3000)
                .setCanLoop(true)
        } else {
            binding.bannerView.setCanLoop(data?.banners!!.size > 1)
        }
        binding.bannerView.setOnItemClickListener {
            // The click position indexes the current data.banners, which setPages was given on the
            // latest render.
            openAdLink(data!!.banners!![it])
        }
    }

    private fun renderColumns() {
        // The icon row and its spacer are shown or hidden together.
        binding.iconRecyclerView.setVisible(!data?.columns.isNullOrEmpty())
        binding.space1.setVisible(!data?.columns.isNullOrEmpty())
        columnAdapter?.setNewData(data?.columns)
    }

    private fun renderVideo() {
        // Shows the section only when video is present; the title and list are filled only when video is non-null.
        binding.videoLayout.setVisible(data?.video != null)
        data?.video?.let {
            binding.videoTitle.setText(it.title)
            videoAdapter?.setNewData(it.videolist)
        }
    }

    private fun renderArticles() {
        binding.articleLayout.setVisible(data?.article != null)
        data?.article?.let {
            binding.articleTitle.setText(it.title)
            articleAdapter?.setNewData(it.articlelist)
        }
    }

    private fun setupRecyclerViews() {
        // Column icons scroll horizontally; video and article lists use vertical layouts.
        binding.iconRecyclerView.layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
        columnAdapter = ColumnAdapter()
        binding.iconRecyclerView.adapter = columnAdapter
        binding.videoRecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        videoAdapter = VideoAdapter()
        binding.videoRecyclerView.adapter = videoAdapter
        binding.articleRecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        articleAdapter = ArticleAdapter()
        binding.articleRecyclerView.adapter = articleAdapter
    }

    //视频适配器
    class VideoAdapter : BaseQuickAdapter<FindNewResponse.Video, BaseViewHolder>(
        R.layout.item_findnew_video
    ) {
        /**
         * itemData may be null, so every field is read with ?.; the image falls back to
         * default_logo_small.
         */
        override fun convert(helper: BaseViewHolder, itemData: FindNewResponse.Video?) {
            StringUtils2.loadImage(
                itemData?.videoimgurl,
                helper.getView(R.id.videoImg),
                R.drawable.default_logo_small
            )
            helper.setText(R.id.videoCourseName, itemData?.videotitle)
            helper.setText(R.id.courseInfo, itemData?.videodesc)
            helper.setText(R.id.priceText, itemData?.videoprice)

            helper.itemView.setOnClickListener {
                // A tap hands the item's h5url and title to AppNavigator.openWebWithTitle.
                AppNavigator.openWebWithTitle(itemData?.h5url,itemData?.videotitle)
            }
        }
    }

    //图文适配器
    class ArticleAdapter : BaseQuickAdapter<FindNewResponse.Artical, BaseViewHolder>(
        R.layout.item_findnew_article
    ) {
        override fun convert(helper: BaseViewHolder, itemData: FindNewResponse.Artical?) {
            StringUtils2.loadImage(
                itemData?.articleimgurl,
                helper.getView(R.id.articleImg),
                R.drawable.default_logo_small
            )
            helper.setText(R.id.articleTitle, itemData?.articletitle)
            helper.setText(R.id.author, itemData?.articleauthor)
            helper.itemView.setOnClickListener {
                // Same tap behaviour as the video rows, using the article title.
                AppNavigator.openWebWithTitle(itemData?.h5url,itemData?.articletitle)
            }
        }
    }

    //栏目分类
    inner class ColumnAdapter : BaseQuickAdapter<ADLinkData, BaseViewHolder>(
        R.layout.item_findnew_menu
    ) {
        override fun convert(helper: BaseViewHolder, item: ADLinkData) {
            StringUtils2.loadRoundedImage(
                item.img,
                helper.getView(R.id.menuIcon),
                R.drawable.my_icon_txmoren,
                320,
                true, true
            )
            // Icon and caption come straight from the ADLinkData, and a tap routes the same object
            // through AdLinkManager.
            helper.setText(R.id.menuText, item.title)

            helper.itemView.setOnClickListener {
                openAdLink(item)
            }

        }
    }
}
