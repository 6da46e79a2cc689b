/*
 * Handles the platform's reply to a server-hello request from CloudSignService.getServerHello.
 * Codes 20018, 20020 and 20021 fetch a new token, and GetServerHelloRetryListener then resends the
 * same key and clientHello. Code 0 passes the reply's data to the listener, and any other code
 * fails with the number appended. Network failures and non-2xx statuses use fixed V1 codes.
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

import util.Logger2;

public class GetServerHelloCallback implements Callback<ResponseToken> {
	public final OnLoadingListener listener ;
	public final String userType;
	public final String value;
	public final String value2;
	public final String password;
	public final String key;
	public final String clientHello;
	public final CloudSignService service;
	
	public GetServerHelloCallback(
		CloudSignService service, String userType, String value, String value2,
		String password, String key, String clientHello, OnLoadingListener listener
	) {
		this.service = service;
		this.userType = userType;
		this.value = value;
		this.value2 = value2;
		this.password = password;
		this.key = key;
		this.clientHello = clientHello;
		this.listener = listener;
	}
	
	@Override
	public void onFailure(Call<ResponseToken> call, Throwable t) {
		ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_SERVER_HELLO_NETWORK_ERROR_V1;
		Logger2.log("[CloudSignService.getServerHello]", resultEnum.getMsg() + ":" + t.getMessage());
		listener.onFailure(resultEnum.getCode());
	}

	@Override
	public void onResponse(Call<ResponseToken> call, Response<ResponseToken> response) {
		if (response.isSuccessful()) {
			String json = new Gson().toJson(response.body());
			ResponseToken token = new Gson().fromJson(json, ResponseToken.class);
			int code = token.getCode();
			// The stored password goes to getToken without an SM3 digest, as in
			// GetServerAuthCallback.
			if (code == 20018 || code == 20020 || code == 20021) {
				//重新获取token
				service.getToken(userType,value,value2,password,new GetServerHelloRetryListener(this));
			} else if (code == 0) {
				//成功
				ResultVO resultVO = new ResultVO(ResultEnum.SUCCESS.getCode(), token.getData());
				// The caller receives the reply's data field with the SUCCESS code. Success is
				// code 0 here, not 20000.
				listener.onComplete(resultVO);
			} else {
				ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_SERVER_API_SERVER_HELLO_ERROR;
				Logger2.log("[CloudSignService.getServerHello]", resultEnum.getMsg() + ":" + token.getMessage());
				// A code of 20001, for example, arrives as the server-hello error code followed by
				// 20001.
				listener.onFailure(resultEnum.getCode() + token.getCode());
			}
		} else {
			// A non-2xx status gives the fixed V1 gateway code, and the raw response is logged.
			ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_SERVER_HELLO_BAD_GATEWAY_V1;
			Logger2.log("[CloudSignService.getServerHello]", resultEnum.getMsg() + ":" + response.raw().toString());
			listener.onFailure(resultEnum.getCode());
		}
	}
}
