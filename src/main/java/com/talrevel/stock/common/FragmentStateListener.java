package com.talrevel.stock.common;

/**
 * A tab fragment that tells its host whether it is enabled (takes part in the host's tab state
 * handling).
 */
public interface FragmentStateListener {
    boolean isEnabled();
}
