/*
 * Shows a stock's financial statements as sections in a vertical RecyclerView. initView sets up
 * the layout, a divider decoration, the adapter and its click listener, then calls requestData.
 * requestData reads the fragment arguments and sends request 844 with the stock code. On success,
 * buildTabs refills the shared quoteFinanceBeans list from the FinanceTab, sets the disclaimer
 * footer and refreshes the adapter. The binding exists only between onCreateView and
 * onDestroyView, so every later use goes through binding?.
 */
package app.quotes.detail

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.QuoteFinanceBinding
import app.network.RxHttp
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FinanceTab
import com.talrevel.stock.data.entity.kotlinData.QuoteFinanceBean
import com.talrevel.stock.data.entity.kotlinData.QuoteFinanceDataBean
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.quotes.FinanceStockDetailsActivity
import com.talrevel.stock.quotes.QuotesDetailsFinanceReportActivity
import com.talrevel.stock.quotes.adapter.QuoteFinanceFragmentAdapter

class FinanceReportFragment : BaseFragment() {

    companion object FinanceReportFactory {
        /**
         * The argument keys written here must match the ones requestData reads back.
         */
        fun newInstance(
            innerCode: String,
            stockMarket: String,
            stockCode: String
        ): FinanceReportFragment = FinanceReportFragment().also {
            it.arguments = Bundle().apply {
                putString("innerCode", innerCode)
                putString("stockMarket", stockMarket)
                putString("stockCode", stockCode)
            }
        }
    }

    private var binding: QuoteFinanceBinding? = null
    private var innerCode: String? = null
    private var stockMarket: String? = null
    private var stockCode: String? = null
    /**
     * buildTabs clears and refills this list in place, and the lazily built adapter was
     * constructed from it.
     */
    private val quoteFinanceBeans = ArrayList<QuoteFinanceBean>()
    /**
     * The footer is inflated on the first buildTabs and reused afterwards, so repeated responses
     * never add a second footer view.
     */
    private var footerView: View? = null
    /**
     * Walks section indices 0 to 6 and picks one list from the tab for each. It wraps every
     * non-empty list in a QuoteFinanceBean tagged with that index. The divider and click code use
     * adapter positions, which equal these indices only while no earlier section was skipped.
     */
    private fun buildTabs(tab: FinanceTab) {
        quoteFinanceBeans.clear()
        var datas: List<QuoteFinanceDataBean>? = null
        // Set only at index 5 and never reset, so sections 0 to 4 get 0 and sections 5 and 6 both
        // get 18.
        var moreDataThreshold = 0
        for (i in 0 until 7) {
            // Indices 2, 4 and 6 set no title, so they keep this default.
            var title = "更多数据"
            when (i) {
                0    -> {
                    datas = tab.ListKeyIndicators
                    title = "关键指标"
                }

                1    -> {
                    datas = tab.ListIncome
                    title = "利润表"
                }

                2    -> {
                    datas = tab.LatestIncome
                }

                3    -> {
                    datas = tab.ListBalance
                    title = "资产负债表"
                }

                4    -> {
                    datas = tab.LatestBalance
                }

                5    -> {
                    datas = tab.ListCashFlow
                    title = "现金流量表"
                    moreDataThreshold = 18
                }

                6    -> {
                    datas = tab.LatestCashFlow
                }

                else -> {
                    title = "无"
                }
            }
            // Null and empty lists are skipped. For example, an empty ListIncome leaves six beans,
            // and the LatestIncome bean then sits at adapter position 1.
            if (!datas.isNullOrEmpty()) {
                // Rows are sorted newest endDate first. sortedWith returns a new list, so the
                // tab's own list keeps its order.
                val bean =
                    QuoteFinanceBean(i, title, 0, moreDataThreshold, datas.sortedWith(QuoteFinanceDateComparator()))
                quoteFinanceBeans.add(bean)
            }
        }
        // rvContent is passed as the parent with attachToRoot false, so the adapter, not the
        // inflater, adds the view. If the binding is already gone, the parent is null.
        val footView: View = footerView ?: LayoutInflater.from(getActivity())
            .inflate(R.layout.layout_quote_finance_footer, binding?.rvContent, false).also {
                footerView = it
                footerAdapter.value.addFooterView(it)
            }
        // The disclaimer is rewritten on every response, including when the footer is reused.
        footView.findViewById<TextView>(R.id.tvContent).text = tab.Disclaimer
        footerAdapter.value.notifyDataSetChanged()
    }

    /**
     * Created on first use, either by initView or by buildTabs.
     */
    private val footerAdapter = lazy {
        QuoteFinanceFragmentAdapter(quoteFinanceBeans)
    }

    override fun getLayoutId()= R.layout.fragment_quote_finance


    override fun initView(view: View) {
        binding?.rvContent?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding?.rvContent?.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // 绘制 divider
            private val paintLazy = lazy {
                Paint().apply {
                    color = Color.parseColor("#fff7f8fa")
                    isAntiAlias = true
                }
            }

            val dividerPaint by paintLazy

            // divider height
            private val dividerHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                getResource().displayMetrics
            ).toInt()

