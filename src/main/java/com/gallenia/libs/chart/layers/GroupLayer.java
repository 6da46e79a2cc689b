/*
 * Splits its own rectangle, less padding, into one slice per child layer along a single axis: top
 * to bottom when vertical, which is the default, and left to right otherwise. Each child is
 * prepared with its slice. Drawing and touch events go to the shown children in list order. Hidden
 * children get an empty slice and take no space, so the slices and the child list stay matched by
 * index.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.gallenia.libs.chart.ChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its layers out one after another, top to bottom (vertical) or left to right. A layer with
 * a fixed size keeps it; the rest share what is left by their percentage, or equally.
 */
public class GroupLayer extends ChartLayer implements ChartView.IGroupLayer {

	private final List<ChartLayer> mLstLayers = new ArrayList<ChartLayer>();

	private boolean mIsVertical = true;

	public GroupLayer(Context context) {
		super(context);
	}

	public void setVertical(boolean vertical) {
		mIsVertical = vertical;
	}

	@Override
	public void addLayer(ChartLayer layer) {
		mLstLayers.add(layer);
	}

	@Override
	public void clearLayers() {
		mLstLayers.clear();
	}

	@Override
	public ChartLayer getLayerByTag(String tag) {
		for (ChartLayer layer : mLstLayers) {
			// Nested groups are searched before their own tag is checked, so the first match in
			// depth-first order wins; a null tag never matches.
			if (layer instanceof ChartView.IGroupLayer) {
				ChartLayer sub = ((ChartView.IGroupLayer) layer).getLayerByTag(tag);
				if (sub != null) {
					return sub;
				}
			}
			if (tag != null && tag.equals(layer.getTag())) {
				return layer;
			}
		}
		return null;
	}

	@Override
	public List<ChartLayer> getLayers() {
		return mLstLayers;
	}

	@Override
	public int getLayersCount() {
		return mLstLayers.size();
	}

	@Override
	public void setChartView(ChartView view) {
		super.setChartView(view);
		for (ChartLayer layer : mLstLayers) {
			layer.setChartView(view);
		}
	}

	private List<RectF> split(RectF rect) {
		List<RectF> parts = new ArrayList<RectF>();
		// Slices start after the leading padding and share the length that is left after both
		// paddings.
		float start = mIsVertical ? rect.top + mPaddingTop : rect.left + mPaddingLeft;
		float total = mIsVertical ? rect.height() - mPaddingTop - mPaddingBottom
				: rect.width() - mPaddingLeft - mPaddingRight;
		float fixed = 0;
		float percents = 0;
		int flexible = 0;
		for (ChartLayer layer : mLstLayers) {
			if (!layer.isShow()) {
				continue;
			}
			float value = mIsVertical ? layer.getHeightValue() : layer.getWidthValue();
			float percent = mIsVertical ? layer.getHeightPercent() : layer.getWidthPercent();
			// A positive fixed size wins over a percentage; a layer with neither is flexible and
			// shares what the percentages leave over.
			if (value > 0) {
				fixed += value;
			} else if (percent > 0) {
				percents += percent;
			} else {
				flexible++;
			}
		}
		// Fixed sizes come off first; if they exceed the total, rest is 0 and the percentage and
		// flexible layers get no length.
		float rest = Math.max(0, total - fixed);
		float percentBase = Math.max(1f, percents);
		// Example: a length of 300 with one fixed layer of 100, one at 0.5 and one flexible gives
		// rest 200, percentBase 1 and flexibleSize 200 × 0.5 = 100, so the slices are 100, 100 and
		// 100. When the percentages add up to more than 1, they are scaled to share rest, and
		// flexible layers get 0.
		float flexibleSize = flexible == 0 ? 0 : rest * Math.max(0f, 1f - Math.min(1f, percents)) / flexible;
		for (ChartLayer layer : mLstLayers) {
			if (!layer.isShow()) {
				// A hidden layer still gets an empty slice, so that parts keeps the same indexes
				// as mLstLayers.
				parts.add(new RectF());
				continue;
			}
			float value = mIsVertical ? layer.getHeightValue() : layer.getWidthValue();
			float percent = mIsVertical ? layer.getHeightPercent() : layer.getWidthPercent();
			float size = value > 0 ? value : (percent > 0 ? rest * percent / percentBase : flexibleSize);
			RectF part = mIsVertical
					? new RectF(rect.left + mPaddingLeft, start, rect.right - mPaddingRight, start + size)
					: new RectF(start, rect.top + mPaddingTop, start + size, rect.bottom - mPaddingBottom);
			parts.add(part);
			// Slices are laid end to end; fixed sizes are not shrunk, so they can run past the
			// padded edge.
			start += size;
		}
		return parts;
	}

	@Override
	public RectF prepareBeforeDraw(RectF rect) {
		// Records this group's own bounds before each child is handed its slice; the copy that is
		// returned leaves the caller's rect unchanged.
		mLeft = rect.left;
		mTop = rect.top;
		mRight = rect.right;
		mBottom = rect.bottom;
		List<RectF> parts = split(rect);
		for (int i = 0; i < mLstLayers.size(); i++) {
			mLstLayers.get(i).prepareBeforeDraw(parts.get(i));
		}
		return new RectF(rect);
	}

	@Override
	public void rePrepareWhenDrawing(RectF rect) {
		// Slices are worked out again from the new rectangle instead of reusing the earlier ones.
		List<RectF> parts = split(rect);
		for (int i = 0; i < mLstLayers.size(); i++) {
			mLstLayers.get(i).rePrepareWhenDrawing(parts.get(i));
		}
	}

	@Override
	public void doDraw(Canvas canvas) {
		if (!isShow()) {
			return;
		}
		for (ChartLayer layer : mLstLayers) {
			if (layer.isShow()) {
				layer.doDraw(canvas);
			}
		}
	}

	@Override
	public boolean onActionDown(MotionEvent e) {
		boolean handled = false;
		for (ChartLayer layer : mLstLayers) {
			if (layer.isShow() && layer.containsXY(e.getX(), e.getY())) {
				// Every shown child under the touch point gets the event, not just the first, and
				// the group reports it handled if any child did.
				handled |= layer.onActionDown(e);
			}
		}
		return handled;
	}

	@Override
	public void onActionMove(MotionEvent e) {
		// Moves go to all shown children without a hit test, so a child keeps following a gesture
		// that leaves its slice.
		for (ChartLayer layer : mLstLayers) {
			if (layer.isShow()) {
				layer.onActionMove(e);
			}
		}
	}

	@Override
	public void onActionUp(MotionEvent e) {
		// Lifts are also sent to every shown child without a hit test, so each child that saw the
		// down or the moves sees the gesture end.
		for (ChartLayer layer : mLstLayers) {
			if (layer.isShow()) {
				layer.onActionUp(e);
			}
		}
	}

	@Override
	public boolean onSingleTap(MotionEvent e) {
		boolean handled = false;
		for (ChartLayer layer : mLstLayers) {
			if (layer.isShow() && layer.containsXY(e.getX(), e.getY())) {
				handled |= layer.onSingleTap(e);
			}
		}
		return handled;
	}
}
