package com.gallenia.libs.network.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of every request model: cache flags, the caller's tag, request headers, and the
 * alias and request id a page uses to tell its requests apart.
 * <p>
 * Cache flags: 1 delivers a cached response first, 2 lets the caller's own cache helper answer
 * first, 4 revalidates the cached response.
 */
public abstract class AbstractModel {

	public static final int CACHE_FIRST = 1;
	public static final int CACHE_DIY = 2;
	public static final int CACHE_VALIDATE = 4;

	protected int mCacheType = 0;

	private transient Object mTag = null;

	private transient List<HeaderPair> mHeaders = new ArrayList<HeaderPair>();

	private String mAlias = null;

	private String mRequestId = null;

	public int getCacheType() {
		return mCacheType;
	}

	public void setCacheType(int cacheType) {
		mCacheType = cacheType;
	}

	public boolean isDIYCache() {
		return (mCacheType & CACHE_DIY) == CACHE_DIY;
	}

	public Object getTag() {
		return mTag;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	public List<HeaderPair> getHeaders() {
		if (mHeaders == null) {
			mHeaders = new ArrayList<HeaderPair>();
		}
		return mHeaders;
	}

	public void addHeader(String name, String value) {
		getHeaders().add(new HeaderPair(name, value));
	}

	public String getAlias() {
		return mAlias;
	}

	public void setAlias(String alias) {
		mAlias = alias;
	}

	public String getRequestId() {
		return mRequestId;
	}

	public void setRequestId(String requestId) {
		mRequestId = requestId;
	}
}