            // Item View 边界
            private val rect = Rect()

            // Paints a band across the bottom of the space that getItemOffsets reserved under the
            // children at adapter positions 0, 2, 4 and 6.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)

                // Paired with restore, so the padding clip does not carry over to later drawing on
                // this canvas.
                c.save()

                val left: Int
                val right: Int

                // When the list clips to its padding, the dividers span only the padded width, and
                // the clip keeps them out of the top and bottom padding.
                if (parent.clipToPadding) {
                    left = parent.paddingLeft
                    right = parent.width - parent.paddingRight
                    c.clipRect(
                        left,
                        parent.paddingTop,
                        right,
                        parent.height - parent.paddingBottom
                    )
                } else {
                    left = 0
                    right = parent.width
                }

                val childCount = parent.childCount

                for (i in 0 until childCount) {

                    // Views being removed report RecyclerView.NO_POSITION (-1), which is not in
                    // the array, so they get no divider.
                    if (!arrayOf(0, 2, 4, 6).contains(parent.getChildAdapterPosition(parent.getChildAt(i)))) {
                        continue
                    }

                    val child = parent.getChildAt(i)

                    parent.getDecoratedBoundsWithMargins(child, rect)

                    // Adding translationY makes the divider follow its item during move
                    // animations.
                    val bottom = rect.bottom + Math.round(child.translationY)
                    val top = bottom - dividerHeight

                    c.drawRect(
                        left.toFloat(),
                        top.toFloat(),
                        right.toFloat(),
                        bottom.toFloat(),
                        dividerPaint
                    )
                }

                c.restore()
            }

            // Reserves dividerHeight of blank space under positions 0, 2, 4 and 6, which onDraw
            // then fills.
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val index = parent.getChildAdapterPosition(view)
                if (arrayOf(0, 2, 4, 6).contains(index)) {
                    outRect.bottom = dividerHeight
                }
            }
        })
        // The adapter is attached before requestData runs, so buildTabs always notifies an adapter
        // the list already shows.
        binding?.rvContent?.adapter = footerAdapter.value
        footerAdapter.value.setOnNextClickListener(
            object : QuoteFinanceFragmentAdapter.OnNextClickListener {
                // Positions 1-2, 3-4 and 5-6 map to types 1, 2 and 3. Any other position, such as
                // 0, still navigates but leaves the title and type unset. The host activity must
                // be a SystemBasicActivity, or the cast throws.
                override fun onNextClick(position: Int) {
                    val context = ActivityRequestContext()
                    when (position) {
                        3, 4 -> {
                            context.title = "资产负债表"
                            context.type = 2
                        }

                        1, 2 -> {
                            context.title = "利润表"
                            context.type = 1
                        }

                        5, 6 -> {
                            context.title = "现金流量表"
                            context.type = 3
                        }
                    }
                    context.innerCode = innerCode
                    context.stockMark = stockMarket
                    context.stockCode = stockCode
                    // Markets that StockMarketUtils.isShOrSzType accepts open
                    // QuotesDetailsFinanceReportActivity; all others open
                    // FinanceStockDetailsActivity.
                    if (StockMarketUtils.isShOrSzType(stockMarket)) {
                        (activity as SystemBasicActivity).moveNextActivity(
                            QuotesDetailsFinanceReportActivity::class.java,
                            context
                        )
                    } else {
                        (activity as SystemBasicActivity).moveNextActivity(
                            FinanceStockDetailsActivity::class.java,
                            context
                        )
                    }
                }
            })
        requestData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = QuoteFinanceBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the destroyed view hierarchy. Any later binding?. access,
        // including a buildTabs that arrives late, touches no views.
        binding = null
    }



    /**
     * The identifier fields are refreshed from the arguments on every call, and a missing argument
     * leaves null. The subscription goes into mDisposables. The success callback builds the
     * sections, and the error callback does nothing, so a failed request leaves the current list
     * unchanged.
     */
    override fun requestData() {
        innerCode = arguments?.getString("innerCode")
        stockMarket = arguments?.getString("stockMarket")
        stockCode = arguments?.getString("stockCode")

        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("tradingCode", stockCode))
        mDisposables.add(
            RxHttp.requestWithError(
                844,
                params,
                FinanceTab::class.java,
                { buildTabs(it) },
                {}
            )
        )
    }

    // Newest report date first
    private class QuoteFinanceDateComparator : Comparator<QuoteFinanceDataBean> {

        /**
         * The arguments are swapped to give descending order. Because compareValues ranks null
         * lowest, a row with a null endDate sorts after the dated rows.
         */
        override fun compare(a: QuoteFinanceDataBean, b: QuoteFinanceDataBean): Int {
            return compareValues(b.endDate, a.endDate)
        }
    }
}
