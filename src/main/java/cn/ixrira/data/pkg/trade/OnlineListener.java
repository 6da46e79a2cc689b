package cn.ixrira.data.pkg.trade;

/**
 * Told by TradeManager when the trade session ends: connection lost, the inactivity timeout, or a
 * relogin the user chose.
 */
public interface OnlineListener {

    void onLostConnect();

    void onTimeout();

    void onReLogin();
}
