/*
 * Sends GET, POST and DELETE requests through one lazily built OkHttp client and returns the whole
 * response body as bytes. Each request method builds a Request tagged with the BaseRequest's
 * request ID and adds the shared headers from addCommonHeaders. It then hands the request to
 * executeRequest, which derives a per-call client with 60-second timeouts from the cached client
 * that getHttpClient creates on first use. A status outside 200–299 closes the response and throws
 * IOException. A successful body is read fully, logged between marker lines and returned.
 */
package app.network;

import cn.zalreria.gmtls.OkHttpClientBuilder;
import cn.zalreria.gmtls.SSL_TYPE;

import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.BaseRequest;

import app.callbacks.GuomiCipher;
import app.ui2.AppLog;
import util3.StringUtils2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientUtil {
    private static final String[] certChains = new String[]{
            "MIICcjCCAhWgAwIBAgIFRUNzF2AwDAYIKoEcz1UBg3UFADBcMQswCQYDVQQGEwJD\nTjEwMC4GA1UECgwnQ2hpbmEgRmluYW5jaWFsIENlcnRpZmljYXRpb24gQXV0aG9y\naXR5MRswGQYDVQQDDBJDRkNBIEFDUyBTTTIgT0NBMzEwHhcNMjIwNjEwMDkwMzE1\nWhcNMjMwNjEwMDkwMzE1WjCBizELMAkGA1UEBhMCQ04xDzANBgNVBAgMBua5luWM\nlzEPMA0GA1UEBwwG5q2m5rGJMScwJQYDVQQKDB7msYnlj6Ppk7booYzogqHku73m\nnInpmZDlhazlj7gxGDAWBgNVBAsMD+S/oeaBr+enkeaKgOmDqDEXMBUGA1UEAwwO\nKi5oa2JjaGluYS5jb20wWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAAQnxe5p+eil\nFWVmt+PiR8F0D1wO2O1hW1LxcZW56sbvuPntxDzxjzVLsrfyah6Z/ItcZFidqSGw\nZ4ZKUkOe4VNgo4GRMIGOMB8GA1UdIwQYMBaAFAjY0SbESH2c7KyY6fF/YrmAzqlF\nMAwGA1UdEwEB/wQCMAAwGQYDVR0RBBIwEIIOKi5oa2JjaGluYS5jb20wDgYDVR0P\nAQH/BAQDAgbAMB0GA1UdDgQWBBRCa2WLjHc1uKBqZKdQqKiMY/PFDDATBgNVHSUE\nDDAKBggrBgEFBQcDATAMBggqgRzPVQGDdQUAA0kAMEYCIQC9AOpe9sTbTwhSm7eG\nBpIAdc8SqyXJ5livtLz0cJWj+gIhAKXFwB27p8wjEsTLrnGVB6rjXpnnzNtyJ/Xy\nOn4lfPpV",
            "MIIB9DCCAZmgAwIBAgIRAIHDVL1guSy7XoFVo0I4+tQwCgYIKoEcz1UBg3UwWTEL\nMAkGA1UEBhMCQ04xLTArBgNVBAoMJOayg+mAmueUteWtkOiupOivgeacjeWKoeac\niemZkOWFrOWPuDEbMBkGA1UEAwwS5Zu95a+GU00y5qC56K+B5LmmMB4XDTE5MDQw\nNDA2MTYxNloXDTQ0MDQwNDA2MTYxNlowWTELMAkGA1UEBhMCQ04xLTArBgNVBAoM\nJOayg+mAmueUteWtkOiupOivgeacjeWKoeaciemZkOWFrOWPuDEbMBkGA1UEAwwS\n5Zu95a+GU00y5qC56K+B5LmmMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAEG2iw\nQWmdsI7+MzAWrLdrH4nEzb4q2Ujy/QbGrlque74ieYFEI5xV1J8/RqPH1n9D8BBz\nzeYuv9mHJpYgB6jXoqNCMEAwHQYDVR0OBBYEFDG4FYdMzDeXOu3vTZFKK60LNXYg\nMA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgEGMAoGCCqBHM9VAYN1A0kA\nMEYCIQCsobYw4P1XbSuLxvoR3RThjv+OLUHdoGdxTtZdv6jayAIhALBB8scNmtNg\nyEUt1z54gasQb8OiCZEPIdRZBDR2GI7A",
            "MIIBszCCAVegAwIBAgIIaeL+wBcKxnswDAYIKoEcz1UBg3UFADAuMQswCQYDVQQG\nEwJDTjEOMAwGA1UECgwFTlJDQUMxDzANBgNVBAMMBlJPT1RDQTAeFw0xMjA3MTQw\nMzExNTlaFw00MjA3MDcwMzExNTlaMC4xCzAJBgNVBAYTAkNOMQ4wDAYDVQQKDAVO\nUkNBQzEPMA0GA1UEAwwGUk9PVENBMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE\nMPCca6pmgcchsTf2UnBeL9rtp4nw+itk1Kzrmbnqo05lUwkwlWK+4OIrtFdAqnRT\nV7Q9v1htkv42TsIutzd126NdMFswHwYDVR0jBBgwFoAUTDKxl9kzG8SmBcHG5Yti\nW/CXdlgwDAYDVR0TBAUwAwEB/zALBgNVHQ8EBAMCAQYwHQYDVR0OBBYEFEwysZfZ\nMxvEpgXBxuWLYlvwl3ZYMAwGCCqBHM9VAYN1BQADSAAwRQIgG1bSLeOXp3oB8H7b\n53W+CKOPl2PknmWEq/lMhtn25HkCIQDaHDgWxWFtnCrBjH16/W3Ezn7/U/Vjo5xI\npDoiVhsLwg=="
    };

    private static final String[] caCerts = new String[]{
            "MIIDdTCCAl2gAwIBAgILBAAAAAABFUtaw5QwDQYJKoZIhvcNAQEFBQAwVzELMAkG\nA1UEBhMCQkUxGTAXBgNVBAoTEEdsb2JhbFNpZ24gbnYtc2ExEDAOBgNVBAsTB1Jv\nb3QgQ0ExGzAZBgNVBAMTEkdsb2JhbFNpZ24gUm9vdCBDQTAeFw05ODA5MDExMjAw\nMDBaFw0yODAxMjgxMjAwMDBaMFcxCzAJBgNVBAYTAkJFMRkwFwYDVQQKExBHbG9i\nYWxTaWduIG52LXNhMRAwDgYDVQQLEwdSb290IENBMRswGQYDVQQDExJHbG9iYWxT\naWduIFJvb3QgQ0EwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDaDuaZ\njc6j40+Kfvvxi4Mla+pIH/EqsLmVEQS98GPR4mdmzxzdzxtIK+6NiY6arymAZavp\nxy0Sy6scTHAHoT0KMM0VjU/43dSMUBUc71DuxC73/OlS8pF94G3VNTCOXkNz8kHp\n1Wrjsok6Vjk4bwY8iGlbKk3Fp1S4bInMm/k8yuX9ifUSPJJ4ltbcdG6TRGHRjcdG\nsnUOhugZitVtbNV4FpWi6cgKOOvyJBNPc1STE4U6G7weNLWLBYy5d4ux2x8gkasJ\nU26Qzns3dLlwR5EiUWMWea6xrkEmCMgZK9FGqkjWZCrXgzT/LCrBbBlDSgeF59N8\n9iFo7+ryUp9/k5DPAgMBAAGjQjBAMA4GA1UdDwEB/wQEAwIBBjAPBgNVHRMBAf8E\nBTADAQH/MB0GA1UdDgQWBBRge2YaRQ2XyolQL30EzTSo//z9SzANBgkqhkiG9w0B\nAQUFAAOCAQEA1nPnfE920I2/7LqivjTFKDK1fPxsnCwrvQmeU79rXqoRSLblCKOz\nyj1hTdNGCbM+w6DjY1Ub8rrvrTnhQ7k4o+YviiY776BQVvnGCv04zcQLcFGUl5gE\n38NflNUVyRRBnMRddWQVDf9VMOyGj/8N7yy5Y0b2qvzfvGn9LhJIZJrglfCm7ymP\nAbEVtQwdpf5pLGkkeB6zpxxxYu7KyJesF12KwvhHhm4qxFYxldBniYUr+WymXUad\nDKqC5JlR3XC321Y9YeRq4VzW9v493kHMB65jUr9TU/Qr6cf9tveCX4XSQRjbgbME\nHMUfpIBvFSDJ3gyICh3WZlXi/EjJKSZp4A=="
    };

    /**
     * Static and shared by every caller; set on the first getHttpClient call and returned
     * unchanged afterwards. executeRequest copies its configuration for each call rather than
     * calling it directly.
     */
    private static OkHttpClient client;

    /**
     * Appends the headers every request carries. OkHttp's addHeader appends rather than replaces,
     * so calling this twice on one builder sends each header twice.
     */
    public static void addCommonHeaders(Request.Builder builder, BaseRequest baseRequest){
        // The secret header is sent only when the request has an SM4 key; the key goes out in the
        // form returned by GuomiCipher.INSTANCE.wrapKey, not as given.
        if(baseRequest.getSm4Key() != null){
            builder.addHeader("secret", GuomiCipher.INSTANCE.wrapKey(baseRequest.getSm4Key()));
        }
        // Numeric device fields are turned into strings by concatenating with an empty string,
        // because header values must be strings; for example a screenWidth of 1080 becomes "1080".
        builder.addHeader("packtype",""+ DeviceInfo.appStatus)
                .addHeader("s", DeviceInfo.channel)
                .addHeader("version", DeviceInfo.versionName)
                .addHeader("userToken", UserManager.getUserToken())
                .addHeader("screenWidth", DeviceInfo.screenWidth + "")
                .addHeader("screenHeight", DeviceInfo.screenHeight + "")
                .addHeader("encrypt","1");
    }

    /**
     * Sends the body as a POST and returns the raw response bytes; the caller owns decoding them.
     */
    public static byte[] post(String url, RequestBody requestBody, BaseRequest baseRequest) throws IOException {
        Request.Builder builder = new Request.Builder();
        // The request ID is stored as the OkHttp tag, so it can be read back from the Request
        // object of this call.
        builder.tag(baseRequest.getRequestID());
        builder.url(url);
        addCommonHeaders(builder, baseRequest);
        Request request = builder.post(requestBody)
                .build();

        Response response = executeRequest(request);
        // The response is closed before throwing so its connection is released; the exception text
        // includes the response's string form with status and URL.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        } else {
            // bytes() reads the entire body into memory and closes it, so no separate close is
            // needed on this path.
            byte[] body = response.body().bytes();
            AppLog.logDebugTagged("", "********START POST**********");
            // Logging is isolated in its own try so that a failure converting the bytes to text
            // cannot stop the already-read body from being returned.
            try {
                AppLog.logDebugTagged("body", body == null ? "null" : StringUtils2.bytesToString(body));
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLog.logDebugTagged("", "********END  POST*************");
            return body;
        }
    }

    /**
     * Works exactly like post but sends the body with the DELETE method.
     */
    public static byte[] delete(String url, RequestBody requestBody, BaseRequest baseRequest) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.tag(baseRequest.getRequestID());
        builder.url(url);
        addCommonHeaders(builder, baseRequest);
        Request request = builder.delete(requestBody)
                .build();

        Response response = executeRequest(request);
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        } else {
            byte[] body = response.body().bytes();
            AppLog.logDebugTagged("", "********START POST**********");
            try {
                AppLog.logDebugTagged("body", body == null ? "null" : StringUtils2.bytesToString(body));
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLog.logDebugTagged("", "********END  POST*************");
            return body;
        }
    }
    /**
     * Performs a blocking call on the current thread, so it must not be run where blocking is
     * disallowed. newBuilder reuses the cached client's SSL setup and connection pool while
     * letting these timeouts differ per call.
     */
    public static Response executeRequest(Request request) throws IOException {
        OkHttpClient.Builder okbuilder = getHttpClient(true).newBuilder();
        // These 60-second values replace the 15-second connect timeout set in getHttpClient for
        // requests sent through here.
        okbuilder.connectTimeout(60, TimeUnit.SECONDS);
        okbuilder.readTimeout(60, TimeUnit.SECONDS);
        okbuilder.writeTimeout(60, TimeUnit.SECONDS);

        return okbuilder.build()
                .newCall(request)
                .execute();
    }

    /**
     * 封装了网络请求，调用网络api服务读取网络数据
     *
     * @param url 服务url
     */
    public static byte[] get(String url, BaseRequest baseRequest) throws IOException {
        // No method is set on the builder, so OkHttp sends a GET with no body.
        Request.Builder builder = new Request.Builder();
        builder.tag(baseRequest.getRequestID());
        builder.url(url);
        addCommonHeaders(builder, baseRequest);
        Request request = builder.build();
        Response response = executeRequest(request);
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        byte[] body = response.body().bytes();
        AppLog.logDebugTagged("", "********START**********");
        try {
            AppLog.logDebugTagged("body", body == null ? "null" : StringUtils2.bytesToString(body));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.logDebugTagged("", "********END*************");
        return body;
    }




    /**
     * Lazily creates the shared client. The gmSsl flag matters only on the first call: true
     * selects SSL_TYPE.GMSSL and false SSL_TYPE.GJSSL. Later calls return the stored client
     * whatever flag they pass. executeRequest always passes true.
     */
    public static OkHttpClient getHttpClient(boolean gmSsl) {
        if (client != null) {
            return client;
        } else {
            // The client builder comes from OkHttpClientBuilder for the chosen SSL type, with a
            // 15-second connect timeout.
            client = OkHttpClientBuilder.createOkHttpClientBuilder(gmSsl ? SSL_TYPE.GMSSL : SSL_TYPE.GJSSL).connectTimeout(15, TimeUnit.SECONDS).build();
            return client;
        }

    }

}
