/*
 * Fade-in reports through a start listener and fade-out through an end listener, each a one-method
 * interface, over the given duration.
 */
package com.gallenia.libs.guide;

import android.view.View;

/**
 * Fades guide views in and out.
 */
public interface IAnimationFactory {

	interface AnimationStartListener {
		void onAnimationStart();
	}

	interface AnimationEndListener {
		void onAnimationEnd();
	}

	void fadeInView(View target, long duration, AnimationStartListener listener);

	void fadeOutView(View target, long duration, AnimationEndListener listener);
}
