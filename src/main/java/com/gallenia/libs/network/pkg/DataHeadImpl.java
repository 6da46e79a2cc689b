/*
 * Base for a binary frame header that holds a data type, a serial number and a body length.
 * Subclasses define the header size, how the header is parsed from a byte range and how it is
 * written to a stream. The frame-kind constants number ask, answer, re-ask, re-answer and notice
 * frames from 1 to 5.
 */
package com.gallenia.libs.network.pkg;

import java.io.DataOutputStream;

public abstract class DataHeadImpl {

	/*frame类型:1:askframe; 2:answerframe; 3:reaskframe; 4:reanswerframe 5:noticeframe */
	public static final int ASKFRAME = 0x1;
	public static int ANSWERFRAME = 0x2;
	public static final int REASKFRAME = 0x3;
	public static final int REANSWERFRAME = 0x4;
	public static final int NOTICEFRAME = 0x5;
	
	protected int mBodyLength = 0;
	protected short mDataType;
	public int mSerialNo;
	
	public DataHeadImpl(short type){
		mDataType = type;
	}
	
	public short getDataType(){
		return mDataType;
	}
	
	public int getSerialNo(){
		return mSerialNo;
	}
	
	public int getBodyLength(){
		return mBodyLength;
	}
	
	public void setSerialNo(int serialNo){
		this.mSerialNo = serialNo;
	}
	
	public void setBodyLength(int length){
		this.mBodyLength = length;
	}
	
	/**
	 * By default this reports failure without reading the data; subclasses may override it.
	 */
	public boolean tryDecode(byte[] data,int offset,int length){
		return false;
	}
	
	public abstract void read(byte[] data,int offset,int length);
	public abstract void write(DataOutputStream os);
	public abstract short getHeadLength();
}
