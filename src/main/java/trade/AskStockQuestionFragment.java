/*
 * Shows one paged list of stock questions and opens a chat for a tapped question. The list shown
 * depends on a questionType argument of "1" or "2". onCreate reads the type, and onFirstVisible
 * builds the adapters and asks for the first page. Pull gestures change pageIndex and call
 * refreshData, which queues a request on the host activity. Replies arrive in updateViewData,
 * which keeps only the request ID that matches this tab and then replaces or appends to adapter14.
 * adapter14 is created only in onFirstVisible, so item taps, results and replies all rely on that
 * having run first.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.AskStockChatGeniusActivity;
import com.talrevel.stock.AskStockQuestionListActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.AskStockQuestionResponse;
import com.talrevel.stock.data.entity.AskStockQuestionResponse.QuestionItem;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AskStockNavigator;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class AskStockQuestionFragment extends BaseRecyclerFragment {

	/**
	 * One-based page number sent with each request; pullDownRefresh resets it to 1 and
	 * pullUpRefresh adds 1.
	 */
	int pageIndex = 1;
	/**
	 * Sent to the server as the page size, and also compared with each reply's length in
	 * updateViewData to spot the last page.
	 */
	int pageSize = 10;
	/**
	 * Stays empty if no arguments were set, and then refreshData sends request ID 0.
	 */
	String questionType = "";
	
	/**
	 * Inner adapter holding the QuestionItems; onFirstVisible wraps it in the inherited adapter
	 * field for the recycler view.
	 */
	QuestionAdapter adapter14;

	AskStockQuestionResponse response;

	/**
	 * Stores the tab type in the arguments so onCreate can read it back, also when the fragment is
	 * recreated.
	 */
	public static final AskStockQuestionFragment newInstance(String tab) {
		AskStockQuestionFragment f = new AskStockQuestionFragment();
		Bundle bdl = new Bundle();
		bdl.putString("questionType", tab);
		f.setArguments(bdl);
		return f;
	}

	private void refreshData() {
		
		int reqId = 0;
		// Type "1" maps to request 440 and type "2" to 441, the same mapping updateViewData uses
		// to filter replies.
		if ("1".equals(questionType)) {
			reqId = 440;
		} else if ("2".equals(questionType)) {
			// Loading the type "2" list also hides the red dot on the host, so the host must be an
			// AskStockQuestionListActivity or the cast fails.
			reqId = 441;
			((AskStockQuestionListActivity)getActivity()).ownerRedDot.setVisibility(View.GONE);
		}
			
		List<KeyValueData> lData = new ArrayList<KeyValueData>();
		lData.add(new KeyValueData("pageIndex", pageIndex + ""));//页码
		lData.add(new KeyValueData("pageSize", pageSize + ""));//每页条数
		lData.add(new KeyValueData("type", questionType));
		lData.add(new KeyValueData("userToken", UserManager.getUserToken()));
		ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
		mActivityRequestContext.setRequestID(reqId);
		mActivityRequestContext.setKeyValueDatas(lData);
		// The request is only queued here; its reply comes later to updateViewData under the same
		// request ID.
		baseActivity.addRequestToRequestCache(mActivityRequestContext);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.recyclerview_fragment;
	}

	@Override
	protected void itemClick(int position) {
		// Clearing the unread count and redrawing the row hides its badge at once, because
		// onBindViewHolder hides the badge for an empty count.
		QuestionItem item = (QuestionItem) adapter14.getDataList().get(position);
		item.setUnReadCount("");
		adapter14.notifyItemChanged(position);

		// Type "1" starts the chat activity for a result with code 1000, passing the question and
		// assign IDs in a serialized ActivityRequestContext; type "2" goes through
		// AskStockNavigator instead.
		if ("1".equals(questionType)) {
			ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
			mActivityRequestContext.setId(item.getQuestionId());
			mActivityRequestContext.setRelationId(item.getAssignId());
			mActivityRequestContext.setType(1);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("initRequest", mActivityRequestContext);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), AskStockChatGeniusActivity.class);
			getActivity().startActivityForResult(intent, 1000);
		} else if ("2".equals(questionType)) {
			AskStockNavigator.openAskStockChatWithType((SystemBasicActivity)getActivity(), item.getQuestionId(), item.getAssignId(), true);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the code 1000 used for the type "1" chat. The first item with the returned
		// question ID takes the returned assign ID and is redrawn; later items with the same ID
		// are left as they are.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK){
			String qID = data.getStringExtra("questionID");
			String assignID = data.getStringExtra("assignID");
			for (int i = 0; i < adapter14.getDataList().size(); i++) {
				QuestionItem item = (QuestionItem) adapter14.getDataList().get(i);
				if ((qID).equals(item.getQuestionId())) {
					item.setAssignId(assignID);
					adapter14.notifyItemChanged(i);
					break;
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 Bundle args = getArguments();  
		 if(args!=null){
			 // Replaces the empty default with the value newInstance stored.
			 questionType = args.getString("questionType");
		} 
	}

	@Override
	public void onFirstVisible() {
		super.onFirstVisible();
		recyclerView.setFocusableInTouchMode(false);
		adapter14 = new QuestionAdapter(getActivity());
		// The base class works with the LRecyclerViewAdapter wrapper, while the item data lives in
		// adapter14.
		adapter = new LRecyclerViewAdapter(adapter14);
		recyclerView.setAdapter(adapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setLoadMoreEnabled(true);
		recyclerView.setPullRefreshEnabled(true);
		enableItemClick(true);
		// The first page is requested here rather than in onCreate, so nothing is sent until the
		// tab is first shown.
		refreshData();
	}

	@Override
	protected void pullDownRefresh() {
		// Page 1 makes the coming reply replace the list rather than append to it.
		pageIndex = 1;
		setStart();
		refreshData();
	}

	@Override
	protected void pullUpRefresh() {
		pageIndex = pageIndex + 1;
		refreshData();
	}

	@Override
	public void updateViewData(int requestid, String json, String parameter) {
		switch (requestid) {
		case 440:
		case 441:
			// Every tab hears every reply; each takes only its own list (type "1" 440, "2" 441).
			if (requestid != ("2".equals(questionType) ? 441 : 440)) {
				break;
			}
			setList();
			response = JsonParser.fromJson(json, AskStockQuestionResponse.class);
			// A reply without question info or a question list leaves the items on screen
			// unchanged.
			if (null == response || null == response.getQuestionInfo() || null == response.getQuestionInfo().getQuestionList()) {
				return;
			}
			List<QuestionItem> questionList = response.getQuestionInfo().getQuestionList();
			if (StringUtils2.isEmptyList(questionList))
				return;
			// Example with pageSize 10: page 1 returning 10 items replaces the list. Page 2
			// returning 4 items is appended, and since 4 is under 10 it also calls setEnd.
			if (pageIndex <= 1) {
				adapter14.setDataList(questionList);
			} else {
				adapter14.addAll(questionList);
			}
			
			if (questionList.size() < pageSize) {
				setEnd();
			}
		}
	}

	/**
	 * Binds QuestionItems from the inherited mDataList into QuestionViewHolder rows.
	 */
	private class QuestionAdapter extends RecyclerListBaseAdapter {
		
		public QuestionAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);
			QuestionItem item = (QuestionItem) mDataList.get(position);
			QuestionViewHolder itemHolder = (QuestionViewHolder) holder;
			StringUtils2.loadImage(item.getUserLogoUrl(), itemHolder.avatar, 6);
			itemHolder.userName.setText(item.getUserName());
			itemHolder.time.setText(item.getAddTime());
			itemHolder.content.setText(item.getContent());
			// The badge shows the unread text only when it is neither empty nor "0". Both branches
			// set visibility, so a recycled row never keeps the badge of an earlier item.
			if (StringUtils2.isEmptyText(item.getUnReadCount()) || "0".equals(item.getUnReadCount())) {
				itemHolder.unreadCount.setVisibility(View.GONE);
			} else {
				itemHolder.unreadCount.setVisibility(View.VISIBLE);
				itemHolder.unreadCount.setText(item.getUnReadCount());
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.ask_stock_question_item, null);
			return new QuestionViewHolder(view);
		}
	}

	/**
	 * Looks up the five row views once per inflated row, so binding does not search the view tree
	 * again.
	 */
	class QuestionViewHolder extends RecyclerView.ViewHolder {
		TextView  userName;
		TextView    time;
		TextView    unreadCount;
		TextView    content;
		ImageView   avatar;
		public QuestionViewHolder(View view) {
			super(view);
			avatar = (ImageView) view.findViewById(R.id.user_img);
			userName = (TextView) view.findViewById(R.id.username_tv);
			time = (TextView) view.findViewById(R.id.time_tv);
			unreadCount = (TextView) view.findViewById(R.id.msg_num_tv);
			content = (TextView) view.findViewById(R.id.question_info_tv);
		}
	}
}
