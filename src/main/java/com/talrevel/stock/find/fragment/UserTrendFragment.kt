/*
 * Shows a paged list of one user's trends, loaded on demand through the base fragment's request
 * cache. requestTrends sends code 473, tagged "UserTrendFragment", with a boundaryId cursor.
 * updateViewData accepts only responses carrying that tag, appends or replaces rows, and moves the
 * cursor to the response's minBoundaryId. The first page loads in onResume while the adapter is
 * empty, and later pages load when the adapter's load-more fires at the end of the list. Paging
 * stops once the cursor reaches maxBoundaryId or a response is empty or unparsable.
 */
package com.talrevel.stock.find.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.UserTrendData
import com.talrevel.stock.data.entity.UserTrendResponse
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment2
import util.json.JsonUtils

class UserTrendFragment : BaseFragment2(), BaseQuickAdapter.RequestLoadMoreListener {


    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var emptyView: View? = null

    private var isTeacher = false
    private var dynamicType = 0
    private lateinit var dynamicNewAdapter: UserTrendNewAdapter
    private var userId = ""
    /**
     * Paging cursor. "0" means no page has loaded yet; after each non-empty page it holds that
     * page's minBoundaryId and is sent as the next request's boundaryId.
     */
    private var boundaryId = "0"
    private var trends = mutableListOf<UserTrendData>()


    companion object {
        fun newInstance(userId: String, dynamicType: Int, isTeacher: Boolean): UserTrendFragment {
            val bundle = Bundle()
            val userTrendFragment = UserTrendFragment()
            bundle.putString("userId", userId)
            bundle.putInt("dynamicType", dynamicType)
            bundle.putBoolean("isTeacher", isTeacher)
            userTrendFragment.arguments = bundle
            return userTrendFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.find_dynamic_tab_layout
    }

    override fun initView(parentView: View?) {
        super.initView(parentView)
        recyclerView = parentView!!.findViewById(R.id.recyclerView)

        // arguments and userId are forced non-null, so creating the fragment without newInstance
        // throws here.
        val bundle = arguments!!
        userId = bundle.getString("userId")!!
        dynamicType = bundle.getInt("dynamicType")
        isTeacher = bundle.getBoolean("isTeacher")

        initRecyclerView()
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
    }

    override fun onResume() {
        super.onResume()
        // Requests only while the adapter has no rows.
        if (dynamicNewAdapter.data.isEmpty()) {
            requestTrends(dynamicType)
        }
    }

    override fun onLoadMoreRequested() {
        requestTrends(dynamicType)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
    }

    private fun requestTrends(dynamicType: Int) {
        this.dynamicType = dynamicType
        val parms = ArrayList<KeyValueData>()

        parms.add(KeyValueData("userId", userId))
        parms.add(KeyValueData("type", dynamicType))
        parms.add(KeyValueData("boundaryId", boundaryId))
        parms.add(KeyValueData("direction", -1))
        parms.add(KeyValueData("order", -1))
        parms.add(KeyValueData("size", 20))
        parms.add(KeyValueData("userToken", UserSession.getUserToken()))

        val context = ActivityRequestContext(473)
        context.keyValueDatas = parms
        context.isFragmentRequest = true
        // The tag must match the check at the top of updateViewData, or the response is dropped.
        context.tag = "UserTrendFragment"
        addRequestToRequestCache(context)
    }

    override fun updateViewData(requestCode: Int, result: String?, viewTag: String?) {
        super.updateViewData(requestCode, result, viewTag)
        // Codes 303 and 473 share the same paging logic.
        if (viewTag != "UserTrendFragment") return
        when (requestCode) {
            303, 473 -> {

                // A String deserializer is registered for this parse. A null result ends paging
                // for this list.
                val dynamicResponse = JsonUtils.fromJsonWithAdapter(result, UserTrendResponse::class.java, object : TypeToken<String>() {}.type, JsonUtils.StringDeserializer()) ?: run {
                    dynamicNewAdapter.loadMoreEnd()
                    return
                }
                if (dynamicResponse.data.isEmpty()) {
                    // On the first page the adapter gets a single blank row and loadMoreEnd(true)
                    // hides the footer. On later pages loadMoreEnd() only marks the end.
                    if ("0" == boundaryId) {
                        // placeholder item so the first page still shows a row
                        dynamicResponse.data.add(UserTrendData())
                        dynamicNewAdapter.setNewData(dynamicResponse.data)
                        dynamicNewAdapter.loadMoreEnd(true)
                    } else {
                        dynamicNewAdapter.loadMoreEnd()
                    }
                    return
                }

                // On the first page, rows replace the adapter data unless maxBoundaryId is also
                // "0", in which case they are appended. Later pages always append.
                if ("0" == boundaryId) {
                    if (boundaryId != dynamicResponse.maxBoundaryId) {
                        dynamicNewAdapter.loadMoreComplete()
                        dynamicNewAdapter.setNewData(dynamicResponse.data)
                    } else {
                        dynamicNewAdapter.loadMoreComplete()
                        dynamicNewAdapter.addData(dynamicResponse.data)
                    }
                } else {
                    dynamicNewAdapter.loadMoreComplete()
                    dynamicNewAdapter.addData(dynamicResponse.data)
                }

                // Example: a page with minBoundaryId "120" and maxBoundaryId "150" sets the cursor
                // to "120" and keeps load-more on. If both are "150", the cursor equals the max
                // and paging ends.
                boundaryId = dynamicResponse.minBoundaryId
                if (boundaryId == dynamicResponse.maxBoundaryId) {
                    dynamicNewAdapter.loadMoreEnd()
                }
            }
        }

    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        recyclerView!!.layoutManager = layoutManager
        dynamicNewAdapter = UserTrendNewAdapter(trends)
        // Registers this fragment as the load-more listener on recyclerView, so reaching the end
        // of the list calls onLoadMoreRequested.
        dynamicNewAdapter.setOnLoadMoreListener(this, recyclerView)
        emptyView = LayoutInflater.from(context).inflate(R.layout.ngw_list_empty, recyclerView, false)
        recyclerView!!.adapter = dynamicNewAdapter

    }

}
