/*
 * Abstract base for chat-room fragments built on the lazy-load fragment. It tracks whether the
 * fragment has been destroyed and stores a tab index set by its owner. It also offers helpers for
 * delayed work on one shared Handler, for soft-keyboard control and for view lookup. The destroyed
 * flag is cleared in onActivityCreated and set in onDestroy, so subclasses must call super in
 * those callbacks to keep it current. The alias methods near the end only forward to findView, the
 * keyboard helpers and the shared handler.
 */
package com.talrevel.stock.chatroom.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment;

public abstract class TFragment extends BaseLazyLoadFragment {

    /**
     * Static, so one Handler is shared by every TFragment instance; tasks posted through
     * runDelayed or getHandler from different fragments go to the same queue.
     */
    private static final Handler mainHandler = new Handler();
    /**
     * False from onActivityCreated until onDestroy, and also false before onActivityCreated first
     * runs, since that is the field's default.
     */
    private boolean destroyed;
    private int tabIndex;

    protected final boolean isDestroyed() {
        return destroyed;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so code in the base class's onDestroy still sees isDestroyed
        // as false.
        destroyed = true;
    }

    protected final Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * The task is wrapped and posted on the shared handler. When the delay ends, the wrapper
     * checks isAdded, so a task whose fragment is no longer added is dropped instead of run. The
     * posted wrapper keeps this fragment and the task reachable until it fires.
     */
    protected final void runDelayed(final Runnable task, long delayMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                task.run();
            }
        }, delayMillis);
    }

    /**
     * Toggles keyboard appearance
     *
     * @param isShow set keyboard visibility
     */
    protected void toggleKeyboard(boolean isShow) {
        Activity ctx = getActivity();
        if (ctx == null) {
            return;
        }

        InputMethodManager hn = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hn == null) {
            return;
        }
        if (isShow) {
            // With no focused view there is no view to pass to showSoftInput, so a forced toggle
            // is used instead.
            if (ctx.getCurrentFocus() == null) {
                hn.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                hn.showSoftInput(ctx.getCurrentFocus(), 0);
            }
        } else {
            // Hiding needs a window token, and without a focused view there is none, so the
            // request is skipped.
            if (ctx.getCurrentFocus() != null) {
                hn.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * hide keyboard
     *
     * @param view view whose window token is used
     */
    protected void hideKeyboard(View view) {
        Activity ctx = getActivity();
        if (ctx == null) {
            return;
        }

        InputMethodManager hn = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hn == null) {
            return;
        }

        // The token comes from the given view, so a null view throws here, and the view needs to
        // be attached to a window for the hide to have a target.
        hn.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * find view by id, falling back to the activity
     *
     * @param id view id
     * @return target view
     */
    protected <T extends View> T findView(int id) {
        View target = null;
        if (getView() != null) {
            target = getView().findViewById(id);
        }
        // Falls back to the activity's hierarchy when the fragment has no view yet or the id is
        // not inside it, so ids in the host activity also resolve. The cast is unchecked: a wrong
        // T shows up as a ClassCastException where the caller assigns the result.
        if (target == null) {
            return (T) getActivity().findViewById(id);
        } else {
            return (T) target;
        }
    }

    // The names the chat-room pages call these helpers by.

    protected <T extends View> T findViewById(int id) {
        return findView(id);
    }

    protected Handler getHandler() {
        return mainHandler;
    }

    protected void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    protected void showSoftInput(boolean isShow) {
        toggleKeyboard(isShow);
    }

    protected void setSoftInputVisible(boolean isShow) {
        toggleKeyboard(isShow);
    }

    /** True while the page is not shown (detached or hidden). */
    protected boolean isFragmentHidden() {
        // A detached fragment counts as hidden even if isHidden would report false, so callers can
        // skip UI work in either case.
        return !isAdded() || isHidden();
    }

}
