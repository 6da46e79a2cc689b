/*
 * Shows the details of one Hong Kong or US stock position: a list header with the stock, its
 * profit and its prices, an optional card for the position's owner with a follow button, and a
 * paged list of trade records below it. onCreate runs initData, which reads the launch request,
 * sets the title and builds the header and adapter, then initView, which looks up the header
 * widgets, then refreshData, which queues a request whose ID depends on type and tradeType.
 * Responses arrive in updateViewData. Position responses are parsed into positionData, which fills
 * the header and replaces or extends detailsList for the adapter. Follow-status and follow-change
 * responses update relation and the follow button. Pull gestures move pageNo and request again.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.ResponseParser3;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.ForeignHistoryPositionDetailsData;
import com.talrevel.stock.data.entity.ForeignRecordDetailsData;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 港美股持仓明细
 */
public class TradeForeignHistoryPositionDetailsActivity extends SystemBasicListActivity {

	/**
	 * Page sent with each request. It starts at 1, pull-up increments it, pull-down resets it, and
	 * a handled error on a later page steps it back by one.
	 */
	private int pageNo = 1;
	private String positionId;
	/**
	 * Rows shown by DetailsAdapter. While it is null the adapter reports zero rows, and a response
	 * with no rows leaves it unchanged.
	 */
	private List<ForeignRecordDetailsData> detailsList;
	private LayoutInflater inflater;
	private View headerView;
	View userLayout;
	ImageView userImg;
	TextView userName;
	TextView monthYield;
	TextView winRate;
	TextView followBtn;
	private RelativeLayout stockLayout;
	private TextView marketImg;
	private TextView stockName;
	private TextView stockCode;
	private TextView isdlpText;
	private ImageView marketNull;

	private TextView profitTip;
	private TextView profit;
	private TextView profitPercent;

	private TextView positionValue;
	private TextView marketValue;
	private TextView tag1, tag2, tag3;
	private View divider;

	private TextView price;
	private TextView cost;
	private TextView amount;
	private TextView positionText;

	private TextView tip1;
	private TextView tip2;
	private TextView tip3;
	private TextView tip4;

	private LinearLayout bottomLayout;

	/**
	 * Most recent parsed response. It is read by the header binding, by the stock click listener
	 * at click time and by getView for isShort, so each new response changes all three.
	 */
	private ForeignHistoryPositionDetailsData positionData;

