/*
 * Hosts two child pages in a ViewPager with a tab strip and picks the pair from the PAGER_TYPE
 * argument the first time the fragment becomes visible. Type 1 shows StockPickFragment and
 * DiscoveryHKUSSmartStockFragment; type 2 shows MyPickedStockFragment and MineChooseStockFragment.
 * pagerType, set in onFirstVisible, decides how the tab listener and both EventBus handlers
 * behave. The handlers only receive events between onStart and onStop. In type 2, when
 * UserManager.needLoginByContext reports true while a later page is shown, the pager returns to
 * page 0 one second later.
 */
package com.talrevel.stock.pick.fragment

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.Log
import com.talrevel.stock.R
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.event.ChangeStockPickItemEvent
import com.talrevel.stock.event.SubscribeStrategyEvent
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment
import com.talrevel.stock.ui.component.tabIndicator.TabSegment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotterknife.bindView
class StockPickWrapperFragment : BaseLazyLoadFragment() {
    /**
     * Stays 1 until onFirstVisible copies the argument, so an event handled before then is treated
     * as type 1.
     */
    private var pagerType = 1
    override fun onFirstVisible() {
        super.onFirstVisible()
        val fragments = arrayListOf<BaseFragment2>()
        // Requires an arguments bundle, as newInstance supplies; a missing bundle throws here,
        // while a missing key falls back to 1.
        val fPagerType = arguments!!.getInt(PAGER_TYPE, 1)
        pagerType = fPagerType
        when (fPagerType) {
            1 -> {
                fragments.add(StockPickFragment.newInstance())
                fragments.add(DiscoveryHKUSSmartStockFragment.newInstance())
            }
            2 -> {
                fragments.add(MyPickedStockFragment.newInstance())
                fragments.add(MineChooseStockFragment.newInstance())
            }
            else -> {
                fragments.clear()
            }
        }

        // The page count comes from the titles list, so it needs one entry per fragment;
        // childFragmentManager keeps the pages owned by this fragment.
        vpLayout.adapter = WrapperPagerAdapter(childFragmentManager, listOf("", ""), fragments)
        topTabLayout.setupWithViewPager(vpLayout, true)
        topTabLayout.addOnTabSelectedListener(object : TabSegment.OnTabSelectedListener() {
            override fun onDoubleTap(position: Int) {
            }

            override fun onTabReselected(position: Int) {

            }

            override fun onTabUnselected(position: Int) {
            }

            override fun onTabSelected(position: Int) {
                // Only type 2 reacts, and only when a page after the first is selected.
                if (pagerType == 2 && position != 0) {
                    // If a login is needed, the pager is set back to page 0 after 1000 ms and
                    // refresh redraws the tab strip to match.
                    if (UserManager.needLoginByContext(baseActivity)) {
                        Log.i("testqq", "onTabSelected")
                        // Return to the first tab after a delay
                        Handler().postDelayed(
                            {
                                vpLayout.currentItem = 0
                                topTabLayout.refresh()
                            }, 1000
                        )
                    }
                }
            }

        })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toSubscribeStrategy(event: SubscribeStrategyEvent) {
        // Only type 1 follows this event; event.position is used directly as the page index, so it
        // must be 0 or 1.
        if (pagerType == 1) {
            vpLayout.currentItem = event.position
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun toChangeStockPickItemEvent(event: ChangeStockPickItemEvent) {
        // Sticky delivery hands over an event that was posted while this fragment was stopped.
        // Removing it keeps the next register in onStart from delivering it again.
        EventBus.getDefault().removeStickyEvent(event)
        Log.i("test11", "event")
        if (pagerType == 2) {
            // Acts only when nobody is logged in and a page other than the first is showing; the
            // same delayed reset as the tab listener follows.
            if (!UserManager.isLogin() && vpLayout.currentItem != 0) {
                if (UserManager.needLoginByContext(baseActivity)) {
                    // Return to the first tab after a delay
                    Handler().postDelayed(
                        {
                            vpLayout.currentItem = 0
                            topTabLayout.refresh()
                        }, 1000
                    )
                }
            }
        }
    }


    /**
     * getItem returns the instances built in onFirstVisible instead of creating new pages per
     * position.
     */
    private inner class WrapperPagerAdapter(
        fm: FragmentManager,
        private val titles: List<String>,
        private val fragments: ArrayList<BaseFragment2>
    ) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }


        override fun getCount(): Int {
            return titles.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

    }


    override fun onStart() {
        super.onStart()
        // Pairs with unregister in onStop, so both handlers run only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int = R.layout.layout_stock_pick_wrapper

    /**
     * Both views are found lazily in the fragment's view, so they may be touched only after that
     * view exists.
     */
    private val topTabLayout: TabSegment by bindView(R.id.topTabLayout)

    private val vpLayout: ViewPager by bindView(R.id.vpLayout)

    companion object {
        private const val PAGER_TYPE = "PAGER_TYPE"

        // Stores pagerType in the arguments bundle, which onFirstVisible reads.
        fun newInstance(pagerType: Int): StockPickWrapperFragment {
            val args = Bundle()
            args.putInt(PAGER_TYPE, pagerType)
            val fragment = StockPickWrapperFragment()
            fragment.arguments = args
            return fragment
        }

    }

}
