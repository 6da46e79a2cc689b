/*
 * Hosts a payment fragment for one course and product. getStartIntent stores both ids as extras.
 * onCreate reads them back and passes them to NiuBaoPayFragment.newInstance. Both must be present,
 * because the !! there throws if either extra is missing.
 */
package com.talrevel.stock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity

class NiuBaoPayActivity : SystemBasicSubActivity() {

    companion object {
        /**
         * 获得启动本页面的Intent
         */
        @JvmStatic
        fun getStartIntent(ctx: Context, courseId: String,productId: String): Intent {
            return Intent(ctx, NiuBaoPayActivity::class.java).apply {
                putExtra("courseId", courseId)
                putExtra("productId", productId)
            }
        }
    }

    private var courseId: String? = null
    private var productId: String? = null
    /**
     * Must run before the fragment is created, since it fills the fields passed to newInstance.
     */
    private fun readIntentExtras() {
        courseId = intent.getStringExtra("courseId")
        productId = intent.getStringExtra("productId")
    }

    override fun setLayout() {
        setContentView(R.layout.niu_bao_pay_layout)
    }

    override fun refreshData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is made translucent first, then the title layout gets padding for the
        // status bar height.
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        readIntentExtras()
        if (savedInstanceState == null) {
            val fragment: Fragment = NiuBaoPayFragment.newInstance(courseId!!,productId!!)
            // Runs only on first creation; a recreated activity keeps its restored fragment.
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
        }
    }
}
