package cn.ixrira.data.pkg.trade;

/**
 * Told by TradeManager when accounts log out (doClear with the login type or flags), and asked to
 * run the FIDO authentication of a relogin.
 */
public interface OnLogoutListener {

    void doClear(int loginType);

    void authenticatorFido(String account, IPackageProxy proxy);
}
