/*
 * Shows a lucky-bag result dialog in one of four looks: prize won, prize missed, record with a
 * win, or record without a win. A caller fills a Builder, passes it to create, and the Builder's
 * setState writes the companion's shared state, which the fragment reads only while building its
 * view. onCreateView finds the views, then initData styles them for the state and fills the title,
 * the HTML prize text, the winner list and the valid time. Closing with the button, dismiss or a
 * cancel each calls the Builder's dismiss listener, if one was set.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.LuckyBagData
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import util3.DensityUtils
import util3.StringUtils2
import bus.MessageBus
import io.reactivex.disposables.CompositeDisposable
/**
 * 拆福袋Dialog
 */

class LuckyBagDialogFragment : DialogFragment(), View.OnClickListener {

    companion object {
        val STATE_SUCCESS = 1 //中奖成功
        val STATE_FAIL = 2  //中奖失败
        val STATE_RECORD_SUCCESS = 3 //查看记录成功
        val STATE_RECORD_FAIL = 4 //查看记录失败
        /**
         * Shared by every instance of this dialog and keeps the last value set. The initial -1
         * matches none of the four constants, so setState() leaves the layout's default look and
         * setValidTime hides the validity line.
         */
        private var state = -1

        /**
         * The builder is kept only in the field; the arguments Bundle stays empty.
         */
        fun create(builder: Builder): LuckyBagDialogFragment {
            var fragment = LuckyBagDialogFragment()
            fragment.mBuilder = builder
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Must be called before the fragment's view is created, because setState() and
         * setValidTime read this value only during onCreateView.
         */
        fun setState(state: Int) {
            this.state = state
        }
    }


    private lateinit var mBuilder: Builder
    private lateinit var closeBtn: ImageView
    private lateinit var dialogBg: ConstraintLayout //弹窗背景
    private lateinit var titleImg: ImageView //标题图片
    private lateinit var dialogTitle: TextView //标题
    private lateinit var prizeContentBg: ConstraintLayout //中奖视图背景
    private lateinit var prizeContent: TextView  //中奖内容
    private lateinit var recordTitleImg: ImageView //中奖名单标题
    private lateinit var prizeRecordListView: RecyclerView //中奖名单列表
    private lateinit var validTime: TextView //有限时间
    private lateinit var prizeListBg: ConstraintLayout //中奖名单背景
    private lateinit var shadow: ImageView //阴影

    private var typeCode = "17"
    private val compositeDisposable = CompositeDisposable()

    /**
     * Assigns every lateinit view field, so it must run before initData, which touches them all.
     */
    private fun initView(view: View) {
        dialogTitle = view.findViewById(R.id.prizeTitle)
        closeBtn = view.findViewById(R.id.close_btn)
        dialogBg = view.findViewById(R.id.dialogBg)
        titleImg = view.findViewById(R.id.titleImg)
        validTime = view.findViewById(R.id.validTime)
        prizeContentBg = view.findViewById(R.id.prizeContentBg)
        prizeContent = view.findViewById(R.id.prizeContent)
        recordTitleImg = view.findViewById(R.id.recordTitleImg)
        shadow = view.findViewById(R.id.shadow)
        prizeListBg = view.findViewById(R.id.prizeListBg)
        prizeRecordListView = view.findViewById(R.id.prizeRecordListView)
        closeBtn.setOnClickListener(this)
    }

    /**
     * Order matters: setState() sets visibilities first, and setDialogTitle then decides the
     * title's final visibility. For example, STATE_FAIL hides dialogTitle, but a non-empty title
     * makes it visible again.
     */
    private fun initData() {
        val builder = mBuilder
        //如果是中奖 设置中奖的样式
        // 如果是没中奖设置没中奖的样式
        // 如果时查看中奖记录 设置查看中奖记录的样式
        setState()
        //设置标题
        setDialogTitle(builder.getTitle())
        //设置中奖内容
        setPrizeContent(builder.getPrizeContent())
        //设置中奖名单列表
        setupRecordList(builder.getRecordList())
        //设置有限时间
        setValidTime(builder.getValidTime())
        // 收到关闭事件后注销该事件
        MessageBus.getInstance().subscribe(this, "GET_GOLDSTOCK_SUCCESS_CLOSE", object : MessageBus.EventCallback<String>() {
            // Runs on a "GET_GOLDSTOCK_SUCCESS_CLOSE" event and ignores the string. It
            // unsubscribes with the fragment itself, the same key passed to subscribe.
            override fun onEvent(t: String) {
                MessageBus.getInstance().unsubscribe(this@LuckyBagDialogFragment)
            }
        })
    }

    /**
     * 设置有效期
     */
    private fun setValidTime(validTime: String?) {
        // The validity line appears only in the two record states (3 and 4). In states 1, 2 and -1
        // it is GONE, so it takes no space.
        if (state == STATE_RECORD_SUCCESS || state == STATE_RECORD_FAIL) {
            this.validTime.visibility = View.VISIBLE
            this.validTime.text = validTime
        } else {
            this.validTime.visibility = View.GONE
        }
    }

    /**
     * 设置记录列表
     */
    private fun setupRecordList(userList: ArrayList<LuckyBagData.User>?) {
        // Builds a new adapter and layout manager each call. When the list has no items, the
        // adapter shows the "暂无人中奖" TextView as its empty view.
        val recordAdapter = RecordAdapter()
        val layoutManager = LinearLayoutManager(context)
        prizeRecordListView.layoutManager = layoutManager
        prizeRecordListView.adapter = recordAdapter
        // Converts 6 dp to pixels once and uses that value for both margins in
        // createItemDecoration.
        prizeRecordListView.addItemDecoration(createItemDecoration(DensityUtils.dpToPx(6)))
        recordAdapter.setNewData(userList)
        val textView = TextView(context)
        textView.text = "暂无人中奖"
        recordAdapter.setEmptyView(textView)
    }

    /**
     * The same pixel value is passed as both the extra margin and the bottom margin.
     */
    private fun createItemDecoration(mMarginBottom: Int): RecyclerView.ItemDecoration {
        return ItemDecorationBuilder(context)
                .setType(4)
                .setMarginExtra(mMarginBottom)
                .setMarginBottom(mMarginBottom)
                .build()
    }

    /**
     * 设置中奖内容
     */
    private fun setPrizeContent(prizeContent: String?) {
        // Parses the content as HTML, so markup from the caller styles the text instead of being
        // shown literally.
        this.prizeContent.text = Html.fromHtml(prizeContent)
    }

    private fun setDialogTitle(title: String?) {
        // The title is shown only when StringUtils2 reports it non-empty. Otherwise it is GONE, so
        // the layout collapses around it.
        if (!StringUtils2.isEmpty(title)) {
            dialogTitle.visibility = View.VISIBLE
            dialogTitle.text = title
        } else {
            dialogTitle.visibility = View.GONE
        }
    }

    /**
     * 设置样式状态
     */
    private fun setState() {
        // Each branch sets only some properties, so anything a branch skips keeps its layout
        // default. For example, state 2 uses the fail title and background, hides the record parts
        // and the title, and shows the prize text at 20sp, centered and white. It never touches
        // prizeContentBg.
        if (state == STATE_SUCCESS) {
            titleImg.setImageResource(R.drawable.luckybag_success_title)
            prizeContentBg.visibility = View.VISIBLE
            recordTitleImg.visibility = View.GONE
            prizeListBg.visibility = View.GONE
            prizeContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            dialogTitle.setTextColor(requireContext().resources.getColor(R.color.NC12))
            shadow.visibility = View.GONE
            dialogBg.setBackgroundResource(R.drawable.luckybag_success_bg)
            prizeContentBg.setBackgroundResource(R.drawable.luckybag_item_bg)

        } else if (state == STATE_FAIL) {
            titleImg.setImageResource(R.drawable.luckybag_fail_title)
            recordTitleImg.visibility = View.GONE
            prizeListBg.visibility = View.GONE
            dialogTitle.visibility = View.GONE
            prizeContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            prizeContent.gravity = Gravity.CENTER
            prizeContent.setTextColor(requireContext().resources.getColor(R.color.white))
            shadow.visibility = View.GONE
            dialogBg.setBackgroundResource(R.drawable.luckybag_fail_bg)

        } else if (state == STATE_RECORD_SUCCESS) {
            titleImg.setImageResource(R.drawable.luckybag_record_second_title)
            prizeContentBg.visibility = View.VISIBLE
            recordTitleImg.visibility = View.VISIBLE
            prizeListBg.visibility = View.VISIBLE
            prizeContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            shadow.visibility = View.VISIBLE
            dialogBg.setBackgroundResource(R.drawable.luckybag_record_success_bg)
            prizeContentBg.setBackgroundResource(R.drawable.luckybag_item_bg)

        } else if (state == STATE_RECORD_FAIL) {
            titleImg.setImageResource(R.drawable.luckybag_record_second_title)
            prizeContentBg.visibility = View.VISIBLE
            recordTitleImg.visibility = View.VISIBLE
            prizeListBg.visibility = View.VISIBLE
            dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            prizeContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            prizeContent.gravity = Gravity.CENTER
            shadow.visibility = View.VISIBLE
            dialogBg.setBackgroundResource(R.drawable.luckybag_record_fail_bg)
            prizeContentBg.setBackgroundResource(R.drawable.luckybag_item_bg)
        }
    }

    /**
     * Adds this fragment under the tag and commits. super.show is not called, so DialogFragment's
     * own show path is not used.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft?.add(this, tag)
        ft?.commit()
    }

    override fun onStart() {
        super.onStart()
        // Starts with zero sizes. If the activity is null, widthPixels stays 0 and the width set
        // below becomes 0.
        val dm = DisplayMetrics()
        val act = activity
        act?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Sets the width to 80% of the screen width, keeping the window's current height. For
        // example, 1080 px wide gives (1080 * 0.8).toInt() = 864 px.
        dialog?.window?.setLayout(((dm.widthPixels * 0.8).toInt()), dialog!!.window!!.attributes.height)
        // A tap outside cancels the dialog, which goes through onCancel and so also calls the
        // listener.
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * The listener is called after the base dismiss, through the builder's getter. If no listener
     * was set, nothing more happens.
     */
    override fun dismiss() {
        super.dismiss()
        if (mBuilder.getDismissListener() != null) {
            mBuilder.getDismissListener()!!.onDismiss(this)  //触发
        }
    }

    /**
     * This path is taken by the close button through onClick.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        if (mBuilder.getDismissListener() != null) {
            mBuilder.getDismissListener()!!.onDismiss(this)  //触发
        }
    }

    /**
     * Covers back presses and taps outside, which cancel rather than call dismiss().
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (mBuilder.getDismissListener() != null) {
            mBuilder.getDismissListener()!!.onDismiss(this)  //触发
        }
    }

    /**
     * 外部监听dismiss事件
     */
    interface OnDismissListener {
        fun onDismiss(dialog: LuckyBagDialogFragment)
    }

    /**
     * Only closeBtn registers this listener, so v is that button here.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.close_btn -> {
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * The view must be inflated before initView can find the children, and initView must run
     * before initData styles them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_luckybag, container, false)!!
        initView(view)
        initData()
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which calling it here in
        // onCreate ensures.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog)/*去掉标题栏的关键*/
    }


