/*
 * Shows a floating info box for a trace chart. The box inflates its own layout, sizes itself by
 * hand, and is painted straight onto the chart's canvas at a touch point rather than laid out in
 * the view tree. The caller binds one trace record, calls show, then calls drawMarker while
 * drawing. computeOffset flips the box left or up so it stays inside the chart.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.UpDownDetailData;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class UpDownTraceMarkerView extends RelativeLayout {

	private WeakReference<UpADownTraceView> chartViewRef;
	private TextView timeView;
	private TextView limitUpView;
	private TextView oneLimitUpView;
	private TextView limitDownView;
	private boolean visible;

	public UpDownTraceMarkerView(Context context) {
		super(context);

		initView();
	}

	private void initView() {
		final View view = LayoutInflater.from(getContext())
				.inflate(R.layout.marker_layout, this);
		timeView = (TextView) view.findViewById(R.id.time);
		oneLimitUpView = (TextView) view.findViewById(R.id.oneLimitUp);
		limitUpView = (TextView) view.findViewById(R.id.limitUp);
		limitDownView = (TextView) view.findViewById(R.id.limitDown);

		// Fixed size calc.
		view.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		// Measuring with UNSPECIFIED gives the box its natural size, and laying it out at the
		// origin gives getWidth and getHeight real values before any drawing.
		view.measure(
				MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED));

		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}


	public void drawMarker(final Canvas canvas, final float posX, final float posY) {
		if (!visible) {
			return;
		}

		// Translate to the correct position and draw.
		final PointF offset = computeOffset(posX, posY);
		int checkpoint = canvas.save();
		canvas.translate(posX + offset.x, posY + offset.y);

		draw(canvas);

		canvas.restoreToCount(checkpoint);
	}

	/**
	 * 计算标记相对触摸点的偏移
	 *
	 * @param posX
	 * @param posY
	 * @return
	 */
	public PointF computeOffset(final float posX, final float posY) {
		final PointF result = new PointF();

		final UpADownTraceView chartView = getChartView();

		final float width = getWidth();
		final float height = getHeight();

		if (posX < width) {
			result.x = 0;
		} else {
			if (chartView != null && posX + width > chartView.getChartRight()) {
				result.x = -width;
			}
		}
		// The box goes below the point when it fits. Otherwise it goes above, or is pinned to the
		// chart top if going above would cross it. For example, with height 100, top 0, bottom 300
		// and posY 250: 350 passes 300 and 150 stays inside, so y is -100.
		if (chartView == null || posY + height <= chartView.getChartBottom()) {
			result.y = 0;
		} else {
			if (posY - height < chartView.getChartTop()) {
				result.y = chartView.getChartTop() - posY;
			} else {
				result.y = -height;
			}
		}
		return result;
	}

	/**
	 * 通过设置visible这个标记来决定是否显示该View
	 */
	public void hide() {
		visible = false;
	}

	/**
	 * 绑定数据
	 *
	 * @param tracedataBean
	 */
	public void bindData(UpDownDetailData.DataBean.TracedataBean tracedataBean) {
		timeView.setText(tracedataBean.time);
		limitUpView.setText(String.format(Locale.CHINA, "涨\t\t\t\t\t停:\t %d家", tracedataBean.limitup));
		oneLimitUpView.setText(String.format(Locale.CHINA, "非一字涨停:\t %d家", tracedataBean.notonelimitupcount));
		limitDownView.setText(String.format(Locale.CHINA, "跌\t\t\t\t\t停:\t %d家", tracedataBean.limitdown));

		// Calculates the required size again
		measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED));
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	/**
	 * 通过设置visible这个标记来决定是否显示该View
	 */
	public void show() {
		visible = true;
	}

	public UpADownTraceView getChartView() {
		return chartViewRef == null ? null : chartViewRef.get();
	}

	public void setChartView(UpADownTraceView chartView) {
		// The chart is held weakly. Once it has been collected, getChartView returns null and
		// computeOffset skips the chart-edge checks.
		chartViewRef = new WeakReference<>(chartView);
	}

}
