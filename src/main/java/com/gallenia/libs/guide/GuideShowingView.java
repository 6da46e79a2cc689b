package com.gallenia.libs.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallenia.libs.guide.target.ITarget;
import com.gallenia.libs.guide.target.ViewTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * A guide over one target: the screen is masked but for a hole over the target, and the guide's
 * layout is placed beside it (see {@link GuideShowingGroupView}, which this shows with a single
 * item). Focus type 1 cuts a circle, others a rectangle; guide type 0 puts the layout below the
 * target.
 */
public class GuideShowingView extends GuideShowingGroupView {

	public static class Builder {

		private final GuideShowingView mView;

		private final int mLayoutId;

		private ITarget mTarget = null;

		private int mFocusType = 1;

		private int mGuideType = 0;

		public Builder(Context context, int layoutId) {
			mView = new GuideShowingView(context);
			mLayoutId = layoutId;
		}

		public Builder setFocusType(int focusType) {
			mFocusType = focusType;
			return this;
		}

		public Builder setGuideType(int guideType) {
			mGuideType = guideType;
			return this;
		}

		public Builder setTarget(ITarget target) {
			mTarget = target;
			return this;
		}

		public Builder setTarget(View target) {
			mTarget = new ViewTarget(target);
			return this;
		}

		public Builder setListener(IShowcaseListener listener) {
			mView.addShowcaseListener(listener);
			return this;
		}

		public GuideShowingView build() {
			mView.addItem(mTarget, mLayoutId, mFocusType, mGuideType);
			return mView;
		}
	}

	private final Map<IShowcaseListener, IGroupShowcaseListener> mListeners = new HashMap<IShowcaseListener, IGroupShowcaseListener>();

	public GuideShowingView(Context context) {
		super(context);
	}

	public void addShowcaseListener(final IShowcaseListener listener) {
		if (listener == null || mListeners.containsKey(listener)) {
			return;
		}
		IGroupShowcaseListener adapter = new IGroupShowcaseListener() {
			@Override
			public void onShowcaseDisplayed(GuideShowingGroupView showcaseView) {
				listener.onShowcaseDisplayed(GuideShowingView.this);
			}

			@Override
			public void onShowcaseDismissed(GuideShowingGroupView showcaseView) {
				listener.onShowcaseDismissed(GuideShowingView.this);
			}
		};
		mListeners.put(listener, adapter);
		addShowcaseListener(adapter);
	}

	public void removeShowcaseListener(IShowcaseListener listener) {
		IGroupShowcaseListener adapter = mListeners.remove(listener);
		if (adapter != null) {
			removeShowcaseListener(adapter);
		}
	}

	/**
	 * Takes the guide away without telling its listeners.
	 */
	public void cancel() {
		if (getParent() instanceof ViewGroup) {
			for (IGroupShowcaseListener adapter : mListeners.values()) {
				removeShowcaseListener(adapter);
			}
			removeFromWindow();
		}
		mListeners.clear();
	}
}
