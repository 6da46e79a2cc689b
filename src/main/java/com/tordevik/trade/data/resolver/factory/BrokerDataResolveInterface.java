package com.tordevik.trade.data.resolver.factory;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.data.request.BrokerDataPackage;

import java.util.ArrayList;

/**
 * Builds the package for a request context and reads data back from a package.
 */
public interface BrokerDataResolveInterface {

    ArrayList<?> getData(BrokerDataPackage bdp);

    BrokerDataPackage getRequestPackage(BrokerRequestContext brokerRequestContext);
}
