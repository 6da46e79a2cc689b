/*
 * Shows a pull-to-refresh list of teachers, each row with avatar, name, optional slogan, tags,
 * follower count and a follow toggle. refreshData sends one request carrying the user token. On
 * success it ends the refresh and replaces the adapter's whole list; on failure it only ends the
 * refresh. It runs on every resume, on every pull, and after a successful follow or unfollow
 * result arrives in updateViewData. Row clicks never edit the item, so a row's follow label
 * changes only when that reload brings new data.
 */
package com.talrevel.stock.find

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.TeacherData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.TypedRequestSender
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CircleImageView
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import network.HttpRequester
import util3.DensityUtils
import json2.UserDataParser
import com.scwang.smart.refresh.layout.api.RefreshLayout
import ui.refresh.OnRefreshListener2
import util3.StringUtils2
import kotterknife.bindView
class TeachersActivity : SystemBasicSubActivity(),OnRefreshListener2 {
    
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private var page = 1
    private lateinit var adapter: TeacherAdapter


    /**
     * Builds the list divider and uses the same margin as both start and end padding, so each
     * divider is inset equally on both sides.
     */
    private fun createItemDecoration(margin:Int):RecyclerView.ItemDecoration{
        return ItemDecorationBuilder(this)
            .setType(2)
            .setMarginExtra(1)
            .setPaddingStart(margin)
            .setPaddingEnd(margin)
            .build()
    }

    /**
     * bindView looks views up lazily on first use, so this must run only after the layout from
     * setLayout is in place. The adapter is assigned here and is read later by applyTeacherData.
     */
    private fun initView(){
        refreshLayout.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // 15 dp is converted to pixels for the current screen density before it becomes the
        // divider inset.
        recyclerView.addItemDecoration(createItemDecoration(DensityUtils.dpToPx(15)))
        adapter = TeacherAdapter()
        recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "名师专栏"
        initView()
    }
    
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    /**
     * Reloading on every resume keeps follow states and counts current after returning from a
     * person page. It also does the first load, since onResume follows onCreate.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun refreshData() {
        val parm = arrayListOf<KeyValueData>()
        parm.add(KeyValueData("usertoken", UserSession.getUserToken()))
        mDisposables.add(
            HttpRequester.requestWithError(
                827,
                parm,
                TeacherData::class.java,
                { teacherData -> applyTeacherData(teacherData) },

                ::ignoreError)
        )
    }


    override fun setLayout() {
        setContentView(R.layout.activity_teacher)
    }

    override fun updateViewData(requestCode: Int, content: String?) {
        super.updateViewData(requestCode, content)
        when(requestCode){
            // result of the follow / unfollow request sent from the list
            46 ->{
                val baseData = UserDataParser.parse(content)
                // A result of "-1" shows the server message and leaves the list unchanged. Any
                // other result reloads the list, so the toggled row shows its new state.
                if ("-1" == baseData.result) {
                    ToastTool.showToast(baseData.message)
                } else {
                    refreshData()
                }
            }
        }
    }

    class TeacherAdapter : BaseQuickAdapter<TeacherData.Data, BaseViewHolder>(R.layout.item_teacher) {

        /**
         * Called for each bound row. All listeners are set again on every bind, so a recycled view
         * acts on its current item rather than the one it showed before.
         */
        override fun convert(helper: BaseViewHolder, item: TeacherData.Data) {
            StringUtils2.loadImage(item.userlogourl,helper.getView<ImageView>(R.id.iv_teacher_avatar), R.drawable.user_male)
            helper.setText(R.id.tv_teacherName, item.username)
            helper.setText(R.id.tv_teacherInfo, item.slogan)
            // Labels are joined with a space after each one, so ["A","B"] gives "A B ". Null
            // labels give an empty tag line.
            var tagsStr = ""
            item.labels?.let {
                for (textLabel in it) {
                    tagsStr += textLabel + " "
                }
            }
            helper.setText(R.id.tags, tagsStr)
            helper.setText(R.id.tv_followers, "${item.followernumber}人已关注")
            // setGone with false hides the slogan view when the slogan is empty, so the row does
            // not keep a blank line.
            if (StringUtils2.isEmptyText(item.slogan)) {
                helper.setGone(R.id.tv_teacherInfo, false)
            } else {
                helper.setVisible(R.id.tv_teacherInfo, true)
            }
            if (item.iswatch) {
                helper.setText(R.id.tv_follow, "已关注")
                helper.setTextColor(R.id.tv_follow, mContext.resources.getColor(R.color.C9))
                helper.setBackgroundColor(R.id.tv_follow, mContext.resources.getColor(com.tordevik.trade.R.color.C6))
            } else {
                helper.setText(R.id.tv_follow, "关注")
                helper.setTextColor(R.id.tv_follow, mContext.resources.getColor(com.tordevik.trade.R.color.C17))
                helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_red_edge_3)
            }

            helper.getView<TextView>(R.id.tv_follow).setOnClickListener {
                // The click acts on iswatch as it was at bind time. A followed teacher sends
                // "del"; otherwise the click sends "add" plus an extra task call. The item itself
                // stays as it is until the list reloads.
                if (item.iswatch) {
                    AppNavigator.requestOperate(46, "del", item.userid)
                    TypedRequestSender.sendTypedRequest(49, item.userid, "")
                } else {
                    AppNavigator.requestOperate(46, "add", item.userid)
                    TypedRequestSender.sendTypedRequest(26, item.userid, "")
                    AppNavigator.submitTask(48, item.userid)
                }

            }
            // Avatar taps and whole-row taps open the same person page. They differ only in the
            // typed request code sent with them.
            helper.getView<CircleImageView>(R.id.iv_teacher_avatar).setOnClickListener {
                AppNavigator.openPersonPage( 50, item.userid, item.username, true)
                TypedRequestSender.sendTypedRequest(22, item.userid, "")
            }
            helper.itemView.setOnClickListener {
                AppNavigator.openPersonPage( 50, item.userid, item.username, true)
                TypedRequestSender.sendTypedRequest(23, item.userid, "")
            }
        }

    }

    private fun applyTeacherData(teacherData: TeacherData) {
        refreshLayout.finishRefresh(true)
        adapter.setNewData(teacherData.data)
    }



    private fun ignoreError(e:Throwable){
        refreshLayout.finishRefresh(false)
    }
}
