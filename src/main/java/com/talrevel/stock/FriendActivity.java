/*
 * Shows a paged list of users for the friend type given by the starting request, and for the
 * signed-in user's own list it can also put course rows at the top. onCreate uses friendType to
 * pick the title and the empty text, then binds FriendAdapter. onResume calls refreshData, which
 * resets paging and queues the initial request again, and pullUpRefresh asks for the next page.
 * updateViewData parses each reply by request id. On page 1 it replaces the list, on later pages
 * it appends, and it also swaps an end-of-list footer and may add a subscriber-count header.
 * itemClick removes the header offset and then opens either a course detail or a person page.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.TopicTextRenderer;
import com.talrevel.stock.data.manager.UserSession;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 关注列表
 */
public class FriendActivity extends SystemBasicListActivity {
	private List<FriendData> friendList = new ArrayList<FriendData>();
	View subscribeHeader;// 订阅人数头部
	private RelativeLayout subscribeLayout;
	private TextView subscribeNumView;
	private TextView subscribeTextView;
	private ImageView navImage;
	TextView endFooterView;
	private int friendType;
	private FriendAdapter adapter;
	private String userId;
	/**
	 * Titles are looked up by friendType, so index 0 holds an empty entry; for example, friendType
	 * 2 for the signed-in user gives "我的关注".
	 */
	private String[] myTitles = new String[] { "", "我的好友", "我的关注", "我的粉丝" };
	private String[] otherTitles = new String[] { "", "Ta的好友", "Ta的关注", "Ta的粉丝" };
	/**
	 * Set in onCreate to myTitles or otherTitles, depending on whether userId is the signed-in
	 * user.
	 */
	private String[] titles;
	/**
	 * Course rows always occupy positions 0 .. courseCount-1 (see getItemViewType). Both counters
	 * add up across pages, and refreshData sets them back to 0.
	 */
	private int courseCount = 0;
	/**
	 * Counts the follow rows parsed from request 180 or 61 replies, added up page by page next to
	 * courseCount.
	 */
	private int followCount = 0;

