/*
 * Shows a simulated fund account as one scrolling list under a header of account totals. The list
 * holds pending delegates first, then fund positions, then cleared history rows. Each resume or
 * pull-down calls refreshData, which sends request 201. updateViewData parses the reply, and
 * applyAccountResponse fills the header and replaces all three lists before the adapter is
 * notified. Pull-up sends request 208 for the next history page, which is appended to clearItems.
 * Touching the list starts a worker thread that keeps redrawing a floating section title until
 * onStop clears the refreshing flag.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.ClearStock;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.FundAccountResponse;
import com.talrevel.stock.data.entity.FundClearListResponse;
import com.talrevel.stock.data.entity.FundPositionItemData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TradeStyleHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.ui.component.SelectPopupWindow;
import com.talrevel.stock.ui.component.TopViewPopup;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金首页基金模拟账户，模仿真实账户界面
 */
public class FundVirtualHomeActivity extends SystemBasicListActivity implements Runnable, OnTouchListener, OnClickListener {
	/**
	 * Worker that executes this activity's run loop; startRefreshThread only creates a new one
	 * when none exists or the previous one has ended.
	 */
	private Thread refreshThread;
	/**
	 * Loop condition for run(): set true on every list touch and false in onStop, which lets the
	 * current worker finish after its next sleep.
	 */
	private boolean refreshing = true;
	private String accountId;
	private String fid;
	private String title;
	private String parentId;
	private String userId;

	/**
	 * Chooses how delegate rows colour and label their operate column (0, 1, 2 or anything else);
	 * it is overwritten from the launch request in initData.
	 */
	private int tradeType = 1;
	/**
	 * The adapter lays its rows out as delegateItems, then positionItems, then clearItems; the
	 * order of these three lists fixes every index calculation in the bind methods.
	 */
	private List<FundPositionItemData> positionItems;
	private List<EntrustStock> delegateItems;

	/**
	 * History rows for the adapter's last section; replaced by the account response and by page 1
	 * of request 208, and appended to by later pages.
	 */
	private List<FundCompoundData> clearItems;
	private RelativeLayout floatLayout;
	private FundListAdapter adapter;
	private TopViewPopup floatingTitle;
	private LayoutInflater inflater;
	private TextView titleName,titleRight;
	private ImageView titleImg;
	private RelativeLayout backBtn,shareBtn;
	private View topDivider;
	private RelativeLayout titleLayout;

	private View selectLayout;
	private TextView selectCommon, selectSuper;
	
	private ImageView leftIcon,rightIcon;

	/**
	 * Holders of the row currently being bound by getView; they are reassigned on each call, so
	 * their contents mean something only inside one getView.
	 */
	DelegateHolder delegateHolder;
	PositionHolder positionHolder;
	HistoryHolder historyHolder;
	/**
	 * Looks up title and header views and wires their clicks to onClick; it must run before
	 * initData, which styles and uses these views. The header is inflated with no parent because
	 * it is later added to the list as a header row.
	 */
	private void initView(){
		leftIcon = (ImageView) findViewById(R.id.iv_left);
		rightIcon = (ImageView) findViewById(R.id.iv_right);
		titleImg = (ImageView) findViewById(R.id.titleImg);
		topDivider = findViewById(R.id.fund_top_divider);
		titleLayout = (RelativeLayout) findViewById(R.id.fund_title_layout);
		backBtn = (RelativeLayout) findViewById(R.id.fund_titleBackBtn);
		titleName = (TextView) findViewById(R.id.tv_titleName);
		titleRight = (TextView) findViewById(R.id.tv_titleRight);
		shareBtn = (RelativeLayout) findViewById(R.id.fund_titleShareBtn);
		floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);


		selectLayout = findViewById(R.id.selectLayout);
		selectCommon = (TextView) findViewById(R.id.tv_select_common);
		selectSuper = (TextView) findViewById(R.id.tv_select_super);
		
//		功能底部栏
		bottomContainer = findViewById(R.id.bottom_container);


		inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.header_fund_home, null);
