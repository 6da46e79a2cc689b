/*
 * Shows a fund's asset allocation as a donut pie chart with up to four labelled legend rows, plus
 * a list of asset groups that each hold a nested list of holdings and their rates. onFirstVisible
 * reads the code argument, configures the chart and attaches FundAdapter. Each onFragmentResume
 * then calls requestData. Its success callback stores the response in profileAsset, rebuilds the
 * pie through updatePieChart and hands the group list to the adapter. The binding may only be read
 * between onCreateView and onDestroyView, because it throws once _binding is null.
 */
package com.talrevel.stock.fund.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundDetailsResponse
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.binding.FragmentFundAssetBinding
import com.github.mikephil.charting.utils.MPPointF
import network.RequestExecutor
import request.RequestCallback
import app.request2.RequestConfig
import util3.NetworkUtils
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.PercentFormatter

class FundAssetFragment : BaseFragment2() {

    private var _binding: FragmentFundAssetBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Fund code sent as the "code" request parameter; it is filled in onFirstVisible.
     */
    private var innerCode = ""
    /**
     * Created in onFirstVisible; until then, the adapter?. calls in the request callback do
     * nothing.
     */
    var adapter: FundAdapter? = null
        private set
    /**
     * Last successful response; FundAdapter.convert leaves rows unbound until it is set.
     */
    var profileAsset: FundDetailsResponse.FundProfileAssetResponse? = null

    /**
     * Inflates the placeholder for an empty group list. It passes the RecyclerView only to get
     * layout params and does not attach to it. Width is the full screen; height is screen height /
     * 6 * 2, divided first, so 1920 gives 320 * 2 = 640.
     */
    private fun createEmptyView(view: RecyclerView): View {
        val emptyView = layoutInflater.inflate(R.layout.ngw_list_empty, view, false)
        val emptyImg = emptyView.findViewById<ImageView>(R.id.emptyImg)
        emptyImg.setImageResource(R.drawable.empty_data_img)
        val param = emptyView.layoutParams
        param.width = DeviceInfo.screenWidth
        param.height = DeviceInfo.screenHeight / 6 * 2
        return emptyView
    }


    /**
     * Each row is an asset group. Its nested list shows getStockList when itemType is 0 and
     * getBondList for any other value.
     */
    inner class FundAdapter :
        BaseQuickAdapter<FundDetailsResponse.AssetsListData, BaseViewHolder>(R.layout.item_assets_recyclerview) {
        /**
         * Each bind builds a fresh LinearLayoutManager and FundItemAdapter for the nested list, so
         * a recycled row never keeps the previous group's holdings.
         */
        override fun convert(helper: BaseViewHolder, item: FundDetailsResponse.AssetsListData) {
            profileAsset ?: return
            helper.setText(R.id.partName, item.itemName)

            val rv = helper.getView<RecyclerView>(R.id.stocksRecyclerView)
            rv.layoutManager = LinearLayoutManager(mContext)

            val adapter = FundItemAdapter()
            rv.adapter = adapter

            if (item.itemType == 0) {
                adapter.setNewData(item.getStockList())
            } else {
                adapter.setNewData(item.getBondList())
            }
        }

    }

    inner class FundItemAdapter :
        BaseQuickAdapter<FundDetailsResponse.AssetsRatesData, BaseViewHolder>(R.layout.item_assets_recyclerview_item) {
        /**
         * Binds one holding row: its stockname and its rate text.
         */
        override fun convert(helper: BaseViewHolder, item: FundDetailsResponse.AssetsRatesData) {
            helper.setText(R.id.fundName, item.stockname)
            helper.setText(com.talrevel.stock.R.id.percent, item.rate)
        }

    }

