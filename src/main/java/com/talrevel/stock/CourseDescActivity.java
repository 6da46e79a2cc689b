/*
 * Shows a course introduction inside a scroll view. onCreate adds a content layout to the scroll
 * view, turns off pull refresh and sends request 407 with the course id from initRequest. When the
 * response arrives, a non-empty image list makes the screen show images loaded by Glide. If the
 * image list is empty, title and content text pairs are shown instead. imageViewsByUrl groups the
 * image views by URL, so each loaded bitmap is applied, at screen-based size, to every view
 * sharing that URL.
 */
package com.talrevel.stock;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.CourseDescResponse;
import com.talrevel.stock.data.entity.CourseDetailResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;

import json2.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程介绍
 */
public class CourseDescActivity extends SystemBasicScrollActivity {
	LayoutInflater layoutInflater;

	CourseDescResponse descResponse;

	/**
	 * Maps each image URL to the views showing it. It is cleared before each response is applied.
	 */
	Map<String, List<ImageView>> imageViewsByUrl = new HashMap<>();


	LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleNameView.setText("课程介绍");
		layoutInflater = LayoutInflater.from(this);
		contentLayout = (LinearLayout) layoutInflater.inflate(R.layout.course_desc_layout, null);
		scrollView.addView(contentLayout);
		scrollView.setFillViewport(true);
		// Pull refresh is turned off, so refreshData is called directly to send the only request.
		pullRefreshView.setPullRefreshEnabled(false);

		refreshData();
	}


	@Override
	protected void refreshData() {
		List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
		// The request carries two parameters: the action name and the course id taken from
		// initRequest.
		keyValueDatas.add(new KeyValueData("action", "getcourseintro"));
		keyValueDatas.add(new KeyValueData("courseid", initRequest.getId()));
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(407);
		requestContext.setKeyValueDatas(keyValueDatas);
		addRequestToRequestCache(requestContext);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.commonscroll);
	}

	@Override
	protected void pullDownRefresh() {

	}

	@Override
	protected void updateViewData(int mRequestType, String result) {
		super.updateViewData(mRequestType, result);
		if (mRequestType == 407) {
			descResponse = JsonParser.parseObject(result, CourseDescResponse.class);
			if (descResponse == null) {
				return;
			}
			// Clears the URL map so that callbacks only see views built for this response.
			imageViewsByUrl.clear();
			// Images take precedence. The text pairs are used only when the image list is null or
			// empty.
			if (descResponse.getDescImgData() != null && descResponse.getDescImgData().size() > 0) {
				addImages();
			} else if (descResponse.getCourseintroData() != null){
				for (CourseDetailResponse.CourseDesc desc : descResponse.getCourseintroData()) {
					TextView titleView = new TextView(this);
					// Each title is 14dp tall, with 20dp above it and 15dp below it.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DeviceInfo.dpToPx(14, this));
					params.setMargins(0, DeviceInfo.dpToPx(20, this), 0, DeviceInfo.dpToPx(15, this));
					titleView.setLayoutParams(params);
					titleView.setText(desc.getTitle());
					titleView.setPadding(DeviceInfo.dpToPx(3,this), 0, DeviceInfo.dpToPx(3,this), 0);
					titleView.setTextAppearance(this, R.style.base_blue_tag_long);
					titleView.setBackgroundResource(R.drawable.shape_tag_blue_edge_n);

					TextView contentView = new TextView(this);
					contentView.setText(desc.getContent());
					contentView.setTextColor(getResColor(R.color.color_first_text));
					contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					// Adds 12dp of extra line spacing, with a multiplier of 1.
					contentView.setLineSpacing(DeviceInfo.dpToPx(12, this), 1);

					contentLayout.addView(titleView);
					contentLayout.addView(contentView);
				}
			}



		}
	}

	private void addImages() {
		for (int i = 0; i < descResponse.getDescImgData().size(); i++) {
			final CourseDetailResponse.CourseDesc desc = descResponse.getDescImgData().get(i);
			final ImageView imageView = new ImageView(this);
			// Views are grouped by URL. A repeated URL adds its view to the existing list, so the
			// bitmap that loads for it fills every view with that URL.
			if (imageViewsByUrl.containsKey(desc.getUrl())) {
				imageViewsByUrl.get(desc.getUrl()).add(imageView);
			} else {
				List<ImageView> list = new ArrayList<>();
				list.add(imageView);
				imageViewsByUrl.put(desc.getUrl(), list);
			}
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only the first image gets the 20dp top margin.
			if (i == 0)
				imgParams.setMargins(0, DeviceInfo.dpToPx(20, this), 0, 0);
			imageView.setLayoutParams(imgParams);
			// The same drawable is shown while loading, on error and for a null URL. The memory
			// cache is left on.
			Glide
					.with(AppNavigator.activity)
					.asBitmap()
					.load(desc.getUrl())
					.error(R.drawable.talkrecord_img)
					.placeholder(R.drawable.talkrecord_img)
					.fallback(R.drawable.talkrecord_img)
					.skipMemoryCache(false)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							// Width is the display width minus 30dp, and height keeps the bitmap's
							// aspect ratio. Example: with a 990px result and a 500x250 bitmap, the
							// height is 990 / 500 * 250 = 495.
							int imgViewWidth = getWindowManager().getDefaultDisplay().getWidth() - DeviceInfo.dpToPx(30, CourseDescActivity.this);
							// The float division comes first, so the ratio is not cut to zero when
							// the target width is smaller than the bitmap width.
							int imgViewHeight = (int) ((float) imgViewWidth / resource.getWidth() * resource.getHeight());

							// Each view sharing this URL gets the same size on its own params object.
							List<ImageView> imageViews = imageViewsByUrl.get(desc.getUrl());
							if (imageViews != null) {
								for (ImageView img :  imageViews) {
									// Each view has its own params object from the loop above, so
									// each one is resized separately.
									LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
									params.width = imgViewWidth;
									params.height = imgViewHeight;
									img.setScaleType(ImageView.ScaleType.FIT_XY);
									img.setLayoutParams(params);
									img.setImageBitmap(resource);
								}
							}
						}
					});

			// The view is added at once with wrap-content height. Its final size is set only when
			// its bitmap arrives.
			contentLayout.addView(imageView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageViewsByUrl = null;
		System.gc();
	}
}
