/*
 * Shows a paged list of videos for the user named in the launching Intent, filtered by a free or
 * paid flag from the same Intent, with an empty-state image and text. onCreate reads the extras,
 * sets up the views and requests the first page; pull-down asks for page 1 again, and pull-up asks
 * for the page after the last one the server reported. Each request carries the flag as 1 or 0 and
 * is queued under id 573; updateViewData parses matching replies, merges the videos into the
 * adapter's list and toggles the empty state. Tapping a row hands the video's ids and the user id
 * to LiveManager to start playback.
 */
package com.talrevel.stock.chatroom.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.VideoItem;
import com.talrevel.stock.chatroom.model.entity.VideoList;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.ui.component.BaseListAdapter;

import util3.StringUtils2;
import app.core.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends SystemBasicListActivity
{

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 用户Id
	 */
	private String userId;
	/**
	 * 是否免费
	 */
	private boolean isFree;


	/**
	 * Rows drawn by the adapter, handed to it once in initViews and changed in place by
	 * updateViewData.
	 */
	private List<VideoItem> videoItems=new ArrayList<>();
	private VideoListAdapter adapter= new VideoListAdapter();
	/**
	 * Page last reported by a reply; a reply reporting page 2 makes the next pull-up ask for page
	 * 3.
	 */
	private int pageIndex=1;
	private ImageView emptyImage5;
	private TextView emptyText;
	private View emptyLayout6;

	private void loadIntentExtras()
	{
		title = getIntent().getStringExtra("title");
		userId= getIntent().getStringExtra("userId");
		// Defaults to true when the Intent has no "bool" extra.
		isFree=getIntent().getBooleanExtra("bool",true);
	}


	/**
	 * The flag travels under the key "bool", which loadIntentExtras reads back.
	 */
	public static void start(Activity activity,String userId,String title,boolean isFree){
		Intent intent=new Intent(activity,VideoListActivity.class);
		intent.putExtra("title",title);
		intent.putExtra("userId",userId);
		intent.putExtra("bool",isFree);
		activity.startActivity(intent);
	}

	@Override
	protected void setLayout()
	{
		setContentView(R.layout.common_list);
	}

	@Override
	protected void itemClick(int position)
	{

	}
	@Override
	protected void refreshData()
	{

	}
	@Override
	protected void pullDownRefresh()
	{
		// Asks for page 1. The list is cleared when a reply reports page 1.
		requestVideos(isFree,1,20);
		setStart();
	}
	@Override
	protected  void  pullUpRefresh(){
		// Keeps the same free flag as the first request, so every page comes from the same filter.
		requestVideos(isFree,pageIndex+1,20);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadIntentExtras();
		initViews();
		requestVideos(isFree,pageIndex, 20);
	}

	private void showEmptyView5(){
		emptyImage5.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.VISIBLE);
	}

	private void initViews(){
		pullListView.setBackgroundColor(getResColor(R.color.white));
		emptyLayout6=findViewById(R.id.emptyDataLayout);
		emptyImage5 = (ImageView) emptyLayout6.findViewById(com.tordevik.trade.R.id.emptyDataImg);
		emptyText = (TextView) emptyLayout6.findViewById(R.id.emptytext);
		emptyImage5.setImageResource(R.drawable.empty_data_img);
		emptyText.setText("暂无视频");
		// Both empty-state views start hidden and are shown only when the list is still empty
		// after a reply.
		emptyImage5.setVisibility(View.INVISIBLE);
		emptyText.setVisibility(View.INVISIBLE);
		listView.setHeaderDividersEnabled(false);
		listView.setDivider(null);
		titleNameView.setText(""+title);

		// updateViewData calls notifyDataSetChanged itself once the list has been updated.
		adapter.setAutoNotify(false);
		adapter.setData(videoItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				VideoItem videoItem= (VideoItem) parent.getItemAtPosition((int) id);
				// Passes the row's video id and live id together with the user id this screen was
				// opened for.
				LiveManager.moveToVideoPlay(VideoListActivity.this,videoItem.getVideoId(),videoItem.getLiveId(),userId);
			}
		});
	}

	/**
	 * 请求列表
	 * @param isFree 是否免费
	 * @param pageIndex 页面标识
	 * @param pageSize 视频个数
	 */
	protected void requestVideos(boolean isFree,int pageIndex,int pageSize)
	{
		// Id 573 is the value updateViewData compares against to recognize this reply.
		ActivityRequestContext requestContext = new ActivityRequestContext(573);
		List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
		keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
		keyValueDatas.add(new KeyValueData("userId", userId));
		keyValueDatas.add(new KeyValueData("pageIndex", pageIndex));
		keyValueDatas.add(new KeyValueData("pageSize", pageSize));
		// The boolean is sent as 1 for true and 0 for false.
		keyValueDatas.add(new KeyValueData("isFree", isFree?1:0));

		requestContext.setKeyValueDatas(keyValueDatas);
		addRequestToRequestCache(requestContext);
	}


	@Override
	protected void updateViewData(final int requestId, final String result)
	{
		// Runs on every reply before any early return, even when the result is empty.
		setList();
		if(TextUtils.isEmpty(result))
			return;
		if (requestId == 573)
		{
			CommResponse<VideoList> response = JsonParser.getInstance().parseType(result, new TypeToken<CommResponse<VideoList>>(){}.getType());
			if(response == null) return;

			VideoList data =response.getData();
			if(data==null)return;
			// Taken from the reply, so the next pull-up builds on what the server returned.
			pageIndex=data.getPageIndex();
			List<VideoItem> videoItems1 = data.getVedioList();
			// An empty first page still clears the list below, so the empty view appears.
			if(videoItems1==null||videoItems1.isEmpty()){
				setEnd();
			}
			if(pageIndex==1){
				videoItems.clear();
			}
			if(videoItems1!=null){
				videoItems.addAll(videoItems1);
			}
			if(videoItems.isEmpty()){
				showEmptyView5();
			}else{
				emptyImage5.setVisibility(View.INVISIBLE);
				emptyText.setVisibility(View.INVISIBLE);
			}
			adapter.notifyDataSetChanged();
		}
	}


	public class VideoListAdapter extends BaseListAdapter<VideoItem> {
		@Override
		protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
			// Each row shows the live name, user name, start time and time span, and loads the
			// cover image, passing banner_default.
			ViewHolder viewHolder = ViewHolder.get(convertView, parent, R.layout.item_fine_video_2);
			VideoItem videoItem = getData().get(position);
			viewHolder.getTextView(R.id.text1).setText(videoItem.getLiveName());
			viewHolder.getTextView(com.talrevel.stock.R.id.text2).setText(videoItem.getUserName());
			viewHolder.getTextView(R.id.text3).setText(videoItem.getStartTime());
			viewHolder.getTextView(R.id.text4).setText(videoItem.getTimeSpan());
			StringUtils2.loadImage(videoItem.getImgUrl(),(ImageView) viewHolder.getView(R.id.img1), R.drawable.banner_default);

			return viewHolder;
		}
	}

	private Handler handler = new Handler(Looper.getMainLooper());

}
