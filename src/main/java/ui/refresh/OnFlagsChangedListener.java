/*
 * Receives whether a header and whether a footer is shown.
 */
package ui.refresh;

/**
 * 标志位改变监听器
 */
public interface OnFlagsChangedListener {
    void onFlagsChanged(boolean thisHasShowHeader,boolean thisHasShowFooter);
}
