package com.gallenia.libs.network.okhttp.request;

import com.gallenia.libs.network.pkg.DataPackageImpl;

/**
 * Chooses the site type a package is sent to; a request without one uses "type_default".
 */
public interface SiteInterceptor {

	String intercept(DataPackageImpl dataPackage);
}
