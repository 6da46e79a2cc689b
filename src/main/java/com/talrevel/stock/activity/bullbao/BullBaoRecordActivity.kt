/*
 * Hosts one record fragment and passes it the record type taken from the launch request.
 */
package com.talrevel.stock.activity.bullbao

import android.os.Bundle
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicShareActivity

class BullBaoRecordActivity : SystemBasicShareActivity() {
    companion object {
        //记录类型
        const val TYPE_MULTI = 1
        /**
         * These two values are the record type constants kept in the companion.
         */
        const val TYPE_CONVERT = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 记录
        if (savedInstanceState == null) {
            // The fragment is added only on a fresh start, because after recreation the fragment
            // manager restores the existing one.
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentFragment, BullBaoRecordFragment.newInstance(initRequest.type))
                    .commit()
        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_common_fragment)
    }

    override fun refreshData() {

    }
}
