package com.teldavan.library.data.model;

/**
 * The stop-pool (limit up/down) page state.
 */
public class StopPoolModel {
    public int update;
}
