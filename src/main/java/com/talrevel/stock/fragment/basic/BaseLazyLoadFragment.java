package com.talrevel.stock.fragment.basic;

/**
 * The name that the lazily loaded pages use for BaseFragment2: the same visibility callbacks
 * (onFirstVisible, onFragmentResume, onFragmentPause) and the same defaults.
 */
public abstract class BaseLazyLoadFragment extends BaseFragment2 {
}
