package com.gallenia.libs.widget;

/**
 * Marks a view that keeps clear of the status bar: when the module draws under the status bar,
 * the page adds the status bar height to its top padding.
 */
public interface ISafeArea {
}
