/*
 * Shows a horizontal row of daily sign-in slots inside a FrameLayout, drawn from the sign status
 * and sign count of a QuantDkActiveResponse. setSignView turns the response into the slot type,
 * the number of signed days and a list with one placeholder entry per slot, then calls
 * refreshSignViews. refreshSignViews rebuilds the row from that state each time: one inflated item
 * per slot, with a thin connector view between neighbours. The constructors inflate the container
 * and look up the row views through initView, which must run before any refresh.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.color.QuoteFormatter
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.QuantDkActiveResponse
import com.talrevel.stock.data.manager.DeviceInfo
import com.fenvalor.xbuttonlib.XButton
import util3.StringUtils2

class QuantDKSignView : FrameLayout {

    var inflater: LayoutInflater? = null
    internal lateinit var activity: SystemBasicActivity
    /**
     * Root layout inflated in initView and added as this view's only child; every other view
     * reference is looked up inside it.
     */
    internal lateinit var dataView:LinearLayout
    internal var signLayout:View? = null
    internal var hSignView:LinearLayout?=null//签到 横向的view
    internal var tv_column_title00:TextView?=null
    internal var tv_column_title0:TextView?=null

    internal lateinit var loadStatusResponse: QuantDkActiveResponse
    /**
     * Chooses the slot count: 1 gives 3 slots and 0 gives 7, and the last slot shows the reward
     * label in both cases.
     */
    internal var signType = 0//签到的类型 1连续3天 0连续7天
    /**
     * Holds one entry per slot; only its size and each entry's value are read when drawing.
     */
    internal var signList = mutableListOf<KeyValueData>()
    /**
     * Number of slots already signed, counted from the left; slot i counts as signed when i <
     * signDay.
     */
    internal var signDay = 1
    internal var signFinish = false

    /**
     * A signstatus other than "0" or "1" leaves signType as it was, so the slot count from the
     * previous call is reused.
     */
    private fun setSignView(response: QuantDkActiveResponse) {
        if("0" == response.signstatus){
            signType = 1
        }else if("1" == response.signstatus){
            signType = 0
        }

        // Throws if signcount is null or not an integer string.
        signDay = response.signcount!!.toInt()

        signList.clear()
        when(signType){
            0->{
                signList.add(KeyValueData())
                signList.add(KeyValueData())
                signList.add(KeyValueData())
                signList.add(KeyValueData())
                signList.add(KeyValueData())
                signList.add(KeyValueData())
                signList.add(KeyValueData())
                // Completion means the sign count equals the slot count exactly, for example 7 of
                // 7; a count of 8 does not set it.
                if(signDay == 7){
                    signFinish = true
                }
            }
            1->{
                signList.add(KeyValueData())
                signList.add(KeyValueData())
                signList.add(KeyValueData())
                if(signDay == 3){
                    signFinish = true
                }
            }
        }
        // Redraws from the fields set above, so the fields must be assigned before this call.
        refreshSignViews()
    }


    private fun refreshSignViews(){
        if (!StringUtils2.isEmpty(signList)){
            if (signLayout != null) {
                signLayout!!.visibility = View.VISIBLE
            }
            // Clears earlier items so that repeated refreshes rebuild the row instead of appending
            // to it.
            hSignView!!.removeAllViews()
            for (i in signList.indices){
                val keyValueData  = signList[i]
                val v = inflater?. inflate(R.layout.item_quant_home_plus_signin, null)
                // Shares what is left of the screen width among the gaps. For example, if
                // dpToPx(15f) is 45 and dpToPx(30f) is 90, a 1080-pixel screen with 7 slots gives
                // (1080 - 90 - 630) / 6 = 60 per connector, and with 3 slots gives (1080 - 90 -
                // 270) / 2 = 360.
                val spaceWidth = (DeviceInfo.screenWidth-DeviceInfo.dpToPx(15f, activity)*2- DeviceInfo.dpToPx(30f, activity)*signList.size)/(signList.size-1)
                val textView = TextView(activity)
                textView.width = spaceWidth
                textView.height = DeviceInfo.dpToPx(1.5f, activity)

                val xSign = v?.findViewById<View>(R.id.xSign) as XButton
                val ivCheck = v!!.findViewById<View>(R.id.ivCheck) as ImageView
                val tvFinish = v.findViewById<View>(R.id.tvFinish) as TextView
                tvFinish.text = keyValueData.value
                tvFinish.visibility = View.GONE
                textView.visibility = View.VISIBLE

                // Signed slots show a check with no number; the connector after the most recently
                // signed slot uses C19 and earlier connectors use C501.
                if(i in 0 until signDay){//已经签过到的
                    xSign.text = ""
                    xSign.setStrokeColor(QuoteFormatter.getColorById(R.color.C13))
                    xSign.setSolidColor(QuoteFormatter.getColorById(R.color.C9))
                    if(i == signDay - 1){
                        textView.setBackgroundColor(QuoteFormatter.getColorById(R.color.C19))
                    }else{
                        textView.setBackgroundColor(QuoteFormatter.getColorById(R.color.C501))
                    }
                    ivCheck.visibility = View.VISIBLE
                }else{
                    // Unsigned slots other than the last show their 1-based day number, so with 7
                    // slots and signDay 2, slots at index 2 to 5 show 3 to 6.
                    if(signDay<=i&& i<signList.size-1){//签到之后的
                        xSign.text = "${i + 1}"
                        xSign.setStrokeColor(QuoteFormatter.getColorById(R.color.C19))
                        xSign.setSolidColor(QuoteFormatter.getColorById(com.tordevik.trade.R.color.C18))
                        textView.setBackgroundColor(QuoteFormatter.getColorById(R.color.C19))
                        ivCheck.visibility = View.GONE
                    }else if(i==signList.size-1){//最后一个position
                        if(signFinish){//签到 完成了
                            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            layoutParams.setMargins(DeviceInfo.dpToPx(-6f, activity),0,0,0)
                            v.layoutParams = layoutParams
                            textView.setBackgroundColor(QuoteFormatter.getColorById(R.color.C501))
                            xSign.visibility = View.GONE
                            ivCheck.visibility = View.GONE
                            tvFinish.visibility = View.VISIBLE
                            if(signType == 0){
                                tvFinish.text = "免单"
                            }else{
                                tvFinish.text = "送"
                            }
                        }else {
                            textView.setBackgroundColor(QuoteFormatter.getColorById(R.color.C19))
                            tvFinish.visibility = View.GONE
                            xSign.visibility = View.VISIBLE
                            textView.visibility = View.GONE
                            ivCheck.visibility = View.GONE
                            if(signType == 0){
                                xSign.text = "免单"
                            }else{
                                xSign.text = "送"
                            }
                        }

                    }
                }
                // Applies to the last slot whichever branch above ran, so when signDay covers the
                // last slot its checked styling is replaced here by the finished or reward state.
                if(i==signList.size-1){//最后一个position
                    if(signFinish){//签到 完成了
                        // A finished row shifts the last item left by 6dp and shows the reward
                        // label in tvFinish in place of the button.
                        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        layoutParams.setMargins(DeviceInfo.dpToPx(-6f, activity),0,0,0)
                        v.layoutParams = layoutParams
                        textView.setBackgroundColor(QuoteFormatter.getColorById(R.color.C501))
                        xSign.visibility = View.GONE
                        ivCheck.visibility = View.GONE
                        tvFinish.visibility = View.VISIBLE
                        if(signType == 0){
                            tvFinish.text = "免单"
                        }else{
                            tvFinish.text = "送"
                        }
                    }else {
                        textView.setBackgroundColor(QuoteFormatter.getColorById(R.color.C19))
                        tvFinish.visibility = View.GONE
                        xSign.visibility = View.VISIBLE
                        // The last slot's connector is never added to the row, so hiding it has no
                        // visible effect.
                        textView.visibility = View.GONE
                        ivCheck.visibility = View.GONE
                        if(signType == 0){
                            xSign.text = "免单"
                        }else{
                            xSign.text = "送"
                        }
                    }
                }


                // Text sizes are computed from the final text of each view, so these lines must
                // run after every branch that sets that text.
                val mXText= xSign.text.toString()?:""
                val mTextSize = QuoteFormatter.pickByWidth(mXText,11,13,2)
                xSign.setTextSize(mTextSize.toFloat())

                val mFText= tvFinish.text.toString()?:""
                val mTFSize = QuoteFormatter.pickByWidth(mFText,11,13,2)
                tvFinish.setTextSize(mTFSize.toFloat())

                hSignView?.addView(v)
                // Connectors are added only after slots other than the last, so n slots give n
                // items and n - 1 connectors, placed item, connector, item.
                if(i<signList.size-1){
                    // When the row is finished, the connector leading into the last slot is made
                    // 3dp narrower.
                    if(signFinish && signList.size-2>=0 && i == signList.size-2){
                        textView.width = spaceWidth-DeviceInfo.dpToPx(3f, activity)
                    }
                    hSignView?.addView(textView)
                }
            }

        }else{
            // Non-null assertion: an empty slot list hides the whole sign section, and this throws
            // if signLayout was not found in the layout.
            signLayout!!.visibility = View.GONE
        }
    }


    /**
     * Each constructor passes to initView, which casts the context to SystemBasicActivity and
     * throws if it is any other type.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        activity = context as SystemBasicActivity
        // The inflater is kept in a field because refreshSignViews inflates one item per slot with
        // it.
        inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        dataView = inflater!!.inflate(R.layout.quant_dk_sign_view, null) as LinearLayout
        addView(dataView)
        tv_column_title00 = dataView.findViewById<View>(R.id.tv_column_title00) as TextView
        tv_column_title0 = dataView.findViewById<View>(R.id.tv_column_title0) as TextView
        signLayout = dataView.findViewById(R.id.signLayout)
        hSignView = dataView.findViewById<View>(R.id.hSignView) as LinearLayout

    }

}
