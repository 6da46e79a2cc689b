/*
 * Hosts a two-page stock-picking screen: a segmented tab bar drives a pager, and the title bar
 * offers search and back. On first visibility it sets up the immersive status bar, pads the inset
 * view, and wires the tabs and buttons. Each resume re-applies the status bar style. Between
 * onStart and onStop it listens on the default EventBus, so a strategy-subscribe event jumps both
 * pager and tab back to the first page. Both title lists must match in length and order, because
 * tab positions index straight into the pager.
 */
package com.talrevel.stock.pick.fragment

import com.google.android.material.tabs.TabLayout
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotterknife.viewNonNull
import com.talrevel.stock.R
import com.talrevel.stock.LocalSearchActivity
import com.talrevel.stock.event.StrategySubscribeEvent
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fragment.trade.LogoutEvent
import com.talrevel.stock.ui.component.NoTransViewPager
import com.talrevel.stock.ui.component.segment.SegmentedTab
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom
import app.ui2.StatusBarHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PickStockHomeFragment : BaseFragment2() {

    companion object

    private val statusBarInsert by viewNonNull<View>(R.id.statusBarInsert)
    private val titleBackBtn by viewNonNull<RelativeLayout>(R.id.titleBackBtn)
    private val innerTabLayout by viewNonNull<SegmentedTab>(R.id.innerTabLayout)
    private val titleSearchBtn by viewNonNull<RelativeLayout>(R.id.titleSearchBtn)
    private val viewPager by viewNonNull<NoTransViewPager>(R.id.viewpager)

    override fun getLayoutId() = R.layout.fragment_stock_pick_home

    /**
     * Runs once, so the adapter and click listeners are created a single time rather than on every
     * resume.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        StatusBarHelper.enableImmersiveStatusBar(baseActivity)
        StatusBarHelper.fitStatusBarInsert(statusBarInsert, baseActivity)

        bindClickListeners()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        StatusBarHelper.applyStatusBarStyle(baseActivity)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps the subscription tied to the started
        // state. Non-sticky events posted while stopped are not delivered.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    //用户退出登录
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onUserLogOut(event: LogoutEvent) {

    }

    /**
     * Moves both views because setting the pager alone would not update the tab highlight.
     * Selecting tab 0 also fires the listener, which sets item 0 again at no harm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toSubscribeStrategy(event: StrategySubscribeEvent) {
        viewPager.currentItem = 0
        innerTabLayout.getTabAt(0)?.select()
    }

    /**
     * 初始化标签页和标题栏按钮
     */
    private fun bindClickListeners() {

        setupTabs()

        titleSearchBtn.setOnClickListener {
            openSearch()
        }

        titleBackBtn.setOnClickListener {
            baseActivity.finish()
        }
    }

    private fun openSearch() {
        baseActivity.moveNextActivity(LocalSearchActivity::class.java, null)
    }

    private fun setupTabs() {
        // Both page fragments are built up front: newInstance(1) sits at position 0 and
        // newInstance(2) at position 1. Using childFragmentManager nests them under this fragment.
        val adapter = TabPagerAdapter(
            childFragmentManager,
            arrayListOf("\u667a\u80fd\u9009\u80a1", "\u6211\u7684\u725b\u80a1"),
            arrayListOf(
                StockPickWrapperFragment.newInstance(1),
                StockPickWrapperFragment.newInstance(2)
            )
        )

        viewPager.adapter = adapter
        viewPager.setNoScroll(true)
        innerTabLayout.setup(arrayListOf("\u667a\u80fd\u9009\u80a1", "\u6211\u7684\u725b\u80a1"))
        innerTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position is used directly as the pager index, so selecting tab 1 shows
                // the fragment built with newInstance(2).
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private inner class TabPagerAdapter(
        fm: androidx.fragment.app.FragmentManager,
        private val titles: List<String>,
        private val fragments: List<BaseFragment2>
    ) : androidx.fragment.app.FragmentPagerAdapter(fm) {

        override fun getCount(): Int = titles.size

        /**
         * Returns the prebuilt instance for that position instead of creating a new one.
         */
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence? = titles[position]
    }
}
