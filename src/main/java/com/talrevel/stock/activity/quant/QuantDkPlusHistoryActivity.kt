/*
 * Hosts the DkPlus history fragment from QuantFragments inside the shared activity_common_fragment
 * layout, with an empty refreshData.
 */
package com.talrevel.stock.activity.quant

import android.os.Bundle
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicShareActivity

class QuantDkPlusHistoryActivity : SystemBasicShareActivity() {
    override fun setLayout() {
        setContentView(R.layout.activity_common_fragment)
    }

    override fun refreshData() {

    }

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The add is put on the back stack, so popping that entry removes the fragment while this
        // activity stays open.
        supportFragmentManager.beginTransaction()
                .add(R.id.contentFragment, QuantFragments.DkPlusHistory.newInstance())
                .addToBackStack(null)
                .commit()
    }
}