    /**
     * A null or empty list hides the whole pie block. Otherwise all four label rows are hidden
     * first, so rows from an earlier, longer response do not linger. Then each non-negative value
     * becomes an unlabelled slice. For example, values [60, -5, 40] give two slices, with rows 1
     * and 3 shown and row 2 hidden.
     */
    private fun updatePieChart(piesList: ArrayList<FundDetailsResponse.PieData>?) {
        if (piesList.isNullOrEmpty()) {
            binding.fundAssetLayout.pieLayout.visibility = View.GONE
            return
        }

        val entries = arrayListOf<PieEntry>()
        binding.fundAssetLayout.pieLayout.visibility = View.VISIBLE
        listOf(
            binding.fundAssetLayout.dot1, binding.fundAssetLayout.type1,
            binding.fundAssetLayout.dot2, binding.fundAssetLayout.type2,
            binding.fundAssetLayout.dot3, binding.fundAssetLayout.type3,
            binding.fundAssetLayout.dot4, binding.fundAssetLayout.type4
        ).forEach { it.visibility = View.GONE }
        // index is the position in piesList, not among the kept entries, so a skipped negative
        // value leaves its label slot hidden. Entries after index 3 still become slices but get
        // no label row.
        piesList.forEachIndexed { index, entry ->
            if (entry.pieValue < 0) return@forEachIndexed
            entries.add(PieEntry(entry.pieValue, ""))
            // Label text joins the name and value, so name "Stocks" with value 62.5 gives "Stocks
            // 62.5%".
            val text = entry.pieName + " " + entry.pieValue + "%"
            when (index) {
                0 -> {
                    binding.fundAssetLayout.dot1.visibility = View.VISIBLE
                    binding.fundAssetLayout.type1.visibility = View.VISIBLE
                    binding.fundAssetLayout.type1.text = text
                }
                1 -> {
                    binding.fundAssetLayout.dot2.visibility = View.VISIBLE
                    binding.fundAssetLayout.type2.visibility = View.VISIBLE
                    binding.fundAssetLayout.type2.text = text
                }
                2 -> {
                    binding.fundAssetLayout.dot3.visibility = View.VISIBLE
                    binding.fundAssetLayout.type3.visibility = View.VISIBLE
                    binding.fundAssetLayout.type3.text = text
                }
                3 -> {
                    binding.fundAssetLayout.dot4.visibility = View.VISIBLE
                    binding.fundAssetLayout.type4.visibility = View.VISIBLE
                    binding.fundAssetLayout.type4.text = text
                }
            }
        }

        // 饼图数据集样式
        val dataSet = PieDataSet(entries, "")
        // No icons are drawn, so the icon offset set below has no visible effect. Slices have no
        // gap between them, and a selected slice shifts out by 5.
        dataSet.setDrawIcons(false)
        dataSet.setSliceSpace(0f)
        dataSet.setIconsOffset(MPPointF(10f, 0f))
        dataSet.setSelectionShift(5f)

        // Colours are applied by slice order and repeat after four, so a fifth slice reuses the
        // first colour. The dot views are not coloured here.
        val colors: ArrayList<Int> = ArrayList()
        colors.add(Color.parseColor("#FF9843"));
        colors.add(Color.parseColor("#FFD676"));
        colors.add(Color.parseColor("#FFE743"));
        colors.add(Color.parseColor("#FFC343"));

        dataSet.setColors(colors)
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        // A value text size of 0 keeps numbers off the slices; the percentages appear only in the
        // type rows.
        data.setValueTextSize(0f)
        data.setValueTextColor(Color.WHITE)
        binding.fundAssetLayout.pieChart.setData(data)
        // Clears any highlight left from the previous data before invalidate redraws.
        binding.fundAssetLayout.pieChart.highlightValues(null)
        binding.fundAssetLayout.pieChart.invalidate()


    }

    /**
     * 处理饼图
     */
    private fun setupPieChart() {
        // Configures the chart before any data exists; updatePieChart supplies the data later.
        // Percent mode shows each slice as its share of the total, so the raw values need not add
        // up to 100. The hole fills 60% of the radius and the translucent ring reaches 65%, which
        // gives the donut shape. Touch rotation is on, but tapping does not highlight a slice.
        binding.fundAssetLayout.pieChart.setUsePercentValues(true)

        val mDesc = binding.fundAssetLayout.pieChart.description
        mDesc.isEnabled = false

        binding.fundAssetLayout.pieChart.setCenterText("")
        binding.fundAssetLayout.pieChart.setDrawHoleEnabled(true)
        binding.fundAssetLayout.pieChart.setHoleColor(Color.WHITE)
        binding.fundAssetLayout.pieChart.setTransparentCircleColor(Color.WHITE)
        binding.fundAssetLayout.pieChart.setTransparentCircleAlpha(110)
        binding.fundAssetLayout.pieChart.setHoleRadius(60f)
        binding.fundAssetLayout.pieChart.setTransparentCircleRadius(65f)

        binding.fundAssetLayout.pieChart.setDrawCenterText(true)

        binding.fundAssetLayout.pieChart.setRotationAngle(0f)
        // enable rotation of the chart by touch
        binding.fundAssetLayout.pieChart.setRotationEnabled(true)
        binding.fundAssetLayout.pieChart.setHighlightPerTapEnabled(false)

        // Shown by the chart until setData is called with data.
        binding.fundAssetLayout.pieChart.setNoDataText("暂无数据")

        // 设置变化动画
        binding.fundAssetLayout.pieChart
            .animateY(1400, Easing.EasingOption.EaseInOutQuad)

        //设置图例显示在右侧
        val l = binding.fundAssetLayout.pieChart.getLegend()
        // Legend forms are set to NONE, and the slice entries carry empty labels. As a result, the
        // dot and type rows filled in updatePieChart serve as the visible legend.
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        l.setOrientation(Legend.LegendOrientation.VERTICAL)
        l.setDrawInside(false)
        l.setXEntrySpace(7f)
        l.setYEntrySpace(0f)
        // 隐藏方框
        l.setYOffset(0f);
        l.setForm(Legend.LegendForm.NONE);

        //隐藏饼图数据显示
        binding.fundAssetLayout.pieChart.setDrawEntryLabels(false);
    }

