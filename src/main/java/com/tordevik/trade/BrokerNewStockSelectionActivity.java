/*
 * Shows a grid menu of three new-stock entries and opens the matching screen on tap. getData pairs
 * each title in bankSecuritesArray with the icon at the same index in imgIds. itemListener maps
 * grid positions 0, 1 and 2 to the list, match-number and lucky-draw screens in that same order.
 */
package com.tordevik.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.tordevik.trade.R;
import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新股申购精选界面
 */
public class BrokerNewStockSelectionActivity extends SystemBasicSubActivity {

	private GridView gridView;
	/**
	 * Titles and icons are parallel arrays. imgIds needs at least as many entries as this array,
	 * and the order must match the positions handled in itemListener.
	 */
	private String[] bankSecuritesArray = { "新股申购", "配号查询", "中签查询" };
	private int[] imgIds = { R.drawable.b_icon_new_stock_list,R.drawable.b_icon_new_stock_search, R.drawable.b_icon_new_stock_lucky };
	@Override
	protected void refreshData() {
	}
	@Override
	protected void setLayout() {
		setContentView(R.layout.broker_new_stock_home);
	}
	
	/**
	 * 获取数据
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < bankSecuritesArray.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", bankSecuritesArray[i]);
			map.put("img", imgIds[i]);
			list.add(map);
		}
		return list;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		titleNameView.setText("打新");
		// The keys "title" and "img" map in order to R.id.text and R.id.img, so each cell shows
		// its own title and icon.
		SimpleAdapter adapter = new SimpleAdapter(this, getData(),
				R.layout.broker_new_stock_home_listitem,new String[] { "title", "img" },
				new int[] { R.id.text, R.id.img });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemListener);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		gridView = (GridView) findViewById(R.id.gridView);
	}

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if (position == 0) {
				moveNextActivity(BrokerNewStockListActivity.class, null);
			}else if (position == 1) {
				moveNextActivity(BrokerMatchInfoActivity.class, null);
			}else if (position == 2) {
				moveNextActivity(BrokerLuckyActivity.class, null);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView finds the grid first, because initData sets its adapter and click listener.
		initView();
		initData();
	}

}