	private DetailsAdapter adapter;
	/**
	 * Any value other than 0 or 1 leaves the title unset and makes refreshData send no request ID.
	 */
	private int type; //0当前持仓，1历史持仓
	private String isdlp = "";
	/**
	 * Comes from the request's trade type string, or ForeignTradeManager.openAccountFlag when that
	 * string is empty. Only 0 and 1 pick titles and request IDs; other values fall through to the
	 * non-zero label choices in the header.
	 */
	private int tradeType = 0;  //实盘跟模拟
	private ForeignHistoryPositionDetailsData.UserInfo userInfo;
	/**
	 * Last relation returned by request 68. The values "1" and "2" count as followed; null, before
	 * any reply, counts as not followed.
	 */
	String relation;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters. initView looks up views inside headerView, which initData inflates,
		// and refreshData needs type, tradeType and positionId, which initData sets.
		initData();
		initView();
		refreshData();

	}

	private void initData() {
		isdlp = initRequest.getIsdlp();
		type = initRequest.getType();
		if (!StringUtils2.isEmpty(initRequest.getTradeType())) {
			// A non-empty value that is not an integer makes parseInt throw NumberFormatException
			// here, during onCreate.
			tradeType = Integer.parseInt(initRequest.getTradeType());
		} else {
			tradeType = ForeignTradeManager.openAccountFlag;
		}

		// For example, type 1 with tradeType 0 picks the real-account history title, and type 0
		// with tradeType 1 picks the simulated current title.
		if (type == 0) {
			if (tradeType == 0) {
				titleNameView.setText("港美股实盘-当前持仓明细");
			} else if (tradeType == 1) {
				titleNameView.setText("港美股模拟-当前持仓明细");
			}
		} else if (1 == type) {
			if (tradeType == 0) {
				titleNameView.setText("港美股实盘-历史持仓明细");
			} else if (tradeType == 1) {
				titleNameView.setText("港美股模拟-历史持仓明细");
			}
		}

		positionId = initRequest.getId();
		listView.setDivider(getBasicDrawable(R.drawable.divider_color));
		listView.setBackgroundColor(getResColor(R.color.color_main_bg));
		inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.header_foreign_position_details, null);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		adapter = new DetailsAdapter(this);
		listView.setAdapter(adapter);
		setEnd();
	}

	private void initView() {
		userLayout = headerView.findViewById(R.id.user_layout);
		userImg = (ImageView) headerView.findViewById(R.id.user_img);
		userName = (TextView) headerView.findViewById(R.id.user_name);
		monthYield = (TextView) headerView.findViewById(R.id.month_yield);
		winRate = (TextView) headerView.findViewById(R.id.win_rate);
		followBtn = (TextView) headerView.findViewById(R.id.follow_btn);

		stockLayout = (RelativeLayout) headerView.findViewById(R.id.stockLayout);
		marketImg = (TextView) headerView.findViewById(R.id.marketImg);
		stockName = (TextView) headerView.findViewById(R.id.stockName);
		stockCode = (TextView) headerView.findViewById(R.id.stockCode);
		isdlpText = (TextView) headerView.findViewById(R.id.isdlpTxt);
		marketNull = (ImageView) headerView.findViewById(R.id.marketNull);

		profitTip = (TextView) headerView.findViewById(R.id.profitTip);
		profit = (TextView) headerView.findViewById(R.id.profit);
		// Layout IDs do not match field names here: value1 feeds profitPercent, value2
		// positionValue and value3 marketValue.
		profitPercent = (TextView) headerView.findViewById(R.id.value1);

		positionValue = (TextView) headerView.findViewById(R.id.value2);


		price = (TextView) headerView.findViewById(R.id.price);
		cost = (TextView) headerView.findViewById(R.id.cost);
		amount = (TextView) headerView.findViewById(R.id.amount);
		positionText = (TextView) headerView.findViewById(R.id.position);

		tip1 = (TextView) headerView.findViewById(R.id.tip1);
		tip2 = (TextView) headerView.findViewById(R.id.tip2);
		tip3 = (TextView) headerView.findViewById(R.id.tip3);
		tip4 = (TextView) headerView.findViewById(R.id.tip4);

		bottomLayout = (LinearLayout) headerView.findViewById(R.id.bottomeLayout);
		marketValue = (TextView) headerView.findViewById(R.id.value3);

		tag1 = (TextView) headerView.findViewById(R.id.tag1);
		tag2 = (TextView) headerView.findViewById(R.id.tag2);
		tag3 = (TextView) headerView.findViewById(R.id.tag3);
		divider = headerView.findViewById(R.id.divider2);

	}

	/**
	 * Binds the header on every successful response but touches the list only when the response
	 * has rows. An empty later page keeps the rows already shown.
	 */
	private void applyDetails(int requestID) {
		if (positionData != null) {
			bindPositionHeader();
			setList();
			if (positionData.getDetailsList() != null && positionData.getDetailsList().size() != 0) {
				// For pages past the first, rows are appended unless the request was 238 or 239,
				// which always replace the list. For example, page 2 of request 248 appends, while
				// page 2 of request 239 replaces.
				if (pageNo > 1 && requestID != 238 && requestID != 239) {
					if (detailsList == null) {
						detailsList = new ArrayList<>();
					}
					detailsList.addAll(positionData.getDetailsList());
					adapter.notifyDataSetChanged();
				} else {
					setStart();
					detailsList = positionData.getDetailsList();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void bindPositionHeader() {
		if (positionData != null) {
			QuoteFormatter.setMarketLabel(positionData.getMarket(), marketImg);
			stockName.setText(positionData.getStockName());
			// Both labels shrink as the name grows. A 20-character name takes the over-15 branch
			// at 15sp, and a 40-character name gets 12sp.
			if (positionData.getStockName().length() > 35) {
				stockName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				stockCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			} else if (positionData.getStockName().length() > 25) {
				stockName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				stockCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			} else if (positionData.getStockName().length() > 15) {
				stockName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				stockCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			} else {
				stockName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				stockCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			}
			stockCode.setText("(" + positionData.getSymbol() + ")");
			if ("1".equals(positionData.getIsdlp())) {
				isdlpText.setVisibility(View.VISIBLE);
			} else {
				isdlpText.setVisibility(View.GONE);
			}

			// The marker is shown only for short positions.
			marketNull.setVisibility((positionData.isShort()) ? View.VISIBLE : View.GONE);
			// The two figures swap with tradeType. For 0 the large value is profit and the second
			// is percent; otherwise the large value is the percent and the second is profit, with
			// labels swapped to match.
			profitTip.setText((tradeType == 0) ? "盈亏" : "收益");
			tag1.setText((tradeType == 0) ? "收益" : "盈亏");
			String value1 = (tradeType == 0) ? positionData.getProfit() : positionData.getProfitPercent();

			String value2 = (tradeType == 0) ? positionData.getProfitPercent() : positionData.getProfit();
			if (!StringUtils2.isEmpty(value1)) {
				// The plus sign is removed from the text, but the color is computed from the
				// original signed value. An empty value leaves the previous text.
				profit.setText(value1.replace("+", ""));
				profit.setTextColor(QuoteFormatter.getColorByText(value1));
			}
			if (!StringUtils2.isEmpty(value2)) {
				profitPercent.setText(value2.replace("+", ""));
				profitPercent.setTextColor(QuoteFormatter.getColorByText(value2));
			}
			// History layout. For short positions the opening price is the average sell and the
			// closing price is the average buy, and the amount and position fields are reused for
			// the open and clear dates.
			if (type == 1) {
				tag2.setText("持股天数");
				positionValue.setText(positionData.getPosDay());
				//开仓和清仓

				tip1.setText((positionData.isShort()) ? "沽空均价" : "买入均价");
				tip2.setText((positionData.isShort()) ? "平仓均价" : "卖出均价");
				tip3.setText("开仓时间");
				tip4.setText("清仓时间");

				price.setText((positionData.isShort()) ? positionData.getAvgSellPrice() : positionData.getAvgBuyPrice());
				cost.setText((positionData.isShort()) ? positionData.getAvgBuyPrice() : positionData.getAvgSellPrice());
				amount.setText(positionData.getOpenDate());
				positionText.setText(positionData.getCleanDate());
				price.setTextColor(QuoteFormatter.getColorByText(positionData.getAvgBuyPrice()));
			} else if (type == 0) {
				// Only the current branch makes the market value column, its tag and the divider
				// visible; the history branch leaves their visibility as the layout sets it.
				marketValue.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				tag3.setVisibility(View.VISIBLE);
				tag2.setText("仓位");
				tag3.setText("市值");
				marketValue.setText(positionData.getMarketValue());
				positionValue.setText(positionData.getPosition());
				tip1.setText("现价");

				tip2.setText("成本");
				tip3.setText("持仓");
				tip4.setText("可交易");

				// Both signs are stripped from the shown last price, while the color still uses
				// the raw string.
				price.setText(positionData.getLastPrice().replace("+", "").replace("-", ""));
				price.setTextColor(QuoteFormatter.getColorByText(positionData.getLastPrice()));
				cost.setText(positionData.getCost());
				positionText.setText(positionData.getAvailable());
				amount.setText(positionData.getQuantity());
			}
			// The listener is set again on each bind, and it reads positionData when clicked, so
			// it always opens the latest response's stock.
			stockLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {//打开股票页面
					AppNavigator.openFundOrStock(
							StockMarketUtils.getStockTypeCode(positionData.getDetailedMarket()),
							positionData.getInnerCode(),
							positionData.getSymbol(),
							positionData.getStockName(),
							positionData.getDetailedMarket());
				}
			});
		}
	}

	/**
	 * 绑定头布局
	 */
	private void bindUserHeader() {
		if (userInfo != null) {
			// The card is hidden when the owner is the signed-in user, and also when the response
			// has no user info.
			if (UserSession.isCurrentUser(userInfo.getUserID())) {
				userLayout.setVisibility(View.GONE);
			} else {
				userLayout.setVisibility(View.VISIBLE);
				if (!StringUtils2.isEmpty(userInfo.getUserID()))
					AppNavigator.requestOperate(68, "", userInfo.getUserID());//获取关注结果
				StringUtils2.displayImage(userInfo.getUserLogoUrl(),userImg,4);
				userName.setText(userInfo.getUserName());
				monthYield.setText(userInfo.getMonthAvgYield());
				monthYield.setTextColor(QuoteFormatter.getPercentSignColor(userInfo.getMonthAvgYield()));
				winRate.setText(userInfo.getWinRatio());
				userLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppNavigator.openPersonPage(50, userInfo.getUserID(), userInfo.getUserName(), true);
					}
				});
				followBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (userInfo != null && !StringUtils2.isEmpty(userInfo.getUserID())) {
							// A followed user gets a "del" request and anyone else an "add"
							// request. The reply (request 46) shows a toast and asks for the
							// status again.
							if ("1".equals(relation) || "2".equals(relation)){
								AppNavigator.requestOperate(46,"del", userInfo.getUserID());
							} else {
								AppNavigator.requestOperate(46,"add", userInfo.getUserID());
							}
						}
					}
				});
			}
		} else {
			userLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.base_listview);
	}

	@Override
	protected void pullUpRefresh() {
		pageNo++;
		refreshData();
	}

	@Override
	protected void pullDownRefresh() {
		pageNo = 1;
		refreshData();
	}

	@Override
	protected void refreshData() {
		// Request ID is picked from type and tradeType: history gives 238 for real and 249 for
		// simulated, and current gives 239 for real and 248 for simulated.
		ActivityRequestContext context = new ActivityRequestContext();

		if (type == 1) {//历史
			if (tradeType == 0) {
				context.setRequestID(238);
				// Only request 238 carries isdlp.
				context.setIsdlp(isdlp);//模拟交易不传
			} else if (tradeType == 1) {
				context.setRequestID(249);
			}
		} else if (type == 0) {//当前
			if (tradeType == 0) {
				context.setRequestID(239);
			} else if (tradeType == 1) {
				context.setRequestID(248);
			}
		}
		context.setId(positionId);
		context.setCurPage(pageNo);
		addRequestToRequestCache(context);
	}

	@Override
	protected void itemClick(int position) {

	}

	@Override
	protected void updateViewData(int requestID, String result) {
		super.updateViewData(requestID, result);
		// The four position request IDs take the lower branch; other IDs are handled here only
		// when they are 68 or 46.
		if (requestID != 238 && requestID != 239 && requestID != 248 && requestID != 249) {
			if (requestID == 68) {
				FriendData data = UserDataParser.parseFriendData(result);
				if (data == null) return;
				relation=data.getRelation();
				setBtn(relation);
			} else if (requestID == 46) {
				// After a follow change the message is shown and status is requested again, so the
				// button text reflects the server's new relation.
				UserData result1 = UserDataParser.parseUserData(result);
				if (result1 == null) return;
				if (userInfo==null||StringUtils2.isEmpty(userInfo.getUserID())) return;
				ToastTool.showToast(result1.getMessage());
				AppNavigator.requestOperate(68,"", userInfo.getUserID());//获取关注结果
			}
		} else {
			// When handleErrorResponse reports the error as handled, nothing is parsed, the
			// current views stay unchanged and a later page's number is stepped back.
			if (!ForeignTradeManager.handleErrorResponse(ResponseParser3.parseError(result), this, null)) {
				positionData = ResponseParser3.parsePositionDetails(result);
				if (positionData == null) {
					// An unparseable response ends paging and returns, leaving the header, list
					// and userInfo from the previous response.
					setEnd();
					return;
				}
				applyDetails(requestID);
				// userInfo is replaced on each response and then bound; a response without user
				// info hides the card.
				userInfo = positionData.getUserInfo();
				bindUserHeader();

			} else if (pageNo > 1) {
				pageNo--;
			}
		}
	}

	/**
	 * Returns early if relation or userInfo is missing, so a status reply that arrives before any
	 * position response does not change the button.
	 */
	public void setBtn(String relation) {
		if (relation == null||userInfo==null) {
			return;
		}

		if (!UserSession.isCurrentUser(userInfo.getUserID())) {
			followBtn.setVisibility(View.VISIBLE);
			if (relation.equals("1") || relation.equals("2"))
				followBtn.setText("已关注");
			else
				followBtn.setText("+关注");
		} else {
			followBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads detailsList and positionData from the activity directly, so rows are not reachable
	 * through getItem.
	 */
	private class DetailsAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public DetailsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (detailsList == null) ? 0 : detailsList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are reused. Lookups run once per new view and are cached in a ViewHolder
			// stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_foreign_position_details, null);
				holder.title = (TextView) convertView.findViewById(com.talrevel.stock.R.id.title);
				holder.topLine = convertView.findViewById(R.id.topLine);
				holder.costAft = (TextView) convertView.findViewById(R.id.costAft);
				holder.costBef = (TextView) convertView.findViewById(R.id.costBef);
				holder.costTag = (ImageView) convertView.findViewById(R.id.costTag);
				holder.finalPrice = (TextView) convertView.findViewById(R.id.finalPrice);
				holder.finalPriceNum = (TextView) convertView.findViewById(R.id.finalPriceNum);
				holder.operateTip = (TextView) convertView.findViewById(R.id.operateTip);
				holder.positionPriceTag = (ImageView) convertView.findViewById(R.id.positionPriceTag);
				holder.time = (TextView) convertView.findViewById(com.talrevel.stock.R.id.time);
				holder.title = (TextView) convertView.findViewById(com.talrevel.stock.R.id.title);
				holder.positionPriceNumAft = (TextView) convertView.findViewById(R.id.positionPriceNumAft);
				holder.positionPriceNumPre = (TextView) convertView.findViewById(R.id.positionPriceNumPre);
				holder.tradeDetailsLayout = (LinearLayout) convertView.findViewById(R.id.tradeDetailsLayout);
				holder.finalPriceTip = (TextView) convertView.findViewById(R.id.finalPriceTip);
				holder.positionChangeTip = (TextView) convertView.findViewById(R.id.positionChangeTip);
				holder.costTip = (TextView) convertView.findViewById(R.id.costTip);
				holder.positionCostChangeLayout = (RelativeLayout) convertView.findViewById(R.id.positionCostChangeLayout);
				holder.finalTag = (TextView) convertView.findViewById(R.id.finalTag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ForeignRecordDetailsData data = detailsList.get(position);
			if (data != null) {

				// Only the first row shows the title, and it gets a red top line in place of the
				// plain separator color.
				if (position == 0) {
					holder.title.setVisibility(View.VISIBLE);
					holder.topLine.setBackgroundColor(getResColor(R.color.color_fund_f23030));
				} else {
					holder.title.setVisibility(View.GONE);
					holder.topLine.setBackgroundColor(getResColor(R.color.color_space_line));
				}

				// Color "0" and "1" choose the operation label and its background. For short
				// positions the label becomes close or short-sell instead of the record's own
				// name; other color values set neither.
				if ("0".equals(data.getColor())) {
					holder.operateTip.setText(positionData.isShort() ? "平仓" : data.getBsName());
					holder.operateTip.setBackgroundColor(getResColor(R.color.color_fund_f23030));
				} else if ("1".equals(data.getColor())) {
					holder.operateTip.setText(positionData.isShort() ? "沽空" : data.getBsName());
					holder.operateTip.setBackgroundColor(getResColor(R.color.color_fund_5c8ae6));
				}

				// An empty title leaves the label's current text.
				if (!StringUtils2.isEmpty(data.getTitleExe())) {
					holder.finalPriceTip.setText(data.getTitleExe());
				}

				if (!StringUtils2.isEmpty(data.getTitlePosition())) {
					holder.positionChangeTip.setText(data.getTitlePosition());
				}

				if (!StringUtils2.isEmpty(data.getTitleCost())) {
					holder.costTip.setText(data.getTitleCost());
				}

				// When valueExe is present it replaces the price, and the quantity field is
				// cleared.
				if (!StringUtils2.isEmpty(data.getValueExe())) {
					holder.finalPrice.setText(data.getValueExe());
					holder.finalPriceNum.setText("");
				} else {
					holder.finalPrice.setText(data.getPrice());
					holder.finalPriceNum.setText(data.getQuantity());
				}

				// Concatenating with an empty string turns the numeric positions and costs into
				// text.
				holder.positionPriceNumPre.setText("" + data.getPrePosition());
				holder.positionPriceNumAft.setText(""+data.getCurrPosition());
				holder.costAft.setText(""+data.getCurrCost());
				holder.costBef.setText(""+data.getPreCost());

				holder.time.setText(data.getExecTime());


				// The whole cost-change block is hidden when the current cost is 0.
				if (data.getCurrCost() == 0) {
					holder.positionCostChangeLayout.setVisibility(View.GONE);
				} else {
					holder.positionCostChangeLayout.setVisibility(View.VISIBLE);
				}

				// The arrow compares costs. For example, before 10 and after 8 gives green, equal
				// values give black, and after 12 gives red.
				if (data.getCurrCost() < data.getPreCost()) {
					holder.costTag.setImageResource(R.drawable.trad_hk_icon_arrows_green);
				} else if (data.getCurrCost() == data.getPreCost()) {
					holder.costTag.setImageResource(R.drawable.trad_hk_icon_arrows_black);
				} else {
					holder.costTag.setImageResource(R.drawable.trad_hk_icon_arrows_red);
				}

				// A before-cost of 0 hides both the before value and the arrow, leaving only the
				// current cost.
				if (data.getPreCost() == 0) {
					holder.costBef.setVisibility(View.GONE);
					holder.costTag.setVisibility(View.GONE);
				} else {
					holder.costBef.setVisibility(View.VISIBLE);
					holder.costTag.setVisibility(View.VISIBLE);
				}

				holder.positionPriceTag.setImageResource(R.drawable.trad_hk_icon_arrows_black);

			}
			return convertView;
		}

	}

	/**
	 * Holds one row's views so getView can refill a reused row without looking each view up again.
	 */
	public final class ViewHolder {
		TextView title;
		TextView time;
		TextView costAft;
		TextView costBef;
		TextView operateTip;
		TextView finalPrice;
		TextView finalPriceNum;
		ImageView costTag;
		View topLine;
		ImageView positionPriceTag;

		TextView positionPriceNumPre;
		TextView positionPriceNumAft;
		LinearLayout tradeDetailsLayout;

		TextView finalPriceTip;
		TextView positionChangeTip;
		TextView costTip;
		RelativeLayout positionCostChangeLayout;
		TextView finalTag;


	}
}
