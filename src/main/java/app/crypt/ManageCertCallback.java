/*
 * Handles the reply to a GenCert request sent by CloudSignService.manageCert. Only the refresh
 * codes are acted on here: they trigger getToken with the SM3 digest of password and userId, and
 * ManageCertRetryListener then repeats the request with the same operCode. Every other
 * Data.result, success or not, is passed back as raw JSON for the caller to interpret. Network and
 * HTTP failures reuse the APPLY_CERT codes.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.business.bean.RequestApplyCert;
import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.file.NetUtil;
import util.Logger2;

public class ManageCertCallback implements Callback<Object> {
	public final String userType;
	public final String value;
	public final String value2;
	public final String password;
	public final String userId;
	/**
	 * operCode holds the caller's operCode_dx, so a resend asks for the same operation.
	 */
	public final String operCode;
	public final OnLoadingListener listener;
	public final CloudSignService service;

	public ManageCertCallback(	
		CloudSignService service, String userType, String value1, String value2,
		String password, String requestCode, String operCode_dx, OnLoadingListener onLoadingListener
	) {
		this.service = service;
		this.userType = userType;
		this.value = value1;
		this.value2 = value2;
		this.password = password;
		this.userId = requestCode;
		this.operCode = operCode_dx;
		this.listener = onLoadingListener;
	}

	@Override
	public void onFailure(Call<Object> call, Throwable t) {
		ResultEnum resultEnum = ResultEnum.APPLY_CERT_NETWORK_ERROR_APPLY_CERT;
		Logger2.log("[CloudSignService.managerCert2Http]", resultEnum.getMsg() + ":" + t.getMessage());
		listener.onFailure(resultEnum.getCode());
	}

	@Override
	public void onResponse(Call<Object> call, Response<Object> response) {
		if (response.isSuccessful()) {
			// The json string is parsed here only to read Data.result, and is then returned
			// unchanged to the caller.
			String json = new Gson().toJson(response.body());
			RequestApplyCert requestApplyCert = new Gson().fromJson(json, RequestApplyCert.class);
			// The result code is read from the response's Data part, as in the apply callbacks.
			String errCode = requestApplyCert.Data.result;
			if (errCode.equals("20018") || errCode.equals("20020") || errCode.equals("20021")) {
				//获取token
				service.getToken(userType, value, value2, NetUtil.sm3Digest(password, userId), new ManageCertRetryListener(this));
			} else {
				//管理证书返回值
				listener.onComplete(new ResultVO("0", json));
			}
		} else {
			// Gateway failures share APPLY_CERT_BAD_GATEWAY_APPLY_CERT with the apply callbacks;
			// only the log tag differs.
			ResultEnum resultEnum = ResultEnum.APPLY_CERT_BAD_GATEWAY_APPLY_CERT;
			Logger2.log("[CloudSignService.managerCert2Http]", resultEnum.getMsg() + ":" + response.raw().toString());
			listener.onFailure(resultEnum.getCode());
		}
	}
}
