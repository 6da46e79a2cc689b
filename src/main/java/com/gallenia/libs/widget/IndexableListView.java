/*
 * The adapter derives sections from each data row's group value and answers the fast scroller's
 * SectionIndexer queries from two parallel lists: section titles and the data index where each
 * section starts. Both lists are rebuilt on every query, so they always follow the current data.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SectionIndexer;

import com.gallenia.libs.page.Page;
import com.gallenia.libs.tangram.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list with a fast-scroll index of its sections: each new value of a row's group
 * (CommonAdapter.TYPE_GROUP) starts a section.
 */
public class IndexableListView extends OptimizedListView {

	/**
	 * The rows of an indexable list, with its sections.
	 */
	public static class ContentAdapter extends CommonAdapter implements SectionIndexer {

		private final List<String> mSections = new ArrayList<String>();

		private final List<Integer> mSectionPositions = new ArrayList<Integer>();

		public ContentAdapter(Page page, List<Map<String, Object>> lstData, List<AdapterItem> listItemIds) {
			super(page, lstData, listItemIds);
		}

		/**
		 * A section is a run of equal adjacent values, so groups A,A,B,A give sections A,B,A
		 * starting at 0,2,3. A null group counts as the empty string, and the first row always
		 * opens a section.
		 */
		private void buildSections() {
			mSections.clear();
			mSectionPositions.clear();
			List<Map<String, Object>> data = getData();
			if (data == null) {
				return;
			}
			String last = null;
			for (int i = 0; i < data.size(); i++) {
				Object group = data.get(i).get(TYPE_GROUP);
				String section = group == null ? "" : String.valueOf(group);
				if (!section.equals(last)) {
					mSections.add(section);
					mSectionPositions.add(i);
					last = section;
				}
			}
		}

		@Override
		public Object[] getSections() {
			buildSections();
			return mSections.toArray();
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			buildSections();
			if (mSectionPositions.isEmpty()) {
				return 0;
			}
			// An out-of-range index is clamped, so with three sections, section 5 maps to the
			// start of the last one.
			int index = Math.max(0, Math.min(sectionIndex, mSectionPositions.size() - 1));
			return mSectionPositions.get(index);
		}

		@Override
		public int getSectionForPosition(int position) {
			buildSections();
			int section = 0;
			// The last section starting at or before the position wins, so with starts 0,2,3,
			// position 2 falls in section 1.
			for (int i = 0; i < mSectionPositions.size(); i++) {
				if (mSectionPositions.get(i) <= position) {
					section = i;
				}
			}
			return section;
		}
	}

	public IndexableListView(Context context) {
		super(context);
		setFastScrollEnabled(true);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFastScrollEnabled(true);
	}
}
