/*
 * Shows a ranked market list in one of two modes: stock rows (listMode 0) or sector rows with a
 * leading-stock column (listMode 1). onCreate copies the launch parameters out of initRequest,
 * picks the mode from the request ID, and then builds the header and adapter through initViews and
 * updateListView. Header taps go to sortClickListener, which flips the sort direction, builds a
 * replacement initRequest and queues it with addRequestToRequestCache. Responses come back through
 * updateViewData, which parses them by request ID and hands the list to setStockList or
 * setblockList so the adapter redraws. Tapping a sector row can drill into its stocks on the same
 * screen, and goBack undoes that.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.JsonParser;
import json2.StockJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.kotlinData.StockRiseFail;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses the inherited initRequest, listView, quoteTitleName and quoteTitleInfo. initRequest serves
 * as both the launch request and the last request sent, and it is replaced on every re-sort or
 * drill-down, so each refresh repeats whatever view is current.
 */
public class StockRankingActivity extends SystemBasicListActivity {
	/**
	 * Read on every getCount and getView call when the adapter's listType is 1, and replaced
	 * wholesale by setblockList rather than changed in place.
	 */
	private List<StockDataContext> blockList = new ArrayList<StockDataContext>();
	private List<StockDataContext> stockList = new ArrayList<StockDataContext>();
	/**
	 * Both adapters read the outer lists directly instead of keeping their own copy, so swapping a
	 * list reference and notifying is enough to redraw. updateListView creates a new adapter each
	 * time it runs.
	 */
	private StockAdapter2 blockAdapter; // 板块列表
	private StockAdapter2 stockAdapter; // 个股列表
	private TextView headerBlockName; // 列表头部主题，包括：名称代码、行业名称
	private TextView headerNewPrice; // 最新价、涨跌幅
	private TextView headerChangeRate; // 涨跌幅，领涨股
	private RelativeLayout newPriceLayout;
	private RelativeLayout rateLayout;
	private ImageView blockRiseImg; // 箭头
	private ImageView stockRiseImg;
	private LinearLayout stockItemLayout;
	/**
	 * Set when a sector row is drilled into on this screen, so that goBack returns to the sector
	 * list instead of finishing the activity.
	 */
	private boolean inDrillDown = false; // 是否在下钻菜单?
	private int blockId; // 板块ID
	private String stockMark;
	/**
	 * Holds 1 or 0 and is flipped by toggleSortType. getSortIcon turns 0 into the rise arrow and
	 * any other value into the fall arrow.
	 */
	private int blockSortType = 1; // 板块排序类型
	private int sortType = 1; // 个股排序类型
	private String mainTitleName;
	private String titlePrefix; // 标题前缀，后接涨幅榜或跌幅榜
	/**
	 * Decides the third header label, which column carries the sort arrow, and which request
	 * branch a header tap uses. Drilling into a sector sets it to 1.
	 */
	private int rankingIndex; // 榜单索引：2 涨幅榜，3 跌幅榜，4 换手榜，5 振幅榜，6 价格榜，7 成交额，8/9 五分钟涨跌速
	/**
	 * The sort field taken from initRequest and passed on to the 155, 188 and default paged
	 * requests. A value of 26 relabels the third header column.
	 */
	private int sortValue;
	/**
	 * 0 selects stock rows and 1 selects sector rows. It also indexes headerTitles and is fixed
	 * into each new adapter as its listType.
	 */
	private int listMode = 0;
	/**
	 * Row 0 labels the stock mode columns and row 1 labels the sector mode columns.
	 */
	private String headerTitles[][] = {
			{ "名称代码", "最新价", "涨跌幅" },
			{ "行业名称", "涨跌幅", "领涨股" } };

	/**
	 * 调用requestID之前,调用这个方法重置请求
	 */
	private void resetRequest(int requestId) {
		// Changes the shared initRequest in place instead of building a new one. As a result, the
		// next refresh sends the sector-list request with block -1 and the current sector sort
		// direction. goBack calls this when it leaves a drill-down, and nothing is queued at that
		// point.
		initRequest.setRequestID(requestId);
		initRequest.setBlock(-1);
		initRequest.setSortType(blockSortType);
	}

