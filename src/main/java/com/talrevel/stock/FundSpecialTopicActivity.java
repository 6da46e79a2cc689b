/*
 * Shows a fund special topic as a list with a banner header, loaded by one request with ID 334
 * that carries the topic id as "tID". updateViewData parses the response, and bindTopic fills the
 * header and hands the theme list to TopicAdapter, which draws one row per fund. A scroll listener
 * compares the header's screen position with the one captured after the first layout, then fades
 * the title bar from transparent to white and switches its style. onTouch stretches the banner
 * while the list is pulled down, and replyImage animates it back. onCreate must run initView
 * before initData, and onResume reloads the data on every return.
 */
package com.talrevel.stock;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundSpecialTopicResponse;
import com.talrevel.stock.data.entity.FundTopicData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;

import app.color.QuoteFormatter;
import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundSpecialTopicActivity extends SystemBasicListActivity implements OnClickListener, OnTouchListener {

	// 整体头部
	private RelativeLayout headerRoot;
	// 标题栏
	private View titleContainer;
	/**
	 * Shown only when a response arrives with an empty or null theme list; hidden again when a
	 * later response has themes.
	 */
	private View noFoundContainer;

	// ListView的头部View
	private View headerView;

	/**
	 * Set in initView and reused by TopicAdapter to inflate rows, so initView must run before any
	 * row is drawn.
	 */
	private LayoutInflater inflater;
	private ImageView topicTitleImage;
	private TextView headerTitleView;
	private TextView headerTipsView;
	private TextView headerDescView;

	/**
	 * Null until the first response with themes, which getCount treats as zero rows; bindTopic
	 * replaces it with the response's own list object, and an empty response clears it.
	 */
	private List<FundTopicData> themeList;// 列表数据

	private TopicAdapter adapter;


	/**
	 * Read in initData and passed on when a type "1" row's buy button opens the virtual home.
	 */
	private String userId;// 用户id
	/**
	 * Set by bindTopic, but shown in the title bar only by setTitleStyle(false), that is, once the
	 * header has scrolled up.
	 */
	private String title;// 头部主题

	/**
	 * Header's screen position, recorded once after the first layout; the scroll listener treats
	 * it as the resting baseline. headerScreenLocation is a reused buffer for the current
	 * position.
	 */
	int[] headerLocation = new int[2];
	int[] headerScreenLocation = new int[2];

	private DisplayMetrics displayMetrics;
	/**
	 * Target width for the banner and header root, both while stretching and when springing back.
	 */
	private int contentWidth;// 内容的宽度，用于图片的缩放
	/**
	 * Finger Y where a stretch begins; it is re-taken on each move until a downward delta starts
	 * dragging.
	 */
	private float downY = 0;
	private Boolean dragging = false;

	/**
	 * Made visible on every non-null response, whether or not it has themes.
	 */
	private View headerDescContainer;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initData() {
		// Starts in transparent style because the header begins at the top of the list.
		setTitleStyle(true);

		listView.setVerticalFadingEdgeEnabled(false);
		listView.setCacheColorHint(getResColor(com.tordevik.trade.R.color.transparent));
		listView.setDivider(null);

		userId = initRequest.getUserId();

		findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_fund_bg));

		// Hidden until bindTopic receives a non-empty list. It is added before setAdapter because
		// older Android versions reject addHeaderView after an adapter is set.
		headerView.setVisibility(View.GONE);
		listView.addHeaderView(headerView);
		listView.setHeaderDividersEnabled(false);

		adapter = new TopicAdapter();
		listView.setAdapter(adapter);

		// Removes itself after the first call, so later layouts cannot move the baseline in
		// headerLocation.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				headerView.getLocationOnScreen(headerLocation);
				headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});

		headerView.getViewTreeObserver().addOnScrollChangedListener(new OnScrollChangedListener() {

			// The last three header tops, used to tell when scrolling has come to rest.
			private int prevPrevTop = 0;
			private int prevTop = 0;
			private int lastTop = 0;

			@Override
			public void onScrollChanged() {
				headerView.getLocationOnScreen(headerScreenLocation);
				// When the header sits lower than its baseline, as when the list is pulled down,
				// the title bar is hidden.
				if (headerScreenLocation[1] > headerLocation[1]) {
					titleContainer.setVisibility(View.INVISIBLE);
				} else {
					titleContainer.setVisibility(View.VISIBLE);
				}
				// A top of zero or more means the header is fully visible, so the bar stays
				// transparent.
				if (headerView.getTop() >= 0) {
					titleContainer.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
					setTitleStyle(true);
				} else {
					prevPrevTop = prevTop;
					prevTop = lastTop;
					lastTop = headerView.getTop();

					float alpha = 1;

					// Three equal readings in a row give full opacity. Otherwise alpha is the
					// scrolled distance over the banner height minus the bar height, capped at 1.
					// Example: banner 300, bar 100, top -100 gives 100/200 = 0.5, so the divider
					// shows.
					if (lastTop == prevTop && prevTop == prevPrevTop && lastTop <= 0) {
						alpha = 1;
					} else {
						alpha = Math.min((float) Math.abs(headerView.getTop()) / (topicTitleImage.getHeight() - titleContainer.getHeight()), 1);
					}

					if (alpha >= 0.5) {
						mainTitleLine.setVisibility(View.VISIBLE);
					} else {
						mainTitleLine.setVisibility(View.GONE);
					}

					// Example: alpha 0.5 gives (int) 127.5 = 127 for a half-opaque white
					// background.
					int bgColor = Color.argb((int) (alpha * 255), 0XFF, 0XFF, 0XFF);
					titleContainer.setBackgroundColor(bgColor);

					setTitleStyle(false);
				}
			}
		});
	}

	/**
	 * Inflates the header with no parent; the header is attached to the list later in initData.
	 */
	private void initView() {
		titleContainer = findViewById(R.id.title_container);
		noFoundContainer = findViewById(R.id.no_found_container);

		// 获取HeaderView
		inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.header_fund_special_topic, null);
		headerRoot = (RelativeLayout) headerView.findViewById(R.id.headerRoot);
		topicTitleImage = (ImageView) headerView.findViewById(R.id.iv_topic_title);
		headerTitleView = (TextView) headerView.findViewById(R.id.tv_header_title);
		headerTipsView = (TextView) headerView.findViewById(R.id.tv_header_tips);
		headerDescView = (TextView) headerView.findViewById(R.id.tv_header_desc);
		
		headerDescContainer = headerView.findViewById(R.id.header_desc_container);
	}


	/**
	 * 请求列表
	 */
	private void requestTopic() {
		List<KeyValueData> lvs = new ArrayList<KeyValueData>();
		// The only parameter is the topic id from the launching request; the response is handled
		// under the same key 334 in updateViewData.
		lvs.add(new KeyValueData("tID", initRequest.getId()));

		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(334);
		requestContext.setKeyValueDatas(lvs);
		addRequestToRequestCache(requestContext);
	}

	// 底部刷新
	@Override
	protected void pullUpRefresh() {
	}

	// 顶部刷新
	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	/**
	 * 设置页面的标题样式
	 * 
	 * @param isTransParent
	 *            透明
	 */
	private void setTitleStyle(boolean isTransParent) {
		// The back and more buttons keep transparent backgrounds in both styles.
		titleBackBtn.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
		titleMoreBtn.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
		if (isTransParent) {
			titleContainer.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
			mainTitleLine.setVisibility(View.GONE);
			titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
			titleNameView.setTextColor(Color.parseColor("#DDFFFFFF"));
			titleNameView.setText("");
		} else {
			titleBackImg.setImageResource(com.tordevik.trade.R.drawable.titlebar_black_lefterbackicon);
			titleNameView.setTextColor(getResColor(R.color.color_first_text));
			titleNameView.setText(title);
		}
	}

	@Override
	public void updateViewData(int caseKey, String result) {
		switch (caseKey) {
		case 334:

			FundSpecialTopicResponse resp = JsonParser.fromJson(result, FundSpecialTopicResponse.class);

			// An unparsable result returns early and leaves the current list and views as they
			// were.
			if (resp == null) {
				return;
			}
			
			headerDescContainer.setVisibility(View.VISIBLE);

			if (resp.getThemeList() != null && resp.getThemeList().size() > 0) {
				bindTopic(resp);
				noFoundContainer.setVisibility(View.GONE);
				setEnd();
			}else {
				// An empty or missing list clears any earlier rows, hides the list and shows the
				// not-found view.
				if (themeList != null) {
					themeList.clear();
				}
				pullListView.setVisibility(View.GONE);
				noFoundContainer.setVisibility(View.VISIBLE);
				setEnd();
			}
			// Runs after both branches, so a cleared list is redrawn with zero rows.
			adapter.notifyDataSetChanged();
			break;
		}
	}

	private void bindTopic(FundSpecialTopicResponse response) {
		title = response.getTitle();
		headerTitleView.setText(response.getTitle());
		// The subtitle is framed by dashes, for example "X" becomes "── X ──".
		headerTipsView.setText("── " + response.getSubtitle() + " ──");
		headerDescView.setText(response.getIntroduce());
		StringUtils2.loadImage(response.getBannerUrl(), topicTitleImage, R.drawable.banner_default);

		themeList = response.getThemeList();
		if (themeList.size() == 0) {
			pullListView.setVisibility(View.GONE);
			setEnd();
		} else {
			// The header first becomes visible here, once there is at least one theme.
			headerView.setVisibility(View.VISIBLE);
			pullListView.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void refreshData() {
		requestTopic();
	}

	@Override
	protected void itemClick(int index) {

	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		ActivityRequestContext requestContext = new ActivityRequestContext();
		if (vId == R.id.fund_titleBackBtn) {
			finish();
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests fresh data every time the screen returns to the foreground, including right
		// after onCreate.
		refreshData();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	class TopicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return themeList == null ? 0 : themeList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return themeList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses the recycled row and its ItemHolder from the tag, and inflates a new row only
		 * when none is passed in.
		 */
		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			ItemHolder holder;
			if (arg1 == null) {
				holder = new ItemHolder();
				arg1 = inflater.inflate(R.layout.item_fund_special_topic, null);

				holder.goBuy = arg1.findViewById(R.id.go_buy);
				holder.title = (TextView) arg1.findViewById(R.id.tv_title);
				holder.value1 = (TextView) arg1.findViewById(R.id.tv_tab_value1);
				holder.value2 = (TextView) arg1.findViewById(R.id.tv_tab_value2);
				holder.tabTitle1 = (TextView) arg1.findViewById(R.id.tv_tab_title1);
				holder.tabTitle2 = (TextView) arg1.findViewById(R.id.tv_tab_title2);
				
				arg1.setTag(holder);

			} else {
				holder = (ItemHolder) arg1.getTag();
			}

			final FundTopicData topic = themeList.get(arg0);
			
			// Names of 12 or more characters get size 15 so they fit; for example, a 14-character
			// name gets 15 and a 6-character name gets 17.
			if (topic.getpName().length() >= 12) {
				holder.title.setTextSize(15);
			} else {
				holder.title.setTextSize(17);
			}
			
			if (topic.getpName().contains("（") && topic.getpName().contains("）")) {
				
			}
			// Combines pNameCode with the fund code in full-width parentheses, drawn gray at size
			// 12.
			holder.title.setText(QuoteFormatter.appendColoredText(topic.getpNameCode(), "（"+topic.getFundcode()+"）", R.color.color_gray_text, 12));
			// The first yield entry must exist. Its value is shown as a percent, colored through
			// QuoteFormatter.getValueColor.
			holder.tabTitle1.setText(topic.getYieldInfo().get(0).getKey());
			holder.value1.setText(QuoteFormatter.appendSuffix(QuoteFormatter.formatValue(topic.getYieldInfo().get(0).getValue()), "%", 12));
			holder.value1.setTextColor(getResColor(QuoteFormatter.getValueColor(topic.getYieldInfo().get(0).getValue())));
			// The second slot is filled only when there are exactly two entries. Otherwise it is
			// blanked so a recycled row shows no stale text.
			if (topic.getYieldInfo().size() == 2) {
				holder.tabTitle2.setText(topic.getYieldInfo().get(1).getKey());
				holder.value2.setText(QuoteFormatter.appendSuffix(topic.getYieldInfo().get(1).getValue(), "元", 12));
			} else {
				holder.tabTitle2.setText("");
				holder.value2.setText("");
			}
			
			// A new listener is set on each bind and captures this row's topic, so recycled rows
			// open the right item. Type "2" opens the fund or stock page, type "1" opens the
			// virtual home, and other types do nothing.
			holder.goBuy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if ("2".equals(topic.getType())) {
						AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(topic.getMarket()), topic.getInnercode(), topic.getFundcode(), topic.getpName(), topic.getMarket());
					}else if ("1".equals(topic.getType())) {
						FundNavigator.openVirtualHomeIfLogin(null, userId, topic.getFid());
					}
				}
			});
			
			return arg1;
		}

	}

	/**
	 * Caches a row's child views in the row's tag so getView skips repeated lookups.
	 */
	class ItemHolder {
		TextView title;
		TextView value1;
		TextView value2;
		TextView tabTitle1;
		TextView tabTitle2;
		View goBuy;
	}

	// 点击事件监听
	OnClickListener fundClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Expects the clicked view to carry a FundRealCompoundData tag and opens that fund's
			// group page in "real" mode.
			if (v.getId() == R.id.title_container) {
				FundRealCompoundData tag = (FundRealCompoundData) v.getTag();
				AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(tag.getMarket()), tag.getInnerCode(), tag.getFundcode(),
						tag.getFundname(), tag.getMarket(), "real");
			}
		}
	};

	@Override
	protected void setLayout() {
		setContentView(R.layout.fund_special_topic);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only a downward drag that begins with the touched view at scroll 0 starts a stretch.
		LayoutParams layoutParams = topicTitleImage.getLayoutParams();
		LayoutParams contentViewLayoutParams = headerRoot.getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				if (v.getScrollY() != 0) {
					return super.onTouchEvent(event);
				}
				downY = event.getY();
			}
			// Damped to 40% of finger travel. Example: a 100 px pull adds 40 px, so at density 2
			// the banner becomes 240 px high and the root 440 px high, and the banner also grows
			// 40 px wider.
			int deltaY = (int) ((event.getY() - downY) * 0.4f);
			if (deltaY < 0) {
				break;
			}
			dragging = true;
			layoutParams.width = contentWidth + deltaY;
			layoutParams.height = (int) (100.0f * displayMetrics.density + deltaY);
			topicTitleImage.setLayoutParams(layoutParams);
			contentViewLayoutParams.width = contentWidth;
			contentViewLayoutParams.height = (int) (200.0f * displayMetrics.density + deltaY);
			headerRoot.setLayoutParams(contentViewLayoutParams);
			break;
		// Lifting the finger ends the drag and animates the header back.
		case MotionEvent.ACTION_UP:
			dragging = false;
			// 初始化图片填充效果，产生回弹效果
			replyImage();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 产生回弹效果
	 */
	@SuppressLint("NewApi")
	public void replyImage() {
		// Takes the current sizes as start values and the resting sizes as targets: contentWidth,
		// 100 dp and 200 dp, plus 0.5 for rounding. Each frame interpolates linearly over 200 ms.
		// Example at density 2: a 240 px banner is 220 px at fraction 0.5.
		final LayoutParams imageParams = topicTitleImage.getLayoutParams();
		final float imageStartWidth = topicTitleImage.getLayoutParams().width;
		final float imageStartHeight = topicTitleImage.getLayoutParams().height;
		final float imageEndWidth = contentWidth;
		final float imageEndHeight = 100.0f * displayMetrics.density + 0.5f;
		final LayoutParams contentViewLayoutParams = headerRoot.getLayoutParams();
		final float contentViewStartWidth = headerRoot.getLayoutParams().width;
		final float contentViewStartHeight = headerRoot.getLayoutParams().height;
		final float contentViewEndWidth = contentWidth;
		final float contentViewEndHeight = 200.0f * displayMetrics.density + 0.5f;
		ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
		anim.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float mFraction = (Float) animation.getAnimatedValue();
				imageParams.width = (int) (imageStartWidth - (imageStartWidth - imageEndWidth) * mFraction);
				imageParams.height = (int) (imageStartHeight - (imageStartHeight - imageEndHeight) * mFraction);
				topicTitleImage.setLayoutParams(imageParams);

				// Uses the same fraction as the banner, so the banner and the header root finish
				// together.
				float contentViewFraction = (Float) animation.getAnimatedValue();
				contentViewLayoutParams.width = (int) (contentViewStartWidth - (contentViewStartWidth - contentViewEndWidth)
						* contentViewFraction);
				contentViewLayoutParams.height = (int) (contentViewStartHeight - (contentViewStartHeight - contentViewEndHeight)
						* contentViewFraction);
				headerRoot.setLayoutParams(contentViewLayoutParams);
			}
		});
		anim.start();
	}
}
