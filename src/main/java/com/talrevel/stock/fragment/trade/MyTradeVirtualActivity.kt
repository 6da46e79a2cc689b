/*
 * Hosts a VirtualTradeFragment in the flContent container under a title bar that is padded for a
 * translucent status bar. The title and the add icon both open EditMyStrategyActivity, and the
 * search icon closes this activity.
 */
package com.talrevel.stock.fragment.trade

import android.view.View
import app.binding.MyTradeBinding
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.fund.activity.EditMyStrategyActivity
import util3.ViewResizer

class MyTradeVirtualActivity : SystemBasicSubActivity() {

    private lateinit var binding:MyTradeBinding

    override fun refreshData() {

    }

    override fun setLayout() {

        setContentView(R.layout.activity_my_trade)
        // Binds to the first child of the content root, which is the root of the layout just set
        // by setContentView.
        binding = MyTradeBinding.bind(findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayout)
        ViewResizer.assistActivity(this)
        // Adds the fragment only when none is attached yet, so a recreated activity that restores
        // its fragments does not stack a second copy.
        if (supportFragmentManager.findFragmentById(R.id.flContent) == null) supportFragmentManager.beginTransaction().add(
            R.id.flContent,
            VirtualTradeFragment.newInstance()
        ).commitAllowingStateLoss()
        binding.tvTitle.setOnClickListener(this::onEditStrategyClick)
        binding.ivAdd.setOnClickListener(this::onAddStrategyClick)
        binding.ivSearch.setOnClickListener(this::onBackClick)

    }

    private fun onEditStrategyClick(view : View) {
        EditMyStrategyActivity.startActivity(this)
    }

    private fun onAddStrategyClick(view : View) {
        EditMyStrategyActivity.startActivity(this)
    }

    private fun onBackClick(view: View) {
        this.finish()
    }


}
