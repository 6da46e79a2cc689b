/*
 * Shows another user's profile page, identified by the userId taken from the launch request. Each
 * resume and each pull-to-refresh sends a profile request, and onPersonDataLoaded parses the reply
 * into personalData. That data drives the role-specific header, the profile fields, the
 * simulated-trade account tabs, the bottom pager (built once) and the live row. The follow state
 * is fetched separately into relationId, and onClick and updateViewData use it to follow or
 * unfollow and then re-query. The app bar offset sets the toolbar's background alpha and which
 * title-bar buttons show, and every method that reads personalData first checks that it is
 * initialized.
 */
package com.talrevel.stock.find

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import kotterknife.bind
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.talrevel.stock.R
import com.talrevel.stock.FriendPushSettingActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicShareActivity
import com.talrevel.stock.chatroom.model.LiveManager
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.ShareTypeEnum
import com.talrevel.stock.data.entity.TradeAccountData
import com.talrevel.stock.data.entity.kotlinData.PersonalData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.ActionRecorder
import com.talrevel.stock.data.manager.TopicHelper
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.find.fragment.TeacherSummaryFragment
import com.talrevel.stock.find.fragment.UserTrendFragment
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CircleImageView
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom
import com.talrevel.stock.ui.component.tabIndicator.TabSegment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.core.content.ContextCompat
import json2.JsonParser
import json2.PersonDataParser
import json2.UserDataParser
import network.RequestManager
import trade.AccountListFragment
import app.ui2.StatusBarHelper
import util3.ListItemFactory
import util3.StringUtils2

/**
 * The activity handles clicks itself through onClick for the follow buttons, the counters, the
 * avatar, the live row and the account rows built by ListItemFactory. Other buttons are routed to
 * method references in setEvent.
 */
class PersonPageActivity : SystemBasicShareActivity(), View.OnClickListener {

    /**
     * Titles are indexed by pager position, so the teacher array's two entries line up with the
     * two fragments setupPager adds for that role. The other roles get one title for their single
     * fragment.
     */
    private val teacherTabTitles = arrayOf("动态", "简介")
    private val officialTabTitles = arrayOf("动态")
    private val personTabTitles = arrayOf("动态")
    /**
     * Role values are compared against userInfo.userRole in bindUserInfo, setupPager and the click
     * and page reporters. Any role that matches neither the teacher nor the official value falls
     * through to the genius layout.
     */
    private val personTypeTeacher = 12

    val PERSON_TYPE_TEACHER: Int
        get() = personTypeTeacher

    private val personTypeOfficial = 1

    val PERSON_TYPE_OFFICAL: Int
        get() = personTypeOfficial

    private val personTypeGenius = 2

    val PERSON_TYPE_GENIUS: Int
        get() = personTypeGenius

    val TAB_TITLE_TEACHER: Array<String>
        get() = teacherTabTitles

    val TAB_TITLE_OFFICAL: Array<String>
        get() = officialTabTitles

    val TAB_TITLE_PERSON: Array<String>
        get() = personTabTitles

