package com.gallenia.libs.network.model;

/**
 * A request whose body is saved to a file of the given name in the client's cache directory.
 */
public class DownloadModel extends HttpModel {

	private static final long serialVersionUID = 1L;

	private String mFileName;

	public DownloadModel(String sourceUrl, String fileName) {
		super(sourceUrl);
		mFileName = fileName;
	}

	public String getFileName() {
		return mFileName;
	}
}
