/*
 * Handles the platform's reply to the changePwd command sent by CloudSignService.changePwd2Net.
 * Refresh codes lead to CloudSignService.getToken and a ChangePwdRetryListener, which resends the
 * change with the same old and new pins. 0X01000000 reports success, and any other errCode reports
 * the change error followed by that code. Network failures and non-2xx statuses each map to their
 * own fixed code.
 */
package app.crypt;

import com.alibaba.fastjson.JSON;
import com.quavozo.cloudsignsdk.business.bean.CertRequest;
import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.Logger2;

/**
 * 修改平台密码
 */
public class ChangePwdCallback implements Callback<CertRequest> {
	/**
	 * The constructor takes certNewPin before userId and certPin, so the fields map as newPwd =
	 * certNewPin, loginId = userId and oldPwd = certPin.
	 */
	public final String newPwd;
	public final String oldPwd;
	public final OnLoadingListener listener;
	public final String loginId;
	public final String userType;
	public final String value;
	public final String value2;
	public final CloudSignService service;
	
	public ChangePwdCallback(
		CloudSignService service, String userType, String value1, String value2,
		String certNewPin, String userId, String certPin, OnLoadingListener onLoadingListener
	) {
		this.service = service;
		this.userType = userType;
		this.value = value1;
		this.value2 = value2;
		this.newPwd = certNewPin;
		this.loginId = userId;
		this.oldPwd = certPin;
		this.listener = onLoadingListener;
	}

	@Override
	public void onFailure(Call<CertRequest> call, Throwable t) {
		ResultEnum resultEnum = ResultEnum.CHANGE_PWD_NETWORK_ERROR;
		Logger2.log("[CloudSignService.changePwd2Net]", resultEnum.getMsg() + ":" + t.getMessage());
		listener.onFailure(resultEnum.getCode());
	}

	@Override
	public void onResponse(Call<CertRequest> call, Response<CertRequest> response) {
		if (response.isSuccessful()) {
			String json = new Gson().toJson(response.body());
			// The body is serialised with Gson and parsed back with fastjson into CertRequest, so
			// errCode and msg come from the JSON field names.
			CertRequest certRequest = JSON.parseObject(json, CertRequest.class);
			String errCode = certRequest.errCode;
			// These three codes trigger a token refresh with oldPwd as the password, followed by a
			// full resend. No retry count is kept.
			if (errCode.equals("20018") || errCode.equals("20020") || errCode.equals("20021")) {
				//获取token
				service.getToken(userType,value,value2, oldPwd, new ChangePwdRetryListener(this));
			} else {
				// Success carries only the SUCCESS code. Nothing from the response body is passed
				// on.
				if (errCode.equals("0X01000000")) {
					//修改pin码成功
					listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode()));
				} else {
					ResultEnum resultEnum = ResultEnum.CHANGE_PIN_SERVICE_API_CHANGE_PWD_ERROR;
					Logger2.log("[CloudSignService.changePwd2Net]", resultEnum.getMsg() + ":" + certRequest.msg);
					// errCode is appended to the prefix code, so an errCode of 30001 arrives as
					// the prefix followed by 30001.
					listener.onFailure(resultEnum.getCode() + certRequest.errCode);
				}
			}
		} else {
			// A non-2xx status gives the fixed gateway code, and the raw response is logged.
			ResultEnum resultEnum = ResultEnum.CHANGE_PWD_BAD_GATEWAY;
			Logger2.log("[CloudSignService.changePwd2Net]", resultEnum.getMsg() + ":" + response.raw().toString());
			listener.onFailure(resultEnum.getCode());
		}
	}
}