    private val appBarLayout by bind<AppBarLayout>(R.id.appBarLayout)
    private val toolbarPerson by bind<Toolbar>(R.id.toolbarPerson)
    private val titleBack by bind<ImageButton>(R.id.titleBack)
    private val shareBtn by bind<ImageButton>(R.id.shareBtn)
    private val settingBtn by bind<ImageButton>(R.id.settingBtn)
    private val toolbarScrollGroup by bind<Group>(R.id.toolbarScrollGroup)
    private val smallAvatar by bind<CircleImageView>(R.id.smallAvatar)
    private val titleUserName by bind<TextView>(R.id.titleUserName)
    private val titleFollow by bind<TextView>(R.id.titleFollow)
    private val refreshLayout by bind<SmartRefreshLayout>(R.id.refreshLayout)
    private val tabSegment by bind<TabSegment>(R.id.tabSegment)
    private val bottomPager by bind<ViewPager>(R.id.bottomPager)
    private val titleBg by bind<ImageView>(R.id.titleBg)
    private val personBg by bind<ImageView>(R.id.personBg)
    private val teacherHeadGroup by bind<Group>(R.id.teacherHeadGroup)
    private val personHeadGroup by bind<Group>(R.id.personHeadGroup)
    private val avatar by bind<CircleImageView>(R.id.avatar)
    private val followBtn by bind<TextView>(R.id.followBtn)
    private val privateTalkBtn by bind<ImageView>(R.id.privateTalkBtn)
    private val userNameTv by bind<TextView>(R.id.userName)
    private val img1 by bind<ImageView>(R.id.img1)
    private val img2 by bind<ImageView>(R.id.img2)
    private val img3 by bind<ImageView>(R.id.img3)
    private val img4 by bind<ImageView>(R.id.img4)
    private val gender by bind<ImageView>(R.id.gender)
    private val teacherId by bind<TextView>(R.id.teacherId)
    private val teacherTags by bind<TextView>(R.id.tags)
    private val teacherFansNum by bind<TextView>(R.id.teacherFansNum)
    private val personalSign by bind<TextView>(R.id.personalSign)
    private val followNum by bind<TextView>(R.id.followNum)
    private val fansNum by bind<TextView>(R.id.fansNum)
    private val tabLayout by bind<TabLayoutIndicatorWidthCustom>(R.id.tabLayout)
    private val llInvestmentCombination by bind<LinearLayoutCompat>(R.id.ll_investment_combination)
    private val llVideoCourse by bind<LinearLayoutCompat>(R.id.ll_video_course)
    private val rlOthersLive by bind<RelativeLayout>(R.id.rl_others_live)
    private val rlOthersVideo by bind<RelativeLayout>(R.id.rl_others_video)
    private val rlOthersCourse by bind<RelativeLayout>(R.id.rl_others_course)
    private val tvOthersStudioName by bind<TextView>(R.id.tv_others_studio_name)
    private val tvOthersStudioTheme by bind<TextView>(R.id.tv_others_studio_theme)
    private val tvOthersStudioState by bind<TextView>(R.id.tv_others_studio_state)
    private val tvOthersVideoName by bind<TextView>(R.id.tv_others_video_name)
    private val tvOthersVideoDetails by bind<TextView>(R.id.tv_others_video_details)
    private val tvOthersVideoCount by bind<TextView>(R.id.tv_others_video_count)
    private val tvOthersCourseFrom by bind<TextView>(R.id.tv_others_course_from)
    private val tvOthersCourseName by bind<TextView>(R.id.tv_others_course_name)
    private val tvOthersCourseDetails by bind<TextView>(R.id.tv_others_course_details)
    private val ivOtherStudioState by bind<ImageView>(R.id.iv_other_studio_state)
    private val ivOthersVideoNew by bind<ImageView>(R.id.iv_others_video_new)
    /**
     * 设置背景
     */
    private var titleBgRes: Int = R.drawable.person_title_top_bg_genius
    /**
     * Holds the follow relation as a string. Only "1" and "2" count as following, both for the
     * button text and for the choice between del and add in onClick.
     */
    private var relationId = "0"
    private var userId = ""
    private var userName = ""
    private var defaultRelation = "0"
    /**
     * Read by TabPagerAdapter, so it must be filled before the adapter is set on bottomPager.
     * setupPager clears and fills it just before doing that.
     */
    private val fragments = ArrayList<BaseFragment2>(2)

    /**
     * Starts at 12, the same value as personTypeTeacher, until bindUserInfo overwrites it from the
     * loaded profile. Role checks made before the first load therefore take the teacher path.
     */
    private var userRole: Int = 12
    /**
     * Both values are copied from the first live entry in bindLiveInfo. onClick uses liveId for
     * statuses "1" and "4"; if that runs while liveId is still null, the "" + prefix turns it into
     * the text "null".
     */
    private var liveSwitch: String = ""
    private var liveId: String? = null
    /** 个人信息对象 */
    private lateinit var personalData: PersonalData
    /** 是否第一次加载 */
    var isFirst = true
    /**
     * These are only forwarded into the ActivityRequestContext built in onSettingClicked.
     */
    private var fid: String? = null
    private var mid: String? = null
    private var sid: String? = null
    /**
     * Toggled by onAppBarOffsetChanged. Scrolling below 110 px sets it to true, and the collapsed
     * branch only acts while it is true and then clears it. The scroll group and follow visibility
     * therefore change once per crossing, not on every offset event.
     */
    private var toolbarTinted: Boolean = false
    /**
     * Stores the app bar offset as a positive pixel count, the negation of AppBarLayout's vertical
     * offset, which is 0 or negative.
     */
    private var scrollOffset = 0

