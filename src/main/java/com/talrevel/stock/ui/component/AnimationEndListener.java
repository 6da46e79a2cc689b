/*
 * Callback interface with one no-argument method, onAnimationEnd, returning nothing.
 */
package com.talrevel.stock.ui.component;

public interface  AnimationEndListener {
    void onAnimationEnd();
}
