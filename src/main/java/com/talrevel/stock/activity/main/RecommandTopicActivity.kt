/*
 * Shows the recommended-column screen by hosting FindDynamicTabFragment in a fragment container,
 * with a translucent status bar and a fixed title.
 */
package com.talrevel.stock.activity.main

import android.os.Bundle
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.activity.main.fragment.find.genius.FindDynamicTabFragment

/**
 * @description: 推荐专栏
 */
class RecommandTopicActivity : SystemBasicSubActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "推荐专栏"
        // The title is set before this return, so it is applied on recreation too. The fragment is
        // added only on a fresh start, since the manager restores it otherwise.
        if (savedInstanceState != null) return
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        val mineFragment = FindDynamicTabFragment.newInstance(true)
        // Tag "1" allows the fragment to be found later with findFragmentByTag.
        transaction.add(R.id.contentLayout, mineFragment, "1")
        transaction.commit()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_fragment_container)
    }

    override fun refreshData() {

    }
}
