/*
 * Shows a paged list of fund trade records under three tabs, and lets the user cancel an eligible
 * entry or open a record's detail. The tab held in tabType decides which request requestList
 * queues: 206 for tab 1, and 207 for tabs 2 and 3, with tab 3 adding a "type" key. updateViewData
 * parses the matching response into recordList, which RecordAdapter binds row by row using the
 * same tabType. The page field is shared by the pull callbacks, requestList and updateViewData:
 * refreshData resets it to 1, pullUpRefresh advances it, and a failed parse rolls it back. A
 * confirmed cancel queues request 205, and a result of 1 reloads from page 1.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.FundDelegateListResponse;
import com.talrevel.stock.data.entity.FundHistoryListResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundRequestFactory;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import app.color.QuoteFormatter;
import json2.ResponseParser;
import util3.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the three tabs and the two title buttons, all wired in initView. listView,
 * pullListView and initRequest are not declared here, so they come from SystemBasicListActivity.
 */
public class FundTradeRecordActivity extends SystemBasicListActivity implements View.OnClickListener{
	
	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups. getView
	 * stores it as the row view's tag.
	 */
	class RecordViewHolder{
		TextView titleText;
		TextView tipsText;
		TextView timeText;
		TextView moneyText;
		TextView operateText;
		TextView transTitleText;
		
		View contentContainer;
		View transContainer;
		View operateBtn;
		View anchorLine;
		View anchorBlank;
		View anchorBlankLine;
	}
	
