package com.talrevel.stock.util;

/**
 * A main-screen tab that can take the back key itself: check() returns true when it did.
 */
public interface FragmentBackPressListener {
    boolean check();
}
