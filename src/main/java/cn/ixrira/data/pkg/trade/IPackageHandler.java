package cn.ixrira.data.pkg.trade;

import com.gallenia.libs.network.pkg.DataPackageImpl;

/**
 * Callbacks of a trade package sent through TradeManager (sendPackage, requestLogin, requestCheck):
 * start, the decoded package, a failure text, and the end of the request.
 */
public interface IPackageHandler {

    void onRequestStart();

    void onRequestSuccess(DataPackageImpl pkg);

    void onRequestFail(String errorMsg);

    void onRequestFinish();
}
