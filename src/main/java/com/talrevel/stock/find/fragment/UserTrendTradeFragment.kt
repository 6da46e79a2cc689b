/*
 * Shows one user's trend entries of a given type in a paged list inside a lazily loaded fragment.
 * newInstance stores the user id and type as arguments, and initView reads them back before
 * building the list. Each page is requested with request id 473 through the base fragment's
 * request cache, using boundaryId as a cursor. updateViewData takes responses carrying this
 * fragment's tag, fills or extends the adapter, and moves the cursor. Load-more callbacks re-enter
 * loadData with the stored type.
 */
package com.talrevel.stock.find.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.UserTrendData
import com.talrevel.stock.data.entity.UserTrendResponse
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment
import util.json.JsonUtils

class UserTrendTradeFragment : BaseLazyLoadFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    companion object {
        /**
         * The argument keys must match the ones initView reads, which dereferences them with !!,
         * so a fragment made without this factory fails in initView.
         */
        fun newInstance(userId:String,type:Int):UserTrendTradeFragment{
            val args = Bundle()
            val fragment = UserTrendTradeFragment()
            args.putString("userId",userId)
            args.putInt("dynamicType",type)
            fragment.arguments = args
            return fragment
        }
    }
    private var recyclerView: RecyclerView? = null
    private lateinit var dynamicNewAdapter: UserTrendNewAdapter
    private var layoutManager: LinearLayoutManager? = null
    private var emptyView: View? = null
    /**
     * 动态类型
     */
    private var dynamicType = 1
    private var userId: String = ""
    private val trendList: MutableList<UserTrendData> = mutableListOf()
    /**
     * Paging cursor: "0" marks the first page; afterwards it holds the last response's
     * minBoundaryId.
     */
    private var boundaryId = "0"
    override fun initView(view: View?) {
        super.initView(view)
        recyclerView = view!!.findViewById(R.id.recyclerView)
        // Arguments are read here, before the first loadData, so every request carries the right
        // user and type.
        userId = arguments!!.getString("userId")!!
        dynamicType = arguments!!.getInt("dynamicType")
        initRecyclerView()

    }


    override fun onFirstVisible() {
        super.onFirstVisible()
        loadData(dynamicType)
    }

    override fun onFragmentResume(first: Boolean) {
        super.onFragmentResume(first)
        // Reloads only while nothing has been loaded, for example after an earlier request failed.
        // The first visit is left to onFirstVisible, so the first page is not requested twice.
        if (!first && dynamicNewAdapter.data.size == 0){
            loadData(dynamicType)
        }
    }


    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        recyclerView!!.layoutManager = layoutManager
        dynamicNewAdapter = UserTrendNewAdapter(trendList)
        // Registers this fragment as the load-more listener, so scrolling to the end calls
        // onLoadMoreRequested.
        dynamicNewAdapter.setOnLoadMoreListener(this, recyclerView)
        emptyView = LayoutInflater.from(context).inflate(com.talrevel.stock.R.layout.ngw_list_empty,recyclerView,false)
        recyclerView!!.adapter = dynamicNewAdapter

    }


    private fun loadData(type: Int) {
        dynamicType = type
        var list = mutableListOf<KeyValueData>()
        list.add(KeyValueData("userId", userId))
        list.add(KeyValueData("type", type))
        list.add(KeyValueData("boundaryId", boundaryId))
        list.add(KeyValueData("direction", -1))
        list.add(KeyValueData("order", -1))
        // Pages hold at most 20 entries; the cursor, not a page number, picks which ones.
        list.add(KeyValueData("size", 20))
        list.add(KeyValueData("userToken", UserManager.getUserToken()))
        var request = ActivityRequestContext(473)
        request.keyValueDatas = list
        request.isFragmentRequest = true
        // updateViewData drops any response whose tag differs from this string.
        request.tag = "UserTrendTradeFragment"
        addRequestToRequestCache(request)

    }

    override fun updateViewData(requestId: Int, content: String?, tag: String?) {
        super.updateViewData(requestId, content, tag)
        if ("UserTrendTradeFragment" != tag)
            return
        // Responses for both 303 and 473 are parsed the same way.
        if (requestId == 303 || requestId == 473) {
            val dynamicResponse = JsonUtils.fromJsonWithAdapter(content, UserTrendResponse::class.java, StringTypeToken().type, JsonUtils.StringDeserializer())
            // An unparsable response stops load-more rather than retrying.
            if (dynamicResponse == null) {
                dynamicNewAdapter.loadMoreEnd()
                return
            }
            if (dynamicResponse.data.isEmpty()) {
                if ("0" == boundaryId) {
                    // On an empty first page a single blank entry is shown, and loadMoreEnd(true)
                    // hides the footer.
                    dynamicResponse.data.add(UserTrendData())
                    dynamicNewAdapter.setNewData(dynamicResponse.data)
                    dynamicNewAdapter.loadMoreEnd(true)
                } else {
                    dynamicNewAdapter.loadMoreEnd()

                }

                return
            }


            // A first page replaces the list unless its maxBoundaryId is "0"; later pages are
            // appended.
            if ("0" == boundaryId && boundaryId != dynamicResponse.maxBoundaryId) {
                dynamicNewAdapter.loadMoreComplete()
                dynamicNewAdapter.setNewData(dynamicResponse.data)
            } else {
                dynamicNewAdapter.loadMoreComplete()
                dynamicNewAdapter.addData(dynamicResponse.data)
            }
            // Example: a page with minBoundaryId "120" and maxBoundaryId "150" leaves boundaryId
            // at "120" for the next request; if both were "120", load-more would end here.
            boundaryId = dynamicResponse.minBoundaryId
            if (boundaryId == dynamicResponse.maxBoundaryId) {
                dynamicNewAdapter.loadMoreEnd()
            }

        }
    }

    override fun onLoadMoreRequested() {
        // Continues from the current boundaryId, so it must not be reset between pages.
        loadData(dynamicType)
    }

    override fun getLayoutId() = com.talrevel.stock.R.layout.find_dynamic_tab_layout
}
