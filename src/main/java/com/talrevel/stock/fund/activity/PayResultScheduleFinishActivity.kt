/*
 * Shows the result of setting up a scheduled investment using only the values carried in
 * initRequest, with no network request; the done button returns to the home screen.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.manager.AppNavigator
import app.ext.setVisible
class PayResultScheduleFinishActivity: SystemBasicSubActivity() {


    override fun setLayout() {
        setContentView(R.layout.activity_schedule_finish)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.setText("定投结果")
        setVisible(talkBtn,true)
        talkText.text="完成"
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))

        // When initRequest is null, the block is skipped and these four views keep the text from
        // the layout.
        initRequest?.run {
            findViewById<TextView>(R.id.fundName).setText(stockName)
            findViewById<TextView>(R.id.status).setText(tag)
            findViewById<TextView>(R.id.time).setText(startDate)
            findViewById<TextView>(R.id.time1).setText(endDate)
        }
        talkBtn.setOnClickListener { onDoneClick(it) }

    }

    private fun onDoneClick(view: View) {
        AppNavigator.goHome()
        finish()
    }

    /**
     * Empty because nothing on this screen is loaded; every shown value comes from initRequest.
     */
    override fun refreshData() {

    }
}
