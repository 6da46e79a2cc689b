/*
 * Abstract base for one request object: it holds the URL, id, cookie, state flag, tag and the raw
 * response bytes, and leaves the HTTP method, the body and the result packaging to subclasses. The
 * default asynchronous getRequestData hands the deprecated synchronous body straight to the
 * callback. Subclasses can route a POST or DELETE body through encryptPostParams or
 * encryptJsonWithGuomi. These create a fresh SM4 key, encrypt the body to hex, store the key on
 * the request and, when isNeedPostSignData allows, sign the ciphertext through CertManager on the
 * UI thread. requestSplit turns the saved response bytes into a two-level string array and uses
 * them up.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;

import app.callbacks.CertManager;
import app.callbacks.GuomiCipher;
import app.network.RxHttp.ResultCallback;
import app.ui2.AppLog;
import util3.StringUtils2;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类
 * 
 */
public abstract class BaseRequest {
	/**
	 * POST方式提交数据
	 */
	public static final String REQUEST_POST = "POST";
	/**
	 * GET方式提交数据
	 */
	public static final String REQUEST_GET = "GET";
	/**
	 * DELETE is treated the same as POST by the signing check and by both encryption helpers.
	 */
	public static final String REQUEST_DELETE="DELETE";
	/** 请求地址 */
	protected String requestUrl;
	/** 请求ID */
	protected int requestID;
	/** 参数传递分隔符 */
	protected static final String PARAMETER_SEPARATOR = "&";
	/** 参数名与参数值分隔符 */
	protected static final String NAME_VALUE_SEPARATOR = "=";
	/** 无头部 */
	public static final int HEADER_EMPTY = 0;
	/** 请求头部长度 */
	public static final int HEADER_LEN = 1;
	/** 请求头部信息 */
	public static final int HEADER_LEN_STATE = 2;
	/** 请求头部信息 */
	public static final int HEADER_LEN_NUM_STATE = 3;

	/** 是否换肤 */
	private boolean isSkinMode = true;

	/**
	 * Written only by the encryption helpers, from the CertManager result, for the most recent
	 * call.
	 */
	private String signature ;
	/**
	 * Replaced by a new random key on each encryption call, so it always holds the key of the
	 * latest encrypted body.
	 */
	private byte[] sm4Key ;


	/**
	 * 获取头部长度
	 */
	public abstract int headerSize();

	/**
	 * 获取请求数据包
	 * <p>
	 * 过时
	 */
	@Deprecated
	public abstract String getRequestData();

	/**
	 * 子类请求，通过此方法异步返回接口body，结果通过 callback 传递
	 */
	public void getRequestData(ResultCallback<String> callback) throws Exception {
		// The callback runs at once on the caller's thread.
		callback.onResult(getRequestData());
	}
	public boolean isNeedPostSignData() {
		// All three must hold: the sign SDK flag is set, the method is POST or DELETE, and the id
		// is in the isSignInterface list.
		return MyApplication.hasInitSignSDK &&  ( REQUEST_POST.equals(getRequestMethod()) || REQUEST_DELETE.equals(getRequestMethod())) && isSignInterface();
	}

	public boolean isSignInterface() {
		// A fixed list of request ids; any id not listed is sent unsigned even when the SDK is
		// ready.
		return getRequestID() == 888 ||
				getRequestID() == 958 ||
				getRequestID() == 977 ||
				getRequestID() == 882 ||
				getRequestID() == 889 ||
				getRequestID() == 890 ||
				getRequestID() == 891 ||
				getRequestID() == 955 ||
				getRequestID() == 892 ||
				getRequestID() == 954 ||
				getRequestID() == 998 ||
				getRequestID() == 1002 ||
				getRequestID() == 1046 ||
				getRequestID() == 1050 ||
				getRequestID() == 1053;

	}

	/**
	 * 获取Cookie值
	 */
	public String getCookie() {
		return cookie;
	}

	/** cookie值 */
	protected String cookie;

