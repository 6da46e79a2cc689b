/*
 * Fragment that shows one summary text. newInstance stores the text in the arguments under
 * "summary", and initView reads it back into the layout's text view.
 */
package com.talrevel.stock.find.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.talrevel.stock.R
import com.talrevel.stock.fragment.basic.BaseFragment2

class TeacherSummaryFragment : BaseFragment2() {

    companion object {
        fun newInstance(summary: String): TeacherSummaryFragment {
            val bundle = Bundle()
            val teacherSummaryFragment = TeacherSummaryFragment()
            bundle.putString("summary", summary)
            teacherSummaryFragment.arguments = bundle
            teacherSummaryFragment.setInflateLazy(true)
            return teacherSummaryFragment
        }
    }

    private val summary = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_teacher_summary
    }

    override fun initView(parentView: View?) {
        super.initView(parentView)

        val summaryTxt = parentView!!.findViewById<TextView>(R.id.summaryTxt)
        // arguments!! throws if the fragment was created without newInstance. A missing key yields
        // null, which the TextView shows as empty text.
        val bundle = arguments!!
        summaryTxt.text = bundle.getString("summary")
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
    }

}
