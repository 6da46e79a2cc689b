/*
 * Turns request lifecycle events into Android Messages posted to the Handler given at
 * construction, so that Handler's thread receives start, success, failure, finish and traffic
 * events in the order they were dispatched; each message's what is one of the constants below.
 */
package com.gallenia.libs.tangram.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 数据调度器
 */
public class SDKDataDispatcher<T> {		

	public static final int S_MSG_REQUEST_START 	= 0;	 	// 请求开始
	public static final int S_MSG_REQUEST_SUCCESS 	= 1;		// 请求返回成功
	public static final int S_MSG_REQUEST_FAILURE 	= 2;		// 请求返回失败
	public static final int S_MSG_REQUEST_FINISH  	= 4;	 	// 请求完成
	public static final int S_MSG_TRAFFIC_IN      	= 5;	 	// 流量-响应报文
	public static final int S_MSG_TRAFFIC_OUT     	= 6;	 	// 流量-请求报文
	
	private Handler mMsgHandler;
	
	protected SDKDataDispatcher(Handler msgHandler) {
		mMsgHandler = msgHandler;
	}
	
	/**
	 * 请求失败
	 * 
	 * @param errCode 错误码
	 * @param errMsg  错误信息
	 */
	public void dispatchFailure(int errCode, String errMsg) {
		// Failure carries the error code in arg1 and the text in obj, so the receiver must read
		// both fields.
		Message msg = mMsgHandler.obtainMessage(S_MSG_REQUEST_FAILURE);
		msg.obj  = errMsg;
		msg.arg1 = errCode;
		mMsgHandler.sendMessage(msg);
		
	}
	
	/**
	 * 请求完成
	 */
	public void dispatchFinish() {
		mMsgHandler.sendEmptyMessage(S_MSG_REQUEST_FINISH);
	}
	
	/**
	 * 请求开始
	 */
	public void dispatchStart() {
		mMsgHandler.sendEmptyMessage(S_MSG_REQUEST_START);
	}
	
	/**
	 * 请求成功
	 * 
	 * @param respData 返回数据
	 */
	public void dispatchSuccess(T respData) {
		Message msg = mMsgHandler.obtainMessage(S_MSG_REQUEST_SUCCESS);
		msg.obj = respData;
		mMsgHandler.sendMessage(msg);
		
	}
	
	/**
	 * 响应报文流量数据
	 */
	public void dispatchTrafficIn(long length) {
		Message msg = mMsgHandler.obtainMessage(S_MSG_TRAFFIC_IN);
		// The long is boxed to a Long in obj, so the receiver casts obj rather than reading arg1.
		msg.obj = length;
		mMsgHandler.sendMessage(msg);
		
	}

	/**
	 * 请求报文流量数据
	 */
	public void dispatchTrafficOut(long length) {
		Message msg = mMsgHandler.obtainMessage(S_MSG_TRAFFIC_OUT);
		msg.obj = length;
		mMsgHandler.sendMessage(msg);
		
	}
}