	/**
	 * 获取请求ID
	 */
	public int getRequestID() {
		return requestID;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	/**
	 * 获取数据请求方式
	 */
	public abstract String getRequestMethod();

	/**
	 * 请求数据打包
	 */
	public abstract Object getData() throws Exception;

	/** 标志 */
	protected int state = -1;

	/**
	 * 保持数据块
	 */
	protected byte[] tempData;

	/**
	 * 拆分数据
	 */
	protected String[][] requestSplit() throws Exception {
		// The response bytes can be used only once: tempData is cleared below, so a second call
		// returns null.
		if (tempData == null)
			return null;
		String[][] reArr = null;
		String reMsg = StringUtils2.bytesToString(tempData);
		tempData = null;
		if (reMsg == null || "".equals(reMsg)) {
			return null;
		} else {
			String[] msgA = StringUtils2.split(reMsg, COMPARTA);
			// If the outer split gives null, reArr stays null and null is returned.
			if (msgA != null) {
				int iA = msgA.length;
				reArr = new String[iA][];
				for (int i = 0; i < iA; i++) {
					String msgB = msgA[i];
					// Each piece from the COMPARTA split becomes one row, split again on COMPARTB.
					reArr[i] = StringUtils2.split(msgB, COMPARTB);
				}
			}
			return reArr;
		}
	}

	/**
	 * 第一个数据分割符号
	 */
	protected String COMPARTA = ";";
	/**
	 * 第二个数据分割符号
	 */
	protected String COMPARTB = ",";

	/** id标识 */
	private String tag;
	/** 是否是碎片请求 */
	private boolean fragmentRequest;
	private List<KeyValueData> pathValueDatas;
	public void setTempData(byte[] tempData) {
		this.tempData = tempData;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	/**
	 * Null becomes "", and other text is URL-encoded as UTF-8, e.g. "a b" becomes "a+b"; if
	 * encoding throws, "" is returned.
	 */
	public static String getString(String str) {
		if (null == str)
			return "";
		String value = "";
		try {
			value = URLEncoder.encode(str, "utf-8");
		} catch (Exception e) {
		}
		return value;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setFragmentRequest(boolean fragmentRequest) {
		this.fragmentRequest = fragmentRequest;
	}

	public boolean isFragmentRequest() {
		return fragmentRequest;
	}

	public boolean isSkinMode() {
		return isSkinMode;
	}

	public void setSkinMode(boolean skinMode) {
		isSkinMode = skinMode;
	}

	public List<KeyValueData> getPathValueDatas() {
		return pathValueDatas;
	}

	public void setPathValueDatas(List<KeyValueData> pathValueDatas) {
		this.pathValueDatas = pathValueDatas;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public byte[] getSm4Key() {
		return sm4Key;
	}

	public void setSm4Key(byte[] sm4Key) {
		this.sm4Key = sm4Key;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	protected String getValue(String value) {
		// Only replaces null with ""; unlike getString, it does not encode.
		return value == null ? "" : value;
	}

	/**
	 * 加密参数，需要时生成签名，通过callback返回加密后的字符串
	 */
	protected void encryptPostParams(String param, ResultCallback<String> callback) {
		// Only POST and DELETE are encrypted; any other method gets param back unchanged and
		// synchronously.
		if (REQUEST_POST.equals(getRequestMethod()) || REQUEST_DELETE.equals(getRequestMethod())) {
			AppLog.logDebugTagged("guomi_加密前","guomi_加密前：url:"+getRequestUrl());
			GuomiCipher sm4 = GuomiCipher.INSTANCE;
			setSm4Key(sm4.randomBytes());
			String encryptedParam =  sm4.encryptSm4Hex(getSm4Key(),param);
			// The signing decision and the signData call run on the UI thread of
			// AppNavigator.activity.
			AppNavigator.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isNeedPostSignData()) {
						CertManager.INSTANCE.signData(UserSession.getUserPhone(), encryptedParam, new ResultCallback<String>() {
							@Override
							public void onResult(String sign) {
								setSignature(sign);
								// Both branches deliver the result on a new background thread, not
								// on the UI thread.
								new Thread(){
									@Override
									public void run() {
										// The signature covers the hex ciphertext, not the plain
										// parameters.
										callback.onResult("param=" + encryptedParam + "&signature=" + sign);
									}
								}.start();
							}
						});
					}else {
						new Thread(){
							@Override
							public void run() {
								callback.onResult("param=" + encryptedParam);
							}
						}.start();
					}
				}
			});
		} else {
			callback.onResult(param);
		}
	}
	/**
	 * JSON variant that wraps the ciphertext as {"param": hex} and adds a "signature" key when
	 * signing applies.
	 */
	protected void encryptJsonWithGuomi(String param, ResultCallback<String> callback) {
		if ((REQUEST_POST.equals(getRequestMethod()) || REQUEST_DELETE.equals(getRequestMethod()))) {
			AppLog.logDebugTagged("guomi_加密前","guomi_加密前：url:"+getRequestUrl());
			GuomiCipher sm4 =  GuomiCipher.INSTANCE;
			byte[] sm4Key = sm4.randomBytes();
			setSm4Key(sm4Key);
			String encryptedParam = sm4.encryptSm4Hex(sm4Key,param);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("param", encryptedParam);
				if (isNeedPostSignData()) {
					//在主线程获取sign签名，未登录时使用临时手机号
					AppNavigator.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// When no user phone is stored, MyApplication.tempSignMobileForLogin
							// is used for signing.
							String phone = StringUtils2.isNullOrEmpty(UserSession.getUserPhone()) ? MyApplication.tempSignMobileForLogin : UserSession.getUserPhone();
							CertManager.INSTANCE.signData(phone, encryptedParam, new ResultCallback<String>() {
								@Override
								public void onResult(String sign) {
									setSignature(sign);
									try {
										jsonObject.put("signature", sign);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									new Thread() {
										@Override
										public void run() {
											callback.onResult(jsonObject.toString());
										}
									}.start();
								}
							});
						}
					});
				}else{
					// Unlike encryptPostParams, the unsigned JSON result is delivered directly on
					// the calling thread.
					callback.onResult(jsonObject.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			callback.onResult(param);
		}
	}
}
