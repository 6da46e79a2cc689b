/*
 * Shows a horizontally scrolling, pageable ranking of Hong Kong or US stocks and opens a stock's
 * detail page when a row is tapped. onCreate reads the launch request into the market, ranking
 * type and sort fields, builds the header and adapter from them, then asks for page 0. getData
 * picks a request ID from market and type and queues key-value parameters, and updateViewData
 * parses the reply into the HK or US row list, replacing it on page 0 and appending on later
 * pages. Header taps flip sortType and reload from page 0, and load-more advances page, which
 * onRequestErrorCallBack steps back on failure.
 */
package com.talrevel.stock.quotes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import adapter.CommonAdapter;
import adapter.CommonViewHolder;

import app.color.QuoteFormatter;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.HKStockRankingData;
import com.talrevel.stock.data.entity.HotIndustrySpecificData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.USStockRankingData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.HVScrollView.PanelListView;

import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class StockRankingHorizontalActivity extends SystemBasicSubActivity {
	String plateId , mainTitleName;// 板块ID
	/**
	 * Index of the single sortable header column: 0 when the turnover column comes first,
	 * otherwise 1; only taps on this index trigger a re-sort.
	 */
	int headerSetIndex = 0;
	/**
	 * HKOrUS selects the market (0 Hong Kong, 1 US) and types the ranking kind; both decide the
	 * header, the request and how rows are bound. subtypes stays -1 unless the launch request
	 * supplies one, and -1 keeps it out of the query.
	 */
	private int types = 0 , sortType = 0 , HKOrUS , subtypes= -1;
	/**
	 * Zero-based page counter sent with each request; pageSize is sent as pagesize, so page 2 asks
	 * for rows 41 to 60.
	 */
	private int page = 0 , pageSize = 20;

	private PanelListView hvScrollView;
	private View emptyLayout;
	private RankingAdapter stockListAdapter;
	private List<HotIndustrySpecificData.HotlistsBean> hotlists = new ArrayList<>();
	List<HKStockRankingData.ListsBeanX.ListsBean> hkHomeRankingData = new ArrayList<>();
	List<USStockRankingData.ListsBeanX.ListsBean> usHomeRankingData = new ArrayList<>();

	private static final String [] basicColumnTitles = { "最新价", "涨跌幅", "涨跌","成交量", "成交额", "换手率", "市盈率TTM", "总市值", "量比" , "委比" };
	/**
	 * Same columns as basicColumnTitles with turnover moved to the front, matching the HK type 8
	 * and 11 binding in convert.
	 */
	private static final String [] basicColumnTitles2 = { "成交额", "最新价", "涨跌幅","涨跌", "成交量", "换手率", "市盈率TTM", "总市值", "量比" , "委比"};
	private static final String [] sortFlags = { "date", "price", "nowv", "upDownRate", "cumulativeIncrease", "consecutiveDays", "pe", "totalstockvalue"};

	public static final  int SHORT_RISE = 0;//升序标志位
	public static final  int SHORT_DOWN = 1;//降序标志位
	public static final  int SHORT_NORMAL = 2;//默认排序标志位
	/**
	 * Starts at SHORT_NORMAL; it is only passed into toggleSortDirection, which ignores it, so the
	 * icon follows sortType instead.
	 */
	private int sortState = 2;
	private int selectedHeader = 0;

	@Override
	protected void setLayout() {
		setContentView(R.layout.stock_horizontal_list_layout);
	}

	/**
	 * Must run after initData, because the header choice below reads HKOrUS and types.
	 */
	protected void initView() {
		hvScrollView = findViewById(R.id.hv_scrollview);
		emptyLayout = findViewById(R.id.emptyLayout);
		emptyLayout.setVisibility(View.GONE);

		// HK types 8 and 11 put turnover first, so column 0 is the sortable one; every other case
		// sorts on column 1, the price change rate in basicColumnTitles.
		if(HKOrUS == 0 && (types == 8 || types == 11 )){
			hvScrollView.setHeaderListData(basicColumnTitles2);
			headerSetIndex = 0;
		}else{
			headerSetIndex = 1;
			hvScrollView.setHeaderListData(basicColumnTitles);
		}

		hvScrollView.setColumnSorted(headerSetIndex, true);
		hvScrollView.setColumnTitleName("名称代码");
		// The adapter is created over the current HK list, but convert and getCount read the outer
		// HK and US fields directly, so later replacement of those fields still reaches the view.
		stockListAdapter = new RankingAdapter(this, hkHomeRankingData, R.layout.stock_ranking_horizontal_item_layout);
		hvScrollView.setAdapter(stockListAdapter);
		hvScrollView.setOnItemClick((parent, view, position, id) -> onRankingItemClick(parent, view, position, id));
		hvScrollView.setOnHeaderImageChangeClickListener((headIndex, imageView) -> onHeaderImageClick(headIndex, imageView));

		hvScrollView.setOnRefreshListener(()-> onRefreshRequested());
		// Load-more advances the page before requesting, so from page 0 the next request carries
		// page 1 and its rows are appended.
		hvScrollView.setOnLoadMoreListener(new PanelListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				getData();
			}
		});
	}

	/**
	 * Going back to page 0 makes updateViewData replace the rows and reset the title instead of
	 * appending.
	 */
	private void onRefreshRequested() {
		page = 0;
		refreshData();
	}

	private void onHeaderImageClick(int headIndex, ImageView imageView) {
		// Taps on any column other than the sortable one are ignored.
		if(headerSetIndex == headIndex){
			selectedHeader = headIndex;
			updateHeaderIcon(headIndex, imageView);
			page = 0;
			refreshData();
		}
	}

	private void updateHeaderIcon(int headIndex, ImageView imageView) {
		// Flipping sortType here happens before refreshData, so the reload already carries the new
		// dir value.
		int resourceId = toggleSortDirection(sortState);
		imageView.setImageResource(resourceId);
	}

	// Flips sortType between rise and down and returns the matching icon; the argument is not used.
	private int toggleSortDirection(int currentType) {
		int iconResId = 0;
		// With sortType 0 it becomes 1 and rise_img is returned; with 1 it becomes 0 and fall_img
		// is returned. Any other value, such as SHORT_NORMAL, leaves sortType unchanged and
		// returns 0.
		if (sortType == SHORT_RISE) {
			sortType = SHORT_DOWN;
			iconResId = R.drawable.rise_img;
		} else if (SHORT_DOWN == sortType) {
			sortType = SHORT_RISE;
			iconResId = R.drawable.fall_img;
		}
		return iconResId;
	}

	/**
	 * Rewrites the server's list title to match the current direction: with sortType 0 every 跌
	 * becomes 涨, with 1 every 涨 becomes 跌, and other values return the name unchanged.
	 */
	private String invertDirectionWord(String name) {
		String newName = name;
		if (sortType == SHORT_RISE) {
			newName = newName.replace("跌", "涨");
		} else if (SHORT_DOWN == sortType){
			newName = newName.replace("涨", "跌");
		}
		return newName;
	}

	private void onRankingItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is reduced by one before indexing, so position 1 opens the first
		// row.
		int adjustedPosition = position - 1;
		if (HKOrUS == 0) {
			// HK rows open only for types 6 to 11, the same range that getData requests; US rows
			// open for any type.
			if (types > 5 && types < 12) {
				openHkStockDetail(hkHomeRankingData, adjustedPosition);
			}
		} else if (1 == HKOrUS) {
			openUsStockDetail(usHomeRankingData, adjustedPosition);
		}
	}

	/**
	 * Binds one ranking row into the text views text00 to text11, reading the HK or US list
	 * according to HKOrUS.
	 */
	public class RankingAdapter extends CommonAdapter<HKStockRankingData.ListsBeanX.ListsBean> {

		public RankingAdapter(Context context, List<HKStockRankingData.ListsBeanX.ListsBean> datas, int resourceId) {
			super(context, datas, resourceId);
		}

		private int selectedPosition = -1;

		/** Row picked after a first page (kept for the list; rows are bound from the live lists). */
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		/** convert reads the live HK/US lists itself, so no item is looked up in the list given at creation. */
		@Override
		public HKStockRankingData.ListsBeanX.ListsBean getItem(int position) {
			return position < hkHomeRankingData.size() ? hkHomeRankingData.get(position) : null;
		}

		@Override
		public int getCount() {
			// The Hong Kong list is checked first, then the US list. convert indexes the list
			// chosen by HKOrUS, so the count stays in range only while the other list is empty.
			int count = 0;
			if(hkHomeRankingData.size() > 0){
				count =  hkHomeRankingData.size();
			}else if(usHomeRankingData.size() > 0){
				count=usHomeRankingData.size();
			}
			return count;
		}

		@Override
		public void convert(CommonViewHolder holder, HKStockRankingData.ListsBeanX.ListsBean listsBean, int position, ArrayList<View> view) {
			HKStockRankingData.ListsBeanX.ListsBean stockData;
			if(HKOrUS==0){
				if(types > 5 && types < 12){
					/*港股 */
					stockData = hkHomeRankingData.get(position);
					holder.setTextSize(R.id.text1, QuoteFormatter.getAdaptiveTextSize(stockData.getStockname(),16)); //股票名称
					holder.setText(R.id.text1, stockData.getStockname()); //股票名称
					holder.setText(R.id.text00, String.valueOf(stockData.getStockcode()));
							/* 最新价  &涨跌幅 */
					if (8 == types||11 == types) {
						holder.setText(R.id.text2, QuoteFormatter.formatValue(stockData.getLitotalvaluetrade()));
						holder.setText(R.id.text3, stockData.getNowv());
						holder.setTextColor(R.id.text3, QuoteFormatter.getColorByText(stockData.getNowv()));
						holder.setText(R.id.text4, stockData.getUpdownrate());
						holder.setTextColor(R.id.text4, QuoteFormatter.getColorByText(stockData.getUpdownrate()));
						holder.setText(R.id.text5, stockData.getUpdown());
					} else {
						holder.setText(R.id.text2, QuoteFormatter.formatValue(stockData.getNowv()));
						holder.setTextColor(R.id.text2, QuoteFormatter.getColorByText(stockData.getNowv()));
						holder.setText(R.id.text3, stockData.getUpdownrate());
						holder.setTextColor(R.id.text3, QuoteFormatter.getColorByText(stockData.getUpdownrate()));
						holder.setText(R.id.text4, stockData.getUpdown());
						holder.setText(R.id.text5, stockData.getLitotalvolumetrade());
					}
					// Column six takes whichever of volume and turnover was not already shown
					// among the first four columns.
					holder.setText(R.id.text6, (8 == types||11 == types) ? stockData.getLitotalvolumetrade() : stockData.getLitotalvaluetrade());
					holder.setText(R.id.text7, stockData.getTurnoverrate());
					holder.setText(R.id.text8, stockData.getPettm());
					holder.setText(R.id.text9, stockData.getTotalstockvalue());
					holder.setText(R.id.text10, stockData.getQratio());
					holder.setText(R.id.text11, stockData.getWratio());
				}
			}else if(1 == HKOrUS){
				/*美股 */
				USStockRankingData.ListsBeanX.ListsBean usStockRankingData = usHomeRankingData.get(position);
				holder.setTextSize(R.id.text1, QuoteFormatter.getAdaptiveTextSize(usStockRankingData.getStockname(),16)); // 股票名称
				holder.setText(R.id.text1, usStockRankingData.getStockname()); //股票名称
				holder.setText(R.id.text00, String.valueOf(usStockRankingData.getStockcode()));

				holder.setText(R.id.text2, QuoteFormatter.formatValue(usStockRankingData.getNowv()));
				holder.setTextColor(R.id.text2, QuoteFormatter.getColorByText(usStockRankingData.getNowv()));
				// US type 8 shows turnover in place of the change rate and keeps the default text
				// color for it.
				if (8 == types||11 == types) {
					holder.setText(R.id.text3, usStockRankingData.getLitotalvaluetrade());
				} else {
					holder.setText(R.id.text3, usStockRankingData.getUpdownrate());
					holder.setTextColor(R.id.text3, QuoteFormatter.getColorByText(usStockRankingData.getUpdownrate()));
				}
				holder.setText(R.id.text4, usStockRankingData.getUpdown());
				holder.setText(R.id.text5, usStockRankingData.getLitotalvolumetrade());
				holder.setText(R.id.text6, usStockRankingData.getLitotalvaluetrade());
				holder.setText(R.id.text7, usStockRankingData.getTurnoverrate());
				holder.setText(R.id.text8, usStockRankingData.getPettm());
				holder.setText(R.id.text9, usStockRankingData.getTotalstockvalue());
				holder.setText(R.id.text10, usStockRankingData.getQratio());
				holder.setText(R.id.text11, usStockRankingData.getWratio());
			}
		}
	}

	/**
	 * The market code is turned into a stock type code, and the inner code, stock code, name and
	 * selection fields are passed to the shared navigator.
	 */
	private void openHkStockDetail(List<HKStockRankingData.ListsBeanX.ListsBean> hkHomeRankingData, int position){
		HKStockRankingData.ListsBeanX.ListsBean listsBean = hkHomeRankingData.get(position);
		int market = StockMarketUtils.getStockTypeCode("" + listsBean.getMarket());
		AppNavigator.openFundOrStockSelection(market, "" + listsBean.getInnercode(), listsBean.getStockcode(),
				listsBean.getStockname(), "" + listsBean.getMarket(), listsBean.getSeltype(),listsBean.getSelid());
	}

	private void openUsStockDetail(List<USStockRankingData.ListsBeanX.ListsBean> usHomeRankingData, int position){
		USStockRankingData.ListsBeanX.ListsBean listsBean = usHomeRankingData.get(position);
		int market = StockMarketUtils.getStockTypeCode(""+listsBean.getMarket());
		AppNavigator.openFundOrStockSelection( market, ""+listsBean.getInnercode(), listsBean.getStockcode(),
				listsBean.getStockname(), ""+listsBean.getMarket(),listsBean.getSeltype(),listsBean.getSelid());
	}

	/**
	 * Copies launch parameters into fields; with no request the defaults stay (HKOrUS 0, types 0),
	 * for which getData sends nothing.
	 */
	private void initData() {
		if(initRequest!=null){
			plateId = initRequest.getPlateid();
			mainTitleName = initRequest.getMainTitleName();
			sortType = initRequest.getSortType();
			types = initRequest.getType();
			HKOrUS =  initRequest.getHKOrUS();
			subtypes = initRequest.getSubtype();
		}
		titleNameView.setText(mainTitleName);
	}

	@Override
	protected void refreshData() {
		getData();
	}

	/**
	 * Only two combinations send a request: HK types 6 to 11, or US types 1, 2, 3, 4 and 8.
	 * Anything else leaves the list untouched.
	 */
	protected void getData() {
		if(HKOrUS == 0){
			switch (types){
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
					requestHkRanking();
					break;
			}
		}else if(1 == HKOrUS){
			if(types == 1 ||
					types == 2 ||
					types == 3 ||
					types == 4 ||
					types == 8 ){
				requestUsRanking();
			}
		}
	}

	private void requestHkRanking() {
		List<KeyValueData> params = new ArrayList<>();;
		// dir carries the current sortType, so a header tap that flipped it to 1 sends dir=1 from
		// page 0.
		params.add(new KeyValueData("type", "" + types));
		params.add(new KeyValueData("dir", ""+sortType));
		params.add(new KeyValueData("page", ""+page));
		params.add(new KeyValueData("pagesize", ""+pageSize));
		params.add(new KeyValueData("usertoken", UserManager.getUserToken()));
		params.add(new KeyValueData("deviceid", DeviceInfo.imei));
		ActivityRequestContext requestContext = new ActivityRequestContext();
		// Replies come back to updateViewData under this ID, which is one of the three IDs it
		// parses.
		requestContext.setRequestID(408);
		requestContext.setKeyValueDatas(params);
		addRequestToRequestCache(requestContext);
	}

	private void requestUsRanking() {
		ActivityRequestContext requestContext;
		requestContext = new ActivityRequestContext();
		List<KeyValueData> keyValues = new ArrayList<>();
		keyValues.add(new KeyValueData("type", "" + types));
		// Example: type 8 with subtype 3 sends type=8 and subtype=3 under ID 467; type 2 with no
		// subtype sends only type=2 under ID 410.
		if(-1 != subtypes){
			keyValues.add(new KeyValueData("subtype", "" + subtypes));
		}
		if(8 == types ){
			requestContext.setRequestID(467);
		}else{
			requestContext.setRequestID(410);
		}
		keyValues.add(new KeyValueData("dir", ""+sortType));
		keyValues.add(new KeyValueData("page", ""+page));
		keyValues.add(new KeyValueData("pagesize", ""+pageSize));
		keyValues.add(new KeyValueData("usertoken", UserManager.getUserToken()));
		keyValues.add(new KeyValueData("deviceid", DeviceInfo.imei));
		requestContext.setKeyValueDatas(keyValues);
		addRequestToRequestCache(requestContext);
	}

	@Override
	protected void updateViewData(int requestId, String result) {
		super.updateViewData(requestId, result);
		// Only responses 408, 410 and 467 are parsed here.
		if(requestId  == 408 ||
				requestId  == 410 ||
				requestId  == 467
				){
			try{
				// The refresh indicator is stopped before parsing, so it also stops when the reply
				// turns out empty.
				hvScrollView.finishRefresh();

				if(HKOrUS==0 ){
					if(types > 5 && types < 12){
						/* 港股*/
						HKStockRankingData hkHomeRankingList = JsonParser.parse(result, HKStockRankingData.class);
						// A missing or empty outer list, a null first entry or an empty row list
						// ends handling here, leaving the rows and title as they were.
						if (hkHomeRankingList == null || hkHomeRankingList.getLists() == null || hkHomeRankingList.getLists().size() <= 0||
								hkHomeRankingList.getLists().get(0)==null || hkHomeRankingList.getLists().get(0).getLists() ==null  || hkHomeRankingList.getLists().get(0).getLists().size() <=0)
							return;
						/*翻页*/
						if(page>0){
							// Later pages append to the existing HK rows, so the list keeps
							// earlier pages in order.
							hkHomeRankingData.addAll(hkHomeRankingList.getLists().get(0).getLists());
							stockListAdapter.notifyDataSetChanged();
						}else{
							// Only page 0 resets the title, taking the list name and matching its
							// direction word to sortType.
							titleNameView.setText(invertDirectionWord(hkHomeRankingList.getLists().get(0).getListname()));
							// The field is replaced rather than filled, which works because the
							// adapter reads this field on every bind.
							hkHomeRankingData = hkHomeRankingList.getLists().get(0).getLists();
							stockListAdapter.notifyDataSetChanged();
							stockListAdapter.setSelectedPosition(0);
						}
					}
				}else if( 1 == HKOrUS){
					/* 美股*/
					USStockRankingData usHomeRankingList = JsonParser.parse(result, USStockRankingData.class);
					if (usHomeRankingList == null || usHomeRankingList.getLists() == null || usHomeRankingList.getLists().size() <= 0 ||
							usHomeRankingList.getLists().get(0)==null || usHomeRankingList.getLists().get(0).getLists() ==null  || usHomeRankingList.getLists().get(0).getLists().size() <=0)
						return;

					if(page>0){
						/*翻页*/
						usHomeRankingData.addAll(usHomeRankingList.getLists().get(0).getLists());
						stockListAdapter.notifyDataSetChanged();
					}else{
						// US replies take the title from getTitle, while HK replies use
						// getListname.
						titleNameView.setText(invertDirectionWord(usHomeRankingList.getLists().get(0).getTitle()));
						usHomeRankingData = usHomeRankingList.getLists().get(0).getLists();
						stockListAdapter.notifyDataSetChanged();
						stockListAdapter.setSelectedPosition(0);
					}
				}
			}catch (Exception ex){
				// A parsing or binding failure is only logged; the refresh is stopped again in
				// case the failure came before the first stop.
				ex.printStackTrace();
				if (null != hvScrollView) {
					hvScrollView.finishRefresh();
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		translatedStatusBar();
		setStatusBarPaddingAndHeight(mainTitleLayout);
		// Order matters: fields come from the launch request, the view is built from them, then
		// page 0 is requested.
		initData();
		initView();
		refreshData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onRequestErrorCallBack(int requestId, Exception ex) {
		super.onRequestErrorCallBack(requestId, ex);
		// A failed later page is stepped back so the next load more asks for it again. Refresh is
		// stopped and the toast shown whenever the view exists.
		if (page > 0) {
			page--;
		}
		if (null != hvScrollView) {
			hvScrollView.finishRefresh();
			ToastTool.showToast("网络请求错误");
		}
	}
}
