/*
 * Decodes the byte array held by FileCache into a String only when asked, and caches the result
 * together with the charset that produced it, so a request for another charset decodes again.
 */
package com.gallenia.libs.cache;

import com.gallenia.libs.log.Tracer;

import java.io.UnsupportedEncodingException;

/**
 * 文本格式的缓存基类。
 */
public class TextCache extends FileCache {
	/**
	 * 存储文本内容。
	 */
	private String mText = null;

	/**
	 * 缓存文本所用的字符集名称，按默认字符集解码时为 null。
	 */
	private String mTextCharset = null;

	public TextCache() {
	}

	@Override
	public void clear() {
		super.clear();
		mText = null;
	}

	public String getText() {
		if (mData == null || mData.length == 0) {
			return null;
		}
		// The cached text is returned as is, whichever charset produced it; mTextCharset null
		// marks a default-charset decode.
		if (null == mText) {
			mText = new String(mData);
			mTextCharset = null;
		}
		return mText;
	}

	/**
	 * 将获取的字节数组按照指定字符集编码得到文本。
	 * 
	 * @param charsetName 字符集名称
	 * @return 文本内容
	 */
	public String getText(String charsetName) {
		if (mData == null || mData.length == 0) {
			return null;
		}
		String text = null;
		try {
			// Decodes again only when nothing is cached or the charset name differs. An unknown
			// charset name falls back to the default-charset decode.
			if (null == mText || !charsetName.equals(mTextCharset)) {
				mText = new String(mData, charsetName);
				mTextCharset = charsetName;
			}
			text = mText;
		} catch (UnsupportedEncodingException e) {
			Tracer.printStackTrace(e);
			text = getText();
		}
		return text;
	}
}
