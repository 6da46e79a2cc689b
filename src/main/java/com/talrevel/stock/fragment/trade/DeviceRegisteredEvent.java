package com.talrevel.stock.fragment.trade;

/** Posted when a device session has been registered (a device token and id are stored). */
public class DeviceRegisteredEvent {
}