	@Override
	protected void setLayout() {
		layoutId = R.layout.common_list;
		setContentView(R.layout.common_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		translatedStatusBar();
		setStatusBarPaddingAndHeight(mainTitleLayout);
		// These fields are read from initRequest only after super.onCreate has run.
		requestID = initRequest.getRequestID();
		friendType = initRequest.getFriendType();
		userId = initRequest.getUserId();
		if (UserSession.isCurrentUser(userId)) {
			titles = myTitles;
			// The search button is shown only on the signed-in user's own type 2 list.
			if (friendType == 2) {
				searchFriendBtn.setVisibility(View.VISIBLE);
			}
		} else {
			titles = otherTitles;
		}
		// friendType must be between 0 and 3 here, because it indexes the four-entry title arrays.
		titleNameView.setText(titles[friendType]);
		adapter = new FriendAdapter(FriendActivity.this);
		listView.setAdapter(adapter);
		// Any other type keeps the empty text from the layout.
		if(friendType==2){
			emptyTextView.setText("暂无关注");
		} else if(friendType==3) {
			emptyTextView.setText("暂无粉丝");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the reload runs on every resume, coming back from a profile or course page
		// fetches page 1 again and drops any appended pages.
		refreshData();
	}

	/**
	 * Holds the row views of the frienditem layout so that a recycled row skips the findViewById
	 * lookups.
	 */
	public final class FriendHolder {

		View subTitleLayout;
		TextView subTitle;
		ImageView userImage;
		TextView userName;
		Button relationButton;
		ImageView icon1;
		ImageView icon2;
		ImageView icon3;
		ImageView icon4;

	}

	/**
	 * Holds the row views of the courseitem layout, stored on the row with setTag in the same way
	 * as FriendHolder.
	 */
	public final class CourseHolder {
		View subTitleLayout;
		TextView subTitle;
		ImageView userImage;
		TextView liveTag;
		TextView courseName;
		TextView userName;
		TextView courseRemark;
		TextView courseButton;
		LinearLayout rightLayout;
	}

	private class FriendAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		int viewType;

		public FriendAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Course rows and person rows are counted together, since course rows are merged into
			// friendList.
			return friendList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			// Type 0 is a course row and type 1 is a person row. ListView only hands back a
			// convertView of the same type, so the getTag casts in getView always match.
			return 2;

		}

		@Override
		public int getItemViewType(int position) {
			// On another user's list every row is a person row, whatever courseCount holds.
			if (!UserSession.isCurrentUser(userId)) {
				return 1;
			}
			// For example, with courseCount 2, positions 0 and 1 are course rows and position 2
			// onward are person rows.
			if (position < courseCount) {
				return 0;
			} else {
				return 1;
			}
		}

		/**
		 * These holders are adapter fields, not locals, and each getView call sets the one it uses
		 * before reading it.
		 */
		FriendHolder friendHolder;
		CourseHolder courseHolder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The type is worked out again for every call, so the inflate branch and the bind
			// branch below agree.
			viewType = getItemViewType(position);
			if (convertView == null) {
				switch (viewType) {
				case 0: {
					courseHolder = new CourseHolder();
					convertView = inflater.inflate(R.layout.courseitem, null);
					courseHolder.subTitleLayout = convertView
							.findViewById(R.id.sub_title_layout);
					courseHolder.subTitle = (TextView) convertView
							.findViewById(R.id.sub_title);
					courseHolder.userImage = (ImageView) convertView
							.findViewById(R.id.userImg);
					courseHolder.liveTag = (TextView) convertView
							.findViewById(R.id.live_tag);
					courseHolder.courseName = (TextView) convertView
							.findViewById(R.id.course_name);
					courseHolder.userName = (TextView) convertView
							.findViewById(R.id.userName);
					courseHolder.courseRemark = (TextView) convertView
							.findViewById(R.id.course_remark);
					courseHolder.courseButton = (TextView) convertView
							.findViewById(R.id.course_btn);
					courseHolder.rightLayout = (LinearLayout) convertView
							.findViewById(R.id.course_right_layout);
					// The holder is stored on the row so that a recycled view of the same type can
					// take it back in the else branch.
					convertView.setTag(courseHolder);
					break;
				}
				case 1: {
					friendHolder = new FriendHolder();
					convertView = inflater.inflate(R.layout.frienditem, null);

					friendHolder.subTitleLayout = convertView
							.findViewById(R.id.sub_title_layout);
					friendHolder.subTitle = (TextView) convertView
							.findViewById(R.id.sub_title);
					friendHolder.userImage = (ImageView) convertView
							.findViewById(R.id.userImg);
					friendHolder.userName = (TextView) convertView
							.findViewById(R.id.userName);
					friendHolder.relationButton = (Button) convertView
							.findViewById(R.id.relationBtn);
					friendHolder.icon1 = (ImageView) convertView
							.findViewById(R.id.icon1Img);
					friendHolder.icon2 = (ImageView) convertView
							.findViewById(R.id.icon2Img);
					friendHolder.icon3 = (ImageView) convertView
							.findViewById(R.id.icon3Img);
					friendHolder.icon4 = (ImageView) convertView
							.findViewById(R.id.icon4Img);
					convertView.setTag(friendHolder);
					break;
				}
				}
			} else {
				switch (viewType) {
				case 0: {
					courseHolder = (CourseHolder) convertView.getTag();
					break;
				}
				case 1: {
					friendHolder = (FriendHolder) convertView.getTag();
					break;
				}
				}
			}
			// position indexes friendList directly, because header and footer views are not part
			// of the adapter's positions.
			FriendData friendData = friendList.get(position);
			switch (viewType) {
			case 0: {
				// A sub title is set only on the first course row and the first follow row of page
				// 1, in updateViewData, so every other row hides this section.
				if (!StringUtils2.isEmpty(friendData.getSubTitle())) {
					courseHolder.subTitle.setText(friendData.getSubTitle());
					courseHolder.subTitleLayout.setVisibility(View.VISIBLE);
				} else {
					courseHolder.subTitleLayout.setVisibility(View.GONE);
				}
				StringUtils2.loadImage(friendData.getRelationPhotoUrl(),
						courseHolder.userImage, 4);
				// A liveSwitch of 1 shows the live tag, and any other value hides it.
				if (friendData.getLiveSwitch() == 1) {
					courseHolder.liveTag.setVisibility(View.VISIBLE);
				} else {
					courseHolder.liveTag.setVisibility(View.GONE);
				}
				courseHolder.courseName.setText(friendData.getCourseName());
				courseHolder.userName.setText(friendData.getRelationName());
				courseHolder.courseRemark.setText(friendData.getCourseRemark());
				courseHolder.courseButton.setText(friendData.getCourseBtn());
				// With no live URL the button is hidden but still takes up its space, and the
				// right layout is made unclickable.
				if (StringUtils2.isEmpty(friendData.getLiveUrl())) {
					courseHolder.courseButton.setVisibility(View.INVISIBLE);
					courseHolder.rightLayout.setTag(null);
					courseHolder.rightLayout.setClickable(false);
				} else {
					courseHolder.courseButton.setVisibility(View.VISIBLE);
				}
				// The remark colour is chosen by courseRemarkSign 0, 1 or 2. Any other value keeps
				// whatever colour the recycled row had last.
				switch (friendData.getCourseRemarkSign()) {
				case 0:
					courseHolder.courseRemark
							.setTextColor(getResColor(R.color.color_gray_text));
					break;
				case 1:
					courseHolder
							.courseRemark
							.setTextColor(getResColor(R.color.color_fund_quote_txt));
					break;
				case 2:
					courseHolder
							.courseRemark
							.setTextColor(getResColor(R.color.color_fund_f23030));
					break;
				}
				break;
			}
			case 1: {
				if (!StringUtils2.isEmpty(friendData.getSubTitle())) {
					friendHolder.subTitle.setText(friendData.getSubTitle());
					friendHolder.subTitleLayout.setVisibility(View.VISIBLE);
				} else {
					friendHolder.subTitleLayout.setVisibility(View.GONE);
				}
				StringUtils2.loadImage(friendData.getRelationPhotoUrl(),
						friendHolder.userImage, 4);
				friendHolder.userName.setText(friendData.getRelationName());
				List<Integer> userIcons = friendData.getUserIcons();
				// Four fixed image views are handed over for TopicTextRenderer to fill from
				// userIcons.
				TopicTextRenderer.setUserBadges(userIcons,
						friendHolder.icon1, friendHolder.icon2,
						friendHolder.icon3, friendHolder.icon4);
				break;
			}
			}

			return convertView;
		}
	}

	public void setFriendList(List<FriendData> list) {
		// Replaces the reference with the caller's list, so later addFriendList calls append into
		// that same list object.
		friendList = list;
		adapter.notifyDataSetChanged();
		setList();
	}

	public void addFriendList(List<FriendData> list) {
		// Appends after the existing rows, so the rows already shown keep their positions.
		friendList.addAll(list);
		adapter.notifyDataSetChanged();
		setList();
	}

	/**
	 * Page numbers start at 1. In updateViewData, page 1 means replace the list and any higher
	 * page means append.
	 */
	private int page = 1;

	@Override
	protected void refreshData() {
		// The page counter and the course and follow counts are reset here.
		page = 1;
		courseCount = 0;
		followCount = 0;
		addRequestToRequestCache(initRequest);
	}

	@Override
	protected void pullDownRefresh() {
		// refreshData repeats these resets and also sets page back to 1.
		courseCount = 0;
		followCount = 0;
		refreshData();
	}

	@Override
	protected void pullUpRefresh() {
		page++;
		// The reply arrives in updateViewData, where page greater than 1 takes the append path.
		AppNavigator.openFriendList(requestID, userId,friendType, page, false);
	}

	@Override
	protected void updateViewData(final int requestId, final String result) {
		super.updateViewData(requestId, result);
		// A request 45 reply is parsed as a plain friend list with no course rows.
		if (requestId == 45) {
			List<FriendData> list = UserDataParser.parseFriends(result);
			showEmptyView(false);
			// A null or empty parse marks the end of the list. On page 1 the list is cleared, the
			// end footer is rebuilt, and the empty view is shown only if nothing has been loaded.
			if (list == null || list.size() == 0) {
				setEnd();
				if (page == 1) {
					setFriendList(new ArrayList<FriendData>());
				}
				// The old footer is removed before a new one is added, so repeated end pages do
				// not stack footers.
				if (endFooterView != null) {
					listView.removeFooterView(endFooterView);
				}
				endFooterView = new TextView(this);
				endFooterView.setTextColor(getResColor(R.color.C4));
				endFooterView.setGravity(Gravity.CENTER);
				endFooterView.setPadding(0, 10, 0, 10);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				endFooterView.setLayoutParams(lp);
				endFooterView.setText("到底了~");
				listView.addFooterView(endFooterView);
				if (friendList.size() > 0) {
				} else {
					showEmptyView(true);
				}
				return;
			}

			// A non-empty page takes away the end footer, because more pages may follow.
			if (endFooterView != null) {
				listView.removeFooterView(endFooterView);
			}
			if (page > 1) {
				addFriendList(list);
			} else {
				setStart();
				setFriendList(list);
			}
		} else if(requestId==180||requestId==61) {
			List<FriendData> courseList = new ArrayList<FriendData>();
			// Courses are parsed only for the signed-in user's own list and only from request 180;
			// otherwise courseList stays empty.
			if (UserSession.isCurrentUser(userId) && requestId==180) {
				courseList = UserDataParser.parseCourses(result);
				if (courseList == null) {
					courseList = new ArrayList<FriendData>();
				}
			}
			List<FriendData> list = UserDataParser.parseFollows(result);
			// Both counters add this page's sizes to the totals from earlier pages.
			courseCount += courseList.size();
			followCount += list.size();
			// On page 1 with courses, the first course row and the first follow row get section
			// titles, and courses are placed before follows. For example, 2 courses and 3 follows
			// give 5 rows, where rows 0 and 1 are courses.
			if (page == 1 && courseList.size() > 0) {
				courseList.get(0).setSubTitle("我的课程");
				if(list.size() > 0){
					if(UserSession.isCurrentUser(userId)){
						list.get(0).setSubTitle("我关注的");
					} else {
						list.get(0).setSubTitle("Ta关注的");
					}
				}
				list.addAll(0, courseList);
			}

			showEmptyView(false);
			// An empty merged page gets the same end-footer handling as request 45.
			if (list.size() == 0) {
				setEnd();
				if (endFooterView != null) {
					listView.removeFooterView(endFooterView);
				}
				endFooterView = new TextView(this);
				endFooterView.setTextColor(getResColor(R.color.C4));
				endFooterView.setGravity(Gravity.CENTER);
				endFooterView.setPadding(0, 10, 0, 10);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				endFooterView.setLayoutParams(lp);
				endFooterView.setText("到底了~");
				listView.addFooterView(endFooterView);

				if (page == 1) {
					setFriendList(new ArrayList<FriendData>());
				}
				if (friendList.size() > 0) {
				} else {
					showEmptyView(true);
				}
				return;
			}
			if (endFooterView != null) {
				listView.removeFooterView(endFooterView);
			}
			if (page > 1) {
				addFriendList(list);
			} else {
				setStart();
				setFriendList(list);

				// 可订阅时展示订阅人数头部
				try {
					// The header is built only on page 1 and only when canSubscribe is "1". It
					// shows subscriptionNumber followed by 人.
					JSONObject json = new JSONObject(result);
					String canSubscribe = json.optString("canSubscribe");
					String canSubscribeStr = canSubscribe;
					String subscribeNum = json.optString("subscriptionNumber");
					if ("1".equals(canSubscribeStr)) {
						// The previous header is removed before a freshly inflated one is added,
						// so refreshes do not stack headers.
						listView.removeHeaderView(subscribeHeader);
						subscribeHeader = LayoutInflater.from(this).inflate(R.layout.friend_subscribe_title, null);
						subscribeLayout = (RelativeLayout)subscribeHeader.findViewById(R.id.subscribe_title_layout);
						subscribeNumView = (TextView)subscribeHeader.findViewById(R.id.subscribe_num);
						subscribeTextView = (TextView)subscribeHeader.findViewById(R.id.subscribe_tv);
						navImage = (ImageView)subscribeHeader.findViewById(com.tordevik.trade.R.id.navImg);
						// Only the signed-in user's header is clickable and opens the subscriber
						// list. For other users the arrow is hidden but keeps its space.
						if (UserSession.isCurrentUser(userId)) {
							subscribeTextView.setText("订阅我的人");
							subscribeLayout.setOnClickListener(subscribeClickListener);
							navImage.setVisibility(View.VISIBLE);
							subscribeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.functionselector));
						} else {
							subscribeTextView.setText("订阅Ta的人");
							navImage.setVisibility(View.INVISIBLE);
							subscribeLayout.setBackgroundColor(Color.WHITE);
						}
						subscribeNumView.setText(subscribeNum+"人");
						listView.addHeaderView(subscribeHeader);
					}
				} catch (Exception localException) {
					// If the reply cannot be parsed as JSON, the header is removed, so no stale
					// count stays on screen.
					listView.removeHeaderView(subscribeHeader);
				}

				}
		}else if(requestId==329){
			// Request 329 starts a full reload from page 1.
			pullDownRefresh();
		}
	}

	/**
	 * 跳到订阅列表页
	 */
	View.OnClickListener subscribeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.subscribe_title_layout:
					ActivityRequestContext request = new ActivityRequestContext();
					// The viewed user's id is passed to OtherSubscribeActivity through the
					// request's id.
					request.setId(userId);
					moveNextActivity(OtherSubscribeActivity.class, request);
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void itemClick(int position) {
		// ListView click positions include header views, so the subscriber header is subtracted; a
		// click on the header itself gives a negative position and is ignored.
		position -= listView.getHeaderViewsCount();
		if (position < 0) {
			return;
		}
		int length = friendList.size();
		// Clicks on the footer land at friendList.size() or beyond, so they are ignored.
		if (length <= 0 || position >= length) {
			return;
		}
		// The adapter's type rule is reused, so the click target always matches the kind of row
		// shown.
		int viewType = adapter.getItemViewType(position);
		int title = 50;
		switch (viewType) {
		case 0:
			FriendData friendData = friendList.get(position);
			if(friendData ==null){
				return;
			}
			CoursePayNavigator.openCourseDetail(this,friendData.getCourseID());
			break;
		case 1:
			friendData = friendList.get(position);
			AppNavigator.openPersonPage(title, friendData.getRelationId(),
					friendData.getRelationName(), true);
			break;
		}
	}

}
