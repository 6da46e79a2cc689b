/*
 * Hosts three alert-list pages in a pager that cannot be swiped, with a tab strip for switching
 * pages and a title button for editing. The button tells the fragment on the current page to enter
 * or leave edit mode, depending on editMode. The activity does not flip editMode itself. It
 * changes only through the public setEditText, which also relabels the button. The pager adapter
 * serves pages from the fragments list and writes back the instances the pager actually uses.
 */
package com.talrevel.stock

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.fund.activity.FundSearchActivity
import com.talrevel.stock.ui.component.NoTransViewPager
import com.talrevel.stock.ui.component.tabIndicator.TabSegment
import androidx.core.content.ContextCompat
import trade.UserAlertListFragment
import kotterknife.bindView
class UserAlertListActivity : SystemBasicSubActivity() {

    private val searchMaskBtn by bindView<TextView>(R.id.searchMaskBtn)
    private val titleRightBtn by bindView<TextView>(R.id.titleRightBtn)
    private val tabSegment by bindView<TabSegment>(R.id.tabSegment)
    private val container by bindView<NoTransViewPager>(com.talrevel.stock.R.id.container)
    /**
     * Decides whether the next button tap exits or enters edit mode. It changes only in
     * setEditText.
     */
    private var editMode = false
    private lateinit var pagerAdapter:UserAlertPagerAdapter
    private val fragments = ArrayList<UserAlertListFragment>()

    override fun setLayout() {
        setContentView(R.layout.activity_user_alert_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        mainTitleLine.visibility = View.GONE
        searchMaskBtn.setOnClickListener {
            openFundSearch()
        }
        titleNameView.text = "管理"

        titleRightBtn.visibility = View.VISIBLE
        titleRightBtn.text = "编辑"
        titleRightBtn.setOnClickListener {
            // The fragment is looked up by the pager's current index, so it is the one on screen.
            val uiFragment = this@UserAlertListActivity.fragments[container.currentItem]
            if(editMode){
                uiFragment.exitEditMode()
            }else{
                uiFragment.enterEditMode()
            }

        }

        pagerAdapter = UserAlertPagerAdapter(supportFragmentManager)
        // The list is filled before the adapter is attached, so getItem finds every position
        // populated.
        addFragments()
        container.setNoScroll(true)
        container.adapter = pagerAdapter
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        container.offscreenPageLimit = 3
        // Tabs are added in the same order as the fragments, so tab i maps to fragments[i].
        tabSegment.addTab(TabSegment.TabItem(ContextCompat.getDrawable(this,R.drawable.hushen),null,"沪深",false,true,8))
        tabSegment.addTab(TabSegment.TabItem(ContextCompat.getDrawable(this,R.drawable.ganggu),null,"港股",false,true,8))
        tabSegment.addTab(TabSegment.TabItem(ContextCompat.getDrawable(this,R.drawable.meigu),null,"美股",false,true,8))
        tabSegment.setupWithViewPager(container, false)
    }

    private fun addFragments() {
        // Index 0 to 2 in the list receives argument 1 to 3.
        for (table in 1..3)
            fragments.add(UserAlertListFragment.newInstance(table))
    }

    private fun openFundSearch() {
        val context = ActivityRequestContext()
        context.requestID = -1
        context.type = 1
        moveNextActivity(FundSearchActivity::class.java, context)
    }

    override fun refreshData() {

    }

    fun setEditText(isEdit:Boolean){
        titleRightBtn.text = if(isEdit) "完成" else "编辑"
        editMode = isEdit
    }


    private inner class UserAlertPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            // Fixed at 3 to match the fragments list and the three tabs.
            return 3
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager has no fragment stored
         * for the position.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Keeps fragments pointing at the instances the pager actually shows, including restored ones.
            val fragment = super.instantiateItem(container, position) as UserAlertListFragment
            fragments[position] = fragment
            return fragment
        }
    }
}
