package com.gallenia.libs.page;

import android.os.Bundle;

import com.gallenia.libs.log.Tracer;

/**
 * A request to open a page: who asks (the caller gets the result), the page (an instance, or a
 * class made on demand), its arguments and flags.
 */
public class PageIntent {

	/** The page becomes the only page of its container. */
	public static final int FLAG_ROOT = 1;

	private final PageContext mFromContext;

	private Page mTarget;

	private final Class<? extends Page> mTargetClass;

	private Bundle mArguments = null;

	private int mFlags = 0;

	private boolean mSupportAnimation = true;

	public PageIntent(PageContext from, Page target) {
		mFromContext = from;
		mTarget = target;
		mTargetClass = target == null ? null : target.getClass();
	}

	public PageIntent(PageContext from, Class<? extends Page> targetClass) {
		mFromContext = from;
		mTargetClass = targetClass;
	}

	public PageContext getFromContext() {
		return mFromContext;
	}

	/**
	 * The page to open; a page given by class is made once, with its no-argument constructor.
	 */
	public Page getTargetInstance() {
		if (mTarget == null && mTargetClass != null) {
			try {
				mTarget = mTargetClass.newInstance();
			} catch (Exception e) {
				Tracer.printStackTrace(e);
			}
		}
		return mTarget;
	}

	public Bundle getArguments() {
		return mArguments;
	}

	public void setArguments(Bundle arguments) {
		mArguments = arguments;
	}

	public int getFlags() {
		return mFlags;
	}

	public void setFlags(int flags) {
		mFlags = flags;
	}

	public boolean isSupportAnimation() {
		return mSupportAnimation;
	}

	public void setSupportAnimation(boolean supportAnimation) {
		mSupportAnimation = supportAnimation;
	}
}
