/*
 * Hosts a tab strip over a paging container of room pages, plus a top banner ad and a floating
 * bottom ad. initPagerAdapter builds the adapter from the tabs and titles, hands the presenter
 * received through deliver to the pages, and registers this fragment as the page-change listener.
 * Page changes then restyle the tabs, refresh the bottom ad and ask the presenter to play the
 * selected room. Public methods route messages, room state and video lists to pages by their page
 * type. onCreateView must bind the views before any other method touches them, and deliver should
 * run before initPagerAdapter, or the pages receive a null presenter.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.chatroom.ui.preview.LiveUnPlayFragment;
import com.talrevel.stock.chatroom.view.ScrollControlViewPager;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LuckyBagData;
import com.talrevel.stock.data.manager.ActionRecorder;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.LuckyBagDialogFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.talrevel.stock.chatroom.common.fragment.TFragment;
import bus.MessageBus;
import app.chatroom2.ValueCallback2;
import app.network.RxHttp;
import util3.DensityUtils;
import util3.StringUtils2;

public class ChatTabsFragment extends TFragment implements ValueCallback2<LiveRoomPresenter>, ViewPager.OnPageChangeListener, LiveRecommendFragment.PageRequestListener {

	@BindView(R.id.tabContent)
	FrameLayout tabContent;

	@BindView(R.id.tabLayout)
	TabLayout mTabLayout;

	@BindView(R.id.chat_header_divider)
	ImageView mChatHeaderDivider;

	// 二级页面容器
	@BindView(R.id.viewPager)
	ScrollControlViewPager viewPager;

	// 顶部banner广告区
	@BindView(R.id.topBannerView)
	ConstraintLayout topBannerView;
	@BindView(R.id.bannerImageView)
	ImageView bannerImageView;
	@BindView(R.id.closeAdBtn)
	ImageView closeAdBtn;

	// 底部浮动广告区
	@BindView(R.id.bottomAdLayout)
	FrameLayout bottomAdLayout;
	@BindView(R.id.bottomAdImage)
	ImageView bottomAdImage;
	@BindView(R.id.closeBottomAdImage)
	ImageView closeBottomAdImage;


	/**
	 * Null until initPagerAdapter runs; the methods here that use it without a null check assume
	 * it has run.
	 */
	private RoomTabPagerAdapter pagerAdapter;
	/**
	 * Created lazily in updateTabScale and never started; it only serves to sample interpolated
	 * colors by setting its fraction.
	 */
	private ValueAnimator colorAnimator;
	/**
	 * True after slideInBottomAd has shifted the ad sideways; it keeps that slide from repeating
	 * until slideOutBottomAd resets it.
	 */
	boolean bottomAdHidden = false;
	/**
	 * Titles from the last initPagerAdapter call; only the first element is compared to decide
	 * whether to rebuild.
	 */
	List<String> tabTitles;
	/**
	 * bannerClosed makes showTopBannerAd return early; bottomAdDisabled makes showBottomAd return
	 * early but does not affect showBottomAdWithGold.
	 */
	boolean bannerClosed, bottomAdDisabled;
	/**
	 * The arguments of the last showBottomAdWithGold call, kept so refreshBottomAd can show that
	 * ad again after a page change.
	 */
	private String bottomAdImageUrl;
	private int activityId;
	private int adType;
	/**
	 * Not reset anywhere in this class, so once set, refreshBottomAd keeps hiding the gold ad.
	 */
	public boolean adDismissedByUser = false;  // 标识广告是否被用户关闭

	/**
	 * The latest shake animation; the hide and close paths cancel it before hiding the layout.
	 */
	Animation bottomAdAnimation;
	Unbinder butterKnifeUnbinder;
	/**
	 * Presenter set by deliver; it receives playRoom, markParticipated and queryLuckyBag calls.
	 */
	private LiveRoomPresenter listener;
	/**
	 * Last state reported by onPageScrollStateChanged; onPageChanged acts only while it is idle.
	 */
	private int scrollState;

	@Override
	protected void initView(View contentView) {

	}

	/**
	 * Closing the lucky bag dialog marks participation on the presenter.
	 */
	private void onLuckyBagDismiss(LuckyBagDialogFragment dialog) {
		refreshLiveRoom();
	}

	/**
	 * Does not stop at the first match, so when several live room pages exist, the last one ends
	 * up current.
	 */
	public void selectLiveTabs() {
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			RoomTabFragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof LiveRoomFragment) {
				viewPager.setCurrentItem(i, true);
			}
		}
	}

	/**
	 * No filtering by room id happens here; every live room page receives the id and flag.
	 */
	public void updateRoomState(String chatRoomId, boolean active) {

		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			RoomTabFragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof LiveRoomFragment) {
				LiveRoomFragment roomFragment = (LiveRoomFragment) fragment;
				roomFragment.onRoomStateChange(chatRoomId, active);
			}
		}
	}

	/**
	 * Calls made before the adapter exists are dropped silently.
	 */
	public void updateVideoList(List<VideoEntity> data) {
		if (pagerAdapter == null) return;
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			RoomTabFragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof LiveRecommendFragment) {
				LiveRecommendFragment recommendFragment = (LiveRecommendFragment) fragment;
				recommendFragment.showVideos(data);
			}
		}
	}

	/**
	 * Picks one of four dialog states from two facts: whether the bag has a prize and whether its
	 * user list is non-empty. For example, a prize with 3 users gives the record-success state
	 * with validity text and the list, while no prize and no users gives the plain fail state with
	 * only a title and content.
	 */
	private void showLuckyBagDialog(LuckyBagData data) {
		LuckyBagDialogFragment.Builder builder = new LuckyBagDialogFragment.Builder(getActivity());

		LuckyBagData.LuckyBag userLuckyBag = data.getData();

		if (userLuckyBag.isHasprize()) {
			if (!StringUtils2.isListEmpty(userLuckyBag.getUsers())) {
				// The validity text is the subtitle, a line break, then the begin and end times
				// joined by " 到 ".
				String validTime = userLuckyBag.getSubtitle() + "\n" + userLuckyBag.getBegintime() + " 到 " + userLuckyBag.getEndtime();

				builder.setState(LuckyBagDialogFragment.Companion.getSTATE_RECORD_SUCCESS());
				builder.setTitle(userLuckyBag.getRecordtitle());
				builder.setPrizeContent(userLuckyBag.getRecordardtext());
				builder.setValidTime(validTime);
				builder.setRecordList(userLuckyBag.getUsers());
			} else {
				builder.setState(LuckyBagDialogFragment.Companion.getSTATE_SUCCESS());
				builder.setTitle(userLuckyBag.getRecordtitle());
				builder.setPrizeContent(userLuckyBag.getRecordardtext());
			}
		} else {
			if (!StringUtils2.isListEmpty(userLuckyBag.getUsers())) {
				String validTime = userLuckyBag.getSubtitle() + "\n" + userLuckyBag.getBegintime() + " 到 " + userLuckyBag.getEndtime();
				builder.setState(LuckyBagDialogFragment.Companion.getSTATE_RECORD_FAIL());
				builder.setTitle(userLuckyBag.getRecordtitle());
				builder.setPrizeContent(userLuckyBag.getRecordardtext());
				builder.setValidTime(validTime);
				builder.setRecordList(userLuckyBag.getUsers());
			} else {
				builder.setState(LuckyBagDialogFragment.Companion.getSTATE_FAIL());
				builder.setTitle(userLuckyBag.getRecordtitle());
				builder.setPrizeContent(userLuckyBag.getRecordardtext());
			}
		}

		builder.setDismissListener(this::onLuckyBagDismiss);
		LuckyBagDialogFragment dialog = LuckyBagDialogFragment.Companion.create(builder);
		// Uses getActivity() without a check, so the fragment must still be attached when the
		// response arrives.
		dialog.show(getActivity().getSupportFragmentManager(), "dialog");
	}

	/**
	 * Handles responses to request 842. The code is compared as the string "200"; any other code
	 * shows the server message as a toast.
	 */
	private void onLuckyBagReceived(LuckyBagData data) {
		if (!data.getCode().equals("200")) {
			ToastTool.showToast(data.getMessage());
		} else {
			showLuckyBagDialog(data);
		}
	}

	/**
	 * Receives failures of request 841; nothing is shown to the user.
	 */
	private static void logPrizeError(Throwable error) {
	}

	/**
	 * Receives failures of request 842; nothing is shown to the user.
	 */
	private static void logActivityError(Throwable error) {
	}

	/**
	 * Handles responses to request 841 in the same way as onLuckyBagReceived.
	 */
	private void onLuckyBagLoaded(LuckyBagData data) {
		if (!data.getCode().equals("200")) {
			ToastTool.showToast(data.getMessage());
		} else {
			showLuckyBagDialog(data);
		}
	}

	/**
	 * Each tab's width becomes its text width plus 45 dp, capped at the screen width divided by
	 * 3.5. For example, on a 1080 px screen at density 3, the cap is about 308 px: a 120 px label
	 * becomes 255 px, and a 200 px label would be 335 px and is capped at 308.
	 */
	private void adjustTabWidths() {
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TextView tv = (TextView) mTabLayout.getTabAt(i).getCustomView();

			float screenSize = DeviceInfo.screenWidth;
			float width = screenSize / 3.5f;
			int textWidth = tv.getWidth();

			// Before layout the view's width is 0, so it is measured with unspecified specs to get
			// its natural width.
			if (textWidth == 0) {
				tv.measure(0, 0);
				textWidth = tv.getMeasuredWidth();
			}

			// Assumes the custom view's parent is a LinearLayout; the cast throws otherwise.
			LinearLayout parent = (LinearLayout) tv.getParent();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) parent.getLayoutParams();

			if (i < mTabLayout.getTabCount() + 1) {
				textWidth += DensityUtils.dip2px(getContext(), 45.0F);
				if (textWidth > width) {
					textWidth = (int) width;
				}
				lp.width = textWidth;
			} else {
				lp.width = textWidth;
			}

			parent.setLayoutParams(lp);
			parent.invalidate();
		}
	}

	/**
	 * Called from both onPageSelected and onPageScrollStateChanged. If a selection arrives
	 * mid-scroll it is skipped, then rerun with the current item once the state becomes idle.
	 */
	private void onPageChanged(int i) {
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			pagerAdapter.onPageSelected(i);
			updateTabTextStyles();
			refreshBottomAd();
		}
	}

	/**
	 * The selected style of 16 sp, bold and yellow and the unselected style of 14 sp, normal and
	 * white are the end points that updateTabScale blends between during a drag.
	 */
	private void updateTabTextStyles() {
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TextView checkView = (TextView) mTabLayout.getTabAt(i).getCustomView();

			if (mTabLayout.getTabAt(i).isSelected()) {
				// 选中状态
				checkView.setTextSize(16);
				checkView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				checkView.setTextColor(getResources().getColor(R.color.chat_yellow));
			} else {
				// 未选中状态
				checkView.setTextSize(14);
				checkView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				checkView.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}

	private void refreshLiveRoom() {
		if (listener != null)
			listener.markParticipated();
	}

	/**
	 * Blends the size and color of the two tabs involved in a drag. At offset 0.25, the left tab
	 * is 14 + 2 × 0.75 = 15.5 sp and the right tab is 14.5 sp. An offset of 0 returns early,
	 * leaving the settled styles untouched.
	 */
	private void updateTabScale(int position, float positionOffset) {
		if (positionOffset == 0) return;

		int left = position;
		int current = viewPager.getCurrentItem();
		// The right tab is the next one when the current item is the left one; otherwise it is the
		// current item.
		int right = current == left ? ++left : current;

		// Stops on the last page, which has no tab to its right.
		if (right >= pagerAdapter.getCount()) return;

		float leftSize = (float) (14 + 2 * (1.0 - positionOffset));
		float rightSize = (float) (14 + 2.0 * positionOffset);

		TextView leftView = (TextView) mTabLayout.getTabAt(position).getCustomView();
		TextView rightView = (TextView) mTabLayout.getTabAt(right).getCustomView();

		// ValueAnimator.setCurrentFraction needs API 22, so older devices get only the size
		// change.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			if (colorAnimator == null) {
				int colorLeftEnd = getResources().getColor(R.color.chat_yellow);
				int colorRightEnd = getResources().getColor(R.color.white);
				colorAnimator = ValueAnimator.ofArgb(colorLeftEnd, colorRightEnd);
			}
			// The left tab moves from yellow toward white as the offset grows, and the right tab
			// gets the mirrored color.
			colorAnimator.setCurrentFraction(positionOffset);
			int leftColor = (Integer) colorAnimator.getAnimatedValue();
			colorAnimator.setCurrentFraction(1 - positionOffset);
			int rightColor = (Integer) colorAnimator.getAnimatedValue();

			leftView.setTextColor(leftColor);
			rightView.setTextColor(rightColor);
		}

		leftView.setTextSize(leftSize);
		rightView.setTextSize(rightSize);
	}

	/**
	 * The horizontal shake uses a two-cycle interpolator over 2 s and repeats without end until it
	 * is cancelled or replaced by another animation on the view.
	 */
	private void startShakeAnimation(View view) {
		bottomAdAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_horizontal);
		CycleInterpolator cycleInterpolator = new CycleInterpolator(2);
		bottomAdAnimation.setInterpolator(cycleInterpolator);
		bottomAdAnimation.setDuration(2 * 1000L);
		bottomAdAnimation.setRepeatCount(Animation.INFINITE);
		view.startAnimation(bottomAdAnimation);
	}

	/**
	 * Once the user closes the banner, this instance never shows it again.
	 */
	public void showTopBannerAd(String image, String url, int type, String advertisementId) {
		if (bannerClosed)
			return;
		topBannerView.setVisibility(View.VISIBLE);
		RequestManager glide = Glide.with(baseActivity);
		glide.load(image).into(bannerImageView);

		// The listeners are replaced on every call so that clicks use the latest type, url and id.
		topBannerView.setOnClickListener(v -> onBannerClicked(type, url, advertisementId, v));
		closeAdBtn.setOnClickListener(this::onTopBannerClose);
	}

	/**
	 * Opens the link through AdLinkManager, then records action 63 with the ad id.
	 */
	private void onBannerClicked(int type, String url, String advertisementId, View v) {
		ADLinkData linkData = new ADLinkData();
		linkData.setType(String.valueOf(type));
		linkData.setUrl(url);
		AdLinkManager.navigateByAdLink(linkData, baseActivity);
		ActionRecorder.sendTypedRequest(63, advertisementId, "");
	}

	/**
	 * Unlike hideTopBanner, this sets bannerClosed, so later showTopBannerAd calls do nothing.
	 */
	private void onTopBannerClose(View v) {
		bannerClosed = true;
		hideTopBanner();
	}

	public void hideTopBanner() {
		topBannerView.setVisibility(View.GONE);
	}

	/**
	 * Posts "LIVE_GETGOLD_FINISH" on the bus before showing the ad.
	 */
	public void showBottomAd(String image, String url, int type, String advertisementId) {
		if (bottomAdDisabled) return;
		MessageBus.getInstance().post("LIVE_GETGOLD_FINISH", "");
		bottomAdLayout.setVisibility(View.VISIBLE);
		StringUtils2.loadImage(image, bottomAdImage, R.drawable.default_task, 320);
		bottomAdImage.setOnClickListener(v -> onBottomAdClicked(type, url, advertisementId, v));
		closeBottomAdImage.setOnClickListener(this::onBottomAdClose);
		startShakeAnimation(bottomAdLayout);
	}

	/**
	 * Same as onBannerClicked but records action 64.
	 */
	private void onBottomAdClicked(int type, String url, String advertisementId, View v) {
		ADLinkData linkData = new ADLinkData();
		linkData.setType(String.valueOf(type));
		linkData.setUrl(url);
		AdLinkManager.navigateByAdLink(linkData, baseActivity);
		ActionRecorder.sendTypedRequest(64, advertisementId, "");
	}

	/**
	 * Returns early when the layout is already gone.
	 */
	private void onBottomAdClose(View v) {
		if (bottomAdLayout.getVisibility() == View.GONE) return;
		if (bottomAdAnimation != null) {
			bottomAdAnimation.cancel();
			bottomAdLayout.clearAnimation();
		}
		// This sets bottomAdDisabled, so later showBottomAd calls return early.
		bottomAdDisabled = true;
		bottomAdLayout.setVisibility(View.GONE);
	}

	/**
	 * The arguments are stored before the page check, so an ad blocked on the current page can
	 * still be shown by refreshBottomAd later. When the pager is not ready, the ad is shown
	 * without the page check, and neither adDismissedByUser nor bottomAdDisabled is consulted
	 * here.
	 */
	public void showBottomAdWithGold(String image, int activityId, int adType) {
		this.bottomAdImageUrl = image;
		this.activityId = activityId;
		this.adType = adType;

		if (pagerAdapter != null
				&& viewPager != null
				&& viewPager.getChildCount() > 0) {
			RoomTabFragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
			if (currentFragment != null
					&& !(currentFragment instanceof LiveRoomFragment)
					&& !(currentFragment instanceof LiveUnPlayFragment)) {
				return;
			}
		}

		MessageBus.getInstance().post("LIVE_GETGOLD_FINISH", "");
		bottomAdLayout.setVisibility(View.VISIBLE);
		StringUtils2.loadImage(image, bottomAdImage, R.drawable.default_task, 320);
		bottomAdImage.setOnClickListener(v -> onBottomAdGoldClick(adType, activityId, v));
		closeBottomAdImage.setOnClickListener(this::onBottomAdCloseByUser);
		startShakeAnimation(bottomAdLayout);
	}

	/**
	 * Does nothing when UserManager.checkLoginOrBindType returns true. Otherwise it hides the ad
	 * and sends request 841 when adType is 0, or request 842 for any other value.
	 */
	private void onBottomAdGoldClick(int adType, int activityId, View v) {
		if (UserManager.checkLoginOrBindType(baseActivity, 1))
			return;

		hideBottomAd();
		if (adType == 0) {
			requestLuckyBagWithSource(activityId);
		} else {
			requestLuckyBagByActivity(activityId);
		}
	}

	/**
	 * The flag is set before the visibility check, so even an ad that is already hidden stays
	 * dismissed for refreshBottomAd. The method also sets bannerClosed, which blocks later
	 * showTopBannerAd calls.
	 */
	private void onBottomAdCloseByUser(View v) {
		adDismissedByUser = true;

		if (bottomAdLayout.getVisibility() == View.GONE) return;
		if (bottomAdAnimation != null) {
			bottomAdAnimation.cancel();
			bottomAdLayout.clearAnimation();
		}
		bannerClosed = true;
		bottomAdLayout.setVisibility(View.GONE);
	}

	/**
	 * Sets no flag, so refreshBottomAd or a later show call can bring the ad back.
	 */
	public void hideBottomAd() {
		if (bottomAdLayout.getVisibility() == View.GONE) return;
		if (bottomAdAnimation != null) {
			bottomAdAnimation.cancel();
			bottomAdLayout.clearAnimation();
		}
		bottomAdLayout.setVisibility(View.GONE);
	}

	/**
	 * Sends source "1", the activity id and the user token; the subscription is kept in
	 * mDisposables.
	 */
	private void requestLuckyBagWithSource(int activityId) {
		List<KeyValueData> requestParams = new ArrayList<>();
		requestParams.add(new KeyValueData("source", "1"));
		requestParams.add(new KeyValueData("activityid", activityId));
		requestParams.add(new KeyValueData("usertoken", UserManager.getUserToken()));
		mDisposables.add(
				RxHttp.requestWithError(
						841,
						requestParams,
						LuckyBagData.class,
						data -> onLuckyBagLoaded(data),
						e -> logPrizeError(e)
				)
		);
	}

	private void requestLuckyBagByActivity(int activityId) {
		List<KeyValueData> params = new ArrayList<>();
		params.add(new KeyValueData("usertoken", UserManager.getUserToken()));
		params.add(new KeyValueData("activityid", activityId));
		mDisposables.add(RxHttp.requestWithError(842, params, LuckyBagData.class, data -> onLuckyBagReceived(data), e -> logActivityError(e)));
	}

	/**
	 * Returns 0 because onCreateView is overridden and inflates chat_tabs_fragment directly.
	 */
	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	public void requestData() {

	}

	/**
	 * Returns the sendText result of the live room page whose "roomEntity" Room has the given chat
	 * room id. It returns false when there is no adapter or no page matches; TextUtils.equals
	 * treats two nulls as equal.
	 */
	public boolean sendRoomMessage(String chatRoomId, String message) {
		if (pagerAdapter == null) return false;
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			RoomTabFragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof LiveRoomFragment) {
				LiveRoomFragment roomFragment = (LiveRoomFragment) fragment;
				Bundle bundle = pagerAdapter.getTab2(i).getBundle();
				// Pages without a bundle, key or room are skipped rather than failing.
				if (bundle == null) continue;
				if (!bundle.containsKey("roomEntity")) continue;
				LiveRoomEntity2.Room room = (LiveRoomEntity2.Room) bundle.getSerializable("roomEntity");
				if (room == null) continue;
				if (TextUtils.equals(room.getChatRoomId(), chatRoomId)) {
					return roomFragment.sendText(message);
				}
			}
		}
		return false;
	}

	/**
	 * Every live room page gets the message together with its room id; nothing here filters by id.
	 */
	public void sendMessageToPages(String chatRoomId, MessageWrap message) {
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			RoomTabFragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof LiveRoomFragment) {
				LiveRoomFragment roomFragment = (LiveRoomFragment) fragment;
				roomFragment.addMessage(chatRoomId, message);
			}
		}
	}

	/**
	 * Same fan-out as sendMessageToPages, for a batch of messages plus the history flag.
	 */
	public void sendMessagesToPages(String chatRoomId, boolean isHistory, List<MessageWrap> messages) {
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			RoomTabFragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof LiveRoomFragment) {
				LiveRoomFragment roomFragment = (LiveRoomFragment) fragment;
				roomFragment.showHistoryMessages(chatRoomId, isHistory, messages);
			}
		}
	}

	/**
	 * Selects the first QuantizationFragment page; nothing happens when the fragment is detached
	 * or no such page exists.
	 */
	public void selectWatchTab() {
		if (!isAdded()) return;
		if (pagerAdapter == null) return;
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			RoomTabFragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof QuantizationFragment) {
				viewPager.setCurrentItem(i, true);
				return;
			}
		}
	}

	/**
	 * Selects the first PreBuyCourseFragment page, with the same guards as selectWatchTab.
	 */
	public void selectChatTab() {
		if (!isAdded()) return;
		if (pagerAdapter == null) return;
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			RoomTabFragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof PreBuyCourseFragment) {
				viewPager.setCurrentItem(i, true);
				return;
			}
		}
	}

	/**
	 * Hides the ad on pages other than live room and unplayed pages, and on those pages once the
	 * user has dismissed the gold ad. Otherwise it shows the stored gold ad again, which restarts
	 * its shake. For example, going back to a live room page with a stored image and no dismissal
	 * shows the ad again.
	 */
	public void refreshBottomAd() {
		if ((pagerAdapter == null || viewPager == null || viewPager.getChildCount() == 0)) {
			return;
		}
		RoomTabFragment fragmet = pagerAdapter.getItem(viewPager.getCurrentItem());
		if (!(fragmet instanceof LiveRoomFragment) && !(fragmet instanceof LiveUnPlayFragment)) {
			hideBottomAd();
		} else {
			if (adDismissedByUser) {
				hideBottomAd();
			} else {
				if (!StringUtils2.isEmpty(bottomAdImageUrl))
					showBottomAdWithGold(bottomAdImageUrl, activityId, adType);
			}
		}
	}

	/**
	 * Only a live room page can consume back; returning false lets the caller handle it.
	 */
	public boolean handleBackPressed() {
		if (pagerAdapter == null || pagerAdapter.getCount() == 0)
			return false;
		int currentItemIndex = viewPager.getCurrentItem();
		RoomTabFragment fragment = pagerAdapter.getItem(currentItemIndex);
		if (fragment instanceof LiveRoomFragment) {
			return ((LiveRoomFragment) fragment).handleBackPressed();
		} else {
			return false;
		}
	}

	/**
	 * Hides the input panel on every live room page.
	 */
	public void resetPagesMessages() {
		if (pagerAdapter == null) return;
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			RoomTabFragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof LiveRoomFragment) {
				LiveRoomFragment roomFragment = (LiveRoomFragment) fragment;
				roomFragment.hideInputPanel();
			}
		}
	}

	/**
	 * Observers are registered on each view creation, with this fragment as their owner.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.chat_tabs_fragment, container, false);
		butterKnifeUnbinder = ButterKnife.bind(this, contentView);
		registerLiveScrollEvents();
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The bound view fields must not be used after unbinding.
		butterKnifeUnbinder.unbind();
	}

	/**
	 * Forwards the resume only to the current page, and only when not hidden.
	 */
	@Override
	public void onFragmentResume(boolean hidden) {
		super.onFragmentResume(hidden);
		if (viewPager != null && pagerAdapter != null) {
			if (!hidden) {
				RoomTabFragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
				if (currentFragment != null) {
					currentFragment.onFragmentResume(hidden);
				}
			}
		}
	}

	/**
	 * Each handler removes the sticky entry for its key before acting. A scroll start shifts the
	 * ad aside, and a scroll end brings it back.
	 */
	private void registerLiveScrollEvents() {
		MessageBus.getInstance().observe(this, "LIVE_SCOLL_START", new MessageBus.EventCallback<String>() {
			@Override
			public void onEvent(String s) {
				MessageBus.getInstance().removeSticky("LIVE_SCOLL_START", String.class);
				slideInBottomAd();
			}
		});
		MessageBus.getInstance().observe(this, "LIVE_SCOLL_END", new MessageBus.EventCallback<String>() {
			@Override
			public void onEvent(String s) {
				MessageBus.getInstance().removeSticky("LIVE_SCOLL_END", String.class);
				slideOutBottomAd();
			}
		});
	}

	/**
	 * The move to idle is what lets onPageChanged apply its effects for the settled page.
	 */
	@Override
	public void onPageScrollStateChanged(int i) {
		scrollState = i;
		onPageChanged(viewPager.getCurrentItem());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Runs on every scroll frame, before the tab size and color blend.
		pagerAdapter.activateTab(position);
		updateTabScale(position, positionOffset);
	}

	/**
	 * Only tabs whose bundle holds "roomEntity" trigger playRoom. listener is used without a null
	 * check here, so deliver must have run first.
	 */
	@Override
	public void onPageSelected(int position) {
		onPageChanged(position);

		Bundle bundle = pagerAdapter.getTab2(position).getBundle();
		if (bundle == null) return;
		if (!bundle.containsKey("roomEntity")) return;
		LiveRoomEntity2.Room room = (LiveRoomEntity2.Room) bundle.getSerializable("roomEntity");
		listener.playRoom(room, pagerAdapter.getItem(position));
	}

	/**
	 * Moves the ad back from its shifted offset over 1 s, then restarts the shake once the move
	 * ends. It does not check bottomAdHidden, so it runs whenever the ad is visible.
	 */
	public void slideOutBottomAd() {
		if (bottomAdLayout.getVisibility() == View.GONE) return;

		// Reset first so that a later slideInBottomAd can run again.
		bottomAdHidden = false;

		// Shifting from the ad's width minus 20 px back to 0 mirrors slideInBottomAd.
		TranslateAnimation animation = new TranslateAnimation(
				bottomAdLayout.getWidth() - 20,
				0,
				0,
				0
		);
		animation.setDuration(1000);
		animation.setFillAfter(true);

		// Starting this translation replaces the running shake, because the view holds one
		// animation at a time.
		bottomAdLayout.setAnimation(animation);
		bottomAdLayout.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				bottomAdLayout.clearAnimation();
				startShakeAnimation(bottomAdLayout);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Shifts the ad right by its width minus 20 px over 1 s, and fillAfter keeps it there. For
	 * example, a 200 px wide ad moves 180 px and leaves 20 px in view.
	 */
	public void slideInBottomAd() {
		if (bottomAdHidden || bottomAdLayout.getVisibility() == View.GONE) return;
		bottomAdHidden = true;

		TranslateAnimation animation = new TranslateAnimation(
				0,
				bottomAdLayout.getWidth() - 20,
				0,
				0
		);
		animation.setDuration(1000);
		animation.setFillAfter(true);

		bottomAdLayout.setAnimation(animation);
		bottomAdLayout.startAnimation(animation);
	}

	@Override
	public void deliver(LiveRoomPresenter value) {
		// Pages receive this presenter only when initPagerAdapter runs afterwards.
		listener = value;
	}

	@Override
	public void onPageRequested(int chatRoomId) {
		if (listener != null)
			listener.queryLuckyBag(chatRoomId);
	}

	/**
	 * Skips the rebuild when the current adapter is still attached and the first title is
	 * unchanged. For example, going from ["A","B"] to ["A","C"] keeps the old pages, while
	 * ["X","B"] rebuilds them.
	 */
	public void initPagerAdapter(List<RoomTab> room_tabs, int defaultIndex, List<String> adList) {
		if (!isAdded()) return;
		// 首次保存一份拷贝，用于判断标签是否变化
		if (tabTitles == null) {
			try {
				tabTitles = StringUtils2.deepCopy(adList);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (pagerAdapter != null && viewPager.getAdapter() == pagerAdapter && tabTitles.get(0).equals(adList.get(0))) {
			return;
		} else {
			// After a rebuild, tabTitles refers to the caller's list rather than a copy.
			tabTitles = adList;
		}
		pagerAdapter = new RoomTabPagerAdapter(
				getChildFragmentManager(),
				getActivity(),
				viewPager, room_tabs, tabTitles);

		// Pages that implement ValueCallback2 get the presenter, and recommend pages get this
		// fragment as their request listener.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			RoomTabFragment fragment = pagerAdapter.getItem(i);
			if (fragment == null) continue;
			if (fragment instanceof ValueCallback2) {
				ValueCallback2 listener_ = (ValueCallback2) fragment;
				listener_.deliver(listener);
			}
			if (fragment instanceof LiveRecommendFragment) {
				LiveRecommendFragment recommendFragment = (LiveRecommendFragment) fragment;
				recommendFragment.setRequestListener(this);
			}
		}
		// An offscreen limit equal to the tab count keeps every page alive while paging.
		viewPager.setOffscreenPageLimit(pagerAdapter.getTabCount());
		viewPager.setAdapter(pagerAdapter);
		// Removing before adding keeps repeated rebuilds from registering this listener twice.
		viewPager.removeOnPageChangeListener(this);
		viewPager.addOnPageChangeListener(this);
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(com.tordevik.trade.R.dimen.min_space_width));

		// setupWithViewPager recreates the tabs from the adapter, so the custom views must be set
		// after it.
		mTabLayout.setupWithViewPager(viewPager);
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			tab.setCustomView(pagerAdapter.createTabView(i));
		}

		adjustTabWidths();

		// While the presenter reports an ad playing that was skipped, the second tab is forced.
		if (listener != null && listener.adPlaying) {
			if (listener.adSkipped) {
				defaultIndex = 1;
			}
		}

		// Index 0 is already the current page after setAdapter, so selecting its tab would not
		// fire onPageSelected; calling it directly still triggers playRoom and the styling.
		if (defaultIndex == 0) {
			onPageSelected(defaultIndex);
		} else {
			TabLayout.Tab tab = mTabLayout.getTabAt(defaultIndex);
			tab.select();
		}
	}

	/**
	 * A light content area gets the black_20 background; otherwise it gets black_85.
	 */
	public void setTabContentBackground(boolean light) {
		if (light) {
			tabContent.setBackgroundColor(getResources().getColor(R.color.black_20));
		} else {
			tabContent.setBackgroundColor(getResources().getColor(R.color.black_85));
		}
	}
}
