package com.gallenia.libs.guide;

/**
 * Told when a guide view is shown and when it goes away.
 */
public interface IShowcaseListener {

	void onShowcaseDisplayed(GuideShowingView showcaseView);

	void onShowcaseDismissed(GuideShowingView showcaseView);
}
