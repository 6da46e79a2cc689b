/*
 * Handles the platform's reply to a GenCert request sent by CloudSignService.applyCert. A refresh
 * code (20018, 20020 or 20021) makes it ask CloudSignService.getToken for a new token and hand it
 * an ApplyCertRetryListener. That listener reads this object's fields to resend the same request
 * to the same listener. On the success code 0X01000000 in sync mode, the response JSON is written
 * to a device through AuthClient. Every other outcome ends in exactly one listener call.
 */
package app.crypt;

import cn.hutool.core.util.StrUtil;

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

public class ApplyCertCallback implements Callback<Object> {
	public final String userType;
	public final String value;
	public final String value2;
	public final String password;
	/**
	 * userId holds the constructor's requestCode and keyName holds its originKeyType.
	 * ApplyCertRetryListener reads all of these fields again to repeat the request.
	 */
	public final String userId;
	public final String keyName;
	public final OnLoadingListener listener;
	public final CloudSignService service;
	
	public ApplyCertCallback(
		CloudSignService service, String userType, String value1, String value2,
		String password, String requestCode, String originKeyType, OnLoadingListener listener
	) {
		this.service = service;
		this.userType = userType;
		this.value = value1;
		this.value2 = value2;
		this.password = password;
		this.userId = requestCode;
		this.keyName = originKeyType;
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
			// The body is turned back into JSON and read into RequestApplyCert, so fields are
			// matched by JSON name. This same json string is what gets written to the device
			// later.
			String json = new Gson().toJson(response.body());
			RequestApplyCert requestApplyCert = new Gson().fromJson(json, RequestApplyCert.class);
			// The result code, process mode, message and certificate are all read from the
			// response's Data part.
			String errCode = requestApplyCert.Data.result;
			// The token request sends the digest from NetUtil.sm3Digest(password, userId), not the
			// plain password. The resend happens only after getToken reports success.
			if (errCode.equals("20018") || errCode.equals("20020") || errCode.equals("20021")) {
				//重新获取token
				service.getToken(userType, value, value2, NetUtil.sm3Digest(password, userId),new ApplyCertRetryListener(this));
			} else {
				if (errCode.equals("0X01000000")) {
					//申请证书成功
					//写证书
					String processMode = requestApplyCert.Data.processMode;
					// A null or empty processMode counts as sync. Any other value skips the device
					// and reports an int of 1 with an empty cert.
					if (StrUtil.isEmpty(processMode) || "sync".equals(processMode)) {
						//processMode为空 或者为sync时，模式为同步调用，需要写证书
						//获取AuthClient实例
						AuthClient.instance = null;
						AuthClient authInstance = AuthClient.getInstance(userId, password, keyName);
						//打开设备
						int openCode = authInstance.openDevice();
						// Any return other than 0 is appended to the open-device error code, so a
						// return of 5 reaches the listener as that code followed by 5.
						if (openCode == 0) {
							try {
								//写证书到设备
								AuthClient.getDefaultInstance().writeCert(2, json);
							} catch (AuthException e) {
								ResultEnum resultEnum = ResultEnum.APPLY_CERT_CRYPT_API_WRITE_CERT_ERROR;
								Logger2.log("[CloudSignService.applyCert2Http]", resultEnum.getMsg() + ":" + e.getMessage());
								// The AuthException's code is appended to the write error code.
								// The return keeps onComplete below from also firing.
								listener.onFailure(resultEnum.getCode() + e.getCode());
								return;
							}
							// The cert reported comes from Data.responseInfo.cert, with an int of
							// 0, against 1 on the non-sync path.
							listener.onComplete(new ResultVO("0", 0, "", requestApplyCert.Data.responseInfo.cert));
						} else {
							listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + openCode);
						}
					} else {
						//非同步模式，不写证书
						listener.onComplete(new ResultVO("0", 1, "", ""));
					}
				} else {
					ResultEnum resultEnum = ResultEnum.APPLY_CERT_SERVICE_API_APPLY_CERT_ERROR;
					Logger2.log("[CloudSignService.applyCert2Http]", resultEnum.getMsg() + ":" + requestApplyCert.Data.msg);
					// The server's result string follows the prefix code, so a result of 30001
					// arrives as the prefix followed by 30001.
					listener.onFailure(resultEnum.getCode() + requestApplyCert.Data.result);
				}
			}
		} else {
			// A non-2xx status skips parsing. Only the gateway code is reported, and the raw
			// response is logged.
			ResultEnum resultEnum = ResultEnum.APPLY_CERT_BAD_GATEWAY_APPLY_CERT;
			Logger2.log("[CloudSignService.applyCert2Http]", resultEnum.getMsg() + ":" + response.raw().toString());
			listener.onFailure(resultEnum.getCode());
		}
	}
}
