/*
 * Lists three watch states: WATCH, LIKE and INVALID.
 */
package com.talrevel.stock.fragment;

enum WatchType {
    WATCH,
    LIKE,
    INVALID
}
