package com.talrevel.stock.network;

import app.network.RxHttp;

/**
 * The app's HTTP requests (request code, parameters, result callback) under another name callers
 * use; they live in RxHttp.
 */
public class NetworkApi extends RxHttp {
}
