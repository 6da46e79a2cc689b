/*
 * Shows a list of new stock issues open for subscription, and lets the user hand a chosen stock
 * back to the caller or open its details or quote page. onCreate attaches the adapter and calls
 * refreshData, which sends request 2. The reply reaches updateViewData, where parseNewStock turns
 * the JSON into StockDataContext objects and setStockList swaps them in and redraws. StockAdapter
 * builds each row from the stockList field. A single btnListener reads the stock stored in the
 * tapped view's tag and picks its action by view id.
 */
package com.tordevik.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.tordevik.trade.activity.baisc.SystemBasicListActivity;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerRequestManager;
import com.tordevik.trade.tools.BrokerCommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可申购新股
 */
@Deprecated
public class BrokerNewStockActivity extends SystemBasicListActivity {
	
    /**
     * Starts empty, so getCount returns 0 before the first reply. The adapter reads this outer
     * field on every call, so replacing the list in setStockList is enough for it to see new data.
     */
    private List<StockDataContext> stockList=new ArrayList<StockDataContext>();
    private StockAdapter stockAdapter;

	@Override
	protected void itemClick(int arg2) {

	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	@Override
	protected void pullUpRefresh() {

	}

	@Override
	protected void refreshData() {
		// Id 2 is the case that updateViewData handles, so the reply is parsed there as the new
		// stock list.
		BrokerRequestManager.requestCommon(2);
	}

	@Override
	protected void setLayout() {
        setContentView(R.layout.broker_realcommonlist);

	}
	
	/**
	 * Must run after onCreate has created stockAdapter. The given list replaces the field itself,
	 * and then setList from the base list activity is called, as in the null path of
	 * updateViewData.
	 */
	public void setStockList(List<StockDataContext> stockList){
		this.stockList=stockList;
		stockAdapter.notifyDataSetChanged();
		setList();
	}
    private class StockAdapter extends BaseAdapter {
    	 private LayoutInflater inflater;
    	 
         public StockAdapter(Context context) {
             this.inflater = LayoutInflater.from(context);
         }

		@Override
		public int getCount() {

			return stockList.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			 // Only a new row is inflated and searched with findViewById; a recycled row gets its
			 // holder back from the view tag.
			 if (convertView == null) {
                 holder = new ViewHolder();
                 convertView = inflater.inflate(R.layout.broker_newstockitem, null);
                 holder.stockLayout=(LinearLayout)convertView.findViewById(R.id.stockLayout);
                 holder.nameView = (TextView) convertView.findViewById(R.id.stockName);
                 holder.codeView = (TextView) convertView.findViewById(R.id.stockCode);
                 holder.priceView = (TextView) convertView.findViewById(R.id.newPrice);
                 holder.dataView = (TextView) convertView.findViewById(R.id.peValue);
                 holder.dateView = (TextView) convertView.findViewById(R.id.dateValue);
                 holder.buyStockBtn = (Button) convertView.findViewById(R.id.buyStockBtn);
                 holder.detailsBtn = (Button) convertView.findViewById(R.id.detailsBtn);
                 
                 convertView.setTag(holder);
             } else {
                 holder = (ViewHolder) convertView.getTag();
             }
			 
			 // Every bind resets all texts and tags, because a recycled row still carries the
			 // previous stock.
			 StockDataContext stock=stockList.get(position);
			 holder.nameView.setText(stock.getStockName());
			 holder.codeView.setText(stock.getStockCode());
			 // Missing price, P/E ratio or date values show as "--" through getCommonValue.
			 holder.priceView.setText(getCommonValue(stock.getNewPrice()));
			 holder.dataView.setText(getCommonValue(stock.getPeRatio()));
			 holder.dateView.setText(getCommonValue(stock.getDate()));
			 
			 // The stock is stored as the tag of each clickable view, so the shared btnListener
			 // knows which row was tapped.
			 holder.buyStockBtn.setTag(stock);
			 holder.buyStockBtn.setOnClickListener(btnListener);
			 
			 holder.detailsBtn.setTag(stock);
			 holder.detailsBtn.setOnClickListener(btnListener);
			 
			 holder.stockLayout.setTag(stock);
			 holder.stockLayout.setOnClickListener(btnListener);
			 
			return convertView;
		}
    	
    }
    public final class ViewHolder{
        LinearLayout stockLayout;
		TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView dataView;
        TextView dateView;
        Button buyStockBtn;
        Button detailsBtn;
    }
   
	@Override
	public void updateViewData(int id, String msg) {
		
		super.updateViewData(id, msg);
		
		switch (id) {
		
		case 2:
			// Null means the message was empty or could not be parsed; the shown list then stays
			// as it was and only setList runs.
			List<StockDataContext> stockList=parseNewStock(msg);
			if(stockList==null){
				setList();
				return;
			}
			setStockList(stockList);
			break;
		}
		
	}
	
    /**
     * Returns "--" for any value that BrokerCommonUtils.isNull flags and the value itself
     * otherwise, so a missing field never leaves a blank cell.
     */
    private static String getCommonValue(String value){
    	if(BrokerCommonUtils.isNull(value)){
    		return "--";
    	}else{
    		return value;
    	}
    }

	/**
	 * Expects a JSON object whose "data" array holds one object per stock. A key that is absent or
	 * JSON null leaves that field unset; for example {"data":[{"secuabbr":"A"}]} gives one stock
	 * with only a name. Any parse failure, such as a missing "data" array, returns null and drops
	 * the entries already built.
	 */
	private static List<StockDataContext> parseNewStock(String data) {

		if (BrokerCommonUtils.isNull(data)) {
			return null;
		}

		List<StockDataContext> stockList = new ArrayList<StockDataContext>();

		try {

			JSONObject obj = new JSONObject(data);
			JSONArray array = obj.getJSONArray("data");

			for (int i = 0; i < array.length(); i++) {

				JSONObject json = array.getJSONObject(i);

				StockDataContext stock = new StockDataContext();

				if (!json.isNull("purchasecode"))
					stock.setStockCode(json.getString("purchasecode"));
				if (!json.isNull("secuabbr"))
					stock.setStockName(json.getString("secuabbr"));
				if (!json.isNull("issuingpx"))
					stock.setNewPrice(json.getString("issuingpx"));
				if (!json.isNull("issuingpe"))
					stock.setPeRatio(json.getString("issuingpe"));
				if (!json.isNull("lotpubdate"))
					stock.setDate(json.getString("lotpubdate"));
				if (!json.isNull("innercode"))
					stock.setInnerCode(json.getString("innercode"));
				if (!json.isNull("detailmarket"))
					stock.setDetailMarket(json.getString("detailmarket"));
				if (!json.isNull("tradingcode"))
					stock.setTradingCode(json.getString("tradingcode"));

				if (!json.isNull("hengtmarket"))
					stock.setStockMarket(json.getString("hengtmarket"));

				stockList.add(stock);

			}

			return stockList;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
    View.OnClickListener btnListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			int id=v.getId();
			
			// Buy puts the code, name, market and issue price into an intent, returns it with
			// result code 1 to the activity that started this one, then closes this screen. It
			// does not open the buy screen itself.
			if (id == R.id.buyStockBtn) {

				try {

					StockDataContext stock = (StockDataContext) v.getTag();

					String stockCode = stock.getStockCode();
					String stockName = stock.getStockName();
					String stockMarket = stock.getStockMarket();
					String newPrice = stock.getNewPrice();

					Intent intent=new Intent(BrokerNewStockActivity.this,BrokerBuyNewStockActivity.class);
					intent.putExtra("stockCode", stockCode);
					intent.putExtra("stockName", stockName);
					intent.putExtra("stockMarket", stockMarket);
					intent.putExtra("newPrice", newPrice);
					
					setResult(1, intent);
					finish();

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (id == R.id.detailsBtn) {

				// Details opens the new stock details page for the tapped stock's code and name.
				StockDataContext stock = (StockDataContext) v.getTag();

				String stockCode = stock.getStockCode();
				String stockName = stock.getStockName();
				
				BrokerActionManager.realAction.moveNewStockDetails(BrokerNewStockActivity.this,stockCode,stockName);
				
			}else if (id == R.id.stockLayout){
				
				// A tap elsewhere on the row opens the stock's quote page with its inner code,
				// trading code, name and detail market.
				StockDataContext stock = (StockDataContext) v.getTag();

				String innerCode=stock.getInnerCode() ;
				String marketCode=stock.getTradingCode();
				String stockName=stock.getStockName();
				String marketType=stock.getDetailMarket(); 
				
				BrokerActionManager.realAction.moveToStock(innerCode, marketCode, stockName, marketType);
				
			}
			
			
		}
	};
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		titleNameView.setText("可申购股票");
		// The adapter must exist before refreshData runs, because the reply ends in setStockList,
		// which notifies it.
		stockAdapter = new StockAdapter(this);
		listView.setAdapter(stockAdapter);
		// Scroll loading is off to match pullUpRefresh, which loads nothing; only a pull-down
		// reloads.
		pullListView.setScrollLoadEnabled(false);
		View footerContent = findViewById(R.id.pull_to_load_footer_content);
		int bgColorRes = R.color.b_color_real_bg;
		footerContent.setBackgroundColor(getResColor(bgColorRes));
		pullListView.setBackgroundColor(getResColor(bgColorRes));
		listView.setBackgroundColor(getResColor(bgColorRes));
		refreshData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
