package com.gallenia.libs.network.pkg;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * A binary request/answer package of the quote, trade and SMS socket protocols: a head
 * (DataHeadImpl) plus a body that the subclass writes and decodes.
 */
public abstract class DataPackageImpl {

	protected DataHeadImpl mFrameHead;

	protected String mUrl;

	public DataPackageImpl(DataHeadImpl head) {
		mFrameHead = head;
	}

	/** The package's head (SocketClient matches answers by its serial number). */
	public DataHeadImpl getDataHead() {
		return mFrameHead;
	}

	public DataHeadImpl getHead() {
		return mFrameHead;
	}

	/** The function number (data type) of the package's head. */
	public short getRequestType() {
		return mFrameHead.getDataType();
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	/**
	 * The package as sent: what writeData writes.
	 */
	public byte[] getByteArray() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		writeData(dos);
		try {
			dos.flush();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	/**
	 * Decodes a whole answer; false when it is not an answer to this package.
	 */
	public abstract boolean decodeData(byte[] data);

	public abstract boolean readData(byte[] data, int offset, int length);

	public abstract void writeData(DataOutputStream os);
}
