package com.gallenia.libs.network.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * OkHttp callback that writes the response body to the path set with {@link #setFilePath},
 * reporting progress, and hands on the saved file.
 */
public abstract class ICallbackFile extends AbstractCallback<File> {

	private String mFilePath;

	public void setFilePath(String filePath) {
		mFilePath = filePath;
	}

	protected void onProgress(long curr, long total) {
	}

	@Override
	protected File readBody(ResponseBody body) throws IOException {
		if (mFilePath == null) {
			throw new IOException("no file path has been set");
		}
		File file = new File(mFilePath);
		long total = body.contentLength();
		long current = 0;
		byte[] buffer = new byte[8192];
		InputStream in = body.byteStream();
		OutputStream out = new FileOutputStream(file);
		try {
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				current += len;
				onProgress(current, total);
			}
			out.flush();
		} finally {
			out.close();
			in.close();
		}
		return file;
	}
}
