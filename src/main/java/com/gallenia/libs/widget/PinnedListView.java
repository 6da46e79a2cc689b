/*
 * Each scroll works out which section row should be pinned, builds a detached copy of that row
 * from the adapter, and dispatchDraw paints it over the children. The three fields carry this
 * state from the scroll callback to drawing. Nothing is pinned unless the adapter, directly or
 * under a header wrapper, implements PinnedListAdapter.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * A list whose section rows (the view types the adapter marks as pinned) stay at the top while
 * their section scrolls under them; the next section row pushes the pinned one out.
 */
public class PinnedListView extends OptimizedListView {

	/**
	 * The adapter of a pinned list says which view types are section rows.
	 */
	public interface PinnedListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * This view comes from the adapter but is never added to the list, so it is measured and laid
	 * out by hand.
	 */
	private View mPinnedView = null;

	private int mPinnedPosition = -1;

	/**
	 * This shift is zero or negative, and it pushes the pinned view up as the next section row
	 * reaches it.
	 */
	private int mPinnedOffset = 0;

	public PinnedListView(Context context) {
		super(context);
		init();
	}

	public PinnedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				updatePinnedView(firstVisibleItem, visibleItemCount);
			}
		});
	}

	private ListAdapter getPinnedAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedListAdapter ? adapter : null;
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		return position >= 0 && position < adapter.getCount()
				&& ((PinnedListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getPinnedAdapter();
		// Adapter positions exclude header rows, so nothing is pinned while a header is the first
		// visible row.
		int first = firstVisibleItem - getHeaderViewsCount();
		if (adapter == null || first < 0 || visibleItemCount == 0) {
			mPinnedView = null;
			mPinnedPosition = -1;
			return;
		}
		int section = first;
		while (section >= 0 && !isPinned(adapter, section)) {
			section--;
		}
		if (section < 0) {
			mPinnedView = null;
			mPinnedPosition = -1;
			return;
		}
		if (section != mPinnedPosition || mPinnedView == null) {
			// The view is rebuilt only when the section changes, and the previous pinned view is
			// handed back for reuse.
			mPinnedView = adapter.getView(section, mPinnedPosition == -1 ? null : mPinnedView, this);
			// It takes exactly the list's inner width and any height it wants. It is laid out at
			// the origin because drawing places it with a translation.
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			mPinnedView.measure(widthSpec, heightSpec);
			mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
			mPinnedPosition = section;
		}
		mPinnedOffset = 0;
		// Child i is the row at adapter position first + i, and only the first section row below
		// is checked. With a pinned height of 40 and that row's top at 25, the offset is -15.
		for (int i = 1; i < visibleItemCount; i++) {
			if (isPinned(adapter, first + i)) {
				View next = getChildAt(i);
				if (next != null && next.getTop() < mPinnedView.getHeight()) {
					mPinnedOffset = next.getTop() - mPinnedView.getHeight();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// It is drawn after the children so it covers them, and restoring the canvas keeps the
		// shift out of later drawing.
		if (mPinnedView != null) {
			int save = canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
			mPinnedView.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
