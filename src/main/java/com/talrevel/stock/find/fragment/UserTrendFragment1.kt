/*
 * Shows one user's trend entries in a RecyclerView and pages through them with a boundary-id
 * cursor. newInstance packs the user id, dynamic type and teacher flag into arguments, and
 * initView reads them before it wires up the adapter. onResume and the load-more callback both go
 * through loadData, which queues request 473 tagged for this fragment. updateViewData accepts
 * results for that tag with code 303 or 473, then fills or extends the adapter and moves
 * boundaryId to the response's minimum.
 */
package com.talrevel.stock.find.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.UserTrendData
import com.talrevel.stock.data.entity.UserTrendResponse
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment
import util.json.JsonUtils

class UserTrendFragment1 : BaseLazyLoadFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    private var dynamicType = 0
    /**
     * This cursor is sent with each request. "0" marks the first page, and each response replaces
     * it with its minBoundaryId.
     */
    private var boundaryId = "0"
    private var dataList = mutableListOf<UserTrendData>()
    private lateinit var dynamicNewAdapter: UserTrendNewAdapter
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var emptyView: View? = null
    private var isTeacher = false
    private var userId = ""

    companion object {
        fun newInstance(userId: String, dynamicType: Int, isTeacher: Boolean): UserTrendFragment1 {
            val args = Bundle()
            val fragment = UserTrendFragment1()
            args.putString("userId", userId)
            args.putInt("dynamicType", dynamicType)
            args.putBoolean("isTeacher", isTeacher)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return com.talrevel.stock.R.layout.find_dynamic_tab_layout
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        recyclerView = rootView!!.findViewById(R.id.recyclerView)
        // The !! calls require the fragment to be made through newInstance; a missing argument
        // throws here.
        userId = arguments!!.getString("userId")!!
        dynamicType = arguments!!.getInt("dynamicType")
        isTeacher = arguments!!.getBoolean("isTeacher")
        initRecyclerView()
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
    }

    override fun onResume() {
        super.onResume()
        // A fetch happens here only while dataList is empty; later pages come through
        // onLoadMoreRequested.
        if (dataList.size == 0) {
            loadData(dynamicType)
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        if (isTeacher) {
        }
    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        recyclerView!!.layoutManager = layoutManager
        dynamicNewAdapter = UserTrendNewAdapter(dataList)
        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        dynamicNewAdapter.setOnLoadMoreListener(this, recyclerView)
        emptyView = LayoutInflater.from(context).inflate(com.talrevel.stock.R.layout.ngw_list_empty, recyclerView, false)
        recyclerView!!.adapter = dynamicNewAdapter
    }

    private fun loadData(type: Int) {
        dynamicType = type
        val list = ArrayList<KeyValueData>()
        list.add(KeyValueData("userId", userId))
        list.add(KeyValueData("type", type))
        list.add(KeyValueData("boundaryId", boundaryId))
        list.add(KeyValueData("direction", -1))
        list.add(KeyValueData("order", -1))
        list.add(KeyValueData("size", 20))
        list.add(KeyValueData("userToken", UserManager.getUserToken()))
        val requestContext = ActivityRequestContext(473)
        requestContext.setKeyValueDatas(list)
        requestContext.setFragmentRequest(true)
        // This tag must match the one checked in updateViewData, or that method discards the
        // response.
        requestContext.setTag("UserTrendFragment")
        addRequestToRequestCache(requestContext)
    }

    override fun updateViewData(what: Int, obj: String?, tag: String?) {
        super.updateViewData(what, obj, tag)
        if ("UserTrendFragment" != tag) {
            return
        }
        if (what == 303 || what == 473) {
            // Parses the response with a String deserializer registered for the StringTypeToken
            // type.
            val dynamicResponse = JsonUtils.fromJsonWithAdapter(obj, UserTrendResponse::class.java, StringTypeToken().type, JsonUtils.StringDeserializer())
            // If the response fails to parse, paging ends instead of leaving load-more pending.
            if (dynamicResponse == null) {
                dynamicNewAdapter.loadMoreEnd()
                return
            }
            if (dynamicResponse.data.isEmpty()) {

                // An empty first page gets one blank UserTrendData as a placeholder row and ends
                // paging with true, which asks the adapter to hide its footer. An empty later page
                // just ends paging.
                if ("0" == boundaryId) {
                    dynamicResponse.data.add(UserTrendData())
                    dynamicNewAdapter.setNewData(dynamicResponse.data)
                    dynamicNewAdapter.loadMoreEnd(true)
                } else {
                    dynamicNewAdapter.loadMoreEnd()
                }
                return
            }
            // The first page replaces the list and later pages are appended. For example,
            // boundaryId "0" with a response whose max is "950" and min is "931" replaces the data
            // and moves the cursor to "931". The next request then sends "931", and its results
            // are appended.
            if ("0" == boundaryId && boundaryId != dynamicResponse.maxBoundaryId) {
                dynamicNewAdapter.loadMoreComplete()
                dynamicNewAdapter.setNewData(dynamicResponse.data)
            } else {
                dynamicNewAdapter.loadMoreComplete()
                dynamicNewAdapter.addData(dynamicResponse.data)
            }
            boundaryId = dynamicResponse.minBoundaryId
            // Paging stops once the new cursor equals the response's maxBoundaryId, for example
            // when both are "500".
            if (boundaryId == dynamicResponse.maxBoundaryId) {
                dynamicNewAdapter.loadMoreEnd()
            }
        }
    }

    override fun onLoadMoreRequested() {
        loadData(dynamicType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
