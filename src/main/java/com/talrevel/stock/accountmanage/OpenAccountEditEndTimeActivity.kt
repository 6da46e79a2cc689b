/*
 * Hosts OpenAccountStep1Fragment in contentLayout with the step info bar shown, so ID card
 * information can be edited, and asks that fragment to load the account info at creation. If the
 * fragment manager already holds a fragment tagged "1", that fragment is reused instead of a
 * second one being added. Activity results with request code 2 are forwarded to the same fragment.
 */
package com.talrevel.stock.accountmanage

import android.content.Intent
import android.os.Bundle
import app.binding.FundAccountInfoBinding
import app.ext.setVisible
import app.ui2.StatusBarHelper
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import androidx.core.content.ContextCompat
import openaccount.OpenAccountStep1Fragment

class OpenAccountEditEndTimeActivity : SystemBasicSubActivity()  {
    private lateinit var step1Fragment : OpenAccountStep1Fragment
    private lateinit var binding : FundAccountInfoBinding
    override fun setLayout() {
        binding = FundAccountInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun refreshData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2 is forwarded; other codes stop at the base class.
        if (requestCode == 2) {
            step1Fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this , R.color.white))
        StatusBarHelper.initStatusBar(this)
        titleNameView.text = "修改身份证信息"
        binding.stepInfo.setVisible(true)
        val transaction = supportFragmentManager.beginTransaction()
        // The same instance is kept in step1Fragment so results and loadAccountInfo reach the
        // fragment that was placed in contentLayout.
        step1Fragment = supportFragmentManager.findFragmentByTag("1") as? OpenAccountStep1Fragment
            ?: OpenAccountStep1Fragment.newInstance(true).also { transaction.add(R.id.contentLayout, it, "1") }
        transaction.commit()
        // The true argument matches the true passed to newInstance when the fragment is created.
        step1Fragment.loadAccountInfo(true)
    }
}
