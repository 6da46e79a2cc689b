/*
 * Hosts a single fragment chosen by FundFragmentEnum. start puts the enum's int type and an
 * optional argument Bundle into an Intent. onCreate maps the int back to an entry, sets the title
 * and attaches that fragment class. addFragment reuses a fragment tagged with its class name or
 * creates one reflectively. It then sets the arguments, hides other visible fragments and commits,
 * all in one transaction.
 */
package com.talrevel.stock.fund.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.fragment.basic.BaseFragment

class FundFragmentActivity : SystemBasicSubActivity() {
    companion object {
        val fragmentDataKey = "BUNDLE_FRAGMENT_DATA"
        val fragmentTypeKey = "BUNDLE_FRAGMENT_TYPE"
        fun start(context: Context, type: FundFragmentEnum, data: Bundle?) {
            val intent = Intent(context, FundFragmentActivity::class.java)
            // A null bundle leaves the extra absent, so getBundleExtra later returns null and the
            // fragment gets null arguments.
            if (data != null) intent.putExtra(fragmentDataKey, data)
            intent.putExtra(fragmentTypeKey, type.type)
            context.startActivity(intent)

        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_fund_fragment)
    }

    override fun refreshData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        // A missing type extra defaults to FUND_MORE_INFO (0). An int matching no entry makes
        // onCreate return before setting a title or adding a fragment.
        val type = intent.getIntExtra(fragmentTypeKey, (FundFragmentEnum.FUND_MORE_INFO.type))
        val fragmentType = FundFragmentEnum.values().firstOrNull {
            it.type == type
        }
        fragmentType?:return
        titleNameView.text = fragmentType.titleStr
        val manager = supportFragmentManager
        addFragment(manager, fragmentType.fragment, R.id.fragment_container, intent.getBundleExtra(fragmentDataKey))
    }


    protected open fun addFragment(manager: FragmentManager, aClass: Class<out BaseFragment>, id: Int, bundle: Bundle? = null) {
        val name = aClass.name
        var fragment: Fragment? = manager.findFragmentByTag(name)
        val transaction = manager.beginTransaction()
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor. If it throws, fragment stays
                // null, the trace is printed and nothing is committed.
                fragment = aClass.newInstance()
                transaction.add(id, fragment, name)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            if (fragment.isAdded) {
                if (fragment.isHidden) {
                    transaction.show(fragment)
                }
            } else {
                transaction.add(id, fragment, name)
            }
        }

        fragment?.run {
            arguments = bundle
            hideOtherFragments(manager, transaction, fragment)
            transaction.commit()
        }
    }

    protected fun hideOtherFragments(manager: FragmentManager, transaction: FragmentTransaction, currentFragment: Fragment) {
        for (f in manager.fragments) {
            // Skipping currentFragment keeps the target visible, and fragments already hidden are
            // not hidden again.
            if (f != currentFragment && !f.isHidden) {
                transaction.hide(f)
            }
        }
    }


}
