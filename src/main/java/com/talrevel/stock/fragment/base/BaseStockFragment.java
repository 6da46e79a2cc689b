package com.talrevel.stock.fragment.base;

import com.talrevel.stock.fragment.basic.BaseFragment2;

/**
 * Base of the quote pages (watch board, bottom index charts): BaseFragment2's visibility
 * callbacks, views built when the page first shows.
 */
public abstract class BaseStockFragment extends BaseFragment2 {
}
