/*
 * Shows the user's subscription list in a scrolling page. Each resume or pull-down sends a
 * "getsublist" request, and updateViewData parses the reply into subscribeResponse and geniusList.
 * GeniusAdapter then draws that list into a list view that does not scroll on its own. One click
 * listener serves rows, the bottom button and blurred overlays, and it reads its target URLs from
 * the last parsed response. Each row's look depends on its isshow code: "0" rows get a blurred
 * snapshot overlay, "1" and "2" show the subscribed user, and "-1" shows an add-subscription
 * entry.
 */
package com.talrevel.stock;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.SubscribeJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SubscribeGeniusData;
import com.talrevel.stock.data.entity.SubscribeResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.NoScrollListView;

import app.image.ImageBlurrer;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅 页面
 */
public class SubscribeActivity extends SystemBasicScrollActivity {

	View contentView;
	LayoutInflater inflater;
	NoScrollListView geniusListView;
	Button moreGeniusButton;
	GeniusAdapter geniusAdapter;

	SubscribeResponse subscribeResponse;

	/**
	 * Starts empty so getCount returns 0 before the first reply arrives; updateViewData replaces
	 * the reference rather than adding to it.
	 */
	List<SubscribeGeniusData> geniusList = new ArrayList<SubscribeGeniusData>();

