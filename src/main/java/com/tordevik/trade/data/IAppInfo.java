package com.tordevik.trade.data;

/**
 * What the host app tells the broker module about the signed-in user and the device.
 */
public interface IAppInfo {

    String getUserToken();

    String getDeviceId();
}
