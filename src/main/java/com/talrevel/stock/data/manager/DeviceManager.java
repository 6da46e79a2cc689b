package com.talrevel.stock.data.manager;

/**
 * The device and app info (screen size, device id, versions, channel) under the name some screens
 * use; it lives in DeviceInfo.
 */
public class DeviceManager extends DeviceInfo {
}
