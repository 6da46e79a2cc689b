/*
 * Handles the platform's reply to a signature upload from CloudSignService.sendAutograph. Codes
 * 20018, 20020 and 20021 fetch a token with the SM3 digest of password and loginId, and
 * SendAutographRetryListener then uploads again. Code 20000 is success and echoes the key. Any
 * other code fails with the number appended, and network failures and non-2xx statuses use fixed
 * V1 codes.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.business.bean.ResponseToken;
import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.file.NetUtil;
import util.Logger2;

public class SendAutographCallback implements Callback<ResponseToken> {
	public final OnLoadingListener listener ;
	public final String userType;
	public final String value;
	public final String value2;
	public final String password;
	/**
	 * loginId holds the constructor's id argument, which sendAutograph also sent as the loginId
	 * field.
	 */
	public final String loginId;
	public final String key;
	public final String signature;
	public final CloudSignService service;
	
	public SendAutographCallback(
		CloudSignService service, String userType, String value1, String value2,
		String password, String id, String key, String signature, OnLoadingListener listener
	) {
		this.service = service;
		this.userType = userType;
		this.value = value1;
		this.value2 = value2;
		this.password = password;
		this.loginId = id;
		this.key = key;
		this.signature = signature;
		this.listener = listener;
	}

	@Override
	public void onFailure(Call<ResponseToken> call, Throwable t) {
		ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_SET_VALUE_NETWORK_ERROR_V1;
		Logger2.log("[CloudSignService.sendAutograph]", resultEnum.getMsg() + ":" + t.getMessage());
		listener.onFailure(resultEnum.getCode());
	}

	@Override
	public void onResponse(Call<ResponseToken> call, Response<ResponseToken> response) {
		if (response.isSuccessful()) {
			String json = new Gson().toJson(response.body());
			ResponseToken token = new Gson().fromJson(json, ResponseToken.class);
			int code = token.getCode();
			// The digest uses loginId with the password, and code 20000 is success. The result
			// then echoes the request's key with an int of 1 and takes nothing from the reply
			// body.
			if (code == 20018 || code == 20020 || code == 20021) {
				//重新获取token
				service.getToken(userType,value,value2,NetUtil.sm3Digest(password,loginId),new SendAutographRetryListener(this));
			} else if (code == 20000) {
				//设置电子签名成功
				listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), 1, key));
			} else {
				ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_SERVER_API_SEND_AUTOGRAPH_ERROR;
				Logger2.log("[CloudSignService.sendAutograph]", resultEnum.getMsg() + ":" + token.getMessage());
				// A code of 20001, for example, arrives as the send-autograph error code followed
				// by 20001.
				listener.onFailure(resultEnum.getCode() + token.getCode());
			}
		} else {
			// A non-2xx status gives the fixed V1 gateway code, and the raw response is logged.
			ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_SET_VALUE_BAD_GATEWAY_V1;
			Logger2.log("[CloudSignService.sendAutograph]", resultEnum.getMsg() + ":" + response.raw().toString());
			listener.onFailure(resultEnum.getCode());
		}
	}
}
