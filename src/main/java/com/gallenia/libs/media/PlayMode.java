/*
 * Tracks the current playlist index for MediaService under one of five modes, as a single shared
 * instance. hasNext and hasPrev work out where next and prev would move without moving, then
 * report whether that index lies inside 0..count-1. next and prev then move mCurrIndex by the same
 * rules. setCount must be called before setCurrIndex, which clamps against the count.
 */
package com.gallenia.libs.media;

public class PlayMode {
	
	public final static int PLAYMODE_SINGLE = 0;
	public final static int PLAYMODE_RANDOM = 1;
	public final static int PLAYMODE_CIRCLE_SINGLE = 2;
	public final static int PLAYMODE_CIRCLE_ALL = 3;
	public final static int PLAYMODE_ORDER = 4;

	private static PlayMode mInstance;
	private int mCount = 0;
	/**
	 * -1 means there is no current item; isValidIndex and MediaService's play paths treat it as
	 * nothing to play.
	 */
	private int mCurrIndex = -1;
	private int mCurrMode = PLAYMODE_ORDER;
	
	public static PlayMode getInstance() {
		if (mInstance == null)
			mInstance = new PlayMode();
		return mInstance;
	}
	
	private PlayMode() { }
	
	public int getCurrIndex() {
		return mCurrIndex;
	}

	public int getPlayMode() {
		return mCurrMode;
	}

	/**
	 * In RANDOM mode the result is true whenever the count is positive, and next draws its own
	 * random index. Example with count 3 and index 2: ORDER moves to 3, past the end, giving -1
	 * and false. CIRCLE_ALL wraps to 0 and returns true. SINGLE always returns false.
	 */
	public boolean hasNext() {
		int nextIndex = mCurrIndex;
		
		switch(mCurrMode) {
		case PLAYMODE_SINGLE:
			nextIndex = -1;
			break;
		case PLAYMODE_RANDOM:
			nextIndex = (int)(Math.random() * (mCount));
			break;
		default:
		case PLAYMODE_CIRCLE_SINGLE:
			break;
		case PLAYMODE_CIRCLE_ALL:
			if (++nextIndex > mCount - 1)
				nextIndex = 0;
			break;
		case PLAYMODE_ORDER:
			if (++nextIndex > mCount - 1)
				nextIndex = -1;
			break;
		}

		return (nextIndex >= 0 && nextIndex < mCount);
	}

	/**
	 * Mirrors hasNext going backwards: at index 0, ORDER reports false and CIRCLE_ALL wraps to
	 * count-1.
	 */
	public boolean hasPrev() {
		int nextIndex = mCurrIndex;
		
		switch(mCurrMode) {
		case PLAYMODE_SINGLE:
			nextIndex = -1;
			break;
		case PLAYMODE_RANDOM:
			nextIndex = (int)(Math.random() * (mCount));
			break;
		default:
		case PLAYMODE_CIRCLE_SINGLE:
			break;
		case PLAYMODE_CIRCLE_ALL:
			if (--nextIndex < 0)
				nextIndex = mCount - 1;
			break;
		case PLAYMODE_ORDER:
			if (--nextIndex < 0)
				nextIndex = -1;
			break;
		}

		return (nextIndex >= 0 && nextIndex < mCount);
	}

	public boolean isValidIndex() {
		return (mCurrIndex >=0 && mCurrIndex < mCount);
	}

	/**
	 * Moves the index by the rules hasNext checks; running off the end in ORDER, or any move in
	 * SINGLE, leaves -1, after which isValidIndex is false.
	 */
	protected void next() {
		switch(mCurrMode) {
		case PLAYMODE_SINGLE:
			mCurrIndex = -1;
			break;
		case PLAYMODE_RANDOM:
			mCurrIndex = (int)(Math.random() * (mCount));
			break;
		default:
		case PLAYMODE_CIRCLE_SINGLE:
			break;
		case PLAYMODE_CIRCLE_ALL:
			if (++mCurrIndex > mCount - 1)
				mCurrIndex = 0;
			break;
		case PLAYMODE_ORDER:
			if (++mCurrIndex > mCount - 1)
				mCurrIndex = -1;
			break;
		}
	}

	protected void prev() {
		switch(mCurrMode) {
		case PLAYMODE_SINGLE:
			mCurrIndex = -1;
			break;
		case PLAYMODE_RANDOM:
			mCurrIndex = (int)(Math.random() * (mCount));
			break;
		default:
		case PLAYMODE_CIRCLE_SINGLE:
			break;
		case PLAYMODE_CIRCLE_ALL:
			if (--mCurrIndex < 0)
				mCurrIndex = mCount - 1;
			break;
		case PLAYMODE_ORDER:
			if (--mCurrIndex < 0)
				mCurrIndex = -1;
			break;
		}
	}

	public void setCount(int count) {
		mCount = count;
	}
	
	/**
	 * Clamps into range: with count 3, -1 becomes 0 and 5 becomes 2; with count 0 the index is -1.
	 */
	public void setCurrIndex(int currIndex) {
		if (mCount <= 0)
			mCurrIndex = -1;
		else if (currIndex < 0)
			mCurrIndex = 0;
		else if (currIndex > mCount - 1)
			mCurrIndex = mCount - 1;
		else
			mCurrIndex = currIndex;
	}

	/**
	 * Any int is accepted; values other than the five constants fall to the default case, which
	 * keeps the index like CIRCLE_SINGLE.
	 */
	public void setPlayMode(int playmode) {
		mCurrMode = playmode;
	}
}
