package com.gallenia.libs.network.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A multipart upload: the text parameters of HttpModel plus one file part per MediaInfo.
 */
public class UploadModel extends HttpModel {

	private static final long serialVersionUID = 1L;

	/**
	 * One file part: the form field name, the file name sent, the local path and its media type.
	 */
	public static class MediaInfo {
		public String mParamName;
		public String mFileName;
		public String mFilePath;
		public String mMediaType;

		public MediaInfo(String paramName, String fileName, String filePath, String mediaType) {
			mParamName = paramName;
			mFileName = fileName;
			mFilePath = filePath;
			mMediaType = mediaType;
		}
	}

	private final List<MediaInfo> mMediaInfos = new ArrayList<MediaInfo>();

	public UploadModel(String sourceUrl) {
		super(sourceUrl);
		setMethod(POST);
	}

	public void addMediaInfo(MediaInfo info) {
		mMediaInfos.add(info);
	}

	public List<MediaInfo> getMediaInfos() {
		return mMediaInfos;
	}
}
