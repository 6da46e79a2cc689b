package com.tordevik.trade.data.entity;

/**
 * Login captcha (38): the image bytes and the token sent back with the typed code.
 */
public class LoginCaptcha extends TradeBasicData {
    private byte[] imgbuffer;
    private String loginCaptchaToken;

    public byte[] getImgbuffer() {
        return imgbuffer;
    }

    public void setImgbuffer(byte[] imgbuffer) {
        this.imgbuffer = imgbuffer;
    }

    public String getLoginCaptchaToken() {
        return loginCaptchaToken;
    }

    public void setLoginCaptchaToken(String loginCaptchaToken) {
        this.loginCaptchaToken = loginCaptchaToken;
    }
}
