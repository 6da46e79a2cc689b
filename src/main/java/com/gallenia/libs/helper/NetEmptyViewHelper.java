/*
 * Switches a ViewFlipper between three children by request state: child 0 when a request starts,
 * child 1 on success, and child 2 on a request or decode failure. The children must be in that
 * order. requestFinish leaves the current child as it is.
 */
package com.gallenia.libs.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.gallenia.libs.network.INetworkHelper;

/**
 * 空视图
 */
public class NetEmptyViewHelper extends ViewFlipper implements INetworkHelper{

    public NetEmptyViewHelper(Context context) {
        super(context);
    }

    public NetEmptyViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestStart() {
        setDisplayedChild(0);
    }

    @Override
    public void requestFinish() {
    }

    @Override
    public void requestFailure() {
        setDisplayedChild(2);
    }

    @Override
    public void decodeFailure() {
        setDisplayedChild(2);
    }

    @Override
    public void requestSuccess() {
        setDisplayedChild(1);
    }

}
