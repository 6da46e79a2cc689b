/*
 * Builds a request body from a list of key/value entries, in one of three shapes: a JSON object, a
 * sign-mode form in which the entries are replaced by an encoded JSON copy plus a hash, or a plain
 * key=value form joined with "&". The method is GET unless post is set, and id 974 turns POST into
 * DELETE. The callback form of getRequestData further encrypts the body according to
 * MyApplication.encryptType. Type 1 uses the base class SM4 helpers; type 0 uses ParamEncoder.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.KeyValueData;

import app.network.RxHttp.ResultCallback;
import codec.HashUtil;
import codec.ParamEncoder;
import util3.StringUtils2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueRequest extends BaseRequest {

	/** 参数列表 */
	private List<KeyValueData> params;

	/** 是否POST提交 */
	private boolean post;

	/** 是否json提交 */
	private boolean jsonMode;
	
	/** 是否签名模式 */
	private boolean signMode;

	/**
	 * KeyValueRequest构造器
	 *
	 * @param id
	 *            请求ID
	 * @param params
	 *            请求参数
	 */
	public KeyValueRequest(int id, List<KeyValueData> params) {
		// jsonMode and signMode keep their default false here.
		this.requestID = id;
		this.params = params;
		this.post = false;
	}

	/**
	 * KeyValueRequest构造器
	 *
	 * @param id
	 *            请求ID
	 * @param params
	 *            请求参数
	 * @param post
	 *            是否POST方式提交数据
	 */
	public KeyValueRequest(int id, List<KeyValueData> params, boolean post) {
		this.requestID = id;
		this.params = params;
		this.post = post;
	}

	/**
	 * KeyValueRequest构造器
     */
	public KeyValueRequest(int id, List<KeyValueData> params, boolean post, boolean jsonMode) {
		// signMode stays false with this constructor.
		this(id, params, post);
		this.jsonMode = jsonMode;
	}
	
	/**
	 * KeyValueRequest构造器
	 * 
	 * @param id
	 *            请求ID
	 * @param params
	 *            请求参数
	 * @param post
	 *            是否POST方式提交数据
	 * @param jsonMode
	 *            是否json方式提交数据
	 * @param signMode
	 *            是否签名模式
	 */
	public KeyValueRequest(int id, List<KeyValueData> params, boolean post, boolean jsonMode, boolean signMode) {
		this(id, params, post);
		this.jsonMode = jsonMode;
		this.signMode = signMode;
	}

	@Override
	public int headerSize() {
		return BaseRequest.HEADER_EMPTY;
	}

	@Override
	public Object getData() throws Exception {
		// Decodes the saved response bytes without clearing them, unlike requestSplit.
		return StringUtils2.bytesToString(tempData);
	}

	@Override
	public String getRequestMethod() {
		if (post) {
			// Only id 974 with post set uses DELETE; any other post request uses POST.
			if(requestID == 974){
				return REQUEST_DELETE;
			}
			return REQUEST_POST;
		}
		return REQUEST_GET;
	}

	/**
	 * 获取数据请求包字符串
	 *
	 *          数据请求包汇总
	 */
	@Override
	public String getRequestData() {
		if (params == null || params.isEmpty())
			return null;
		
		if(jsonMode) {
			JSONObject jsonObject = new JSONObject();
			for (KeyValueData keyValue : params) {
				try {
					// value2 wins when it is non-null and its text is non-empty; otherwise value
					// is used, e.g. value2 null and value "x" gives "x".
					if(keyValue.getValue2() != null && !StringUtils2.isNullOrEmpty(keyValue.getValue2().toString())){
						jsonObject.put(keyValue.getKey(), keyValue.getValue2());
					}else{
						jsonObject.put(keyValue.getKey(), keyValue.getValue());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return jsonObject.toString();
		} else {
			if(signMode){
				JSONObject jsonObject = new JSONObject();
				for (KeyValueData keyValue : params) {
					try {
						jsonObject.put(keyValue.getKey(), keyValue.getValue());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				String parseStr=jsonObject.toString();

				//请求参数处理
				params.clear();
				params.add(new KeyValueData("sendParams", ParamEncoder.encodeParam(parseStr)));
				params.add(new KeyValueData("param", ParamEncoder.encodeParam(parseStr)));
				// sign is the upper-cased HashUtil digest of the same JSON text that both encoded
				// entries carry.
				params.add(new KeyValueData("sign", HashUtil.digest(parseStr).toUpperCase()));
			}
			
        	StringBuilder sbBuilder = new StringBuilder();
           
        	// Values are appended as they are, with no URL encoding.
        	if(params.size() > 1){
        		for (KeyValueData param : params) {
					// 组合成KEY=VALUE形式，多参数之间用&分隔
					sbBuilder.append(PARAMETER_SEPARATOR).append(param.getKey()).append(NAME_VALUE_SEPARATOR)
							.append(param.getValue());
				}
			}else{
				// 只有一个参数
				for (KeyValueData param : params) {
					// A lone entry with an empty key sends just its value: key "" and value "abc"
					// give "abc", while key "k" gives "k=abc".
					if(!param.getKey().isEmpty()){
						sbBuilder.append(PARAMETER_SEPARATOR).append(param.getKey()).append(NAME_VALUE_SEPARATOR)
						.append(param.getValue());
					}else{
						sbBuilder.append(PARAMETER_SEPARATOR).append(param.getValue());
					}
				}
			}
			// Drops the leading separator: [a=1, b=2] builds "&a=1&b=2" and returns "a=1&b=2".
			return sbBuilder.toString().substring(1);
		}

	}

	@Override
	public void getRequestData(ResultCallback<String> callback) throws Exception {
		// An empty or null list yields a null body through the callback.
		if (params == null || params.isEmpty()) {
			callback.onResult(null);
			return;
		}
		if (jsonMode) {
			JSONObject jsonObject = new JSONObject();
			for (KeyValueData keyValue : params) {
				try {
					if (keyValue.getValue2() != null && !StringUtils2.isNullOrEmpty(keyValue.getValue2().toString())) {
						jsonObject.put(keyValue.getKey(), keyValue.getValue2());
					} else {
						jsonObject.put(keyValue.getKey(), keyValue.getValue());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 1：国密加密，0：普通加密
			if (MyApplication.encryptType == 1) {
				encryptJsonWithGuomi(jsonObject.toString(),new ResultCallback<String>() {
					@Override
					public void onResult(String result) {
						callback.onResult(result);
					}
				});
			} else if(MyApplication.encryptType == 0){
				// toString runs before put, so "param" encodes only the original fields, and those
				// fields stay in the sent object beside it.
				jsonObject.put("param",ParamEncoder.encodeParam(jsonObject.toString()));
				callback.onResult(jsonObject.toString());
			}
		} else {
			if (signMode) {
				JSONObject jsonObject = new JSONObject();
				for (KeyValueData keyValue : params) {
					try {
						jsonObject.put(keyValue.getKey(), keyValue.getValue());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				String parseStr = jsonObject.toString();

				//请求参数处理
				params.clear();
				params.add(new KeyValueData("sendParams", ParamEncoder.encodeParam(parseStr)));
				params.add(new KeyValueData("param", ParamEncoder.encodeParam(parseStr)));
				params.add(new KeyValueData("sign", HashUtil.digest(parseStr).toUpperCase()));
			}

			StringBuilder sbBuilder = new StringBuilder();

			if (params.size() > 1) {
				for (KeyValueData param : params) {
					// 组合成KEY=VALUE形式，多参数之间用&分隔
					sbBuilder.append(PARAMETER_SEPARATOR).append(param.getKey()).append(NAME_VALUE_SEPARATOR)
							.append(param.getValue());
				}
			} else {
				// 只有一个参数
				for (KeyValueData param : params) {
					if (!param.getKey().isEmpty()) {
						sbBuilder.append(PARAMETER_SEPARATOR).append(param.getKey()).append(NAME_VALUE_SEPARATOR)
								.append(param.getValue());
					} else {
						sbBuilder.append(PARAMETER_SEPARATOR).append(param.getValue());
					}
				}
			}
			// Only POST form bodies are encrypted; GET and the DELETE used for id 974 get the
			// plain joined string.
			if(getRequestMethod().equals(REQUEST_POST)){
				if (MyApplication.encryptType == 1) {
					encryptPostParams(sbBuilder.toString().substring(1), new ResultCallback<String>() {
						@Override
						public void onResult(String s) {
							callback.onResult(s);
						}
					});
				} else {
					// Without SM4, the whole joined form is encoded into a single "param" value.
					callback.onResult("param="+ParamEncoder.encodeParam(sbBuilder.toString().substring(1)));
				}
			}else {
				callback.onResult(sbBuilder.toString().substring(1));
			}
		}

	}
}
