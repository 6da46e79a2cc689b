/*
 * Shows a paged list of articles for the user named in the launching Intent, under a title taken
 * from the same Intent, with an empty-state image and text. onCreate reads the extras, sets up the
 * views and asks for the first page. Pull-down asks for page 1 again, and pull-up asks for the
 * page after the one last reported by the server. Each request is queued through the base activity
 * with id 572, and updateViewData handles replies with that id: it parses them, merges the
 * articles into the list the adapter draws from, and shows or hides the empty state. Tapping a row
 * either downloads and opens a PDF or opens a topic page, depending on the article type.
 */
package com.talrevel.stock.chatroom.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import com.talrevel.stock.chatroom.model.entity.ArticleListEntity;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.TopicList;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.ui.component.BaseListAdapter;

import app.ui2.FileUtils;
import app.core.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends SystemBasicListActivity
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
	 * Rows drawn by the adapter, handed to it once in initViews; updateViewData changes this list
	 * in place and then notifies the adapter.
	 */
	private List<ArticleListEntity> articles=new ArrayList<>();
	private TopicListAdapter adapter= new TopicListAdapter();
	/**
	 * Page number last reported by a reply, starting at 1; after a reply reporting page 3, the
	 * next pull-up asks for page 4.
	 */
	private int pageIndex=1;
	private ImageView emptyImage4;
	private TextView emptyText;
	private View emptyLayout5;

	private void loadIntentExtras()
	{
		title = getIntent().getStringExtra("title");
		userId= getIntent().getStringExtra("userId");
	}


	/**
	 * The extra keys "title" and "userId" must match the ones loadIntentExtras reads.
	 */
	public static void start(Activity activity,String userId,String title){
		Intent intent=new Intent(activity,TopicListActivity.class);
		intent.putExtra("title",title);
		intent.putExtra("userId",userId);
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
		requestTopics(1,20);
		// Paired with setEnd, which updateViewData calls when a reply holds no articles.
		setStart();
	}
	@Override
	protected  void  pullUpRefresh(){
		// Built from the server's reported page rather than a local counter, so a reply with no
		// data leaves the next request unchanged.
		requestTopics(pageIndex+1,20);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadIntentExtras();
		// initViews runs before the first request, so the empty-state fields and adapter used by
		// updateViewData are already set.
		initViews();
		requestTopics(pageIndex,20);
	}

	private void showEmptyView4(){
		emptyImage4.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.VISIBLE);
	}

	private void initViews(){
		pullListView.setBackgroundColor(getResColor(R.color.white));
		emptyLayout5=findViewById(R.id.emptyDataLayout);
		emptyImage4 = (ImageView) emptyLayout5.findViewById(com.tordevik.trade.R.id.emptyDataImg);
		emptyText = (TextView) emptyLayout5.findViewById(R.id.emptytext);
		emptyImage4.setImageResource(R.drawable.empty_data_img);
		emptyText.setText("暂无文章");
		// Both empty-state views start hidden and are shown only when the list is still empty
		// after a reply.
		emptyImage4.setVisibility(View.INVISIBLE);
		emptyText.setVisibility(View.INVISIBLE);
		listView.setHeaderDividersEnabled(false);
		listView.setDivider(null);
		// String concatenation turns a missing title extra into the text "null" instead of
		// throwing.
		titleNameView.setText(""+title);

		// updateViewData calls notifyDataSetChanged itself once it has finished changing the list.
		adapter.setAutoNotify(false);
		adapter.setData(articles);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				ArticleListEntity articleListEntity= (ArticleListEntity) parent.getItemAtPosition(i);
				if(articleListEntity==null){
					return;
				}
				// Type 0 articles are opened from their href as PDFs; any other type opens the
				// topic by its bbs id.
				if(articleListEntity.getType()==0){
					//pdf
					openPDF(articleListEntity.getHref());
				}else{
					WebPageLauncher.openNewTopic( 120, articleListEntity.getBbsId(), 1,  0);
				}
			}
		});
	}

	/**
	 * 请求列表
	 * @param pageIndex 页面标识
	 * @param pageSize 文章个数
	 */
	protected void requestTopics(int pageIndex,int pageSize)
	{
		// Id 572 is the value updateViewData compares against to pick out this reply.
		ActivityRequestContext requestContext = new ActivityRequestContext(572);
		List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
		keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
		keyValueDatas.add(new KeyValueData("userId", userId));
		keyValueDatas.add(new KeyValueData("pageIndex", pageIndex));
		keyValueDatas.add(new KeyValueData("pageSize", pageSize));
		requestContext.setKeyValueDatas(keyValueDatas);
		addRequestToRequestCache(requestContext);
	}


	@Override
	protected void updateViewData(final int requestId, final String result)
	{
		// Runs on every reply, including empty or unparsable ones, before any early return.
		setList();
		if(TextUtils.isEmpty(result))
			return;
		if (requestId == 572)
		{
			CommResponse<TopicList> response = JsonParser.getInstance().parseType(result, new TypeToken<CommResponse<TopicList>>(){}.getType());
			// A failed parse or a reply without data leaves both the list and pageIndex untouched.
			if(response == null) return;

			TopicList data =response.getData();
			if(data==null)return;
			pageIndex=data.getPageIndex();
			List<ArticleListEntity> topices = data.getTopices();
			// An empty first page still reaches the clear below, so the list ends up empty and the
			// empty view appears.
			if(topices==null||topices.isEmpty()){
				setEnd();
			}
			if(pageIndex==1){
				articles.clear();
			}
			if(topices!=null){
				articles.addAll(topices);
			}
			if(articles.isEmpty()){
				showEmptyView4();
			}else{
				emptyImage4.setVisibility(View.INVISIBLE);
				emptyText.setVisibility(View.INVISIBLE);
			}
			// One notification after all changes, since automatic notification was turned off in
			// initViews.
			adapter.notifyDataSetChanged();
		}
	}


	public class TopicListAdapter extends BaseListAdapter<ArticleListEntity> {
		@Override
		protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
			// Each row shows the article title in text1 and its add time in text2.
			ViewHolder viewHolder = ViewHolder.get(convertView, parent, R.layout.chat_live_tab_unplay_topic_item);
			ArticleListEntity articleListEntity = getData().get(position);
			TextView textView=(TextView) viewHolder.getView(R.id.text1);
			textView.setText(articleListEntity.getTitle());
			TextView textView2=(TextView) viewHolder.getView(com.talrevel.stock.R.id.text2);
			textView2.setText(articleListEntity.getAddTime());

			return viewHolder;
		}
	}

	/**
	 * Bound to the main looper, so anything the download posts to it runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());


	public void openPDF(final String url){
		// Without a slash and a dot there is no file name to derive, so nothing is downloaded.
		if(TextUtils.isEmpty(url)||!url.contains("/")||!url.contains(".")){
			return;
		}

		// The name runs from the last slash up to the last dot (or the end if the file name has
		// no dot), slash included: ".../docs/report.pdf" gives "/report".
		int nameStart=url.lastIndexOf("/");
		int nameEnd=url.lastIndexOf(".")>nameStart?url.lastIndexOf("."):url.length();
		final String name=url.substring(nameStart,nameEnd);
		// The download runs on its own thread, saving under a folder named after the app package
		// in external storage with the name derived above.
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileUtils.downloadPdfAndOpen(Environment.getExternalStorageDirectory().toString()
						+ "/com.talrevel.stock/",name,url,TopicListActivity.this,handler);
			}
		}).start();
	}
}
