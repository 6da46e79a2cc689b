/*
 * Handles the reply to a GenCert request sent by CloudSignService.applyCertWithSign, following the
 * pattern of ApplyCertCallback with two differences. There is no processMode check, so every
 * success writes the cert to a device. AuthClient is given the pin instead of the password.
 * Refresh codes 20018, 20020 and 20021 fetch a token using the SM3 digest of password and userId,
 * and ApplyCertWithSignRetryListener then resends with these saved fields.
 */
package app.crypt;

import com.quavozo.cloudsignsdk.business.bean.RequestApplyCert;
import com.quavozo.cloudsignsdk.common.ResultEnum;
import com.quavozo.cloudsignsdk.retrofit.OnLoadingListener;
import com.quavozo.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import isc.auth.client.AuthException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.file.NetUtil;
import util.Logger2;

public class ApplyCertWithSignCallback implements Callback<Object> {
	public final String userType;
	public final String value;
	public final String value2;
	public final String password;
	public final String userId;
	/**
	 * pin is used to get the AuthClient for the device. Within this class, password only feeds the
	 * token digest.
	 */
	public final String pin;
	public final String keyName;
	public final OnLoadingListener listener;
	public final CloudSignService service;

	public ApplyCertWithSignCallback(
		CloudSignService service, String userType, String value, String value2,
		String password, String userId, String pin, String keyName, OnLoadingListener listener
	) {
		this.service = service;
		this.userType = userType;
		this.value = value;
		this.value2 = value2;
		this.password = password;
		this.userId = userId;
		this.pin = pin;
		this.keyName = keyName;
		this.listener = listener;
}

	@Override
	public void onFailure(Call<Object> call, Throwable t) {
		ResultEnum resultEnum = ResultEnum.APPLY_CERT_NETWORK_ERROR_APPLY_CERT;
		Logger2.log("[CloudSignService.applyCert2Http]", resultEnum.getMsg() + ":" + t.getMessage());
		listener.onFailure(resultEnum.getCode());
	}

	@Override
	public void onResponse(Call<Object> call, Response<Object> response) {
		if (response.isSuccessful()) {
			// The body goes back to JSON and is read as RequestApplyCert. This same JSON string is
			// the text written to the device.
			String json = new Gson().toJson(response.body());
			RequestApplyCert requestApplyCert = new Gson().fromJson(json, RequestApplyCert.class);
			String errCode = requestApplyCert.Data.result;
			if (errCode.equals("20018") || errCode.equals("20020") || errCode.equals("20021")) {
				//获取token
				service.getToken(userType, value, value2, NetUtil.sm3Digest(password, userId), new ApplyCertWithSignRetryListener(this));
			} else {
				if (errCode.equals("0X01000000")) {
					//申请证书成功
					//写证书
					//获取AuthClient实例
					AuthClient.instance = null;
					AuthClient authInstance = AuthClient.getInstance(userId, pin, keyName);
					//打开设备
					int openCode = authInstance.openDevice();
					if (openCode == 0) {
						try {
							//写证书到设备
							AuthClient.getDefaultInstance().writeCert(2, json);
						} catch (AuthException e) {
							ResultEnum resultEnum = ResultEnum.APPLY_CERT_CRYPT_API_WRITE_CERT_ERROR;
							Logger2.log("[CloudSignService.applyCert2Http]", resultEnum.getMsg() + ":" + e.getMessage());
							// The AuthException code is appended to the write error code.
							// Returning here stops onComplete from running as well.
							listener.onFailure(resultEnum.getCode() + e.getCode());
							return;
						}
						// Unlike ApplyCertCallback, the result is built from the code "0" and the
						// cert alone, with no mode int.
						listener.onComplete(new ResultVO("0", requestApplyCert.Data.responseInfo.cert));
					} else {
						// A non-zero open result is appended to the open-device error code, so a
						// return of 3 arrives as that code followed by 3.
						listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + openCode);
					}
				} else {
					ResultEnum resultEnum = ResultEnum.APPLY_CERT_SERVICE_API_APPLY_CERT_ERROR;
					Logger2.log("[CloudSignService.applyCert2Http]", resultEnum.getMsg() + ":" + requestApplyCert.Data.msg);
					// The server's result string follows the prefix code, so the caller can see
					// which platform error occurred.
					listener.onFailure(resultEnum.getCode() + requestApplyCert.Data.result);
				}
			}
		} else {
			// A non-2xx status is reported with a fixed code, and the raw response is logged.
			ResultEnum resultEnum = ResultEnum.APPLY_CERT_BAD_GATEWAY_APPLY_CERT;
			Logger2.log("[CloudSignService.applyCert2Http]", resultEnum.getMsg() + ":" + response.raw().toString());
			listener.onFailure(resultEnum.getCode());
		}
	}
}
