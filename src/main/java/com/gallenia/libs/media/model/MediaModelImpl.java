package com.gallenia.libs.media.model;

import java.io.Serializable;

/**
 * One item of a media play list: where to play it from (a file path or a URL).
 */
public class MediaModelImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String mFullPath;

	public MediaModelImpl(String fullPath) {
		mFullPath = fullPath;
	}

	public String getFullPath() {
		return mFullPath;
	}
}
