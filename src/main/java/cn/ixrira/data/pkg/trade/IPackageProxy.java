package cn.ixrira.data.pkg.trade;

/**
 * Callbacks of a function-number request (TradeManager.sendData): onSend fills the request's
 * fields, onReceive gets the answer's fields. Subclasses override what they need.
 */
public abstract class IPackageProxy {

    public void onRequestStart() {
    }

    /** Fills the request: called with an empty helper before the package is written. */
    public void onSend(TradeDataHelper pHelper) {
    }

    /** The answer, or its error codes and messages. */
    public void onReceive(TradeDataHelper pHelper) {
    }

    public void onRequestFail(String errorMsg) {
    }

    public void onRequestFinish() {
    }

    /** True keeps TradeManager from opening its network-error dialog after a failure. */
    public boolean interceptErrorDlg() {
        return false;
    }
}
