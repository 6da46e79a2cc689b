package com.tordevik.trade.fragment.basic;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tordevik.trade.activity.baisc.SystemBasicActivity;

/**
 * A tab page that loads when it is shown: lazyload runs once the view exists and each time the
 * page becomes visible to the user.
 */
public abstract class BaseLazyFragment extends Fragment {

    /** The broker screen that holds the page, which queues its requests. */
    protected SystemBasicActivity activity;
    private boolean isPrepared;

    protected abstract void lazyload();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SystemBasicActivity) {
            activity = (SystemBasicActivity) getActivity();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        if (getUserVisibleHint()) {
            lazyload();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            lazyload();
        }
    }
}
