/*
 * Shows a paged list of plate events from request 745 and a search box whose matches, from request
 * 750, can narrow that list to one plate. Pull-to-refresh, load-more, search picks and a cleared
 * query all end in loadPlateEvents, which reads two shared fields: pageNum, the page to fetch, and
 * selectedPlateId, the plate filter ("0" at start). Typed text is debounced, fetched off the main
 * thread and shown on it, while focus changes and results decide whether the search list or the
 * refresh layout is visible.
 */
package com.talrevel.stock.pick.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.EventPickSearchResult
import com.talrevel.stock.data.entity.kotlinData.StockEventPickDetail
import com.talrevel.stock.data.manager.PlateNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.resolver.impl.CommonDataParser
import com.talrevel.stock.network.NetworkApi
import com.talrevel.stock.data.request.KeyValueRequest
import com.talrevel.stock.pick.adapter.EventSellPickAdapter
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import app.ui2.StatusBarHelper
import util3.DensityUtils
import util3.StringUtils2
import app.network.RequestUrlBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotterknife.bind
/**
 * Acts as both the refresh listener and the load-more listener, so swipe-down and scrolling to the
 * end both go through loadPlateEvents.
 */
class EventSellPickActivity : SystemBasicSubActivity(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

	//titleview
	private val titleBack by bind<ImageButton>(R.id.titleBack)

	private val titleName by bind<TextView>(R.id.titleName)

	private val titleLine by bind<View>(R.id.mainTitleLine)

	// search result adapter and rv
	private val searchResultList by bind<RecyclerView>(R.id.searchResultList)

	private lateinit var searchResultAdapter: SearchResultAdapter

	// my pick adapter and rv
	private val myPickRv by bind<RecyclerView>(R.id.myPickRv)

	private lateinit var eventListAdapter: EventSellPickAdapter

	/**
	 * 1-based page index sent as "pagenum". A value of 1 replaces the list and any larger value
	 * appends to it. It is stepped back on a failed load-more.
	 */
	private var pageNum = 1;

	// empty view
	private lateinit var emptyView: View

	//loading view
	private lateinit var loadingView: View

	// search view widget
	private val searchView by bind<androidx.appcompat.widget.SearchView>(R.id.searchView)

	private val refreshLayout by bind<SmartRefreshLayout>(R.id.refreshLayout)

	// 当前选中的题材
	private var selectedPlateId = "0"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// 初始化视图
		initSearchView()

		// Both lists must be built before loadPlateEvents runs below, because its callbacks read
		// the lateinit eventListAdapter and emptyView. Reading either one earlier throws
		// UninitializedPropertyAccessException.
		initMyPickList()
		initSearchResultList()

		// 开始加载数据
		loadPlateEvents(selectedPlateId)
	}

	override fun refreshData() {

	}

	override fun setLayout() {
		setContentView(R.layout.activity_event_sell_pick)

		StatusBarHelper.fullScreen(this)

		StatusBarHelper.setstatusBarForHead(this)

		titleName.text = "热点题材";

		titleBack.setOnClickListener {
			finish()
		}

		refreshLayout.setOnRefreshListener(this)

		titleLine.visibility = View.GONE
	}

	/**
	 * pageNum is raised before the request is sent. If that request fails, the error callback
	 * lowers it again.
	 */
	override fun onLoadMoreRequested() {
		pageNum++
		loadPlateEvents(selectedPlateId)
	}

	/**
	 * Resets only the page and keeps the current plate, so a refresh reloads the first 10 items of
	 * selectedPlateId.
	 */
	override fun onRefresh(refreshLayout: RefreshLayout) {
		pageNum = 1
		loadPlateEvents(selectedPlateId)
	}

	/**
	 * Requests 10 items of the given plate for the current pageNum. On page 1 the list is
	 * replaced, the refresh spinner stops, load-more is disabled when fewer than a full page came
	 * back, and an empty reply shows emptyView. On later pages an empty reply ends load-more;
	 * otherwise the items are appended. For example, page 3 returning 4 items appends them and
	 * re-arms load-more.
	 */
	private fun loadPlateEvents(plateid: String) {
		val params = ArrayList<KeyValueData>();
		params.add(KeyValueData("usertoken", UserManager.getUserToken()))
		params.add(KeyValueData("pagenum", pageNum))
		params.add(KeyValueData("pagesize", 10))
		params.add(KeyValueData("plateid", plateid))
		params.add(KeyValueData("newplate", 1))
		mDisposables.add(NetworkApi.requestData<StockEventPickDetail>(745,
				params, StockEventPickDetail::class.java, {
			if (pageNum == 1) {
				refreshLayout.finishRefresh()
				eventListAdapter.setNewData(it.data)
				eventListAdapter.disableLoadMoreIfNotFullPage()
				if (it.data.isEmpty()) {
					eventListAdapter.emptyView = emptyView
				}
			} else {
				if (it.data.isEmpty()) {
					eventListAdapter.loadMoreEnd()
				} else {
					eventListAdapter.loadMoreComplete()
					eventListAdapter.addData(it.data)
				}
			}
		}, {
			refreshLayout.finishRefresh()
			eventListAdapter.loadMoreComplete()
			if (pageNum > 1) {
				pageNum--
			}
			if (eventListAdapter.data.isEmpty()) {
				eventListAdapter.emptyView = emptyView
			}
		}))
	}

	/**
	 * Sends request 750 with the query and blocks until it returns, then parses request.data. It
	 * runs inside the switchMap on the io scheduler, never on the main thread.
	 */
	private fun fetchSearchResult(query: String): EventPickSearchResult? {
		val params = listOf(
				KeyValueData("usertoken", UserManager.getUserToken()),
				KeyValueData("q", query)
		)
		// built but not added to params
		KeyValueData("count", 10)
		val request = KeyValueRequest(750, params)
		RequestUrlBuilder.send(request)
		return com.talrevel.stock.data.resolver.impl.CommonDataParser.parseData(request.data as String, EventPickSearchResult::class.java)
	}

	private fun showSearchResult(result: EventPickSearchResult) {
		searchResultAdapter.setNewData(result.data)
	}

	/**
	 * All five margins are 15dp, converted to pixels for the current screen density.
	 */
	private fun createItemDecoration(): RecyclerView.ItemDecoration {
		return ItemDecorationBuilder(this)
				.setType(4)
				.setMarginStart(DensityUtils.dp2px(15))
				.setMarginEnd(DensityUtils.dp2px(15))
				.setMarginTop(DensityUtils.dp2px(15))
				.setMarginBottom(DensityUtils.dp2px(15))
				.setMarginExtra(DensityUtils.dp2px(15))
				.build()
	}

	private fun initMyPickList() {
		myPickRv.layoutManager = LinearLayoutManager(this)
		eventListAdapter = EventSellPickAdapter()
		myPickRv.addItemDecoration(createItemDecoration())
		eventListAdapter.setOnLoadMoreListener(this, myPickRv)
		myPickRv.adapter = eventListAdapter
		eventListAdapter.setOnItemClickListener { adapter, view, position ->
			(eventListAdapter.getItem(position) as StockEventPickDetail.StockEventPickDetailItem?)?.let {
				PlateNavigator.openStockOrRanking(it.innercode, it.market, it.platename,
						it.stockcode, it.platetype, it.plateid)
			}
		}
		//初始化加载视图
		emptyView = LayoutInflater.from(this).inflate(R.layout.ngw_list_empty, null)
		// The loading view is set as the empty view first, so the list shows it until the first
		// response swaps in data or emptyView.
		loadingView = LayoutInflater.from(this).inflate(R.layout.ngw_tips_loading_without_skin, null)
		eventListAdapter.emptyView = loadingView
	}

	private fun initSearchResultList() {
		searchResultList.layoutManager = LinearLayoutManager(this)
		searchResultAdapter = SearchResultAdapter()

		// Picking a result switches the plate filter and restarts at page 1. clearFocus then fires
		// the focus listener, which hides the search list and shows the refresh layout again.
		searchResultAdapter.setOnItemClickListener { adapter, view, position ->
			adapter.getItem(position)?.let {
				it as StockEventPickDetail.StockEventPickDetailItem
				selectedPlateId = it.plateid
				pageNum = 1
				loadPlateEvents(selectedPlateId)
				searchView.clearFocus()
			}
		}

		searchResultList.adapter = searchResultAdapter
	}

	private fun initSearchView() {
		val searchEditText: SearchView.SearchAutoComplete = searchView.findViewById<View>(com.talrevel.stock.R.id.search_src_text) as SearchView.SearchAutoComplete
		val searchDel = searchView.findViewById<View>(com.talrevel.stock.R.id.search_close_btn) as ImageView
		searchDel.setImageResource(R.drawable.xuangu_seek_delete)
		searchEditText.setPadding(0, 0, 0, 0)
		searchEditText.setTextColor(ContextCompat.getColor(this, R.color.C1))
		searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.C4))
		searchEditText.textSize = 12f
		// Expands the SearchView so its text field is shown at once instead of the search icon
		// alone.
		searchView.onActionViewExpanded()
		// The search list is shown only while the field has focus and both the query and the
		// results are non-empty. In every other case the event list stays visible.
		searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
			if (!hasFocus) {
				searchResultList.visibility = View.GONE
				refreshLayout.visibility = View.VISIBLE
			} else {
				if (searchResultAdapter.data.isEmpty() || searchView.query.isNullOrBlank()) {
					searchResultList.visibility = View.GONE
					refreshLayout.visibility = View.VISIBLE
				} else {
					searchResultList.visibility = View.VISIBLE
					refreshLayout.visibility = View.GONE
				}
			}
		}
		// Focus is dropped right after expanding, so the screen opens on the event list rather
		// than on the input.
		searchView.clearFocus();
		// Create an ObservableOnSubscribe
		val observable = Observable.create<String> { emitter ->
			searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
				// Submitted and changed text both go into the same stream. Returning false leaves
				// the SearchView's default handling in place.
				override fun onQueryTextSubmit(query: String?): Boolean {
					if (query != null) {
						emitter.onNext(query)
					}
					return false
				}

				override fun onQueryTextChange(newText: String?): Boolean {
					if (newText != null) {
						emitter.onNext(newText)
					}
					return false
				}
			})
		}
		// A result can arrive after the user has cleared the box. In that case the search list is
		// hidden and the list reloads from plate "0", page 1.
		val observer = object : DisposableObserver<EventPickSearchResult>() {
			override fun onNext(data: EventPickSearchResult) {
				if (!TextUtils.isEmpty(searchView.query)) {
					searchResultList.visibility = View.VISIBLE
					refreshLayout.visibility = View.GONE
					showSearchResult(data)
				} else {
					searchResultList.visibility = View.GONE
					refreshLayout.visibility = View.VISIBLE
					selectedPlateId = "0"
					pageNum = 1
					loadPlateEvents(selectedPlateId)
				}
			}

			override fun onError(e: Throwable) {}

			// On completion the keyboard is hidden and the old results are cleared.
			override fun onComplete() {
				StringUtils2.hideKeyboard(this@EventSellPickActivity, searchView)
				searchResultAdapter.setNewData(null)
			}
		}
		// Typing "a" then "ab" within 300 ms emits only "ab". Empty strings are dropped, and
		// switchMap disposes a pending request when a newer query arrives. Errors inside the inner
		// stream become an empty stream, so one failed fetch does not end the search subscription.
		observable.debounce(300, TimeUnit.MILLISECONDS)
				.filter { it.isNotEmpty() }
				.switchMap {
					Observable.create<EventPickSearchResult> { emitter ->
						val result = fetchSearchResult(it)
						// A null parse result emits nothing and just completes the inner stream,
						// so the shown results stay unchanged.
						if (result != null) {
							emitter.onNext(result)
						}
						emitter.onComplete()
					}.onErrorResumeNext(Observable.empty<EventPickSearchResult>())
				}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer)
		// Registered in mDisposables alongside the list requests, so it is disposed together with
		// them.
		mDisposables.add(observer)
	}

	/**
	 * Each row shows only platename. The items have the same type as the event-list items, which
	 * the click handler relies on when it casts them.
	 */
	private inner class SearchResultAdapter : BaseQuickAdapter<StockEventPickDetail.StockEventPickDetailItem, BaseViewHolder>(R.layout.layout_event_pick_result) {
		override fun convert(helper: BaseViewHolder, item: StockEventPickDetail.StockEventPickDetailItem) {
			helper.setText(R.id.platename, item.platename)
		}
	}
}
