/*
 * Builds a trade screen from a ViewPager of three child pages (fund, broker and simulated trade)
 * driven by three text tabs. A login prompt is shown or hidden depending on whether UserManager
 * has a user id. Setup waits for onFirstVisible, which builds the pager before initTabs. Tab
 * clicks move the pager, and the pager's page callback restyles the tabs, so currentTab is the one
 * index both agree on. The binding exists only between onCreateView and onDestroyView.
 */
package com.talrevel.stock.fragment.trade

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.FragmentTradeBinding
import app.ext.setDebouncedClickListener
import broker.trade.BrokerTradeFragment
import com.talrevel.stock.R
import com.talrevel.stock.LoginNewActivity
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.fragment.FundTradeTabFragment
import com.talrevel.stock.fund.util.addPageCallbacks
import tabs.TabFragmentPagerAdapter

/**
 * Trade page with tabs; shows a login prompt while no user is logged in.
 */
class TradeTabsFragment : BaseFragment2() {
    private var binding: FragmentTradeBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, because
     * binding is null then.
     */
    private val requireBinding: FragmentTradeBinding
        get() = checkNotNull(binding)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentTradeBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no views are held once they are destroyed; any later requireBinding read
        // fails fast.
        binding = null
    }

    override fun getLayoutId(): Int = R.layout.fragment_trade

    private lateinit var tabViews: Array<TextView>
    private var currentTab = 0

    private fun initTabs() {
        requireBinding.mainTitleLayout.bottomLine?.visibility = View.GONE
        tabViews = arrayOf(
            requireBinding.tvReal,
            requireBinding.tvStockReal,
            requireBinding.tvSimulation
        )
        // A disabled, bold tab marks the selected page; currentTab starts at 0, matching the
        // pager's first item.
        tabViews[currentTab].isEnabled = false
        tabViews[currentTab].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tabViews.forEach {
            it.setDebouncedClickListener {
                // Maps the view id to a page position, with unknown ids falling back to 0. Only
                // the pager is moved here; onPageSelected does the restyling.
                val index = when (it.id) {
                    R.id.tvReal -> 0
                    R.id.tvStockReal -> 1
                    R.id.tvSimulation -> 2
                    else -> 0
                }
                requireBinding.myStockViewPager.currentItem = index
            }
        }
    }



    /** Selects the broker page for 0 and the simulated one for 1, as the tab's callers ask. */
    fun selectTab(tabIndex: Int) {
        // Any index other than 1 yields page 1, so selectTab(0) and selectTab(3) both show the
        // broker page.
        requireBinding.myStockViewPager.currentItem = if (tabIndex == 1) 2 else 1
    }

    fun initPageView() {
        val fragments = listOf<Fragment>(
            FundTradeTabFragment.newInstance(),
            BrokerTradeFragment.newInstance(),
            SimulateTradeFragment.newInstance()
        )
        requireBinding.myStockViewPager.adapter = TabFragmentPagerAdapter(
            childFragmentManager,
            fragments
        )
        //设置ViewPager最大缓存的页面个数
        requireBinding.myStockViewPager.offscreenPageLimit = 3
        requireBinding.myStockViewPager.addPageCallbacks {
            // Re-enables and un-bolds the old tab before moving currentTab, so only the new tab
            // stays disabled. It reads tabViews, which initTabs assigns after this in
            // onFirstVisible.
            onPageSelected { position ->
                tabViews[currentTab].isEnabled = true
                tabViews[currentTab].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                currentTab = position
                tabViews[currentTab].isEnabled = false
                tabViews[currentTab].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        initPageView()
        val userId = UserManager.getUserId()
        // A null or empty id shows the prompt; titleLayout is left untouched here, unlike on later
        // resumes.
        if (TextUtils.isEmpty(userId)) {
            requireBinding.llNoLogin.container.visibility = View.VISIBLE
        } else {
            requireBinding.llNoLogin.container.visibility = View.GONE
        }
        initTabs()
        requireBinding.llNoLogin.tvEnter.setDebouncedClickListener {
            moveNextActivity(LoginNewActivity::class.java, null)
        }
    }

    override fun onFragmentResume(first: Boolean) {
        super.onFragmentResume(first)
        // The first resume is skipped because onFirstVisible already set the prompt. Later resumes
        // re-read the user id and toggle the prompt and titleLayout together.
        if (!first) {
            val userId = UserManager.getUserId()
            if (TextUtils.isEmpty(userId)) {
                requireBinding.llNoLogin.container.visibility = View.VISIBLE
                requireBinding.titleLayout.visibility = View.VISIBLE
            } else {
                requireBinding.llNoLogin.container.visibility = View.GONE
                requireBinding.titleLayout.visibility = View.GONE
            }
        }
    }

    companion object {
        fun create(): TradeTabsFragment = TradeTabsFragment().also {
            it.setInflateLazy(true)
            it.arguments = Bundle()
        }
    }
}
