/*
 * Shows a trade screen that, when UserManager has no token, reveals the llNoLogin panel, and
 * otherwise adds three child fragments into flContent and switches between them with a three-tab
 * header. onFirstVisible, setUserVisibleHint and onResume each check the token, and their
 * logged-in paths all call initTabs. The contentLoaded flag lets initTabs do its work only once,
 * until the token is found empty or the view is destroyed. Switching tabs hides and shows the
 * fragments rather than replacing them, so each child keeps its own state. Views are read through
 * a per-instance id cache that onDestroyView clears along with the flag.
 */
package com.talrevel.stock.fragment.trade

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.talrevel.stock.FundAssetNewHomeFragment
import com.talrevel.stock.LoginNewActivity
import com.talrevel.stock.R
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment
import app.ui2.StatusBarHelper
import broker.trade.BrokerTradeFragment
/**
 * 交易界面
 */
class TradeFragment : BaseLazyLoadFragment() {
    /**
     * The three child fragments are created with this fragment and kept as fields, so they outlive
     * view recreation; the isAdded checks in initTabs decide whether they are added again.
     */
    private val simulationFragment: VirtualTradeFragment = VirtualTradeFragment.newInstance()
    private val realFragment: FundAssetNewHomeFragment = FundAssetNewHomeFragment.newInstance()
    private val stockRealFragment = BrokerTradeFragment.newInstance()
    /**
     * Set to true once initTabs has built the tabs for the current view. It is reset to false on
     * an empty token or in onDestroyView, so the next logged-in check builds the tabs again.
     */
    private var contentLoaded = false
    /**
     * Holds a map from view id to the looked-up view; it stays null until the first findCachedView
     * call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object Factory {
        fun create(): TradeFragment {
            return TradeFragment()
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_trade

    /**
     * tvEnter gets its listener on both branches, so the login button works whatever panel is
     * shown; it opens LoginNewActivity with null as the second argument.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        if (TextUtils.isEmpty(UserManager.getUserToken())) {
//无用户信息
            findCachedView(R.id.llNoLogin)?.visibility = View.VISIBLE
        } else {
            findCachedView(R.id.llNoLogin)?.visibility = View.GONE
            initTabs()
        }

        (findCachedView(R.id.tvEnter) as TextView).setOnClickListener { moveNextActivity(LoginNewActivity::class.java, null) }
    }

    /**
     * This hint can arrive before the view exists, so the view check skips all UI work until then.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view != null) {
            if (TextUtils.isEmpty(UserManager.getUserToken())) {
//无用户信息
                contentLoaded = false
                findCachedView(R.id.llNoLogin)?.visibility = View.VISIBLE
            } else {
                findCachedView(R.id.llNoLogin)?.visibility = View.GONE
                initTabs()
            }
        }
    }


    /**
     * Repeating the token check here means that returning from LoginNewActivity with a token hides
     * the panel and fills the tabs.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(UserManager.getUserToken())) {
            contentLoaded = false
            //无用户信息
            findCachedView(R.id.llNoLogin)?.visibility = View.VISIBLE
        } else {
            findCachedView(R.id.llNoLogin)?.visibility = View.GONE
            initTabs()
        }
    }

    private fun initTabs() {
        if (contentLoaded) {
            return
        }
        contentLoaded = true
        // The status bar padding is applied to titleLayout once per load, because the
        // contentLoaded guard above stops repeats.
        StatusBarHelper.setStatusBarPadding(findCachedView(R.id.titleLayout) as RelativeLayout?, context)
        if (!simulationFragment.isAdded) {
            childFragmentManager.beginTransaction().add(R.id.flContent, stockRealFragment, "stockReal").commit()
        }
        if (!simulationFragment.isAdded) {
            childFragmentManager.beginTransaction().add(R.id.flContent, simulationFragment, "simulation").commit()
        }
        if (!realFragment.isAdded) {
            childFragmentManager.beginTransaction().add(R.id.flContent, realFragment, "real").commit()
        }
        // Each add, hide and show is its own committed transaction. The two non-default fragments
        // are hidden right after being added, so only the stock tab's fragment stays visible.
        childFragmentManager.beginTransaction().hide(simulationFragment).commit()
        childFragmentManager.beginTransaction().hide(realFragment).commit()
        (findCachedView(R.id.tvStockReal) as TextView).setOnClickListener { applyTab(0) }
        (findCachedView(R.id.tvSimulation) as TextView).setOnClickListener { applyTab(1) }
        (findCachedView(R.id.tvReal) as TextView).setOnClickListener { applyTab(2) }
        // Tab 0 is the default each time the tabs are built.
        applyTab(0)
    }

    /**
     * Index 0 selects the stock tab, 1 the simulation tab and any other value the real tab. The
     * selected tab is disabled, so clicking it again does nothing. For example, applyTab(1) leaves
     * tvStockReal and tvReal enabled and disables tvSimulation.
     */
    private fun applyTab(index: Int) {
        val tvStockReal = (findCachedView(R.id.tvStockReal) as TextView).apply { isEnabled = index != 0 }
        val tvSimulation = (findCachedView(R.id.tvSimulation) as TextView).apply { isEnabled = index != 1 }
        val tvReal = (findCachedView(R.id.tvReal) as TextView).apply { isEnabled = index != 2 }

        // Each branch sets the chosen tab bold and the other two normal, then shows one fragment
        // and hides the other two.
        when (index) {
            0 -> {
                tvStockReal.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvSimulation.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvReal.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                childFragmentManager.beginTransaction().show(stockRealFragment).commit()
                childFragmentManager.beginTransaction().hide(simulationFragment).commit()
                childFragmentManager.beginTransaction().hide(realFragment).commit()
            }
            1 -> {
                tvStockReal.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvSimulation.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvReal.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                childFragmentManager.beginTransaction().hide(stockRealFragment).commit()
                childFragmentManager.beginTransaction().show(simulationFragment).commit()
                childFragmentManager.beginTransaction().hide(realFragment).commit()

            }
            else -> {
                tvStockReal.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvSimulation.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvReal.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                childFragmentManager.beginTransaction().hide(stockRealFragment).commit()
                childFragmentManager.beginTransaction().show(realFragment).commit()
                childFragmentManager.beginTransaction().hide(simulationFragment).commit()
            }
        }
    }


    // Looks up a view by id once and caches the result until the view is destroyed
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // A cached non-null view is returned directly. With no fragment view, it returns null and
        // caches nothing. Otherwise it calls findViewById and stores the result, even null, and a
        // null entry is looked up again on the next call.
        return (cache[id] ?: (view ?: return null).findViewById<View>(id).apply { cache[id] = this })
    }

    /**
     * This empties the map but keeps the same instance for later lookups.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The cached views belong to the destroyed hierarchy, so the cache is cleared. Resetting the
     * flag makes the next view run initTabs again and rebind the tab listeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        contentLoaded = false
    }

}
