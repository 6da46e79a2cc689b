package cn.ixrira.data.pkg.trade;

/**
 * A package handler that wants the failure code with its text; TradeManager then reports
 * failures through onRequestFailureCodeMsg.
 */
public interface IPackageHandlerForLog extends IPackageHandler {

    void onRequestFailureCodeMsg(int code, String errorMsg);
}
