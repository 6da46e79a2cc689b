/*
 * Shows queued GuideShowingView steps one at a time in insertion order. start() shows the head of
 * the queue, and each shown view gets this object as a listener. On dismissal the listener is
 * removed and the next item shown, until the queue empties or the activity is finishing; the
 * finished listener then fires. A config set with setConfig applies to views built by later
 * addSequenceItem calls.
 */
package com.gallenia.libs.guide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gallenia.libs.guide.target.CanvasTarget;
import com.gallenia.libs.guide.target.ITarget;

import java.util.LinkedList;

public class GuideShowingSequence implements IShowcaseListener {

	public static interface OnFinishedListener {
		public void onFinished();
	}

	/**
	 * Must be an Activity, since showNextItem casts it.
	 */
	Context mActivity;
	LinkedList<GuideShowingView> mShowcaseQueue;
	private boolean mIsShowing = false;
	/**
	 * Kept because a shown view has left the queue, so cancel() reaches it only through this
	 * field.
	 */
	private GuideShowingView mCurrShowingView = null;
	private ShowcaseConfig mConfig;
	private OnFinishedListener mFinishedListener = null;

	public GuideShowingSequence(Context activity) {
		mActivity = activity;
		mShowcaseQueue = new LinkedList<GuideShowingView>();
	}

	private void showNextItem() {
		// Nothing is shown once the activity is finishing; the sequence ends instead.
		if (mShowcaseQueue.size() > 0 && !((Activity) mActivity).isFinishing()) {
			mCurrShowingView = mShowcaseQueue.remove();
			mCurrShowingView.addShowcaseListener(this);
			mCurrShowingView.show(mActivity);
			mIsShowing = true;
		} else {
			mIsShowing = false;
			if (mFinishedListener != null) {
				mFinishedListener.onFinished();
			}
		}
	}

	/**
	 * General API for adding sequence items.
	 * 
	 * @param targetView
	 * @param viewRID
	 * @param eraserType
	 * @param type
	 * @param listener
	 * @return
	 */
	public GuideShowingSequence addSequenceItem(ITarget targetView,int viewRID, int eraserType,
			int type, IShowcaseListener listener) {
		// The given listener is added here; the sequence adds itself later in showNextItem.
		GuideShowingView sc = new GuideShowingView.Builder(mActivity, viewRID)
				.setFocusType(eraserType).setGuideType(type).setTarget(targetView)
				.setListener(listener).build();
		if (mConfig != null) {
			sc.setConfig(mConfig);
		}
		this.mShowcaseQueue.add(sc);
		return this;
	}


	/**
	 * Cancels queued views and the current one without calling the finished listener.
	 */
	public void cancel() {
		for (int i = 0; i < mShowcaseQueue.size(); i++) {
			mShowcaseQueue.get(i).cancel();
		}
		mShowcaseQueue.clear();
		if (mCurrShowingView != null) {
			mCurrShowingView.cancel();
		}
		mIsShowing = false;
	}

	public boolean isShowing() {
		return mIsShowing;
	}

	@Override
	public void onShowcaseDismissed(GuideShowingView showcaseView) {
		// Detaching first means this view won't report to the sequence again.
		showcaseView.removeShowcaseListener(this);
		showNextItem();

	}

	@Override
	public void onShowcaseDisplayed(GuideShowingView showcaseView) {
	}

	public void setConfig(ShowcaseConfig config) {
		this.mConfig = config;
	}

	public void setOnFinishedListener(OnFinishedListener listener) {
		this.mFinishedListener = listener;
	}

	public void start() {
		// An empty queue does nothing, and onFinished is not called.
		if (mShowcaseQueue.size() > 0) {
			showNextItem();
		}
	}

	public GuideShowingSequence addSequenceItem(View targetView,int viewRID, int eraserType,
			int type, IShowcaseListener listener) {
		GuideShowingView sc = new GuideShowingView.Builder(mActivity, viewRID)
				.setFocusType(eraserType).setGuideType(type).setTarget(targetView)
				.setListener(listener).build();
		if (mConfig != null) {
			sc.setConfig(mConfig);
		}
		this.mShowcaseQueue.add(sc);
		return this;
	}
	
	public GuideShowingSequence addSequenceItem(View targetView,int viewRID, int eraserType,
			int type) {
		GuideShowingView sc = new GuideShowingView.Builder(mActivity, viewRID)
				.setFocusType(eraserType).setGuideType(type).setTarget(targetView)
				.build();
		if (mConfig != null) {
			sc.setConfig(mConfig);
		}
		this.mShowcaseQueue.add(sc);
		return this;
	}

	public GuideShowingSequence addSequenceItem(CanvasTarget canvasTarget, int viewRID, int eraserType, int type) {
		GuideShowingView sc = new GuideShowingView.Builder(mActivity, viewRID)
				.setFocusType(eraserType).setGuideType(type).setTarget(canvasTarget)
				.build();
		if (mConfig != null) {
			sc.setConfig(mConfig);
		}
		this.mShowcaseQueue.add(sc);
		return this;
	}
	/**
	 * 为当前访问的步骤添加
	 * 加入引导步骤，使用默认的引导监听器和引导步骤布局
	 * @param targetView
	 * @return
	 */
	public GuideShowingSequence addSequenceItem(View targetView, int viewRID,
			int eraserType) {
		
		// Defaults the guide type to 0.
		return addSequenceItem(targetView, viewRID, eraserType, 0);
	}

	/**
	 * 为当前访问的步骤添加
	 * 加入引导步骤，使用默认的引导监听器和布局
	 * @param targetView
	 * @return
	 */
	public GuideShowingSequence addSequenceItem(View targetView, int viewRID) {
		
		// Defaults the eraser type to 1 and, through the next overload, the guide type to 0.
		return addSequenceItem(targetView, viewRID, 1);
	}

	/**
	 * 加入引导步骤组
	 * @param showcaseView
	 * @return
	 */
	public GuideShowingSequence addSequenceItem(GuideShowingView showcaseView) {
		// Queued as given; the sequence config is not applied to it.
		this.mShowcaseQueue.add(showcaseView);
		return this;
	}
}
