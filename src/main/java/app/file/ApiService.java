/*
 * Retrofit interface declaring seven POST endpoints, each sending a raw OkHttp RequestBody and
 * converting the reply into Object, CertRequest or ResponseToken. Paths begin with a slash, so
 * Retrofit resolves each one against the root of the base URL's host and drops any path that URL
 * carries.
 */
package app.file;

import com.quavozo.cloudsignsdk.business.bean.CertRequest;
import com.quavozo.cloudsignsdk.business.bean.ResponseToken;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("/certServiceApi")
    Call<Object> postCertService(@Body RequestBody requestBody);

    @POST("/mobileShieldApi")
    Call<CertRequest> postMobileShield(@Body RequestBody requestBody);

    @POST("/serverAuth")
    Call<ResponseToken> postServerAuth(@Body RequestBody requestBody);

    @POST("/setValue")
    Call<ResponseToken> postSetValue(@Body RequestBody requestBody);

    @POST("/isExistCert")
    Call<ResponseToken> postIsExistCert(@Body RequestBody requestBody);

    @POST("/serverHello")
    Call<ResponseToken> postServerHello(@Body RequestBody requestBody);

    @POST("/authenticate")
    Call<ResponseToken> postAuthenticate(@Body RequestBody requestBody);
}