	/**
	 * Reads recordList and tabType from the activity on every call, so after a tab switch and
	 * notifyDataSetChanged, existing rows are bound by the new tab's rules.
	 */
	class RecordAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			
			// recordList is set in initData, and later replaced by a page-1 response list; a null
			// list still reports zero rows.
			return recordList == null ? 0:recordList.size();
		}
		
		@Override
		public Object getItem(int position) {
			// There is no bounds check, so position must be below getCount.
			return recordList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			RecordViewHolder holder = null;
			
			// Only a freshly inflated row looks up its children; a reused row takes the holder it
			// was tagged with earlier.
			if(convertView == null){
				
				holder = new RecordViewHolder();
				
				convertView = inflater.inflate(com.talrevel.stock.R.layout.item_fund_trade_record, null);
				
				holder.transContainer = convertView.findViewById(com.talrevel.stock.R.id.trans_container);
				holder.anchorBlank = convertView.findViewById(com.talrevel.stock.R.id.anchor_blank);
				holder.anchorBlankLine = convertView.findViewById(com.talrevel.stock.R.id.anchor_blank_line);
				holder.anchorLine = convertView.findViewById(com.talrevel.stock.R.id.anchor_line);
				
				holder.contentContainer = convertView.findViewById(com.talrevel.stock.R.id.content_container);
				holder.tipsText = (TextView) convertView.findViewById(com.talrevel.stock.R.id.tv_title_tips);
				holder.titleText = (TextView) convertView.findViewById(com.talrevel.stock.R.id.tv_title);
				holder.transTitleText = (TextView) convertView.findViewById(com.talrevel.stock.R.id.tv_title_trans);
				holder.operateBtn = convertView.findViewById(com.talrevel.stock.R.id.btn_operate);
				holder.operateText = (TextView) convertView.findViewById(com.talrevel.stock.R.id.tv_operate);
				holder.moneyText = (TextView) convertView.findViewById(com.talrevel.stock.R.id.tv_money);
				holder.timeText = (TextView) convertView.findViewById(com.talrevel.stock.R.id.tv_time);
				
				convertView.setTag(holder);
			}else{
				holder = (RecordViewHolder) convertView.getTag();
			}
			
			// Only the first row shows the blank spacer and its line, and every other row shows
			// the separator line instead. Both branches set all three views, so a recycled view
			// from position 0 is reset correctly.
			if(position == 0){
				holder.anchorBlank.setVisibility(View.VISIBLE);
				holder.anchorBlankLine.setVisibility(View.VISIBLE);
				holder.anchorLine.setVisibility(View.GONE);
			}else{
				holder.anchorBlank.setVisibility(View.GONE);
				holder.anchorBlankLine.setVisibility(View.GONE);
				holder.anchorLine.setVisibility(View.VISIBLE);
			}
			
			holder.titleText.setText(recordList.get(position).getStockName());
			
			holder.tipsText.setText(recordList.get(position).getTypeTextShow());
			
			// This transfer-target name is only visible when the tips text contains "转换", as
			// decided further down.
			holder.transTitleText.setText(recordList.get(position).getBuyStockName());
			
			// Tab 1 binds delegate fields: the state name, the delegate time, and either a cancel
			// button or a coloured state label.
			if(tabType == 1){
				
				holder.contentContainer.setBackgroundResource(com.talrevel.stock.R.drawable.functionselector);
				
				holder.operateText.setText(recordList.get(position).getStateName());
				holder.timeText.setText(recordList.get(position).getDelegateTime());
				
				//判断是否可以撤销
				if("1".equals(recordList.get(position).getIsCancel())){
					
					holder.operateBtn.setVisibility(View.VISIBLE);
					holder.operateText.setVisibility(View.GONE);
					
				}else{
					
					holder.operateBtn.setVisibility(View.GONE);
					holder.operateText.setVisibility(View.VISIBLE);
					
					if("确认成功".equals(recordList.get(position).getStateName())){
						
						holder.operateText.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
						
					}else if("待成交".equals(recordList.get(position).getStateName())){
						
						holder.operateText.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
						
					}else if("已受理".equals(recordList.get(position).getStateName())){
						
						holder.operateText.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
						
					}else if("已撤单".equals(recordList.get(position).getStateName())){
						
						holder.operateText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
						
					}else{
						
						holder.operateBtn.setVisibility(View.GONE);
						holder.operateText.setVisibility(View.VISIBLE);
						holder.operateText.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
					}
				}
				
				// For "分红", "申购" and "认购" the delegate unit price is shown as is; every other type
				// shows the delegate amount followed by "份". For example, "赎回" with amount
				// "100.00" shows "100.00份".
				if("分红".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getDelegateUnitPrice());
					
				}else if("申购".equals(recordList.get(position).getTypeText()) || "认购".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getDelegateUnitPrice());
					
				}else if("赎回".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getDelegateAmount()+"份");
					
				}else if("超级转换".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getDelegateAmount() + "份");
					
				}else if("转换".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getDelegateAmount() + "份");
					
				}else{
					
					holder.moneyText.setText(recordList.get(position).getDelegateAmount() + "份");
				}
				
			}else if(tabType == 2){
				
				holder.contentContainer.setBackgroundResource(com.talrevel.stock.R.drawable.functionselector);
				
				// Tabs 2 and 3 always show a fixed "确认成功" label in the f23030 colour and never
				// show the cancel button.
				holder.timeText.setText(recordList.get(position).getHistoryTime());
				
				// This total price is overwritten by the type branches below, since one of them
				// runs for every type.
				holder.moneyText.setText(recordList.get(position).getTotalPrice());
				
				holder.operateText.setText("确认成功");
				
				holder.operateText.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
				
				holder.operateBtn.setVisibility(View.GONE);
				holder.operateText.setVisibility(View.VISIBLE);
				
				//分红、申购、认购显示总价，其余显示份额
				if("分红".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getTotalPrice());
					
				}else if("申购".equals(recordList.get(position).getTypeText()) || "认购".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getTotalPrice());
					
				}else if("赎回".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getTransactionAmount()+"份");
					
				}else if("转入".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getTransactionAmount()+"份");
					
				}else if("转出".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getTransactionAmount() + "份");
					
				}else{
					
					holder.moneyText.setText(recordList.get(position).getTransactionAmount() + "份");
				}
				
			}else if(tabType == 3){
				
				// Tab 3 rows get a plain white background instead of the selector, and the row
				// click handler below has no branch for tab 3.
				holder.contentContainer.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_white));
				
				holder.timeText.setText(recordList.get(position).getHistoryTime());
				
				holder.moneyText.setText(recordList.get(position).getTotalPrice());
				
				holder.operateText.setText("确认成功");
				
				holder.operateText.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
				
				holder.operateBtn.setVisibility(View.GONE);
				holder.operateText.setVisibility(View.VISIBLE);
				
				// This colour does not last, because the type-based block after the tab branches
				// sets the tips background again.
				holder.tipsText.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
				
				//分红、申购、认购显示总价，其余显示份额
				if("分红".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getTotalPrice());
					
				}else if("申购".equals(recordList.get(position).getTypeText()) || "认购".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getTotalPrice());
					
				}else if("赎回".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getTransactionAmount()+"份");
					
				}else if("转入".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getTransactionAmount()+"份");
					
				}else if("转出".equals(recordList.get(position).getTypeText())){
					
					holder.moneyText.setText(recordList.get(position).getTransactionAmount() + "份");
					
				}else{
					
					holder.moneyText.setText(recordList.get(position).getTransactionAmount() + "份");
				}
			}
			
			//设置背景色
			if("申购".equals(recordList.get(position).getTypeText()) || "认购".equals(recordList.get(position).getTypeText())){
				
				holder.tipsText.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
				
			}else if("赎回".equals(recordList.get(position).getTypeText())){
				
				holder.tipsText.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_5c8ae6));
				
			}else if("超级转换".equals(recordList.get(position).getTypeText())){
				
				holder.tipsText.setBackgroundColor(getResColor(com.talrevel.stock.R.color.fund_operate_yellow));
				
			}else if("转换".equals(recordList.get(position).getTypeText())){
				
				holder.tipsText.setBackgroundColor(getResColor(com.talrevel.stock.R.color.fund_operate_yellow));
				
			}else if("分红".equals(recordList.get(position).getTypeText())){
				
				holder.tipsText.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
				
			}else{
				
				holder.tipsText.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
			}
			
			//单位字符单独格式化
			if(holder.moneyText.getText().toString().contains("份")){
				holder.moneyText.setText(QuoteFormatter.applyAbsoluteSizeSpan(holder.moneyText.getText().toString(), "份", 15));
			}
			if(holder.moneyText.getText().toString().contains("元")){
				holder.moneyText.setText(QuoteFormatter.applyAbsoluteSizeSpan(holder.moneyText.getText().toString(), "元", 15));
			}
			
			//显示转入基金名称
			if(holder.tipsText.getText().toString().contains("转换")){
				
				holder.transContainer.setVisibility(View.VISIBLE);
				
			}else{
				
				holder.transContainer.setVisibility(View.GONE);
			}
			
			//点击撤单
			holder.operateBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if("申购".equals(recordList.get(position).getTypeText()) || "认购".equals(recordList.get(position).getTypeText())){
						
						// Nothing is sent until the user confirms the dialog; confirming queues
						// the cancel request.
						DialogHelper.showOkDialog("是否确认撤销此委托?", true, new DialogHelper.DialogClickCallback() {
							
							@Override
							public void onDialogClick() {
								ToastTool.showToast("撤单");
								// The cancel request carries the user token, the row's delegate ID
								// and the shared virtual fund id. Its response comes back to
								// updateViewData as request 205.
								List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
								keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
								keyValueDatas.add(new KeyValueData("id", recordList.get(position).getDelegateID()));
								keyValueDatas.add(new KeyValueData("fid", FundRequestFactory.virtualFid));
								ActivityRequestContext requestContext = new ActivityRequestContext();
								requestContext.setRequestID(205);
								requestContext.setKeyValueDatas(keyValueDatas);
								addRequestToRequestCache(requestContext);
							}
						});
						
					}else if("赎回".equals(recordList.get(position).getTypeText())){
						
						DialogHelper.showOkDialog("是否确认撤销此委托?", true, new DialogHelper.DialogClickCallback() {
							
							@Override
							public void onDialogClick() {
								ToastTool.showToast("撤单");
								List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
								keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
								keyValueDatas.add(new KeyValueData("id", recordList.get(position).getDelegateID()));
								keyValueDatas.add(new KeyValueData("fid", FundRequestFactory.virtualFid));
								ActivityRequestContext requestContext = new ActivityRequestContext();
								requestContext.setRequestID(205);
								requestContext.setKeyValueDatas(keyValueDatas);
								addRequestToRequestCache(requestContext);
							}
						});
						
					}else if("超级转换".equals(recordList.get(position).getTypeText()) || "转换".equals(recordList.get(position).getTypeText())){
						
						DialogHelper.showOkDialog("是否确认撤销此委托?", true, new DialogHelper.DialogClickCallback() {
							
							@Override
							public void onDialogClick() {
								ToastTool.showToast("撤单");
								List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
								keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
								keyValueDatas.add(new KeyValueData("id", recordList.get(position).getDelegateID()));
								keyValueDatas.add(new KeyValueData("fid", FundRequestFactory.virtualFid));
								ActivityRequestContext requestContext = new ActivityRequestContext();
								requestContext.setRequestID(205);
								requestContext.setKeyValueDatas(keyValueDatas);
								addRequestToRequestCache(requestContext);
							}
						});
					}
				}
			});
			
			//点击相应行
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(tabType == 1){
						
						// The default of 1 covers "确认成功" and any state name not matched below. For
						// example, "已撤单" maps to 0 and "待成交" maps to 2.
						int operationState = 1;
						
						if("待成交".equals(recordList.get(position).getStateName())){
							
							operationState = 2;
							
						}else if("已受理".equals(recordList.get(position).getStateName())){
							
							operationState = 1;
							
						}else if("已撤单".equals(recordList.get(position).getStateName())){
							
							operationState = 0;
						}
						
						// The third argument passes 1 when the delegate can still be cancelled and
						// 0 otherwise, using the same isCancel test as the cancel button.
						if("1".equals(recordList.get(position).getIsCancel())){
							
							FundRequestFactory.openTradeDetailForResult(recordList.get(position).getDelegateID(), operationState, 1, "virtual", recordList.get(position).getMarket());
							
						}else{
							
							FundRequestFactory.openTradeDetailForResult(recordList.get(position).getDelegateID(), operationState, 0, "virtual", recordList.get(position).getMarket());
						}
						
					}else if(tabType == 2){
						
						// History rows are opened by history ID with a fixed state of 3 and no
						// cancel flag.
						FundRequestFactory.openTradeDetailForResult(recordList.get(position).getHistoryID(), 3, 0, "virtual", recordList.get(position).getMarket());
					}
				}
			});
			
			return convertView;
		}
		
	}
	
	private TextView titleName,noFoundText;
	private View titleBackBtn,titleShareBtn,noFoundContainer,tabContainer;
	private TextView leftTab,rightTab,middleTab;
	private View leftTabLine,rightTabLine,middleTabLine;
	private RecordAdapter recordAdapter;
	private LayoutInflater inflater;
	/**
	 * Replaced by the response's own list when page 1 loads, so later pages are appended into that
	 * list.
	 */
	private List<FundCompoundData> recordList;
	/**
	 * The page to request next; it starts at 1, and every response branch in updateViewData
	 * compares against it.
	 */
	private int page = 1;
	private int tabType = 1;//1委托记录,2历史记录,3分红记录
	/**
	 * Set to 1 by any click this activity handles and reset to 0 in onResume; onListLoaded uses it
	 * to decide whether to scroll back to the top.
	 */
	private int userClicked;

	/**
	 * Must run after initView, because updateTabStyle and the title calls use views that initView
	 * looks up.
	 */
	private void initData(){
		
		titleName.setText("交易记录");
		titleShareBtn.setVisibility(View.GONE);
		
		tabContainer.setVisibility(View.VISIBLE);
		updateTabStyle(tabType);
		
		// Starting with an empty list keeps getCount at zero, and lets an empty first response
		// call clear safely.
		recordList = new ArrayList<FundCompoundData>();
		
		listView.setDivider(null);
		
		recordAdapter = new RecordAdapter();
		
		pullListView.setPullRefreshEnabled(true);
		listView.setAdapter(recordAdapter);
	}
	
	/**
	 * Every tab sends the account id from initRequest, the virtual fund id, the current page and a
	 * page size of 20. A tabType outside 1 to 3 queues nothing.
	 */
	private void requestList(){
		
		if(tabType == 1){
			
			List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
			keyValueDatas.add(new KeyValueData("aid", initRequest.getId()));
			keyValueDatas.add(new KeyValueData("fid", FundRequestFactory.virtualFid));
			keyValueDatas.add(new KeyValueData("page", page + ""));
			keyValueDatas.add(new KeyValueData("pagesize", "20"));
			
			ActivityRequestContext requestContext = new ActivityRequestContext();
			requestContext.setRequestID(206);
			requestContext.setKeyValueDatas(keyValueDatas);
			
			addRequestToRequestCache(requestContext);
			
		}else if(tabType == 2){
			
			List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
			keyValueDatas.add(new KeyValueData("aid", initRequest.getId()));
			keyValueDatas.add(new KeyValueData("fid", FundRequestFactory.virtualFid));
			keyValueDatas.add(new KeyValueData("page", page + ""));
			keyValueDatas.add(new KeyValueData("pagesize", "20"));
			
			ActivityRequestContext requestContext = new ActivityRequestContext();
			requestContext.setRequestID(207);
			requestContext.setKeyValueDatas(keyValueDatas);
			
			addRequestToRequestCache(requestContext);
			
		}else if(tabType == 3){
			
			List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
			keyValueDatas.add(new KeyValueData("aid", initRequest.getId()));
			keyValueDatas.add(new KeyValueData("fid", FundRequestFactory.virtualFid));
			keyValueDatas.add(new KeyValueData("page", page + ""));
			keyValueDatas.add(new KeyValueData("pagesize", "20"));
			// This "type" key is the only difference from tab 2. Both tabs share request 207, so
			// both are parsed by the same branch of updateViewData.
			keyValueDatas.add(new KeyValueData("type", "13"));
			
			ActivityRequestContext requestContext = new ActivityRequestContext();
			requestContext.setRequestID(207);
			requestContext.setKeyValueDatas(keyValueDatas);
			
			addRequestToRequestCache(requestContext);
		}
	}
	
	/**
	 * Scrolls to the top only when page 1 arrives after a click. For example, switching tabs sets
	 * userClicked to 1 and reloads page 1, so the new list starts at its first row.
	 */
	private void onListLoaded(int page){
		
		setList();
		
		recordAdapter.notifyDataSetChanged();
		
		if(page == 1 && userClicked == 1){
			
			listView.smoothScrollToPosition(0);
		}
	}
	
	/**
	 * A return with request code 1007 and RESULT_OK reloads the current tab from page 1; any other
	 * result leaves the list as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(requestCode == 1007 && resultCode == RESULT_OK){
			
			refreshData();
		}
		
	}

	/**
	 * Besides the view lookups, this creates the inflater that RecordAdapter uses to build rows,
	 * so it must run before any row is bound.
	 */
	private void initView(){
		
		titleBackBtn = findViewById(com.talrevel.stock.R.id.fund_titleBackBtn);
		titleShareBtn = findViewById(com.talrevel.stock.R.id.fund_titleShareBtn);
		titleName = (TextView) findViewById(com.talrevel.stock.R.id.tv_titleName);
		noFoundText = (TextView) findViewById(com.talrevel.stock.R.id.tv_no_found);
		
		inflater = LayoutInflater.from(this);
		
		noFoundContainer = findViewById(com.talrevel.stock.R.id.no_found_container);
		tabContainer = findViewById(com.talrevel.stock.R.id.tab_container);
		
		leftTab = (TextView) findViewById(com.talrevel.stock.R.id.btn_left);
		rightTab = (TextView) findViewById(com.talrevel.stock.R.id.btn_right);
		middleTab = (TextView) findViewById(com.talrevel.stock.R.id.btn_middle);
		
		leftTabLine = findViewById(com.talrevel.stock.R.id.btn_left_line);
		rightTabLine = findViewById(com.talrevel.stock.R.id.btn_right_line);
		middleTabLine = findViewById(com.talrevel.stock.R.id.btn_middle_line);
		
		leftTab.setOnClickListener(FundTradeRecordActivity.this);
		rightTab.setOnClickListener(FundTradeRecordActivity.this);
		middleTab.setOnClickListener(FundTradeRecordActivity.this);
		titleBackBtn.setOnClickListener(FundTradeRecordActivity.this);
		titleShareBtn.setOnClickListener(FundTradeRecordActivity.this);
	}
	
	//tab转换style
	private void updateTabStyle(int index){
		
		switch (index) {
			case 1:
				
				noFoundText.setText("暂时没有交易记录");
				leftTabLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
				leftTab.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
				middleTabLine.setBackgroundColor(getResColor(R.color.transparent));
				middleTab.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
				rightTabLine.setBackgroundColor(getResColor(R.color.transparent));
				rightTab.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
				
				break;
				
			case 2:
				
				noFoundText.setText("暂时没有交易记录");
				leftTabLine.setBackgroundColor(getResColor(R.color.transparent));
				leftTab.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
				middleTabLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
				middleTab.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
				rightTabLine.setBackgroundColor(getResColor(R.color.transparent));
				rightTab.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
				
				break;
				
			case 3:
				
				noFoundText.setText("暂无分红记录");
				leftTabLine.setBackgroundColor(getResColor(R.color.transparent));
				leftTab.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
				middleTabLine.setBackgroundColor(getResColor(R.color.transparent));
				middleTab.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
				rightTabLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
				rightTab.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
				
				break;

			default:
				break;
		}
	}

	/**
	 * The order matters: views first, then the adapter and the list, then the first request for
	 * the default tab 1.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
		
		initData();
		
		refreshData();
	}

	/**
	 * Supplies the layout whose ids initView looks up.
	 */
	@Override
	protected void setLayout() {
		setContentView(com.talrevel.stock.R.layout.fund_trade_record);
	}
	
	/**
	 * Clearing the flag means a refresh that follows a return to this screen does not scroll,
	 * until the user clicks again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		userClicked = 0;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void pullDownRefresh() {
		
		refreshData();
	}

	/**
	 * Advances to the next page before requesting it; updateViewData rolls the page back if the
	 * response cannot be parsed.
	 */
	@Override
	protected void pullUpRefresh() {
		
		page++;
		requestList();
	}
	
	/**
	 * Starts over from page 1. The page-1 branches in updateViewData then replace the list instead
	 * of appending to it.
	 */
	@Override
	protected void refreshData() {
		
		page = 1;
		requestList();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void updateViewData(int requestID, String result) {
		
		// Request 207 serves both tabs 2 and 3, and its response is handled like the delegate list
		// below.
		if(requestID == 207){
			
			FundHistoryListResponse fundHistoryListResponse = ResponseParser.parseFundHistoryListResponse(result);
			
			// When the response cannot be parsed, the page is stepped back so that the next
			// pull-up asks for the same page again. Page 1 is never lowered.
			if(fundHistoryListResponse == null){
				if(page > 1){
					page--;
				}
				return;
			}
			
			if(fundHistoryListResponse.getHistoryList() != null && fundHistoryListResponse.getHistoryList().size() > 0){
				
				if(page == 1){
					
					pullListView.setVisibility(View.VISIBLE);
					noFoundContainer.setVisibility(View.GONE);
					
					// On page 1 the response list replaces the old one, and the list view is shown
					// again in case an earlier empty result hid it.
					recordList = fundHistoryListResponse.getHistoryList();
					
					setStart();
					
				}else{
					
					recordList.addAll(fundHistoryListResponse.getHistoryList());
				}
				
				onListLoaded(page);
				
			}else{
				
				// An empty first page clears the rows and shows the no-record message that
				// updateTabStyle set for the current tab.
				if(page == 1){
					
					recordList.clear();
					pullListView.setVisibility(View.GONE);
					noFoundContainer.setVisibility(View.VISIBLE);
					
				}
				
				// Called for any empty result, whether it is the first page or a later one.
				setEnd();
			}
			
			recordAdapter.notifyDataSetChanged();
			
		}else if(requestID == 205){
			
			// A result of 1 reloads from page 1. The server message is shown as a toast whatever
			// the result, unless the parse returns null.
			FundBaseResponse fundBaseResponse = ResponseParser.parseFundDelegateCancelResponse(result);
			
			if(fundBaseResponse == null){
				return;
			}
			
			if(fundBaseResponse.getResult() == 1){
				refreshData();
			}
			
			ToastTool.showToast(fundBaseResponse.getMessage());
			
		}else if(requestID == 206){
			
			FundDelegateListResponse fundDelegateListResponse = ResponseParser.parseFundDelegateListResponse(result);
			
			if(fundDelegateListResponse == null){
				if(page > 1){
					page--;
				}
				return;
			}
			
			if(fundDelegateListResponse.getDelegateList() != null && fundDelegateListResponse.getDelegateList().size() > 0){
				
				if(page == 1){
					
					pullListView.setVisibility(View.VISIBLE);
					noFoundContainer.setVisibility(View.GONE);
					
					recordList = fundDelegateListResponse.getDelegateList();
					
					setStart();
					
				}else{
					
					recordList.addAll(fundDelegateListResponse.getDelegateList());
				}
				
				onListLoaded(page);
				
			}else{
				
				if(page == 1){
					
					recordList.clear();
					pullListView.setVisibility(View.GONE);
					noFoundContainer.setVisibility(View.VISIBLE);
				}
				
				setEnd();
			}
			
			recordAdapter.notifyDataSetChanged();
			
		}else{
			
			if(page > 1){
				page--;
			}
		}
	}

	/**
	 * Left empty, because row taps are handled by the listeners that getView attaches.
	 */
	@Override
	protected void itemClick(int position) {

	}

	@Override
	public void onClick(View v) {
		// Set before the switch, so even the back button or a tap on the tab already selected
		// marks the user as having clicked.
		userClicked = 1;
		switch (v.getId()) {
			case com.talrevel.stock.R.id.fund_titleBackBtn:
				finish();
				break;
				
			case com.talrevel.stock.R.id.btn_left:
				// Tapping the tab that is already selected returns early and does not reload it.
				if(tabType == 1){
					return;
				}
				tabType = 1;
				updateTabStyle(1);
				refreshData();
				break;
	
			case com.talrevel.stock.R.id.btn_right:
				if(tabType == 3){
					return;
				}
				tabType = 3;
				updateTabStyle(3);
				refreshData();
				break;
				
			case com.talrevel.stock.R.id.btn_middle:
				if(tabType == 2){
					return;
				}
				tabType = 2;
				updateTabStyle(2);
				refreshData();
				break;

			default:
				break;
		}
	}
}
