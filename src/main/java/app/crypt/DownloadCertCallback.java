/*
 * Handles the platform's reply to the getCert command sent by CloudSignService.downloadCert.
 * Refresh codes 20018, 20020 and 20021 call getToken with the SM3 digest of password and userId,
 * and a DownloadCertRetryListener takes this object for the resend. On 0X01000000 the response
 * JSON is written through AuthClient's default instance and the cert from the info part is
 * reported. Other codes fail with the errCode appended.
 */
package app.crypt;

import com.alibaba.fastjson.JSON;
import com.quavozo.cloudsignsdk.business.bean.CertRequest;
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

public class DownloadCertCallback implements Callback<CertRequest> {
	public final String userType;
	public final String value;
	public final String value2;
	public final String password;
	/**
	 * userId is passed with password to NetUtil.sm3Digest, and again to downloadCert on a resend.
	 */
	public final String userId;
	public final OnLoadingListener listener;
	public final CloudSignService service;

	public DownloadCertCallback(
		CloudSignService service, String userType, String value1, String value2,
		String password, String userId, OnLoadingListener onLoadingListener
	) {
		this.service = service;
		this.userType = userType;
		this.value = value1;
		this.value2 = value2;
		this.password = password;
		this.userId = userId;
		this.listener = onLoadingListener;
	}

	@Override
	public void onFailure(Call<CertRequest> call, Throwable t) {
		ResultEnum resultEnum = ResultEnum.DOWNLOAD_CERT_NETWORK_ERROR;
		Logger2.log("[CloudSignService.downloadCert]", resultEnum.getMsg() + ":" + t.getMessage());
		listener.onFailure(resultEnum.getCode());
	}

	@Override
	public void onResponse(Call<CertRequest> call, Response<CertRequest> response) {
		if (response.isSuccessful()) {
			String json = new Gson().toJson(response.body());
			// CertRequest is parsed with fastjson from a Gson serialisation. json, a separate Gson
			// serialisation of the same body, is the text written to the device.
			CertRequest certRequest = JSON.parseObject(new Gson().toJson(response.body()), CertRequest.class);
			String errCode = certRequest.errCode;
			if (errCode.equals("20018") || errCode.equals("20020") || errCode.equals("20021")) {
				//重新获取token
				service.getToken(userType, value, value2, NetUtil.sm3Digest(password, userId),new DownloadCertRetryListener(this));
			} else {
				if (errCode.equals("0X01000000")) {
					//下载证书成功 写入设备
					try {
						// Unlike the apply callbacks, no instance reset or openDevice call comes
						// first; the write goes through whatever AuthClient.getDefaultInstance
						// returns.
						AuthClient.getDefaultInstance().writeCert(2, json);
					} catch (AuthException e) {
						ResultEnum resultEnum = ResultEnum.DOWNLOAD_CERT_CRYPT_API_WRITE_CERT_ERROR;
						Logger2.log("[CloudSignService.downloadCert]", resultEnum.getMsg() + ":" + e.getMessage());
						// The AuthException code follows the write error code, and the return
						// stops the success report below.
						listener.onFailure(resultEnum.getCode() + e.getCode());
						return;
					}
					// The reported cert is certRequest.info.cert, paired with the SUCCESS code.
					listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), certRequest.info.cert));
				} else {
					ResultEnum resultEnum = ResultEnum.DOWNLOAD_CERT_SERVICE_API_DOWNLOAD_CERT_ERROR;
					Logger2.log("[CloudSignService.downloadCert]", resultEnum.getMsg() + ":" + certRequest.msg);
					listener.onFailure(resultEnum.getCode() + certRequest.errCode);
				}
			}
		} else {
			// A non-2xx status gives the fixed gateway code, and the raw response is logged.
			ResultEnum resultEnum = ResultEnum.DOWNLOAD_CERT_BAD_GATEWAY;
			Logger2.log("[CloudSignService.downloadCert]", resultEnum.getMsg() + ":" + response.raw().toString());
			listener.onFailure(resultEnum.getCode());
		}
	}
}
