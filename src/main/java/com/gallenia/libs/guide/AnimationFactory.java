/*
 * Fades guide views in or out by animating their alpha with an ObjectAnimator over the given
 * duration. A fade-in reports to its listener when it starts, and a fade-out reports when it ends.
 * One shared instance is handed out by getInstance.
 */
package com.gallenia.libs.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Alpha fades for the guide views.
 */
public class AnimationFactory implements IAnimationFactory {

	private static AnimationFactory sInstance;

	/**
	 * Created lazily on the first call; the synchronization keeps concurrent first calls to a
	 * single instance.
	 */
	public static synchronized AnimationFactory getInstance() {
		if (sInstance == null) {
			sInstance = new AnimationFactory();
		}
		return sInstance;
	}

	@Override
	public void fadeInView(View target, long duration, final AnimationStartListener listener) {
		// Always starts from alpha 0, so a view that is already visible first drops to
		// transparent.
		ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
		animator.setDuration(duration);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The listener is optional and may be null.
				if (listener != null) {
					listener.onAnimationStart();
				}
			}
		});
		animator.start();
	}

	@Override
	public void fadeOutView(View target, long duration, final AnimationEndListener listener) {
		// The view ends at alpha 0 but keeps its visibility and its place in the layout.
		ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
		animator.setDuration(duration);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onAnimationEnd();
				}
			}
		});
		animator.start();
	}
}
