package com.tordevik.trade.fragment;

import androidx.fragment.app.Fragment;

/**
 * 五档行情
 */
public class FiveQuoteFragment extends Fragment {
}
