/*
 * Shows a no-data screen. setLayout inflates the view binding, and onCreate sets the title bar
 * text from initRequest.title and loads the loadinggif drawable into loadingImg.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import app.binding.NoDataFundProductBinding
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import util3.StringUtils2

class FundFileNoDataActivity : SystemBasicSubActivity() {
    override fun setLayout() {
        binding = NoDataFundProductBinding.inflate(layoutInflater)

        setContentView(binding.root)
    }


    private lateinit var binding: NoDataFundProductBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = initRequest.title
        StringUtils2.loadImage(R.drawable.loadinggif,binding.loadingImg)
    }

    /**
     * Left empty because this screen has nothing to reload.
     */
    override fun refreshData() {
    }
}
