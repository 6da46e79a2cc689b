/*
 * Shows two styled buttons: each label is a big line plus an optional smaller second line, and the
 * right button stays hidden. The layout is inflated in initView but only attached to this frame
 * when setData runs, so the view is empty until then. Each setData call rebuilds both labels from
 * the given response and re-adds the same inflated layout. Every constructor needs a Context that
 * is a SystemBasicActivity.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.QuantDkActiveResponse
import com.fenvalor.xbuttonlib.XButton
import util3.StringUtils2

class QuantDKBottomView : FrameLayout {

    /**
     * Set by casting the constructor's Context and used to look up the small line's text color.
     */
    internal lateinit var activity : SystemBasicActivity
    private var inflater : LayoutInflater?=null
    /**
     * Assigned only by setData; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var loadStatusResponse : QuantDkActiveResponse
    /**
     * Inflated with a null parent, so it belongs to no view until setData adds it.
     */
    internal lateinit var dataView : LinearLayout

    var leftBottom : XButton?=null
    var rightBottom: XButton?=null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    private fun initView(mContext: Context) {

        // Any Context that is not a SystemBasicActivity throws ClassCastException here.
        activity = mContext as SystemBasicActivity
        inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        dataView = inflater!!.inflate(R.layout.quant_dk_bottom_view,null)  as LinearLayout


        leftBottom = dataView.findViewById<View>(R.id.leftBottom) as XButton
        rightBottom = dataView.findViewById<View>(R.id.rightBottom) as XButton
        // setData still sets this button's text, but no code here makes it visible again.
        rightBottom?.visibility = View.GONE
    }


    fun setData(data : QuantDkActiveResponse){
        loadStatusResponse = data
        // When StringUtils2.isEmpty reports the small text as empty, the padding is "" and the
        // label holds only the big text.
        val leftPadding = if (StringUtils2.isEmpty(loadStatusResponse.rightsmalltext)) "" else "\n" + loadStatusResponse.rightsmalltext

        var leftText = (loadStatusResponse.leftbigtext + leftPadding)


        val spannerString = SpannableString(leftText)
        // The span covers the padding found by indexOf, so "A" plus "\nb" gives "A\nb" and a span
        // of 1..3. Empty padding gives a zero-length span at 0. 12 is in dp.
        spannerString.setSpan(AbsoluteSizeSpan(12,true), leftText.indexOf(leftPadding), leftText.indexOf(leftPadding) + leftPadding.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannerString.setSpan(ForegroundColorSpan( activity.getResColor(R.color.color_fund_white_txt)), leftText.indexOf(leftPadding), leftText.indexOf(leftPadding) + leftPadding.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // SpannableString text cannot change, so the INCLUSIVE and EXCLUSIVE flags give the same
        // result here.
        spannerString.setSpan(StyleSpan(Typeface.NORMAL),leftText.indexOf(leftPadding),leftText.indexOf(leftPadding) + leftPadding.length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        leftBottom?.text = spannerString


        // Built the same way as the left label: newline plus small text, or "" when that text is
        // empty.
        val rightpadding = if (StringUtils2.isEmpty(loadStatusResponse.rightsmalltext)) "" else "\n" + loadStatusResponse.rightsmalltext

        var rightText = (loadStatusResponse.rightbigtext + rightpadding)


        val rightString = SpannableString(rightText)
        rightString.setSpan(AbsoluteSizeSpan(12,true), rightText.indexOf(rightpadding), rightText.indexOf(rightpadding) + rightpadding.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        rightString.setSpan(ForegroundColorSpan( activity.getResColor(R.color.color_fund_white_txt)), rightText.indexOf(rightpadding), rightText.indexOf(rightpadding) + rightpadding.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        rightString.setSpan(StyleSpan(Typeface.NORMAL),rightText.indexOf(rightpadding),rightText.indexOf(rightpadding) + rightpadding.length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The text is assigned even while this button is GONE.
        rightBottom?.text = rightString



        // Removing first detaches dataView, so a second setData call does not fail by adding a
        // view that already has a parent.
        this.removeAllViews()
        this.addView(dataView)
        postInvalidate()
    }

}
