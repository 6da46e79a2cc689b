/*
 * Lists news headlines in a paged list and opens a headline's content when it is tapped. onCreate
 * wires NewsAdapter to the inherited listView and picks newsType from the starting request ID, and
 * refreshData queues initRequest with pageNo reset to 1. Responses for any of eight request codes
 * are parsed into NewsData and either replace the list on page 1 or are appended on later pages,
 * with the adapter notified each time. The adapter reads the newsList field directly, so the rows
 * always show whatever list that field points to.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.NewsParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.NewsData;
import com.talrevel.stock.data.manager.AppNavigator;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends SystemBasicListActivity {
	private List<NewsData> newsList = new ArrayList<NewsData>();
	private NewsAdapter newsAdapter;
	/**
	 * Passed on to the content screen: 16 for request 33, 17 for request 72, and left at 0 for any
	 * other request ID.
	 */
	private int newsType;
	/**
	 * Set to 1 by refreshData and raised by pullUpRefresh; updateViewData treats any value above 1
	 * as a follow-on page to append.
	 */
	private int pageNo = 1;

	public void setNewsList(List<NewsData> titleName) {
		// The given list becomes the backing list itself, so later addNewsList calls append into
		// that same object.
		this.newsList = titleName;
		newsAdapter.notifyDataSetChanged();
		setList();
	}

	public void addNewsList(List<NewsData> titleName) {
		this.newsList.addAll(titleName);
		newsAdapter.notifyDataSetChanged();
		setList();
	}

	private class NewsAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public NewsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return newsList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses the holder stored in a recycled row's tag, so the findViewById lookups run only
		 * when a row is first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.newsitem, null);
				holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.titleLayout);
				holder.moreButton = (RelativeLayout) convertView.findViewById(R.id.moreBtn);
				holder.titleView = (TextView) convertView.findViewById(R.id.newsTitle);
				holder.timeView = (TextView) convertView.findViewById(R.id.newsTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NewsData newData = newsList.get(position);
			holder.titleView.setText(newData.getNewsTitle());
			holder.timeView.setText(newData.getNewsTime());
			return convertView;
		}

	}

	public final class ViewHolder {
		LinearLayout titleLayout;
		RelativeLayout moreButton;
		TextView titleView;
		TextView timeView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleNameView.setText(initRequest.getMainTitleName());

		newsAdapter = new NewsAdapter(this);
		listView.setAdapter(newsAdapter);

		requestID = initRequest.getRequestID();
		innerCode = initRequest.getInnerCode();
		if (requestID == 33) {
			newsType = 16;
		} else if (requestID == 72) {
			newsType = 17;
		}
	}

	@Override
	protected void refreshData() {
		pageNo = 1;
		addRequestToRequestCache(initRequest);
	}

	@Override
	protected void updateViewData(int requestCode, String response) {
		super.updateViewData(requestCode, response);
		if (requestCode == 33
				|| requestCode == 72
				|| requestCode == 141
				|| requestCode == 142
				|| requestCode == 158
				|| requestCode == 159
				|| requestCode == 174
				|| requestCode == 193) {
			// This local shadows the field; the field changes only through setNewsList or
			// addNewsList.
			List<NewsData> newsList = NewsParser.parseNewsList(response);
			// A null or empty page calls setEnd and leaves the shown rows unchanged; for example,
			// an empty page 3 keeps pages 1 and 2.
			if (newsList == null || newsList.size() == 0) {
				setEnd();
				return;
			}
			if (pageNo > 1) {
				addNewsList(newsList);
			} else {
				// Page 1 restarts the list state before the rows are replaced.
				setStart();
				setNewsList(newsList);
			}

		}

	}

	@Override
	protected void itemClick(int index) {

		// Only an empty list is guarded here; index is used as given to read the row's id, title,
		// time and curl.
		if (newsList.size() > 0) {
			String newsId = newsList.get(index).getNewsId();
			String title = newsList.get(index).getNewsTitle();
			String newsTime = newsList.get(index).getNewsTime();
			String curl = newsList.get(index).getCurl();
			AppNavigator.openNewsContentWithTime(newsId, initRequest.getMainTitleName(), newsType, curl, title, newsTime);
		}

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.news);
	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	@Override
	protected void pullUpRefresh() {
		// Increments before opening, so the first pull-up asks for page 2 with the same request ID
		// and inner code.
		pageNo = pageNo + 1;
		AppNavigator.openNews(requestID, innerCode, pageNo, "", false);
	}
}