	/**
	 * Registered on the header layouts in updateListView with the arrow ImageView as the view tag,
	 * so v.getTag() is cast to ImageView. Any view given this listener needs that tag. Every
	 * exception is printed and swallowed, so a failure partway through leaves the icon or title
	 * changed without a new request.
	 */
	View.OnClickListener sortClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			try {
				// In sector mode the leading-stock column cannot be sorted. Only the price column
				// sorts here, and it resends the same request ID with block -1 and the flipped
				// blockSortType.
				if (listMode == 1) {
					if (viewId == headerChangeRate.getId()
							|| viewId == rateLayout.getId()) {
						return;
					}
					blockSortType = toggleSortType(blockSortType);
					ImageView tag = (ImageView) v.getTag();
					tag.setImageResource(getSortIcon(blockSortType));
					showDialog(0);
					ActivityRequestContext request = ActivityRequestFactory
							.newPagedRequest(initRequest.getRequestID(),
									-1, 0, 45,
									blockSortType, 0);
					initRequest = request;
					// 加入请求缓存
					addRequestToRequestCache(request);
				} else if (listMode == 0) {
					// In stock mode, taps on the price column are ignored while blockRiseImg is
					// hidden. updateListView only shows it for rankingIndex 6.
					if ((viewId == headerNewPrice.getId() && blockRiseImg
							.getVisibility() == View.GONE)
							|| (viewId == newPriceLayout.getId() && blockRiseImg
									.getVisibility() == View.GONE)) {
						return;
					}
					// rankingIndex 1 is the drill-down state, and it keeps blockId so the
					// re-sorted request stays inside the same sector.
					if (rankingIndex == 1) {
						sortType = toggleSortType(sortType);
						ImageView tag = (ImageView) v.getTag();
						tag.setImageResource(getSortIcon(sortType));
						showDialog(0);
						ActivityRequestContext request = ActivityRequestFactory
								.newPagedRequest(initRequest.getRequestID(),
										blockId, 0, 45, sortType, 15);
						initRequest = request;
						// 加入请求缓存
						addRequestToRequestCache(request);
					} else if ((rankingIndex == 2) || (rankingIndex == 3) || rankingIndex == 4 || rankingIndex == 5
							|| rankingIndex == 6 || rankingIndex == 7 || rankingIndex == 8 || rankingIndex == 9) {
						// Rankings 2 to 9 flip sortType first, and the title, icon and request
						// below all read the new value.
						sortType = toggleSortType(sortType);
						// For rise and fall lists the last three characters of the launch title
						// are replaced. For example, "科创板涨幅榜" has length 6, so titlePrefix is
						// "科创板", and the title becomes "科创板跌幅榜" once sortType turns 0. A title
						// shorter than three characters keeps the earlier titlePrefix.
						if (rankingIndex == 2 || rankingIndex == 3) {
							if (mainTitleName.length() >= 3) {
								titlePrefix = mainTitleName.substring(0,
										mainTitleName.length() - 3);
							}
							// The five listed market titles keep their text unchanged. A title
							// containing 科创板 is retitled even when it also matches one of the
							// listed names.
							if (!(mainTitleName.equals("沪股通")
									|| mainTitleName.equals("深股通")
									|| mainTitleName.equals("港股通")
									|| mainTitleName.equals("场内基金")
									|| mainTitleName.equals("新三板概念股")) || mainTitleName.contains("科创板")) {
								if (sortType == 1) {
									quoteTitleName.setText(titlePrefix + "涨幅榜");
								} else {
									quoteTitleName.setText(titlePrefix + "跌幅榜");
								}
							}
						}
						// The five-minute speed lists replace the whole title instead of keeping a
						// prefix.
						if (rankingIndex == 8 || rankingIndex == 9) {
							if (sortType == 1) {
								quoteTitleName.setText("5分钟涨速榜");
							} else {
								quoteTitleName.setText("5分钟跌速榜");
							}
						}
						ImageView tag = (ImageView) v.getTag();
						tag.setImageResource(getSortIcon(sortType));
						showDialog(0);
						// Each request ID gets its own parameter set, and only 737 passes raw
						// key-value pairs. Any ID matched by no branch falls to the final else,
						// which sends a paged request with ID 3.
						ActivityRequestContext request = null;
						// Carries the previous stock type over and keeps the sort field at 15, so
						// only sortType changes.
						if (initRequest.getRequestID() == 154) {
							request = new ActivityRequestContext();
							request.setRequestID(154);
							request.setStockType(initRequest.getStockType());
							request.setStockMark(stockMark);
							request.setType(1);
							request.setSortType(sortType);
							request.setSort(15);
						} else if (initRequest.getRequestID() == 155) {
							// Copies isggt, block and iszb from the previous request, so only the
							// direction changes.
							request = new ActivityRequestContext();
							request.setRequestID(155);
							request.setStockMark(stockMark);
							request.setSortType(sortType);
							request.setSort(sortValue);
							request.setIsggt(initRequest.getIsggt());
							request.setBlock(initRequest.getBlock());
							request.setIszb(initRequest.getIszb());
						} else if (initRequest.getRequestID() == 192) {
							// Here the direction goes into the sort field by flipping the previous
							// request's sort, while sortType stays 1. For example, a previous sort
							// of 1 gives 0, and 0 or 15 gives 1. The sortType flipped above only
							// drives the title and icon here.
							request = new ActivityRequestContext();
							request.setRequestID(192);
							request.setStockMark(stockMark);
							request.setSort(toggleSortType(initRequest
									.getSort()));
							request.setSortType(1);
							request.setType(initRequest.getType());
						} else if (initRequest.getRequestID() == 166) {
							// For 166, 167 and 404 the direction is sent as type, with no sort
							// field.
							request = new ActivityRequestContext();
							request.setRequestID(166);
							request.setStockMark(stockMark);
							request.setType(sortType);
						} else if (initRequest.getRequestID() == 404) {
							request = new ActivityRequestContext();
							request.setRequestID(404);
							request.setStockMark(stockMark);
							request.setType(sortType);
						} else if (initRequest.getRequestID() == 167) {
							request = new ActivityRequestContext();
							request.setRequestID(167);
							request.setStockMark(stockMark);
							request.setType(sortType);
						} else if (initRequest.getRequestID() == 404) {
							request = new ActivityRequestContext();
							request.setRequestID(404);
							request.setStockMark(stockMark);
							request.setType(sortType);
						} else if (initRequest.getRequestID() == 188) {
							// 场内基金
							request = ActivityRequestFactory
									.newPagedRequest(
											188,
											252, 0, 45,
											sortType, sortValue);
						} else if (initRequest.getRequestID() == 737) {
							//5分钟涨跌速
							List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
							// The parameters are sent as named pairs instead of through setters:
							// the user token from UserSession, block 7, sort 15, the direction as
							// type, and a fixed range from start 0 to end 100.
							request = new ActivityRequestContext();
							request.setRequestID(737);
							keyValueDatas.add(new KeyValueData("usertoken",UserSession.getUserToken()));
							keyValueDatas.add(new KeyValueData("block", 7));
							keyValueDatas.add(new KeyValueData("sort", 15));
							keyValueDatas.add(new KeyValueData("type", sortType));
							keyValueDatas.add(new KeyValueData("start", 0));
							keyValueDatas.add(new KeyValueData("end", 100));
							request.setKeyValueDatas(keyValueDatas);
						} else {
							// The fallback always uses request ID 3 and block 252, whatever the
							// previous ID was.
							request = ActivityRequestFactory.newPagedRequest(
									3, 252, 0,
									45, sortType, sortValue);
						}
						// Replacing initRequest makes pullDownRefresh and refreshData repeat this
						// sorted request.
						initRequest = request;
						// 加入请求缓存
						addRequestToRequestCache(request);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Only 0 maps to the rise arrow, so a flip from 1 to 0 shows rise and a flip back to 1 shows
	 * fall.
	 */
	private int getSortIcon(int type) {
		return type == 0 ? R.drawable.rise_img
				: R.drawable.fall_img;
	}

	/**
	 * 将原排序类型翻转
	 */
	private int toggleSortType(int type) {
		// Only 1 maps to 0. Every other value maps to 1, so 0 gives 1 and so does 15.
		return type == 1 ? 0 : 1;
	}

	/**
	 * Rebuilds the header texts and creates a new adapter for the current listMode. It must run
	 * after any listMode change, because an adapter's listType is fixed when the adapter is
	 * constructed. initViews, the drill-down click and goBack all call it.
	 */
	private void updateListView() {
		headerBlockName.setText(headerTitles[listMode][0]);
		if (listMode == 0) {
			headerBlockName.setTextSize(14);
			headerBlockName.setText(headerTitles[0][0]);
			headerNewPrice.setTextColor(getResColor(R.color.color_gray_text));
			headerNewPrice.setTextSize(14);
			headerNewPrice.setText(headerTitles[0][1]);
			headerChangeRate.setTextColor(getResColor(R.color.color_gray_text));
			headerChangeRate.setTextSize(14);
			headerChangeRate.setText(headerTitles[0][2]);
			// Only rankings 4, 5 and 7 relabel the third column in grey. The sortValue check that
			// follows runs after these, so a sortValue of 26 overrides their label.
			if (rankingIndex == 4) // 换手率
			{
				headerChangeRate
						.setTextColor(getResColor(R.color.color_standard_gray));
				headerChangeRate.setText("换手率");
			} else if (rankingIndex == 5) // 振幅榜
			{
				headerChangeRate
						.setTextColor(getResColor(R.color.color_standard_gray));
				headerChangeRate.setText("振幅");
			} else if (rankingIndex == 7) // 成交额榜
			{
				headerChangeRate
						.setTextColor(getResColor(R.color.color_standard_gray));
				headerChangeRate.setText("成交额");
			}
			if (sortValue == 26) {
				headerChangeRate
						.setTextColor(getResColor(R.color.color_standard_gray));
				headerChangeRate.setText("涨跌速");
			}
			// 处理涨跌幅和排序
			if (rankingIndex == 6) {
				stockRiseImg.setVisibility(View.GONE);
				blockRiseImg.setVisibility(View.VISIBLE);
				blockRiseImg.setImageResource(getSortIcon(sortType));
				newPriceLayout.setTag(blockRiseImg);
				newPriceLayout.setOnClickListener(sortClickListener);
			} else {
				stockRiseImg.setVisibility(View.VISIBLE);
				blockRiseImg.setVisibility(View.GONE);
				stockRiseImg.setImageResource(getSortIcon(sortType));
				rateLayout.setTag(stockRiseImg);
				rateLayout.setOnClickListener(sortClickListener);
			}
			// The new adapter reads stockList, which may still hold rows from before a drill-down
			// until the new response arrives.
			stockAdapter = new StockAdapter2(this, listMode);
			listView.setAdapter(stockAdapter);
			listView.setDividerHeight(0);
			listView.setOnItemClickListener(itemClickListener5);
		} else if (listMode == 1) {
			headerBlockName.setTextSize(14);
			headerBlockName.setText(headerTitles[1][0]);
			headerNewPrice.setTextColor(getResColor(R.color.color_gray_text));
			headerNewPrice.setTextSize(14);
			headerNewPrice.setText(headerTitles[1][1]);
			headerChangeRate.setTextColor(getResColor(R.color.color_gray_text));
			headerChangeRate.setTextSize(14);
			headerChangeRate.setText(headerTitles[1][2]);
			// In sector mode the arrow always sits on the price column, which shows the sector
			// change rate there. Its image is not set here, and sortClickListener sets it on the
			// first tap.
			stockRiseImg.setVisibility(View.GONE);
			blockRiseImg.setVisibility(View.VISIBLE);
			newPriceLayout.setTag(blockRiseImg);
			newPriceLayout.setOnClickListener(sortClickListener);
			blockAdapter = new StockAdapter2(this, listMode);
			listView.setAdapter(blockAdapter);
			listView.setOnItemClickListener(itemClickListener5);
		}
	}

	/**
	 * Looks up the header views in the content layout and finishes with updateListView, so
	 * listMode must already be chosen before this runs.
	 */
	private void initViews() {
		headerBlockName = (TextView) findViewById(R.id.blockName);
		headerNewPrice = (TextView) findViewById(R.id.newPrice);
		headerChangeRate = (TextView) findViewById(R.id.changeRate);
		rateLayout = (RelativeLayout) findViewById(R.id.rateLayout);
		newPriceLayout = (RelativeLayout) findViewById(R.id.newPriceLayout);
		blockRiseImg = (ImageView) findViewById(R.id.blockRiseImg);
		stockRiseImg = (ImageView) findViewById(R.id.stockRiseImg);
		stockItemLayout = (LinearLayout) findViewById(R.id.stockItemLayout);
		headerBlockName.setVisibility(View.VISIBLE);
		updateListView();
	}
	
	/**
	 * Stock type 1 gets a 新股 badge and 2 gets a 次新 badge. Any other value hides the badge. Only
	 * rows from request 737 call this.
	 */
	private void showTag(int stockType, TextView stockNewImg) {
		switch (stockType) {
		case 1:// 新股
			stockNewImg.setBackgroundColor(getResColor(R.color.C12));
			stockNewImg.setText("新股");
			stockNewImg.setVisibility(View.VISIBLE);
			break;
		case 2:// 次新
			stockNewImg.setBackgroundColor(getResColor(R.color.C15));
			stockNewImg.setText("次新");
			stockNewImg.setVisibility(View.VISIBLE);
			break;
		default:
			stockNewImg.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void showUpdateToast(boolean value, int Rid) {
		StringBuffer buffer = new StringBuffer();
		switch (Rid) {
		case 2: // 板块详细列表
			buffer.append(quoteTitleName.getText().toString());
			break;
		case 3: // 排序榜单
			// Only rankings 2 to 6 add a name under request 3. Other rankings show just the status
			// phrase.
			if (rankingIndex == 2) {
				buffer.append("涨幅榜");
			} else if (rankingIndex == 3) {
				buffer.append("跌幅榜");
			} else if (rankingIndex == 4) {
				buffer.append("换手榜");
			} else if (rankingIndex == 5) {
				buffer.append("振幅榜");
			} else if (rankingIndex == 6) {
				buffer.append("价格榜");
			} else if (rankingIndex == 4) {
				buffer.append("价格榜");
			}
			break;
		case 4: // 板块成份榜单
			buffer.append(quoteTitleName.getText().toString());
			break;
		case 134:
			buffer.append(quoteTitleName.getText().toString());
			break;
		case 135:
			buffer.append(quoteTitleName.getText().toString());
			break;
		case 154:
			buffer.append(quoteTitleName.getText().toString());
			break;
		case 155:
			buffer.append(quoteTitleName.getText().toString());
			break;
		case 166:
			// 沪股通
			buffer.append("沪股通");
			break;
		case 167:
			// 港股通
			buffer.append("港股通");
			break;
		case 188:
			// 场内基金
			buffer.append("场内基金");
			break;
		case 192:
			buffer.append(quoteTitleName.getText().toString());
			break;
		case 404:
			// 深股通
			buffer.append("深股通");
			break;
		}
		if (value) {
			// On success the current time from StringUtils2 is appended after the status phrase.
			// On failure no time is added.
			buffer.append("行情更新成功");
			buffer.append(StringUtils2.getCurrentTime());
		} else {
			buffer.append("行情更新失败");
		}
		quoteTitleInfo.setText(buffer.toString());
		Animation alpha = AnimationUtils
				.loadAnimation(StockRankingActivity.this, R.anim.alpha);
		quoteTitleInfo.startAnimation(alpha);
		// The clearing runnable is posted after a fixed 1000 ms and does not wait for the
		// animation to end.
		quoteTitleInfo.postDelayed(new Runnable() {
			@Override
			public void run() {
				quoteTitleInfo.setText("");
			}
		}, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Copies the launch parameters out of initRequest before building the views. blockSortType
		// and sortType both start from the same sortType field.
		super.onCreate(savedInstanceState);
		translatedStatusBar();
		setStatusBarPaddingAndHeight(mainTitleLayout);

		titleRefreshBtn.setVisibility(View.GONE);

		// 接收初始化数据
		mainTitleName = initRequest.getMainTitleName();
		rankingIndex = initRequest.getRankingIndex();
		blockId = initRequest.getBlock();
		blockSortType = initRequest.getSortType();
		sortType = initRequest.getSortType();
		sortValue = initRequest.getSort();
		// stockMark stays null unless the launch request supplies one.
		if (initRequest.getStockMark() != null) {
			stockMark = initRequest.getStockMark();
		}
		quoteTitleName.setText(mainTitleName);
		// The listed IDs open in stock mode. Any other ID, for example 2 or 134, opens in sector
		// mode with the leading-stock column.
		if (initRequest.getRequestID() == 3
				|| initRequest.getRequestID() == 4
				|| initRequest.getRequestID() == 135
				|| initRequest.getRequestID() == 154
				|| initRequest.getRequestID() == 155
				|| initRequest.getRequestID() == 166
				|| initRequest.getRequestID() == 167
				|| initRequest.getRequestID() == 188
				|| initRequest.getRequestID() == 192
				|| initRequest.getRequestID() == 404
				|| initRequest.getRequestID() == 737 ) {
			listMode = 0;
		} else {
			listMode = 1;// 显示领涨股
		}
		// Runs after listMode is chosen so the header and adapter match that mode.
		initViews();
		listView.setDivider(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void itemClick(int position) {
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.stockranking);
	}

	/**
	 * The adapter reads stockList on every getCount and getView, so swapping the reference and
	 * notifying is enough to redraw.
	 */
	public void setStockList(List<StockDataContext> list) {
		this.stockList = list;
		stockAdapter.notifyDataSetChanged();
	}

	/**
	 * Works the same way as setStockList, but for the sector adapter.
	 */
	public void setblockList(List<StockDataContext> list) {
		this.blockList = list;
		blockAdapter.notifyDataSetChanged();
	}

	@Override
	public void updateViewData(int requestID, String result) {
		super.updateViewData(requestID, result);

		List<StockDataContext> list = null;
		try {
			setEnd();
			if (requestID == 3
					|| requestID == 4
					|| requestID == 135
					|| requestID == 188) {
				// These IDs are parsed as industry lists but fill the stock rows.
				list = StockJsonParser.parseIndustryList(requestID, result);
				if (list != null && list.size() > 0) {
					setStockList(list);
				} else {
					return;
				}
			} else if (requestID == 2) {
				// IDs 2 and 134 fill the sector rows.
				list = StockJsonParser.parseIndustryList(requestID, result);
				if (list != null && list.size() > 0) {
					setblockList(list);
				} else {
					return;
				}
			} else if (requestID == 134) {
				list = StockJsonParser.parseIndustryList(requestID, result);
				if (list != null && list.size() > 0) {
					setblockList(list);
				} else {
					return;
				}
			} else if (requestID == 154) {
				list = StockJsonParser.parseStockList(requestID, result);
				if (list != null && list.size() > 0) {
					setStockList(list);
				} else {
					return;
				}
			} else if (requestID == 737) {
				// Request 737 returns an object that is copied item by item into the
				// StockDataContext fields the adapter reads. The stock code goes into fundCode,
				// which is shown as the code line.
				StockRiseFail stockRiseFail = JsonParser.parseObject(result, StockRiseFail.class);
				if (stockRiseFail == null) {
					return;
				}
				list = new ArrayList<>();
				StockDataContext stockDataContext;
				for (int i = 0; i < stockRiseFail.getList().size(); i++) {
					stockDataContext = new StockDataContext();
					StockRiseFail.ItemData itemData = stockRiseFail.getList().get(i);
					stockDataContext.setStockMarket(itemData.getMarket());
					stockDataContext.setFundCode(itemData.getStockcode());
					stockDataContext.setInnerCode(itemData.getInnercode());
					stockDataContext.setChangeRate(itemData.getUpdownrate());
					stockDataContext.setNewPrice(itemData.getNowpx());
					stockDataContext.setStocktype(itemData.getStocktype());
					stockDataContext.setStockName(itemData.getStockname());
					list.add(stockDataContext);
				}

				// The list is never null at this point, so only an empty item list returns early.
				if (list != null && list.size() > 0) {
					setStockList(list);
				} else {
					return;
				}
			}else if (requestID == 155) {
				list = StockJsonParser.parseStockList(requestID, result);
				if (list != null && list.size() > 0) {
					setStockList(list);
				} else {
					return;
				}
			} else if (requestID == 192) {
				// The 192 response is a map, and its rows are stored under the key listData.
				Map map = StockJsonParser
						.parseIndexMap(requestID, result);
				list = (List) map.get("listData");
				if (list != null && list.size() > 0) {
					setStockList(list);
				} else {
					return;
				}
			} else if (requestID == 166 || requestID == 167
					|| requestID == 404) {
				// Handles the requests the code labels as the Shanghai, Hong Kong and Shenzhen
				// connect lists.
				list = StockJsonParser
						.parseStockConnectList(requestID, result);
				if (list != null && list.size() > 0) {
					setStockList(list);
				} else {
					return;
				}
			}
			// Reached only after a non-empty list has been shown, or for an ID that none of the
			// branches match.
			showSuccessToast(true, requestID);
		} catch (Exception e) {
			e.printStackTrace();// 显示异常的详细信息
		}
	}

	/**
	 * listType is fixed at construction and chooses between blockList and stockList. getItem
	 * returns null and getItemId returns 0, so click handling indexes the outer lists by position
	 * instead of using them.
	 */
	private class StockAdapter2 extends BaseAdapter {
		private LayoutInflater inflater;
		private int listType;

		public StockAdapter2(Context context, int type) {
			this.inflater = LayoutInflater.from(context);
			this.listType = type;
		}

		@Override
		public int getCount() {
			if (listType == 1) {
				return blockList.size();
			} else {
				return stockList.size();
			}
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows keep their ViewHolder in the view tag. Every visual property set below
			// therefore has to be reset on each call, or a row would keep values from its previous
			// position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.stockitem, null);
				holder.dividerLine = convertView.findViewById(R.id.dividerLine);
				holder.stockNameLayout = (LinearLayout) convertView
						.findViewById(R.id.stockNameLayout);
				holder.stockItemLayout = (LinearLayout) convertView
						.findViewById(R.id.stockItemLayout);
				holder.typeImg = (TextView) convertView
						.findViewById(R.id.typeImg);
				holder.stockNewImg = (TextView)convertView.findViewById(
						R.id.stock_new_img);
				holder.stockName = (TextView) convertView
						.findViewById(R.id.stockName);
				holder.blockName = (TextView) convertView
						.findViewById(R.id.blockName);
				holder.stockCode = (TextView) convertView
						.findViewById(R.id.stockCode);
				holder.newPrice = (TextView) convertView
						.findViewById(R.id.newPrice);
				holder.changeRate = (TextView) convertView
						.findViewById(R.id.changeRate);
				holder.stockRiseImg = (ImageView) convertView
						.findViewById(R.id.stockRiseImg);
				holder.blockRiseImg = (ImageView) convertView
						.findViewById(R.id.blockRiseImg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 首行不显示分割线
			if (position == 0) {
				holder.dividerLine.setVisibility(View.GONE);
			} else {
				holder.dividerLine.setVisibility(View.VISIBLE);
			}
			switch (listType) {
			case 0:
				holder.stockItemLayout.setBackgroundResource(R.drawable.functionselector);
				holder.stockItemLayout.getLayoutParams().height = getDpi(R.dimen.quote_stock_item_height);
				holder.stockCode.setVisibility(View.VISIBLE);
				StockDataContext stockDataContext = stockList.get(position);
				holder.stockName.setTextSize(16);
				holder.stockCode.setTextSize(11);
				holder.stockName.setText(stockDataContext.getStockName());
				holder.stockCode.setText(stockDataContext.getFundCode());
				holder.stockCode.setTextColor(getResColor(R.color.stock_code));
				// Names longer than five characters drop from 16 to 14 sp, so a six-character name
				// gets 14. The else branch restores 16 for recycled views.
				if (null !=  stockDataContext.getStockName() && stockDataContext.getStockName().length()>5){
					holder.stockName.setTextSize(14);
				}else{
					holder.stockName.setTextSize(16);
				}
				holder.newPrice.setTextSize(18);
				holder.newPrice.setText(QuoteFormatter
						.formatValue(stockDataContext.getNewPrice()));
				holder.newPrice.setTextColor(QuoteFormatter
						.getColorByText(stockDataContext.getNewPrice()));
				holder.typeImg.setVisibility(View.INVISIBLE);
				holder.changeRate.setTextSize(18);
				// For request 154, rows whose market is "14" get the 三板 text and colour on
				// typeImg.
				if (154 == initRequest.getRequestID()) {
                    holder.newPrice.setTextSize(18);
                    holder.changeRate.setTextSize(18);
					if (stockDataContext.getStockMarket().equals("14")) {
						holder.typeImg.setVisibility(View.INVISIBLE);
						holder.typeImg.setText("三板");
						holder.typeImg.setBackgroundColor(getResColor(R.color.color_xsb));
					}
				} else if (initRequest.getRequestID() == 737) {
					showTag(stockDataContext.getStocktype(), holder.stockNewImg);
				} else if (155 == initRequest.getRequestID()
						|| 167 == initRequest.getRequestID()) {
					// 港股通
					holder.typeImg.setText("HK");
					holder.typeImg.setBackgroundColor(getResColor(R.color.color_hk));
					holder.typeImg.setVisibility(View.INVISIBLE);
				} else if (192 == initRequest
						.getRequestID()) {
					holder.typeImg.setText("US");
					holder.typeImg.setBackgroundColor(getResColor(R.color.color_us));
					holder.typeImg.setVisibility(View.INVISIBLE);
				}
				// The third column depends on the ranking: 4 shows turnover, 5 shows amplitude, 7
				// shows trade value, and 8 or 9 show the five-minute rate. Any other ranking shows
				// the change rate. Turnover for 154 is shown as the raw string, while the other
				// requests format it as a percent.
				if (rankingIndex == 4) {
					holder.changeRate.setTextColor(0xff66687f);
					if (154 == initRequest.getRequestID()) {
						holder.changeRate.setText(stockDataContext
								.getTurnoverRate());
					} else {
						holder.changeRate.setText(QuoteFormatter.formatPercent(stockDataContext
								.getTurnoverRate(), false));
					}
				} else if (rankingIndex == 5) {
					holder.changeRate.setTextColor(0xff66687f);
					holder.changeRate.setText(QuoteFormatter
							.formatPercent(stockDataContext.getAmplitude(), true));
				} else if (rankingIndex == 7) {
					holder.changeRate.setTextColor(0xff66687f);
					holder.changeRate.setText(QuoteFormatter
							.formatValue(stockDataContext.getLiTotalValueTrade()));
				} else if(rankingIndex == 9 || rankingIndex ==8){
					holder.changeRate.setTextColor(QuoteFormatter.getColorByText(stockDataContext.getFiveraiserate()));
					holder.changeRate.setText(QuoteFormatter
							.nullToDash(stockDataContext.getFiveraiserate()));
				} else {
					// Text size is chosen by the length of the change-rate text. Up to 7
					// characters, for example "+10.05%", gives 17 sp. Exactly 8, for example
					// "-100.25%", gives 15. Nine or more gives 14. The price colour is then taken
					// from the change rate, replacing the colour set from the price itself.
					int textMaxLength = StringUtils2
							.isEmpty(stockDataContext.getChangeRate()) ? 0
							: stockDataContext.getChangeRate().length();
					if (textMaxLength > 7) {
						holder.changeRate.setTextSize(15);
						if (textMaxLength > 8) {
							holder.changeRate.setTextSize(14);
						}
					} else {
						holder.changeRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					}
					holder.changeRate.setTextColor(QuoteFormatter
							.getColorByText(stockDataContext.getChangeRate()));
					holder.changeRate.setText(QuoteFormatter
							.nullToDash(stockDataContext.getChangeRate()));
					holder.newPrice.setTextColor(QuoteFormatter
							.getColorByText(stockDataContext.getChangeRate()));
				}
				holder.stockRiseImg.setVisibility(View.GONE);
				holder.blockRiseImg.setVisibility(View.GONE);
				break;
			case 1:
				// Sector rows hide the code. The price column shows the sector change rate as a
				// percent, and the third column shows the leading stock's name.
				holder.stockCode.setVisibility(View.GONE);
				holder.stockItemLayout.setBackgroundResource(R.drawable.functionselector);
				holder.stockItemLayout.getLayoutParams().height = getDpi(R.dimen.quote_stock_item_height);
				// 板块
				StockDataContext blockDataContext = blockList.get(position);
				holder.stockName.setTextSize(16);
				holder.stockName.setText(blockDataContext.getStockName());
				holder.stockCode.setText(blockDataContext.getFundCode());
				holder.newPrice.setTextSize(20);
				holder.newPrice.setTextColor(QuoteFormatter
						.getColorByText(blockDataContext.getChangeRate()));
				holder.newPrice.setText(QuoteFormatter.formatPercent(
						blockDataContext.getChangeRate(), false));
                holder.changeRate
                        .setTextColor(getResColor(R.color.color_main_quote_info));
				holder.changeRate.setTextSize(16);
				String substockName = blockDataContext.getIndustrySubstockName();
				holder.changeRate.setText(substockName);
				holder.stockRiseImg.setVisibility(View.GONE);
				holder.blockRiseImg.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			return convertView;
		}
	}

	public final class ViewHolder {
		View dividerLine;
		LinearLayout stockNameLayout;
		LinearLayout stockItemLayout;
		TextView typeImg;
		TextView stockNewImg;
		TextView stockName;
		TextView blockName;
		TextView stockCode;
		TextView newPrice;
		TextView changeRate;
		ImageView stockRiseImg;
		ImageView blockRiseImg;
	}

	/**
	 * The position < 0 guard covers list header positions. Stock rows open the stock detail screen
	 * through AppNavigator. Sector rows either drill in place, open a concept list, or open the
	 * row's own target, depending on the request ID and the row's codes.
	 */
	AdapterView.OnItemClickListener itemClickListener5 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position < 0) {
				return;
			}
			if (listMode == 0) {
				StockDataContext dataContext = stockList.get(position);
				AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(dataContext.getStockMarket()), dataContext.getInnerCode(), dataContext.getFundCode(), dataContext.getStockName(), dataContext.getStockMarket(), dataContext.getSelType(), dataContext.getSelid());
			} else if (listMode == 1) {
				StockDataContext stockDataContext = blockList.get(position);
				int requestId = initRequest.getRequestID();
				// Rows from request 2 drill down with request 4, and goBack maps 4 back to 2.
				if (requestId == 2) {
					requestId = 4;
				} else if (requestId == 134) {
					// Rows from request 134 open ConceptStockListActivity with a 135 request,
					// rankingIndex 1 and the sector name as title. The return then leaves this
					// screen unchanged.
					ActivityRequestContext request = ActivityRequestFactory
							.newPagedRequest(135,
									Integer.parseInt(stockDataContext.getIndustryId()),
									0, 45, 1, 15);
					request.setMainTitleName(stockDataContext.getStockName());
					request.setRankingIndex(1);
					moveNextActivity(ConceptStockListActivity.class, request);
					return;
				}

				// A row without an inner code or market is treated as an industry and drilled into
				// in place. The screen switches to stock mode, sets rankingIndex to 1 so header
				// taps use the sector branch, resets sortType to 1, queues the new initRequest and
				// rebuilds the header. For IDs other than 2 and 134, the current request ID is
				// reused.
				if (StringUtils2.isEmpty(stockDataContext.getInnerCode())
						|| StringUtils2.isEmpty(stockDataContext.getStockMarket())) {
					// 获取行业里的排名
					listMode = 0;
					inDrillDown = true;
					quoteTitleName.setText(stockDataContext.getStockName());
					blockId = Integer.parseInt(stockDataContext.getIndustryId());
					rankingIndex = 1;
					// Set before the request is queued, as pullDownRefresh and refreshData also
					// do.
					setReStartRequestBoo(true);
					ActivityRequestContext request = ActivityRequestFactory
							.newPagedRequest(requestId, blockId, 0, 45, 1, 15);
					sortType = 1;
					initRequest = request;
					// 加入请求缓存
					addRequestToRequestCache(request);
					updateListView();
				} else {
					// Rows with both codes go to AppNavigator. platetype must parse as an int.
					AppNavigator.openStockOrRanking(stockDataContext.getInnerCode(), stockDataContext.getStockMarket(), stockDataContext.getPlatename(),
							stockDataContext.getPlatecode(), Integer.parseInt(stockDataContext.getPlatetype()),
							stockDataContext.getIndustryId());
				}
			}
		}
	};

	@Override
	protected void pullDownRefresh() {
		// Re-sends the current initRequest, so a refresh after a re-sort or drill-down repeats
		// that view.
		setReStartRequestBoo(true);
		addRequestToRequestCache(initRequest);
	}

	@Override
	protected void pullUpRefresh() {
	}

	@Override
	protected void goBack() {
		// Leaving a drill-down restores sector mode and the launch title, and points initRequest
		// back at the sector list (135 becomes 134 and 4 becomes 2). No request is queued here, so
		// blockList keeps its previous rows until the next refresh. Outside a drill-down the
		// activity finishes.
		if (inDrillDown) {
			listMode = 1;
			inDrillDown = false;
			quoteTitleName.setText(mainTitleName);
			if (initRequest.getRequestID() == 135) {
				resetRequest(134);
			} else if (initRequest.getRequestID() == 4) {
				resetRequest(2);
			}
			updateListView();
		} else {
			finish();
		}
	}

	@Override
	protected void refreshData() {
		// 设置重新刷新标志
		setReStartRequestBoo(true);
		addRequestToRequestCache(initRequest);
	}

}
