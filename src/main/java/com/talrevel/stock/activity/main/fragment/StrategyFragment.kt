/*
 * Hosts two child fragments in one container, a strategy square and a stock pick list, and
 * switches between them with two tabs by showing one and hiding the other. On first visibility it
 * adds both children, hides the pick list and pads the title bar for the status bar. It also wires
 * the back, search and "mine" buttons. An "index" argument of 1 opens the second tab at start, and
 * setTabIndex switches tabs later. Factory.create copies the launching intent's extras into the
 * arguments.
 */
package com.talrevel.stock.activity.main.fragment

import android.content.Intent
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.talrevel.stock.R
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment
import com.talrevel.stock.fragment.trade.MyTradeVirtualActivity
import app.ui2.StatusBarHelper
import com.talrevel.stock.pick.fragment.StockPickFragment

class StrategyFragment : BaseLazyLoadFragment() {

    /**
     * Both children are created together with this fragment, and the same two instances are shown
     * and hidden on every tab switch.
     */
    private val simulationFragment: StrategySquareFragment = StrategySquareFragment.newInstance()

    private val realFragment: StockPickFragment = StockPickFragment.newInstance()

    override fun getLayoutId(): Int = R.layout.fragment_strategy
    override fun onFirstVisible() {
        super.onFirstVisible()
        StatusBarHelper.setTopPadding(getView()!!.findViewById<RelativeLayout>(R.id.titleLayout), context)

        // The commits run in order, so the pick list is hidden right after it is added and the
        // square stays visible.
        childFragmentManager.beginTransaction().add(R.id.flContent, simulationFragment, "simulation").commit()
        childFragmentManager.beginTransaction().add(R.id.flContent, realFragment, "real").commit()
        childFragmentManager.beginTransaction().hide(realFragment).commit()
        getView()!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            baseActivity.finish()
        }

        getView()!!.findViewById<TextView>(R.id.tvSimulation).setOnClickListener {
            setTabSelected(true)
        }

        getView()!!.findViewById<TextView>(R.id.tvReal).setOnClickListener {
            setTabSelected(false)
        }

        getView()!!.findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            val intent = Intent(baseActivity, FindSearchActivity::class.java)
            baseActivity.startActivity(intent)
            // Zero resources turn off the transition animation for the search screen.
            baseActivity.overridePendingTransition(0, 0)
        }

        getView()!!.findViewById<TextView>(R.id.tvMine).setOnClickListener {
            // The trade screen opens only when needLoginByContext returns false.
            if(!UserManager.needLoginByContext(activity))
                startActivity(Intent(activity, MyTradeVirtualActivity::class.java))
        }
        // With index 1 a click is simulated on the real tab, which runs the same path as a user
        // tap; any other value, or no arguments, keeps the square tab.
        if (arguments?.getInt("index", 0) == 1) {
            getView()!!.findViewById<TextView>(R.id.tvReal).performClick()
        }
    }

    private fun setTabSelected(isSimulation: Boolean) {
        val tvSimulation = getView()!!.findViewById<TextView>(R.id.tvSimulation)
        val tvReal = getView()!!.findViewById<TextView>(R.id.tvReal)
        // The selected tab is disabled so that tapping it again does nothing, while the other tab
        // stays clickable.
        tvSimulation.isEnabled = !isSimulation
        tvReal.isEnabled = isSimulation
        if (isSimulation) {
            tvSimulation.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvReal.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            childFragmentManager.beginTransaction().show(simulationFragment).commit()
            childFragmentManager.beginTransaction().hide(realFragment).commit()
        } else {
            tvSimulation.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvReal.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            childFragmentManager.beginTransaction().show(realFragment).commit()
            childFragmentManager.beginTransaction().hide(simulationFragment).commit()
        }
    }

    /**
     * 0 selects the square tab and any other value selects the pick list; call it only while the
     * view exists, because setTabSelected dereferences getView()!!.
     */
    fun setTabIndex(index: Int) {
        if (index == 0) {
            setTabSelected(true)
        } else {
            setTabSelected(false)
        }
    }

    companion object Factory {
        fun create(intent: Intent): StrategyFragment {
            val fragment = StrategyFragment()
            // Extras are copied only when present; without them the arguments stay null and the
            // default tab is used.
            if (intent.extras != null) {
                fragment.arguments = intent.extras
            }
            return fragment
        }
    }
}
