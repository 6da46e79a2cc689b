/*
 * Shows a stock's financial statement sections in a RecyclerView. initView sets up the list, a
 * divider decoration, the adapter and row-click handling, then calls requestData. requestData
 * reads the stock identifiers from the arguments and sends request 844 with the trading code. On
 * success, populateTabs adds one QuoteFinanceBean per non-empty section to financeItems, the list
 * the adapter shows, and appends a disclaimer footer. A row click opens a detail activity chosen
 * by market, passing the identifiers read in requestData.
 */
package com.talrevel.stock.quotes

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FinanceTab
import com.talrevel.stock.data.entity.kotlinData.QuoteFinanceDataBean
import com.talrevel.stock.data.entity.kotlinData.QuoteFinanceBean
import com.talrevel.stock.data.manager.MarketTypeResolver
import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.network.NetworkClient
import com.talrevel.stock.quotes.adapter.QuoteFinanceFragmentAdapter

/**
 * Calls findViewById on each access; nothing is cached.
 */
private val View.rvContent: RecyclerView get() = findViewById(R.id.rvContent)

class QuoteFinanceFragment : BaseFragment() {

    // lazy defers construction until initView, after financeItems below has been initialised; the
    // adapter shares that list, so later additions show after notifyDataSetChanged.
    private val adapter by lazy {
        QuoteFinanceFragmentAdapter(financeItems)
    }
    private val financeItems = ArrayList<QuoteFinanceBean>()

    companion object {

    }

    // Set in requestData and copied into the request context when a row is clicked.
    private var innerCode: String? = null
    private var stockMarket: String? = null
    private var stockCode: String? = null
    override fun getLayoutId(): Int = R.layout.fragment_quote_finance

    override fun initView(view: View) {

        rootView.rvContent.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rootView.rvContent.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val mPaint by lazy { Paint() }
            // The 8 dp height is converted to pixels and truncated, e.g. 16 px at density 2.0;
            // tempBounds is reused on every draw pass.
            private val dividerHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, resource.displayMetrics
            ).toInt()
            private val tempBounds = Rect()

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The adapter position is checked against the divider position list, and only
                // listed positions get a bottom gap of dividerHeight.
                val itemIndex = parent.getChildAdapterPosition(view)
                if (arrayOf<Int>().contains(itemIndex)) {
                    outRect.bottom = dividerHeight
                }
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                canvas.save()
                val left: Int
                val right: Int

                // With clipToPadding, drawing is clipped to the padded area so dividers stay out
                // of the padding; save and restore undo the clip afterwards.
                if (parent.clipToPadding) {
                    left = parent.paddingLeft
                    right = parent.width - parent.paddingRight
                    canvas.clipRect(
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
                    // This check uses the child's index among attached views, while getItemOffsets
                    // checks the adapter position.
                    if (!arrayOf<Int>().contains(i)) {
                        continue
                    }
                    val child = parent.getChildAt(i)

                    parent.getDecoratedBoundsWithMargins(child, tempBounds)

                    // The rectangle fills the gap reserved under the child and follows its
                    // translationY during animation, e.g. bottom 400, translation 0, divider 16
                    // draws 384 to 400.
                    val bottom = tempBounds.bottom + Math.round(child.translationY)
                    val top = bottom - dividerHeight

                    canvas.drawRect(
                        left.toFloat(),
                        top.toFloat(),
                        right.toFloat(),
                        bottom.toFloat(),
                        mPaint
                    )
                }
                canvas.restore()
            }

        })

        rootView.rvContent.adapter = adapter

        // Position pairs 1–2, 3–4 and 5–6 set context types 1, 2 and 3; any other position leaves
        // the context's default type.
        adapter.setOnNextClickListener(object : QuoteFinanceFragmentAdapter.OnNextClickListener {
            override fun onNextClick(position: Int) {
                val context = ActivityRequestContext()
                when (position) {
                    1, 2 -> {
                        context.title = ""
                        context.type = 1
                    }
                    3, 4 -> {
                        context.title = ""
                        context.type = 2
                    }
                    5, 6 -> {
                        context.title = ""
                        context.type = 3

                    }
                }
                context.innerCode = innerCode
                context.stockMark = stockMarket
                context.stockCode = stockCode
                // Hong Kong market stocks open QuotesDetailsFinanceReportActivity and all others
                // open FinanceStockDetailsActivity; the cast expects the host activity to be a
                // SystemBasicActivity.
                if (MarketTypeResolver.isHKMarket(stockMarket)) {
                    (activity as SystemBasicActivity)?.moveNextActivity(QuotesDetailsFinanceReportActivity::class.java, context)
                } else {
                    (activity as SystemBasicActivity)?.moveNextActivity(FinanceStockDetailsActivity::class.java, context)
                }
            }
        })

        requestData()
    }

    // Reads the identifiers again on each call; a missing arguments bundle leaves all three null.
    override fun requestData() {
        innerCode = arguments?.getString("innerCode")
        stockMarket = arguments?.getString("stockMarket")
        stockCode = arguments?.getString("stockCode")
        val parameter = ArrayList<KeyValueData>()
        parameter.add(KeyValueData("tradingCode", stockCode))
        // Adding the request to mDisposables ties it to the fragment's disposables. On error
        // nothing is added, so the list stays empty and has no footer.
        mDisposables.add(
            NetworkClient.request(
                844,
                parameter,
                FinanceTab::class.java,
                NetworkClient.ResultCallback<FinanceTab> {
                    populateTabs(it)
                },
                NetworkClient.ErrorCallback { }
            )
        )

    }


    // Appends to financeItems and the footer, so each call adds a further set of sections.
    private fun populateTabs(data: FinanceTab) {
        var realData: List<*>? = null
        // realType is declared outside the loop: types 0–4 get 0, type 5 sets 18, and type 6 keeps
        // that 18.
        var realType = 0
        for (type in 0..6) {
            var realTitle: String = ""
            when (type) {
                0 -> {
//                    主要指标
                    realData = data.ListKeyIndicators
                }

                1 -> {
//                    利润表
                    realData = data.ListIncome
                }

                2 -> {
                    realData = data.LatestIncome
                }

                3 -> {
//                    资产负债表
                    realData = data.ListBalance

                }

                4 -> {
                    realData = data.LatestBalance

                }

                5 -> {
                    realData = data.ListCashFlow
                    realType = 18
                }

                6 -> {
                    realData = data.LatestCashFlow
                }
            }

            // Null or empty sections are skipped, so a missing section shifts the positions of the
            // sections after it.
            realData.takeIf {
                it?.isNotEmpty() == true
            }?.let {
                @Suppress("UNCHECKED_CAST")
                it as List<QuoteFinanceDataBean>
            }?.apply {
                (this
                    .sortedWith(FinanceComparator()))
                    .apply {
                        financeItems.add(
                            QuoteFinanceBean(
                                type,
                                realTitle,
                                0,
                                realType,
                                this
                            )
                        )
                    }
            }
        }

        //拼接数据尾巴
        val view = LayoutInflater.from(activity).inflate(
            R.layout.layout_quote_finance_footer,
            rootView.rvContent,
            false
        )

        // The footer is inflated against rvContent for its layout params but not attached, because
        // the adapter places it.
        val content = view.findViewById<TextView>(R.id.tvContent)
        content.text = data.Disclaimer
        adapter.addFooterView(view)
        // One full refresh covers the sections and the footer added in this call.
        adapter.notifyDataSetChanged()

    }
}
