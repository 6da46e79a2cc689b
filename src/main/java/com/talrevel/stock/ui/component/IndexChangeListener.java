/*
 * Single-method callback that receives an integer index when it changes.
 */
package com.talrevel.stock.ui.component;

public interface IndexChangeListener {
    void onIndexChanged(int index);
}
