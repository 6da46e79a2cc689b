/*
 * Builds a five-page ViewPager linked to a tab strip. The first page is a
 * StrategySquareFollowFragment, and the other four are StrategyRankFragment instances made with
 * different int arguments. initView must fill the fragments array before it creates the adapter,
 * because the adapter hands out those same instances by position. A tab listener passes selection
 * changes on to a page only when that page is a GeniusRankFragment.
 */
package com.talrevel.stock.activity.main.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.talrevel.stock.R
import com.talrevel.stock.fragment.GeniusRankFragment
import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom

/**
 * The pager is looked up by id on every access; the result is not cached.
 */
private val View.mViewPager: ViewPager get() = findViewById(R.id.mViewPager)
private val View.mTabLayout: TabLayoutIndicatorWidthCustom get() = findViewById(R.id.mTabLayout)

/**
 * Pager with a follow tab and four strategy ranking tabs.
 */
class StrategySquareFragment : BaseFragment() {

    companion object {
        fun newInstance(): StrategySquareFragment {
            return StrategySquareFragment()
        }
    }

    // The length of this array sets the page count, the size of the fragments array and the
    // offscreen page limit.
    private val titles = arrayOf("", "", "", "", "")
    private val fragments = arrayOfNulls<Fragment>(titles.size)

    override fun getLayoutId() = R.layout.fragment_strategy_square

    override fun initView(view: View) {
        fragments[0] = StrategySquareFollowFragment.newInstance()
        fragments[1] = StrategyRankFragment.newInstance(3)
        fragments[2] = StrategyRankFragment.newInstance(1)
        fragments[3] = StrategyRankFragment.newInstance(2)
        fragments[4] = StrategyRankFragment.newInstance(0)
        // childFragmentManager makes the pages children of this fragment.
        val adapter = MyPagerAdapter(childFragmentManager)
        view.mViewPager.adapter = adapter
        view.mTabLayout.setupWithViewPager(view.mViewPager)
        view.mTabLayout.setViewPagerSmoothScroll(false)
        view.mTabLayout.addOnTabSelectedListener(TabSelectedListener())

        // With five titles this is 4, so every page stays attached whichever page is shown.
        view.mViewPager.offscreenPageLimit = titles.size - 1
    }

    override fun requestData() {
    }

    inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val position = tab.position
            val fragment = fragments[position]
            // Only pages of this type receive the tab position; any other page is ignored.
            if (fragment is GeniusRankFragment) {
                fragment.onTabSelected(position)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val position = tab.position
            val fragment = fragments[position]
            if (fragment is GeniusRankFragment) {
                fragment.onTabUnselected(position)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }

    }

    inner class MyPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

        /**
         * Returns the instance created in initView; the !! throws if the adapter asks for a slot
         * before it is filled.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]!!
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return super.instantiateItem(container, position) as Fragment
        }

        /**
         * Reports every page as changed, so a data-set change makes the pager rebuild all its
         * pages instead of keeping them.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
