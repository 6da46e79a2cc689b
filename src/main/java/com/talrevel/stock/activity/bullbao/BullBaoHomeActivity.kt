/*
 * Hosts one list fragment in a shared fragment layout and chooses its starting index from the
 * launch request's curPage.
 */
package com.talrevel.stock.activity.bullbao

import android.os.Bundle
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicShareActivity

class BullBaoHomeActivity : SystemBasicShareActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any nonzero curPage maps to 1, and zero or a missing request maps to 0. For example,
        // curPage 3 opens index 1.
        val position = initRequest?.curPage ?: 0
        // 添加fragment
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentFragment, BullBaoHomeListFragment.newInstance(position
                            .takeIf { it != 0 }?.let { 1 } ?: 0))
                    .commit()
        }
    }

    override fun refreshData() {

    }

    override fun setLayout() {
        setContentView(R.layout.activity_common_fragment)
    }
}
