/*
 * A ViewFlipper footer for loading more items: child 0 on success, child 1 while a request runs,
 * child 2 on a request or decode failure. canLoading is true only when the footer is visible and
 * not showing child 1, so a new load is refused while one is still in progress.
 */
package com.gallenia.libs.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.gallenia.libs.network.INetworkHelper;

public class NetMoreViewHelper extends ViewFlipper implements INetworkHelper{
    public NetMoreViewHelper(Context context) {
        super(context);
    }

    public NetMoreViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canLoading() {
        return ((getVisibility() == View.VISIBLE) && (getDisplayedChild() != 1));
    }

    @Override
    public void requestStart() {
        setDisplayedChild(1);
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
        setDisplayedChild(0);
    }
}
