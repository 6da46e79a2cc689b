/*
 * Shows the day's new-stock subscription list, where each row has a check box and an editable
 * quantity, with a bottom bar holding a select-all box and a submit button. refreshData sends
 * three requests whose types match the branches of updateViewData, and updateViewData parses each
 * reply into mStocks, the list of ListItem rows, or into the header texts. StockAdapter and the
 * select-all box write isChecked and editContext directly into those shared rows. refreshBottomUI
 * then recomputes the bar's visibility and the button state from them. On submit, the checked rows
 * that are not yet subscribed go to the host activity's onBuyNew.
 */
package com.tordevik.trade.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordevik.trade.BrokerNewBuyActivity;
import com.tordevik.trade.R;
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.AccountData;
import com.tordevik.trade.data.entity.NewStockData;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerRequestManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.fragment.basic.SystemBasicListFragment;
import com.tordevik.trade.tools.BrokerDialogTool;
import com.tordevik.trade.ui.component.BrokerPullToRefreshListView;
import com.tordevik.trade.ui.component.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新股申购列表
 */
public class BrokerNewStockFragment extends SystemBasicListFragment {

    /**
     * Filled from the type-26 reply with the enabled amounts for both markets.
     */
    private TextView buyAmount;// 买入额度
    private TextView noteText;// 注释
    /**
     * Text from the type-1 reply, shown in a dialog when noteText is tapped.
     */
    private String tips;
    private View bottomLayout;

