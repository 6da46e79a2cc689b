/*
 * Adds pull-to-refresh to IScrollAdapter: refresh listeners, finishing a refresh, turning refresh
 * on or off, its transformer and a subtitle.
 */
package com.gallenia.libs.widget.scroll;

import com.gallenia.libs.helper.RefreshHelper;

/**
 * A scroller with pull-to-refresh.
 */
public interface IRefreshScrollAdapter extends IScrollAdapter {

	void addOnRefreshListener(OnRefreshListener listener);

	void onRefreshFinished();

	void setRefreshEnabled(boolean enabled);

	void setRefreshTransformer(RefreshHelper.RefreshTransformer transformer);

	void updateSubTitle(String subTitle);
}
