/*
 * Hosts two FundListFragment tabs, historical net value and historical performance, in a ViewPager
 * tied to a TabSegment. initView builds the pager from the fragments and their titles, then styles
 * and links the tabs.
 */
package com.talrevel.stock.fund.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.talrevel.stock.R
import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.ui.component.tabIndicator.TabSegment
import tabs.TabFragmentPagerAdapter

class FundMoreInfoFragment : BaseFragment(){
    override fun getLayoutId(): Int = R.layout.fragment_fund_detail_more_info


    /**
     * The selected tab's text is bold and the other tabs' text is normal.
     */
    class FixedTypefaceProvider : TabSegment.TabSegmentStyle {
        override fun isNormalTabBold(): Boolean = false

        override fun isSelectedTabBold(): Boolean = true

    }

    override fun requestData() {
    }

    override fun initView(view: View) {
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)!!
        val tabSegment = view.findViewById<TabSegment>(R.id.tabSegment)!!
        // Fragments and titles are matched by position, so both lists must keep the same order and
        // length.
        val adapter = TabFragmentPagerAdapter(childFragmentManager, listOf(
            FundListFragment.newInstance2(FundListEnum.HISTORY_WORTH),
            FundListFragment.newInstance2(FundListEnum.HISTORY_PERFORMANCE)
        ), arrayOf(
            "历史净值",
            "历史业绩"
        ))
        viewPager.adapter = adapter

        tabSegment.setMode(1)


        tabSegment.setTypefaceProvider(FixedTypefaceProvider())
        // context!! throws if the fragment is not attached when initView runs.
        tabSegment.setIndicatorDrawable(androidx.core.content.ContextCompat.getDrawable(context!!, R.drawable.homepage_indicator_drawable))
        tabSegment.setupWithViewPager(viewPager, true, false)
    }
}
