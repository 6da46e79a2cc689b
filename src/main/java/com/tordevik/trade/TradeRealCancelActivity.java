/*
 * Shows a list of pending real-trade orders and lets the user cancel one. onCreate sets up the
 * pull-to-refresh list and sends request 14 through addRequestToRequestCache. Its reply reaches
 * updateViewData, which parses it into EntrustStock objects and swaps them into entrustList, the
 * list EntrustAdapter reads for both count and rows. Tapping a row's cancel button stores that
 * order in the entrustStock field and shows a confirm dialog. onDialogClick then sends request 16
 * with the stored order's delegate ID, and its reply is shown as a toast.
 */
package com.tordevik.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicListActivity;
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.EntrustStock;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerCommonDataManager;
import com.tordevik.trade.data.manager.PositionManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.tools.BrokerDialogTool;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 实盘交易撤单页
 */
@Deprecated
public class TradeRealCancelActivity extends SystemBasicListActivity {
    /**
     * adapter
     */
    private EntrustAdapter entrustAdapter;
   
    /**
     * 记录当前点击的委托对象
     */
    private EntrustStock entrustStock;
 
    /**
     * stock列表
     */
    private List< EntrustStock > entrustList = new ArrayList<EntrustStock>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realcommonlist);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        pullListView.getLayoutParams().height = BrokerCommonDataManager.getRectHeight(44, this);

        listView.setDividerHeight(0);
        // The adapter reads the outer entrustList field on every call, so it is attached here,
        // before the first request is sent at the end of onCreate.
        entrustAdapter = new EntrustAdapter(this);
        listView.setAdapter(entrustAdapter);
        // Scroll loading is off, so pullUpRefresh has no work; the whole order list comes from one
        // query, and pull-down reruns it.
        pullListView.setScrollLoadEnabled(false);

        titleNameView.setText("实盘交易撤单");
        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.b_color_real_bg));
        pullListView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        listView.setBackgroundColor(getResColor(R.color.b_color_real_bg));

        requestRealData();
    }
    
    /**
     * 对话框点击事件响应
     */
    @Override
    public void onDialogClick() {
        // Relies on entrustStock having been set by a cancel button click; without such a tap the
        // field is still null and getDelegateID would throw.
        BrokerRequestContext requestContext = new BrokerRequestContext();
        requestContext.setRequestID(16);
        requestContext.setOrderNo(entrustStock.getDelegateID());
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void pullDownRefresh() {
        requestRealData();
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void updateViewData(int requestId, String result) {
        // setList runs before the request id is examined, so it happens even when the reply is an
        // error and the method returns early.
        super.updateViewData(requestId, result);
        setList();
        AccountAllData allData = null;
        switch (requestId) {
            case 14:
                // Parses the order query reply with type 1, the same type requestRealData sets on
                // request 14.
                allData = TradeDataParseUtil.getSearchData(result, 1);
                // A true result from handleErrorNo means the reply carried an error, so the
                // current list is kept as it is.
                if (TradeManager.handleErrorNo(allData, this, null)) {
                    return;
                }

                //委托信息
                List< EntrustStock > resultList = allData.getEntrustList();
                // An absent list leaves the previous rows on screen rather than clearing them.
                if (resultList == null) {
                    return;
                }

                setStockList(resultList);
                break;
            case 16:
                // The cancel reply is parsed only as basic status data; its error info text
                // becomes the toast message when no error is flagged.
                TradeBasicData basicData = TradeDataParseUtil.getBasicData(result);
                if (TradeManager.handleErrorNo(basicData, this, null)) {
                    return;
                }

                BrokerToastTool.showToast(basicData.getErrorInfo());
                refreshData();
                break;
            default:
                break;
        }
    }

    /**
     * 拿到实盘交易数据
     */
    public void requestRealData() {
        //发送委托查询明细请求
        BrokerRequestContext requestContext = new BrokerRequestContext();
        requestContext.setRequestID(14);
        requestContext.setType(1);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Appends to whatever list is currently installed, which after setStockList is the parsed
     * result list itself.
     */
    public void addStockList(List< EntrustStock > data) {
        entrustList.addAll(data);
        entrustAdapter.notifyDataSetChanged();
        setList();
    }

    /**
     * Replaces the reference rather than copying, so the adapter, which reads the field, sees the
     * new rows after notifyDataSetChanged.
     */
    public void setStockList(List< EntrustStock > entrustList) {
        this.entrustList = entrustList;
        entrustAdapter.notifyDataSetChanged();
        setList();
    }

   


    /**
     *自定义item点击事件监听器
     */
    View.OnClickListener itemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All rows share this one listener: the clicked view's id picks the action, and its
            // tag, set in getView, carries that row's EntrustStock.
            int id = v.getId();
            if (id == R.id.stockLayout) {
                // Any failure while reading the tag or navigating is printed and otherwise
                // ignored, so the tap then does nothing.
                try {
                    EntrustStock entrust = (EntrustStock) v.getTag();
                    String stockName = entrust.getStockName();
                    String stockCode = entrust.getStockCode();
                    BrokerActionManager.realAction.moveToStock(stockCode, stockName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.cancelBtn) {
                // The order is kept in the field because the dialog's answer arrives later in
                // onDialogClick, which builds the cancel request from it.
                entrustStock = (EntrustStock) v.getTag();
                BrokerDialogTool.showDialog("是否撤单?", true, "");
            }
            
        }
    };

    /**
     * Holds a row's child views so a recycled row can be rebound without repeating the
     * findViewById lookups.
     */
    public final class ViewHolder {
        LinearLayout stockLayout;
        TextView stockName;
        TextView stockCode;
        TextView stockNum;
        TextView price;
        TextView tradeTime;
        TextView freezeFund;
        RelativeLayout cancelBtn;
        View spaceLine;
        TextView state1;
        TextView opetate1;
    }

    private class EntrustAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public EntrustAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getCount() {
            return entrustList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated only when no recycled view is offered; its holder is stored as
            // the view's tag for later reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = inflater.inflate(R.layout.broker_cancelstockitem_, null);
                viewHolder.stockLayout = (LinearLayout) convertView.findViewById(R.id.stockLayout);
                viewHolder.stockName = (TextView) convertView.findViewById(R.id.stockName);
                viewHolder.stockCode = (TextView) convertView.findViewById(R.id.stockCode);
                viewHolder.opetate1 = (TextView) convertView.findViewById(R.id.opetate1);
                viewHolder.state1 = (TextView) convertView.findViewById(R.id.state1);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);
                viewHolder.stockNum = (TextView) convertView.findViewById(R.id.stockNum);
                viewHolder.tradeTime = (TextView) convertView.findViewById(R.id.tradeTime);
                viewHolder.freezeFund = (TextView) convertView.findViewById(R.id.freezeFund);
                viewHolder.cancelBtn = (RelativeLayout) convertView.findViewById(R.id.cancelBtn);
                viewHolder.spaceLine = convertView.findViewById(R.id.spaceLine);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every text, color and both tags are set again on each call because a recycled row
            // still holds the previous order's values.
            EntrustStock entrustStock = entrustList.get(position);
            viewHolder.stockName.setText(entrustStock.getStockName());
            viewHolder.stockCode.setText(entrustStock.getStockCode());
            viewHolder.price.setText(entrustStock.getDelegateUnitPrice());
            viewHolder.stockNum.setText(entrustStock.getDelegateAmount());
            viewHolder.tradeTime.setText(entrustStock.getDelegateTime());
            viewHolder.freezeFund.setText(entrustStock.getDelegateTotalPrice());
            // The operation label's background color is chosen by PositionManager from the same
            // delegate type text the label shows.
            viewHolder.opetate1.setBackgroundColor(PositionManager.getRealColorBg(entrustStock.getDelegateType()));
            viewHolder.opetate1.setText(entrustStock.getDelegateType());
            // For a delegate state of X the label reads (X).
            viewHolder.state1.setText("(" + entrustStock.getDelegateState() + ")");
            viewHolder.spaceLine.setBackgroundColor(getResColor(R.color.b_color_real_bg));
            // Tagging both clickable views with the order lets itemListener know which row was
            // tapped.
            viewHolder.cancelBtn.setTag(entrustStock);
            viewHolder.cancelBtn.setOnClickListener(itemListener);
            viewHolder.stockLayout.setTag(entrustStock);
            viewHolder.stockLayout.setOnClickListener(itemListener);
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void itemClick(int position) {
    }
}
