/*
 * Draws a pull-to-refresh header on top of LoadingLayout. createLoadingView supplies the content
 * layout, and the on* hooks update it as the pull state changes. The arrow rotates up when
 * releasing would refresh and back down when pulled back, is swapped for a progress view while
 * refreshing, and the hint text follows each state. onStateChanged makes the arrow visible and
 * hides the progress view on every change before passing the change to the base class.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.loading.NGWLoadingView;

/**
 * 下拉刷新头布局
 */
public class HeaderLoadingLayout extends LoadingLayout {

	public HeaderLoadingLayout(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * smallHeader is passed to the base class and also stored here, next to extraFlag.
	 */
	public HeaderLoadingLayout(Context context, boolean smallHeader, boolean extraFlag) {
		super(context, smallHeader);
		this.smallHeader = smallHeader;
		this.extraFlag = extraFlag;
		initViews(context);
	}

	public HeaderLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * style is set before initViews, so its style 1 recolouring applies. The other constructors
	 * leave style at 0.
	 */
	public HeaderLoadingLayout(Context context, int style) {
		super(context);
		this.style = style;
		initViews(context);
	}

	private TextView hintText;

	private ImageView arrowImage;

	private RelativeLayout headerContent;

	private NGWLoadingView progressView;

	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	private TextView lastUpdateText;
	private TextView timeText;

	@Override
	public View createLoadingView(Context context, AttributeSet attrs) {
		// smallHeader picks the compact layout. Inflating with a null parent ignores the root
		// element's layout parameters.
		if (smallHeader) {
			return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_small, null);
		} else {
			return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_new, null);
		}

	}

	@Override
	protected void onPullToRefresh() {
		// The arrow is rotated back only when coming from RELEASE_TO_REFRESH. That is the only
		// state that rotated it up, and fillAfter keeps it there.
		if (ILoadingLayout.State.RELEASE_TO_REFRESH == getPreState()) {
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateDownAnim);
		}
		hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onRefreshing() {
		arrowImage.clearAnimation();
		// INVISIBLE hides the arrow but keeps its space in the layout while the progress view
		// shows.
		arrowImage.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.VISIBLE);
		hintText.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	protected void onReleaseToRefresh() {
		arrowImage.clearAnimation();
		arrowImage.startAnimation(rotateUpAnim);
		hintText.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
	public int getContentSize() {
		// Gives the header's laid-out height, which is 0 before layout. The 60 dp fallback applies
		// only when the content view was not found; for example a density of 3 gives 180 px.
		if (null != headerContent) {
			return headerContent.getHeight();
		}
		return (int) (getResources().getDisplayMetrics().density * 60);
	}

	@Override
	protected void onReset() {
		arrowImage.clearAnimation();
		hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
		// Reset on every state change. onRefreshing sets the opposite visibility for the
		// refreshing state.
		arrowImage.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.INVISIBLE);
		super.onStateChanged(curState, oldState);
	}
	private int style;

	private void initViews(Context context) {
		headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		arrowImage = findViewById(R.id.pull_to_refresh_header_arrow);
		hintText = findViewById(R.id.pull_to_refresh_header_hint_textview);
		progressView = findViewById(R.id.pull_to_refresh_header_progressbar);
		timeText = findViewById(R.id.pull_to_refresh_header_time);
		lastUpdateText = findViewById(R.id.pull_to_refresh_last_update_time_text);
		// Rotates about the image centre (0.5 of its own size) over 150 ms. fillAfter holds the
		// end angle until the next animation or clearAnimation.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnim.setDuration(150);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnim.setDuration(150);
		rotateDownAnim.setFillAfter(true);
		// Style 1 turns the hint, progress view, time, caption and arrow white.
		if (style == 1) {
			hintText.setTextColor(Color.WHITE);
			progressView.setColor(Color.WHITE);
			timeText.setTextColor(Color.WHITE);
			lastUpdateText.setTextColor(Color.WHITE);
			arrowImage.setColorFilter(Color.WHITE);
		}

	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// A null or empty label hides the "last update" caption, but timeText still receives the
		// label.
		lastUpdateText.setVisibility(TextUtils.isEmpty(label) ? INVISIBLE : VISIBLE);
		timeText.setText(label);
	}
}