	/**
	 * Shared by list rows, the more_genius button and the blur overlays, and dispatched by the
	 * clicked view's id.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.genius_layout) {

				// bindItem tags the container with the entry for isshow "1" and "2", and with null
				// for the "-1" add entry, so a null tag opens the nrurl web page.
				SubscribeGeniusData geniusData1 = (SubscribeGeniusData) v
						.getTag();
				if (geniusData1 == null) {
					// Before the first reply, subscribeResponse is null and taps are ignored.
					if (subscribeResponse == null)
						return;
					ActivityRequestContext requestContext = new ActivityRequestContext();
					requestContext.setRequestID(-1);
					requestContext.setUrl(subscribeResponse.getNrurl());
					moveNextActivity(WebActivity.class, requestContext);

				} else
					AppNavigator.openPersonPage(50, geniusData1.getSubuserid(),
							geniusData1.getSubusername(), true);
			} else if (id == R.id.more_genius) {
				if (subscribeResponse == null)
					return;
				// A gotype of 0 opens gourl with a fixed page title; any other value opens nrurl
				// with no title set.
				if (subscribeResponse.getGotype() == 0) {
					ActivityRequestContext context = new ActivityRequestContext();
					context.setRequestID(-1);
					context.setTitle("股票开户送蓝钻");
					context.setUrl(subscribeResponse.getGourl());
					moveNextActivity(WebActivity.class, context);
				} else {
					ActivityRequestContext context = new ActivityRequestContext();
					context.setRequestID(-1);
					context.setUrl(subscribeResponse.getNrurl());
					moveNextActivity(WebActivity.class, context);
				}
			} else if (id == R.id.blur_layout) {
				// Blur overlays are made clickable only by the layout listener in bindItem, which
				// is why this branch exists.
				if (subscribeResponse == null)
					return;
				AppNavigator.openStockAccountWeb(subscribeResponse.getGourl());
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.commonscroll);

	}

	private void initView() {
		titleNameView.setText("我的订阅");
		inflater = LayoutInflater.from(this);
		// The page layout is inflated into the base class's scrollView, so views inside it can be
		// looked up only after addView.
		contentView = inflater.inflate(R.layout.subscribe_layout, null);
		scrollView.addView(contentView);
		// Stretches short content to the full viewport height.
		scrollView.setFillViewport(true);

		// This must run after contentView is added, because more_genius lives in subscribe_layout.
		moreGeniusButton = (Button) findViewById(R.id.more_genius);
		moreGeniusButton.setOnClickListener(itemClickListener);

		geniusAdapter = new GeniusAdapter();
		setEnd();
		geniusListView = (NoScrollListView) findViewById(R.id.genius_listview);
		geniusListView.setAdapter(geniusAdapter);
		geniusListView.setDivider(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made in pages opened from here show when the user
		// comes back.
		refreshData();
	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	@Override
	protected void refreshData() {

		List<KeyValueData> params = new ArrayList<KeyValueData>();
		params.add(new KeyValueData("userToken", UserSession.getUserToken()));
		params.add(new KeyValueData("action", "getsublist"));

		ActivityRequestContext requestContext = new ActivityRequestContext();
		// Request ID 323 is matched in updateViewData to route the reply back here.
		requestContext.setRequestID(323);
		requestContext.setKeyValueDatas(params);
		addRequestToRequestCache(requestContext);
	}

	@Override
	protected void updateViewData(int requestCode, String result) {
		super.updateViewData(requestCode, result);
		if (requestCode == 323) {
			refreshComplete();
			// The response is stored even when parsing yields null or a result other than 1, so
			// click handlers use it while the list and button text keep their previous values.
			subscribeResponse = SubscribeJsonParser.parse(result);

			if (subscribeResponse != null && subscribeResponse.getResult() == 1) {

				// A null datas field becomes an empty list, so getCount returns 0 instead of
				// throwing.
				if (subscribeResponse.getDatas() == null)
					geniusList = new ArrayList<SubscribeGeniusData>();
				else
					geniusList = subscribeResponse.getDatas();

				moreGeniusButton.setText(subscribeResponse.getButtontext());

				// The adapter reads the geniusList field directly, so reassigning it and notifying
				// is enough to redraw.
				geniusAdapter.notifyDataSetChanged();

			}

		}

	}

	/**
	 * Adapts the activity's geniusList; getItem returns null and item ids are just positions.
	 */
	class GeniusAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return geniusList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SubscribeGeniusData geniusData = geniusList.get(position);
			final GeniusViewHolder holder;
			// Recycles row views: the holder is stored as the tag of the row root, which is
			// separate from the container's tag that the click listener reads.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.subscribe_genius_item,
						parent, false);
				holder = new GeniusViewHolder();

				holder.container = (LinearLayout) convertView
						.findViewById(R.id.genius_layout);
				holder.logoView = (ImageView) convertView
						.findViewById(R.id.genius_img);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.genius_name);
				holder.descView = (TextView) convertView
						.findViewById(R.id.genius_desc);
				holder.limitTimeView = (TextView) convertView
						.findViewById(R.id.limit_time);
				holder.blurLayout = (RelativeLayout) convertView
						.findViewById(R.id.blur_layout);
				holder.blurImage = (ImageView) convertView
						.findViewById(R.id.blur_iv);
				holder.blurInfoImage = (ImageView) convertView
						.findViewById(R.id.blur_info_iv);
				holder.blurInfoText = (TextView) convertView
						.findViewById(R.id.blur_info_tv);
				convertView.setTag(holder);
			} else {
				holder = (GeniusViewHolder) convertView.getTag();
			}

			bindItem(geniusData, holder);

			return convertView;
		}

		private void bindItem(final SubscribeGeniusData geniusData,
				final GeniusViewHolder holder) {

			// Records which entry this recycled holder now shows, so a pending layout listener can
			// detect a rebind.
			holder.bound = geniusData;
			if (geniusData == null)
				return;

			// Resets visibility first because a recycled row may carry state from its last entry,
			// such as a hidden descView from a "-1" row.
			holder.descView.setVisibility(View.VISIBLE);
			holder.blurLayout.setVisibility(View.GONE);
			holder.limitTimeView.setVisibility(View.GONE);

			// The "0" branch sets no content and defers the overlay until layout, when the row
			// height is known.
			if (geniusData.getIsshow().equals("0")) {
				// Once laid out, cover the item with a blurred snapshot of itself
				holder.container.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new ViewTreeObserver.OnGlobalLayoutListener() {

									@Override
									public void onGlobalLayout() {

										// If the holder was rebound to another entry before layout
										// ran, the listener removes itself without drawing.
										if (holder.bound != geniusData) {
											holder.container
													.getViewTreeObserver()
													.removeGlobalOnLayoutListener(
															this);
											return;
										}

										// The container height sets the overlay height, so the
										// overlay covers exactly this row at full width.
										int wi = holder.container.getHeight();
										FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
												FrameLayout.LayoutParams.MATCH_PARENT,
												wi);
										holder.blurLayout
												.setLayoutParams(params);

										holder.blurLayout
												.setVisibility(View.VISIBLE);
										holder.blurLayout
												.setOnClickListener(itemClickListener);
										// Global layout fires repeatedly, so the listener removes
										// itself to run once per bind.
										holder.container
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(
														this);

										// The snapshot comes from the container's drawing cache,
										// is blurred into blurImage with a factor of 4.0, and the
										// cache is turned off again after use.
										holder.container
												.setDrawingCacheEnabled(true);
										holder.container.buildDrawingCache();

										Bitmap bitmap = holder.container
												.getDrawingCache();

										if (bitmap != null)
											ImageBlurrer.showBlurred(bitmap,
													holder.blurImage, 4.0f);

										holder.container
												.setDrawingCacheEnabled(false);

										// Clears the row's own click so that taps land on the
										// overlay, which opens gourl.
										holder.container.setOnClickListener(null);

									}
								});
			} else if (geniusData.getIsshow().equals("1")) {

				StringUtils2.displayImage(geniusData.getSubuserlogo(),
						holder.logoView,
						4);
				holder.nameView.setText(geniusData.getSubusername());
				holder.descView.setText(geniusData.getSubuserinfo());
				holder.limitTimeView.setVisibility(View.VISIBLE);
				holder.limitTimeView.setText(geniusData.getTimelimit());
				// The click listener reads this tag to open the subscribed user's person page.
				holder.container.setTag(geniusData);
				holder.container.setOnClickListener(itemClickListener);
			} else if (geniusData.getIsshow().equals("2")) {
				StringUtils2.displayImage(geniusData.getSubuserlogo(),
						holder.logoView,
						4);
				holder.nameView.setText(geniusData.getSubusername());
				holder.descView.setText(geniusData.getSubuserinfo());
				holder.container.setTag(geniusData);
				holder.container.setOnClickListener(itemClickListener);
			} else if (geniusData.getIsshow().equals("-1")) {
				holder.logoView.setImageResource(R.drawable.user_male);
				holder.nameView.setText("添加订阅");
				holder.descView.setVisibility(View.GONE);
				// A null tag sends the click listener down the nrurl branch.
				holder.container.setTag(null);
				holder.container.setOnClickListener(itemClickListener);
			}

		}

	}

	/**
	 * Caches a row's child views so bindItem avoids repeated findViewById calls on recycled rows.
	 */
	class GeniusViewHolder {

		LinearLayout container;

		ImageView logoView;
		TextView nameView;
		TextView descView;
		TextView limitTimeView;

		RelativeLayout blurLayout;
		ImageView blurImage;
		ImageView blurInfoImage;
		TextView blurInfoText;

		/**
		 * Compared by reference in the layout listener to tell whether the row still shows the
		 * same entry.
		 */
		SubscribeGeniusData bound;

	}

}
