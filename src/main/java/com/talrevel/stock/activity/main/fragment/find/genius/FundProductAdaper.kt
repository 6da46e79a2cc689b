/*
 * Binds each fund row in a list: name and manager, two metric slots, a chip row of tags and an
 * add-to-watchlist button. Each slot shows either a coloured number with an optional info-tip
 * dialog or, when its datatype is 8, a bold title with a subtitle. Two flags set from outside
 * control behaviour: readOnly hides the watchlist button and sends row taps to the fund home page.
 * selectMode hides the button and sends row taps through login, bind and KYC checks before an
 * investment page opens. The watchlist toggle runs as an async request whose callback updates the
 * local list and rebinds the row, so convert repaints the button.
 */
package com.talrevel.stock.activity.main.fragment.find.genius

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.setVisible
import app.color.QuoteFormatter
import util3.DensityUtils
import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.FindTopData
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundRequestFactory
import com.talrevel.stock.data.manager.OptionalStockManager
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.activity.FundGroupWithInvestmentBankActivity
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.data.model.ResultBean
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref.BooleanRef

class FundProductAdaper : BaseQuickAdapter<FindTopData.FundData, BaseViewHolder>(R.layout.item_fund_one_product) {

    /**
     * When true, the add button is hidden and a row tap runs the login, bind and KYC checks
     * instead of opening a detail page.
     */
    private var selectMode = false
    /**
     * Returned by isMyFund. When true, the add button is hidden and is not restyled, and a row tap
     * opens the cash home page.
     */
    private var readOnly = false

