/*
 * Footer for pull-up loading built on LoadingLayout. It inflates a small or a normal footer
 * layout, then finds the progress bar and hint text and starts in RESET. Each state hook sets the
 * hint text and what is visible.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevel.stock.R;

/**
 * 底部上拉加载样式
 */
public class FooterLoadingLayout extends LoadingLayout {

  private ProgressBar progressBar;
  private TextView hintView;//文字描述

  public FooterLoadingLayout(Context context) {
    super(context);
    initViews(context);
  }

  public FooterLoadingLayout(Context context, boolean isSmall) {
    super(context, isSmall);
    // The flag is stored on the inherited field before initViews and before any later
    // createLoadingView call reads it.
    this.isSmall=isSmall;
    initViews(context);
  }

  public FooterLoadingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  /**
   * 初始化控件
   *
   * @param context
   */
  private void initViews(Context context) {
    progressBar = (ProgressBar) this.findViewById(R.id.pull_to_load_footer_progressbar);
    hintView = (TextView) this.findViewById(R.id.pull_to_load_footer_hint_textview);
    setState(ILoadingLayout.State.RESET);
  }

  /**
   * Creates the loading view, using the small layout when requested.
   *
   * @param context
   * @param attrs
   * @return the inflated loading view.
   */
  @Override
  protected View createLoadingView(Context context, AttributeSet attrs) {
	// isSmall picks between the two footer layouts, which are inflated without a parent.
	if(isSmall){
		return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer_small, null);
	}else{
		return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
	}
  }

  /*内容高度，用来计算缺省高度*/
  @Override
  public int getContentSize() {
    // The content's current height is 0 until it has been laid out.
    View view = this.findViewById(R.id.pull_to_load_footer_content);
    if (null != view) {
      return view.getHeight();
    }

    // Used only when the content view is absent; at density 3 this is 120 px.
    return (int) (getResources().getDisplayMetrics().density * 40);
  }

  /*上拉中*/
  @Override
  protected void onPullUp() {
    hintView.setVisibility(View.VISIBLE);
    hintView.setText(R.string.pushmsg_center_pull_up_text);
  }

  /*松开即可加载*/
  @Override
  protected void onReadyToRelease() {
    hintView.setVisibility(View.VISIBLE);
    hintView.setText(R.string.pull_to_refresh_header_hint_ready);
  }

  /*释放 正在刷新*/
  @Override
  protected void onLoading() {
    // This is the only hook that shows the progress bar.
    progressBar.setVisibility(View.VISIBLE);
    hintView.setVisibility(View.VISIBLE);
    hintView.setText(R.string.pull_to_refresh_header_hint_loading);
  }

  @Override
  protected void onRefreshing() {
    // Changes only the text; visibility stays as the last state left it.
    hintView.setText(R.string.pull_to_refresh_header_hint_loading);
  }

  /*状态改变回调  同一布局缺省状态呈现*/
  @Override
  protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
    // Resets both views before the superclass call, so a state that shows neither leaves both
    // hidden.
    progressBar.setVisibility(View.GONE);
    hintView.setVisibility(View.INVISIBLE);
    super.onStateChanged(curState, oldState);
  }

  /*没有更多数据，上拉无用*/
  @Override
  protected void onNoMoreData() {
    hintView.setVisibility(View.VISIBLE);
    hintView.setText(R.string.pushmsg_center_no_more_msg);
  }

  /**
   * Empty on purpose: the footer shows no last-updated label.
   */
  @Override
  public void setLastUpdatedLabel(CharSequence label) {

  }

}
