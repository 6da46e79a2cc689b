package com.gallenia.libs.network.socket.listener;

import com.gallenia.libs.network.HttpDataResponseHandler;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;

/**
 * Supplies the socket client's heartbeat package, its handler and period, and the data head the
 * client decodes incoming frames with.
 */
public interface IHeartBeatFactory {

	DataPackageImpl create();

	HttpDataResponseHandler createHeartHandler();

	long heartBeatTime();

	DataHeadImpl generateDataHead();
}
