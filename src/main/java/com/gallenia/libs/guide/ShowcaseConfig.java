package com.gallenia.libs.guide;

/**
 * Shared settings of the guide views of a sequence: delay before showing, fade time and the
 * colour of the mask over the screen.
 */
public class ShowcaseConfig {

	private long mDelay = 0;

	private long mFadeDuration = 300;

	private int mMaskColor = 0xB0000000;

	public long getDelay() {
		return mDelay;
	}

	public void setDelay(long delay) {
		mDelay = delay;
	}

	public long getFadeDuration() {
		return mFadeDuration;
	}

	public void setFadeDuration(long fadeDuration) {
		mFadeDuration = fadeDuration;
	}

	public int getMaskColor() {
		return mMaskColor;
	}

	public void setMaskColor(int maskColor) {
		mMaskColor = maskColor;
	}
}
