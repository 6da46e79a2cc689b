/*
 * Shows a list of entrusted orders whose rows offer a cancel action passed to the host activity.
 * onAttach requires the host to implement ItemClickListener and throws otherwise;
 * onActivityCreated finds the list and empty views and renames the column labels. Callers then
 * hand lists to refreshViews, which switches between the empty message and a list backed by a
 * fresh EntrustAdapter. Rows with stock type "4" refuse both the cancel and the open-stock taps
 * with a toast.
 */
package com.tordevik.trade.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordevik.trade.R;
import com.talrevel.stock.data.entity.EntrustStock;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.PositionManager;
import com.tordevik.trade.tools.BrokerToastTool;
import com.tordevik.trade.ui.component.CommonAdapter;
import com.talrevel.stock.ui.component.NoScrollListView;

import java.util.List;

public class EntrustListFragment extends Fragment{

	private ListView positionList;
	private TextView tv_empty;
	private View emptyLayout;
	/**
	 * Host activity set in onAttach; every row's cancel button calls it.
	 */
	private ItemClickListener mItemClickListener;
	
	/**
	 * Contract the host fulfils to receive the order whose cancel button was tapped.
	 */
	public interface ItemClickListener{
		public void onEntrustItemClicked(EntrustStock stock);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The lookups use getView(), so they run after onCreateView has returned the inflated
		// layout.
		positionList = (NoScrollListView) getView().findViewById(R.id.positionList);
		tv_empty = (TextView) getView().findViewById(R.id.tv_empty);
		emptyLayout =  getView().findViewById(R.id.emptyLayout);
		TextView label1 = (TextView) getView().findViewById(R.id.label1);
		TextView label2 = (TextView) getView().findViewById(R.id.label2);
		TextView label3 = (TextView) getView().findViewById(R.id.label3);
		TextView label4 = (TextView) getView().findViewById(R.id.label4);
		View divider =  getView().findViewById(R.id.divider);
		View titleLayout =  getView().findViewById(R.id.titleLayout);
		// The shared layout's divider and title bar are hidden, and its column labels are set for
		// orders.
		divider.setVisibility(View.GONE);
		titleLayout.setVisibility(View.GONE);
		label1.setText("名称/代码");
		label2.setText("委托价/量");
		label3.setText("成交价/量");
		label4.setText("状态");
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Failing here lets the row handlers call mItemClickListener without a null check.
		if(activity instanceof ItemClickListener){
			mItemClickListener = (ItemClickListener) activity;
		}else{
			throw new IllegalArgumentException("使用EntrustListFragment的Activity必须implement接口ItemClickListener！");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.broker_position_trade_list, container, false);
		return view;
	}
	
	
	/**
	 * 刷新界面 
	 * @param entrustStockList
	 */
	public void refreshViews(List<EntrustStock> entrustStockList) {
		// Returns while the fragment is not added; the list must be non-null. A new adapter is set
		// whether or not the list is empty.
		if(!isAdded()){
			return;
		}
		if(entrustStockList.size()==0){
			emptyLayout.setVisibility(View.VISIBLE);
			tv_empty.setVisibility(View.VISIBLE);
			tv_empty.setText("暂无委托");
			positionList.setVisibility(View.GONE);
		}else{
			tv_empty.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			positionList.setVisibility(View.VISIBLE);
		}
		EntrustAdapter adapter = new EntrustAdapter(entrustStockList);
		positionList.setAdapter(adapter);
	}
	
	/**
	 * Binds one order per row through CommonAdapter's ViewHolder, hiding the buy button and using
	 * the sell button for cancelling.
	 */
	class EntrustAdapter extends CommonAdapter<EntrustStock>{
		
		public EntrustAdapter(List<EntrustStock> list) {
			super(list);
		}
		
		@Override
		protected CommonAdapter.ViewHolder bindView(final int position, final View view,
				final ViewGroup parent) {
			final EntrustStock entrustStock = getItem(position);
			ViewHolder holder = ViewHolder.get(view, parent, R.layout.broker_position_trade_list_item);
			holder.getTextView(R.id.text1).setText(entrustStock.getStockName());
			holder.getTextView(R.id.text2).setText(entrustStock.getStockCode());
			holder.getTextView(R.id.text3).setText(entrustStock.getDelegateUnitPrice());//委托价
			holder.getTextView(R.id.text4).setText(entrustStock.getDelegateAmount());//委托量
			holder.getTextView(R.id.text5).setText(entrustStock.getExecPrice());//成交价
			holder.getTextView(R.id.text6).setText(entrustStock.getDealAmount());//成交量
			// The type text's colour comes from PositionManager, chosen from the type value
			// itself.
			holder.getTextView(R.id.text7).setTextColor(PositionManager.getRealColorBg(holder.getTextView(R.id.text7).getContext(), entrustStock.getDelegateType()));//委托类型
			holder.getTextView(R.id.text7).setText(entrustStock.getDelegateType());
			holder.getTextView(R.id.text8).setText(entrustStock.getDelegateState());//委托状态
			
			holder.getView(R.id.buyBtn).setVisibility(View.GONE);
			holder.getTextView(R.id.sellBtn).setText("撤单");
			holder.getView(R.id.sellBtn).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Type "4" stops here with a toast and never reaches the host.
					if("4".equals(entrustStock.getStockType())){
						BrokerToastTool.showToast("股票进行操作");
						return;
					}
					mItemClickListener.onEntrustItemClicked(entrustStock);
				}
			});
			holder.getView(R.id.text9).setVisibility(View.GONE);
			// Only the last row hides its divider; every other row sets it visible explicitly.
			if(position == getCount()-1){
				holder.getView(R.id.divider).setVisibility(View.INVISIBLE);
			}else{
				holder.getView(R.id.divider).setVisibility(View.VISIBLE);
			}
			holder.getTextView(R.id.text1).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if("4".equals(entrustStock.getStockType())){
						BrokerToastTool.showToast("无法对此股票进行操作");
						return;
					}
					// Tapping the name opens that stock by code and name through
					// BrokerActionManager.realAction.
					BrokerActionManager.realAction.moveToStock(entrustStock.getStockCode(),entrustStock.getStockName());
				}
			});
			return holder;
		}
	}
	
}
