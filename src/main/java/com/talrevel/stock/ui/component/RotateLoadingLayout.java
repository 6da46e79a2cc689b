/*
 * Pull-to-refresh header that maps each refresh state to a hint text and a spinning arrow. Reset
 * and pull reset show the normal hint, release-to-refresh shows the ready hint, and refreshing
 * starts the rotation and shows the loading hint. onPullReset also stops the rotation.
 * getContentSize reports the header content height, falling back to 60dp before that view is
 * found. setLastUpdatedLabel shows the time label only when it is non-empty.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

public class RotateLoadingLayout extends LoadingLayout {

	/**
	 * A static, stateless interpolator shared by all instances.
	 */
	static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

	private Animation rotateAnimation;
	private ImageView arrowImage;
	private TextView hintText;
	private TextView timeText;
	private TextView lastUpdateText;
    private RelativeLayout headerContent;

	public RotateLoadingLayout(Context context) {
		super(context);
		initViews(context);
	}
	
	public RotateLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@Override
	protected View createHeaderView(Context context, AttributeSet attrs) {
	    // Inflated without a parent, so the header's root layout attributes are not applied here.
	    View view =  LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header2, null);
        return view;
    }

	@Override
	public void onPull(float scale) {
	}

	@Override
	protected void onReset() {
	    // Unlike onPullReset, this resets only the hint and leaves any running arrow animation in
	    // place.
	    hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onRefreshing() {
	    // Clearing first makes the spin restart from 0 degrees on each refresh.
	    clearArrowAnimation();
	    arrowImage.startAnimation(rotateAnimation);
	    hintText.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	protected void onReleaseToRefresh() {
	    hintText.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
	public int getContentSize() {
	    if (null != headerContent)
	        return headerContent.getHeight();
	    
	    // Fallback of 60dp in pixels. For example, a density of 3.0 gives 180.
	    return (int) (getResources().getDisplayMetrics().density * 60);
	}

	@Override
	protected void onPullReset() {
	    clearArrowAnimation();
	    hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
		super.onStateChanged(curState, oldState);
	}

	/**
	 * Runs after the superclass constructor, so the header children must already be in this view's
	 * hierarchy, or the lookups return null.
	 */
	private void initViews(Context context) {
        headerContent = findViewById(R.id.pull_to_refresh_header_content);
		arrowImage = findViewById(R.id.pull_to_refresh_header_arrow);
		hintText = findViewById(R.id.pull_to_refresh_header_hint_textview);
		timeText = findViewById(R.id.pull_to_refresh_header_time);
		lastUpdateText = findViewById(R.id.pull_to_refresh_last_update_time_text);

        // ImageView设置图片居中显示
        arrowImage.setScaleType(ImageView.ScaleType.CENTER);
        arrowImage.setImageResource(R.drawable.default_ptr_rotate);

        // Two full turns around the image centre in 1200 ms at constant speed, or 600 ms per turn,
        // repeating from the start until cleared.
        rotateAnimation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // 是否保持动画结束时的状态
        rotateAnimation.setFillAfter(true);
        // 设置线性
        rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

    }

	private void clearArrowAnimation() {
	    arrowImage.clearAnimation();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
	    // INVISIBLE hides the label but keeps its space. The time text is set to the label even
	    // when it is empty.
	    lastUpdateText.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
	    timeText.setText(label);
	}
}
