/*
 * Shows the signed-in user's course list or teacher list in a pull-to-refresh RecyclerView, chosen
 * by an int intent extra. onCreate reads the extra into courseType, and that one field then steers
 * the title, the adapter, what a row tap opens and which request refreshData sends. refreshData
 * runs when the screen opens and on each pull. It shows a dialog and sends a request keyed by the
 * user's openId; its callbacks stop the refresh and either show the empty tip or pass data to the
 * adapter. Course results are regrouped by time before display, and tapping a row opens
 * WebActivity with a detail URL and title.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import app.binding.SchoolCourseListBinding
import app.request2.RequestConfig
import app.request2.ApiStringCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.RxHttp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.talrevel.stock.WebActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.CourseHomeCourseEntity
import com.talrevel.stock.data.entity.HomeCourseEntity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.TeacherHomeCourseEntity
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.adapter.SchoolMyCourseAdapter
import com.talrevel.stock.fund.adapter.SchoolMyTeacherAdapter
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import com.scwang.smart.refresh.layout.api.RefreshLayout
import ui.refresh.OnRefreshListener2
import util3.DateUtil
import util.isEmptyList
import java.util.Date

class MyCourseActivity : SystemBasicSubActivity(), OnRefreshListener2 {

    companion object {
        /**
         * Intent extra key read in onCreate; when the extra is absent the screen falls back to the
         * course list.
         */
        val BUNDLE_TYPE = "type"
    }

    private lateinit var binding: SchoolCourseListBinding
    /**
     * Out-projected so it can hold either adapter; code that writes data casts it back to the
     * concrete type that matches courseType.
     */
    private lateinit var adapter: BaseQuickAdapter<out HomeCourseEntity, BaseViewHolder>
    /**
     * Set once in onCreate; every later branch only compares it with MYTEACHER, so any other value
     * is treated as the course list.
     */
    private var courseType: Int = SchoolCourseListEnum.MYCOURSE.value

    override fun setLayout() {
        binding = SchoolCourseListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, which reads courseType to pick the title and the adapter.
        courseType = intent.getIntExtra(BUNDLE_TYPE, SchoolCourseListEnum.MYCOURSE.value)
        initView()
    }

    private fun initView() {
        translatedStatusBar()
        this.setStatusBarPaddingAndHeight(mainTitleLayout)

        binding.refreshLayout.setOnRefreshListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        if (courseType == SchoolCourseListEnum.MYTEACHER.value) {
            titleNameView.text = "我的班班"
            adapter = SchoolMyTeacherAdapter()
        } else {
            titleNameView.text = "我的课程"
            adapter = SchoolMyCourseAdapter()
        }
        // The casts below rely on the adapter chosen above matching courseType; a row of the other
        // entity type would throw ClassCastException.
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as HomeCourseEntity

            val url: String
            val title: String?
            if (courseType == SchoolCourseListEnum.MYTEACHER.value) {
                val teacherCourseEntity = item as TeacherHomeCourseEntity
                // Teacher rows build the detail address from the class number and the teacher ID,
                // while course rows take it ready-made from the entity's source.
                url = "https://h5.courseapp.example/appinline/time-school-app/#/me/myteacher/detail/${teacherCourseEntity.classNumber}/${teacherCourseEntity.teacherID}"
                title = teacherCourseEntity.nickname
            } else {
                val commonCourseEntity = item as CourseHomeCourseEntity
                url = commonCourseEntity.source.coursedetailurl
                title = commonCourseEntity.source.title
            }

            val reqContext = ActivityRequestContext().also { ctx ->
                ctx.requestID = -1
                ctx.url = url
                ctx.type = 0
                ctx.title = title
            }
            moveNextActivity(WebActivity::class.java, reqContext)
        }

        binding.recyclerView.adapter = adapter

        setTipView(binding.recyclerView)
        // The loading tip stays up until a success hides it or replaces it with the empty state,
        // or an error hides it.
        tipsHelper?.showLoading(true)

        refreshData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    /**
     * Strips dashes, colons and spaces and parses the remaining digits, so two timestamps in the
     * same field layout compare by plain number order. Null gives 0, and any other non-digit
     * character makes toLong throw NumberFormatException.
     */
    fun parseTimeStrToLong(str: String?): Long {
        return str?.replace("-", "")?.replace(":", "")?.replace(" ", "")?.toLong() ?: 0
    }

    override fun refreshData() {
        if (courseType == SchoolCourseListEnum.MYTEACHER.value) {
            val config = RequestConfig<List<TeacherHomeCourseEntity>>().apply {
                retryCount = 904
                params = arrayListOf(
                    KeyValueData("openId", UserSession.getOpenId())
                )
                resultType = object : TypeToken<List<TeacherHomeCourseEntity>>() {}.type
                // An empty result only shows the empty tip and never calls setNewData, so rows
                // from an earlier load stay in the adapter.
                this.successCallback = { value ->
                    binding.refreshLayout.finishRefresh()
                    if (value.isEmptyList()) {
                        tipsHelper?.showEmptyOnly()
                    } else {
                        (adapter as SchoolMyTeacherAdapter).setNewData(value)
                        tipsHelper?.hideLoading()
                    }
                }
                // On error the list is left as it was; the callback only ends the pull and removes
                // the loading tip.
                this.errorCallback = {
                    binding.refreshLayout.finishRefresh()
                    tipsHelper?.hideLoading()
                }
                isShowDialog = true
            }
            if (config.isShowDialog) {
                // Closed in both onSuccess and onError, before the config callback runs (closeDialog:
                // any reply that the base screen reads may have closed it first).
                showDialog(0)
            }
            mDisposables.add(
                RxHttp.request(
                    config.needLogin,
                    config.isEncrypt,
                    config.isJson,
                    config.isPost,
                    config.useCache,
                    config.retryCount,
                    config.params,
                    config.params,
                    object : ApiStringCallback<List<TeacherHomeCourseEntity>>(config.resultType, config.resultClass) {
                        override fun onApiError(e: ApiException?) {
                            if (config.isShowDialog) {
                                closeDialog(0)
                            }
                            config.errorCallback?.invoke(e)
                            if (config.isShowToast) {
                                ToastTool.showToast(e?.message)
                            }
                        }

                        override fun onSuccess(data: List<TeacherHomeCourseEntity>?) {
                            if (config.isShowDialog) {
                                closeDialog(0)
                            }
                            config.successCallback?.invoke(data)
                            // Cleared only after a success, so isFirst keeps returning true across
                            // failed attempts.
                            isFirstTag = false
                        }

                        // Reports the flag that the first success clears; both request branches
                        // share it.
                        override fun isFirst(): Boolean = isFirstTag
                    }
                )
            )
        } else {
            val config = RequestConfig<List<CourseHomeCourseEntity>>().apply {
                retryCount = 905
                params = arrayListOf(
                    KeyValueData("openId", UserSession.getOpenId()),
                    KeyValueData("status", 0)
                )
                resultType = object : TypeToken<List<CourseHomeCourseEntity>>() {}.type
                this.successCallback = { value ->
                    binding.refreshLayout.finishRefresh()

                    if (value.isEmptyList()) {
                        tipsHelper?.showEmptyOnly()
                    } else {
                        // In-progress courses go straight into sortData, while upcoming and
                        // completed ones collect in their own lists and are appended afterwards.
                        // The display order is therefore in progress, then upcoming, then
                        // completed, each group in server order.
                        val sortData: ArrayList<CourseHomeCourseEntity> = ArrayList()

                        var uncompletedCourse: MutableList<CourseHomeCourseEntity>? = null
                        var completedCourse: MutableList<CourseHomeCourseEntity>? = null
                        // The current time and each course's times go through the same digit
                        // stripping, so they compare correctly only if DateUtil's format has the
                        // same field order as the server strings.
                        val now = parseTimeStrToLong(DateUtil.formatDateTime(Date()))
                        value.forEach { course ->
                            course.also { cc ->
                                val classopen = parseTimeStrToLong(cc.classopen)
                                val graduation = parseTimeStrToLong(cc.graduation)
                                // classopen + 1 <= now is the same as classopen < now. With open
                                // 100, graduation 200 and now 150, the course is in progress. With
                                // now 100, it matches none of the three branches, and neither does
                                // a course whose graduation equals now, so such courses are left
                                // out of the list.
                                if (classopen + 1 <= now && now < graduation) {
                                    //inProgressCourse
                                    if (sortData.size == 0) {
                                        course.groupTitle = "进行中"
                                    }
                                    course.courseStatus = "1"
                                    sortData.add(course)
                                } else if (classopen > now) {
                                    //uncompletedCourse
                                    if (uncompletedCourse == null) {
                                        uncompletedCourse = mutableListOf()
                                        course.groupTitle = "待开课"
                                    }
                                    cc.courseStatus = "2"
                                    uncompletedCourse!!.add(course)
                                } else if (graduation < now) {
                                    //completedCourse
                                    if (completedCourse == null) {
                                        completedCourse = mutableListOf()
                                        course.groupTitle = "已完成"
                                    }
                                    course.courseStatus = "3"
                                    completedCourse!!.add(course)
                                }

                            }
                        }
                        // Null means no course fell into that group, so nothing is appended.
                        if (uncompletedCourse != null) {
                            sortData.addAll(uncompletedCourse!!)
                        }
                        if (completedCourse != null) {
                            sortData.addAll(completedCourse!!)
                        }

                        (adapter as SchoolMyCourseAdapter).setNewData(sortData)
                        tipsHelper?.hideLoading()
                    }
                }
                this.errorCallback = {
                    binding.refreshLayout.finishRefresh()
                    tipsHelper?.hideLoading()
                }
                isShowDialog = true
            }
            if (config.isShowDialog) {
                showDialog(0)
            }
            mDisposables.add(
                RxHttp.request(
                    config.needLogin,
                    config.isEncrypt,
                    config.isJson,
                    config.isPost,
                    config.useCache,
                    config.retryCount,
                    config.params,
                    config.params,
                    object : ApiStringCallback<List<CourseHomeCourseEntity>>(config.resultType, config.resultClass) {
                        // Same order as the teacher branch: the dialog is closed first, then the
                        // error callback runs, then the optional toast.
                        override fun onApiError(e: ApiException?) {
                            if (config.isShowDialog) {
                                closeDialog(0)
                            }
                            config.errorCallback?.invoke(e)
                            if (config.isShowToast) {
                                ToastTool.showToast(e?.message)
                            }
                        }

                        override fun onSuccess(data: List<CourseHomeCourseEntity>?) {
                            if (config.isShowDialog) {
                                closeDialog(0)
                            }
                            config.successCallback?.invoke(data)
                            isFirstTag = false
                        }

                        override fun isFirst(): Boolean = isFirstTag
                    }
                )
            )
        }
    }
}