//		功能头部栏
		headerContainer = headerView.findViewById(R.id.header_fund_container);
		goBuyIn = headerView.findViewById(R.id.go_buy_in);
		goTradeRecord = headerView.findViewById(R.id.go_trade_record);
		goDataAnalyze = headerView.findViewById(R.id.go_data_analyze);

		sumAssets = (TextView) headerView.findViewById(R.id.tv_sum_assets);
		sumProfit = (TextView) headerView.findViewById(R.id.tv_sum_profit);
		positionValue = (TextView) headerView.findViewById(R.id.tv_position_value);

		wayValueTab = headerView.findViewById(R.id.tab_way_value);
		wayValueText = (TextView) headerView.findViewById(R.id.tv_way_value);
		monetaryFund = (TextView) headerView.findViewById(R.id.tv_monetary_fund);
		profitLoss = (TextView) headerView.findViewById(R.id.tv_profit_loss);
		guideBtn = headerView.findViewById(R.id.btn_fund_guide);
		// The guide button and the other header controls all route to the single onClick below,
		// which branches on view id.
		guideBtn.setOnClickListener(this);

		tipsLayout = headerView.findViewById(R.id.tipsLayout);
		tipsText = (TextView) headerView.findViewById(R.id.tv_tips);

		titleName.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		goBuyIn.setOnClickListener(this);
		goTradeRecord.setOnClickListener(this);
		goDataAnalyze.setOnClickListener(this);

		selectLayout.setOnClickListener(this);
		selectCommon.setOnClickListener(this);
		selectSuper.setOnClickListener(this);
		tipsLayout.setOnClickListener(this);
		
		bottomContainer.setOnClickListener(this);

	}
	/**
	 * Styles the list and title bar, copies the launch parameters from initRequest, and attaches
	 * the header, adapter and floating title; listView and initRequest come from the base class.
	 */
	private void initData(){
		hasNoDataHint = false;
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setCacheColorHint(getResColor(com.tordevik.trade.R.color.transparent));
		listView.setDivider(null);
		titleLayout.setBackgroundResource(R.drawable.fund_home_title_bg);
		titleName.setTextColor(getResColor(R.color.color_white));
		titleImg.setImageResource(R.drawable.icon_fund_title_revise);
		leftIcon.setImageResource(R.drawable.icon_arrow_left);
		rightIcon.setImageResource(R.drawable.titlebar_white_moreicon);
		rightIcon.setVisibility(View.VISIBLE);
		titleRight.setVisibility(View.GONE);
		topDivider.setBackgroundColor(getResColor(R.color.color_fund_white_line));
		
		// Account id, user id, fid, title and trade type all come from the launch request;
		// tradeType later drives delegate row styling.
		parentId = initRequest.getParentId();
		accountId = initRequest.getId();
		userId = initRequest.getUserId();
		fid = initRequest.getFid();
		title = initRequest.getMainTitleName();
		tradeType = initRequest.getUserTradeType();

		// A current page of 1 shows the bottom bar and any other value hides it; onResume repeats
		// this check.
		curPage = initRequest.getCurPage();
		if(curPage==1){
			bottomContainer.setVisibility(View.VISIBLE);
		}else{
			bottomContainer.setVisibility(View.GONE);
		}
		
		if(StringUtils2.isEmpty(accountId)){
			titleImg.setVisibility(View.GONE);
		}else{
			titleImg.setVisibility(View.GONE);
		}

		// Starting with empty lists makes the adapter count 0 until the first account response
		// arrives.
		positionItems = new ArrayList<FundPositionItemData>();
		delegateItems = new ArrayList<EntrustStock>();
		clearItems = new ArrayList<FundCompoundData>();

		findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_fund_bg));
		// 初始化统计栏
		headerView.setVisibility(View.VISIBLE);
		// The header is added before setAdapter, and it takes list position 0, which is why
		// updateFloatingTitle subtracts one from the first visible position.
		listView.addHeaderView(headerView);

		// 设置数据适配器
		adapter = new FundListAdapter();
		listView.setAdapter(adapter);
		// Touches on the list start the floating-title refresh thread; see onTouch.
		listView.setOnTouchListener(this);

		// 绑定浮动框
		floatingTitle = new TopViewPopup(this, titleLayout, floatLayout, 1);

	}
	
	
	
	
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	/**
	 * The three count helpers treat a null list as empty, so getCount and getItemViewType can be
	 * called before any data is set.
	 */
	private int getDelegateCount(){
		if(delegateItems!=null){
			return delegateItems.size();
		}
		return 0;
	}
	private int getPositionCount(){
		if(positionItems!=null){
			return positionItems.size();
		}
		return 0;
	}
	private int getClearCount(){
		if(clearItems!=null){
			return clearItems.size();
		}
		return 0;
	}
	/**
	 * Dismisses the floating title popup so it does not stay attached to the window of a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (floatingTitle != null) {
			floatingTitle.dismissPopup();
		}
	}

	/**
	 * Fills a delegate holder from an inflated delegate row; the number layout id comes from a
	 * different package's R class than the other ids.
	 */
	private void bindDelegateViews(DelegateHolder holder,View view){
		holder.a = (RelativeLayout) view.findViewById(com.tordevik.trade.R.id.entrustNumLayout);
		holder.b = (TextView) view.findViewById(R.id.entrustNum);
		holder.c = (LinearLayout) view.findViewById(R.id.title_container);
		holder.d = (TextView) view.findViewById(R.id.tv_title_name);
		holder.e = (TextView) view.findViewById(R.id.tv_title_code);
		holder.f = (TextView) view.findViewById(R.id.tv_title_operate);
		holder.g = (TextView) view.findViewById(R.id.tv_title_status);
		holder.h = (TextView) view.findViewById(R.id.tv_money_title);
		holder.i = (TextView) view.findViewById(R.id.tv_money);
		holder.j = (TextView) view.findViewById(R.id.tv_time_title);
		holder.k = (TextView) view.findViewById(R.id.tv_time);
		holder.l = view.findViewById(R.id.cancelContainer);
		holder.m = view.findViewById(R.id.cancelBtn);
		holder.n = view.findViewById(R.id.spaceLine);
	}
	/**
	 * Fills a history holder; in this holder a is the section heading block, while n, o and p are
	 * the row, details and buy views whose clicks bindHistoryItem sets.
	 */
	private void bindHistoryViews(HistoryHolder holder,View view){
		holder.n = view.findViewById(R.id.stockLayout);
		holder.o = view.findViewById(R.id.detailsBtn);
		holder.p = view.findViewById(R.id.buyBtn);
		holder.a = view.findViewById(com.tordevik.trade.R.id.numTextLayout);
		holder.b = (TextView) view.findViewById(R.id.positionTitleNum);
		holder.c = (TextView) view.findViewById(R.id.positionProfitSum);
		holder.d = (TextView) view.findViewById(R.id.tv_title);
		holder.e = (TextView) view.findViewById(R.id.tv_title_tips);
		holder.f = (TextView) view.findViewById(R.id.tv_left1);
		holder.g = (TextView) view.findViewById(R.id.tv_left2);
		holder.h = (TextView) view.findViewById(R.id.tv_right1);
		holder.i = (TextView) view.findViewById(R.id.tv_right2);
        holder.j = (TextView) view.findViewById(R.id.tv_left_title1);
        holder.k = (TextView) view.findViewById(R.id.tv_left_title2);
        holder.l = (TextView) view.findViewById(R.id.tv_right_title1);
        holder.m = (TextView) view.findViewById(R.id.tv_right_title2);
	}
	/**
	 * Fills a position holder; in this holder b is the heading block, a is the hint text, and o to
	 * s are the row, details, transform, buy and sell views.
	 */
	private void bindPositionViews(PositionHolder holder,View view){
		holder.a = (TextView) view.findViewById(R.id.tv_no_found);
		holder.o = view.findViewById(R.id.stockLayout);
		holder.p = view.findViewById(R.id.detailsBtn);
		holder.q = view.findViewById(R.id.transformBtn);
		holder.r = view.findViewById(R.id.buyBtn);
		holder.s = view.findViewById(R.id.sellBtn);
		holder.b = view.findViewById(com.tordevik.trade.R.id.numTextLayout);
		holder.c = (TextView) view.findViewById(R.id.positionTitleNum);
		holder.d = (TextView) view.findViewById(R.id.positionProfitSum);
		holder.e = (TextView) view.findViewById(R.id.tv_title);
		holder.f = (TextView) view.findViewById(R.id.tv_title_tips);
		holder.g = (TextView) view.findViewById(R.id.tv_left1);
		holder.h = (TextView) view.findViewById(R.id.tv_left2);
		holder.i = (TextView) view.findViewById(R.id.tv_right1);
		holder.j = (TextView) view.findViewById(R.id.tv_right2);
        holder.k = (TextView) view.findViewById(R.id.tv_left_title1);
        holder.l = (TextView) view.findViewById(R.id.tv_left_title2);
        holder.m = (TextView) view.findViewById(R.id.tv_right_title1);
        holder.n = (TextView) view.findViewById(R.id.tv_right_title2);
	}

	/**
	 * initView must come before initData, because initData relies on views that initView looks up.
	 */
	@Override
	@SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }
	
	

	/**
	 * Asks for the account summary and all three lists (request 201, fixed page size 20). The
	 * reply comes back through updateViewData case 201. The fid sent is FundNavigator.virtualFid,
	 * not the fid field.
	 */
	private void requestAccountInfo() {

		List<KeyValueData> params = new ArrayList<KeyValueData>();
		params.add(new KeyValueData("aid", accountId));
		params.add(new KeyValueData("fid", FundNavigator.virtualFid));
		params.add(new KeyValueData("page", ""+page));
		params.add(new KeyValueData("pagesize", "20"));

		ActivityRequestContext request = new ActivityRequestContext();
		request.setRequestID(201);
		request.setKeyValueDatas(params);
		addRequestToRequestCache(request);
	}
	/**
	 * 历史交易
	 */
	private void requestClearStocks() {

		List<KeyValueData> params = new ArrayList<KeyValueData>();
		params.add(new KeyValueData("aid", this.initRequest.getId()));
		params.add(new KeyValueData("fid", FundNavigator.virtualFid));
		params.add(new KeyValueData("page", "" + page));
        params.add(new KeyValueData("pagesize", "20"));

		ActivityRequestContext request = new ActivityRequestContext();
		request.setRequestID(208);
		request.setKeyValueDatas(params);
		addRequestToRequestCache(request);
	}


	/**
	 * Maps one flat index space onto three lists. For example, with 2 delegates, 3 positions and 4
	 * history items, getCount is 9: indices 0–1 are delegates, 2–4 are positions and 5–8 are
	 * history rows.
	 */
	class FundListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return getDelegateCount() + getPositionCount() + getClearCount() ;
		}

		@Override
		public Object getItem(int position) {
			// No row object is exposed through getItem; each bind method reads its own list
			// directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Three view types match the values 0–2 returned by getItemViewType, so a recycled row is
		 * always of the same layout it is reused for.
		 */
		public int getViewTypeCount(){
			return 3;
		}

		/**
		 * With 2 delegates and 3 positions: index 1 gives 0, index 4 gives 1 (4 ≤ 2+3−1), and
		 * index 5 gives 2. A negative index also gives 0 when delegates exist; when there are
		 * none, the first test fails for every index.
		 */
		public int getItemViewType(int position){
			int delegateCount = getDelegateCount();
			int positionCount = getPositionCount();
			int clearCount = getClearCount();
			if(position<=delegateCount-1){
				return 0;
			}else if(position>=delegateCount && position<=delegateCount+positionCount-1){
				return 1;
			}else{
				return 2;
			}
		}

		@Override
		public View getView(int position, View itemView, ViewGroup parent) {
			// A new row is inflated with the layout for its type and given its holder as tag; a
			// recycled row gets its holder back from the tag. Either way, the matching bind method
			// then fills it.
			int type = getItemViewType(position);
			if(itemView==null){
				switch (type) {
					case 0:
						itemView = inflater.inflate(R.layout.item_fund_real_home_delegate, null);
						delegateHolder = new DelegateHolder();
						bindDelegateViews(delegateHolder,itemView);
						itemView.setTag(delegateHolder);
						break;
					case 1:
						itemView = inflater.inflate(R.layout.item_fund_home_position, null);
						positionHolder = new PositionHolder();
						bindPositionViews(positionHolder,itemView);
						itemView.setTag(positionHolder);
						break;
					case 2:
						itemView = inflater.inflate(R.layout.item_fund_home_history, null);
						historyHolder = new HistoryHolder();
						bindHistoryViews(historyHolder,itemView);
						itemView.setTag(historyHolder);
						break;
					default:
						break;
				}
			}else{
				switch (type) {
					case 0:
						delegateHolder = (DelegateHolder) itemView.getTag();
						break;
					case 1:
						positionHolder = (PositionHolder) itemView.getTag();
						break;
					case 2:
						historyHolder = (HistoryHolder) itemView.getTag();
						break;
					default:
						break;
				}
			}

			// 设置数据
			switch (type) {
				case 0:
					bindDelegateItem(delegateHolder, position);
					break;
				case 1:
					bindPositionItem(positionHolder, position);
					break;
				case 2:
					bindHistoryItem(historyHolder, position);
					break;
				default:
					break;
			}

			return itemView;
		}

	}
	private class DelegateHolder{
		RelativeLayout a;
		TextView b;
		LinearLayout c;
		TextView d,e,f,g,h,i,j,k;
		View l,m,n;
	}
	private class HistoryHolder{
		View a;
		TextView b,c,d,e,f,g,h,i,j,k,l,m;
		View n,o,p;
	}
	private class PositionHolder{
		TextView a,c,d,e,f,g,h,i,j,k,l,m,n;
		View b,o,p,q,r,s;
	}
	
	/*委托摊位*/
	private void bindDelegateItem(DelegateHolder holder,final int position){
		final EntrustStock item = delegateItems.get(position);
		if (item == null) {
			return;
		}
		if (position == 0) {
			holder.a.setVisibility(View.VISIBLE);
			holder.b.setText("当前委托" + "(" + delegateItems.size() + ")");
		} else {
			holder.a.setVisibility(View.GONE);
		}
		// Names of 6 or more characters drop the name and code text size from 17 to 15.
		if(item.getStockName().length()>=6){
			holder.d.setTextSize(15);
			holder.e.setTextSize(15);
		}else{
			holder.d.setTextSize(17);
			holder.e.setTextSize(17);
		}
		holder.d.setText(item.getStockName());
		holder.e.setText("(" + item.getStockCode() + ")");
		// Delegate type "10" or "11" shows the total price under an amount label; "12" shows the
		// delegate amount under a share label.
		if ("10".equals(item.getDelegateType())) {
            holder.h.setText("认购金额");
            holder.i.setText(item.getDelegateTotalPrice());
        } else if ("11".equals(item.getDelegateType())) {
            holder.h.setText("申购金额");
            holder.i.setText(item.getDelegateTotalPrice());
        } else if ("12".equals(item.getDelegateType())) {
            holder.h.setText("赎回份额");
            holder.i.setText(item.getDelegateAmount());
        }
		// This check runs after the type-code labels, so a transfer-out or transfer-in type text
		// replaces the label and value chosen above.
		if ("转出".equals(item.getTypeText())) {
			holder.h.setText("转出份额");
			holder.i.setText(item.getDelegateAmount());
		} else if ("转入".equals(item.getTypeText())) {
			holder.h.setText("转入份额");
			holder.i.setText(item.getDelegateAmount());
		}
		holder.k.setText(item.getDelegateTime());
		// The cancel container shows for "1" and hides for "0"; other values leave its visibility
		// as it was.
		if ("1".equals(item.getIsCancel())) {
			holder.l.setVisibility(View.VISIBLE);
		} else if ("0".equals(item.getIsCancel())) {
			holder.l.setVisibility(View.GONE);
		}
		// Trade type 2 and 0 colour and label the operate text from the delegate type through
		// TradeStyleHelper. Type 1 picks red for "11" and blue otherwise, and shows the type and
		// state texts. Any other trade type uses the direction colour and text with a fixed
		// reported state.
		if (tradeType == 2) {
			holder.f.setBackgroundColor(TradeStyleHelper.getBuySellColor(item.getDelegateType()));
			holder.f.setText(item.getDelegateType());
			holder.g.setText(item.getDelegateState());
		} else if (tradeType == 0) {
			holder.f.setBackgroundColor(TradeStyleHelper.getBuySellColor(item.getDelegateType()));
			holder.f.setText(item.getDelegateType());
			holder.g.setText("(" + item.getDelegateState() + ")");
			holder.n.setBackgroundColor(getResColor(R.color.color_real_bg));
		} else if (tradeType == 1) {
			if ("11".equals(item.getDelegateType())) {
				holder.f.setBackgroundColor(getResColor(R.color.fund_operate_red));
			} else if ("12".equals(item.getDelegateType())) {
				holder.f.setBackgroundColor(getResColor(R.color.fund_operate_blue));
			} else {
				holder.f.setBackgroundColor(getResColor(R.color.fund_operate_blue));
			}
			holder.f.setText(item.getTypeText());
			holder.g.setText("(" + item.getStateText() + ")");
			holder.n.setBackgroundColor(getResColor(R.color.color_real_bg));
		} else {
			holder.f.setBackgroundColor(TradeStyleHelper.getDirectionColor(item.getDelegateType()));
			holder.f.setText(TradeStyleHelper.getDirectionText(item.getDelegateType()));
			holder.g.setText("(已报)");
		}
		// The cancel view and the title block both carry the delegate as tag and share
		// itemClickListener4, which reads that tag.
		holder.m.setTag(item);
		holder.m.setOnClickListener(itemClickListener4);
		holder.c.setTag(item);// 委托见股票详情
		holder.c.setOnClickListener(itemClickListener4);
	}
	/**
	 * History rows start after all delegates and positions. For example, with 2 delegates and 3
	 * positions, index 5 maps to clearItems[0] and shows the heading. The heading count is the
	 * server's clearCount string, not the list size, and its profit line is set but then hidden.
	 */
	private void bindHistoryItem(HistoryHolder holder,final int position){
		final int startPoint = getDelegateCount()+getPositionCount();
		final FundCompoundData item = clearItems.get(position - startPoint);
		if (position == startPoint) {
			holder.a.setVisibility(View.VISIBLE);
			holder.b.setText("历史交易" + "(" + clearCount + ")");
			holder.c.setText(app.color.QuoteFormatter.highlightFirst("盈亏：" + clearTotalProfit, clearTotalProfit, app.color.QuoteFormatter.getRiseFallColorRes(clearTotalProfit)));
			holder.c.setVisibility(View.GONE);
		} else {
			holder.a.setVisibility(View.GONE);
		}
		
		// History names of 9 or more characters use text size 15; shorter names use 17.
		if(item.getStockName().length()>=9){
			holder.d.setTextSize(15);
			holder.e.setTextSize(15);
		}else{
			holder.d.setTextSize(17);
			holder.e.setTextSize(17);
		}
		holder.d.setText(item.getStockName());
		holder.e.setText(item.getStockCode());
		holder.f.setTextColor(app.color.QuoteFormatter.getPercentSignColor(item.getFloatYield()));
		holder.f.setText(item.getFloatYield());
		holder.g.setText(item.getHoldDate());
		holder.h.setText(item.getFloatIncome());
		// Income is coloured by sign only when it is non-empty.
		if(!StringUtils2.isEmpty(item.getFloatIncome()))
			holder.h.setTextColor(app.color.QuoteFormatter.getPercentSignColor(item.getFloatIncome()));
		holder.i.setText(item.getClearDate());

		// Tapping a history row opens the fund group page in virtual mode for this item's market
		// and codes.
		holder.n.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket(), "virtual");
			}
		});
		holder.o.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The details button opens the virtual position flow with request 204, the
				// activity's userId and mode 1. Position rows instead pass the item's own user id
				// and 0.
				AppNavigator.openFundVirtualPosition(204, item.getListID(), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket(), userId, 1);
			}
		});

		holder.p.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Buying is cut short when checkLoginOrBindType returns true.
				if (UserSession.checkLoginOrBindType(FundVirtualHomeActivity.this, 1)) {
					return;
				}
				AppNavigator.openFundPurchase(item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket(), "fundPurchase", 1);
			}
		});
	}
	/**
	 * Position rows start after the delegates: with 2 delegates, index 2 maps to positionItems[0]
	 * and shows the heading with the positions count and the hidden total profit line.
	 */
	private void bindPositionItem(PositionHolder holder,final int position){
		final int startPoint = getDelegateCount();
		final FundPositionItemData item = positionItems.get(position - startPoint);
		if (position == startPoint) {
			holder.b.setVisibility(View.VISIBLE);
			holder.c.setText("持仓基金" + "(" + positionItems.size() + ")");
			holder.d.setText(app.color.QuoteFormatter.highlightFirst("盈亏：" + totalProfit, totalProfit, app.color.QuoteFormatter.getRiseFallColorRes(totalProfit)));
			holder.d.setVisibility(View.GONE);
		} else {
			holder.b.setVisibility(View.GONE);
		}
		// A row of data type "nullDataType" is the hint placeholder added by applyAccountResponse
		// when all lists are empty. It sets the activity-wide hasNoDataHint flag, which blocks
		// this row's buttons and makes pull-up end without loading.
		if(!StringUtils2.isEmpty(item.getDataType())&&"nullDataType".equals(item.getDataType())){
			hasNoDataHint = true;
			holder.a.setText(item.getHint());
			// The hint text is the prefix, a line break and the server hint; the prefix is drawn
			// with the first-text colour at size 15.
			String temp = "温馨提示："+"\n"+item.getHint();
			String hintDesc = "温馨提示：";
			holder.a.setText(app.color.QuoteFormatter.highlightSubstring(temp, hintDesc, R.color.color_first_text, 15));
			holder.a.setVisibility(View.VISIBLE);
		}else{
			hasNoDataHint = false;
			holder.a.setVisibility(View.GONE);
		}
		// The transform button shows only when isBtnShow is exactly "1".
		if (!StringUtils2.isEmpty(item.getIsBtnShow())&&"1".equals(item.getIsBtnShow())) {
			holder.q.setVisibility(View.VISIBLE);
		} else{
			holder.q.setVisibility(View.GONE);
		}
		holder.e.setText(item.getStockName());
		holder.f.setText(item.getStockCode());
		holder.g.setText(item.getMarketTotalPrice());
		holder.h.setText(item.getActionAmount());
		holder.i.setText(item.getFloatYield());
		holder.i.setTextColor(app.color.QuoteFormatter.getPercentSignColor(item.getFloatYield()));
		holder.j.setText(item.getFloatIncome());
		// The sell button is shown only when the position belongs to the signed-in user.
		if(!UserSession.isCurrentUser(item.getUserID())){
			holder.s.setVisibility(View.GONE);
		}else{
			holder.s.setVisibility(View.VISIBLE);
		}

		holder.s.setTag(item);
		// Sell and buy open the same purchase screen, with "fundRedemption" or "fundPurchase" as
		// the mode. Both stop on the placeholder row or a failed login check.
		holder.s.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(hasNoDataHint){
					return;
				}
				if (UserSession.checkLoginOrBindType(FundVirtualHomeActivity.this, 1)) {
					return;
				}
				AppNavigator.openFundPurchase(item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket(), "fundRedemption", 1);
			}
		});

		holder.r.setTag(item);
		holder.r.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(hasNoDataHint){
					return;
				}
				if (UserSession.checkLoginOrBindType(FundVirtualHomeActivity.this, 1)) {
					return;
				}
				AppNavigator.openFundPurchase(item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket(), "fundPurchase", 1);
			}
		});
		
		holder.q.setTag(item);
		// Transform opens the transform search screen with this fund's codes and market; it does
		// not check login.
		holder.q.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(hasNoDataHint){
					return;
				}
				ActivityRequestContext request = new ActivityRequestContext();
				request.setInnerCode(item.getInnerCode());
				request.setStockCode(item.getStockCode());
				request.setStockName(item.getStockName());
				request.setStockMark(item.getMarket());
				moveNextActivity(FundTransformSearchActivity.class, request);
			}
		});

		holder.p.setTag(item);
		holder.p.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(hasNoDataHint){
					return;
				}
				AppNavigator.openFundVirtualPosition(204, item.getListID(), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket(), item.getUserID(), 0);
			}
		});
		
		holder.o.setTag(item);
		holder.o.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket(), "virtual");
			}
		});

		holder.b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// In big-font mode the eight value and caption texts shrink to size 11; normal mode leaves
		// them at their layout size.
		if (isBigFont()) {
			holder.g.setTextSize(11);
			holder.h.setTextSize(11);
			holder.i.setTextSize(11);
			holder.j.setTextSize(11);
			holder.k.setTextSize(11);
			holder.l.setTextSize(11);
			holder.m.setTextSize(11);
			holder.n.setTextSize(11);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(UserSession.isCurrentUser(userId)){
			headerContainer.setVisibility(View.VISIBLE);
			titleImg.setVisibility(View.GONE);
		}else{
			headerContainer.setVisibility(View.VISIBLE);
			titleImg.setVisibility(View.GONE);
		}
		curPage = initRequest.getCurPage();
		if(curPage==1){
			bottomContainer.setVisibility(View.VISIBLE);
		}else{
			bottomContainer.setVisibility(View.GONE);
		}
		refreshData();
	}

    private TextView monetaryFund;
    private TextView profitLoss;
    private String fundCode;
    /**
     * Shown only in the position section heading.
     */
    private String totalProfit;// 汇总盈亏
    /**
     * Shown only in the history section heading.
     */
    private String clearTotalProfit;// 汇总盈亏
    /**
     * Kept as the server's string and used for the history heading and floating title counts.
     */
    private String clearCount;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private int shareType;
    private String shareUserId;
    private TextView sumAssets;
    private TextView sumProfit;
    private TextView positionValue;
    private View wayValueTab;
    private TextView wayValueText;
	/**
	 * Copies one account reply into the title, tips, header totals and the three lists, in that
	 * order. A missing title falls back to a fixed default. A parentId of "1" shows the title
	 * image and any other value hides it.
	 */
	private void applyAccountResponse(FundAccountResponse response) {
		fundCode = response.getFundCode();
        totalProfit = response.getTotalProfit();// 汇总盈亏
        clearTotalProfit = response.getClearTotalProfit();// 汇总盈亏
        clearCount = response.getClearStockListCount();
		if(!StringUtils2.isEmpty(response.getTitle())){
			title = response.getTitle();
		}else{
			title = "基金模拟账户";
		}
		titleName.setText(title);
		if ("1".equals(parentId)) {
			titleImg.setVisibility(View.VISIBLE);
		} else if ("0".equals(parentId)) {
			titleImg.setVisibility(View.GONE);
		}else{
			titleImg.setVisibility(View.GONE);
		}
		
		// The tips bar appears only when the server sends a delegate hint; tapping it opens the
		// trade record.
		if(!StringUtils2.isEmpty(response.getDelegateHint())){
			tipsText.setText(response.getDelegateHint());
			tipsLayout.setVisibility(View.VISIBLE);
		}else{
			tipsLayout.setVisibility(View.GONE);
		}
		
		sumAssets.setText(response.getTotalAssets());
        // Both profit texts use the form "profit (percent)", built from the profit/loss and
        // income-percent fields.
        sumProfit.setText(app.color.QuoteFormatter.stripPlusSign(response
                .getProfitLoss()) + " (" + app.color.QuoteFormatter.stripPlusSign(response.getIncomePercent()) + ")");
        positionValue.setText(response.getTotalMarketAssets());
        
        // The in-transit value tab shows unless the value is empty, "0" or "0.00"; "0.000" would
        // still show it.
        if(!StringUtils2.isEmpty(response.getTotalWayValue())&&!"0".equals(response.getTotalWayValue())&&!"0.00".equals(response.getTotalWayValue())){
        	wayValueText.setText(response.getTotalWayValue());
        	wayValueTab.setVisibility(View.VISIBLE);
        }else{
        	wayValueTab.setVisibility(View.GONE);
		}

        monetaryFund.setText(response.getMoneyFundProfit());
        profitLoss.setText(app.color.QuoteFormatter.stripPlusSign(response
                .getProfitLoss()) + " (" + app.color.QuoteFormatter.stripPlusSign(response.getIncomePercent()) + ")");

		// The response's lists replace the current ones outright, and size() is called on each, so
		// the reply must carry all three. When all three are empty, one hint row is added to the
		// position list, so the list shows a single placeholder row.
		delegateItems = response.getDelegateList();
		positionItems = response.getFundPositionItemDataList();
		clearItems = response.getClearStockList();
		int totalCount = positionItems.size()+clearItems.size()+delegateItems.size();
		if(totalCount==0){
			pullListView.setVisibility(View.VISIBLE);
			positionItems.add(new FundPositionItemData(response.getHint()));
		}else{
			pullListView.setVisibility(View.VISIBLE);
		}
		setStart();
		adapter.notifyDataSetChanged();
	}
	/**
	 * Sets the floating title to the section of the first visible row. For example, with 2
	 * delegates, a first visible list position of 3 becomes adapter index 2, which is type 1, so
	 * the title shows the positions heading with no subtitle. Only the delegate section keeps a
	 * profit subtitle.
	 */
	private void updateFloatingTitle() {

		if (floatingTitle == null)
			return;

		// The header is list position 0, so subtracting one gives an adapter index. While the
		// header is visible this is −1, and the popup is dismissed.
		int visiblePosition = listView.getFirstVisiblePosition() - 1;

		int itemCount = adapter.getItemViewType(visiblePosition);

        String desc = null;
		String subTitle = "盈亏：";
		if (itemCount == 0) {
			desc = "当前委托" + "(" + delegateItems.size() + ")";
		} else if(adapter.getItemViewType(visiblePosition)==1){
			desc = "持仓基金" + "(" + positionItems.size() + ")";
			subTitle = null;
		}else if(adapter.getItemViewType(visiblePosition)==2){
			desc = "历史交易" + "(" +clearCount + ")";
            subTitle = null;
		}else{
			desc = "";
		}
		// 列表头部已滚过顶时显示浮动标题
		if (!isFinishing() && visiblePosition != -1) {
			floatingTitle.show(desc, "", subTitle);
		} else {
			floatingTitle.dismissPopup();
		}
		
		if(visiblePosition==-1){
			floatingTitle.dismissPopup();
		}

	}

	/**
	 * Setting the flag before the alive check lets a touch keep an existing worker looping instead
	 * of starting a second one.
	 */
	private void startRefreshThread() {
		refreshing = true;
		if (refreshThread == null || !refreshThread.isAlive()) {
			refreshThread = new Thread(this);
			refreshThread.start();
		}
	}

	/**
	 * Returning false leaves the touch to the list, so scrolling still works; the touch only
	 * ensures the title refresh loop is running.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		startRefreshThread();
		return false;
	}

	/**
	 * Pull-up asks for the next history page. On the placeholder screen it only ends the load,
	 * because there is nothing to page.
	 */
	@Override
	protected void pullUpRefresh() {//上拉
		if(hasNoDataHint){
			setEnd();
			return;
		}else{
			page++;
			requestClearStocks();
			return;
		}
 	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	@Override
	protected void refreshData() {
		page = 1;
		requestAccountInfo();
	}

	@Override
    protected void setLayout() {
        setContentView(R.layout.fund_virtual_home);
    }

	// 滚动时持续刷新浮动标题
	public void run() {
		while (refreshing) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(floatLayout!=null)
						updateFloatingTitle();
				}
			});
		}
	}

	/**
	 * Shared handler for delegate rows: it branches on the clicked view id and casts the tag to
	 * the entity type used for that id. The title block and the cancel button of a delegate both
	 * open the fund group page in virtual mode.
	 */
	OnClickListener itemClickListener4 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.stockLayout) {// 持仓，点击item进入详情页面
				final PositionStock item = (PositionStock) v.getTag();
				AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(item.getStockMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getStockMarket(), "virtual");
			} else if (id==R.id.transformBtn) {
				PositionStock item = (PositionStock) v.getTag();
				ActivityRequestContext request = new ActivityRequestContext();
				request.setRequestID(requestID);
				request.setId(item.getListId());
				request.setStockCode(item.getStockCode());
				request.setStockName(item.getStockName());
				request.setInnerCode(item.getInnerCode());
				request.setTime(item.getFirstTradingTime());
				request.setStockMark(item.getStockMarket());
				request.setUserId(item.getUserId());
				request.setType(1);
				// Passes request type 1 together with the position's list id, first trading time
				// and user id to the virtual transform screen.
				moveNextActivity(FundVirtualTransformActivity.class, request);
			} else if (id == R.id.title_container) {
				EntrustStock item = (EntrustStock) v.getTag();
				AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(item.getStockMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getStockMarket(), "virtual");
			} else if (id == R.id.cancelBtn) {
				EntrustStock item = (EntrustStock) v.getTag();
				AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(item.getStockMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getStockMarket(), "virtual");
			} else if (id == 47) {
				ClearStock item = (ClearStock) v.getTag();
				AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(item.getStockMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getStockMarket(), "virtual");
			} else if (id == R.id.historyDetailsBtn) {
				ClearStock item = (ClearStock) v.getTag();
				AppNavigator.openFundVirtualPosition(204, item.getListID(), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getStockMarket(), userId, 1);//查看流水
			}
		}
	};

	@Override
	public void updateViewData(final int caseId, final String result) {
		super.updateViewData(caseId, result);
		 switch (caseId)
	     {
	         case 201:
	        	 FundAccountResponse response = json2.JsonParser.fromJson(result, FundAccountResponse.class);
	        	 	if (response == null) {
	        	 		return;
	        	 	}
	        	 	if(!StringUtils2.isEmpty(response.getShareTitle())&&!StringUtils2.isEmpty(response.getShareContent())&&!StringUtils2.isEmpty(response.getShareUrl())){
	        	 		shareTitle = response.getShareTitle();
	        	 		shareContent = response.getShareContent();
	        	 		shareUrl = response.getShareUrl();
	        	 		shareType = ShareTypeEnum.FUND_POSITION_22.getValue();
	        	 		shareUserId = UserSession.isLoggedIn()?UserSession.getUserId():"";
	        	 	}
	        	 	applyAccountResponse(response);
	        	 	adapter.notifyDataSetChanged();
	             break;
	         case 208:
	        	 // Case 208: a non-empty page 1 replaces the history, and a later page is appended
	        	 // after clearing the first new item's subtitle. An empty page 1 clears the
	        	 // history.
	        	 FundClearListResponse response2 = json2.ResponseParser.parseFundClearListResponse(result);
	        	 if (response2 == null) {
	        		 return;
	        	 }
	        	 if (response2.getClearStockList()!=null && response2.getClearStockList().size() > 0) {
	        		 if (page == 1) {
	        			 pullListView.setVisibility(View.VISIBLE);
	        			 clearItems = response2.getClearStockList();
	        			 setStart();
	        		 } else {
		        		 setEnd();
		        		 response2.getClearStockList().get(0).setSubTitle("");
		        		 clearItems.addAll(response2.getClearStockList());
	        		 }
	        	 } else {
	        		 if(page==1){
	        			 clearItems.clear();
	        		 }
	        		 setEnd();
	        	 }
	        	 adapter.notifyDataSetChanged();
	        	 break;
	         default:
	        	 // Any other case id steps page back by one when above 1, so the next pull-up asks
	        	 // for the same page again.
	        	 if(page>1)
	        		 page--;
	             break;
	     }
	}

	SelectPopupWindow sharePopup;

	/**
	 * The popup is dismissed first. Option 1 shares only once a share title has been received;
	 * option 2 opens portfolio editing for this account.
	 */
	private View.OnClickListener popupClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			sharePopup.dismiss();
			switch (v.getId()) {
			case R.id.btn_pop_select1:
				if(!StringUtils2.isEmpty(shareTitle)){
					openShare(shareTitle, shareContent, shareUrl, shareType, shareUserId);
				}
				break;

			case R.id.btn_pop_select2:
				FundNavigator.openPortfolioEdit(0, accountId, title, fid);
				break;

			default:
				break;
			}
		}

	};

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fund_titleShareBtn) {
			// A new share popup is built on every tap and anchored at the bottom centre of the
			// data list.
			sharePopup = new SelectPopupWindow(this, popupClickListener);
			// 显示窗口
			sharePopup.showAtLocation(this.<View>findViewById(R.id.dataListView),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		} else if (id == R.id.fund_titleBackBtn) {

			FundVirtualHomeActivity.this.finish();

		} else if (id == R.id.tv_titleName) {

		} else if (id == R.id.go_buy_in) {
			moveNextActivity(FundSearchActivity.class, new ActivityRequestContext());
		} else if (id == R.id.go_trade_record) {
			// Trade record and data analysis open only when an account id is present; with none,
			// the tap does nothing.
			if (!StringUtils2.isEmpty(accountId)) {
				ActivityRequestContext request = new ActivityRequestContext();
				request.setId(accountId);
				moveNextActivity(FundTradeRecordActivity.class, request);
			}

		} else if (id == R.id.go_data_analyze) {
			if (!StringUtils2.isEmpty(accountId)) {
				ActivityRequestContext request = new ActivityRequestContext();
				request.setId(accountId);
				moveNextActivity(FundDataAnalysisActivity.class, request);
			}

		} else if (id == R.id.btn_fund_guide) {
			ActivityRequestContext request = new ActivityRequestContext();
			request.setId(accountId);
			request.setUserId(userId);
			// The guide screen gets the account and user ids with request type 1000.
			request.setType(1000);
			moveNextActivity(FundMoneyProfileActivity.class, request);
		} else if (id == R.id.tipsLayout) {
			if (!StringUtils2.isEmpty(accountId)) {
				ActivityRequestContext request = new ActivityRequestContext();
				request.setId(accountId);
				moveNextActivity(FundTradeRecordActivity.class, request);
			}

		} else if (id == R.id.selectLayout) {
			selectLayout.setVisibility(View.GONE);
		} else if (id == R.id.tv_select_common) {
			// Both transform choices read the position stored in selectLayout's tag, and differ
			// only in request type: 1 for common, 2 for super. The chooser is hidden after
			// navigating.
			FundPositionItemData item = (FundPositionItemData) selectLayout.getTag();
			ActivityRequestContext request = new ActivityRequestContext();
			request.setInnerCode(item.getInnerCode());
			request.setStockCode(item.getStockCode());
			request.setStockName(item.getStockName());
			request.setStockMark(item.getMarket());
			request.setType(1);// 普通场内转仓
			moveNextActivity(FundVirtualTransformActivity.class, request);
			selectLayout.setVisibility(View.GONE);
		} else if (id == R.id.tv_select_super) {
			FundPositionItemData item = (FundPositionItemData) selectLayout.getTag();
			ActivityRequestContext request = new ActivityRequestContext();
			request.setInnerCode(item.getInnerCode());
			request.setStockCode(item.getStockCode());
			request.setStockName(item.getStockName());
			request.setStockMark(item.getMarket());
			request.setType(2);// 超级场内转仓
			moveNextActivity(FundVirtualTransformActivity.class, request);
			selectLayout.setVisibility(View.GONE);
		}else if (id == R.id.bottom_container) {
			// The bottom bar opens the authorised virtual list for the signed-in user and closes
			// this screen.
			FundNavigator.openAuthVirtualList(accountId, UserSession.getUserId());
			this.finish();
		}
	}
    private EntrustStock selectedDelegate;
	@Override
    public void onDialogClick() {
        AppNavigator.requestWithDialog(44, selectedDelegate.getDelegateID());
    }
	@Override
	protected void itemClick(int position) {
		
	}
	@Override
	protected void onStop() {
		// Stops the floating-title loop when the screen is no longer visible; onTouch starts it
		// again after return.
		super.onStop();
		refreshing = false;
	}

	private View headerView;
	/**
	 * Shown in both branches of onResume, so the header buttons are visible whoever owns the
	 * account.
	 */
	private View headerContainer;
	private View goBuyIn;
	private View goTradeRecord;
	private View goDataAnalyze;
	private View guideBtn;
	private TextView tipsText;
	private View tipsLayout;
	//功能底部栏
	private View bottomContainer;
	/**
	 * Page index from the launch request; only the value 1 shows the bottom bar.
	 */
	private int curPage;//当前页面
	/**
	 * History page sent with requests 201 and 208: reset to 1 by refreshData, raised by pull-up,
	 * and lowered again for other response ids.
	 */
	private int page = 1;// 新的页面刷新请从第一页开始

	/**
	 * True while the placeholder hint row is bound. It disables buttons on position rows and turns
	 * pull-up into an immediate end.
	 */
	private boolean hasNoDataHint;
	
}