    private CheckBox checkAll;
    private Button mSubmitBtn;// 确定按钮
    /**
     * Given to the adapter in initData and afterwards only changed in place with clear and add, so
     * the adapter and this fragment always see the same rows.
     */
    private List<ListItem> mStocks = new ArrayList<>();
    private StockAdapter stockAdapter = new StockAdapter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData attaches a listener to noteText, which
        // initView looks up.
        initView();
        initData();
        refreshData();
        setEnd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.broker_realcommonlist_buy_newstock, container, false);
        pullListView = (BrokerPullToRefreshListView) view
                .findViewById(R.id.dataListView);
        View title = view.findViewById(R.id.titleView);
        // The shared list layout's own title is hidden; initView inflates the new-stock header
        // into listTitleLayout instead.
        title.setVisibility(View.GONE);
        emptyText = (TextView) view.findViewById(R.id.emptyText);
        emptyView = view.findViewById(R.id.emptyView);
        bottomLayout = view.findViewById(R.id.bottomLayout);
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        emptyText.setText("今日无新股");
        noteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                BrokerDialogTool.showCustomDialog(tips + "",
                        "我知道了", false);
            }
        });
        // When the adapter has no rows, the list shows emptyView with the text "今日无新股".
        listView.setEmptyView(emptyView);
        stockAdapter.setIsShowEmpty(false);
        stockAdapter.setList(mStocks);
        listView.setAdapter(stockAdapter);
        setEnd();
    }

    private void initView() {
        FrameLayout titleContainer = (FrameLayout) getView().findViewById(
                R.id.listTitleLayout);
        titleContainer.addView(activity.getLayoutInflater().inflate(
                R.layout.broker_new_stock_list_title, titleContainer, false));
        buyAmount = (TextView) getView().findViewById(R.id.buyAmount);
        noteText = (TextView) getView().findViewById(R.id.noteText);
        checkAll = (CheckBox) getView().findViewById(R.id.check_all);

        mSubmitBtn = (Button) getView().findViewById(R.id.submitBtn);
        listView.setDivider(null);
        // Converts 10 dp to pixels, for example density 3 gives a 30 px divider and 30 px of top
        // padding.
        listView.setDividerHeight((int) (getResources().getDisplayMetrics().density * 10));
        listView.setPadding(0, (int) (getResources().getDisplayMetrics().density * 10), 0, 0);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only rows that are checked and not yet subscribed are sent, and each row's typed
                // quantity is copied into its NewStockData first.
                List<NewStockData> checkedStockDatas = new ArrayList<>();
                for (ListItem item : mStocks) {
                    if (item.isChecked && !item.isBuyed) {
                        NewStockData data = item.stockData;
                        checkedStockDatas.add(data);
                        data.setWantBuyAmount("" + item.editContext);
                    }
                }
                // If the host is not a BrokerNewBuyActivity, the click collects the rows but sends
                // nothing.
                if (activity instanceof BrokerNewBuyActivity) {
                    ((BrokerNewBuyActivity) activity)
                            .onBuyNew(checkedStockDatas);
                }
            }
        });
        checkAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This also sets subscribed rows, which is harmless because submit and the check
                // helpers skip rows with isBuyed.
                for (ListItem item : mStocks) {
                    item.isChecked = checkAll.isChecked();
                }
                stockAdapter.notifyDataSetChanged();
                refreshBottomUI();
            }
        });
    }

    /**
     * 是否全部都已经申购
     */
    private boolean isAllBuyed() {
        // An empty list counts as all subscribed, so refreshBottomUI hides the bar when there are
        // no new stocks.
        if (mStocks == null || mStocks.isEmpty()) {
            return true;
        }
        boolean allBuyed = true;
        // After the first unsubscribed row the flag stays false, for example subscribed, open,
        // subscribed gives false.
        for (ListItem item : mStocks) {
            if (allBuyed && item.isBuyed) {
                continue;
            }
            allBuyed = false;
        }
        return allBuyed;
    }

    /**
     * 检查是否全部已选中
     */
    private boolean isAllChecked() {
        if (mStocks == null || mStocks.isEmpty()) {
            return false;
        }
        boolean allChecked = true;
        for (ListItem item : mStocks) {
            // Subscribed rows are ignored, and any open row that is unchecked makes the result
            // false; for example subscribed-unchecked plus open-checked gives true.
            if (!item.isBuyed && !(allChecked && item.isChecked)) {
                allChecked = false;
            }
        }
        return allChecked;
    }

    /**
     * 是否全部都没有选中
     */
    private boolean isAllNoChecked() {
        if (mStocks == null || mStocks.isEmpty()) {
            return false;
        }
        boolean allNoChecked = true;
        for (ListItem item : mStocks) {
            // The result is true when no open row is checked, and subscribed rows count as
            // unchecked; for example open-unchecked plus subscribed gives true.
            if (allNoChecked && (!item.isChecked || item.isBuyed)) {
                continue;
            }
            allNoChecked = false;
        }
        return allNoChecked;
    }

    private void refreshBottomUI() {
        // The order of checks matters: all subscribed (including empty) hides the bar, no open row
        // checked shows it with submit disabled, and anything else enables submit.
        if (isAllBuyed()) {
            bottomLayout.setVisibility(View.GONE);
        } else if (isAllNoChecked()) {
            bottomLayout.setVisibility(View.VISIBLE);
            mSubmitBtn.setEnabled(false);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            mSubmitBtn.setEnabled(true);
        }
    }

    private class ListItem {
        public NewStockData stockData;
        /**
         * The default is replaced with the select-all state when a row is created in
         * updateViewData.
         */
        public boolean isChecked = true;
        public boolean isBuyed = false;
        /**
         * The quantity text as typed, seeded from getTransation_amount and later copied into
         * setWantBuyAmount on submit.
         */
        public String editContext;
    }

    public void updateViewData(int requestType, String values) {
        if (requestType == 2) {
            // When handleErrorNo returns true, the reply is dropped and the current rows stay
            // unchanged.
            if (TradeManager.handleErrorNo(TradeDataParseUtil.getBasicData(values), activity, null)) {
                return;
            }
            List<NewStockData> data = TradeDataParseUtil.parseNewStockList(values);
            setList();
            if (data != null && !data.isEmpty()) {
                // A different row count rebuilds every row. The same count keeps the existing
                // ListItems by position, so the user's checks and typed quantities survive a
                // refresh and only stockData and isBuyed are replaced.
                if (data.size() != mStocks.size()) {
					mStocks.clear();
				}
                if (mStocks.isEmpty()) {
                    for (NewStockData stockData : data) {
                        ListItem item = new ListItem();
                        mStocks.add(item);
                        item.stockData = stockData;
                        item.editContext = stockData.getTransation_amount() + "";
                        // New rows take the current select-all state.
                        item.isChecked = checkAll.isChecked();
                        try {
                            // A positive entrust amount marks the row as already subscribed. Text
                            // that is not an integer, such as "null" or "100.0", throws and leaves
                            // the row open.
                            int num = Integer.valueOf(stockData
                                    .getEntrust_amount() + "");
                            if (num > 0) {
                                item.isBuyed = true;
                            } else {
                                item.isBuyed = false;
                            }
                        } catch (NumberFormatException e) {
                            item.isBuyed = false;
                        }
                    }
                } else {
					// Rows are matched to the new data by index, so if the same number of stocks
					// arrive in a new order, the checks stay with the positions, not with the
					// stocks.
					int i = 0;
					for (NewStockData stockData : data) {
						ListItem listItem = mStocks.get(i++);
						listItem.stockData = stockData;
						try {
							int num = Integer.valueOf(stockData
									.getEntrust_amount() + "");
							if (num > 0) {
								listItem.isBuyed = true;
							} else {
								listItem.isBuyed = false;
							}
						} catch (NumberFormatException e) {
							listItem.isBuyed = false;
						}
					}
				}
                refreshBottomUI();
            } else {
                // A null or empty list clears all rows, and refreshBottomUI then hides the bar
                // because the empty list counts as all subscribed.
                mStocks.clear();
                refreshBottomUI();
            }
            emptyText.setVisibility(View.VISIBLE);
            stockAdapter.notifyDataSetChanged();
        } else if (requestType == 1) { // 获取可申购股票数目的提示信息
            NewStockData newStockTips = TradeDataParseUtil.getNewStockTips(values);
            // If the tips reply cannot be parsed, tips and noteText keep their earlier values.
            if (newStockTips == null) {
                return;
            }
            tips = newStockTips.getMoretips();
            if (!TextUtils.isEmpty(tips)) {
                noteText.setVisibility(View.VISIBLE);
                // The note is shown only as a "?" marker; tapping it opens the full tips text.
                noteText.setText("?");
            }
        } else if (requestType == 26) {
            AccountAllData accountData = TradeDataParseUtil.getNewStockAmount(values);
            if (TradeManager.handleErrorNo(accountData, activity, null)) {
                return;
            }
            List<AccountData> list = accountData.getAccountList();
            // A market that is missing from the reply is shown as 0 shares.
            String shNum = "0";
            String szNum = "0";
            for (int i = 0; i < list.size(); i++) {
                AccountData data = list.get(i);
                String marketType = data.getMarketType();// 市场类型
                // Market type "1" fills the 沪市 figure and "2" fills the 深市 figure. A later entry
                // of the same type overwrites an earlier one, and other types are ignored.
                if ("1".equals(marketType)) {
					shNum = data.getEnableAmount();
				} else if ("2".equals(marketType)) {
					szNum = data.getEnableAmount();
				}
            }
            buyAmount.setText("沪市" + shNum + "股" + "  深市" + szNum + "股");
        } else if (requestType == 40) {
            // 刷新页面
            pullDownRefresh();
        }
    }

    private class StockAdapter extends CommonAdapter<ListItem> {

        @Override
        protected ViewHolder bindView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(convertView, parent,
                    R.layout.broker_item_buy_newstock);
            // Views are recycled, so every bind below resets visibility, colours and listeners
            // from this row's state.
            final ListItem item = getList().get(position);
            final NewStockData data = item.stockData;
            CheckBox itemCheck = (CheckBox) holder.getView(R.id.item_check);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvCode = (TextView) holder.getView(R.id.tv_code);
            TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
            final EditText numEdit = (EditText) holder
                    .getView(R.id.stockNumEdit);
            TextView tvAmount = (TextView) holder.getView(R.id.tvAmount);
            TextView tvState = (TextView) holder.getView(R.id.tvState);

            tvName.setText(data.getStockName() + "");
            tvCode.setText("(" + data.getStockCode() + ")");
            tvPrice.setText(data.getLast_price() + "");
            holder.getView(R.id.clickLayout).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The row is looked up again at click time rather than taken from the bound
                    // item.
                    NewStockData data = getList().get(position).stockData;
                    BrokerActionManager.realAction.moveNewStockDetails(activity, data.getStockCode(), data.getStockName());
                }
            });
            // Subscribed rows hide the check box and quantity editor and show the entrusted amount
            // in grey with the state 已申购.
            if (item.isBuyed) {
                itemCheck.setVisibility(View.GONE);
                numEdit.setVisibility(View.GONE);

                tvAmount.setTextColor(getResources().getColor(R.color.b_color_gray_text));
                tvState.setTextColor(getResources().getColor(R.color.b_color_gray_text));
                tvAmount.setText(data.getEntrust_amount() + "股");
                tvState.setText("已申购");
            } else {
                tvAmount.setText("股");
                itemCheck.setVisibility(View.VISIBLE);
                numEdit.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked, so restoring this row's state on
                // a recycled view cannot fire the previous row's listener and change that row or
                // the select-all box.
                itemCheck.setOnCheckedChangeListener(null);
                itemCheck.setChecked(item.isChecked);

                tvAmount.setTextColor(getResources().getColor(R.color.b_color_second_text));
                tvState.setTextColor(getResources().getColor(R.color.b_color_second_text));
                itemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        if (isChecked) {
                            item.isChecked = true;
                        } else {
                            item.isChecked = false;
                        }
                        // Keeps the select-all box in step with the rows. setChecked does not
                        // trigger checkAll's click listener, so the rows are not overwritten
                        // again.
                        if (isAllChecked()) {
                            checkAll.setChecked(true);
                        } else {
                            checkAll.setChecked(false);
                        }
                        refreshBottomUI();
                    }
                });
                // The watcher is kept in a tag keyed by the editor's id and removed before
                // setText. Otherwise the new text would also be written into the editContext of
                // the row this view showed before.
                Object oldWatcher = numEdit.getTag(R.id.stockNumEdit);
                if (oldWatcher instanceof TextWatcher) {
                    numEdit.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                numEdit.setText(item.editContext + "");
                TextWatcher watcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                            int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                            int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The trimmed text is stored on the item immediately, so typed quantities
                        // survive scrolling and refreshes of the same size.
                        item.editContext = s.toString().trim();
                    }
                };
                numEdit.addTextChangedListener(watcher);
                numEdit.setTag(R.id.stockNumEdit, watcher);
            }

            return holder;
        }

    }

    public void refreshData() {
        // The replies arrive through updateViewData and are handled independently, so the list,
        // the tips and the amounts can update in any order.
        BrokerRequestManager.requestCommon(2);// 获取打新列表
        BrokerRequestManager.requestCommon(1);// 一天可打新的提示
        BrokerRequestManager.requestCommon(26);// 买入额度查询
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void itemClick(int position) {
    }

}
