/*
 * Handles the platform's reply to the certinfo command sent by CloudSignService.getCertInfo.
 * Refresh codes make it request a token with the SM3 digest of password and loginId, and
 * GetCertInfoRetryListener then repeats the query. 0X01000000 reports the cert part as a JSON
 * string. Other codes, network failures and non-2xx statuses each fail with their own code.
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

import app.file.NetUtil;
import util.Logger2;

public class GetCertInfoCallback implements Callback<CertRequest> {
	public final String userType;
	public final String value;
	public final String value2;
	public final String password;
	/**
	 * loginId holds the constructor's userId. It goes into both the token digest and the resend.
	 */
	public final String loginId;
	public final OnLoadingListener onLoadingListener;
	public final CloudSignService service;

	public GetCertInfoCallback(
		CloudSignService service, String userType, String value1, String value2,
		String password, String userId, OnLoadingListener onLoadingListener
	) {
		this.service = service;
		this.userType = userType;
		this.value = value1;
		this.value2 = value2;
		this.password = password;
		this.loginId = userId;
		this.onLoadingListener = onLoadingListener;
	}

	@Override
	public void onFailure(Call<CertRequest> call, Throwable t) {
		ResultEnum resultEnum = ResultEnum.GET_CERT_INFO_NETWORK_ERROR;
		Logger2.log("[CloudSignService.getCertInfo]", resultEnum.getMsg() + ":" + t.getMessage());
		onLoadingListener.onFailure(resultEnum.getCode());
	}

	@Override
	public void onResponse(Call<CertRequest> call, Response<CertRequest> response) {
		if (response.isSuccessful()) {
			// The body goes to JSON through Gson and then into CertRequest through fastjson.
			CertRequest certRequest = JSON.parseObject(new Gson().toJson(response.body()), CertRequest.class);
			String errCode = certRequest.errCode;
			// The refresh uses NetUtil.sm3Digest(password, loginId), as the apply and download
			// callbacks do.
			if (errCode.equals("20018") || errCode.equals("20020") || errCode.equals("20021")) {
				//重新获取token
				service.getToken(userType, value, value2, NetUtil.sm3Digest(password, loginId),new GetCertInfoRetryListener(this));
			} else {
				if (errCode.equals("0X01000000")) {
					// The cert part is reported as a fastjson string paired with the code "0", so
					// a null cert yields the text "null".
					onLoadingListener.onComplete(new ResultVO("0", JSON.toJSONString(certRequest.cert)));
				} else {
					ResultEnum resultEnum = ResultEnum.GET_CERT_INFO_SERVICE_API_GET_CERT_INFO_ERROR;
					Logger2.log("[CloudSignService.getCertInfo]", resultEnum.getMsg() + ":" + certRequest.msg);
					// errCode is appended to the prefix, so 30001 arrives as the cert-info error
					// code followed by 30001.
					onLoadingListener.onFailure(resultEnum.getCode() + certRequest.errCode);
				}
			}
		} else {
			// A non-2xx status gives the fixed gateway code, and the raw response is logged.
			ResultEnum resultEnum = ResultEnum.GET_CERT_INFO_BAD_GATEWAY;
			Logger2.log("[CloudSignService.getCertInfo]", resultEnum.getMsg() + ":" + response.raw().toString());
			onLoadingListener.onFailure(resultEnum.getCode());
		}
	}
}
