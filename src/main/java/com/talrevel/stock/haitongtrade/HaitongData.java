package com.talrevel.stock.haitongtrade;

/**
 * Answer of the broker SDK's channel authentication (request 840): code 0 with the token and its
 * expiry time in content.
 */
public class HaitongData {

    private int code;
    private Content content;

    public int getCode() {
        return code;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String token;
        private String appExpireTime;

        public String getToken() {
            return token;
        }

        public String getAppExpireTime() {
            return appExpireTime;
        }
    }
}
