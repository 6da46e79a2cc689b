package cn.ixrira.data.pkg.trade;

/**
 * Open-account listener that TradeManager holds for the host (setOnOpenAccountListener /
 * getOpenAccountListener).
 */
public interface OnOpenAccountListener {
}
