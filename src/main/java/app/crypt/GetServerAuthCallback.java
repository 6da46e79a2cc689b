/*
 * Handles the platform's reply to a server-auth request from CloudSignService.getServerAuth. Codes
 * 20018, 20020 and 20021 fetch a new token, after which GetServerAuthRetryListener resends key,
 * clientAuthCode and random unchanged. Code 0 is success, and any other code fails with the number
 * appended. Network failures and non-2xx statuses use fixed V1 codes.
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

public class GetServerAuthCallback implements Callback<ResponseToken> {
	public final OnLoadingListener listener ;
	public final String userType;
	public final String value;
	public final String value2;
	public final String password;
	public final String key;
	public final String clientAuthCode;
	public final String random;
	public final CloudSignService service;
	
	public GetServerAuthCallback(
		CloudSignService service, String userType, String value, String value2,
		String password, String key, String clientAuthCode, String random, OnLoadingListener listener
	) {
		this.service = service;
		this.userType = userType;
		this.value = value;
		this.value2 = value2;
		this.password = password;
		this.key = key;
		this.clientAuthCode = clientAuthCode;
		this.random = random;
		this.listener = listener;
	}
	
	@Override
	public void onFailure(Call<ResponseToken> call, Throwable t) {
		ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_SERVER_AUTH_NETWORK_ERROR_V1;
		Logger2.log("[CloudSignService.getServerAuth]", resultEnum.getMsg() + ":" + t.getMessage());
		listener.onFailure(resultEnum.getCode());
	}

	@Override
	public void onResponse(Call<ResponseToken> call, Response<ResponseToken> response) {
		if (response.isSuccessful()) {
			String json = new Gson().toJson(response.body());
			ResponseToken token = new Gson().fromJson(json, ResponseToken.class);
			int code = token.getCode();
			// Unlike the certificate callbacks, the password goes to getToken as stored, with no
			// SM3 digest applied here.
			if (code == 20018 || code == 20020 || code == 20021) {
				//重新获取token
				service.getToken(userType,value,value2,password,new GetServerAuthRetryListener(this));
			} else if (code == 0) {
				// Success is code 0 here, not 20000 or 0X01000000. The result echoes the request's
				// key with an int of 0 and passes on nothing from the reply body.
				ResultVO resultVO = new ResultVO(ResultEnum.SUCCESS.getCode(), 0, key);
				listener.onComplete(resultVO);
			} else {
				ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_SERVER_API_SERVER_AUTH_ERROR;
				Logger2.log("[CloudSignService.getServerAuth]", resultEnum.getMsg() + ":" + token.getMessage());
				// A code of 20001, for example, arrives as the server-auth error code followed by
				// 20001.
				listener.onFailure(resultEnum.getCode() + token.getCode());
			}
		} else {
			// A non-2xx status gives the fixed V1 gateway code, and the raw response is logged.
			ResultEnum resultEnum = ResultEnum.RESOLVING_SCAN_SERVER_AUTH_BAD_GATEWAY_V1;
			Logger2.log("[CloudSignService.getServerAuth]", resultEnum.getMsg() + ":" + response.raw().toString());
			listener.onFailure(resultEnum.getCode());
		}
	}
}
