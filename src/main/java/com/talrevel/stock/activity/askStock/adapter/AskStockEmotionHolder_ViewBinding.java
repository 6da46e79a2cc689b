/*
 * ButterKnife binder for AskStockEmotionHolder: the constructor looks up each of the ten annotated
 * fields in the item view by id and type, and unbind sets them all back to null. ButterKnife.bind
 * in the holder finds this class by its name, so the class and field names must stay in step with
 * the holder's annotations.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.ColorArcProgressBar;
import com.talrevel.stock.ui.component.EmotionLineChart;

public class AskStockEmotionHolder_ViewBinding implements Unbinder {
  private AskStockEmotionHolder target;

  /**
   * findRequiredViewAsType throws if an id is absent from the layout or the view is not of the
   * given type; the quoted field names only feed that error message.
   */
  public AskStockEmotionHolder_ViewBinding(AskStockEmotionHolder target, View source) {
    this.target = target;

    target.mProgressbarScore = Utils.findRequiredViewAsType(source, R.id.progressbar_score, "field 'mProgressbarScore'", ColorArcProgressBar.class);
    target.mTvEmotionindexTitle = Utils.findRequiredViewAsType(source, R.id.tv_emotionindex_title, "field 'mTvEmotionindexTitle'", TextView.class);
    target.mTvEmotionScore = Utils.findRequiredViewAsType(source, R.id.tv_emotion_score, "field 'mTvEmotionScore'", TextView.class);
    target.mTvEmotionindexDesc = Utils.findRequiredViewAsType(source, R.id.tv_emotionindex_desc, "field 'mTvEmotionindexDesc'", TextView.class);
    target.mEmotionIndexLayout = Utils.findRequiredViewAsType(source, R.id.emotionIndexLayout, "field 'mEmotionIndexLayout'", LinearLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", EmotionLineChart.class);
    target.recommend_tv_1 = Utils.findRequiredViewAsType(source, R.id.recommend_tv_1, "field 'recommend_tv_1'", TextView.class);
    target.recommend_tv_2 = Utils.findRequiredViewAsType(source, R.id.recommend_tv_2, "field 'recommend_tv_2'", TextView.class);
    target.recommend_inner_layout = Utils.findRequiredViewAsType(source, R.id.recommend_inner_layout, "field 'recommend_inner_layout'", LinearLayout.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AskStockEmotionHolder target = this.target;
    // A second unbind is rejected, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binder no longer holds the holder.
    this.target = null;

    target.mProgressbarScore = null;
    target.mTvEmotionindexTitle = null;
    target.mTvEmotionScore = null;
    target.mTvEmotionindexDesc = null;
    target.mEmotionIndexLayout = null;
    target.mChart = null;
    target.recommend_tv_1 = null;
    target.recommend_tv_2 = null;
    target.recommend_inner_layout = null;
    target.mMore = null;
  }
}
