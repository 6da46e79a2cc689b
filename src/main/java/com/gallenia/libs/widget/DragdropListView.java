/*
 * A long press records the row's data index and dims that row. The next up or cancel seen by the
 * list's touch handling ends the drag, and only an up moves the row to the index under the finger.
 * The move is made in the CommonAdapter's own data list, which is found even when the list wraps
 * it for headers.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.gallenia.libs.tangram.adapter.CommonAdapter;

import java.util.List;
import java.util.Map;

/**
 * A list whose rows can be moved: long-press a row, then lift the finger over the place it should
 * go. The rows of a CommonAdapter are reordered.
 */
public class DragdropListView extends OptimizedListView {

	private int mDragPosition = INVALID_POSITION;

	public DragdropListView(Context context) {
		super(context);
		init();
	}

	public DragdropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows come first among the list's positions, so they are subtracted to get
				// an index into the adapter's data. Returning true consumes the long press.
				mDragPosition = position - getHeaderViewsCount();
				view.setAlpha(0.5f);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (mDragPosition != INVALID_POSITION
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			// A point over no row gives INVALID_POSITION, which turns negative here and makes
			// moveRow do nothing.
			int target = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
			if (action == MotionEvent.ACTION_UP) {
				moveRow(mDragPosition, target);
			}
			mDragPosition = INVALID_POSITION;
			// Every visible child gets full alpha back, because the dimmed view itself is not
			// kept.
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setAlpha(1f);
			}
		}
		return super.onTouchEvent(ev);
	}

	private void moveRow(int from, int to) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof CommonAdapter) || from < 0 || to < 0 || from == to) {
			return;
		}
		CommonAdapter common = (CommonAdapter) adapter;
		List<Map<String, Object>> data = common.getData();
		if (data == null || from >= data.size() || to >= data.size()) {
			return;
		}
		// Removing first and then inserting at the target shifts the rows in between, so moving 1
		// to 3 in [a,b,c,d] gives [a,c,d,b].
		data.add(to, data.remove(from));
		common.notifyDataSetChanged();
	}
}