    /**
     * Serves the shared fragments list to bottomPager. It is created once in setupPager, after
     * that list has been filled for the loaded role.
     */
    private inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * The title comes from the current userRole, so the role must be set before the pager asks
         * for titles. A position beyond the role's array would throw, which is why the fragment
         * counts in setupPager match the array sizes.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (userRole) {
                PERSON_TYPE_TEACHER -> TAB_TITLE_TEACHER[position]
                PERSON_TYPE_OFFICAL -> TAB_TITLE_OFFICAL[position]
                else -> TAB_TITLE_PERSON[position]
            }
        }
    }

    /**
     * Passed to tabSegment in setupTabSegment, so only the selected tab's title is drawn bold.
     */
    internal class TabSegmentStyle : TabSegment.TypefaceProvider {
        override fun isNormalTabBold(): Boolean {
            return false
        }

        override fun isSelectedTabBold(): Boolean {
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the value is already in place while the base class
        // runs its own onCreate. The views here are bound lazily through kotterknife instead.
        findViews = false
        super.onCreate(savedInstanceState)
        StatusBarHelper.setupStatusBar(this)
        // These run in order after super.onCreate has set the layout. The app bar listener and
        // click handlers need the views, and initData must set userId before the first refreshData
        // in onResume.
        setupAppBarListener()
        initData()
        setEvent()
    }

    override fun setLayout() {
        setContentView(R.layout.layout_person)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first. Both the follow relation and the whole profile
        // are therefore fetched again after returning from another screen, such as the settings or
        // friend list opened from here.
        updateActionButtons()
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared pending type, which onPageSelected sets to 2 when a teacher's first
        // page is shown, so it does not outlive this page.
        ActionRecorder.pendingType = -1
    }

    private fun initData() {
        // If the launch request is null, userId and userName stay "". refreshData then sends an
        // empty user id.
        initRequest?.let {
            userId = it.userId
            userName = it.userName
        }
    }

    override fun refreshData() {
        // The profile request carries the viewed user's id and the current session token.
        val parameters = ArrayList<KeyValueData>()
        parameters.add(KeyValueData("userid", userId))
        parameters.add(KeyValueData("usertoken", UserSession.getUserToken()))
        // Request code 50. Success goes to onPersonDataLoaded, and errors go to onRequestError,
        // which ends a pull-to-refresh as failed.
        RequestManager.requestStringWithError(50, parameters, { resultStr ->
            onPersonDataLoaded(resultStr)
        }) {
            onRequestError(it)
        }
    }

    /**
     * 基本事件，点击事件
     */
    private fun setEvent() {
        // Back, settings, share and private talk go to dedicated handlers. The follow buttons and
        // live row go to onClick, where they share the relation and live data.
        titleBack.setOnClickListener(this@PersonPageActivity::onBackClicked)
        settingBtn.setOnClickListener(this@PersonPageActivity::onSettingClicked)
        shareBtn.setOnClickListener(this@PersonPageActivity::onShareClicked)
        titleFollow.setOnClickListener(this)
        followBtn.setOnClickListener(this)
        privateTalkBtn.setOnClickListener(this@PersonPageActivity::onPrivateTalkClicked)
        refreshLayout.setOnRefreshListener { onRefreshRequested() }
        rlOthersLive.setOnClickListener(this)
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onSettingClicked(v: View) {
        // Forwards the ids and the current follow relation to the settings screen. The relation is
        // whatever updateActionButtons last stored, or "0" if that request has not answered yet.
        val requestContext = ActivityRequestContext().apply {
            fid = this@PersonPageActivity.fid
            mid = this@PersonPageActivity.mid
            sid = this@PersonPageActivity.sid
            userId = this@PersonPageActivity.userId
            relationId = this@PersonPageActivity.relationId
        }
        moveNextActivity(FriendPushSettingActivity::class.java, requestContext)
        if (userRole == personTypeTeacher) {
            // The report is sent only for teacher profiles, after the navigation has been started.
            ActionRecorder.UnitaryReport(61, userId, "")
        }
    }

    private fun onShareClicked(v: View) {
        // Before the first profile reply there is no share info, so the tap does nothing.
        if (::personalData.isInitialized) {
            val shareInfo = personalData.dataResult.shareInfo
            openShare(shareInfo.title, shareInfo.content, shareInfo.url, ShareTypeEnum.OTHERS_100.getValue(), UserSession.getUserId())
            if (userRole == personTypeTeacher) {
                ActionRecorder.UnitaryReport(60, userId, "")
            }
        }
    }

    private fun onPrivateTalkClicked(v: View) {
        // Opens the chat record list with this user's id and the name taken from the launch
        // request, not from the loaded profile.
        AppNavigator.openTalkRecordList(1, userId, userName, true)
        if (userRole == personTypeTeacher) {
            ActionRecorder.UnitaryReport(59, userId, "")
        }
    }

    private fun onRefreshRequested() {
        refreshData()
    }

    /**
     * 标题栏随滚动改变背景透明度
     */
    private fun setupAppBarListener() {
        // Starts with a fully transparent toolbar background to match the expanded app bar at
        // offset 0.
        setTitleAlpha(0)
        appBarLayout.addOnOffsetChangedListener { layout, verticalOffset ->
            onAppBarOffsetChanged(layout, verticalOffset)
        }
    }

    private fun onAppBarOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // Alpha grows linearly below 110 px. At 55 px it is 55 / 183.4 × 255 ≈ 76.5, rounded to
        // 76; at 109 px it is about 151.6, rounded to 152. From 110 px on, the else branch sets it
        // straight to 255.
        scrollOffset = -verticalOffset
        if (scrollOffset < 110) {
            val alpha =
                Math.round(Math.abs(scrollOffset) / 183.4f * 255)
            toolbarScrollGroup.visibility = View.GONE
            titleFollow.visibility = View.GONE
            settingBtn.visibility = View.VISIBLE
            // On the user's own page the settings and follow controls stay hidden even in the
            // expanded state, overriding the line that just made settings visible.
            if (UserSession.isCurrentUser(userId)) {
                settingBtn.visibility = View.GONE
                titleFollow.visibility = View.GONE
            }
            setTitleAlpha(alpha)
            if (!toolbarTinted) {
                toolbarPerson.setBackgroundResource(titleBgRes)
                toolbarTinted = !toolbarTinted
            }
        } else {
            // Once the background is already fully opaque, later collapsed offsets return early,
            // so the visibility changes below run only on the first event past 110 px.
            if (toolbarPerson.background.alpha == 255) {
                return
            }
            setTitleAlpha(255)
            if (toolbarTinted) {
                // Shows the small avatar and name group, and shows the follow button only when
                // viewing someone else. The settings button is hidden in the collapsed state in
                // both cases.
                toolbarPerson.setBackgroundResource(titleBgRes)
                toolbarScrollGroup.visibility = View.VISIBLE
                if (UserSession.isCurrentUser(userId)) {
                    settingBtn.visibility = View.GONE
                    titleFollow.visibility = View.GONE
                } else {
                    titleFollow.visibility = View.VISIBLE
                }
                toolbarTinted = !toolbarTinted
                settingBtn.visibility = View.GONE
            }
        }
    }

    private fun setTitleAlpha(alpha: Int) {
        // The resource is set again before each alpha change, so a titleBgRes changed by a role
        // layout takes effect on the next scroll event.
        toolbarPerson.setBackgroundResource(titleBgRes)
        toolbarPerson.background.alpha = alpha
    }

    /** 请求失败时结束刷新 */
    private fun onRequestError(e: Throwable) {
        // Marks a pull-to-refresh as failed. The page keeps whatever profile data it already
        // shows.
        refreshLayout.finishRefresh(false)
    }

    override fun updateViewData(requestCode: Int, result: String) {
        super.updateViewData(requestCode, result)
        when (requestCode) {
            // Responses with code 46 arrive here. This is the same code onClick passes to
            // requestOperate for follow and unfollow. A "-1" result shows the server's message;
            // any other result re-queries the relation so both follow buttons update.
            46 -> {
                val userData = UserDataParser.parse(result)
                if ("-1" == userData.result) {
                    ToastTool.showToast(userData.message)
                } else {
                    updateActionButtons()
                }
            }
        }
    }

    private fun updateActionButtons() {
        // Only other users' pages query the relation. On the user's own page, the follow, chat and
        // settings buttons are hidden instead.
        if (!UserSession.isCurrentUser(userId)) {
            val params = ArrayList<KeyValueData>()
            params.add(KeyValueData("relationID", userId))
            params.add(KeyValueData("usertoken", UserSession.getUserToken()))
            // Request 68 answers the relation that onClick reads; the follow buttons say it.
            RequestManager.requestString(68, params) { resultStr ->
                relationId = UserDataParser.parseFriendData(resultStr)?.relation ?: relationId
                // A relation of "1" or "2" shows 已关注, and any other value, including the initial
                // "0", shows 关注. The title-bar button copies the same text.
                followBtn.text = if ("1" == relationId || "2" == relationId) "已关注" else "关注"
                titleFollow.text = followBtn.text
            }
        } else {
            followBtn.visibility = View.GONE
            titleFollow.visibility = View.GONE
            privateTalkBtn.visibility = View.GONE
            settingBtn.visibility = View.GONE
        }
    }

    /**
     * 设置个人页面
     *
     * @param resultStr
     */
    private fun onPersonDataLoaded(resultStr: String) {
        // The refresh indicator is ended as successful before parsing. A reply that fails to parse
        // still stops the spinner.
        refreshLayout.finishRefresh(true)
        personalData = JsonParser.parseCommonData(resultStr, PersonalData::class.java)
        // Code -22 sends the user to the text live screen for this userId and closes this page,
        // skipping all binding below.
        if (personalData.code == -22) {
            LiveManager.moveToTextLive(this, userId, "")
            finish()
            return
        }
        // bindUserInfo sets userRole before setupPager reads it. The pager's fragments and titles
        // therefore match the loaded role.
        bindUserInfo()
        setupSimulateTabs(resultStr)
        setupPager()
        bindLiveInfo()
    }

    /**
     * 绑定用户个人信息
     */
    private fun bindUserInfo() {
        if (!::personalData.isInitialized) return
        val data = personalData.dataResult
        // The four badge slots are filled here for every role. setTeacherLayout fills them again
        // for teachers.
        TopicHelper.showFourBadges(data.userInfo.userIcons, img1, img2, img3, img4)
        userRole = data.userInfo.userRole
        // Only the exact teacher and official values get their own layouts; every other role value
        // uses the genius layout.
        if (userRole == personTypeTeacher) {
            setTeacherLayout()
        } else if (userRole == personTypeOfficial) {
            setOfficialLayout()
        } else {
            setGeniusLayout(data.userInfo.userRole)
        }
        bindUserProfile(data)
    }

    /**
     * 设置布局样式，老师角色
     */
    private fun setTeacherLayout() {
        teacherHeadGroup.visibility = View.VISIBLE
        personBg.visibility = View.GONE
        personHeadGroup.visibility = View.GONE
        // Each role layout switches the header image and titleBgRes together. The toolbar then
        // uses the matching top background on the next scroll event.
        titleBg.background = getBasicDrawable(R.drawable.person_teacher_bg)
        titleBgRes = R.drawable.person_title_top_bg_teacher
        if (::personalData.isInitialized) {
            val famousteacher = personalData.dataResult.famousteacher
            teacherId.text = famousteacher.certificateNo
            var labels = ""
            // Each label is followed by a space, so ["a", "b"] becomes "a b " with a trailing
            // space. An empty list gives "".
            famousteacher.labels.forEach { labels += "$it " }
            teacherTags.text = labels
            teacherFansNum.text = personalData.dataResult.userInfo.followerNumber.toString()
            TopicHelper.showFourBadges(personalData.dataResult.userInfo.userIcons, img1, img2, img3, img4)
        }
        // Teacher fan counts use the same onClick branch as the regular fan counters, so they open
        // the same fans list.
        teacherFansNum.setOnClickListener(this)
        findViewById<TextView>(R.id.teacherFansNumTip).setOnClickListener(this)
    }

    /**
     * 普通牛人布局配置
     */
    private fun setGeniusLayout(userRole: Int) {
        teacherHeadGroup.visibility = View.GONE
        personHeadGroup.visibility = View.VISIBLE
        personBg.visibility = View.VISIBLE
        titleBg.background = getBasicDrawable(R.drawable.person_genius_bg)
        titleBgRes = R.drawable.person_title_top_bg_genius
    }

    /**
     * 设置布局样式，官方角色
     */
    private fun setOfficialLayout() {
        teacherHeadGroup.visibility = View.GONE
        personHeadGroup.visibility = View.VISIBLE
        personBg.visibility = View.VISIBLE
        titleBg.background = getBasicDrawable(R.drawable.person_official_bg)
        titleBgRes = R.drawable.person_title_top_bg_offical
        // For official accounts the first tab is selected and the indicator is turned on right
        // away. This happens before setupPager has attached the pager on the first load.
        tabSegment.selectTab(0)
        tabSegment.setHasIndicator(true)
    }

    /**
     * 绑定头像、昵称、签名和关注数据
     */
    private fun bindUserProfile(data: PersonalData.Data) = data.userInfo.run {
        StringUtils2.loadImage(userLogoUrl, smallAvatar, R.drawable.profile_head)
        StringUtils2.loadImage(this.userLogoUrlLarge, avatar, R.drawable.profile_head)

        // A gender value of 0 shows the male icon, and any other value shows the female icon.
        if (this.gender == 0) this@PersonPageActivity.gender.setImageResource(R.drawable.gender_male)
        else this@PersonPageActivity.gender.setImageResource(R.drawable.gender_female)
        // The large avatar URL is stored in the view's tag so onClick can open it in the photo
        // viewer without needing personalData.
        avatar.tag = userLogoUrlLarge
        avatar.setOnClickListener(this@PersonPageActivity)
        titleUserName.text = userName
        userNameTv.text = userName
        personalSign.text = slogan
        // String templates are used so the numeric counts are set as text rather than passed to
        // setText as resource ids.
        followNum.text = "$interestedNumber"
        fansNum.text = "$followerNumber"
        followNum.setOnClickListener(this@PersonPageActivity)
        findViewById<TextView>(R.id.followNumTip).setOnClickListener(this@PersonPageActivity)
        fansNum.setOnClickListener(this@PersonPageActivity)
        findViewById<TextView>(R.id.fansNumTip).setOnClickListener(this@PersonPageActivity)

    }

    /**
     * 绑定直播视频
     */
    private fun bindLiveInfo() {
        if (!::personalData.isInitialized) return
        val liveData = personalData.dataResult.liveDatas

        // A missing block, a false result, or a null or empty list leaves the live row as laid
        // out. No fields are changed.
        if (liveData == null || !liveData.result || liveData.data == null || liveData.data.isEmpty()) {
            return
        }
        // Only the first live entry is shown. onClick reads the same index when the row is tapped.
        val live = liveData.data[0] as PersonalData.Live
        liveSwitch = live.liveswitch
        liveId = live.liveid
        llVideoCourse.visibility = View.VISIBLE
        rlOthersLive.visibility = View.VISIBLE
        tvOthersStudioName.text = live.livetitle
        tvOthersStudioState.text = live.displayone
        // Statuses "1" and "2" pick the state icon, while "3" and "4" gray the state text and add
        // a gray arrow. Any other status hides both the icon and the text.
        if (TextUtils.equals(live.livestatus, "1")) {
            ivOtherStudioState.setImageResource(R.drawable.otherpages_directseeding)
        } else if (TextUtils.equals(live.livestatus, "2")) {
            ivOtherStudioState.setImageResource(R.drawable.otherpages_livevideo)
        } else if (TextUtils.equals(live.livestatus, "3")) {
            tvOthersStudioState.setTextColor(resources.getColor(R.color.color_gray_text))
            tvOthersStudioState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.other_arrow_gray, 0)
        } else if (TextUtils.equals(live.livestatus, "4")) {
            tvOthersStudioState.setTextColor(resources.getColor(R.color.color_gray_text))
            tvOthersStudioState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.other_arrow_gray, 0)
        } else {
            ivOtherStudioState.visibility = View.GONE
            tvOthersStudioState.visibility = View.GONE
        }
        // An empty live name hides the theme line. Otherwise the name is shown.
        if (TextUtils.isEmpty(live.livename)) {
            tvOthersStudioTheme.visibility = View.GONE

        } else {
            tvOthersStudioTheme.visibility = View.VISIBLE
            tvOthersStudioTheme.text = live.livename
        }
    }

    private fun setupPager() {
        // The flag is cleared before the data check, so only the first call can build the pager.
        // Later refreshes leave the existing fragments and adapter in place, even if the role
        // changed.
        if (!isFirst) return
        isFirst = false
        if (!::personalData.isInitialized) return
        fragments.clear()
        val isTeacher = userRole == personTypeTeacher
        // Teachers get a trend page plus a summary page. Every other role gets one trend page with
        // the second argument 3 instead of 0.
        if (userRole == personTypeTeacher) {
            fragments.add(UserTrendFragment.newInstance(userId, 0, isTeacher))
            fragments.add(TeacherSummaryFragment.newInstance(personalData.dataResult.famousteacher.summary))
        } else if (userRole == personTypeOfficial) {
            fragments.add(UserTrendFragment.newInstance(userId, 3, isTeacher))
        } else {
            fragments.add(UserTrendFragment.newInstance(userId, 3, isTeacher))
        }
        bottomPager.adapter = TabPagerAdapter(supportFragmentManager)
        // A limit of 2 keeps both teacher pages alive while switching between them.
        bottomPager.offscreenPageLimit = 2
        setupTabSegment()
    }

    private fun setupTabSegment() {
        tabSegment.setMode(1)
        tabSegment.setTypefaceProvider(TabSegmentStyle())
        tabSegment.setTabTextColors(ContextCompat.getColor(tabSegment.context, R.color.C9), ContextCompat.getColor(tabSegment.context, R.color.divider))
        // Tabs are taken from the pager adapter, so getPageTitle supplies their labels.
        tabSegment.setupWithViewPager(bottomPager, true, false)

        bottomPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Page changes are reported only on teacher profiles. The first page also sets the
                // shared pending type that onDestroy clears.
                if (userRole == personTypeTeacher) {
                    if (position == 0) {
                        ActionRecorder.UnitaryReport(24, userId, "")
                        ActionRecorder.pendingType = 2
                    } else if (position == 1) {
                        ActionRecorder.UnitaryReport(25, userId, "")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun setupSimulateTabs(s: String) {
        if (!::personalData.isInitialized) return
        val simulateCombin = personalData.dataResult.simulateCombin
        val tabTitle = ArrayList<String>()
        // These lists are local and shadow the field of the same name. The pager fragments are
        // unaffected.
        val fragments = ArrayList<AccountListFragment>()

        // Accounts are parsed again from the raw reply with PersonDataParser. Each tab index must
        // have a matching entry in accountList for showTradeAccount to read.
        if (!StringUtils2.isListEmpty(simulateCombin.data)) {
            val mine = PersonDataParser.parse(s)
            val accountList: List<TradeAccountData> = mine.accountList
            tabLayout.removeAllTabs()
            for (i in 0 until simulateCombin.data.size) {
                val data = simulateCombin.data[i] as PersonalData.SimulateData
                tabTitle.add(data.name)
                fragments.add(
                    AccountListFragment.newInstance(
                        requestID,
                        s, i, userId
                    )
                )
                tabLayout.addTab(tabLayout.newTab().setText(data.name))
            }
            // The listener captures this load's accountList. Both selection and reselection show
            // the account, so tab.select() below fills the list whether the first tab counts as
            // newly selected or as already selected.
            tabLayout.addOnTabSelectedListener(object : TabLayoutIndicatorWidthCustom.TabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    showTradeAccount(tab.getPosition(), accountList)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    showTradeAccount(tab.getPosition(), accountList)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

            })
            // The non-empty check above guarantees at least one tab, so index 0 exists here.
            val tab = tabLayout.getTabAt(0)!!
            tab.select()
        } else {
            tabLayout.visibility = View.GONE
        }
    }

    /**
     * 跟买组合布局样式
     */
    private fun showTradeAccount(i: Int, accountList: List<TradeAccountData>) {
        // Builds a one-element list from the account at the tab's position. Only that account's
        // row is rendered, into a container cleared first.
        val list = ArrayList<TradeAccountData>()
        list.add(accountList[i])
        if (!list.isEmpty()) {
            llInvestmentCombination.removeAllViews()
            // The value 62 and this listener are passed to the item factory. Taps on these rows
            // come back to onClick's 62 branch with a TradeAccountData in the view tag.
            ListItemFactory.populateAccountList(
                this,
                llInvestmentCombination,
                R.layout.item_user_profile_invest,
                list,
                62,
                this
            )
        } else {
            llInvestmentCombination.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.avatar -> {
                // The photo viewer gets a one-element array holding the URL that bindUserProfile
                // stored in the tag, and opens at index 0.
                val initQicklookPhotos = arrayOf("" + v.tag)
                StringUtils2.showPhotos(0, initQicklookPhotos, this)
            }
            R.id.followNum, R.id.followNumTip -> {
                // The follow counters and fan counters make the same call and differ only in the
                // third argument, 2 or 3.
                AppNavigator.openFriendList(61, userId, 2, 1, true)
            }
            R.id.fansNum, R.id.teacherFansNum, R.id.fansNumTip, R.id.teacherFansNumTip -> {
                AppNavigator.openFriendList(61, userId, 3, 1, true)
            }
            R.id.followBtn, R.id.titleFollow -> {
                // The choice follows the last relation returned by request 68. Unfollowing sends
                // "del"; following sends "add" and also submits a task. The response returns
                // through updateViewData with code 46.
                if ("1" == relationId || "2" == relationId) {
                    AppNavigator.requestOperate(46, "del", userId)
                    ActionRecorder.UnitaryReport(50, userId, "")
                } else {
                    AppNavigator.requestOperate(46, "add", userId)
                    ActionRecorder.UnitaryReport(27, userId, "")
                    AppNavigator.submitTask(48, userId)
                }
            }
            R.id.rl_others_live -> {
                if (!::personalData.isInitialized) return
                // Status "1" or "4" opens the live screen by the stored liveId. Status "2" opens
                // it with both userId and the entry's id. Status "3" only shows a toast, and any
                // other status does nothing.
                val live = personalData.dataResult.liveDatas.data[0] as PersonalData.Live
                if (TextUtils.equals(live.livestatus, "1") || TextUtils.equals(live.livestatus, "4")) {
                    LiveManager.moveToTextLive(this, "" + liveId)
                } else if (TextUtils.equals(live.livestatus, "2")) {
                    LiveManager.moveToTextLive(this, userId, live.liveid)
                } else if (TextUtils.equals(live.livestatus, "3")) {
                    Toast.makeText(v.context, "视频暂未开播", Toast.LENGTH_SHORT).show()
                }
            }
            62 -> {
                // The tag was set by the item factory for the tapped account. Its target picks the
                // destination: "40" routes to the fund flow with the viewer's authentication flag
                // as a string, "50" opens the virtual trade screen, and "60" opens the foreign
                // portfolio. Any other target does nothing.
                val accountData = v.tag as TradeAccountData
                val target = accountData.target
                if ("40" == target) {
                    val accountID = accountData.accountID
                    val isRealName = personalData.dataResult.userInfo.isAuthentication.toString() + ""
                    val fid = accountData.fid
                    FundNavigator.routeIfNotFlag(accountID, userId, isRealName, fid)
                } else if ("50" == target) {
                    AppNavigator.openVirtualTradeRequest(53, accountData.accountID, userId, "", true)
                } else if ("60" == target) {
                    AppNavigator.openForeignPortfolio(accountData.accountID)
                }
            }
        }
    }

}
