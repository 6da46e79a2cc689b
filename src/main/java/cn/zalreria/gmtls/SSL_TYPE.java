/*
 * Chooses the TLS path taken by OkHttpClientBuilder.createOkHttpClientBuilder.
 */
package cn.zalreria.gmtls;

public enum SSL_TYPE {
    //国密版
    GMSSL,
    GJSSL,
    //使用DGMTLSv1.1协议
    AUTO;

    private SSL_TYPE() {
    }
}
