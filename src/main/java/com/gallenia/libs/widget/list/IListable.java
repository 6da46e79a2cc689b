package com.gallenia.libs.widget.list;

import android.view.View;
import android.widget.AdapterView;

import com.gallenia.libs.widget.RefreshListView;

/**
 * A list that a page fills from data: item clicks, the "more" row and loading the next rows when
 * the end is reached.
 */
public interface IListable {

	View getMoreView();

	void setOnAutoloadListener(RefreshListView.OnAutoloadListener listener);

	void setOnItemClickListener(AdapterView.OnItemClickListener listener);

	void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener);
}