    /**
     * The builder's own state field is never written and stays -1. setState forwards to the
     * companion, so the look applies to whichever dialog next builds its view.
     */
    class Builder(private val context: Context) {
        private var dismissListener: OnDismissListener? = null
        private var title: String? = ""
        /**
         * Never read by the dialog; the companion's state is what drives the styling.
         */
        private var state: Int = -1
        private var prizeContent: String? = ""
        private var validTime: String? = ""
        private var recordList: ArrayList<LuckyBagData.User> = ArrayList()

        fun getDismissListener(): OnDismissListener? {
            return dismissListener
        }

        fun setDismissListener(dismissListener: OnDismissListener): Builder {
            this.dismissListener = dismissListener
            return this
        }

        /**
         * getter/setter
         */
        fun getTitle(): String? {
            return title
        }

        fun getPrizeContent(): String? {
            return prizeContent
        }

        /**
         * Unlike the other setters, this one and setTitle return Unit, so they cannot be chained.
         */
        fun setPrizeContent(prizeContent: String?) {
            this.prizeContent = prizeContent
        }

        fun setTitle(title: String?) {
            this.title = title
        }

        fun setState(state: Int): Builder {
            LuckyBagDialogFragment.setState(state)
            return this
        }

        fun getValidTime(): String? {
            return validTime
        }

        fun setValidTime(validTime: String?): Builder {
            this.validTime = validTime
            return this
        }

        /**
         * Defaults to an empty list, so the adapter shows its empty view unless setRecordList
         * supplies winners.
         */
        fun getRecordList(): ArrayList<LuckyBagData.User> {
            return recordList
        }

        fun setRecordList(recordList: ArrayList<LuckyBagData.User>): Builder {
            this.recordList = recordList
            return this
        }
    }


    class RecordAdapter : BaseQuickAdapter<LuckyBagData.User, BaseViewHolder>(R.layout.item_luckybag_record) {

        /**
         * Binds item1 to the user-name view and item2 to the prize view of item_luckybag_record.
         */
        override fun convert(helper: BaseViewHolder, item: LuckyBagData.User) {
            helper.setText(R.id.userName,item.item1)
            helper.setText(R.id.prize,item.item2)
        }
    }
}