    override fun convert(helper: BaseViewHolder, item: FindTopData.FundData) {
        //基金名称，基金公司为空时隐藏
        helper.setText(R.id.fundName, item.fundname)
        // In BRVAH, setGone(id, false) hides the view (GONE), so a null or empty manager name
        // removes the company line.
        if(item.managername.isNullOrEmpty()){
            helper.setGone(R.id.fundManagerCompany,false)
        }else{
            helper.setGone(R.id.fundManagerCompany,true)
            helper.setText(R.id.fundManagerCompany, item.managername)
        }
        //数据1
            if (item.datatype1 != 8) {
                helper.setText(R.id.value1,  item.data1value)

                val data1 = item.data1value

                // Example: "+1.25%" shows "+1.25" in value1 with a separate percent view. The
                // colour is still taken from the original string, which includes the "%".
                if (data1.contains("%")) {
                    //基金涨跌，显示%，去掉符号
                    helper.setText(R.id.value1,  item.data1value.replace("%",""))
                    //显示%
                    helper.setVisible(R.id.value1Percent,true)
                }else{
                    //普通数字不显示%
                    helper.setGone(R.id.value1Percent,false)
                }
                // Reset to 20sp on every bind because a recycled holder may still carry the 17sp
                // size set by the datatype-8 branch.
                helper.getView<TextView>(R.id.value1).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                helper.setText(R.id.value1Tag,item.data1name)
                helper.setTextColor(R.id.value1,QuoteFormatter.getChangeColorSkin(item.data1value))
                helper.setTextColor(R.id.value1Percent,QuoteFormatter.getChangeColorSkin(item.data1value))
                val tag1 = helper.getView<TextView>(R.id.value1Tag)
                // Clearing the icon and listener matters because holders are reused; otherwise a
                // row could keep a previous item's info tip.
                if (item.datatype1description.isNullOrEmpty()) {
                    tag1.setCompoundDrawables(null, null, null, null)
                    tag1.setOnClickListener(null)
                    tag1.isClickable = false
                } else {
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // bounds are set from its minimum size first.
                    val drawable = ContextCompat.getDrawable(mContext,R.drawable.tag_info)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tag1.setCompoundDrawables(null,null,drawable,null)

                    tag1.setOnClickListener{
                        showTipDialog(item.data1name,item.datatype1description)
                    }
                }
            } else {
                //类型为8时显示标题和副标题
                val rank = helper.getView<TextView>(R.id.value1)
                helper.setGone(R.id.value1Percent,false)
                // For datatype 8 the percent view is hidden, and the slot shows datatype1title
                // with datatype1subtitle in the tag line.
                rank.text = item.datatype1title
                rank.setTextColor(ContextCompat.getColor(mContext, R.color.NC1))
                rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                rank.setTypeface(rank.typeface, Typeface.BOLD)
                helper.setText(R.id.value1Tag,item.datatype1subtitle)
            }

        //数据2
        val data2 = item.data2value
        // Set here for both branches; the datatype-8 branch then replaces it with the title.
        val data2View = helper.getView<TextView>(R.id.value2)
        data2View.text = data2
        if (item.datatype2 != 8) {
            // Same percent handling as slot 1, applied to data2value.
            if (data2.contains("%")) {
                //基金涨跌，显示%，去掉符号
                helper.setText(R.id.value2,  item.data2value.replace("%",""))
                //显示%
                helper.setVisible(R.id.value2Percent,true)
            }else{
                //普通数字不显示%
                helper.setGone(R.id.value2Percent,false)
            }
                helper.getView<TextView>(R.id.value2).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

            helper.setText(R.id.value2Tag, item.data2name)
            helper.setTextColor(R.id.value2,QuoteFormatter.getChangeColorSkin(item.data2value))
            helper.setTextColor(R.id.value2Percent,QuoteFormatter.getChangeColorSkin(item.data2value))
            val tag2 = helper.getView<TextView>(R.id.value2Tag)
            if (item.datatype2description.isNullOrEmpty()) {
                tag2.setCompoundDrawables(null, null, null, null)
                tag2.setOnClickListener(null)
                tag2.isClickable = false
            } else {
                val drawable = ContextCompat.getDrawable(mContext,R.drawable.tag_info)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tag2.setCompoundDrawables(null,null,drawable,null)
                tag2.setOnClickListener{
                    showTipDialog(item.data2name,item.datatype2description)
                }
            }

        } else {
            //类型为8时显示标题和副标题
            val rank = helper.getView<TextView>(R.id.value2)
            helper.setGone(R.id.value2Percent,false)
            rank.text = item.datatype2title
            rank.setTextColor(ContextCompat.getColor(mContext, R.color.NC1))
            rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            rank.setTypeface(rank.typeface, Typeface.BOLD)
            helper.setText(R.id.value2Tag, item.datatype2subtitle)
        }

        //设置flexbox
        val tagLayout = helper.getView<FlexboxLayout>(R.id.tagsLayout)
        // Null or empty tags hide the whole chip area.
        if (item.tags.isNullOrEmpty()) {
            tagLayout.visibility = View.GONE
        } else {
            tagLayout.visibility = View.VISIBLE
            // Holders are recycled, so old chips are removed before new ones are added; otherwise
            // chips would pile up.
            tagLayout.removeAllViews()
            val size = item.tags.size
            for (i in 0 until size) {
                val view = TextView(mContext)
                view.text = item.tags[i]
                view.setTextColor(ContextCompat.getColor(mContext,R.color.NC3))
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f)
                view.setPadding(DensityUtils.dp2px(4),DensityUtils.dp2px(2),DensityUtils.dp2px(4),DensityUtils.dp2px(2))
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.NC8))
                // Each chip is followed by a 6dp-wide empty view that acts as a gap. For example,
                // 3 tags add 6 children, including a trailing gap.
                val viewVertical = View(mContext)
                val lp = RecyclerView.LayoutParams(DensityUtils.dp2px(6), ViewGroup.LayoutParams.WRAP_CONTENT)
                viewVertical.layoutParams = lp
                tagLayout.addView(view)
                tagLayout.addView(viewVertical)
            }
        }

        //add stockBtn
        val addStockBtn = helper.getView<SuperTextView>(R.id.addStockBtn)
        // Hidden if either readOnly or selectMode is set. The listener below is still attached in
        // both cases.
        addStockBtn.setVisible(!isMyFund() && !selectMode)
        addStockBtn.setOnClickListener {
            // The BooleanRef records whether the fund was in the watchlist before the request, so
            // the callback can flip it. The request type is 30 when the fund is absent and 31 when
            // it is present.
            val isZixuan = BooleanRef()
            isZixuan.element = OptionalStockManager.containsCode(item.fundcode, 0)
            val type = if (!isZixuan.element) 30 else 31
            OptionalStockManager.sendStockRequestWithCallback(AppNavigator.activity, type, item.fundcode, "") {
                onZixuanResult(isZixuan, item, this, helper, it)
            }
        }
        // The button's look is recomputed from the watchlist on each bind. This is how it updates
        // after onZixuanResult calls notifyItemChanged.
        if(!isMyFund()){
            //初始化按钮状态
            if (OptionalStockManager.containsCode(item.fundcode, 0)) {
                addStockBtn.setCenterString("已添加").setCenterTextColor(Color.parseColor("#9999A3"))
                addStockBtn.centerTextView.paint.isFakeBoldText = true
                addStockBtn.shapeBuilder.setShapeSolidColor(Color.parseColor("#F7F8FA")).into(addStockBtn)
            } else {
                addStockBtn.setCenterString("加自选").setCenterTextColor(Color.parseColor("#FFB000"))
                addStockBtn.centerTextView.paint.isFakeBoldText = true
                addStockBtn.shapeBuilder.setShapeSolidColor(Color.parseColor("#FFF4DD")).into(addStockBtn)
            }
        }

        helper.itemView.setOnClickListener{
            if (!selectMode) {
                if(isMyFund()){
                    //我的基金跳转到基金主页
                    FundRequestFactory.openCashHomeIfLogin(UserManager.getUserId())
                }else{
                    //跳转基金详情
                    AppNavigator.openFundDetail(item.fundcode, item.fundname)
                }
            } else {
                // The KYC flow stops if checkLoginOrPrompt returns true, or if moveFundBindStep
                // does so below. mContext must be a SystemBasicActivity or the casts fail.
                if(UserManager.checkLoginOrPrompt(mContext)){
                    return@setOnClickListener
                }
                if((mContext as SystemBasicActivity).moveFundBindStep()){
                    return@setOnClickListener
                }
                //查询KYC状态
                FundRequestFactory.queryKycData(mContext as SystemBasicActivity) {
                    onKycResult(item, this, it)
                }
            }
        }
    }

    fun setSelectMode(selectMode: Boolean){
        this.selectMode = selectMode
    }

    fun setReadOnly(readOnly: Boolean){
        this.readOnly = readOnly
    }

    private fun isMyFund() : Boolean{
        return this.readOnly
    }

    companion object{
        /**
         * The ref is flipped so it holds the membership after the request. Example: if the fund
         * was absent (false), it becomes true, which shows "added", adds the code locally and
         * rebinds the row. The callback string is not used.
         */
        fun onZixuanResult(
            isZixuan: BooleanRef,
            item: FindTopData.FundData,
            adapter: FundProductAdaper,
            helper: BaseViewHolder,
            it: String
        ) {
            isZixuan.element = !isZixuan.element
            if (isZixuan.element) {
                ToastTool.showToast("添加成功")
                OptionalStockManager.addToList(item.fundcode, 0)
            } else {
                ToastTool.showToast("已删除自选")
                //从自选列表删除
                OptionalStockManager.removeFromList(item.fundcode, 0)
            }
            // Uses layoutPosition to rebind only this row, so convert restyles its button from the
            // updated list.
            adapter.notifyItemChanged(helper.layoutPosition)
        }

        fun onKycResult(item: FindTopData.FundData, adapter: FundProductAdaper, it: ResultBean<*>) {
            openInvestmentPage(item,adapter,it)
        }

        /**
         * Throws if the result is null or its data is not KycData. When KYC is complete, the fund
         * code is passed through ActivityRequestContext to the investment activity; otherwise the
         * returned kycUrl opens in a web page.
         */
        private fun openInvestmentPage(item: FindTopData.FundData, adapter: FundProductAdaper, it: ResultBean<*>?) {
            if ((it!!.data as FundInvestmentData.KycData).isComplete) {
                //KYC已完成，进入投资页
                val context = ActivityRequestContext()
                context.setStockCode(item.fundcode)
                (adapter.mContext as SystemBasicActivity).moveNextActivity(FundGroupWithInvestmentBankActivity::class.java, context)
            } else {
                //跳转填写页
                AppNavigator.openWebUrl((it.data as FundInvestmentData.KycData).kycUrl)
            }
        }
    }

    /**
     * Shows a single-button dialog with the metric name as a bold 16 title and its description as
     * 14 content. It is opened by the info icon on either metric tag.
     */
    fun showTipDialog(tipsTitle: String, tipsContent: String) {
        CustomDialogWithBuilderMode.Builder(mContext)
                .setContent(tipsContent)
                .setTitle(tipsTitle, 16, R.color.NC1)
                .setTitleBold()
                .setTitleMargins(0, 20, 0, 0)
                .setContentTextStyle(R.color.NC1, 14)
                .setContentMargins(10, 10, 10, 20)
                .setContentGravity(1)
                .setOkButtonStyle(14, R.color.NC1, R.color.NC15, R.drawable.shape_base_edge, 2)
                .setOkButton("我知道了")
                .showDialog()
    }


}