    override fun getLayoutId(): Int = R.layout.fragment_fundasset


    /**
     * Inflates through the generated binding, not getLayoutId. The binding stays set until
     * onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = FragmentFundAssetBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any read of binding throws, including from a request callback that arrives
        // late.
        _binding = null
    }

    /**
     * Prepares what the request callback relies on: innerCode, the chart configuration and the
     * group adapter bound to its RecyclerView.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()


        // If the argument is missing, toString on the null result yields the text "null", not an
        // empty string.
        innerCode = arguments?.getString("innercode").toString()

        setupPieChart()

        adapter = FundAdapter()

        binding.fundAssetLayout.stockTypeRecyclerView.layoutManager = LinearLayoutManager(baseActivity)

        binding.fundAssetLayout.stockTypeRecyclerView.adapter = adapter



        // The cast requires the host activity to be a SystemBasicSubActivity, otherwise it throws
        // ClassCastException. The dialog explains why bond holdings can exceed 100% of net value.
        binding.fundAssetLayout.info.setOnClickListener {
            (baseActivity as SystemBasicSubActivity).showDescriptionDialog("债券基金在运作过程中，通常会通过质押式回购进行融资杠杆交易，这会导致债券占净值比超过100%。")
        }
    }

    /**
     * Refetches on every resume, so the chart and list are refreshed each time the fragment comes
     * back.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        requestData()

    }


    /**
     * Without a network it shows a toast and sends nothing. Otherwise it builds request 217 with
     * the user token, mtype 3, the fund code and ltype 1, with caching off. The config's fields
     * are passed to RequestExecutor, and the disposable is kept in mDisposables. The callback
     * dismisses the loading dialog, runs config.onSuccess or config.onError, and shows a toast for
     * errors when isToastError is set.
     */
    override fun requestData() {
        super.requestData()

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }
        val config = RequestConfig<FundDetailsResponse.FundProfileAssetResponse>()
        config.requestId = 217
        config.params = arrayListOf(
            KeyValueData("usertoken", UserSession.getUserToken()),
            KeyValueData("mtype", 3),
            KeyValueData("code", innerCode),
            KeyValueData("ltype", 1)
        )
        config.isCacheEnabled = false
        // On success the response is stored, the pie is redrawn and the group list is replaced. A
        // new empty view is made on each success.
        config.onSuccess = {
            profileAsset = it
            updatePieChart(it.getPieData())
            adapter?.setNewData(it.getTypeList())
            adapter?.setEmptyView(createEmptyView(binding.fundAssetLayout.stockTypeRecyclerView))
        }
        // The error handler is empty, so a failure only shows the toast that isToastError allows.
        config.onError = {}

        if (config.isShowDialog) {
            activity?.showDialog(0)
        }
        val type = config.responseType
        val clazz = config.responseClass
        mDisposables.add(
            RequestExecutor.execute(
                config.isCacheEnabled,
                config.isPost,
                config.isEncrypt,
                config.isRetryEnabled,
                config.isSilent,
                config.requestId,
                config.params,
                config.extraParams,
                object : RequestCallback<Any?>(type, clazz) {
                    override fun onError(e: ApiException?) {
                        if (config.isShowDialog) {
                            this@FundAssetFragment.activity?.dismissDialog(0)
                        }
                        config.onError?.invoke(e)
                        if (config.isToastError) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(o: Any?) {
                        if (config.isShowDialog) {
                            this@FundAssetFragment.activity?.dismissDialog(0)
                        }
                        // The result is cast unchecked to the asset response type, and any other
                        // type throws here. isFirstTag becomes false only after the first success.
                        config.onSuccess?.invoke(o as FundDetailsResponse.FundProfileAssetResponse)
                        this@FundAssetFragment.isFirstTag = false
                    }

                    // Reads isFirstTag live, so it stays true until the first success.
                    override fun isFirst(): Boolean {
                        return this@FundAssetFragment.isFirstTag
                    }
                })
        )

    }

    companion object {
        /**
         * Stores the code under "innercode", the key that onFirstVisible reads.
         */
        fun newInstance(innerCode: String): FundAssetFragment {
            val bundle = Bundle()
            val fragment = FundAssetFragment()
            bundle.putString("innercode", innerCode)
            fragment.arguments = bundle
            return fragment
        }
    }


}
