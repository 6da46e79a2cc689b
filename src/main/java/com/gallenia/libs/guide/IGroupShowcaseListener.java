package com.gallenia.libs.guide;

/**
 * Told when a group guide view is shown and when it goes away.
 */
public interface IGroupShowcaseListener {

	void onShowcaseDisplayed(GuideShowingGroupView showcaseView);

	void onShowcaseDismissed(GuideShowingGroupView showcaseView);
}
